/*
 * Holds an order: its goods list, each with just a course title, plus the total fee and recharge
 * id as strings.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

import java.util.List;

/**
 * Response of GET https://api.learnsite.example/v1/personal/my_order_list
 * (IxnerenApi.getMyOrderList).
 */
public class OrderInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoodsListBean> goods_list;
        /**
         * The fee stays text; convert it before doing arithmetic.
         */
        private String total_fee;
        private String recharge_id;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getRecharge_id() {
            return recharge_id;
        }

        /**
         * Only the title of each good is mapped.
         */
        public static class GoodsListBean {
            private String video_title;

            public String getVideo_title() {
                return video_title;
            }
        }
    }
}
