/*
 * Holds the coupons the user can apply, each with a discount, id and code, all kept as strings.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

import java.util.List;

/**
 * Response of GET port/user/gain_useabled_coupons (IxnerenApi.getCoupons).
 */
public class OrderUseabledCouponsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Discount is text; parse it before computing a price.
         */
        private String discount;
        private String id;
        private String code;

        public String getDiscount() {
            return discount;
        }

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }
    }
}
