/*
 * Binds downloaded course videos into a list that works in two modes: normal, where a tap plays
 * the video, and editing, where a tap selects it. Selection lives in two parallel lists. One holds
 * video ids, which decide each row's checkbox image, and the other holds the DownloadInfo objects.
 * The host can replace either list through the setters, and the adapter reports both back through
 * OnItemCheckClickListener after each toggle. In normal mode a tap needs a vid and a logged-in
 * user. It then builds a PlayVideoBean that includes the saved watch position, starts
 * SectionPlayerActivity and sends two analytics events.
 */
package com.ixneren.dxkt.modules.download.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.component.database.DownloadedCourseWatchRecordDbHelper
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity
import com.ixneren.dxkt.modules.download.domain.DownloadInfo
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import org.piwik.sdk.extra.TrackHelper

class DownloadedCourseDetailsAdapter(layoutResId: Int, data: List<DownloadInfo>?, private val context: Context) :
        BaseQuickAdapter<DownloadInfo, BaseViewHolder>(layoutResId, data) {
    private var onItemCheckClickListener: OnItemCheckClickListener? = null
    /**
     * The flag is read both at bind time and at click time, so changing it affects clicks at once,
     * but rows keep their old look until they are rebound.
     */
    private var isEditing = false
    /**
     * Holds videoIds. The setter stores the caller's list itself, so toggles made here change that
     * same list.
     */
    private var selectedIdList: MutableList<String> = ArrayList()
    /**
     * Kept in step with selectedIdList, because every toggle adds or removes the item in both
     * lists.
     */
    internal var selectedInfoList: MutableList<DownloadInfo> = ArrayList()


    fun setEditingStatus(isEditing: Boolean) {
        this.isEditing = isEditing
    }

    fun setSelectedIdList(selectedList: MutableList<String>) {
        this.selectedIdList = selectedList
    }

    fun setSelectedInfoList(selectedList: MutableList<DownloadInfo>) {
        this.selectedInfoList = selectedList
    }

    fun setOnItemCheckClickListener(onItemCheckClickListener: OnItemCheckClickListener) {
        this.onItemCheckClickListener = onItemCheckClickListener
    }

    /**
     * Runs on every bind and rewrites all view state, including the click listener, for the
     * current item, so a recycled row never keeps another item's checkbox or handler.
     */
    override fun convert(helper: BaseViewHolder, item: DownloadInfo) {
        helper.setText(R.id.tv_course_title, item.video_title)
        helper.setVisible(R.id.tv_duration, true)
        helper.setText(R.id.tv_duration, item.duration)
        if (isEditing) {
            helper.setVisible(R.id.iv_check, true)
            // In editing mode the checkbox takes the duration's place, and the else branch shows
            // the duration again.
            helper.setGone(R.id.tv_duration, false)
            helper.setBackgroundRes(R.id.iv_check, if (selectedIdList.contains(item.videoId)) R.drawable.download_icon_checkbox_checked_red else R.drawable.download_icon_checkbox_nocheck_44)
        } else {
            helper.setGone(R.id.iv_check, false)
            helper.setVisible(R.id.tv_duration, true)
        }
        // A zero size leaves the label empty. Any other size is divided by 1024 and shown with an
        // MB suffix, so an integral size of 5120 reads 5MB.
        helper.setText(R.id.tv_size, if (item.size.toInt() == 0) "" else "${item.size / 1024}MB")
        helper.getView<View>(R.id.rl_root_view).setOnClickListener { view ->
            if (isEditing) {
                if (selectedIdList.contains(item.videoId)) {
                    selectedIdList.remove(item.videoId)
                    selectedInfoList.remove(item)
                    // Only the checkbox image is updated in place, and the row is not rebound.
                    helper.setBackgroundRes(R.id.iv_check, R.drawable.download_icon_checkbox_nocheck_44)
                } else {
                    selectedIdList.add(item.videoId)
                    selectedInfoList.add(item)
                    helper.setBackgroundRes(R.id.iv_check, R.drawable.download_icon_checkbox_checked_red)
                    TrackHelper.track().event("mydownload_downloaded_edit_chooseone", "click")
                            .name("我的下载-已下载课程-编辑-选中小节")
                            .with(MyApplication.getInstance().tracker)
                    MobclickAgent.onEvent(context, "mydownload_downloaded_edit_chooseone")
                }
                // After every toggle, whether it selected or deselected, the listener receives the
                // adapter's own list instances.
                if (onItemCheckClickListener != null) {
                    onItemCheckClickListener!!.resetSelectedIdList(selectedIdList)
                    onItemCheckClickListener!!.resetSelectedInfoList(selectedInfoList)
                }
            } else {
                // When the vid is empty, nothing is launched and only a long toast is shown.
                if (!TextUtils.isEmpty(item.getVid())) {
                    val user = SharedPreferenceUtil.getInstance().getUser()
                    if (user == null || user.getUid() <= 0) {
                        ToastUtil.showShort("请先登录")
                        return@setOnClickListener
                    }
                    Constants.KCTYPE = "1"
                    val intent = Intent(context, SectionPlayerActivity::class.java)
                    // Splits jie_data on a literal dot and expects at least two numeric parts. For
                    // "3.2", s is ["3","2"], and the bean receives 1 from s[1] and 2 from s[0] as
                    // zero-based indexes.
                    val s = item.jie_data.split("\\.".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // The resume position is the end_time stored for this videoId in the
                    // downloaded watch record table, or 0 when there is no record.
                    intent.putExtra("videoplay", PlayVideoBean(true, item.getVid(), item.getVideoId(), item.jie_data + item.title, Integer.valueOf(s[1]) - 1, Integer.valueOf(s[0]) - 1, item.getJieid(), item.getZhangid(), DownloadedCourseWatchRecordDbHelper.getIntance().getBean(item.getVideoId())?.end_time?.toLong() ?: 0L, false))
                    intent.putExtra("video_id", item.getVideoId())
                    intent.putExtra("isJumpFromDown", true)
                    intent.putExtra("video_title", item.jie_data + item.title)
                    intent.putExtra("imageurl", item.imageurl)
                    context.startActivity(intent)
                } else {
                    Toast.makeText(context, "未成功建立索引，请前往我的课程观看", Toast.LENGTH_LONG).show()
                }
                // Runs after a launch or after the missing-vid toast, but not after the login
                // early return.
                TrackHelper.track().impression("我的下载-已下载课程-进入播放").piece(item.jie_data + item.title).with(MyApplication.getInstance().getTracker())
                val map = HashMap<String, String>()
                map["name"] = item.jie_data + " " + item.coursetitle + " : " + item.title
                MobclickAgent.onEvent(context, "mydownload_downloaded", map)
            }
        }
    }

    interface OnItemCheckClickListener {

        fun resetSelectedIdList(selectedList: MutableList<String>)

        fun resetSelectedInfoList(selectedList: MutableList<DownloadInfo>)
    }
}
