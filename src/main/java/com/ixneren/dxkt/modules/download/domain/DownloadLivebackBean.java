/*
 * Holds the data for one live-replay download: the replay URL, the chapter and section ids, titles
 * and order, the room and SDK ids, the local file path, expiry, tag name, duration, size, course
 * image, purchase flag and user id. Each field is a plain value with a getter and setter pair and
 * no checks. Three constructors fill different sets of fields. The no-argument constructor lets a
 * caller fill the bean later through setters.
 */
package com.ixneren.dxkt.modules.download.domain;

public class DownloadLivebackBean {

	/**
	 * Fields are package-private, so code in the same package can read and write them directly
	 * without going through the setters.
	 */
	String liveback_url;
	String live_title;
	String live_id;
	String section_id;
	String chapter_id;
	String section_title;
	String chapter_title;
	/**
	 * Chapter and section order are stored as strings, so a comparison that does not parse them is
	 * textual; for example "10" sorts before "9".
	 */
	String chapter_order;
	String section_order;
	String live_room_id;
	String live_sdk_id;
	String vod_id;
	String localPath;
	String expire_time;
	String show_tag_name;

	String courseImgUrl;
	/**
	 * id is a boxed Long and stays null unless the id-taking constructor or setId sets it, while
	 * isBuy and uid default to 0.
	 */
	Long id;
	int isBuy;
	int uid;

	String duration;
	/**
	 * size stays 0 when the first constructor or the no-argument constructor builds the bean,
	 * until setSize is called.
	 */
	long size;
	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}




	/**
	 * vod_id is the second argument, right after the URL, even though it is declared later; id is
	 * left null and size 0.
	 */
	public DownloadLivebackBean(String liveback_url, String vod_id, String live_title, String live_id, String section_id, String chapter_id,
			String section_title, String chapter_title, String chapter_order, String section_order, String live_room_id, String live_sdk_id,
			String localPath, String expire_time, int isBuy,
								int uid,String show_tag_name,String duration,String courseImgUrl) {
		this.liveback_url = liveback_url;
		this.live_title = live_title;
		this.live_id = live_id;
		this.section_id = section_id;
		this.chapter_id = chapter_id;
		this.section_title = section_title;
		this.chapter_title = chapter_title;
		this.chapter_order = chapter_order;
		this.section_order = section_order;
		this.live_room_id = live_room_id;
		this.live_sdk_id = live_sdk_id;
		this.vod_id = vod_id;
		this.localPath = localPath;
		this.expire_time = expire_time;
		this.isBuy=isBuy;
		this.uid=uid;
		this.show_tag_name=show_tag_name;
		this.duration=duration;
		this.courseImgUrl=courseImgUrl;
	}

	/**
	 * Same argument order as the constructor above, with size added as the last argument.
	 */
	public DownloadLivebackBean(String liveback_url, String vod_id, String live_title, String live_id, String section_id, String chapter_id,
								String section_title, String chapter_title, String chapter_order, String section_order, String live_room_id, String live_sdk_id,
								String localPath, String expire_time, int isBuy,
								int uid,String show_tag_name,String duration,String courseImgUrl,long size) {
		this.liveback_url = liveback_url;
		this.live_title = live_title;
		this.live_id = live_id;
		this.section_id = section_id;
		this.chapter_id = chapter_id;
		this.section_title = section_title;
		this.chapter_title = chapter_title;
		this.chapter_order = chapter_order;
		this.section_order = section_order;
		this.live_room_id = live_room_id;
		this.live_sdk_id = live_sdk_id;
		this.vod_id = vod_id;
		this.localPath = localPath;
		this.expire_time = expire_time;
		this.isBuy=isBuy;
		this.uid=uid;
		this.show_tag_name=show_tag_name;
		this.duration=duration;
		this.courseImgUrl=courseImgUrl;
		this.size=size;
	}

	/**
	 * The argument order differs from the other two constructors: id comes first, size comes
	 * before courseImgUrl, and isBuy and uid move to the end, so arguments written for one
	 * constructor cannot be reused as-is for another.
	 */
	public DownloadLivebackBean(Long id, String liveback_url, String vod_id, String live_title, String live_id, String section_id, String chapter_id,
			String section_title, String chapter_title, String chapter_order, String section_order, String live_room_id, String live_sdk_id,
			String localPath, String expire_time, 
			String show_tag_name, String duration, long size, String courseImgUrl,
								int isBuy, int uid) {
		this.id = id;
		this.liveback_url = liveback_url;
		this.vod_id = vod_id;
		this.live_title = live_title;
		this.live_id = live_id;
		this.section_id = section_id;
		this.chapter_id = chapter_id;
		this.section_title = section_title;
		this.chapter_title = chapter_title;
		this.chapter_order = chapter_order;
		this.section_order = section_order;
		this.live_room_id = live_room_id;
		this.live_sdk_id = live_sdk_id;
		this.localPath = localPath;
		this.expire_time = expire_time;
		this.show_tag_name = show_tag_name;
		this.duration = duration;
		this.size = size;
		this.courseImgUrl=courseImgUrl;
		this.isBuy=isBuy;
		this.uid=uid;
	}

	/**
	 * Leaves every reference field null and every number 0 until setters fill them.
	 */
	public DownloadLivebackBean() {
	}

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getLiveback_url() {
		return liveback_url;
	}
	public void setLiveback_url(String liveback_url) {
		this.liveback_url = liveback_url;
	}
	public String getVod_id() {
		return vod_id;
	}
	public void setVod_id(String vod_id) {
		this.vod_id = vod_id;
	}
	public String getLive_title() {
		return live_title;
	}
	public void setLive_title(String live_title) {
		this.live_title = live_title;
	}
	public String getLive_id() {
		return live_id;
	}
	public void setLive_id(String live_id) {
		this.live_id = live_id;
	}
	public String getSection_id() {
		return section_id;
	}
	public void setSection_id(String section_id) {
		this.section_id = section_id;
	}
	public String getChapter_id() {
		return chapter_id;
	}
	public void setChapter_id(String chapter_id) {
		this.chapter_id = chapter_id;
	}
	public String getSection_title() {
		return section_title;
	}
	public void setSection_title(String section_title) {
		this.section_title = section_title;
	}
	public String getChapter_title() {
		return chapter_title;
	}
	public void setChapter_title(String chapter_title) {
		this.chapter_title = chapter_title;
	}
	public String getChapter_order() {
		return chapter_order;
	}
	public void setChapter_order(String chapter_order) {
		this.chapter_order = chapter_order;
	}
	public String getSection_order() {
		return section_order;
	}
	public void setSection_order(String section_order) {
		this.section_order = section_order;
	}
	public String getLive_room_id() {
		return live_room_id;
	}
	public void setLive_room_id(String live_room_id) {
		this.live_room_id = live_room_id;
	}
	public String getLive_sdk_id() {
		return live_sdk_id;
	}
	public void setLive_sdk_id(String live_sdk_id) {
		this.live_sdk_id = live_sdk_id;
	}
	public String getLocalPath() {
		return localPath;
	}
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	public String getExpire_time() {
		return expire_time;
	}
	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}

	public int getIsBuy() {
		return isBuy;
	}

	public void setIsBuy(int isBuy) {
		this.isBuy = isBuy;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getShow_tag_name() {
		return show_tag_name;
	}

	public void setShow_tag_name(String show_tag_name) {
		this.show_tag_name = show_tag_name;
	}

	public String getCourseImgUrl() {
		return courseImgUrl;
	}

	public void setCourseImgUrl(String courseImgUrl) {
		this.courseImgUrl = courseImgUrl;
	}
}
