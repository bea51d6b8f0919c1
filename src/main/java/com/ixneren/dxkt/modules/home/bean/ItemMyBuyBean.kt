/*
 * Models one item record with live-broadcast timing and room fields, section progress counts and
 * an optional teacher list, made Parcelable so the whole nested tree can travel in an Intent or
 * Bundle.
 */
package com.ixneren.dxkt.modules.home.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the parcel code from these constructor properties, so each nested bean must be
 * Parcelable too.
 */
@Parcelize
data class ItemMyBuyBean(val id: String, val kctype: String, val title: String, val cover_big_id: String?, val big_img: String?, val broadcast_time: Long,val broadcast_endtime:Long,val live_platform:Int,val live_type:Int,val live_room_id:String?,val live_playback_url:String?,val live_sdk_id:String?,val live_student_client_token:String?,
                         val total_jie_count: Int, val learned_jie_count: Int, val show_tag_name: String?,
                         val latest_study_section: LatestStudyBean?, val current_section: CurSecBean?,
                         val is_zhiding: Int, val is_welfare: Int,
                         val teachers: ArrayList<TeacherBean>?):Parcelable{
    /**
     * Only name is a var, and changing it also changes the equals and hashCode results of this
     * teacher and of the parent item.
     */
    @Parcelize
    data class TeacherBean constructor(var name:String?,val id:Int,val head_img4:String?,val head_img5:String?):Parcelable
     @Parcelize
     data class LatestStudyBean constructor(val id:String?, val title:String?, val video_id:String?):Parcelable
     @Parcelize
     data class CurSecBean constructor(val id:String?, val kctype:String?, val title:String?)  : Parcelable
}
