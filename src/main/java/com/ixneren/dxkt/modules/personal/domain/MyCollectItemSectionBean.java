/*
 * Holds one section under a collected course, reported as item type 1 so it is laid out
 * differently from the type-0 course rows. Along with its own id, title and timing it carries the
 * parent course's image, title and id, the live-room id, SDK id, client token and platform code, a
 * playback address, and a chapter object, so a row can be opened without going back to its course.
 * Apart from getItemType it is plain getters and setters with no checks.
 */
package com.ixneren.dxkt.modules.personal.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyCollectItemSectionBean implements MultiItemEntity {
    private String id;
    /**
     * Kept apart from id, which is the section's own id.
     */
    private String video_id;
    private String video_title;
    private int kctype;//1直播 3广播 4 视频 仅广播显示
    /**
     * Start and end times are kept as strings here, unlike the long timestamps in the public
     * classroom bean.
     */
    private String broadcast_time;
    private String broadcast_endtime;
    private String live_playback_url;
    /**
     * Copies of the parent course's image, title and id.
     */
    private String courseImg;
    private String courseTitle;
    private String courseId;
    /**
     * Live-room id, SDK id and client token are stored as received and passed on unchanged by
     * their getters.
     */
    private String live_room_id;
    private String live_sdk_id;
    private String live_student_client_token;
    private int live_platform;//1Baijiayun 2live 3Baijiayunlive
    private String userId;//3Baijiayunlive 使用
    /**
     * Order and duration are kept as strings and not parsed in this class.
     */
    private String order;
    private String duration;
    private long uctime;
    /**
     * Chapter this section belongs to, given as its own order and id.
     */
    private ZhangBean zhang;
    private int is_study;//0未开始 1观看中 2已完成
    private int is_buy;//0 未购买 1 已购买
    private String show_tag_name;
    private String teach_material_file;
    private String teacher_names;//讲师名字

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getUctime() {
        return uctime;
    }

    public void setUctime(long uctime) {
        this.uctime = uctime;
    }


    public ZhangBean getZhang() {
        return zhang;
    }

    public void setZhang(ZhangBean zhang) {
        this.zhang = zhang;
    }

    /**
     * Inner, non-static class holding only the chapter's order and id.
     */
    public class ZhangBean{
        private String order;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public int getKctype() {
        return kctype;
    }

    public void setKctype(int kctype) {
        this.kctype = kctype;
    }

    public String getBroadcast_time() {
        return broadcast_time;
    }

    public void setBroadcast_time(String broadcast_time) {
        this.broadcast_time = broadcast_time;
    }

    public String getBroadcast_endtime() {
        return broadcast_endtime;
    }

    public void setBroadcast_endtime(String broadcast_endtime) {
        this.broadcast_endtime = broadcast_endtime;
    }

    public String getLive_playback_url() {
        return live_playback_url;
    }

    public void setLive_playback_url(String live_playback_url) {
        this.live_playback_url = live_playback_url;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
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

    public String getLive_student_client_token() {
        return live_student_client_token;
    }

    public void setLive_student_client_token(String live_student_client_token) {
        this.live_student_client_token = live_student_client_token;
    }

    public int getLive_platform() {
        return live_platform;
    }

    public void setLive_platform(int live_platform) {
        this.live_platform = live_platform;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTeach_material_file() {
        return teach_material_file;
    }

    public void setTeach_material_file(String teach_material_file) {
        this.teach_material_file = teach_material_file;
    }

    public String getTeacher_names() {
        return teacher_names;
    }

    public void setTeacher_names(String teacher_names) {
        this.teacher_names = teacher_names;
    }

    public int getIs_study() {
        return is_study;
    }

    public void setIs_study(int is_study) {
        this.is_study = is_study;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getShow_tag_name() {
        return show_tag_name;
    }

    public void setShow_tag_name(String show_tag_name) {
        this.show_tag_name = show_tag_name;
    }

    @Override
    public int getItemType() {
        // Type 1 tells the multi-type list this is a section row, not a type-0 course row.
        return 1;
    }
}
