package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.CourseCommentsBean;

import io.reactivex.functions.Consumer;

/**
 * Stateless Consumer shared as one singleton; it forwards each CourseCommentsBean to the static
 * handler in LiveBeingActivity.
 */
final class LiveBeingActivity$$Lambda$1 implements Consumer {
    private static final LiveBeingActivity$$Lambda$1 instance = new LiveBeingActivity$$Lambda$1();

    private LiveBeingActivity$$Lambda$1() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object value) throws Exception {
        // The cast fails with ClassCastException if the stream emits anything other than
        // CourseCommentsBean.
        LiveBeingActivity._lambda$getUserCommments$0((CourseCommentsBean) value);
    }
}
