package com.ixneren.dxkt.modules.tiku.bean;

import java.util.List;

/**
 * Response of GET https://quiz.learnsite.example/port/service/get_paper (IxnerenApi.getPaper).
 */
public class QuestionPaperListBean {
    private int state;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** A paper of the set; its name (paper) is shown as the paper sets' rows show theirs. */
    public static class DataBean extends ExamPaperListBean.DataBean.ItemsBean {
        private String paper_id;

        public String getPaper_id() {
            return paper_id;
        }
    }
}
