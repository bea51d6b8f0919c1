/*
 * Lists the downloaded lessons of one course, picked by the course title passed in the "tabel"
 * extra, and lets the user select and delete them. The lesson list is reloaded from DataSet in
 * every onResume and handed to DownloadedCourseDetailsAdapter. An edit toggle shows the bottom bar
 * with select-all and delete. Selection state lives in two lists, one of ids and one of
 * DownloadInfo objects, which the activity and the adapter both update. Deleting removes the
 * record and the media file and, once no lessons are left, broadcasts "clearAll" and closes the
 * screen.
 */
package com.ixneren.dxkt.modules.download.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.download.DataSet
import com.ixneren.dxkt.common.utils.download.DownloadController
import com.ixneren.dxkt.common.utils.download.MediaUtil
import com.ixneren.dxkt.modules.download.adapter.DownloadedCourseDetailsAdapter
import com.ixneren.dxkt.modules.download.domain.DownloadInfo
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.download_activity_downloaded.*

import org.piwik.sdk.extra.TrackHelper

class DownloadedCourseDetailActivity : BaseActivity() {
    /**
     * Course title from the intent: shown as the page title and matched exactly against each
     * record's coursetitle to filter the list.
     */
    private var tabel: String? = null
    /**
     * Only passed on to DownloadMoreCourseActivity as its "vid" extra.
     */
    private var vid: String? = null
    private var isEditing = false
    private var downloadedDetailsAdapter: DownloadedCourseDetailsAdapter? = null
    /**
     * Paired with selectedInfoList: deleteSelected reads both at the same index, so entry i of
     * each must refer to the same lesson.
     */
    private var selectedIdList = mutableListOf<String>()
    private var selectedInfoList = mutableListOf<DownloadInfo>()
    /**
     * The adapter is built on this same list, so clearing and refilling it here changes what the
     * adapter holds.
     */
    private val list = ArrayList<DownloadInfo>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(com.valtarix.ixneren.R.layout.download_activity_downloaded)
        tabel = intent.getStringExtra("tabel")
        vid = intent.getStringExtra("vid")
        initView()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, so it stays current after returning from another
        // screen such as DownloadMoreCourseActivity.
        resetData()
    }

    private fun initListener() {
        tv_right.setOnClickListener {
            rightTextClick()
        }
        iv_back.setOnClickListener {
            finish()

        }
        ll_download_more.setOnClickListener {
            startActivity(Intent(this, DownloadMoreCourseActivity::class.java).putExtra("vid", vid))

            TrackHelper.track().event("mydownload_downloaded_more", "click").name("我的下载-已下载课程-缓存更多").with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this, "mydownload_downloaded_more")
        }
        tv_delete.setOnClickListener {
            TrackHelper.track().event("mydownload_downloaded_edit_delete", "click").name("我的下载-已下载课程-编辑-删除").with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this, "mydownload_downloaded_edit_delete")
            if (selectedIdList.size == 0) {
                ToastUtils.showShort(this, "未选中删除项", ToastUtils.activityCenterToastStyle)
            } else {
                showMyDialog()
            }
        }
        tv_select_all.setOnClickListener {
            processSelectAll()
        }
    }

    private fun initView() {
        // A title longer than 12 characters is cut to its first 12 plus "...", so a 15-character
        // title shows 12 characters and the dots; shorter or empty titles are shown unchanged.
        tv_title.text=if (!TextUtils.isEmpty(tabel)){
                if (tabel!!.length>12){
                    tabel!!.substring(0, 12) + "..."
                }
               else{
                    tabel
                }
        }else{
            tabel
        }

        tv_right.text = "编辑"
        tv_right.setTextColor(ContextCompat.getColor(context, R.color.color_33))
    }

    private fun processSelectAll() {
        TrackHelper.track().event("mydownload_downloaded_edit_chooseall", "click").name("我的下载-已下载课程-编辑-全选").with(MyApplication.getInstance().tracker)
        MobclickAgent.onEvent(this, "mydownload_downloaded_edit_chooseall")
        selectedIdList.clear()
        selectedInfoList.clear()
        // If the button currently reads "deselect all", the already cleared lists remain empty and
        // the label returns to "全选". Otherwise every videoId not yet in the list is added. With 3
        // lessons and distinct ids, size 3 equals 3 and the label switches to "deselect all". If
        // two lessons share an id, only 2 are added and the label stays "全选".
        val selectedStatus = if (tv_select_all.text.toString() == getString(R.string.download_deselect_all)) {
            "全选"
        } else {
            for (i in 0 until list.size) {
                if (!selectedIdList.contains(list[i].videoId)) {
                    selectedIdList.add(list[i].videoId)
                    selectedInfoList.add(list[i])
                }
            }
            if (selectedIdList.size == list.size) {
                getString(R.string.download_deselect_all)
            } else {
                "全选"
            }
        }
        tv_select_all.text = selectedStatus
        // The new selection is pushed back to the adapter before the redraw, so the checkboxes
        // match the cleared or filled lists.
        downloadedDetailsAdapter?.setSelectedIdList(selectedIdList)
        downloadedDetailsAdapter?.setSelectedInfoList(selectedInfoList)
        downloadedDetailsAdapter?.notifyDataSetChanged()
        setTvDeleteUI()
    }

    private fun resetData() {

        list.clear()
        val lists = DataSet.getDownloadInfos()
        for (i in lists.indices){
            // Only records whose status equals 400 are kept; the rest are skipped before the title
            // check.
            if (lists[i].status != 400)continue
            val coursetitle = lists[i].coursetitle
            if (coursetitle != null) {
                if (coursetitle==tabel){
                    list.add(lists[i])
                }
            }
            // The adapter and layout manager are created only on the first pass. Later passes just
            // hand the refreshed list to setNewData.
            if (downloadedDetailsAdapter==null){
                val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                recycleview.layoutManager = linearLayoutManager
                downloadedDetailsAdapter = DownloadedCourseDetailsAdapter(R.layout.download_recycle_item_downloaded_course, list, context)
                recycleview.adapter = downloadedDetailsAdapter
                downloadedDetailsAdapter?.setOnItemCheckClickListener(object : DownloadedCourseDetailsAdapter.OnItemCheckClickListener {
                    // The adapter reports the selection after each item tap; the select-all label
                    // and delete button are recomputed from its size.
                    override fun resetSelectedIdList(idList: MutableList<String>) {
                        selectedIdList = idList
                        if (selectedIdList.size == list.size) {
                            tv_select_all.text = getString(R.string.download_deselect_all)
                        } else {
                            tv_select_all.text = "全选"
                        }
                        setTvDeleteUI()
                    }

                    override fun resetSelectedInfoList(infoList: MutableList<DownloadInfo>) {
                        selectedInfoList = infoList
                    }
                })

            }else{
                downloadedDetailsAdapter?.setNewData(list)
            }

        }
    }

    /**
     * Leaves edit mode, clears the selection lists and hides the bottom bar.
     */
    private fun resetUnEdit() {
        isEditing = false
        selectedIdList.clear()
        selectedInfoList.clear()
        tv_select_all.text = "全选"
        downloadedDetailsAdapter?.setEditingStatus(isEditing)
        ll_bottom_layout.visibility = View.GONE
        tv_right.text = "编辑"
        tv_delete.text = "删除"
        tv_delete.setTextColor(resources.getColor(R.color.color_33))
    }

    private fun rightTextClick() {
        if (isEditing) {
            resetUnEdit()
            TrackHelper.track().event("mydownload_downloaded_canceledit", "click").name("我的下载-已下载课程-取消编辑").with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this, "mydownload_downloaded_canceledit")
        } else {
            isEditing = true
            downloadedDetailsAdapter?.setEditingStatus(isEditing)
            ll_bottom_layout.visibility = View.VISIBLE
            tv_right.text = "取消"
            TrackHelper.track().event("mydownload_downloaded_edit", "click").name("我的下载-已下载课程-编辑").with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this, "mydownload_downloaded_edit")
        }
        downloadedDetailsAdapter?.notifyDataSetChanged()
    }
    private fun showMyDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setMessage("确定删除吗？")
        builder.setTitle("提示")
        // Deletion runs before edit mode is reset, so it uses the selection as it stood when the
        // dialog was confirmed.
        builder.setPositiveButton("确定") { dialog, _ ->
            deleteSelected()
            dialog.dismiss()
            resetUnEdit()
        }
        builder.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    private fun deleteSelected() {
        val size = selectedIdList.size
        // The count is read once before the loop, and each id is matched by index to
        // selectedInfoList[i] for removal from the list.
        for (i in 0 until size) {
           val idList= selectedIdList[i]
            DownloadController.deleteDownloadedInfo(idList)
            // The .mp4 file is tried first; the .pcm file is checked only when no .mp4 exists for
            // that id.
            val file = MediaUtil.createFile(idList, ".mp4")
            if (file.exists()) {
                file.delete()
            } else {
                val file1 = MediaUtil.createFile(idList, ".pcm")
                if (file1.exists()) {
                    file1.delete()
                }
            }
            list.remove(selectedInfoList[i])
        }
        selectedIdList.clear()
        selectedInfoList.clear() // 清除

        downloadedDetailsAdapter?.setSelectedIdList(selectedIdList)
        downloadedDetailsAdapter?.setSelectedInfoList(selectedInfoList)
        downloadedDetailsAdapter?.notifyDataSetChanged()
        // When the course has no lessons left, its title is broadcast under the "clear" extra of a
        // "clearAll" intent and the screen closes.
        if (list.size == 0) {
            val intent = Intent("clearAll")
            intent.putExtra("clear", tabel)
            sendBroadcast(intent)
            finish()
        }
    }

    /**
     * 设置删除 按钮 UI 设置
     */
    private fun setTvDeleteUI() {
        // With 2 items selected, the button turns the highlight colour and reads "删除(2)"; with
        // none it returns to the plain colour and "删除".
        if (selectedIdList.size > 0) {
            tv_delete.setTextColor(resources.getColor(R.color.color_FF5B42))
            tv_delete.text = "删除(${selectedIdList.size})"
        } else {
            tv_delete.setTextColor(resources.getColor(R.color.color_33))
            tv_delete.text = "删除"
        }
    }

}
