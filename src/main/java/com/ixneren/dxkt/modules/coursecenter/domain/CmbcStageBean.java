/*
 * Holds a status flag, a message and a list of CmbcFenQiBean entries. The class never assigns its
 * fields, so the getters return false or null until the fields are filled from outside.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.util.List;

/**
 * Response of GET https://api.learnsite.example/v1/topay/cmbc_staging (IxnerenApi.getCmbcStaging).
 */
public class CmbcStageBean {
    private boolean status;
    private String message;
    private List<CmbcFenQiBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CmbcFenQiBean> getData() {
        return data;
    }
}
