package com.ixneren.dxkt.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring. Colours are drawn by the window itself (no fake views); an alpha of 0..255
 * darkens the colour by that much black.
 */
public class StatusBarUtil {

    /** Status bar of the given colour, darkened by {@code statusBarAlpha}; content stays below it. */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        window.setStatusBarColor(darken(color, statusBarAlpha));
        setRootFitsSystemWindows(activity, true);
    }

    /** Transparent status bar with the content still laid out below it. */
    public static void clearColor(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        window.setStatusBarColor(Color.TRANSPARENT);
        setRootFitsSystemWindows(activity, true);
    }

    /** Content drawn under a status bar of black at {@code statusBarAlpha} (0 = fully transparent). */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        layOutUnderStatusBar(activity, statusBarAlpha);
        setRootFitsSystemWindows(activity, false);
    }

    /**
     * Content drawn under the status bar (for a picture header); {@code needOffsetView}, usually
     * the header's bar, is pushed down by the status bar height so its content stays clear of it.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        layOutUnderStatusBar(activity, statusBarAlpha);
        setRootFitsSystemWindows(activity, false);
        if (needOffsetView != null) {
            Object marked = needOffsetView.getTag(com.valtarix.ixneren.R.id.status_bar_offset_set);
            if (marked == null) {
                ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    margins.topMargin += getStatusBarHeight(activity);
                    needOffsetView.setLayoutParams(margins);
                } else {
                    needOffsetView.setPadding(needOffsetView.getPaddingLeft(),
                            needOffsetView.getPaddingTop() + getStatusBarHeight(activity),
                            needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
                }
                needOffsetView.setTag(com.valtarix.ixneren.R.id.status_bar_offset_set, Boolean.TRUE);
            }
        }
    }

    /** Status bar height in pixels. */
    public static int getStatusBarHeight(Context context) {
        return DensityUtil.getStatusBarHeight(context);
    }

    private static void layOutUnderStatusBar(Activity activity, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(Math.max(0, Math.min(255, statusBarAlpha)), 0, 0, 0));
    }

    private static void setRootFitsSystemWindows(Activity activity, boolean fits) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fits);
        }
    }

    private static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return color | 0xFF000000;
        }
        float a = 1 - Math.min(alpha, 255) / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }
}
