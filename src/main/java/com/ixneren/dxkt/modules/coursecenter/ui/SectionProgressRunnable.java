package com.ixneren.dxkt.modules.coursecenter.ui;

/**
 * A Runnable that holds the fragment and forwards run() to onProgressTick on it.
 */
final class SectionProgressRunnable implements Runnable {
    private final SectionMediaPlayFragment fragment;

    private SectionProgressRunnable(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static Runnable create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new SectionProgressRunnable(sectionMediaPlayFragment);
    }

    public void run() {
        SectionMediaPlayFragment.onProgressTick(this.fragment);
    }
}
