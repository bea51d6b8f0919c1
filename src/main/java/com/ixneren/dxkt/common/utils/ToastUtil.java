package com.ixneren.dxkt.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixneren.dxkt.base.BaseApplication;

/**
 * Toasts from any thread. The forms without a Context use the application context. Empty texts
 * are not shown. One toast is reused, so a new message replaces the one on screen instead of
 * queueing behind it.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void showShort(String msg) {
        show(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(BaseApplication.getAppContext(), msg, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    static void show(final Context context, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(context, msg, duration);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }
}
