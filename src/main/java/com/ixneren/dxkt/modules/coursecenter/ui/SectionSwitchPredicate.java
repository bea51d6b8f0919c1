package com.ixneren.dxkt.modules.coursecenter.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;

import io.reactivex.functions.Predicate;

/**
 * An RxJava Predicate over PlayVideoBean; test() casts its argument and delegates to
 * isSectionToSwitch for this fragment.
 */
final class SectionSwitchPredicate implements Predicate {
    private final SectionMediaPlayFragment fragment;

    private SectionSwitchPredicate(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static Predicate create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new SectionSwitchPredicate(sectionMediaPlayFragment);
    }

    public boolean test(Object obj) throws Exception {
        return SectionMediaPlayFragment.isSectionToSwitch(this.fragment, (PlayVideoBean) obj);
    }
}
