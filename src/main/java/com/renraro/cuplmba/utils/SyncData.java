package com.renraro.cuplmba.utils;

import com.google.gson.JsonElement;

/**
 * Response of GET port/video/get_video_topic (IxnerenApi.SyncData).
 * No screen reads the payload yet, so data is kept as raw JSON.
 */
public class SyncData {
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
