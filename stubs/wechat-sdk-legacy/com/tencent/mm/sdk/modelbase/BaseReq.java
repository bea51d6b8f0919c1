/* Stand-in for the legacy WeChat SDK (libammsdk.jar, com.tencent.mm.sdk.modelbase.BaseReq), not
 * served by any registry: base of requests sent to the WeChat client. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}
