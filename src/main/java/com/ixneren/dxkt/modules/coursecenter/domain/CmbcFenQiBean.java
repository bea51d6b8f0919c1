/*
 * Holds four text values about an instalment option, each kept as a String with a plain getter and
 * setter, so any arithmetic needs parsing by the caller.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

public class CmbcFenQiBean {

    private String rate;
    private String rateFee;
    private String fqNum;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRateFee() {
        return rateFee;
    }

    public void setRateFee(String rateFee) {
        this.rateFee = rateFee;
    }

    public String getFqNum() {
        return fqNum;
    }

    public void setFqNum(String fqNum) {
        this.fqNum = fqNum;
    }

    public String getEachPay() {
        return eachPay;
    }

    public void setEachPay(String eachPay) {
        this.eachPay = eachPay;
    }

    /**
     * Declared after its accessors, which Java allows; its position has no effect on them.
     */
    private String eachPay;
}
