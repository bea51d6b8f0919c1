/* Stand-in for ShareSDK (cn.sharesdk.wechat.friends.Wechat), served only from Mob's own repository:
 * the Wechat platform; like every platform here it cannot sign in or share. */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
