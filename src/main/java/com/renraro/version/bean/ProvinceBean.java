/*
 * Holds the province list: each DataBean carries a title and an area_id string, readable through
 * getters only, and getData returns null until the list is filled.
 */
package com.renraro.version.bean;

import java.util.List;

/**
 * Response of GET port/address/get_provinces (IxnerenApi.getProvince).
 */
public class ProvinceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String area_id;

        public String getTitle() {
            return title;
        }

        public String getArea_id() {
            return area_id;
        }
    }
}
