package com.ixneren.dxkt.modules.live.domain;

/**
 * Response of GET port/ucenter/get_user_headimg (IxnerenApi.getUserHeadImg).
 */
public class UserHeaderBean {
    private String data;

    public String getData() {
        return data;
    }
}
