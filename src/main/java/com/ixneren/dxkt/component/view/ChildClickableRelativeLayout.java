package com.ixneren.dxkt.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose children can be made unclickable as a group: while setChildClickable(false)
 * is in effect every touch is kept from the children (e.g. during a running sign-in request).
 */
public class ChildClickableRelativeLayout extends RelativeLayout {

    private boolean childClickable = true;

    public ChildClickableRelativeLayout(Context context) {
        super(context);
    }

    public ChildClickableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildClickableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChildClickable(boolean clickable) {
        childClickable = clickable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting hands the touch to this layout, which does not act on it.
        return !childClickable || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !childClickable || super.onTouchEvent(event);
    }
}
