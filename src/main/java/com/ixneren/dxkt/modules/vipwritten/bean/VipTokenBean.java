/*
 * Holds the token reply, which has msg and no status flag, unlike the other VIP replies. Either
 * data or its token may be null.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

/**
 * Response of POST https://api.learnsite.example/v1/vip_student/token (IxnerenApi.getVipToken).
 */
public class VipTokenBean {
    private DataBean data;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
