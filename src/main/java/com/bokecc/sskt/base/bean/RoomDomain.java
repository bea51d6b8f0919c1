/*
 * Holds a list of nested DispatchBean entries, each with an area code, a domain and an int abroad
 * flag; the list is shared by reference and is null until set.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/**
 * Answer of the dispatch service: the API domain of every area.
 */
public class RoomDomain {
    private ArrayList<DispatchBean> dispatchBean;

    public ArrayList<DispatchBean> getDispatchBean() {
        return dispatchBean;
    }

    public void setDispatchBean(ArrayList<DispatchBean> dispatchBean) {
        this.dispatchBean = dispatchBean;
    }

 /**
  * A static nested class, so entries can be made without a RoomDomain; abroad is an int, so values
  * other than 0 and 1 are stored too.
  */
 public static class DispatchBean {
        private String areaCode;
        private String domain;
        private int abroad;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        /** 1 for areas abroad. */
        public int getAbroad() {
            return abroad;
        }

        public void setAbroad(int abroad) {
            this.abroad = abroad;
        }
    }
}
