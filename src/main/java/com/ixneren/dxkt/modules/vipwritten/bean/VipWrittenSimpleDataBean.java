/*
 * Holds the minimal reply shared by two submit requests: a success flag and a message, with no
 * data payload; status reads false whenever it was never set.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

/**
 * Response of POST https://api.learnsite.example/v1/vip_student/add_exam_college
 * (IxnerenApi.addExamCollege), POST
 * https://api.learnsite.example/v1/vip_student/add_teacher_evaluate
 * (IxnerenApi.addTeacherEvaluate).
 */
public class VipWrittenSimpleDataBean {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
