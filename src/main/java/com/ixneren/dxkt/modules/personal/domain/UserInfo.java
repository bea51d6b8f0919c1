/*
 * Holds the user-info reply in three nested read-only levels: the reply with its status flag and
 * message, a DataBean with the discount count, the unread message count and the user, and a
 * UserBean with the profile fields. There are no setters or constructors, so fields are only
 * filled reflectively, as by a JSON deserialiser. Any key the reply lacks leaves an object field
 * null and an int 0, so callers null-check getData() and getUser() before reading deeper.
 */
package com.ixneren.dxkt.modules.personal.domain;

/**
 * Response of GET port/ucenter/get_user_info2 (IxnerenApi.getUserInfo).
 */
public class UserInfo {
    private int flag;
    private DataBean data;
    private String msg;

    public int getFlag() {
        return flag;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        /**
         * A count kept as text while unread_message_count is an int, so callers parse it
         * themselves.
         */
        private String discount_num;
        private int unread_message_count;
        private UserBean user;

        public String getDiscount_num() {
            return discount_num;
        }

        public int getUnread_message_count() {
            return unread_message_count;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String uname;
            private String headimg;
            private String email;
            private String uid;
            private String phone;
            private int rank;
            private String password;
            /**
             * day_number and study_time are text as well, not numbers.
             */
            private String day_number;
            private String study_time;

            public String getUname() {
                return uname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getEmail() {
                return email;
            }

            public String getUid() {
                return uid;
            }

            public String getPhone() {
                return phone;
            }

            public int getRank() {
                return rank;
            }

            public String getPassword() {
                return password;
            }

            public String getDay_number() {
                return day_number;
            }

            public String getStudy_time() {
                return study_time;
            }
        }
    }
}
