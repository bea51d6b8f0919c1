/*
 * Binds each live-calendar entry into a list row and sends taps either to playback or to the
 * course detail screen. convert fills in the title, tag, time range and teacher names. It then
 * compares the current epoch seconds with broadcast_time and broadcast_endtime to pick one of four
 * states, which set the badge text, the colors and whether the spectrum animation shows. The
 * status string chosen there is captured by the row's click listener, which uses it to pick the
 * route and sends it with the tracking events. The attach and detach overrides start or stop the
 * animation as rows scroll in and out.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.compont.appjump.GoToPlayPage
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.home.bean.MyLiveCalendarBean
import com.ixneren.dxkt.modules.home.view.LiveSpectrumView
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.utils.FastClickUtils
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import org.piwik.sdk.extra.TrackHelper
import java.util.HashMap

/**
 * baseActivity is the context for colors, for starting activities and for analytics events.
 */
class MyLiveCalendarAdapter(layoutResId: Int, data: List<MyLiveCalendarBean.DataBean.ItemDataBean>?, private val baseActivity: BaseActivity) :
    BaseQuickAdapter<MyLiveCalendarBean.DataBean.ItemDataBean, BaseViewHolder>(layoutResId, data), GoToPlayPage {


    override fun convert(helper: BaseViewHolder, item: MyLiveCalendarBean.DataBean.ItemDataBean) {
        val view = helper.getView<LiveSpectrumView>(R.id.lsv)
        helper.convertView.setBackgroundResource(R.drawable.click_effect)
        // Falls back to the item title when the current section's title is null or empty.
        helper?.setText(
            R.id.tv_live_name, if (TextUtils.isEmpty(item?.current_section?.title)) item?.title else item?.current_section?.title)

        helper.setText(R.id.tv_tag_name, if (TextUtils.isEmpty(item.show_tag_name)) "" else item?.show_tag_name )

        // Both ends are formatted as "HH:mm" and joined by a dash, giving text such as
        // "19:00-20:30".
        helper?.setText(R.id.tv_live_time, MyTimeUtils.TimeStamp2date("HH:mm", item.broadcast_time)+ "-" + MyTimeUtils.TimeStamp2date("HH:mm", item.broadcast_endtime) )
        var teachName = ""
        // Joins the names with commas and no trailing comma, so teachers A, B and C give "A,B,C";
        // with no teachers the text is empty.
        if (item?.teachers != null && item?.teachers!!.isNotEmpty()) {
            for (index in item?.teachers!!.indices) {
                teachName = teachName + item?.teachers!![index].name!!
                if (index != item.teachers!!.size - 1) {
                    teachName += ","
                }
            }

        }

        helper.setText(R.id.tv_live_teacher, teachName)

        // statue does not always match the label shown: the not-started and playback states store
        // "未开播" and "直播录像" instead. The click routing compares against these stored values.
        var statue = ""
        val tvLiveStatue = helper.getView<TextView>(R.id.tv_live_status)
        val flStatus = helper.getView<FrameLayout>(R.id.fl_status)
        // Comparison is in seconds. With start 1000 and end 4600, a time of 999 is not started,
        // 1000 is live and 4600 is already ended.
        if (System.currentTimeMillis() / 1000 < item.broadcast_time) {
            //直播未开始
            tvLiveStatue.text = "未开始"
            statue = "未开播"
            flStatus.setBackgroundResource(R.drawable.shape_rectangle_color_e6e6e6_corner14)
            tvLiveStatue.setTextColor(ContextCompat.getColor(baseActivity,R.color.color_969696))
            view.visibility = View.GONE
        } else if (System.currentTimeMillis() / 1000 >= item.broadcast_time && System.currentTimeMillis() / 1000 < item.broadcast_endtime) {
            tvLiveStatue.text = "直播中"
            statue = "直播中"
            flStatus.setBackgroundResource(R.drawable.shape_home_study_yellow)
            tvLiveStatue.setTextColor(ContextCompat.getColor(baseActivity,bokecc.livesdk.R.color.white))
            view.visibility = View.VISIBLE
            // Posting queues statAnim to run after this binding pass returns, not during it.
            view.post {
                view.statAnim()
            }
        } else {
            // Ended rows only offer playback when a playback URL is present.
            if (TextUtils.isEmpty(item?.live_playback_url)) {
                tvLiveStatue.text = "已结束"
                statue = "已结束"
                flStatus.setBackgroundResource(R.drawable.shape_rectangle_color_e6e6e6_corner14)
                tvLiveStatue.setTextColor(ContextCompat.getColor(baseActivity,R.color.color_969696))
            } else {
                tvLiveStatue.text = "观看回放"
                statue = "直播录像"
                flStatus.setBackgroundResource(R.drawable.shape_home_study_green)
                tvLiveStatue.setTextColor(ContextCompat.getColor(baseActivity,bokecc.livesdk.R.color.white))
            }
            view.visibility = View.GONE
        }

        // The listener is set again on every bind, so a recycled row always captures its current
        // item and statue.
        helper.getView<FrameLayout>(R.id.fl_root_view).setOnClickListener {
            if (FastClickUtils.isFastClick()) return@setOnClickListener
            if (statue == "直播中" || statue == "直播录像") {
                // Live and playback taps do nothing when there is no current section id.
                val currentCourseId = if(item?.current_section?.id.isNullOrEmpty()) ""  else item?.current_section?.id
                val vid = item?.id // 课程父类id
                if(currentCourseId.isNullOrEmpty()) return@setOnClickListener

                // Items whose kctype is "7" use the overload that also takes the parent id; other
                // items pass only the section id.
                if (item.kctype == "7") {
                    toPlayVideo(baseActivity,vid,false, true, currentCourseId)
                }else {
                    toPlayVideo(baseActivity, currentCourseId)
                }


            } else {
                val intent = Intent(baseActivity, CourseVideoCourseDetailActivity::class.java)
                intent.putExtra("vid", item.id)
                intent.putExtra("is_from_study", true)
                // The type extra is 6 for kctype "7" and 5 for everything else.
                intent.putExtra("type", if(item.kctype == "7") 6 else 5)
                intent.putExtra("to_catalog", true)
                baseActivity.startActivity(intent)
                //点击课程推送点击率 进入课程
                TrackHelper.track()
                    .impression("直播日历-进入课程")
                    .piece(item.title  + statue).with(MyApplication.getInstance().tracker)

                val map = HashMap<String, String>()
                map.put("live_title",  item.title ?: "" )
                map.put("live_status", statue )

                MobclickAgent.onEvent(baseActivity,"livecalendar_livewatch", map)

            }
        }

    }

    /**
     * Stops a running animation once the row leaves the window.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val view = holder?.getView<LiveSpectrumView>(R.id.lsv)
        if (view != null && view.isPlaying) {
            view.stopAnim()
        }
    }

    /**
     * Restarts the animation only for rows left visible by convert, which are the live ones, and
     * only if it is not already playing.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val view = holder?.getView<LiveSpectrumView>(R.id.lsv)
        if (view != null && !view.isPlaying && view.visibility == View.VISIBLE) {
            view.statAnim()
        }
    }

}
