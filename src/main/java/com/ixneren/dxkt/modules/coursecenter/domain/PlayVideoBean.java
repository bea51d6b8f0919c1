/*
 * Carries what is needed to start playback of one lesson: course, chapter and section ids, the
 * video id, a title, chapter and section ordinals, a start offset in seconds and two flags. Being
 * Serializable, it can be put into an Intent or Bundle as one extra. Each constructor fills a
 * different subset of fields. Any field it skips keeps the Java default of null, 0 or false, so
 * readers must allow for missing ids, a zero offset and both flags off.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.io.Serializable;

public class PlayVideoBean implements Serializable {

    private String kid;// 课程id
    private String sectionId;//章节下节的id

    private String chapterId;//大章的ID
    private String videoId;// 节的视频id
    private String sectionTitle;// 播放界面title
    private int chapterNum;//当前小节是第几大章
    private int sectionNum;//当前大章是第几下节
    /**
     * Stays 0 unless the three-argument, eight-argument or ten-argument constructor, or
     * setVideoto, sets it.
     */
    private long videoto;//点播需要传的跳转位置-秒

    /**
     * 是否需要判断零元卡
     */
     private boolean isNeedCheckZeroBuy;

    /**
     * 是否是下载而来
     */
    private boolean isFromDown;

    /**
     * Leaves every field at its default, so callers fill it through the setters.
     */
    public PlayVideoBean() {
    }

    /**
     * Sets only the course and section ids; chapter, video, title, ordinals, offset and flags stay
     * unset.
     */
    public PlayVideoBean(String kid, String sectionId) {
        this.kid = kid;
        this.sectionId = sectionId;
    }

    /**
     * Order is course, chapter, section, title, video id; all five are Strings, so a swapped pair
     * is not caught at compile time.
     */
    public PlayVideoBean(String kid, String chapterId, String sectionId, String sectionTitle, String videoId) {
        this.kid = kid;
        this.chapterId = chapterId;
        this.sectionId = sectionId;
        this.sectionTitle = sectionTitle;
        this.videoId = videoId;
    }

    /**
     * The two ordinals come first and the offset last; both flags stay false.
     */
    public PlayVideoBean(int chapterNum, int sectionNum, String kid, String chapterId, String sectionId, String sectionTitle, String videoId, long videoto) {
        this.chapterNum = chapterNum;
        this.sectionNum = sectionNum;
        this.kid = kid;
        this.chapterId = chapterId;
        this.sectionId = sectionId;
        this.sectionTitle = sectionTitle;
        this.videoId = videoId;
        this.videoto = videoto;
    }

    /**
     * Sets ids and a start offset but no chapter, video or title.
     */
    public PlayVideoBean(String kid, String sectionId, long videoto) {
        this.kid = kid;
        this.sectionId = sectionId;
        this.videoto = videoto;
    }

    /**
     * The only constructor that sets isFromDown and isNeedCheckZeroBuy. Its parameter order
     * differs from the field order: sectionNum comes before chapterNum, and sectionId before
     * chapterId.
     */
    public PlayVideoBean(boolean isFromDown, String kid, String videoId, String sectionTitle, int sectionNum, int chapterNum, String sectionId, String chapterId, long videoto, boolean isNeedCheckZeroBuy) {
        this.isFromDown = isFromDown;
        this.kid = kid;
        this.videoId = videoId;
        this.sectionTitle = sectionTitle;
        this.sectionNum = sectionNum;
        this.chapterNum = chapterNum;
        this.sectionId = sectionId;
        this.chapterId = chapterId;
        this.videoto = videoto;
        this.isNeedCheckZeroBuy = isNeedCheckZeroBuy;
    }

    public boolean isNeedCheckZeroBuy() {
        return isNeedCheckZeroBuy;
    }

    /**
     * The setter drops the "is" prefix, following bean naming for boolean fields.
     */
    public void setNeedCheckZeroBuy(boolean needCheckZeroBuy) {
        isNeedCheckZeroBuy = needCheckZeroBuy;
    }

    public long getVideoto() {
        return videoto;
    }

    public void setVideoto(long videoto) {
        this.videoto = videoto;
    }

    public boolean isFromDown() {
        return isFromDown;
    }

    public void setFromDown(boolean fromDown) {
        isFromDown = fromDown;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public int getSectionNum() {
        return sectionNum;
    }

    public void setSectionNum(int sectionNum) {
        this.sectionNum = sectionNum;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
}
