package com.ixneren.dxkt.modules.coursecenter.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;

import io.reactivex.functions.Consumer;

/**
 * An RxJava Consumer of PlayVideoBean; accept() casts its argument and hands it to
 * _lambda$initRxBusEvent$3 with this fragment.
 */
final /* synthetic */ class SectionMediaPlayFragment$$Lambda$4 implements Consumer {
    private final SectionMediaPlayFragment fragment;

    private SectionMediaPlayFragment$$Lambda$4(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static Consumer lambdaFactory$(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new SectionMediaPlayFragment$$Lambda$4(sectionMediaPlayFragment);
    }

    public void accept(Object obj) throws Exception {
        SectionMediaPlayFragment._lambda$initRxBusEvent$3(this.fragment, (PlayVideoBean) obj);
    }
}
