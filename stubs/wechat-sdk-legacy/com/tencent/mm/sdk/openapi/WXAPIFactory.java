/* Stand-in for the legacy WeChat SDK (libammsdk.jar, com.tencent.mm.sdk.openapi.WXAPIFactory),
 * not served by any registry. There is no WeChat client behind it: the app id is remembered,
 * but no request can be delivered, so a payment is never made (the order stays unpaid). */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new NoClientApi(appId);
    }

    private static final class NoClientApi implements IWXAPI {
        private String appId;

        NoClientApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.length() == 0) return false;
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
