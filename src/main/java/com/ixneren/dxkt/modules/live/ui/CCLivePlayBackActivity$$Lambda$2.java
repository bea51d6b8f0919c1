package com.ixneren.dxkt.modules.live.ui;

import com.ixneren.dxkt.modules.coursecenter.domain.CourseCommentsBean;

import io.reactivex.functions.Consumer;

/**
 * Stateless and shared through one static instance; each CourseCommentsBean result goes to a
 * static handler that receives no activity.
 */
final class CCLivePlayBackActivity$$Lambda$2 implements Consumer {
    private static final CCLivePlayBackActivity$$Lambda$2 instance = new CCLivePlayBackActivity$$Lambda$2();

    private CCLivePlayBackActivity$$Lambda$2() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        CCLivePlayBackActivity._lambda$getUserCommments$1((CourseCommentsBean) obj);
    }
}
