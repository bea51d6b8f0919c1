/*
 * Read-only holder for a list of albums, each with an image address and a title; it has no
 * setters, so values come only from outside the class.
 */
package com.ixneren.dxkt.modules.studyplan.domain;

import java.util.List;

/**
 * Response of GET port/video2/get_index_album_list (IxnerenApi.getPlanCourse).
 */
public class PlanCourseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img_url;
        private String album_title;

        public String getImg_url() {
            return img_url;
        }

        public String getAlbum_title() {
            return album_title;
        }
    }
}
