/*
 * The Builder only collects settings; build() inflates the layout at once, so each build gives a
 * new window with its own content views. The window is focusable and as tall as its content, and
 * its width is whatever setWidth gave, WRAP_CONTENT by default. show() can be called again on the
 * same helper to reopen the same window below the same anchor.
 */
package com.ixneren.dxkt.component.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Builds a drop-down PopupWindow from a layout: the OnInflate callback fills the inflated content
 * (it gets the window too, to dismiss it), and show() opens it below the anchor given to the
 * builder. Touching outside closes it.
 */
public class PopupwindowHelper {

    public interface OnInflate {
        void onInflate(View contentView, PopupWindow window);
    }

    private final PopupWindow window;
    private final View anchor;
    private final int xOff;
    private final int yOff;

    private PopupwindowHelper(Builder builder) {
        View content = LayoutInflater.from(builder.context).inflate(builder.layoutId, null, false);
        // The last argument makes the window focusable, so it takes key events and touches while
        // it is open.
        window = new PopupWindow(content, builder.width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        // The transparent background lets outside touches dismiss the window on older Android
        // versions as well, without drawing any frame around the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        anchor = builder.anchor;
        xOff = builder.xOff;
        yOff = builder.yOff;
        // The callback runs inside build(), before the window is shown, so listeners and texts set
        // there are in place when it opens.
        if (builder.onInflate != null) {
            builder.onInflate.onInflate(content, window);
        }
    }

    /** Opens the window below the anchor and returns it. */
    public PopupWindow show() {
        // Without an anchor nothing is shown, but the window is still returned, so the caller can
        // show it some other way.
        if (anchor != null) {
            window.showAsDropDown(anchor, xOff, yOff);
        }
        return window;
    }

    public static class Builder {
        private final Context context;
        @LayoutRes
        private int layoutId;
        private OnInflate onInflate;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private View anchor;
        private int xOff;
        private int yOff;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setOnInflate(OnInflate onInflate) {
            this.onInflate = onInflate;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setShowAsDropDown(View anchor, int xOff, int yOff) {
            this.anchor = anchor;
            this.xOff = xOff;
            this.yOff = yOff;
            return this;
        }

        public PopupwindowHelper build() {
            return new PopupwindowHelper(this);
        }
    }
}
