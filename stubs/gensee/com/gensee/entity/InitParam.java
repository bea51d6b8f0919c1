/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * what is needed to join or fetch a room/recording: site domain, number, user and password. */
package com.gensee.entity;

import com.gensee.common.ServiceType;

/**
 * Holds join parameters in settable fields; serviceType starts as WEBCAST, userId at zero,
 * download at false and every string at null until set.
 */
public class InitParam {
    private String domain;
    private String number;
    private String nickName;
    private String joinPwd;
    private long userId;
    private String k;
    private boolean download;
    private ServiceType serviceType = ServiceType.WEBCAST;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getJoinPwd() {
        return joinPwd;
    }

    public void setJoinPwd(String joinPwd) {
        this.joinPwd = joinPwd;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public boolean getDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }
}
