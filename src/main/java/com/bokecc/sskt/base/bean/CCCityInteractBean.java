/*
 * Holds one list entry as mutable fields; most have only a setter, so of all these fields just
 * dataareacode and domain can be read back through this class.
 */
package com.bokecc.sskt.base.bean;

/**
 * One area of the city list: its code, names and API domain.
 */
public class CCCityInteractBean {
    /**
     * Write-only here, like dataloc, loc_en, loc_short, detect_url, is_abroad and level; each
     * keeps 0 or null until set, and this class has no getter for it.
     */
    private int id;
    private String dataareacode;
    private String dataloc;
    private String loc_en;
    private String loc_short;
    private String domain;
    private String detect_url;
    private int is_abroad;
    private int level;

    public void setId(int id) {
        this.id = id;
    }

    public String getdataareacode() {
        return dataareacode;
    }

    public void setdataareacode(String dataareacode) {
        this.dataareacode = dataareacode;
    }

    public void setdataloc(String dataloc) {
        this.dataloc = dataloc;
    }

    public void setLoc_en(String loc_en) {
        this.loc_en = loc_en;
    }

    public void setLoc_short(String loc_short) {
        this.loc_short = loc_short;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDetect_url(String detect_url) {
        this.detect_url = detect_url;
    }

    public void setIs_abroad(int is_abroad) {
        this.is_abroad = is_abroad;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
