package com.ixneren.dxkt.modules.main.domain;

import com.google.gson.JsonElement;

/**
 * Response of GET port/ad/get_ad3 (IxnerenApi.getAd).
 * No screen reads the payload yet, so data is kept as raw JSON.
 */
public class AdBean {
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
