/*
 * Holds a favourites list response as a flag plus entries, each pairing a kid value with an inner
 * object that carries the course display data; getters only.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

import java.util.List;

/**
 * Response of GET port/video/favorite (IxnerenApi.getCollectionList).
 */
public class CollectionsBean {
    private int flag;
    private List<DataBeanX> data;

    public int getFlag() {
        return flag;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Cover, title and favourite count live in this inner object, not on the entry itself.
         */
        private DataBean data;
        private String kid;

        public DataBean getData() {
            return data;
        }

        public String getKid() {
            return kid;
        }

        public static class DataBean {
            private String small_img;
            private String video_title;
            private String favorite_num;

            public String getSmall_img() {
                return small_img;
            }

            public String getVideo_title() {
                return video_title;
            }

            /**
             * Favourite count kept as text, as received.
             */
            public String getFavorite_num() {
                return favorite_num;
            }
        }
    }
}
