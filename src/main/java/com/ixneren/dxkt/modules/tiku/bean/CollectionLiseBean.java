/*
 * Read-only holder for a list of collected questions, each giving its question type and id as
 * strings along with the entry id.
 */
package com.ixneren.dxkt.modules.tiku.bean;

import java.util.List;

/**
 * Response of GET https://quiz.learnsite.example/port/service/get_favorite_list
 * (IxnerenApi.getFavoriteList).
 */
public class CollectionLiseBean {
    /**
     * Null when never filled, so callers must check getData() before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String question_type;
        private String question_id;
        /** Id of this collection entry, used to remove it. */
        private String favorite_id;

        public String getFavorite_id() {
            return favorite_id;
        }

        public String getQuestion_type() {
            return question_type;
        }

        public String getQuestion_id() {
            return question_id;
        }
    }
}
