/*
 * Read-only group-join state: the joined users, a uid, an int expiry, an invitation id and an int
 * state. Both classes are Serializable, so the nested users travel with the outer object.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Data object used by BookOfflineCoursesBean, CourseIntroFragment, CoursePackageDetailsBean,
 * LiveCourseBean.
 */
public class JoinGroupBean implements Serializable {
    /**
     * Null if never assigned; the getter does not substitute an empty list.
     */
    private List<UsersBean> users;
    private String uid;
    private int expire_time;
    private String invitation_id;
    private int state;

    public List<UsersBean> getUsers() {
        return users;
    }

    public String getUid() {
        return uid;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public String getInvitation_id() {
        return invitation_id;
    }

    public int getState() {
        return state;
    }

    public static class UsersBean implements Serializable {
        private String headimg;
        private String uid;

        public String getHeadimg() {
            return headimg;
        }

        public String getUid() {
            return uid;
        }
    }
}
