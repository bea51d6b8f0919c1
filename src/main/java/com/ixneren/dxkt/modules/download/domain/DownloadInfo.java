/*
 * Holds one video download as a Serializable record: course and section metadata, progress, a
 * numeric status code, an optional start/end range, and a size. The many constructors fill
 * overlapping sets of fields. The two longest delegate to the 20-argument constructor and then add
 * isfree, progressText, createTime, showTagName and, in one case, size. getStatusInfo turns the
 * status code into a label, and the download adapters read status, progress and video_title.
 * equals and hashCode compare only a subset of the fields.
 */
package com.ixneren.dxkt.modules.download.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 下载中间对象
 */
public class DownloadInfo implements Serializable {
    /**
     * Stays 0 unless setId is called, since no constructor sets it. It still takes part in equals
     * and hashCode.
     */
    private int id;
    private String videoId;
    private int progress;
    /**
     * getStatusInfo treats 100, 200, 300 and 400 as waiting, downloading, paused and downloaded.
     * Any other value reads as failed.
     */
    private int status;
    // 标题
    private String title;
    private long currentPosition;
    private String downloadUrl;

    /**
     * Constructors without a definition parameter store -1 here.
     */
    private int definition;
    private Date createTime;
    private long start;
    private long end;
	private String jie_data;
	private String xuhao;
	private String video_title;
	private String user;
	private String isfree;
	/**
	 * Null until set. getProgressText replaces null with a default string the first time it is
	 * read.
	 */
	private String progressText;//下载进度
	private String duration;//视频时长
	private String vid;//vid（视频id）
	private String courseduration;//课程总时长
	private String courseTime;//上次学习时间
	private int is_play;//是否播放学习
	private int is_favor;//是否收藏
	private String imageurl;
	private String coursetitle;
	private String hasExercises;
	private String zhangid;
	private String jieid;
	private String showTagName;

	public String getShowTagName() {
		return showTagName;
	}

	public void setShowTagName(String showTagName) {
		this.showTagName = showTagName;
	}

	/**
	 * Leaves size, user, isfree, progressText, createTime, start and end at their defaults, and
	 * forces definition to -1.
	 */
	public DownloadInfo(String jie_data, String xuhao, String hasExercises, String zhangid, String jieid, String
			imageurl, String coursetitle, String videoId, String title, String video_title, int progress, String vid, String courseduration, String duration, int status, int is_play, String courseTime, int is_favor, String showTagName) {
		this.jie_data = jie_data;
		this.xuhao = xuhao;
		this.hasExercises = hasExercises;
		this.zhangid = zhangid;
		this.jieid = jieid;
		this.imageurl = imageurl;
		this.coursetitle = coursetitle;
		this.videoId = videoId;
		this.title = title;
		this.video_title = video_title;
		this.progress = progress;
		this.definition = -1;
		this.vid = vid;
		this.courseduration = courseduration;
		this.duration = duration;
		this.status = status;
		this.is_play = is_play;
		this.courseTime = courseTime;
		this.is_favor = is_favor;
		this.showTagName = showTagName;
	}

	private long size;
	/**
	 * Same as the previous constructor, but also records size and user.
	 */
	public DownloadInfo(String jie_data, String xuhao, String hasExercises, String zhangid, String jieid, String
			imageurl, String coursetitle, String videoId, String title, String video_title, int progress, String vid, String courseduration, String duration, int status, int is_play, String courseTime, int is_favor, String showTagName, long size, String user) {
		this.jie_data = jie_data;
		this.xuhao = xuhao;
		this.hasExercises = hasExercises;
		this.zhangid = zhangid;
		this.jieid = jieid;
		this.imageurl = imageurl;
		this.coursetitle = coursetitle;
		this.videoId = videoId;
		this.title = title;
		this.video_title = video_title;
		this.progress = progress;
		this.definition = -1;
		this.vid = vid;
		this.courseduration = courseduration;
		this.duration = duration;
		this.status = status;
		this.is_play = is_play;
		this.courseTime = courseTime;
		this.is_favor = is_favor;
		this.showTagName = showTagName;
		this.size = size;
		this.user = user;
	}

	public int getIs_favor() {
		return is_favor;
	}

	public void setIs_favor(int is_favor) {
		this.is_favor = is_favor;
	}

	public String getHasExercises() {
		return hasExercises;
	}

	public void setHasExercises(String hasExercises) {
		this.hasExercises = hasExercises;
	}

	public String getZhangid() {
		return zhangid;
	}

	public void setZhangid(String zhangid) {
		this.zhangid = zhangid;
	}

	public String getJieid() {
		return jieid;
	}

	public void setJieid(String jieid) {
		this.jieid = jieid;
	}

	public int getIs_play() {
		return is_play;
	}

	public void setIs_play(int is_play) {
		this.is_play = is_play;
	}

	public String getCourseduration() {
		return courseduration;
	}

	public void setCourseduration(String courseduration) {
		this.courseduration = courseduration;
	}

	public String getCourseTime() {
		return courseTime;
	}

	public void setCourseTime(String courseTime) {
		this.courseTime = courseTime;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getCoursetitle() {
		return coursetitle;
	}

	public void setCoursetitle(String coursetitle) {
		this.coursetitle = coursetitle;
	}

	public String getIsfree() {
		return isfree;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	public String getJie_data() {
		return jie_data;
	}

	public void setJie_data(String jie_data) {
		this.jie_data = jie_data;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getXuhao() {
		return xuhao;
	}

	public void setXuhao(String xuhao) {
		this.xuhao = xuhao;
	}

	public String getVideo_title() {
		return video_title;
	}

	public void setVideo_title(String video_title) {
		this.video_title = video_title;
	}

	/**
	 * @param status
	 *            The status to set.
	 */
	public void setStatus(int status) {
		// No range check is done, so an unknown code is stored as-is and later shows as failed in
		// getStatusInfo.
		this.status = status;

	}

    /**
     * Sets only the identity, status, byte range and creation time. progress stays 0 and all
     * course metadata stays null.
     */
    public DownloadInfo(String videoId, String title, int status, long start, long end, Date createTime) {
        this.videoId = videoId;
        this.title = title;
        this.status = status;
        this.createTime = createTime;
        this.definition = -1;
        this.start = start;
        this.end = end;
    }

    /**
     * Delegates first, then overwrites the -1 default with the given definition.
     */
    public DownloadInfo(String videoId, String title, int status, long start, long end, Date createTime, int definition) {
        this(videoId, title, status, start, end, createTime);
        this.definition = definition;
    }

	/**
	 * This is the base that the two longest constructors delegate to. It takes definition from the
	 * caller but does not set showTagName, size or createTime.
	 */
	public DownloadInfo(String jie_data, String xuhao, String hasExercises, String zhangid, String jieid, String
			imageurl, String coursetitle, String videoId, String title, String video_title, int progress, String vid, String courseduration, String duration, int status, int is_play, String courseTime, int is_favor, int definition, String user) {
		this.jie_data = jie_data;
		this.xuhao = xuhao;
		this.hasExercises = hasExercises;
		this.zhangid = zhangid;
		this.jieid = jieid;
		this.imageurl = imageurl;
		this.coursetitle = coursetitle;
		this.videoId = videoId;
		this.title = title;
		this.video_title = video_title;
		this.progress = progress;
		this.definition = definition;
		this.vid = vid;
		this.courseduration = courseduration;
		this.duration = duration;
		this.status = status;
		this.is_play = is_play;
		this.courseTime = courseTime;
		this.is_favor = is_favor;
		this.user = user;
	}

	/**
	 * 添加下载中间对象
	 */
	public DownloadInfo(String isfree, String jie_data,String user, String xuhao, String hasExercises, String zhangid, String jieid, String
			imageurl, String coursetitle, String videoId, String title, int progress, String progressText, int status,
                        Date createTime, String video_title, int definition, String courseTime, String vid, String courseduration, String duration, int is_play, int is_favor, String showTagName) {
		// The arguments are reordered from this constructor's own parameter order (isfree,
		// jie_data, user, ...) into the base constructor's order. Any new parameter has to be
		// placed correctly in both.
		this(jie_data,xuhao,hasExercises,zhangid,jieid,imageurl,coursetitle,videoId, title,video_title, progress,vid,courseduration,
				duration,status,is_play,courseTime,is_favor,definition,user);
		this.isfree = isfree;
		this.progressText = progressText;
        this.createTime = createTime;
		this.showTagName = showTagName;
    }

	public DownloadInfo(String isfree, String jie_data,String user, String xuhao, String hasExercises, String zhangid, String jieid, String
			imageurl, String coursetitle, String videoId, String title, int progress, String progressText, int status,
						Date createTime, String video_title, int definition, String courseTime, String vid, String courseduration, String duration, int is_play, int is_favor, String showTagName, long size) {
		// Identical to the previous delegation, and the body then also stores size.
		this(jie_data,xuhao,hasExercises,zhangid,jieid,imageurl,coursetitle,videoId, title,video_title, progress,vid,courseduration,
				duration,status,is_play,courseTime,is_favor,definition,user);
		this.isfree = isfree;
		this.progressText = progressText;
		this.createTime = createTime;
		this.showTagName = showTagName;
		this.size = size;
	}




    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getProgressText() {
		// The default is written back into the field, so reading the getter changes the object.
		// Two objects that both have a null progressText are equal. After calling
		// a.getProgressText(), a holds "0M / 0M" and b still holds null, so a.equals(b) becomes
		// false and their hash codes differ.
		if (progressText==null){
			progressText = "0M / 0M";
		}
		return progressText;
	}

	public void setProgressText(String progressText) {
		this.progressText = progressText;
	}

    public String getStatusInfo() {
        String statusInfo = "";
        switch (status) {
            case 100:
                statusInfo = "等待中";
                break;
            case 200:
                statusInfo = "下载中";
                break;
            case 300:
                statusInfo = "暂停中";
                break;
            case 400:
                statusInfo = "已下载";
                break;
            default:
                statusInfo = "下载失败";
                break;
        }
        return statusInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (o == null)
            return false;
        // Comparing exact classes means a subclass instance never equals a DownloadInfo, even when
        // all fields match.
        if (o.getClass() != this.getClass())
            return false;

        DownloadInfo other = (DownloadInfo) o;
        // id, progress, status and definition must all match.
        // After that, videoId, title, video_title, progressText and createTime must all be equal,
        // with two nulls counting as equal.
        return (this.id == other.id && this.progress == other.progress && this.status == other.status
                && this.definition == other.definition)
                && (this.videoId == other.videoId || (this.videoId != null && this.videoId.equals(other.videoId)))
                && (this.title == other.title || (this.title != null && this.title.equals(other.title)))
                && (this.video_title == other.video_title || (this.video_title != null && this.video_title.equals(other.video_title)))
                && (this.progressText == other.progressText || (this.progressText != null && this.progressText.equals(other.progressText)))
                && (this.createTime == other.createTime || (this.createTime != null && this.createTime
                .equals(other.createTime)));
    }

    @Override
    public int hashCode() {
        // The hash mixes each field as 31 * result + value. With id 0, progress 0, status 100,
        // definition -1 and every object field null, it gives ((7*31+0)*31+0)*31+100, then *31-1,
        // then four more *31 steps. videoId is compared in equals but left out of the hash. Equal
        // objects still get equal hashes, but records that differ only in videoId collide.
        int result = 7;
        result = 31 * result + this.id;
        result = 31 * result + this.progress;
        result = 31 * result + this.status;
        result = 31 * result + this.definition;
        result = 31 * result + (this.title == null ? 0 : this.title.hashCode());
        result = 31 * result + (this.video_title == null ? 0 : this.video_title.hashCode());
        result = 31 * result + (this.progressText == null ? 0 : this.progressText.hashCode());
        result = 31 * result + (this.createTime != null ? this.createTime.hashCode() : 0);
        return result;
    }

    /**
     * 获得开始位置
     */
    public long getStart() {
        return start;
    }

    /**
     * 设置开始位置
     */
    public DownloadInfo setStart(long start) {
        // Returns this so a range can be set in one chain, for example
        // info.setStart(0).setEnd(1023).
        this.start = start;
        return this;
    }

    /**
     * 获得结束位置
     */
    public long getEnd() {
        return end;
    }

    /**
     * 设置结束位置
     */
    public DownloadInfo setEnd(long end) {
        // No check ties end to start. An end below start is stored as given.
        this.end = end;
        return this;
    }
}
