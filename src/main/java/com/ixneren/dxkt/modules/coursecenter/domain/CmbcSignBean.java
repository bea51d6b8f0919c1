package com.ixneren.dxkt.modules.coursecenter.domain;

import com.google.gson.JsonElement;

/**
 * Response of POST https://api.learnsite.example/v1/topay/cmbc (IxnerenApi.getCmbcPaySign).
 * No screen reads the payload yet, so data is kept as raw JSON.
 */
public class CmbcSignBean {
    private boolean status;
    private String message;
    private JsonElement data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}
