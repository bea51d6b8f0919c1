package com.ixneren.dxkt.modules.tiku.bean;

import java.util.List;

/**
 * Response of GET https://api.learnsite.example/v2/tool/hot_tag (IxnerenApi.getHotSearchData), GET
 * https://quiz.learnsite.example/port/service/get_hot_search (IxnerenApi.getHotSearch).
 */
public class HotSearchBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
