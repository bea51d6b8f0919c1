package com.ixneren.dxkt.modules.coursecenter.ui;

/**
 * A Runnable that holds the fragment and forwards run() to _lambda$new$0 on it.
 */
final /* synthetic */ class SectionMediaPlayFragment$$Lambda$1 implements Runnable {
    private final SectionMediaPlayFragment fragment;

    private SectionMediaPlayFragment$$Lambda$1(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static Runnable lambdaFactory$(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new SectionMediaPlayFragment$$Lambda$1(sectionMediaPlayFragment);
    }

    public void run() {
        SectionMediaPlayFragment._lambda$new$0(this.fragment);
    }
}
