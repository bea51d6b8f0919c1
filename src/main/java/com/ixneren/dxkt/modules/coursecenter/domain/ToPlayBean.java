/*
 * Declares private play-request fields with defaults but no constructor or accessors, so no other
 * class can read or set them.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

public class ToPlayBean {
    private String kid;
    private String jid;
    private String zid;
    private String videoId="";
    private String videoTitle="";
   private long lastEndTime;
   private   boolean isNeedCheckZeroBuy=false;
   private boolean isContinue=false;//标记是否是继续播放

}
