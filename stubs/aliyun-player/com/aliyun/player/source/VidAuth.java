/* Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun), served only from Aliyun's own
 * repository: a VOD media given by video id and play auth. */
package com.aliyun.player.source;

public class VidAuth {
    private String mVid;
    private String mPlayAuth;
    private String mRegion = "cn-shanghai";
    private String mTitle;
    private String mCoverPath;

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public String getPlayAuth() {
        return mPlayAuth;
    }

    public void setPlayAuth(String playAuth) {
        mPlayAuth = playAuth;
    }

    public String getRegion() {
        return mRegion;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getCoverPath() {
        return mCoverPath;
    }

    public void setCoverPath(String coverPath) {
        mCoverPath = coverPath;
    }
}
