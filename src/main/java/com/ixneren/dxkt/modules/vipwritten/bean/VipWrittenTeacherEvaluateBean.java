/*
 * Holds the reply of a teacher-evaluation request. Its data nests two parts: the teacher's name,
 * phone and image, and the student's own evaluation with its content and star rating. The star
 * rating is kept as a String rather than a number, so any caller needing a value must parse it and
 * cope with null or non-numeric text. Any part missing from data stays null, and every getter
 * returns its field as stored.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

/**
 * Response of POST https://api.learnsite.example/v1/vip_student/written_teacher_evaluate
 * (IxnerenApi.getTeacherEvaluate).
 */
public class VipWrittenTeacherEvaluateBean {
    private boolean status;
    private String message;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private TeacherInfoBean teacher_info;
        private StudentEvaluateBean student_evaluate;

        public TeacherInfoBean getTeacher_info() {
            return teacher_info;
        }

        public StudentEvaluateBean getStudent_evaluate() {
            return student_evaluate;
        }

        public static class TeacherInfoBean {
            private String name;
            private String phone;
            private String image;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getImage() {
                return image;
            }
        }

        public static class StudentEvaluateBean {
            private String content;
            private String star;

            public String getContent() {
                return content;
            }

            public String getStar() {
                return star;
            }
        }
    }
}
