/*
 * Read-only holder for a list of categories, each with a title, an int count, an image string and
 * an id; there are no setters, so fields keep whatever the filling code put there.
 */
package com.ixneren.dxkt.modules.tiku.bean;

import java.util.List;

/**
 * Response of GET https://quiz.learnsite.example/port/service/get_fault
 * (IxnerenApi.getErrorCount), GET https://quiz.learnsite.example/port/service/get_favorite
 * (IxnerenApi.getCollectionCount).
 */
public class ErrorQuestionClassifyBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * An int, so a count that is never filled reads as 0.
         */
        private int count;
        private String image;
        private String id;

        public String getTitle() {
            return title;
        }

        public int getCount() {
            return count;
        }

        public String getImage() {
            return image;
        }

        public String getId() {
            return id;
        }
    }
}
