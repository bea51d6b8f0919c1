/*
 * Holds a list of county entries, each an area_id paired with a title; there are no setters, so
 * every value reads null until the list is filled in.
 */
package com.renraro.version.bean;

import java.util.List;

/**
 * Response of GET port/address/get_counties (IxnerenApi.getCountiesData).
 */
public class DistrictBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String area_id;
        private String title;

        public String getArea_id() {
            return area_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
