/*
 * Holds the strings for an upload as mutable fields; each is stored as given and stays null until
 * set, and no field is checked or combined here.
 */
package com.bokecc.sskt.base.bean;

/**
 * Upload token for chat pictures (OSS policy).
 */
public class PicToken {
    private String accessid;
    private String policy;
    /**
     * Policy and signature are kept as opaque strings; this class neither builds nor verifies
     * them.
     */
    private String signature;
    private String dir;
    private String host;
    /**
     * Its accessors keep the lower-case n prefix, as getnMediaCDNUrl and setnMediaCDNUrl.
     */
    private String nMediaCDNUrl;

    public String getAccessid() {
        return accessid;
    }

    public void setAccessid(String accessid) {
        this.accessid = accessid;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getnMediaCDNUrl() {
        return nMediaCDNUrl;
    }

    public void setnMediaCDNUrl(String nMediaCDNUrl) {
        this.nMediaCDNUrl = nMediaCDNUrl;
    }
}
