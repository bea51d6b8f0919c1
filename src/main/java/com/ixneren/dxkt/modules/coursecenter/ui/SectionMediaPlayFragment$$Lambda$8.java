package com.ixneren.dxkt.modules.coursecenter.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.CourseCommentsBean;

import io.reactivex.functions.Consumer;

/**
 * Holds no state, so one shared instance is used; accept() passes each CourseCommentsBean to
 * _lambda$getUserCommments$7.
 */
final /* synthetic */ class SectionMediaPlayFragment$$Lambda$8 implements Consumer {
    private static final SectionMediaPlayFragment$$Lambda$8 instance = new SectionMediaPlayFragment$$Lambda$8();

    private SectionMediaPlayFragment$$Lambda$8() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        SectionMediaPlayFragment._lambda$getUserCommments$7((CourseCommentsBean) obj);
    }
}
