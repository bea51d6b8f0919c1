/*
 * Binds downloaded CC live-playback tasks to list rows and handles row taps in two modes. In
 * editing mode, a tap toggles the task in two parallel selections, its Int id and the task object.
 * It then redraws that row's check icon and hands both lists to the registered listener.
 * Otherwise, a tap checks expiry and login, then opens CCLivePlayBackActivity with the task's
 * file, ids and titles and logs the visit to two analytics services. No null check guards
 * selection or playback here, since the id is added to an Int list directly.
 */
package com.ixneren.dxkt.modules.download.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.FileUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel
import com.ixneren.dxkt.modules.live.ui.CCLivePlayBackActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList
import java.util.HashMap

import org.piwik.sdk.extra.TrackHelper

class DownloadedCCLiveDetailsAdapter(layoutResId: Int, data: List<TasksManagerModel>?, private val context: Context) : BaseQuickAdapter<TasksManagerModel, BaseViewHolder>(layoutResId, data) {

    /**
     * Read at bind time and at tap time. Setting it affects rows only once they are bound again.
     */
    private var isEditing = false

    /**
     * Selection keyed by task id; a row shows as checked when its id is in this list.
     */
    private var selectedIdList: MutableList<Int> = mutableListOf()
    /**
     * Updated together with selectedIdList on every toggle, so both hold the same tasks.
     */
    internal var selectedInfoList = ArrayList<TasksManagerModel>()

    private var onItemCheckClickListener: OnItemCheckClickListener? = null

    /**
     * Gets the adapter's own list objects after each toggle, so holding them gives a live view of
     * the selection.
     */
    interface OnItemCheckClickListener {
        fun resetSelectedIdList(selectedList: MutableList<Int>)
        fun resetSelectedInfoList(selectedList: ArrayList<TasksManagerModel>)
    }

    fun setEditingStatus(isEditing: Boolean) {
        this.isEditing = isEditing
    }

    override fun convert(helper: BaseViewHolder, item: TasksManagerModel) {

        helper.setText(R.id.tv_title,item.videoTitle)
        // duration is shown as stored, with no unit conversion.
        helper.setText(R.id.tv_duration,item.duration)
        // A size of zero leaves the label empty.
        helper.setText(R.id.tv_size, if (item.size.toInt()==0) "" else FileUtils.formetFileSize(item.size))
        helper.setVisible(R.id.tv_duration,true)

        if (isEditing) {

            helper.setVisible(R.id.iv_check,true)

            helper.setBackgroundRes(R.id.iv_check,
                if (selectedIdList.contains(item.id)) R.drawable.download_icon_checkbox_checked_red
                else R.drawable.download_icon_checkbox_nocheck_44)

        } else {
            // setGone with false hides the check icon outside editing mode.
            helper.setGone(R.id.iv_check,false)
        }

        // Registered on every bind, capturing this row's item and holder, so the editing check
        // runs at tap time.
        helper.getView<View>(R.id.rl_root_view).setOnClickListener {

            if (isEditing) {
                if (this@DownloadedCCLiveDetailsAdapter.selectedIdList.contains(item.id)) {
                    // remove with an Int argument on a MutableList<Int> removes the matching
                    // value, not the element at that index.
                    this@DownloadedCCLiveDetailsAdapter.selectedIdList.remove(item.id)
                    this@DownloadedCCLiveDetailsAdapter.selectedInfoList.remove(item)
                    // The icon changes here without a rebind; the next convert recomputes it from
                    // selectedIdList.
                    helper.setBackgroundRes(R.id.iv_check,R.drawable.download_icon_checkbox_nocheck_44)
                } else {
                    this@DownloadedCCLiveDetailsAdapter.selectedIdList.add(item.id)
                    this@DownloadedCCLiveDetailsAdapter.selectedInfoList.add(item)
                    helper.setBackgroundRes(R.id.iv_check, R.drawable.download_icon_checkbox_checked_red)

                    //打点
                    TrackHelper.track().event("mydownload_downloaded_edit_chooseone", "click")
                            .name("我的下载-已下载课程-编辑-选中小节").with(MyApplication.getInstance().tracker)
                    MobclickAgent.onEvent(context, "mydownload_downloaded_edit_chooseone")
                }

                // Both lists are reported after deselects as well as selects, while the analytics
                // events fire only on select.
                this.onItemCheckClickListener?.resetSelectedIdList(this@DownloadedCCLiveDetailsAdapter.selectedIdList)
                this.onItemCheckClickListener?.resetSelectedInfoList(selectedInfoList)

            } else {
                // The first match wins: expired, then not logged in, then play. A task counts as
                // expired only when stringToLong gives a value above 0 that is below the current
                // epoch second.
                when {
                    (!TextUtils.isEmpty(item.expireTime) && StringUtils.stringToLong(item.expireTime) > 0 && StringUtils.stringToLong(item.expireTime) < System.currentTimeMillis() / 1000) -> ToastUtil.showShort("课程已过期,请重新购买")
                    // A null user or a uid of 0 or less blocks playback with a login prompt.
                    SharedPreferenceUtil.getInstance().user.let { it == null || it.uid <= 0 } -> ToastUtil.showShort("请先登录")
                    else -> {

                        val intent = Intent(context, CCLivePlayBackActivity::class.java)
                        intent.putExtra("file_name", item.name)
                        intent.putExtra("id", item.videoId)
                        intent.putExtra("record_id", item.recordId)
                        intent.putExtra("title", item.videoTitle)
                        intent.putExtra("section_id", item.sectionId)
                        // A start_time of 0 opens the recording from the beginning.
                        intent.putExtra("start_time", 0.toLong())
                        intent.putExtra("zid", item.zid)
                        intent.putExtra("course_name", item.courseName)
                        intent.putExtra("url", item.courseImgUrl)
                        intent.putExtra("material_file_url", item.materialUrl)
                        context.startActivity(intent)

                        //统计集合 进入播放
                        TrackHelper.track().impression("我的下载-已下载课程-进入播放")
                                .piece(item.videoTitle).with(MyApplication.getInstance().tracker)

                        //umeng 进入播放
                        val map = HashMap<String, String>()
                        // The event label joins the course name and the video title with " : ".
                        map.put("name", item.courseName + " : " + item.videoTitle)
                        MobclickAgent.onEvent(context, "mydownload_downloaded", map)
                    }
                }
            }
        }
    }

    /**
     * Keeps the given list object rather than copying it, so the host and adapter share one
     * selection; rows change only when rebound.
     */
    fun setSelectedIdList(selectedList: MutableList<Int>) {
        this.selectedIdList = selectedList
    }

    /**
     * Shares the caller's list the same way; it should hold the tasks whose ids are in the id
     * list.
     */
    fun setSelectedInfoList(selectedList: ArrayList<TasksManagerModel>) {
        this.selectedInfoList = selectedList
    }

    fun setOnItemCheckClickListener(onItemCheckClickListener: OnItemCheckClickListener) {
        this.onItemCheckClickListener = onItemCheckClickListener
    }

}
