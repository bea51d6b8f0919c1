/*
 * Describes one article entry with a title, a single tag, an image address and a further list of
 * tags. The outer class only scopes the nested DataBean.
 */
package com.ixneren.dxkt.modules.home.domain;

import java.util.List;

/**
 * Response of GET port/video2/get_index_article_list (IxnerenApi.getArticleData).
 */
public class ArticleListBean {
    public static class DataBean {
        private String article_title;
        private String tag;
        private String middle_img;
        private List<String> tags;

        public String getArticle_title() {
            return article_title;
        }

        public String getTag() {
            return tag;
        }

        public String getMiddle_img() {
            return middle_img;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
