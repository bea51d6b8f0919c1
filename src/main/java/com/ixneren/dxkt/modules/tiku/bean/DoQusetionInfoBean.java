package com.ixneren.dxkt.modules.tiku.bean;

import com.google.gson.JsonElement;

/**
 * Response of GET https://quiz.learnsite.example/port/service/get_study_info
 * (IxnerenApi.getDoQusetionsInfo).
 * No screen reads the payload yet, so data is kept as raw JSON.
 */
public class DoQusetionInfoBean {
    private int state;
    private String msg;
    private JsonElement data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
