/*
 * Course list result in which data is a list of groups, each with its own items list, so callers
 * walk two levels to reach a card. This differs from CourseCenterBean's single data object. Each
 * item carries id and kctype plus the display fields that CourseCenterAdapterNew binds. Nothing is
 * assigned in the class.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.util.List;

/**
 * Response of POST https://api.learnsite.example/v1/course_list/index
 * (IxnerenApi.getCourseCenterDataNew).
 */
public class CourseCenterBeanNew {
    private int flag;
    private List<DataBean> data;

    public int getFlag() {
        return flag;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String id;
            private String kctype;

            public String getId() {
                return id;
            }

            public String getKctype() {
                return kctype;
            }

            // Display fields of a course card, read by CourseCenterAdapterNew.
            private String title;
            private String middle_img;
            /**
             * Both prices are text that the adapter parses; null, empty or malformed text becomes
             * 0 and shows as free.
             */
            private String t_price;
            private String v_price;
            /**
             * Still a String; the adapter matches it against "1" exactly, so "1.0" or " 1" do not
             * count as a time-limited offer.
             */
            private String is_tlimit;
            /**
             * These are ints, so missing values read as 0. A card with no is_buy is shown as not
             * bought, and a missing count shows "0人已学".
             */
            private int is_buy;
            private int sold_count_with_virtual;

            public String getTitle() {
                return title;
            }

            public String getMiddle_img() {
                return middle_img;
            }

            public String getT_price() {
                return t_price;
            }

            public String getV_price() {
                return v_price;
            }

            public String getIs_tlimit() {
                return is_tlimit;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public int getSold_count_with_virtual() {
                return sold_count_with_virtual;
            }
        }
    }
}
