package com.ixneren.dxkt.modules.personal.domain;

import com.google.gson.JsonElement;

/**
 * Response of GET port/ucenter/get_recent_study (IxnerenApi.getLearnProcessStudy).
 * No screen reads the payload yet, so data is kept as raw JSON.
 */
public class LearningProcessInfo {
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
