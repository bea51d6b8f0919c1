/* Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.OCR), not served by any registry. The
 * recognition runs in Baidu's cloud, which is not reachable here: getting a token is refused and
 * every recognition reports an error to the listener (on the main thread). */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

public class OCR {
    private static OCR instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        fail(listener, OCRError.ACCESS_TOKEN_DATA_ERROR, "OCR service is not available: access token refused");
    }

    public void recognizeGeneralBasic(GeneralBasicParams param, final OnResultListener<GeneralResult> listener) {
        if (param == null || param.getImageFile() == null || !param.getImageFile().exists()) {
            fail(listener, OCRError.NETWORK_REQUEST_ERROR, "image file not found");
            return;
        }
        fail(listener, OCRError.NETWORK_REQUEST_ERROR, "OCR service is not available");
    }

    private <T> void fail(final OnResultListener<T> listener, final int code, final String message) {
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(code, message));
            }
        });
    }
}
