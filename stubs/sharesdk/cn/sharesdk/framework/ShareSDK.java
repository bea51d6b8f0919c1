/* Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), served only from Mob's own
 * repository: looks platforms up by name (Wechat, WechatMoments, Dingding, SinaWeibo, QQ). */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    /** The platform of that name, or null for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        if (name == null) return null;
        Platform p = PLATFORMS.get(name);
        if (p == null) {
            if (Wechat.NAME.equals(name)) p = new Wechat();
            else if (WechatMoments.NAME.equals(name)) p = new WechatMoments();
            else if (Dingding.NAME.equals(name)) p = new Dingding();
            else if (SinaWeibo.NAME.equals(name)) p = new SinaWeibo();
            else if (QQ.NAME.equals(name)) p = new QQ();
            if (p != null) PLATFORMS.put(name, p);
        }
        return p;
    }
}
