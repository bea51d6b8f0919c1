/*
 * Binds download entries held by an Aliyun download manager into list rows showing title, status
 * text, progress bar and byte counts, and turns row taps into either selection toggles or download
 * control. In editing mode a tap adds or removes the entry's mVid and the entry itself from two
 * parallel selection lists, then reports both lists to the registered listener. Outside editing
 * mode the tap acts on the entry's status: it fetches a play auth before retrying failed or
 * resuming stopped downloads, and it stops running ones. Callers set the editing flag and may swap
 * in their own selection lists, which rebinds every row.
 */
package com.ixneren.dxkt.modules.download.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.FileUtils
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadManager
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo
import com.ixneren.dxkt.compont.aliyunlive.interfaces.AliyunPlayParams
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import org.piwik.sdk.extra.TrackHelper

class DownloadingAliLiveAdapter(private val context: Context, private val aliyunDownloadManager: AliyunDownloadManager, layoutResId: Int, data: MutableList<AliyunDownloadMediaInfo>?) : BaseQuickAdapter<AliyunDownloadMediaInfo, BaseViewHolder>(layoutResId, data), AliyunPlayParams {

    /**
     * Both callbacks receive the adapter's own list objects after every tap in editing mode, not
     * copies.
     */
    interface OnItemCheckClickListener {
        fun resetSelectedIdList(selectedList: MutableList<String>)
        fun resetSelectedInfoList(selectedList: MutableList<AliyunDownloadMediaInfo>)
    }

    /**
     * The id list and the info list are added to and removed from together, but only the id list
     * decides whether a row's checkbox is drawn as checked.
     */
    private var selectedIdList: MutableList<String> = mutableListOf()
    private var selectedInfoList: MutableList<AliyunDownloadMediaInfo> = mutableListOf()
    private var isEditing: Boolean = false
    private var onItemCheckClickListener: OnItemCheckClickListener? = null

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: AliyunDownloadMediaInfo) {
        val tvTitle = helper.getView<TextView>(R.id.id_file_name)
        val tvState = helper.getView<TextView>(R.id.tv_status)
        val progressBar = helper.getView<ProgressBar>(R.id.id_download_progressbar)
        val tvDownloadPercent = helper.getView<TextView>(R.id.tv_download_percent)
        if (isEditing) {
            helper.setVisible(R.id.iv_check, true)
            helper.setBackgroundRes(R.id.iv_check, if (selectedIdList.contains(item.mVid)) {
                R.drawable.download_icon_checkbox_checked_red
            } else {
                R.drawable.download_icon_checkbox_nocheck_44
            })
        } else {
            // With BaseQuickAdapter's setGone, false hides the checkbox without keeping its space.
            helper.setGone(R.id.iv_check, false)
        }
        // The listener is reattached on every bind so it closes over the current item; isEditing
        // is read when the tap happens, not when the row was bound.
        helper.getView<View>(R.id.rl_root_view).setOnClickListener {
            if (isEditing) {
                // An entry with a null mVid can't be selected, yet the listener is still called
                // with the unchanged lists.
                item.mVid?.let {
                    if (selectedIdList.contains(it)) {
                        selectedIdList.remove(it)
                        selectedInfoList.remove(item)
                        helper.setBackgroundRes(R.id.iv_check, R.drawable.download_icon_checkbox_nocheck_44)
                    } else {
                        selectedIdList.add(it)
                        selectedInfoList.add(item)
                        helper.setBackgroundRes(R.id.iv_check, R.drawable.download_icon_checkbox_checked_red)
                        TrackHelper.track().event("mydownload_downloading_edit_chooseone", "click").name("我的下载-正在缓存-编辑-选中小节").with(MyApplication.getInstance().tracker)
                        MobclickAgent.onEvent(context, "mydownload_downloading_edit_chooseone")
                    }
                }
                onItemCheckClickListener?.resetSelectedIdList(selectedIdList)
                onItemCheckClickListener?.resetSelectedInfoList(selectedInfoList)
            } else {
                // Only Error, Start and Stop react to a tap; Complete, Wait and any other status
                // do nothing.
                when (item.mStatus) {
                    AliyunDownloadMediaInfo.Status.Error -> {
                        item.mVid?.let {
                            // A new play auth is stored on the item before a failed download is
                            // prepared again.
                            getPlayAuth(it, { playAuth ->
                                item.vidAuth = playAuth
                                aliyunDownloadManager.prepareDownload(playAuth, item)
                            }, {
                            })
                        }
                    }
                    AliyunDownloadMediaInfo.Status.Start -> {
                        aliyunDownloadManager.stopDownload(item)
                    }
                    AliyunDownloadMediaInfo.Status.Stop -> {
                        item.mVid?.let {
                            // A stopped download is resumed only after a new play auth has been
                            // fetched and stored on the item.
                            getPlayAuth(it, { playAuth ->
                                item.vidAuth = playAuth
                                aliyunDownloadManager.startDownload(item)
                            }, {
                            })
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        tvTitle.text = item.mTitle

        progressBar.progress = item.mProgress

        // Each branch sets the status text and percent label, then yields the progress drawable
        // that is applied below.
        val drawable = when (item.mStatus) {
            AliyunDownloadMediaInfo.Status.Complete -> {
                tvState.text = "已完成"
                progressBar.progressDrawable = context.resources.getDrawable(R.drawable.download_progress_finish_bg)
                tvDownloadPercent.text = FileUtils.formetFileSize(item.mSize) + "/" + FileUtils.formetFileSize(item.mSize)
                // Complete returns from convert early, so the drawable assignment after this when
                // is skipped and the finish drawable is set here instead.
                return
            }

            AliyunDownloadMediaInfo.Status.Error -> {
                tvState.text = "下载失败"
                // With an unknown size of 0 only the percentage is shown; otherwise downloaded
                // bytes come from integer math, e.g. mSize 1048576 at mProgress 40 gives
                // 1048576*40/100 = 419430 bytes shown against the full size.
                tvDownloadPercent.text = if (item.mSize == 0.toLong()) item.mProgress.toString() + "%" else (FileUtils.formetFileSize(item.mSize * item.mProgress / 100) + "/" + FileUtils.formetFileSize(item.mSize))
                context.resources.getDrawable(R.drawable.download_progress_pause_bg)
            }

            AliyunDownloadMediaInfo.Status.Start -> {
                tvState.text = "下载中"
                tvDownloadPercent.text = if (item.mSize == 0.toLong()) item.mProgress.toString() + "%" else (FileUtils.formetFileSize(item.mSize * item.mProgress / 100) + "/" + FileUtils.formetFileSize(item.mSize))
                context.resources.getDrawable(R.drawable.download_progress_ing_bg)
            }
            AliyunDownloadMediaInfo.Status.Stop -> {
                tvState.text = "已暂停"
                tvDownloadPercent.text = if (item.mSize == 0.toLong()) item.mProgress.toString() + "%" else (FileUtils.formetFileSize(item.mSize * item.mProgress / 100) + "/" + FileUtils.formetFileSize(item.mSize))
                context.resources.getDrawable(R.drawable.download_progress_pause_bg)
            }
            AliyunDownloadMediaInfo.Status.Wait -> {
                tvState.text = "等待中..."
                // Waiting entries always show a fixed zero label, whatever their size or progress.
                tvDownloadPercent.text = "0MB/0MB"
                context.resources.getDrawable(R.drawable.download_progress_finish_bg)
            }
            else -> {
                context.resources.getDrawable(R.drawable.download_progress_finish_bg)
            }
        }

        progressBar.progressDrawable = drawable
    }

    /**
     * No rebind is triggered here, so checkboxes appear or vanish only when rows are next bound.
     */
    fun setEditingStatus(isEditing: Boolean) {
        this.isEditing = isEditing
    }

    /**
     * The given list becomes the adapter's own, so later taps change the caller's list directly;
     * every row is rebound to redraw its checkmarks.
     */
    fun setSelectedIdList(selectedList: MutableList<String>) {
        this.selectedIdList = selectedList
        this.notifyDataSetChanged()
    }

    /**
     * Like the id list, this list is kept by reference and later taps add to or remove from it.
     */
    fun setSelectedInfoList(selectedList: MutableList<AliyunDownloadMediaInfo>) {
        this.selectedInfoList = selectedList
        this.notifyDataSetChanged()
    }


    fun setOnItemCheckClickListener(onItemCheckClickListener: OnItemCheckClickListener) {
        this.onItemCheckClickListener = onItemCheckClickListener
    }
}
