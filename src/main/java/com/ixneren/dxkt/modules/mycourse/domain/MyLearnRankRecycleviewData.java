/*
 * Holds the study ranking: a top-ten learner list and a ranking string.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

import java.util.List;

/**
 * Data object used by MyLearnRankActivity.
 */
public class MyLearnRankRecycleviewData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<UserTopTenBean> user_top_ten;
        private String ranking;

        public List<UserTopTenBean> getUser_top_ten() {
            return user_top_ten;
        }

        public String getRanking() {
            return ranking;
        }

        /**
         * One learner row as bound by MyLearnRankAdapter: uname is shown, or phone masked when
         * uname is empty; headimg loads the avatar; study_time is seconds as text, parsed by
         * formatStudyTime.
         */
        public static class UserTopTenBean {
            private String uname;
            private String phone;
            private String headimg;
            private String uid;
            private String study_time;

            public String getUname() {
                return uname;
            }

            public String getPhone() {
                return phone;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getUid() {
                return uid;
            }

            public String getStudy_time() {
                return study_time;
            }
        }
    }
}
