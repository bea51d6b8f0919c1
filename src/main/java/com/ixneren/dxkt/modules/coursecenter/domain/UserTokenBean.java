/*
 * Read-only token response: a status flag, a message, and nested data holding the token string.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

/**
 * Response of POST https://api.learnsite.example/v1/personal/token (IxnerenApi.getUserToken).
 */
public class UserTokenBean {
    /**
     * Primitive boolean, so when status is never assigned it reads as false.
     */
    private boolean status;
    private String message;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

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
