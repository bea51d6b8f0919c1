package com.ixneren.dxkt.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.dxkt.base.BaseApplication;

/**
 * Resource and view helpers over the application context, for code that has no Context at hand.
 */
public class UIUtils {

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    /** Converts density-independent pixels to whole pixels, rounded. */
    public static int dip2px(int dip) {
        return dip2px((float) dip);
    }

    /** Converts density-independent pixels to whole pixels, rounded. */
    public static int dip2px(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    public static String getString(int stringId) {
        return getContext().getResources().getString(stringId);
    }

    public static Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(getContext(), drawableId);
    }

    /** Inflates a layout with no parent. */
    public static View inflate(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    /** Screen width in pixels. */
    public static int getPhoneWid() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** Screen height in pixels. */
    public static int getPhoneHei() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Sets the view's height to {@code ratio} times its width, taken from the laid-out width or,
     * before layout, from the screen width (0.5625 gives a 16:9 box).
     */
    public static void setViewHeight(final View view, final double ratio) {
        int width = view.getWidth() > 0 ? view.getWidth() : getPhoneWid();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * ratio));
        } else {
            params.height = (int) (width * ratio);
        }
        view.setLayoutParams(params);
    }

    /**
     * Shows or hides a view by sliding it vertically: VISIBLE slides it up from below its own
     * height into place, GONE/INVISIBLE slides it down out of place and then applies the
     * visibility.
     */
    public static void setViewVerticalUpVisibilityAnim(final View view, final int visibility, long duration) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        float distance = view.getHeight() > 0 ? view.getHeight() : dip2px(60);
        if (visibility == View.VISIBLE) {
            view.setTranslationY(distance);
            view.setVisibility(View.VISIBLE);
            view.animate().translationY(0).setDuration(duration).setListener(null).start();
        } else {
            view.setTranslationY(0);
            view.animate().translationY(distance).setDuration(duration)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(visibility);
                            view.setTranslationY(0);
                            view.animate().setListener(null);
                        }
                    }).start();
        }
    }
}
