/*
 * Holds the VIP allotment reply: a status flag and message, plus data carrying the assigned
 * teacher and the written-course student details. The fields have only getters and nothing here
 * sets them. Any of data, teacher or written_student can be null, so each level needs a null check
 * before use.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

/**
 * Response of POST https://api.learnsite.example/v1/vip_student/allot_info
 * (IxnerenApi.getVipAllotInfo).
 */
public class VipAllotInfoBean {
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

    /**
     * papers and stage_plan are kept as plain strings, and nothing in this class reads or checks
     * their format.
     */
    public static class WrittenStudentBean {
        private String papers;
        private String stage_plan;

        public String getPapers() {
            return papers;
        }

        public String getStage_plan() {
            return stage_plan;
        }
    }

    public static class DataBean {
        private TeacherBean teacher;
        private WrittenStudentBean written_student;

        public TeacherBean getTeacher() {
            return teacher;
        }

        public WrittenStudentBean getWritten_student() {
            return written_student;
        }

        public static class TeacherBean {
            private String image;
            private String name;
            private String phone;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
