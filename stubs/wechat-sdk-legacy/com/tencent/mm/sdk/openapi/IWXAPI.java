/* Stand-in for the legacy WeChat SDK (libammsdk.jar, com.tencent.mm.sdk.openapi.IWXAPI), not
 * served by any registry: the handle to the WeChat client. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Sends the request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
