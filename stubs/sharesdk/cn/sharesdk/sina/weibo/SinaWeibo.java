/* Stand-in for ShareSDK (cn.sharesdk.sina.weibo.SinaWeibo), served only from Mob's own repository:
 * the SinaWeibo platform; like every platform here it cannot sign in or share. */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
