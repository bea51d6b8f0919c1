/*
 * Carries only the edit reply's success flag and message. status stays false when nothing sets it.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

/**
 * Response of POST https://api.learnsite.example/v1/personal/edit_user_info
 * (IxnerenApi.editUserInfo).
 */
public class VipBaseBean {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
