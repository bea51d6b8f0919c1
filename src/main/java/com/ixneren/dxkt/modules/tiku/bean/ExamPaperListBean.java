/*
 * Holds the paper-list reply: a state code and groups, each with a title and item entries that
 * pair a paper name with an id object of type ExamPaperBean.IdBean. Only getters are declared, so
 * an absent list comes back null and an absent state reads 0.
 */
package com.ixneren.dxkt.modules.tiku.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET https://quiz.learnsite.example/port/paper/getPaperList
 * (IxnerenApi.getExamPaperList).
 */
public class ExamPaperListBean implements Serializable {
    private int state;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private List<ItemsBean> items;

        public String getTitle() {
            return title;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean implements Serializable {
            private String paper;
            private ExamPaperBean.IdBean _id;

            public String getPaper() {
                return paper;
            }

            public ExamPaperBean.IdBean get_id() {
                return _id;
            }
        }
    }
}
