package com.ixneren.dxkt.modules.mycourse.domain;

import com.google.gson.JsonElement;

/**
 * Response of GET port/address/getAddress (IxnerenApi.getAddress).
 * No screen reads the payload yet, so data is kept as raw JSON.
 */
public class PayAddressBean {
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
