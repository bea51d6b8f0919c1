/*
 * Holds the collected-knowledge reply: a flag and a list of entries, each wrapping one article
 * with an id, a title and a description.
 */
package com.ixneren.dxkt.modules.personal.domain;

import java.util.List;

/**
 * Response of GET port/ucenter/get_user_collect_knowledges (IxnerenApi.getCollectionKnowledges).
 */
public class KnowledgeRepository {
    private int flag;
    private List<DataBean> data;

    public int getFlag() {
        return flag;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Can be absent; KnowledgeRepositoryAdapter then shows an empty title and hides the
         * description.
         */
        private ArticleBean article;

        public ArticleBean getArticle() {
            return article;
        }

        public static class ArticleBean {
            /**
             * Text id, used by the adapter as the title fallback.
             */
            private String article_id;
            private String title;
            private String description;

            public String getArticle_id() {
                return article_id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
