package com.renraro.cuplmba.utils;

import java.util.List;

/**
 * Response of GET port/video/get_learning_together (IxnerenApi.getTogetherLearn).
 */
public class LearnTogetherData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
