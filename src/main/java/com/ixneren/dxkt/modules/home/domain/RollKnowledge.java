/*
 * Read-only model of a rolling knowledge list: data holds entries made of an article title and its
 * url, exposed only through getters.
 */
package com.ixneren.dxkt.modules.home.domain;

import java.util.List;

/**
 * Response of GET port/knowledge/getRollKnowledge (IxnerenApi.getRollKnowledge).
 */
public class RollKnowledge {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String article_title;
        private String url;

        public String getArticle_title() {
            return article_title;
        }

        public String getUrl() {
            return url;
        }
    }
}
