/*
 * Read-only comment page. data holds a list of comments and a count, and each comment carries
 * text, score and time as strings, the author's uid, and a nested user with name and head image.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.util.List;

/**
 * Response of GET https://api.learnsite.example/v1/album/evaluate (IxnerenApi.getPackageEvaluate).
 */
public class PackageCommentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemBean> items;
        /**
         * Stored separately from items; nothing here keeps it equal to the size of that list.
         */
        private int count;

        public List<ItemBean> getItems() {
            return items;
        }

        public int getCount() {
            return count;
        }

        public static class ItemBean {
            private UserBean user;
            private String content;
            /**
             * Score and time are strings as received, so sorting or averaging them needs parsing
             * first.
             */
            private String score;
            private String ctime;
            /**
             * The uid sits on the comment, not in UserBean, so identity is read here while the
             * name and image come from user.
             */
            private String uid;

            public UserBean getUser() {
                return user;
            }

            public String getContent() {
                return content;
            }

            public String getScore() {
                return score;
            }

            public String getCtime() {
                return ctime;
            }

            public String getUid() {
                return uid;
            }

            public static class UserBean {
                private String uname;
                private String headimg;

                public String getUname() {
                    return uname;
                }

                public String getHeadimg() {
                    return headimg;
                }
            }
        }
    }
}
