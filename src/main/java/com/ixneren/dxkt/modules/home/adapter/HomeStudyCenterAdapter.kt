/*
 * Binds each course entry into a row of the home study list. Recorded courses (kctype "1") show
 * their progress from learned_count and total_count. Live courses (kctype "2") show their teachers
 * and a state chosen by comparing the current epoch seconds with broadcast_time and
 * broadcast_endtime. For a live course starting within a day, showLiveCountDown attaches a
 * CountDownTimer to the view holder that writes the remaining time into the row and switches it to
 * the live look when it ends. Each timer is kept on its holder, so convert can cancel it when the
 * row is reused, and is also put in countDownMap, so cancelAllTimers can stop every started timer.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.content.Context
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.component.view.GlideRoundTransform
import com.ixneren.dxkt.component.view.RoundBackgroundColorSpan
import com.ixneren.dxkt.modules.mycourse.domain.CourseClassifyBean
import com.valtarix.ixneren.R

import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Description:首页学习区课程列表（录播、直播）的适配器
 */
class HomeStudyCenterAdapter(layoutResId:Int, data:List<CourseClassifyBean.DataBean.ListBean>?, private val context: Context) :
        BaseQuickAdapter<CourseClassifyBean.DataBean.ListBean, HomeStudyCenterAdapter.CountDownViewHolder>(layoutResId, data) {

    /**
     * Timers keyed by the hash code of a row's tv_live_status view; SparseArray.put replaces an
     * existing key, so a rebound row overwrites its previous entry.
     */
    private val countDownMap = SparseArray<CountDownTimer>()
    override fun convert(helper: CountDownViewHolder, item: CourseClassifyBean.DataBean.ListBean) {

        helper.convertView.setBackgroundResource(R.drawable.click_effect)
        // Covers are drawn through GlideRoundTransform(6, 0) and show image_default both while
        // loading and on error.
        val options = RequestOptions()
        options.optionalTransform(GlideRoundTransform(6, 0))
        options.error(R.mipmap.image_default)
        options.placeholder(R.mipmap.image_default)

        //取消复用的条目上旧的倒计时
        if (helper.countDownTimer != null) {
            // Rows are recycled, so a timer started for an earlier item would keep writing its
            // countdown into this row; cancelling it first leaves only a timer that this bind may
            // start below.
            helper.countDownTimer!!.cancel()
        }

        //加载封面图
        if (!TextUtils.isEmpty(item.imgurl)) {
            // A null or empty imgurl loads the default image directly instead of passing Glide an
            // empty URL.
            Glide.with(context).load(item.imgurl).apply(options).into(helper.getView<View>(com.bokecc.livemodule.R.id.iv_course_cover) as ImageView)
        } else {
            Glide.with(context).load(R.mipmap.image_default).apply(options).into(helper.getView<View>(com.bokecc.livemodule.R.id.iv_course_cover) as ImageView)
        }
        if (item.kctype == "1") {//录播课 1-录播 2-直播
            helper.setText(R.id.tv_course_title, item.video_title)
            helper.setGone(R.id.tv_live_status, false)

            // Not started: hides the play icon, clears the content line and shows a green start
            // button.
            if (item.learned_count == 0) {//未学习

                helper.setGone(R.id.iv_play, false)
                helper.setText(R.id.tv_content, "")
                helper.setText(R.id.tv_live_status_right, context.getString(R.string.home_start_study))
                helper.getView<View>(R.id.tv_live_status_right).setBackgroundResource(R.drawable.shape_home_study_green)

            } else if (item.total_count != item.learned_count) {//学习中

                // In progress: learned_count is nonzero and differs from total_count, e.g. 3 of 10
                // learned.
                helper.setVisible(R.id.iv_play, true)
                // When there is no last opened section, tv_content is cleared.
                if (item.last_opened_section != null) {
                    val lastStudySection = item.last_opened_section
                    val parentSequence = lastStudySection.chapter_order//父目录下的序号
                    val selfSequence = lastStudySection.order//本章节[课程]下的序号
                    val name = lastStudySection.video_title//课程名称
                    // The text is the chapter order, a dot, the section order, then the title with
                    // no separator; chapter_order 2, order 3 and title "Intro" give "2.3Intro".
                    helper.setText(R.id.tv_content, "$parentSequence.$selfSequence$name")
                } else {
                    helper.setText(R.id.tv_content, "")
                }

                helper.setText(R.id.tv_live_status_right, context.getString(R.string.home_continue_study))
                val view = helper.getView<View>(R.id.tv_live_status_right)
                view.setBackgroundResource(R.drawable.shape_home_study_yellow)

            } else {//已学完
                // Finished: learned_count equals total_count and is nonzero; the grey button marks
                // the course as done.
                helper.setVisible(R.id.iv_play, true)
                if (item.last_opened_section != null) {
                    val lastStudySection = item.last_opened_section
                    val parentSequence = lastStudySection.chapter_order//父目录下的序号
                    val selfSequence = lastStudySection.order//本章节[课程]下的序号
                    val name = lastStudySection.video_title//课程名称
                    helper.setText(R.id.tv_content, "$parentSequence.$selfSequence$name")
                }

                helper.setText(R.id.tv_live_status_right, context.getString(R.string.home_study_finished))
                helper.getView<View>(R.id.tv_live_status_right).setBackgroundResource(R.drawable.shape_rectangle_color_969696_corner13)
            }

        } else if (item.kctype == "2") {//1-录播 2-直播
            helper.setVisible(R.id.tv_live_status, true)
            helper.setGone(R.id.iv_play, false)
            // Collects the teacher names, each followed by a space, e.g. "A B "; with null
            // teachers the line shows the label alone.
            val teaNames = StringBuffer()
            if (item.teachers != null) {
                val teacherNum = item.teachers.size
                for (j in 0 until teacherNum) {
                    if (null != item.teachers) {
                        teaNames.append(item.teachers[j].name + " ")
                    }
                }
            }
            helper.setText(R.id.tv_content, "主讲：$teaNames")//主讲老师

            // broadcast_time is in epoch seconds, so the current time in milliseconds is divided
            // by 1000 before each comparison.
            if (System.currentTimeMillis() / 1000 < item.broadcast_time.toLong()) { //未开播
                helper.setText(R.id.tv_course_title, item.video_title)
                helper.setText(R.id.tv_live_status_right, context.getString(R.string.home_no_start))
                helper.getView<View>(R.id.tv_live_status_right).setBackgroundResource(R.drawable.shape_rectangle_color_969696_corner13)
                //在倒计时范围内，就显示倒计时
                //一天以上显示时间→一天以内显示“倒计时”并替换时间
                if (item.broadcast_time.toLong() - System.currentTimeMillis() / 1000 < 86400) {
                    showLiveCountDown(helper, item)
                } else {
                    helper.setText(R.id.tv_live_status, MyTimeUtils.TimeStamp2date(context.getString(R.string.home_time_format_yydd_hhmm), item.broadcast_time.toLong()))
                }

            } else if (System.currentTimeMillis() / 1000 >= item.broadcast_time.toLong() && System.currentTimeMillis() / 1000 < item.broadcast_endtime.toLong()) {//直播中

                // Live: broadcast_time <= now < broadcast_endtime.
                helper.setText(R.id.tv_live_status, context.getString(R.string.vip_written_live_playing))

                val sb = SpannableString(context.getString(R.string.vip_written_live_playing) + item.video_title)
                val span = RoundBackgroundColorSpan(context, R.color.being_live_color, context.getString(R.string.vip_written_live_playing), 18f, bokecc.livesdk.R.color.white)
                // The rounded label span covers characters 0 to 4 of the text, where the
                // vip_written_live_playing label was placed in front of the title.
                sb.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                helper.setText(R.id.tv_course_title, sb)

                helper.setText(R.id.tv_live_status_right, context.getString(R.string.home_enter_live_room))
                val view = helper.getView<View>(R.id.tv_live_status_right)
                view.setBackgroundResource(R.drawable.shape_home_study_yellow)

            } else {//已结束
                // Ended: now is at or past broadcast_endtime. A non-empty live_playback_url offers
                // playback; otherwise a grey ended button is shown.
                helper.setText(R.id.tv_live_status, context.getString(R.string.home_live_ended))
                helper.setText(R.id.tv_course_title, item.video_title)
                //有回放的情况下，就查看回放
                if (!TextUtils.isEmpty(item.live_playback_url)) {
                    helper.setText(R.id.tv_live_status_right, context.getString(R.string.home_look_playback))
                    helper.getView<View>(R.id.tv_live_status_right).setBackgroundResource(R.drawable.shape_home_study_green)
                } else {
                    helper.setText(R.id.tv_live_status_right, context.getString(R.string.home_ended))
                    helper.getView<View>(R.id.tv_live_status_right).setBackgroundResource(R.drawable.shape_rectangle_color_969696_corner13)
                }

            }
        } else {
            // Any other kctype shows only the title, with the status and content lines cleared.
            helper.setText(R.id.tv_course_title, item.video_title)
            helper.setGone(R.id.tv_live_status, false)
            helper.setText(R.id.tv_content, "")
        }
    }

    private fun showLiveCountDown(helper: CountDownViewHolder, item: CourseClassifyBean.DataBean.ListBean) {
        // Duration in milliseconds is the start time in ms minus now, ticking once a second; a
        // start 90 minutes away gives 5,400,000 ms.
        helper.countDownTimer = object : CountDownTimer(item.broadcast_time.toLong() * 1000 - System.currentTimeMillis(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Formatting in GMT renders the remaining milliseconds as a plain HH:mm:ss span
                // without a local offset; 5,400,000 ms shows 01:30:00. This is correct only
                // because the caller limits the countdown to under 24 hours.
                val formatter = SimpleDateFormat("HH:mm:ss")
                formatter.timeZone = TimeZone.getTimeZone("GMT+00:00")
                val hms = formatter.format(millisUntilFinished)

                helper.setText(R.id.tv_live_status, "倒计时:" + hms)
            }

            // Switches the row to the same live look that convert gives a broadcasting course,
            // without rebinding the row.
            override fun onFinish() {
                //重新更新显示状态
                val sb = SpannableString(context.getString(R.string.vip_written_live_playing) + item.video_title)
                val span = RoundBackgroundColorSpan(context, R.color.being_live_color, context.getString(R.string.vip_written_live_playing), 18f, bokecc.livesdk.R.color.white)
                sb.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                helper.setText(R.id.tv_live_status, context.getString(R.string.vip_written_live_playing))
                helper.setText(R.id.tv_course_title, sb)
                helper.setText(R.id.tv_live_status_right, context.getString(R.string.home_enter_live_room))
                helper.getView<View>(R.id.tv_live_status_right).setBackgroundResource(R.drawable.shape_home_study_yellow)

            }
        }
        helper.countDownTimer!!.start()
        // Registers the timer so cancelAllTimers can reach it even after the holder has moved on
        // to another item.
        countDownMap.put(helper.getView<View>(R.id.tv_live_status).hashCode(), helper.countDownTimer)
    }

    /**
     * Cancels every timer in the map; the entries stay in the map afterwards.
     */
    fun cancelAllTimers() {
        val size = countDownMap.size()
        for (i in 0 until size) {
            val key = countDownMap.keyAt(i)
            val cdt = countDownMap.get(key)
            if (cdt != null) {
                cdt.cancel()
            }
        }
    }

    /**
     * View holder that also carries its row's current countdown, so the next bind of the same view
     * can cancel it.
     */
    inner class CountDownViewHolder(itemView: View) : BaseViewHolder(itemView) {

        var countDownTimer: CountDownTimer? = null
    }
}
