package com.ixneren.dxkt.modules.coursecenter.ui;

/**
 * A Runnable that holds the fragment and forwards run() to hideControlIfPlaying on it.
 */
final class SectionHideControlRunnable implements Runnable {
    private final SectionMediaPlayFragment fragment;

    private SectionHideControlRunnable(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static Runnable create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new SectionHideControlRunnable(sectionMediaPlayFragment);
    }

    public void run() {
        SectionMediaPlayFragment.hideControlIfPlaying(this.fragment);
    }
}
