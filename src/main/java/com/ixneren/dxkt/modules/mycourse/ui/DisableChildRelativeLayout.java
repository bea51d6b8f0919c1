/*
 * A RelativeLayout that can block touch input to its children: while disabled it intercepts every
 * touch event, so gestures go to the layout itself.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 禁用子View实现体
 */
public class DisableChildRelativeLayout extends RelativeLayout {

    /**
     * False by default, so children receive touches until setDisable(true) is called.
     */
    private boolean isDisable = false;

    public DisableChildRelativeLayout(Context context) {
        super(context);
    }

    public DisableChildRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableChildRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DisableChildRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 禁用子View
     * setDisable (true) 禁用
     * setDisable (false) 启用
     * @param disable
     */
    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning the flag intercepts each event while disabled; once re-enabled, events reach
        // the children normally.
        return isDisable;
    }
}
