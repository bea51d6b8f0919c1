/* Stand-in for ShareSDK (cn.sharesdk.dingding.friends.Dingding), served only from Mob's own repository:
 * the Dingding platform; like every platform here it cannot sign in or share. */
package cn.sharesdk.dingding.friends;

import cn.sharesdk.framework.Platform;

public class Dingding extends Platform {
    public static final String NAME = "Dingding";

    @Override
    public String getName() {
        return NAME;
    }
}
