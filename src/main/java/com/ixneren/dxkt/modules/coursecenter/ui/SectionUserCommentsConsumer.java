package com.ixneren.dxkt.modules.coursecenter.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.CourseCommentsBean;

import io.reactivex.functions.Consumer;

/**
 * Holds no state, so one shared instance is used; accept() passes each CourseCommentsBean to
 * updateUserComment.
 */
final class SectionUserCommentsConsumer implements Consumer {
    private static final SectionUserCommentsConsumer instance = new SectionUserCommentsConsumer();

    private SectionUserCommentsConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        SectionMediaPlayFragment.updateUserComment((CourseCommentsBean) obj);
    }
}
