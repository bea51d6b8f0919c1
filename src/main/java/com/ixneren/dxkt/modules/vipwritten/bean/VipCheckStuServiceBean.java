/*
 * Holds whether the student has the written and the interview services, as int flags in data next
 * to the usual status and message.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

/**
 * Response of POST https://api.learnsite.example/v1/vip_student/check_student_service
 * (IxnerenApi.checkStudentService).
 */
public class VipCheckStuServiceBean {
    private DataBean data;
    private boolean status;
    private String message;

    public DataBean getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {
        /**
         * Both are ints, not booleans, and stay 0 when unset. This class gives no meaning to any
         * other value.
         */
        private int written_service;
        private int interview_service;

        public int getWritten_service() {
            return written_service;
        }

        public int getInterview_service() {
            return interview_service;
        }
    }
}
