/*
 * Describes one course package entry with an image address, title, price and sold count, all held
 * as strings. The outer class only scopes the nested DataBean.
 */
package com.ixneren.dxkt.modules.home.domain;

/**
 * Response of GET port/video2/get_index_album_list (IxnerenApi.getGoodPackageData).
 */
public class GoodPackageBean {
    public static class DataBean {
        private String img_url;
        private String album_title;
        private String price;
        private String sold_count;

        public String getImg_url() {
            return img_url;
        }

        public String getAlbum_title() {
            return album_title;
        }

        public String getPrice() {
            return price;
        }

        public String getSold_count() {
            return sold_count;
        }
    }
}
