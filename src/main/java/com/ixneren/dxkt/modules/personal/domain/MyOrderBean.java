/*
 * Order-list reply with a state and a list of orders, each holding its goods. Every level
 * implements Serializable so an order can be put into an Intent or Bundle whole, which works only
 * because each nested type is serializable too.
 */
package com.ixneren.dxkt.modules.personal.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET port/recharge/get_recharge_list (IxnerenApi.getMyOrder).
 */
public class MyOrderBean implements Serializable {
    private int state;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Goods of the order; MyOrderAdapter reads only the first for cover and title.
         */
        private List<VideodataBean> videodata;
        private String money;
        /**
         * Original price as text. MyOrderAdapter shows it beside money only when it is present and
         * different.
         */
        private String oprice;
        private String id;

        public List<VideodataBean> getVideodata() {
            return videodata;
        }

        public String getMoney() {
            return money;
        }

        public String getOprice() {
            return oprice;
        }

        public String getId() {
            return id;
        }

        public static class VideodataBean implements Serializable {
            private String kid;
            private String video_id;
            private AlbumBean album;
            private String video_title;
            private String picture_url;

            public String getKid() {
                return kid;
            }

            public String getVideo_id() {
                return video_id;
            }

            public AlbumBean getAlbum() {
                return album;
            }

            public String getVideo_title() {
                return video_title;
            }

            public String getPicture_url() {
                return picture_url;
            }

            /**
             * This nested album reference must also be Serializable for the enclosing order to
             * serialize.
             */
            public static class AlbumBean implements Serializable {
                private String id;

                public String getId() {
                    return id;
                }
            }
        }
    }
}
