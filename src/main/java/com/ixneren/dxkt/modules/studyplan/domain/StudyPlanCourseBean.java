/*
 * Mutable course entry for a study plan: text fields, a count, a list of sections and an open
 * flag, each with a plain getter and setter, plus a nested section type.
 */
package com.ixneren.dxkt.modules.studyplan.domain;

import java.util.ArrayList;

/**
 * Data object used by StudyPlanActivity, StudyPlanCourseAdapter, StudyPlanCourseSectionAdapter.
 */
public class StudyPlanCourseBean {
    private String content;
    private String title;
    private String imageurl;
    /**
     * section_count is stored on its own and is not derived from sectionBeans, so setting one does
     * not update the other; a caller that changes the list must set the count too.
     */
    private int section_count;
    private String time;
    /**
     * Null until setSectionBeans is called; the getter hands back this same list, so adding to it
     * changes the bean.
     */
    private ArrayList<com.ixneren.dxkt.modules.studyplan.domain.StudyPlanCourseBean.SectionBean> sectionBeans;
    /**
     * False for a new bean; only setOpen changes it.
     */
    private boolean open;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getSection_count() {
        return section_count;
    }

    public void setSection_count(int section_count) {
        this.section_count = section_count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<com.ixneren.dxkt.modules.studyplan.domain.StudyPlanCourseBean.SectionBean> getSectionBeans() {
        return sectionBeans;
    }

    public void setSectionBeans(ArrayList<com.ixneren.dxkt.modules.studyplan.domain.StudyPlanCourseBean.SectionBean> sectionBeans) {
        this.sectionBeans = sectionBeans;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Static nested class, so a SectionBean can be created without a StudyPlanCourseBean instance.
     */
    public static class SectionBean {
        private String title;
        private String time;
        private String last_time;
        /**
         * state can be set but has no getter in this class.
         */
        private int state;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLast_time() {
            return last_time;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
