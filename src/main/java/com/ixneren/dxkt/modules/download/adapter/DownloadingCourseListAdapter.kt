/*
 * Renders each in-progress course download as a row with its title, status label, size text and a
 * progress bar whose drawable follows the wrapper's status code. In edit mode, a row tap toggles
 * the item in two selection lists, one of video ids and one of wrappers, which are kept in step
 * and handed back through OnItemCheckClickListener. Outside edit mode, the tap goes by position to
 * DownloadController and every row is redrawn. The host switches modes and may replace both lists,
 * which the adapter then shares.
 */
package com.ixneren.dxkt.modules.download.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.download.DownloadController
import com.ixneren.dxkt.common.utils.download.DownloaderWrapper
import com.ixneren.dxkt.modules.download.ui.DownloadingActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import org.piwik.sdk.extra.TrackHelper

/**
 * The activity supplies the resources for the progress drawables, the size text and the analytics
 * context.
 */
class DownloadingCourseListAdapter(private val context: DownloadingActivity, layoutResId: Int, data: List<DownloaderWrapper>?) : BaseQuickAdapter<DownloaderWrapper, BaseViewHolder>(layoutResId, data) {
    /**
     * Read only while binding, so a change made through setEditingStatus shows on screen only once
     * the rows are bound again.
     */
    private var isEditing = false
    /**
     * Holds video ids and is kept in step with selectedInfoList: every tap adds or removes the
     * same row from both.
     */
    private var selectedIdList: MutableList<String> = ArrayList()//选中条目的id集合
    private var selectedInfoList: MutableList<DownloaderWrapper> = ArrayList()//选中条目的信息集合
    private var onItemCheckClickListener: OnItemCheckClickListener? = null//条目的点击事件

    override fun convert(helper: BaseViewHolder, wrapper: DownloaderWrapper) {
        val tvFileName = helper.getView<TextView>(R.id.id_file_name)
        val pbProgressBar = helper.getView<ProgressBar>(R.id.id_download_progressbar)
        val tvDownloadPercent = helper.getView<TextView>(R.id.tv_download_percent)
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        val vodinfo = wrapper.getDownloadInfo()
        tvFileName.text = vodinfo.getVideo_title()

        // Status 100 shows a fixed zero size text, 300 shows the paused drawable, and every other
        // code is shown as downloading.
        if (wrapper.getStatus() == 100) {
            tvStatus.text = "等待中..."
            tvDownloadPercent.text = "0MB/0MB"
            pbProgressBar.progress = wrapper.getDownloadProgressBarValue().toInt()
            pbProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_finish_bg))
        } else if (wrapper.getStatus() == 300) {
            tvStatus.text = "已暂停"
            tvDownloadPercent.text = wrapper.getDownloadProgressText(context)
            pbProgressBar.progress = wrapper.getDownloadProgressBarValue().toInt()
            pbProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_pause_bg))
        } else {
            tvStatus.text = "下载中"
            tvDownloadPercent.text = wrapper.getDownloadProgressText(context)
            pbProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_progress_ing_bg))
            pbProgressBar.progress = wrapper.getDownloadProgressBarValue().toInt()
        }
        if (isEditing) {
            // The check image is set on every bind from list membership, so a recycled row never
            // keeps another item's state.
            helper.setVisible(R.id.iv_check, true).setBackgroundRes(R.id.iv_check, if (selectedIdList.contains(wrapper.getDownloadInfo().getVideoId()))
                R.drawable.download_icon_checkbox_checked_red
            else
                R.drawable.download_icon_checkbox_nocheck_44)
        } else {
            helper.setGone(R.id.iv_check, false)
        }
        // A new listener is set on each bind and captures this row's wrapper and holder, replacing
        // any listener left from a recycled item.
        helper.getView<View>(R.id.rl_root_view).setOnClickListener {
            if (isEditing) {//编辑中
                if (selectedIdList.contains(wrapper.getDownloadInfo().getVideoId())) {//包含
                    selectedIdList.remove(wrapper.getDownloadInfo().getVideoId())
                    selectedInfoList.remove(wrapper)
                    helper.setBackgroundRes(R.id.iv_check, R.drawable.download_icon_checkbox_nocheck_44)
                } else {
                    selectedIdList.add(wrapper.getDownloadInfo().getVideoId())
                    selectedInfoList.add(wrapper)
                    helper.setBackgroundRes(R.id.iv_check, R.drawable.download_icon_checkbox_checked_red)
                    // The event is recorded with both trackers only when a row is selected, never
                    // when it is deselected.
                    TrackHelper.track().event("mydownload_downloading_edit_chooseone", "click")
                            .name("我的下载-正在缓存-编辑-选中小节") //和友盟一起统计
                            .with(MyApplication.getInstance().tracker)
                    MobclickAgent.onEvent(context, "mydownload_downloading_edit_chooseone")
                }
                if (onItemCheckClickListener != null) {
                    onItemCheckClickListener!!.resetSelectedIdList(selectedIdList)
                    onItemCheckClickListener!!.resetSelectedInfoList(selectedInfoList)
                }

            } else {//不编辑状态
                // The position is read when the row is tapped rather than captured at bind time;
                // the full redraw then rebinds every row.
                DownloadController.parseItemClick(helper.adapterPosition)
                notifyDataSetChanged()
            }
        }

    }

    fun setEditingStatus(isEditing: Boolean) {
        this.isEditing = isEditing
    }

    /**
     * The given list becomes the adapter's own, so later taps mutate the caller's instance;
     * setSelectedInfoList should get the matching wrappers.
     */
    fun setSelectedIdList(selectedList: MutableList<String>) {
        this.selectedIdList = selectedList
        notifyDataSetChanged()
    }

    fun setSelectedInfoList(selectedList: MutableList<DownloaderWrapper>) {
        this.selectedInfoList = selectedList
        notifyDataSetChanged()
    }

    fun setOnItemCheckClickListener(onItemCheckClickListener: OnItemCheckClickListener) {
        this.onItemCheckClickListener = onItemCheckClickListener
    }

    //编辑时，item的check的点击事件
    interface OnItemCheckClickListener {
        fun resetSelectedIdList(selectedList: MutableList<String>)

        fun resetSelectedInfoList(selectedList: MutableList<DownloaderWrapper>)
    }

}
