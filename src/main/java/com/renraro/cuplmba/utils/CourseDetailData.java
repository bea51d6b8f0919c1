/*
 * Holds the course detail answer that XpathJson.getCourseDetail reads with Gson: flag and msg at
 * the top, then data.video with a title and an image URL. There are only getters, so values come
 * from deserialization alone.
 */
package com.renraro.cuplmba.utils;

/**
 * Data object used by CourseVideoCourseDetailActivity.
 */
public class CourseDetailData {
    private int flag;
    private String msg;
    private DataBean data;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private VideoBean video;

        public VideoBean getVideo() {
            return video;
        }

        public static class VideoBean {
            /**
             * Gson matches fields to JSON keys by name, and no naming annotation is used, so
             * renaming a field stops it from being filled.
             */
            private String video_title;
            private String imgurl;

            public String getVideo_title() {
                return video_title;
            }

            public String getImgurl() {
                return imgurl;
            }
        }
    }
}
