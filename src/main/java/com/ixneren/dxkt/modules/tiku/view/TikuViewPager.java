package com.ixneren.dxkt.modules.tiku.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the question pages (one page per question, answer sheet, report).
 * <p>
 * The pages hold web views, scroll views and nested pagers; a second finger that goes up while the
 * pager is dragging makes ViewPager's touch handling throw "pointerIndex out of range". This pager
 * drops such a touch event instead of crashing the answer screen.
 */
public class TikuViewPager extends ViewPager {

    public TikuViewPager(Context context) {
        super(context);
    }

    public TikuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
