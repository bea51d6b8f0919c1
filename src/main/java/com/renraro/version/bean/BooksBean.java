package com.renraro.version.bean;

import com.google.gson.JsonElement;

/**
 * Response of GET port/book/getExpressList (IxnerenApi.getMyBooks).
 * No screen reads the payload yet, so data is kept as raw JSON.
 */
public class BooksBean {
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
