package com.ixneren.dxkt.modules.tiku.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class QuestionRecordDBBean {
    @Id(autoincrement = true)
    Long id;
    private String paperID;
    private String paperTitle;
    private String recodeData;
    private int index;
    private String recodeImage;
    private int type;
    private long time;
    private int usertime;
    private int answerCount;

    @Generated(hash = 1778334291)
    public QuestionRecordDBBean(Long id, String paperID, String paperTitle,
                                String recodeData, int index, String recodeImage, int type,
                                long time, int usertime, int answerCount) {
        this.id = id;
        this.paperID = paperID;
        this.paperTitle = paperTitle;
        this.recodeData = recodeData;
        this.index = index;
        this.recodeImage = recodeImage;
        this.type = type;
        this.time = time;
        this.usertime = usertime;
        this.answerCount = answerCount;
    }

    @Generated(hash = 1985223309)
    public QuestionRecordDBBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPaperID() {
        return this.paperID;
    }

    public void setPaperID(String paperID) {
        this.paperID = paperID;
    }

    public String getPaperTitle() {
        return this.paperTitle;
    }

    public void setPaperTitle(String paperTitle) {
        this.paperTitle = paperTitle;
    }

    public String getRecodeData() {
        return this.recodeData;
    }

    public void setRecodeData(String recodeData) {
        this.recodeData = recodeData;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getRecodeImage() {
        return this.recodeImage;
    }

    public void setRecodeImage(String recodeImage) {
        this.recodeImage = recodeImage;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUsertime() {
        return this.usertime;
    }

    public void setUsertime(int usertime) {
        this.usertime = usertime;
    }

    public int getAnswerCount() {
        return this.answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

}
