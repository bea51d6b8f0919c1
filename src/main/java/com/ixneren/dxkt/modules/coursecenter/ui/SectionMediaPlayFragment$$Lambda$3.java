package com.ixneren.dxkt.modules.coursecenter.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;

import io.reactivex.functions.Predicate;

/**
 * An RxJava Predicate over PlayVideoBean; test() casts its argument and delegates to
 * _lambda$initRxBusEvent$2 for this fragment.
 */
final /* synthetic */ class SectionMediaPlayFragment$$Lambda$3 implements Predicate {
    private final SectionMediaPlayFragment fragment;

    private SectionMediaPlayFragment$$Lambda$3(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static Predicate lambdaFactory$(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new SectionMediaPlayFragment$$Lambda$3(sectionMediaPlayFragment);
    }

    public boolean test(Object obj) throws Exception {
        return SectionMediaPlayFragment._lambda$initRxBusEvent$2(this.fragment, (PlayVideoBean) obj);
    }
}
