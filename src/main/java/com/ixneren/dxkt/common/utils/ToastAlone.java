package com.ixneren.dxkt.common.utils;

/**
 * A single short toast at a time, shown with the application context; a new text replaces the one
 * on screen.
 */
public class ToastAlone {

    public static void showShort(String msg) {
        ToastUtil.showShort(msg);
    }
}
