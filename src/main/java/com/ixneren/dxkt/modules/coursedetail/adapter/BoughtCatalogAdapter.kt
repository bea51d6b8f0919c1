/*
 * Binds a bought course's catalog into three kinds of list rows: chapter headings, live sessions
 * and recorded video sections. The init block registers layouts for item types 1, 2 and 3, and
 * convert sends each holder to the setter for its type. Live rows work out their status by
 * comparing the current time in seconds with broadcast_time and broadcast_endtime. They also ask
 * one of three download stores, chosen by live_platform, whether the session is saved locally, and
 * build their info line through setInfo. Both section setters may write is_finish = 1 back onto
 * the item, and the attach and detach overrides start and stop the live spectrum animation as rows
 * scroll.
 */
package com.ixneren.dxkt.modules.coursedetail.adapter

import android.content.Intent
import android.support.v7.widget.CardView
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.download.DataSet
import com.ixneren.dxkt.common.utils.download.LivebackDBHlper
import com.ixneren.dxkt.component.database.AliyunDownloadDbHelper
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo
import com.ixneren.dxkt.modules.coursedetail.bean.BoughtCourseMultiItemEntity
import com.ixneren.dxkt.modules.coursedetail.bean.CourseCatalogBean
import com.ixneren.dxkt.modules.coursedetail.ui.CoursePDFActivity
import com.ixneren.dxkt.modules.home.view.LiveSpectrumView
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager
import com.valtarix.ixneren.R

/**
 * @Description: 购买了的课程目录Adapter
 */
class BoughtCatalogAdapter(var activity: BaseActivity, data: MutableList<BoughtCourseMultiItemEntity>?) :
    BaseMultiItemQuickAdapter<BoughtCourseMultiItemEntity, BaseViewHolder>(data) {

    /**
     * The numbers here must match the view types that convert switches on, so a new type needs
     * both a layout registration and a branch below.
     */
    init {
        addItemType(1, R.layout.item_course_detail_catalog_chapter)
        addItemType(2, R.layout.item_course_detail_live_catalog_section)
        addItemType(3, R.layout.item_course_detail_video_catalog_section)
    }

    /**
     * A holder whose view type is not 1, 2 or 3 is left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: BoughtCourseMultiItemEntity?) {
        when (helper.itemViewType) {
            1 -> setChapterData(helper, item)
            2 -> setLiveSectionData(helper, item)
            3 -> setVideoSectionData(helper, item)
        }
    }

    private fun setVideoSectionData(helper: BaseViewHolder, item: BoughtCourseMultiItemEntity?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        val tvRecord = helper.getView<TextView>(R.id.tv_record)
        if (item != null) {
            if (item.data is CourseCatalogBean.Data.Dir.Jielist) {
                // Positions are zero-based, so chapterPos 0 and sectionPos 2 give a title like
                // "1.3 title".
                tvTitle.text = "${item.chapterPos + 1}.${item.sectionPos + 1} ${item.data.video_title}"

                //视频时长
                val downloadInfo = DataSet.getDownloadInfo(item.data.video_id)
                // Only download info with status 400 adds the local prefix; for example, duration
                // "12:30" becomes "本地 | 12:30".
                tvTime.text = (if (downloadInfo != null && downloadInfo.status == 400) "本地 | " else "") + item.data.duration

                // The record text is cleared first so that, when one of the early returns below
                // fires, a reused holder does not keep another row's label.
                tvRecord.text = ""
                if (item.data.is_finish == 1) {    //是否已完成
                    tvRecord.text = "已学完"
                } else {
                    // With no study object, or a video_to that is null or not positive, the method
                    // returns and the record text stays empty.
                    val study = item.data.study ?: return
                    val video_to = study.video_to
                    if (video_to == null || video_to.toLong() <= 0) { //是否有学习记录
                        return
                    }
                    // The finish threshold is the parsed duration minus 10 seconds: a duration
                    // parsing to 600 counts video_to 591 and above as finished. The item is then
                    // flagged finished, so later binds take the first branch without recomputing.
                    if (!item.data.duration.isNullOrEmpty() && MyTimeUtils.durationStrToSec(item.data.duration) > 0 && video_to.toLong() > MyTimeUtils.durationStrToSec(item.data.duration) - 10) { //排除传错duration格式，观看至最后10s内视为学完
                        tvRecord.text = "已学完"
                        item.data.is_finish = 1
                    } else {//已开始学习，未完成
                        tvRecord.text = "上次观看至${MyTimeUtils.secondsToMinute(video_to.toLong())}"
                    }
                }
            }
        }
    }


    private fun setLiveSectionData(helper: BaseViewHolder, item: BoughtCourseMultiItemEntity?) {
        val ivPlayOrLock = helper.getView<ImageView>(R.id.iv_play_or_lock)
        val cvFile = helper.getView<CardView>(R.id.cv_file)
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val cvTag = helper.getView<CardView>(R.id.cv_tag)
        val tvTag = helper.getView<TextView>(R.id.tv_tag)
        val tvInfo = helper.getView<TextView>(R.id.tv_info)
        val tvRecord = helper.getView<TextView>(R.id.tv_record)
        val rlPlayAnim = helper.getView<RelativeLayout>(R.id.rl_play_anim)
        val lsv = helper.getView<LiveSpectrumView>(R.id.lsv)
        if (item != null) {
            if (item.data is CourseCatalogBean.Data.Dir.Jielist) {
                tvTitle.text = "${item.chapterPos + 1}.${item.sectionPos + 1} ${item.data.video_title}"

                //显示pdf图标
                val teach_material_file = item.data.teach_material_file
                // The check is case-sensitive, so a file ending in ".PDF" keeps the icon hidden.
                cvFile.visibility = if (!teach_material_file.isNullOrEmpty() && teach_material_file.endsWith(".pdf")) VISIBLE else GONE

                // Visibility and colours are reset on every bind because the live-now branch hides
                // the play icon and recolours the texts, and holders are reused across rows.
                cvTag.visibility = VISIBLE
                ivPlayOrLock.visibility = VISIBLE
                rlPlayAnim.visibility = GONE
                tvTitle.setTextColor(mContext.resources.getColor(R.color.color_33))
                tvInfo.setTextColor(mContext.resources.getColor(R.color.color_66))

                tvRecord.text = ""
                // live_platform selects the store consulted: "1" looks up by playback URL, "2" the
                // Aliyun database, "3" the tasks manager keyed by the same URL. Any other value
                // counts as not downloaded.
                val live_platform = item.data.live_platform

                //本地判断 是否下载了
                val hasDownload = when (live_platform) {
                    "1" -> LivebackDBHlper.getIntance().getBeanByPlayBackUrl(item.data.live_playback_url) != null
                    "2" -> {
                        // For platform 2 a stored record alone is not enough; its status must be
                        // Complete, and a null bean compares unequal and yields false.
                        val bean = AliyunDownloadDbHelper.getIntance().getBean(item.data.live_playback_url)
                        bean?.mStatus == AliyunDownloadMediaInfo.Status.Complete
                    }
                    "3" -> TasksManager.getImpl().getModelByRecordId(item.data.live_playback_url) != null
                    else -> false
                }

                when {
                    // The branches are tried in order: starts later today, starts later on another
                    // day, strictly between start and end, then anything else. For example, with
                    // broadcast_time 1000, broadcast_endtime 4600 and now 2000, the row shows
                    // "直播中". A now exactly equal to broadcast_time falls through to the playback
                    // branch.
                    System.currentTimeMillis() / 1000 < item.data.broadcast_time.toLong() && MyTimeUtils.isToday(item.data.broadcast_time.toLong()) -> {//今日直播
                        ivPlayOrLock.setImageResource(R.drawable.course_detail_lock)
                        cvTag.setCardBackgroundColor(mContext.resources.getColor(R.color.color_FAB820))
                        tvTag.text = "今日直播"
                        tvTag.setTextColor(mContext.resources.getColor(R.color.color_33))
                        setInfo(tvInfo, hasDownload, item.data.teacher_name, "", MyTimeUtils.TimeStamp2date("MM月dd日(EEE)HH:mm", item.data.broadcast_time.toLong()))
                    }
                    System.currentTimeMillis() / 1000 < item.data.broadcast_time.toLong() && !MyTimeUtils.isToday(item.data.broadcast_time.toLong()) -> {//即将直播
                        ivPlayOrLock.setImageResource(R.drawable.course_detail_lock)
                        cvTag.setCardBackgroundColor(mContext.resources.getColor(R.color.color_969696))
                        tvTag.text = "即将直播"
                        tvTag.setTextColor(mContext.resources.getColor(bokecc.livesdk.R.color.white))
                        setInfo(tvInfo, hasDownload, item.data.teacher_name, "", MyTimeUtils.TimeStamp2date("MM月dd日(EEE)HH:mm", item.data.broadcast_time.toLong()))
                    }
                    System.currentTimeMillis() / 1000 > item.data.broadcast_time.toLong() && System.currentTimeMillis() / 1000 < item.data.broadcast_endtime.toLong() -> {//直播中
                        ivPlayOrLock.visibility = GONE
                        rlPlayAnim.visibility = VISIBLE
                        // post queues statAnim on the view's message queue, so it runs after the
                        // current bind rather than during it.
                        lsv.post { lsv.statAnim() }
                        cvTag.setCardBackgroundColor(mContext.resources.getColor(R.color.color_FF5B42))
                        tvTag.text = "直播中"
                        tvTag.setTextColor(mContext.resources.getColor(bokecc.livesdk.R.color.white))
                        tvTitle.setTextColor(mContext.resources.getColor(R.color.color_1CB877))
                        tvInfo.setTextColor(mContext.resources.getColor(R.color.color_1CB877))
                        setInfo(tvInfo, hasDownload, item.data.teacher_name, "", MyTimeUtils.TimeStamp2date("MM月dd日(EEE)HH:mm", item.data.broadcast_time.toLong()))
                    }
                    else -> {                                                    //回放
                        ivPlayOrLock.setImageResource(R.drawable.course_detail_play)

                        // Without a playback URL the row shows the ended tag and only the
                        // duration, with no start date and no progress text.
                        if (item.data.live_playback_url.isNullOrEmpty()) {      //判断是否回放结束
                            cvTag.setCardBackgroundColor(mContext.resources.getColor(R.color.color_F2F5F7))
                            tvTag.text = "已结束"
                            tvTag.setTextColor(mContext.resources.getColor(R.color.color_66))
                            setInfo(tvInfo, hasDownload, item.data.teacher_name, "", item.data.duration)
                        } else { //有回放
                            cvTag.setCardBackgroundColor(mContext.resources.getColor(R.color.color_F2F5F7))
                            tvTag.text = "回放"
                            tvTag.setTextColor(mContext.resources.getColor(R.color.color_66))
                            // Replay rows add the broadcast date, so with a teacher and a duration
                            // the info reads like "03月05日 45:00 | 张".
                            setInfo(tvInfo, hasDownload, item.data.teacher_name, MyTimeUtils.TimeStamp2date("MM月dd日", item.data.broadcast_time.toLong()), item.data.duration)
                            tvRecord.text = ""
                            if (item.data.is_finish == 1) {    //是否已完成
                                tvRecord.text = "已学完"
                            } else {
                                val study = item.data.study
                                val video_to = study?.video_to
                                if (video_to != null && video_to.toLong() > 0) {    //是否有学习记录
                                    // This uses the same 10-second rule as video rows, and
                                    // likewise writes is_finish back onto the item.
                                    if (!item.data.duration.isNullOrEmpty() && MyTimeUtils.durationStrToSec(item.data.duration) > 0 && video_to.toLong() > MyTimeUtils.durationStrToSec(item.data.duration) - 10) { //排除传错duration格式，观看至最后10s内视为学完
                                        tvRecord.text = "已学完"
                                        item.data.is_finish = 1
                                    } else {//开始学习
                                        tvRecord.text = "上次观看至${MyTimeUtils.secondsToMinute(video_to.toLong())}"
                                    }
                                }
                            }

                        }
                    }
                }

                //查看pdf
                cvFile.setOnClickListener {
                    // The listener is set on every bind whether or not the file card is visible.
                    // It captures this row's item and opens the PDF screen with the section title
                    // and the material file URL as extras.
                    val intent = Intent(activity, CoursePDFActivity::class.java)
                    intent.putExtra("file_name", item.data.video_title)
                    intent.putExtra("file_url", item.data.teach_material_file)
                    activity.startActivity(intent)
                }
            }
        }
    }


    private fun setChapterData(helper: BaseViewHolder, item: BoughtCourseMultiItemEntity?) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        if (item != null) {
            // Chapter rows display only String data; any other payload leaves the title untouched.
            if (item.data is String) {
                tvTitle.text = item.data
            }
        }
    }

    /**
     * Builds "[本地 | ][startTime ]time | teacherName". With no teacher, the text becomes "[本地 |
     * ][startTime ]time", or "[本地 | ][startTime]" if time is null. With no time, the text becomes
     * "[本地 | ][startTime | ]teacherName". For example, isLocal true, startTime "03月05日", time
     * "45:00", teacher "张" gives "本地 | 03月05日 45:00 | 张".
     */
    private fun setInfo(textView: TextView, isLocal: Boolean, teacherName: String?, startTime: String, time: String?) {
        when {
            teacherName.isNullOrEmpty() -> {
                if (time != null) {
                    textView.text = (if (isLocal) "本地 | " else "") + (if (startTime.isNotEmpty()) "$startTime " else "") + time
                } else {
                    textView.text = (if (isLocal) "本地 | " else "") + startTime
                }
            }
            // This branch is reached only when a teacher name is present, so the teacher always
            // ends the text here.
            time.isNullOrEmpty() -> {
                textView.text = (if (isLocal) "本地 | " else "") + (if (startTime.isNotEmpty()) "$startTime | " else "") + teacherName
            }
            else -> {
                textView.text = (if (isLocal) "本地 | " else "") + (if (startTime.isNotEmpty()) "$startTime " else "") + time + " | " + teacherName
            }
        }

    }

    //解决直播条目复用，动画没有停的问题
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        // Stopping on detach keeps a recycled live row from animating while it is off screen or
        // after it has been rebound to another section.
        super.onViewDetachedFromWindow(holder)
        val view = holder.getView<LiveSpectrumView>(R.id.lsv)
        if (view != null && view.isPlaying) {
            view.stopAnim()
        }
    }

    //条目重新显示时，恢复直播中的动画
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        // The null checks let rows whose layout has no animation views pass through without
        // effect.
        super.onViewAttachedToWindow(holder)
        val rlPlayAnim = holder.getView<RelativeLayout>(R.id.rl_play_anim)
        val view = holder.getView<LiveSpectrumView>(R.id.lsv)
        if (rlPlayAnim != null &&
            view != null &&
            !view.isPlaying &&
            rlPlayAnim.visibility==VISIBLE
            ) {
            // The animation restarts only where rl_play_anim is visible, which is the state the
            // live-now branch sets, so rows bound in any other state stay still.
            view.statAnim()
        }
    }
}
