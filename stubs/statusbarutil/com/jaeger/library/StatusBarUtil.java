/* Stand-in for StatusBarUtil (com.jaeger.library), not served by any registry: makes the status
 * bar transparent (with an optional black alpha) and pushes the given view below it. */
package com.jaeger.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    private static final int TAG_KEY_HAVE_SET_OFFSET = -123;

    /** Transparent status bar over the content; needOffsetView is moved down by the bar height. */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        setTransparentForWindow(activity);
        setStatusBarAlpha(activity, statusBarAlpha);
        if (needOffsetView != null) {
            Object haveSetOffset = needOffsetView.getTag(TAG_KEY_HAVE_SET_OFFSET);
            if (haveSetOffset != null && (Boolean) haveSetOffset) {
                return;
            }
            ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
            // A view whose layout params carry no margins stays where it is but is still tagged as
            // offset; StatusBarUtil casts the params and would throw instead.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lp;
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + getStatusBarHeight(activity),
                        layoutParams.rightMargin, layoutParams.bottomMargin);
                needOffsetView.setLayoutParams(layoutParams);
            }
            needOffsetView.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
        }
    }

    /** Transparent status bar for a CoordinatorLayout page; the root no longer fits system windows. */
    public static void setTranslucentForCoordinatorLayout(Activity activity, int statusBarAlpha) {
        setTransparentForWindow(activity);
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        if (contentView != null && contentView.getChildCount() > 0) {
            View root = contentView.getChildAt(0);
            root.setFitsSystemWindows(false);
        }
        setStatusBarAlpha(activity, statusBarAlpha);
    }

    private static void setTransparentForWindow(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Below Lollipop the alpha is ignored here, while StatusBarUtil draws it with an extra
     * translucent view over the status bar.
     */
    private static void setStatusBarAlpha(Activity activity, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int a = Math.max(0, Math.min(255, alpha));
            activity.getWindow().setStatusBarColor(Color.argb(a, 0, 0, 0));
        }
    }

    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
