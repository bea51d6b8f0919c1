/*
 * Carries five int flags, each named after a payment channel, through plain getters and setters.
 * It has no checks or other logic of its own.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

public class AllowPayTypesFormatBean {

    /**
     * Like every field here, it reads 0 until its setter is called, and no range is enforced, so
     * any int can be stored and is returned unchanged.
     */
    private int alipay_is_active;
    private int weixin_is_active;
    private int unionpay_is_active;
    private int cmbc_is_active;
    private int yibao_is_active;

    public int getAlipay_is_active() {
        return alipay_is_active;
    }

    public void setAlipay_is_active(int alipay_is_active) {
        this.alipay_is_active = alipay_is_active;
    }

    public int getWeixin_is_active() {
        return weixin_is_active;
    }

    public void setWeixin_is_active(int weixin_is_active) {
        this.weixin_is_active = weixin_is_active;
    }

    public int getUnionpay_is_active() {
        return unionpay_is_active;
    }

    public void setUnionpay_is_active(int unionpay_is_active) {
        this.unionpay_is_active = unionpay_is_active;
    }

    public int getCmbc_is_active() {
        return cmbc_is_active;
    }

    public void setCmbc_is_active(int cmbc_is_active) {
        this.cmbc_is_active = cmbc_is_active;
    }

    public int getYibao_is_active() {
        return yibao_is_active;
    }

    public void setYibao_is_active(int yibao_is_active) {
        this.yibao_is_active = yibao_is_active;
    }
}
