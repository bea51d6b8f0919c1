/*
 * Renders one lesson row of a course catalogue. It picks a status tag, icon, colours and info line
 * from the lesson type and from its start and end times, which are compared as epoch seconds
 * against the current clock. convert resets each view it may change, then takes exactly one status
 * branch. setInfo builds the info line from a time string and the teacher's name. The attach and
 * detach hooks stop and restart the spectrum animation, so it runs only on rows that are on screen
 * and were bound as live.
 */
package com.ixneren.dxkt.modules.coursedetail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.support.v7.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.modules.coursedetail.bean.XbkCatalogBean
import com.ixneren.dxkt.modules.home.view.LiveSpectrumView
import com.valtarix.ixneren.R

/**
 * 课程详情 课程目录 xbk
 */
class XbkCatalogAdapter(layoutResId: Int, data: List<XbkCatalogBean.Data.Children>?) : BaseQuickAdapter<XbkCatalogBean.Data.Children, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: XbkCatalogBean.Data.Children?) {
        val iv_play_or_lock = helper.getView<ImageView>(R.id.iv_play_or_lock)
        val tv_title = helper.getView<TextView>(R.id.tv_title)
        val cv_tag = helper.getView<CardView>(R.id.cv_tag)
        val tv_tag = helper.getView<TextView>(R.id.tv_tag)
        val tv_info = helper.getView<TextView>(R.id.tv_info)

        val tv_record = helper.getView<TextView>(R.id.tv_record)
        val rl_play_anim = helper.getView<RelativeLayout>(R.id.rl_play_anim)
        val lsv = helper.getView<LiveSpectrumView>(R.id.lsv)

        if (item == null) return

        // These resets undo whatever a previous binding set, because only some branches below
        // change the icon, animation, colours or record text.
        tv_title.text = item.title
        cv_tag.visibility = View.VISIBLE
        iv_play_or_lock.visibility = View.VISIBLE
        rl_play_anim.visibility = View.GONE
        tv_title.setTextColor(mContext.resources.getColor(R.color.color_33))
        tv_info.setTextColor(mContext.resources.getColor(R.color.color_66))
        tv_record.text = ""

        // A coach_type of "1" takes the live path; any other value, null included, is shown as
        // offline teaching.
        if (item.coach_type == "1"){ //直播
            // A missing or non-positive start time counts as not yet scheduled: lock icon, grey
            // tag and no info line.
            if (item.start_time.isNullOrEmpty() || item.start_time.toLong() <= 0){
                iv_play_or_lock.setImageResource(R.drawable.course_detail_lock)
                cv_tag.setCardBackgroundColor(mContext.resources.getColor(R.color.color_969696))
                tv_tag.text = "等待预约"
                tv_tag.setTextColor(mContext.resources.getColor(R.color.white))
                tv_info.text = ""
            } else if (System.currentTimeMillis()/1000 < item.start_time.toLong() && MyTimeUtils.isToday(item.start_time.toLong())){
                iv_play_or_lock.setImageResource(R.drawable.course_detail_lock)
                cv_tag.setCardBackgroundColor(mContext.resources.getColor(R.color.color_FAB820))
                tv_tag.text = "今日直播"
                tv_tag.setTextColor(mContext.resources.getColor(R.color.color_33))
                setInfo(tv_info,item.teacher,MyTimeUtils.TimeStamp2date("MM月dd日(EEE)HH:mm",item.start_time.toLong()))
            } else if (System.currentTimeMillis()/1000 < item.start_time.toLong()
                    && !MyTimeUtils.isToday(item.start_time.toLong())){
                iv_play_or_lock.setImageResource(R.drawable.course_detail_lock)
                cv_tag.setCardBackgroundColor(mContext.resources.getColor(R.color.color_969696))
                tv_tag.text = "即将直播"
                tv_tag.setTextColor(mContext.resources.getColor(R.color.white))
                setInfo(tv_info,item.teacher,MyTimeUtils.TimeStamp2date("MM月dd日(EEE)HH:mm",item.start_time.toLong()))
            } else if (System.currentTimeMillis()/1000 > item.start_time.toLong()
                    && System.currentTimeMillis()/1000 < item.end_time.toLong()){
                // Strictly between start and end, the icon gives way to the spectrum animation and
                // the title and info turn green. If the current second equals start_time or
                // end_time, no live comparison holds and the row falls to the ended branch.
                iv_play_or_lock.visibility = View.GONE
                rl_play_anim.visibility = View.VISIBLE
                // Started through post, so it runs after this bind returns; the attach hook can
                // also start it and checks isPlaying first.
                lsv.post {
                    lsv.statAnim()
                }
                cv_tag.setCardBackgroundColor(mContext.resources.getColor(R.color.color_FF5B42))
                tv_tag.text = "直播中"
                tv_tag.setTextColor(mContext.resources.getColor(R.color.white))
                tv_title.setTextColor(mContext.resources.getColor(R.color.color_1CB877))
                tv_info.setTextColor(mContext.resources.getColor(R.color.color_1CB877))
                setInfo(tv_info,item.teacher,MyTimeUtils.TimeStamp2date("MM月dd日(EEE)HH:mm",item.start_time.toLong()))
            } else {
                // Past lessons show the play icon; a non-empty replay_id decides between a replay
                // tag with a resume hint and a plain ended tag.
                iv_play_or_lock.setImageResource(R.drawable.course_detail_play)
                if (!item.replay_id.isNullOrEmpty()){
                    cv_tag.setCardBackgroundColor(mContext.resources.getColor(R.color.color_F2F5F7))
                    tv_tag.text = "回放"
                    tv_tag.setTextColor(mContext.resources.getColor(R.color.color_66))
                    // replay_time is appended after a space only when present, e.g. "03月05日 45分钟";
                    // a null replay_time appends nothing.
                    setInfo(tv_info,item.teacher,MyTimeUtils.TimeStamp2date("MM月dd日",item.start_time.toLong()) + (if(item.replay_time.isNullOrEmpty()) "" else " ") + (item.replay_time ?: ""))

                    tv_record.text = ""
                    // A positive video_to adds resume text formatted by
                    // MyTimeUtils.secondsToMinute; zero or a negative value leaves it blank.
                    if (item.video_to > 0){
                        tv_record.text = "上次观看至"+MyTimeUtils.secondsToMinute(item.video_to)
                    }

                }else{
                    cv_tag.setCardBackgroundColor(mContext.resources.getColor(R.color.color_F2F5F7))
                    tv_tag.text = "已结束"
                    tv_tag.setTextColor(mContext.resources.getColor(R.color.color_66))
                    // Here replay_time alone takes the place of the time part of the info line.
                    setInfo(tv_info,item.teacher,item.replay_time)
                }
            }
        }else { //面授
            // Without a positive start time the offline row shows the tag with empty info.
            cv_tag.setCardBackgroundColor(mContext.resources.getColor(R.color.color_969696))
            tv_tag.text = "线下面授"
            tv_tag.setTextColor(mContext.resources.getColor(R.color.white))
            if (item.start_time != null && item.start_time.toLong() > 0){
                setInfo(tv_info,item.teacher,MyTimeUtils.TimeStamp2date("MM月dd日(EEE)HH:mm",item.start_time.toLong()))
            } else {
                tv_info.text = ""
            }
        }

    }

    /**
     * With a teacher name, a time that is null, empty or "0" gives just the name, and any other
     * time gives "time | name", for example "03月05日 | name". Without a name the time is shown
     * alone, so an empty time leaves blank text and "0" shows as 0.
     */
    private fun setInfo(textView: TextView,teacher : XbkCatalogBean.Data.Children.Teacher? ,time: String?) {
        var infostr = ""
        var teacherStr = teacher?.name ?: ""
        if (teacherStr.isNotEmpty()){
            if (time.isNullOrEmpty() || "0".equals(time)){
                infostr = teacherStr
                textView.text = infostr
                return
            }else{
                infostr = time + " | " + teacherStr
            }
        }else{
            // With neither teacher nor time the text view is cleared.
            if (time == null ) {
                textView.text = ""
                return
            }
            infostr = time
        }
        textView.text = infostr
    }


    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)

        // Stops a running animation when the row leaves the screen; the null check lets holders
        // without this view pass through.
        val lsv = holder.getView<LiveSpectrumView>(R.id.lsv)
        if (lsv != null && lsv.isPlaying){
            lsv.stopAnim()
        }

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)

        val rl_play_anim = holder.getView<RelativeLayout>(R.id.rl_play_anim)
        val lsv = holder.getView<LiveSpectrumView>(R.id.lsv)

        // Restarts only rows whose animation container the live branch of convert made visible and
        // that are not already animating.
        if (rl_play_anim != null && lsv != null && !lsv.isPlaying && rl_play_anim.visibility == View.VISIBLE){
            lsv.statAnim()
        }

    }
}
