/*
 * Holds the reply of a study-report request: a success flag, a message and the report itself as
 * one plain string, readable only through getters.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

/**
 * Response of POST https://api.learnsite.example/v1/vip_student/study_stage_report
 * (IxnerenApi.getStudyStageReport).
 */
public class VipWrittenOneStudyReportBean {
    private boolean status;
    private String message;
    private String data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
