/* Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun), served only from Aliyun's own
 * repository: temporary STS credentials. */
package com.aliyun.player.source;

public class StsInfo {
    private String mAccessKeyId;
    private String mAccessKeySecret;
    private String mSecurityToken;
    private String mRegion;

    public String getAccessKeyId() {
        return mAccessKeyId;
    }

    public void setAccessKeyId(String v) {
        mAccessKeyId = v;
    }

    public String getAccessKeySecret() {
        return mAccessKeySecret;
    }

    public void setAccessKeySecret(String v) {
        mAccessKeySecret = v;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }

    public void setSecurityToken(String v) {
        mSecurityToken = v;
    }

    public String getRegion() {
        return mRegion;
    }

    public void setRegion(String v) {
        mRegion = v;
    }
}
