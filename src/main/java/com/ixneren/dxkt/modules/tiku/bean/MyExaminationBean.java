package com.ixneren.dxkt.modules.tiku.bean;

import java.util.List;

/**
 * Data object used by IxnerenApi, MyExaminationActivity.
 */
public class MyExaminationBean {
    private int state;
    private List<DataBean> data;
    private String msg;

    public int getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String paper_id;
        /** Name of the paper (shown in the list of sat papers). */
        private String title;
        /** When the paper was sat, as the server formats it. */
        private String time;

        public String getPaper_id() {
            return paper_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }
    }
}
