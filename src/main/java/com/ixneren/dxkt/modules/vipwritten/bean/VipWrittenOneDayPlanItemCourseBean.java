/*
 * Represents one course in a day plan and also serves as an expandable list entry whose children
 * are the section beans in jie. Its Parcel constructor and writeToParcel handle the same eleven
 * fields in the same order, with the section list going through the section bean's CREATOR. Three
 * getters change what they return: getThumb and getDuration rewrite the stored field when read,
 * and getSectionCount prefers the real size of jie over the stored count.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class VipWrittenOneDayPlanItemCourseBean extends AbstractExpandableItem<VipWrittenOneDayPlanItemSectionBean> implements MultiItemEntity, Parcelable {
    //id
    private String id;
    //课程名称
    private String video_title;
    //课程图片
    private String thumb;
    //课程时长
    private String duration;
    //课节列表
    private List<VipWrittenOneDayPlanItemSectionBean> jie;
    //课程类型
    private String kctype;

    private int live_time_state;//直播状态
    private String broadcast_time;//直播时间
    private String broadcast_endtime;//直播结束时间
    /**
     * A fallback count, reported only while jie is null or empty (see getSectionCount).
     */
    private int sectionCount;

    private String show_tag_name;//展示标签名

    protected VipWrittenOneDayPlanItemCourseBean(Parcel in) {
        id = in.readString();
        video_title = in.readString();
        thumb = in.readString();
        duration = in.readString();
        // createTypedArrayList rebuilds the list with the section bean's CREATOR, matching
        // writeTypedList in writeToParcel.
        jie = in.createTypedArrayList(VipWrittenOneDayPlanItemSectionBean.CREATOR);
        kctype = in.readString();
        live_time_state = in.readInt();
        broadcast_time = in.readString();
        broadcast_endtime = in.readString();
        sectionCount = in.readInt();
        show_tag_name = in.readString();
    }

    /**
     * Static CREATOR the Parcel machinery uses to rebuild courses and typed arrays of them.
     */
    public static final Creator<VipWrittenOneDayPlanItemCourseBean> CREATOR = new Creator<VipWrittenOneDayPlanItemCourseBean>() {
        @Override
        public VipWrittenOneDayPlanItemCourseBean createFromParcel(Parcel in) {
            return new VipWrittenOneDayPlanItemCourseBean(in);
        }

        @Override
        public VipWrittenOneDayPlanItemCourseBean[] newArray(int size) {
            return new VipWrittenOneDayPlanItemCourseBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getThumb() {
        if (!TextUtils.isEmpty(thumb)) {
            if (!thumb.startsWith("http")) {
                thumb = "http:" + thumb;
            }
        }
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDuration() {
        // Null becomes "" and is stored back, so this getter never returns null.
        if (TextUtils.isEmpty(duration)) {
            duration = "";
        }
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getShow_tag_name() {
        return show_tag_name;
    }

    public void setShow_tag_name(String show_tag_name) {
        this.show_tag_name = show_tag_name;
    }

    public String getKctype() {
        return kctype;
    }

    public void setKctype(String kctype) {
        this.kctype = kctype;
    }

    public int getLive_time_state() {
        return live_time_state;
    }

    public void setLive_time_state(int live_time_state) {
        this.live_time_state = live_time_state;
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

    public int getSectionCount() {
        // For example, a jie holding 3 sections returns 3 whatever sectionCount holds, and a null
        // or empty jie returns sectionCount.
        if (null != jie && jie.size() > 0) {
            return jie.size();
        }
        return sectionCount;
    }

    public List<VipWrittenOneDayPlanItemSectionBean> getJie() {
        return jie;
    }

    public void setJie(List<VipWrittenOneDayPlanItemSectionBean> jie) {
        this.jie = jie;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write the fields in the same order the Parcel constructor reads them, including the two
     * ints in their positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(video_title);
        dest.writeString(thumb);
        dest.writeString(duration);
        dest.writeTypedList(jie);
        dest.writeString(kctype);
        dest.writeInt(live_time_state);
        dest.writeString(broadcast_time);
        dest.writeString(broadcast_endtime);
        dest.writeInt(sectionCount);
        dest.writeString(show_tag_name);
    }

    /**
     * Every course reports item type 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 marks courses as top-level entries in the expandable adapter's tree.
     */
    @Override
    public int getLevel() {
        return 0;
    }


}
