/*
 * Binds each ItemMyBuyBean to a study-center row and routes taps on that row to the course detail
 * screen or straight to playback. convert fills in the title, tag, progress, pin icon and up to
 * four teachers. It also picks the status button's label and colour from kctype and the current
 * time. Both the status button and the whole row first send the same Piwik and Umeng events, then
 * start CourseVideoCourseDetailActivity with a "type" extra mapped from kctype. Only the button
 * may instead call toPlayVideo from GoToPlayPage. The lsv animation is started or stopped in
 * convert and again on attach and detach, and it restarts only when lsv is VISIBLE.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.valtarix.ixneren.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.compont.appjump.GoToPlayPage
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.home.bean.ItemMyBuyBean
import com.ixneren.dxkt.modules.home.view.LiveSpectrumView
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.utils.FastClickUtils
import com.umeng.analytics.MobclickAgent

import de.hdodenhof.circleimageview.CircleImageView

import java.util.HashMap

import org.piwik.sdk.extra.TrackHelper

/**
 * baseActivity serves as the context for colours, analytics events and startActivity, and it is
 * the host passed to toPlayVideo.
 */
class NewStudyCenterAdapter(layoutResId: Int, data: MutableList<ItemMyBuyBean>?, private val baseActivity: BaseActivity) : BaseQuickAdapter<ItemMyBuyBean, BaseViewHolder>(layoutResId, data), GoToPlayPage {


    /**
     * lsvStr (live items) and statusStr (other items) are set during binding and captured by the
     * click listeners below, so the analytics label matches the label worked out at bind time.
     */
    override fun convert(helper: BaseViewHolder, item: ItemMyBuyBean) {
        var lsvStr = ""
        var statusStr = ""
        helper.setText(com.bokecc.livemodule.R.id.tv_course_name, item.title)
        val lsv: LiveSpectrumView = helper.getView(R.id.lsv)
        // When is_welfare is 1, a fixed label on a red background replaces show_tag_name;
        // otherwise show_tag_name is shown on the green gradient.
        if (item.is_welfare == 1) {
            helper.setText(R.id.tv_tag_name, "福利")
            helper.getView<TextView>(R.id.tv_tag_name).setBackgroundResource(R.drawable.item_home_discounts_bg_red)
        } else {
            helper.setText(R.id.tv_tag_name, item.show_tag_name)
            helper.getView<TextView>(R.id.tv_tag_name).setBackgroundResource(R.drawable.shape_rectangle_color_29cc66_to_1cb877_corner9)
        }

        // The pin icon is registered with BaseQuickAdapter's child-click mechanism, so its taps go
        // to the adapter's item-child click listener and not to a listener set in this class.
        helper.addOnClickListener(R.id.iv_set_top)
        // The progress text is clamped. With total 10, learned 12 shows "10/10", learned -1 shows
        // "0/10" and learned 3 shows "3/10".
        helper.setText(R.id.tv_learned_number, if (item.learned_jie_count > item.total_jie_count) (item.total_jie_count).toString() + "/" + item.total_jie_count else if (item.learned_jie_count < 0) "0/" + item.total_jie_count else (item!!.learned_jie_count).toString() + "/" + item!!.total_jie_count)
        if (item.is_zhiding == 1)
            helper.getView<ImageView>(R.id.iv_set_top).setImageResource(R.drawable.study_center_icon_set_top)
        else
            helper.getView<ImageView>(R.id.iv_set_top).setImageResource(R.drawable.study_center_icon_no_set_top)


        val teachers = item.teachers
        // When the list is null or empty the container is cleared, so a recycled row does not
        // show the teachers of the item it held before.
        if (teachers != null && teachers.isNotEmpty()) {
            val llTeacherInfo = helper.getView<View>(R.id.ll_teacher_info) as LinearLayout
            addTeacherList(llTeacherInfo, teachers)
        } else {
            (helper.getView<View>(R.id.ll_teacher_info) as LinearLayout).removeAllViews()
        }
        // A live item counts as live only when the current epoch second is in [broadcast_time,
        // broadcast_endtime) and current_section is non-null. For example, start 1000, end 4600
        // and now 2000 is live. The same time with a null section falls into the else branch and
        // is treated as started.
        if (item.kctype == "2") {//直播
            if (System.currentTimeMillis() / 1000 >= item.broadcast_time && System.currentTimeMillis() / 1000 < item.broadcast_endtime && item.current_section != null) {
                lsvStr = "直播中"
                helper.setText(R.id.tv_status, "直播中")
                lsv.visibility = View.VISIBLE
                // post queues statAnim on the view's message queue, so it runs after this bind
                // returns and not in the middle of it.
                lsv.post { lsv.statAnim() }
                helper.getView<FrameLayout>(R.id.fl_status).setBackgroundResource(R.drawable.shape_home_study_yellow)
                helper.getView<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(baseActivity, bokecc.livesdk.R.color.white))
            } else {
                // Outside the live window, lsvStr records "not started", "ended" (empty playback
                // URL) or "recording". The button still reads the same start label in all three
                // cases; lsvStr only feeds analytics and click routing.
                if (System.currentTimeMillis() / 1000 < item.broadcast_time)
                    lsvStr = "未开播"
                else //直播结束
                    if (TextUtils.isEmpty(item.live_playback_url))
                        lsvStr = "已结束"
                    else
                        lsvStr = "直播录像"
                helper.setText(R.id.tv_status, "开始学习")
                helper.getView<FrameLayout>(R.id.fl_status).setBackgroundResource(R.drawable.shape_home_study_green)
                helper.getView<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(baseActivity, bokecc.livesdk.R.color.white))
                lsv.visibility = View.GONE
                // This is guarded by isPlaying like the non-live branch below, so stopAnim runs
                // only when the view is playing.
                lsv.post { if (lsv.isPlaying) lsv.stopAnim() }

            }
        } else {
            // Non-live status follows progress: 0 learned means start (green), learned >= total
            // means study again (green), and anything in between means continue (yellow). With
            // total 0 and learned 0, the first test wins.
            if (item.learned_jie_count == 0) {
                helper.setText(R.id.tv_status, "开始学习")
                statusStr = "开始学习"
                helper.getView<FrameLayout>(R.id.fl_status).setBackgroundResource(R.drawable.shape_home_study_green)
                helper.getView<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(baseActivity, bokecc.livesdk.R.color.white))
            } else if (item.learned_jie_count >= item.total_jie_count) {
                helper.setText(R.id.tv_status, "再学一遍")
                statusStr = "再学一遍"
                helper.getView<FrameLayout>(R.id.fl_status).setBackgroundResource(R.drawable.shape_home_study_green)
                helper.getView<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(baseActivity, bokecc.livesdk.R.color.white))
            } else {
                helper.setText(R.id.tv_status, "继续学习")
                statusStr = "继续学习"
                helper.getView<FrameLayout>(R.id.fl_status).setBackgroundResource(R.drawable.shape_home_study_yellow)
                helper.getView<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(baseActivity, bokecc.livesdk.R.color.white))
            }
            lsv.visibility = View.GONE
            lsv.post { if (lsv.isPlaying) lsv.stopAnim()  }
        }
        // Taps are dropped when FastClickUtils reports a fast repeat. Unlike the row click, this
        // intent also carries to_catalog = true.
        helper.getView<TextView>(R.id.tv_status).setOnClickListener {
            if (!FastClickUtils.isFastClick()) {
                val intent = Intent(MyApplication.getContext(), CourseVideoCourseDetailActivity::class.java)
                intent.putExtra("vid", item.id)
                intent.putExtra("to_catalog", true)
                intent.putExtra("is_from_study", true)
                if (item.kctype == "2") {
                    // Live items report title plus lsvStr; other items report title plus
                    // statusStr. The same pairing goes to Umeng with separate keys.
                    TrackHelper.track().impression("看课-直播-进入课程").piece(item.title + lsvStr).with(MyApplication.getInstance().tracker)//自定义事件
                    val map = HashMap<String, String>()
                    map.put("live_title", item.title)
                    map.put("live_status", lsvStr)
                    MobclickAgent.onEvent(baseActivity, "study_live_watch", map)
                } else {
                    TrackHelper.track().impression("看课-视频-进入课程").piece(item.title + statusStr).with(MyApplication.getInstance().tracker)//自定义事件
                    val map = HashMap<String, String>()
                    map.put("course_title", item.title)
                    map.put("course_status", statusStr)
                    MobclickAgent.onEvent(baseActivity, "study_course_watch", map)
                }
                if (item != null && !TextUtils.isEmpty(item.kctype)) {
                    // The kctype mapping to the "type" extra is "3"→3, "7"→6, "2"→5, "1"→1, "5"→2
                    // and "0"→4. Any other kctype starts nothing, although the analytics events
                    // have already been sent.
                    when (item.kctype) {
                        "3", "7" -> {
                            if (item.kctype == "3")
                                intent.putExtra("type", 3)
                            else
                                intent.putExtra("type", 6)
                            baseActivity.startActivity(intent)
                        }
                        "2" -> {
                            //直播详情
                            if (lsvStr == "直播中") {//是否为直播中
                                // A live-now item with a current section id opens playback
                                // directly. Otherwise it falls back to the live detail page (type
                                // 5).
                                if (item?.current_section?.id != null) {
                                    toPlayVideo(baseActivity, item.current_section.id)
                                } else {
                                    intent.putExtra("type", 5)
                                    baseActivity.startActivity(intent)
                                }
                            } else {//否则点击 去直播详情
                                //直播详情
                                intent.putExtra("type", 5)
                                baseActivity.startActivity(intent)
                            }
                        }
                        "1" -> {
                            //进入点播详情
                            if (item.latest_study_section != null) {//是否已经开始学习了
                                // For kctype "1", a started and unfinished course plays
                                // latest_study_section. For example, 3/10 plays it, while 10/10 or
                                // no latest section opens the detail page.
                                if (item.learned_jie_count < item.total_jie_count) {//未学完时直接播放最近学习的小节
                                    toPlayVideo(baseActivity, item.latest_study_section.id)
                                } else {
                                    intent.putExtra("type", 1)
                                    baseActivity.startActivity(intent)
                                }
                            } else {
                                intent.putExtra("type", 1)
                                baseActivity.startActivity(intent)
                            }
                        }
                        "5" -> {
                            intent.putExtra("type", 2)
                            baseActivity.startActivity(intent)
                        }
                        "0" -> {
                            intent.putExtra("type", 4)
                            baseActivity.startActivity(intent)
                        }
                    }
                }
            }
        }
        // The row tap has no fast-click guard and always opens a detail page. It never plays
        // directly.
        helper.getView<RelativeLayout>(R.id.rl_root_view).setOnClickListener {
            processItemCourseClick(item, lsvStr, statusStr)
        }

    }

    /**
     * Sends the same analytics events as the status button and uses the same kctype-to-type
     * mapping, but it leaves out to_catalog and the direct-playback paths.
     */
    private fun processItemCourseClick(item: ItemMyBuyBean, liveStatusString: String, courseStatusString: String) {
        val intent = Intent(MyApplication.getContext(), CourseVideoCourseDetailActivity::class.java)
        intent.putExtra("vid", item.id)
        intent.putExtra("is_from_study", true)
        if (item.kctype == "2") {
            TrackHelper.track().impression("看课-直播-进入课程").piece(item.title + liveStatusString).with(MyApplication.getInstance().tracker)//自定义事件
            val map = HashMap<String, String>()
            map.put("live_title", item.title)
            map.put("live_status", liveStatusString)
            MobclickAgent.onEvent(baseActivity, "study_live_watch", map)
        } else {
            TrackHelper.track().impression("看课-视频-进入课程").piece(item.title + courseStatusString).with(MyApplication.getInstance().tracker)//自定义事件
            val map = HashMap<String, String>()
            map.put("course_title", item.title)
            map.put("course_status", courseStatusString)
            MobclickAgent.onEvent(baseActivity, "study_course_watch", map)
        }
        if (item != null && !TextUtils.isEmpty(item.kctype)) {
            when (item.kctype) {
                "3", "7" -> {
                    if (item.kctype == "3")
                        intent.putExtra("type", 3)
                    else
                        intent.putExtra("type", 6)
                    baseActivity.startActivity(intent)
                }
                "2" -> {
                    //直播详情
                    intent.putExtra("type", 5)
                    baseActivity.startActivity(intent)
                }
                "1" -> {
                    intent.putExtra("type", 1)
                    baseActivity.startActivity(intent)
                }
                "5" -> {
                    intent.putExtra("type", 2)
                    baseActivity.startActivity(intent)
                }
                "0" -> {
                    intent.putExtra("type", 4)
                    baseActivity.startActivity(intent)
                }
            }
        }
    }

    /**
     * 老师列表
     *
     * @param llTeacherInfo 老师信息容器布局
     * @param teacherList   老师列表数据模型
     */
    private fun addTeacherList(llTeacherInfo: LinearLayout, teacherList: List<ItemMyBuyBean.TeacherBean>) {
        // Rows are recycled, so the previous item's teacher views are cleared before new ones are
        // added.
        if (llTeacherInfo.childCount > 0) {
            llTeacherInfo.removeAllViews()//清空布局防止数据更新错误
        }
        val l = LayoutInflater.from(baseActivity)
        val listSize = teacherList.size

        //最多展示四个老师
        for (i in 0 until listSize) {
            // The loop stops at index 4, so only indices 0 to 3 are shown.
            if (i == 4) break
            val teacher = teacherList[i]
            val item = l.inflate(R.layout.study_center_recycle_item_teacher_info, llTeacherInfo, false)
            // Names longer than three characters are cut to their first two plus "...". The result
            // is written back into the bean, and it is stable on rebind because "ab..." is cut
            // again to "ab...".
            if (!TextUtils.isEmpty(teacher.name) && teacher.name!!.length > 3) {
                teacher.name = teacher.name!!.substring(0, 2) + "..."
            }
            val tvTeachername = item.findViewById(R.id.tv_teacher_name) as TextView
            tvTeachername.text = teacher.name
            // Glide loads head_img5 with image_default as both placeholder and error image.
            // mContext is the context held by BaseQuickAdapter.
            val options = RequestOptions()
            options.error(R.mipmap.image_default)
            options.placeholder(R.mipmap.image_default)
            Glide.with(mContext).load(teacher.head_img5).apply(options).into(item.findViewById<View>(R.id.cv_teacher_img) as CircleImageView)
            // The inflated view's layout params are replaced with a match-parent width so each
            // teacher entry spans the container.
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            item.layoutParams = lp
            llTeacherInfo.addView(item)
        }
    }

    /**
     * Stops a running animation when the row leaves the window, so rows scrolled off screen do not
     * keep animating.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val lsv = holder.getView<LiveSpectrumView>(R.id.lsv)
        if (lsv != null && lsv.isPlaying) {
            lsv.stopAnim()
        }
    }

    /**
     * Visibility set in convert marks which rows should animate. A live row scrolled back into
     * view restarts its animation only if it is VISIBLE and not already playing.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lsv = holder.getView<LiveSpectrumView>(R.id.lsv)
        if (lsv != null && !lsv.isPlaying && lsv.visibility == View.VISIBLE) {
            lsv.statAnim()
        }
    }
}
