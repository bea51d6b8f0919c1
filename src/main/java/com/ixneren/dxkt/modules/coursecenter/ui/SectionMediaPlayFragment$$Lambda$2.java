package com.ixneren.dxkt.modules.coursecenter.ui;

/**
 * A Runnable that holds the fragment and forwards run() to _lambda$new$1 on it.
 */
final /* synthetic */ class SectionMediaPlayFragment$$Lambda$2 implements Runnable {
    private final SectionMediaPlayFragment fragment;

    private SectionMediaPlayFragment$$Lambda$2(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static Runnable lambdaFactory$(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new SectionMediaPlayFragment$$Lambda$2(sectionMediaPlayFragment);
    }

    public void run() {
        SectionMediaPlayFragment._lambda$new$1(this.fragment);
    }
}
