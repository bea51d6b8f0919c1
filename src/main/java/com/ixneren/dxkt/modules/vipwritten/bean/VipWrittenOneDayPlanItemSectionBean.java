/*
 * Holds one lesson entry for a one-day plan list as a flat set of string, int and long properties
 * with plain getters and setters, and reports itself as item type 1 to a multi-item adapter. It
 * can be passed between Android components in a Parcel. writeToParcel writes all twenty-three
 * fields in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order. No other constructor is declared, so there is no public
 * no-argument constructor.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VipWrittenOneDayPlanItemSectionBean implements MultiItemEntity, Parcelable {
    /**
     * Always returns 1, so a multi-item adapter maps every instance to the one layout registered
     * for type 1, whatever the field values hold.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Ids, times and durations are kept as raw strings exactly as set; nothing here parses or
     * checks them, so any caller needing numbers or dates must convert them itself.
     */
    private String id;
    private String video_id;
    private String zhangid;
    private String video_title;
    private String kctype;
    private String broadcast_time;
    private String broadcast_endtime;
    private String duration;
    private String teacher_name;
    /**
     * An int that stays 0 when never set; its meaning is not interpreted anywhere in this class.
     */
    private int study;
    private String live_playback_url;
    private String courseImg;
    private String courseTitle;
    private String courseId;
    private String live_room_id;
    private String live_sdk_id;
    private String live_playback_sdk_id;
    private String live_student_client_token;
    /**
     * Like study, an int defaulting to 0 when unset, and written to the Parcel with writeInt
     * rather than as a string.
     */
    private int live_platform;
    private String userId;
    private String teach_material_file;
    private String show_tag_name;
    /**
     * The only long field, written last with writeLong and read last with readLong, so a size
     * beyond the int range survives a Parcel round trip.
     */
    private long filesize;

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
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

    public String getZhangid() {
        return zhangid;
    }

    public void setZhangid(String zhangid) {
        this.zhangid = zhangid;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getKctype() {
        return kctype;
    }

    public void setKctype(String kctype) {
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public int getStudy() {
        return study;
    }

    public void setStudy(int study) {
        this.study = study;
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

    public String getLive_playback_sdk_id() {
        return live_playback_sdk_id;
    }

    public void setLive_playback_sdk_id(String live_playback_sdk_id) {
        this.live_playback_sdk_id = live_playback_sdk_id;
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

    public String getShow_tag_name() {
        return show_tag_name;
    }

    public void setShow_tag_name(String show_tag_name) {
        this.show_tag_name = show_tag_name;
    }

    /**
     * Returns 0 because no field is a file descriptor, the one content kind this flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in declaration order. A Parcel keeps no names, only position and type, so
     * this sequence must match the Parcel constructor step for step. For example, adding a write
     * before study without the matching read there would make readInt pick up the wrong bytes and
     * shift every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.video_id);
        dest.writeString(this.zhangid);
        dest.writeString(this.video_title);
        dest.writeString(this.kctype);
        dest.writeString(this.broadcast_time);
        dest.writeString(this.broadcast_endtime);
        dest.writeString(this.duration);
        dest.writeString(this.teacher_name);
        dest.writeInt(this.study);
        dest.writeString(this.live_playback_url);
        dest.writeString(this.courseImg);
        dest.writeString(this.courseTitle);
        dest.writeString(this.courseId);
        dest.writeString(this.live_room_id);
        dest.writeString(this.live_sdk_id);
        dest.writeString(this.live_playback_sdk_id);
        dest.writeString(this.live_student_client_token);
        dest.writeInt(this.live_platform);
        dest.writeString(this.userId);
        dest.writeString(this.teach_material_file);
        dest.writeString(this.show_tag_name);
        dest.writeLong(this.filesize);
    }

    /**
     * Reads fields in exactly the order and types writeToParcel used; a null string written by
     * writeString comes back as null from readString.
     */
    protected VipWrittenOneDayPlanItemSectionBean(Parcel in) {
        this.id = in.readString();
        this.video_id = in.readString();
        this.zhangid = in.readString();
        this.video_title = in.readString();
        this.kctype = in.readString();
        this.broadcast_time = in.readString();
        this.broadcast_endtime = in.readString();
        this.duration = in.readString();
        this.teacher_name = in.readString();
        this.study = in.readInt();
        this.live_playback_url = in.readString();
        this.courseImg = in.readString();
        this.courseTitle = in.readString();
        this.courseId = in.readString();
        this.live_room_id = in.readString();
        this.live_sdk_id = in.readString();
        this.live_playback_sdk_id = in.readString();
        this.live_student_client_token = in.readString();
        this.live_platform = in.readInt();
        this.userId = in.readString();
        this.teach_material_file = in.readString();
        this.show_tag_name = in.readString();
        this.filesize = in.readLong();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling, so it must keep
     * that name; it simply delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<VipWrittenOneDayPlanItemSectionBean> CREATOR = new Parcelable.Creator<VipWrittenOneDayPlanItemSectionBean>() {
        @Override
        public VipWrittenOneDayPlanItemSectionBean createFromParcel(Parcel source) {
            return new VipWrittenOneDayPlanItemSectionBean(source);
        }

        @Override
        public VipWrittenOneDayPlanItemSectionBean[] newArray(int size) {
            return new VipWrittenOneDayPlanItemSectionBean[size];
        }
    };
}
