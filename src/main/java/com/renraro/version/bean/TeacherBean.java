/*
 * Holds a state code and a list of teacher entries. Each entry has id, head_img5, inro, name and
 * title strings with getters and setters, while the outer class has getters only.
 */
package com.renraro.version.bean;

import java.util.List;

/**
 * Response of GET port/video2/get_teacher_detail (IxnerenApi.getCourseTeacherData).
 */
public class TeacherBean {
    /**
     * A primitive int, so an unset state reads 0.
     */
    private int state;
    /**
     * Stays null until filled, so code that iterates getData must allow for a null list.
     */
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String head_img5;
        private String inro;
        private String name;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHead_img5() {
            return head_img5;
        }

        public void setHead_img5(String head_img5) {
            this.head_img5 = head_img5;
        }

        public String getInro() {
            return inro;
        }

        public void setInro(String inro) {
            this.inro = inro;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
