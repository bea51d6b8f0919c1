/*
 * Holds one collected course as a top-level, expandable entry of a multi-type list, with item type
 * 0, whose children are section beans of type 1. Two getters normalise their fields: the cover
 * address gains an "http:" prefix and a missing duration becomes an empty string, each written
 * back into the field. getSectionCount prefers the size of the jies list over the stored count
 * whenever that list has entries.
 */
package com.ixneren.dxkt.modules.personal.domain;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyCollectItemCourseBean extends AbstractExpandableItem<MyCollectItemSectionBean> implements MultiItemEntity {
    private String id;
    private String video_title;
    private String cover_big_id;
    private String duration;
    private int kctype;//1直播 3广播 4 视频
    private int sectionCount;//课程下面有章节的个数
    private int jie_count;
    private int live_time_state;//0回放 1直播
    private String broadcast_time;
    private String broadcast_endtime;
    private int is_buy;
    private int isfree;
    private long expire_time;
    private int expire_type;
    private long uctime;//加入时间
    private String show_tag_name;
    public int getJie_count() {
        return jie_count;
    }

    public void setJie_count(int jie_count) {
        this.jie_count = jie_count;
    }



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

    public String getCover_big_id() {
        if(!TextUtils.isEmpty(cover_big_id) && !cover_big_id.startsWith("http")){
            cover_big_id = "http:"+cover_big_id;
        }
        return cover_big_id;
    }

    public void setCover_big_id(String cover_big_id) {
        this.cover_big_id = cover_big_id;
    }

    public String getDuration() {
        // Null or empty becomes "" and is stored, so callers never get null from this getter.
        if(TextUtils.isEmpty(duration)){
            duration = "";
        }
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getKctype() {
        return kctype;
    }

    public void setKctype(int kctype) {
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
        // With three entries in jies this returns 3 even if sectionCount says 5; the stored count
        // is used only when jies is null or empty.
        if(jies !=null && jies.size() > 0) return jies.size();
        return sectionCount;
    }

    /**
     * Section list used by getSectionCount.
     */
    private List<MyCollectItemSectionBean> jies;

    public List<MyCollectItemSectionBean> getJies() {
        return jies;
    }

    public void setJies(List<MyCollectItemSectionBean> jies) {
        this.jies = jies;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getIsfree() {
        return isfree;
    }

    public void setIsfree(int isfree) {
        this.isfree = isfree;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public int getExpire_type() {
        return expire_type;
    }

    public void setExpire_type(int expire_type) {
        this.expire_type = expire_type;
    }

    public long getUctime() {
        return uctime;
    }

    public void setUctime(long uctime) {
        this.uctime = uctime;
    }

    public String getShow_tag_name() {
        return show_tag_name;
    }

    public void setShow_tag_name(String show_tag_name) {
        this.show_tag_name = show_tag_name;
    }

    @Override
    public int getItemType() {
        // Type 0 marks a course row, distinct from the section bean's type 1, so the list can pick
        // a different layout per type.
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 0 places the course at the top of the expandable hierarchy.
        return 0;
    }
}
