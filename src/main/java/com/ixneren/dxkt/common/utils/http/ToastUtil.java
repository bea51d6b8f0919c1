package com.ixneren.dxkt.common.utils.http;

import android.content.Context;

/**
 * Toasts for the results of HTTP calls; same behaviour as common.utils.ToastUtil, which it hands
 * the work to.
 */
public class ToastUtil {

    public static void showShort(String msg) {
        com.ixneren.dxkt.common.utils.ToastUtil.showShort(msg);
    }

    public static void showShortToast(Context context, String msg) {
        com.ixneren.dxkt.common.utils.ToastUtil.showShortToast(context, msg);
    }

    public static void showLongToast(Context context, String msg) {
        com.ixneren.dxkt.common.utils.ToastUtil.showLongToast(context, msg);
    }
}
