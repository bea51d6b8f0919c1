/* Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ), served only from Mob's own repository:
 * the QQ platform (BindActivity asks for it by name); like every platform here it cannot sign in
 * or share. */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
