/*
 * Parsed server reply; IMManager uses data.token and skips a reply whose data or token is missing.
 */
package com.ixneren.dxkt.modules.im.domain;

/**
 * Response of GET https://api.learnsite.example//v2/rong_cloud/token (IxnerenApi.getRongYunToken).
 */
public class RongYunTokenBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
