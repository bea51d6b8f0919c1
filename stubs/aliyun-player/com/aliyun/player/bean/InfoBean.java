/* Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun), served only from Aliyun's own
 * repository: a player info event (code and value, e.g. the position in ms). */
package com.aliyun.player.bean;

public class InfoBean {
    private InfoCode mCode = InfoCode.Unknown;
    private long mExtraValue = -1;
    private String mExtraMsg;

    public InfoCode getCode() {
        return mCode;
    }

    public void setCode(InfoCode code) {
        mCode = code;
    }

    public long getExtraValue() {
        return mExtraValue;
    }

    public void setExtraValue(long value) {
        mExtraValue = value;
    }

    public String getExtraMsg() {
        return mExtraMsg;
    }

    public void setExtraMsg(String msg) {
        mExtraMsg = msg;
    }
}
