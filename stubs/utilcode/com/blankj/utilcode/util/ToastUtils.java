/* Stand-in for AndroidUtilCode (com.blankj.utilcode.util.ToastUtils), not served for the
 * support library: shows short toasts on the main thread, replacing the one still showing. */
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(final CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    private static void show(final CharSequence text, final int duration) {
        final CharSequence shown = TextUtils.isEmpty(text) ? "null" : text;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(Utils.getApp(), shown, duration);
                sToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }
}
