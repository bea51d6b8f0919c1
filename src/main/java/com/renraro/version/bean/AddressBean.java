/*
 * Holds the saved delivery addresses from the receive_area answer: a list of entries, each with
 * consignee, mobile, province, city and area names, address text, a default marker and an id.
 * There are only getters, so the entries are filled by deserialization and data is null when that
 * key is absent.
 */
package com.renraro.version.bean;

import java.util.List;

/**
 * Response of POST port/address/receive_area (IxnerenApi.getAddressData).
 */
public class AddressBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String consignee;
        private String mobile;
        private String province_name;
        private String city_name;
        private String area_name;
        private String address;
        /**
         * is_default and address_id are Strings, so any check or lookup on them compares text, not
         * numbers.
         */
        private String is_default;
        private String address_id;

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getAddress_id() {
            return address_id;
        }
    }
}
