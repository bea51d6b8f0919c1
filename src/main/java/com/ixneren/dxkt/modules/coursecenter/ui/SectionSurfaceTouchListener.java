package com.ixneren.dxkt.modules.coursecenter.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener whose result comes from handleSurfaceTouch, so that method decides whether the
 * event is consumed.
 */
final class SectionSurfaceTouchListener implements View.OnTouchListener {
    private final SectionMediaPlayFragment fragment;

    private SectionSurfaceTouchListener(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static View.OnTouchListener create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new SectionSurfaceTouchListener(sectionMediaPlayFragment);
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return SectionMediaPlayFragment.handleSurfaceTouch(this.fragment, view, motionEvent);
    }
}
