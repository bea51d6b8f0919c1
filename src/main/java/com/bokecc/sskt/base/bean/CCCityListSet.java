/*
 * Holds a list of CCCityInteractBean entries with two strings; only the list has a getter, so
 * areacode and loc can be set but not read back through this class.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/**
 * City list of the dispatch service plus the area it picked.
 */
public class CCCityListSet {
    private ArrayList<CCCityInteractBean> liveListSet;
    private String areacode;
    private String loc;

    public ArrayList<CCCityInteractBean> getLiveListSet() {
        return liveListSet;
    }

    public void setLiveListSet(ArrayList<CCCityInteractBean> liveListSet) {
        this.liveListSet = liveListSet;
    }

    public void setareacode(String areacode) {
        this.areacode = areacode;
    }

    public void setloc(String loc) {
        this.loc = loc;
    }
}
