package com.ixneren.dxkt.modules.tiku.bean;

import java.util.List;

/**
 * Study tools offered for a subject. The fields of a tool entry are not read by the app.
 */
public class QuestionToolBean {
    private int state;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
