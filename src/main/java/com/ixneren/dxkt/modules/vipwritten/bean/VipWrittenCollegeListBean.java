/*
 * Holds the colleges found for a major, each carrying only a name. VipWrittenCollegeListAdapter
 * uses that name to pick the chosen college.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

import java.util.List;

/**
 * Response of POST https://api.learnsite.example/v1/vip_student/search_major_college
 * (IxnerenApi.getCollegeByMajor).
 */
public class VipWrittenCollegeListBean {
    private boolean status;
    private String message;
    /**
     * May be null rather than an empty list when nothing fills it.
     */
    private List<ItemCollegeBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ItemCollegeBean> getData() {
        return data;
    }

    public static class ItemCollegeBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
