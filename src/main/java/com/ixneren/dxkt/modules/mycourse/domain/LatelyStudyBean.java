/*
 * Holds the most recently studied course: a flag plus one data object with the course id, cover,
 * title, section and progress counts, and the last opened section. All members are read through
 * getters only.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

/**
 * Response of GET port/ucenter/get_mine_lately_study (IxnerenApi.getMyStudyLatelyStudy).
 */
public class LatelyStudyBean {
    private DataBean data;
    private int flag;

    public DataBean getData() {
        return data;
    }

    public int getFlag() {
        return flag;
    }

    public static class DataBean {
        private String id;
        private String imgurl;
        private String video_title;
        /**
         * Counts arrive as integers, unlike the section order values below, which are strings.
         */
        private int jieNum;
        private int learned_count;
        private int total_count;
        private LastOpenedSectionBean last_opened_section;

        public String getId() {
            return id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getVideo_title() {
            return video_title;
        }

        public int getJieNum() {
            return jieNum;
        }

        public int getLearned_count() {
            return learned_count;
        }

        public int getTotal_count() {
            return total_count;
        }

        public LastOpenedSectionBean getLast_opened_section() {
            return last_opened_section;
        }

        public static class LastOpenedSectionBean {
            /**
             * Chapter and section position of the last opened section, kept as strings; callers
             * must parse them to compare or index.
             */
            private String chapter_order;
            private String order;
            private String video_title;

            public String getChapter_order() {
                return chapter_order;
            }

            public String getOrder() {
                return order;
            }

            public String getVideo_title() {
                return video_title;
            }
        }
    }
}
