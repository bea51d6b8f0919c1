/* Stand-in for ShareSDK (cn.sharesdk.wechat.moments.WechatMoments), served only from Mob's own repository:
 * the WechatMoments platform; like every platform here it cannot sign in or share. */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
