package com.ixneren.dxkt.modules.coursecenter.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;

import io.reactivex.functions.Consumer;

/**
 * An RxJava Consumer of PlayVideoBean; accept() casts its argument and hands it to
 * switchToSection with this fragment.
 */
final class SectionSwitchConsumer implements Consumer {
    private final SectionMediaPlayFragment fragment;

    private SectionSwitchConsumer(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static Consumer create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new SectionSwitchConsumer(sectionMediaPlayFragment);
    }

    public void accept(Object obj) throws Exception {
        SectionMediaPlayFragment.switchToSection(this.fragment, (PlayVideoBean) obj);
    }
}
