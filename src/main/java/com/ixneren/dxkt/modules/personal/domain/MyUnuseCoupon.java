package com.ixneren.dxkt.modules.personal.domain;

/**
 * Only the nested DataBean carries data: one coupon's expiry, type, discount, application type and
 * minimum expense. All are kept as strings exactly as received, with getters and no setters.
 */
public class MyUnuseCoupon {
    public static class DataBean {
        private String expire_time;
        private String type;
        private String discount;
        private String application_type;
        private String min_expense;

        public String getExpire_time() {
            return expire_time;
        }

        public String getType() {
            return type;
        }

        public String getDiscount() {
            return discount;
        }

        public String getApplication_type() {
            return application_type;
        }

        public String getMin_expense() {
            return min_expense;
        }
    }
}
