package com.ixneren.dxkt.modules.coursecenter.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener whose result comes from _lambda$initView$4, so that method decides whether the
 * event is consumed.
 */
final /* synthetic */ class SectionMediaPlayFragment$$Lambda$5 implements View.OnTouchListener {
    private final SectionMediaPlayFragment fragment;

    private SectionMediaPlayFragment$$Lambda$5(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static View.OnTouchListener lambdaFactory$(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new SectionMediaPlayFragment$$Lambda$5(sectionMediaPlayFragment);
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return SectionMediaPlayFragment._lambda$initView$4(this.fragment, view, motionEvent);
    }
}
