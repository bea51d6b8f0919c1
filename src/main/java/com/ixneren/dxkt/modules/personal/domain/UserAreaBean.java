package com.ixneren.dxkt.modules.personal.domain;

import com.google.gson.JsonElement;

/**
 * Response of GET port/ucenter/get_user_area (IxnerenApi.getUserArea).
 * No screen reads the payload yet, so data is kept as raw JSON.
 */
public class UserAreaBean {
    private int flag;
    private String msg;
    private JsonElement data;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
