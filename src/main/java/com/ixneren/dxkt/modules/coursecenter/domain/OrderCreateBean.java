package com.ixneren.dxkt.modules.coursecenter.domain;

/**
 * Response of POST port/video/createOrder (IxnerenApi.createOrderData).
 */
public class OrderCreateBean {
    private int flag;
    private DataBean data;
    private String msg;

    public int getFlag() {
        return flag;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private int price;
        /** Id of the order just created (the recharge record to pay). */
        private String rechargeid;

        public int getPrice() {
            return price;
        }

        public String getRechargeid() {
            return rechargeid;
        }
    }
}
