/*
 * Renders each VodDownLoadEntity as a row, looking up its DownloadLivebackBean by download id in
 * LivebackDBHlper for the title and total size. The entity's VodDownLoadStatus chooses the status
 * label, size text and progress drawable. In edit mode, a tap toggles the row's download id in a
 * single selection list that is handed back through OnItemCheckClickListener. Outside edit mode,
 * the tap starts or stops the download through ZSHDDownloadManager depending on its status. The
 * host sets edit mode and may replace the selection list, which the adapter then shares.
 */
package com.ixneren.dxkt.modules.download.adapter

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.FileUtils
import com.ixneren.dxkt.common.utils.download.LivebackDBHlper
import com.ixneren.dxkt.common.utils.download.ZSHDDownloadManager
import com.ixneren.dxkt.modules.download.domain.DownloadLivebackBean
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.gensee.download.VodDownLoadEntity
import com.gensee.download.VodDownLoadStatus
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import org.piwik.sdk.extra.TrackHelper

class DownloadingZSHDLiveAdapter(private val context: Context, layoutResId: Int, data: List<VodDownLoadEntity>?) : BaseQuickAdapter<VodDownLoadEntity, BaseViewHolder>(layoutResId, data) {
    private var isEditing = false
    /**
     * Download ids of checked rows; only ids are kept, with no parallel list of items.
     */
    private var selectedIdList: MutableList<String> = ArrayList()//选中条目的id集合
    private var onItemCheckClickListener: OnItemCheckClickListener? = null//条目的点击事件

    override fun convert(helper: BaseViewHolder, item: VodDownLoadEntity) {
        val tvFileName = helper.getView<TextView>(R.id.id_file_name)
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        val pbProgressBar = helper.getView<ProgressBar>(R.id.id_download_progressbar)
        val tvDownloadPercent = helper.getView<TextView>(R.id.tv_download_percent)
        // Null when the database has no record for this id; the title is then cleared and sizes
        // fall back to a percent.
        val downloadInfo: DownloadLivebackBean? = LivebackDBHlper.getIntance().getBean(item.downLoadId)
        if (isEditing) {
            // Set on every bind from membership, so recycled rows show this item's own state.
            helper.setVisible(R.id.iv_check, true).setBackgroundRes(R.id.iv_check, if (selectedIdList.contains(item.downLoadId))
                R.drawable.download_icon_checkbox_checked_red
            else
                R.drawable.download_icon_checkbox_nocheck_44)
        } else {
            helper.setGone(R.id.iv_check, false)
        }
        helper.getView<View>(R.id.rl_root_view).setOnClickListener {
            if (isEditing) {//编辑中
                // Toggling keys on downLoadId, so the id must be unique per row for the check
                // state to be right.
                if (selectedIdList.contains(item.downLoadId)) {//包含
                    selectedIdList.remove(item.downLoadId)
                    helper.setBackgroundRes(R.id.iv_check, R.drawable.download_icon_checkbox_nocheck_44)
                } else {
                    selectedIdList.add(item.downLoadId)
                    helper.setBackgroundRes(R.id.iv_check, R.drawable.download_icon_checkbox_checked_red)
                    TrackHelper.track().event("mydownload_downloading_edit_chooseone", "click")
                            .name("我的下载-正在缓存-编辑-选中小节") //和友盟一起统计
                            .with(MyApplication.getInstance().tracker)
                    MobclickAgent.onEvent(context, "mydownload_downloading_edit_chooseone")
                }
                //回传选中的id集合
                if (onItemCheckClickListener != null) {
                    // Passes the adapter's own list instance, so the listener sees every later
                    // toggle.
                    onItemCheckClickListener!!.resetSelectedIdList(selectedIdList!!)
                }
            } else {
                // FAILED, STOP and DENY restart the download, and BEGIN and START stop it. A tap
                // in any other status, such as WAIT or FINISH, does nothing, and no redraw is
                // requested here.
                if (item.getnStatus() == VodDownLoadStatus.FAILED.status || item.getnStatus() == VodDownLoadStatus.STOP.status
                        || item.getnStatus() == VodDownLoadStatus.DENY.status) {
                    ZSHDDownloadManager.getIns().download(item.downLoadId)
                } else if (item.getnStatus() == VodDownLoadStatus.BEGIN.status || item.getnStatus() == VodDownLoadStatus.START.status) {
                    ZSHDDownloadManager.getIns().stop(item.downLoadId)
                }
            }
        }
        if (downloadInfo != null) {
            var sectionTitle = downloadInfo.section_title!!
            // The chapter and section numbers are prefixed unless the title already has both a dot
            // and a space: "Intro" with chapter 2, section 3 becomes "2.3 Intro", while "2.3
            // Intro" is kept as is.
            if (!downloadInfo.section_title.contains(".") || !downloadInfo.section_title.contains(" ")) {
                sectionTitle = downloadInfo.chapter_order.toString() + "." + downloadInfo.section_order + " " + downloadInfo.section_title
            }
            tvFileName.text = sectionTitle
        } else {
            tvFileName.text = ""
        }
        // Set from the entity for every status before the branches pick the drawable.
        pbProgressBar.progress = item.getnPercent()
        if (item.getnStatus() == VodDownLoadStatus.STOP.status) {
            tvStatus.text = "已暂停"
            // Without a record, or with a zero size, there is no total to scale, so only the
            // percent is shown.
            if (downloadInfo == null || downloadInfo.size == 0L)
                tvDownloadPercent.text = "" + item.getnPercent() + "%"
            else {
                // Downloaded bytes are estimated as percent times total over 100 in whole numbers:
                // 33% of 1000 bytes gives 330.
                tvDownloadPercent.text = FileUtils.formetFileSize((item.getnPercent() * downloadInfo.size) / 100) + "/" + FileUtils.formetFileSize(downloadInfo.size)
            }
            pbProgressBar.setProgressDrawable(context!!.resources.getDrawable(R.drawable.download_progress_pause_bg))
        } else if (item.getnStatus() == VodDownLoadStatus.BEGIN.status || item.getnStatus() == VodDownLoadStatus.START.status) {
            tvStatus.text = "下载中"
            if (downloadInfo == null || downloadInfo.size == 0L)
                tvDownloadPercent.text = "" + item.getnPercent() + "%"
            else {
                tvDownloadPercent.text = FileUtils.formetFileSize((item.getnPercent() * downloadInfo.size) / 100) + "/" + FileUtils.formetFileSize(downloadInfo.size)
            }

            pbProgressBar.setProgressDrawable(context!!.resources.getDrawable(R.drawable.download_progress_ing_bg))
        } else if (item.getnStatus() == VodDownLoadStatus.WAIT.status) {
            tvStatus.text = "等待中..."
            // Waiting rows show a fixed zero size text and leave the bar at the percent set above.
            tvDownloadPercent.text = "0MB/0MB"
            pbProgressBar.setProgressDrawable(context!!.resources.getDrawable(R.drawable.download_progress_finish_bg))
        } else if (item.getnStatus() == VodDownLoadStatus.FINISH.status) {
            tvStatus.text = "已完成"
            pbProgressBar.setProgressDrawable(context!!.resources.getDrawable(R.drawable.download_progress_finish_bg))
            // A finished entity with no database record shows only the percent.
            if (downloadInfo == null)
                tvDownloadPercent.text = "" + item.getnPercent() + "%"
            else
                tvDownloadPercent.text = FileUtils.formetFileSize(downloadInfo.size) + "/" + FileUtils.formetFileSize(downloadInfo.size)
            return
        } else {
            // Any other status clears the status text and shows only the percent.
            tvStatus.text = ""
            tvDownloadPercent.text = "" + item.getnPercent() + "%"
            pbProgressBar.setProgressDrawable(context!!.resources.getDrawable(R.drawable.download_progress_finish_bg))
        }
    }

    /**
     * Rows reflect the new mode only after they are bound again.
     */
    fun setEditingStatus(isEditing: Boolean) {
        this.isEditing = isEditing
    }

    /**
     * The adapter keeps and mutates the caller's list from now on, then redraws every row.
     */
    fun setSelectedIdList(selectedList: MutableList<String>) {
        this.selectedIdList = selectedList
        notifyDataSetChanged()
    }

    fun setOnItemCheckClickListener(onItemCheckClickListener: OnItemCheckClickListener) {
        this.onItemCheckClickListener = onItemCheckClickListener
    }

    //编辑时，item的check的点击事件
    interface OnItemCheckClickListener {
        fun resetSelectedIdList(selectedList: MutableList<String>)
    }
}
