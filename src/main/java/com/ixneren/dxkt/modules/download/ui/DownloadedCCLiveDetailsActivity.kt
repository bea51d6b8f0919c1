/*
 * Shows the downloaded live-replay tasks passed in through the intent and lets the user switch
 * into an edit mode, select tasks and delete them after confirming. The selection is held in two
 * lists, one of ids and one of task models. The adapter replaces them through its check callback,
 * and the activity pushes them back into the adapter after select-all or a delete. onCreate must
 * read the extras before the init methods run, because those methods read tabel and list. When a
 * delete leaves no tasks, the screen broadcasts "clearAll" and closes.
 */
package com.ixneren.dxkt.modules.download.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.modules.download.adapter.DownloadedCCLiveDetailsAdapter
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.download_activity_downloaded.*
import org.piwik.sdk.extra.TrackHelper

class DownloadedCCLiveDetailsActivity : BaseActivity() {

    /**
     * Holds the tasks from the "data" extra and is handed to the adapter; deleteSelect removes
     * entries from it and then notifies the adapter.
     */
    private var list: ArrayList<TasksManagerModel>? = null
    private var tabel: String? = null
    private var vid: String? = null

    private var downloadedDetailsAdapter: DownloadedCCLiveDetailsAdapter? = null
    /**
     * Expected to stay parallel with selectedInfoList: index i in both lists refers to the same
     * task, and deleteSelect relies on that pairing.
     */
    private var selectedIdList: MutableList<Int> = ArrayList()
    private var selectedInfoList: ArrayList<TasksManagerModel> = ArrayList()
    /**
     * Set by rightTextClick and cleared by resetUnEdit, and it decides which branch the right-hand
     * button takes.
     */
    private var isEditing: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_activity_downloaded)
        // The extras are read here, before initView and initData, because those methods use tabel
        // and list.
        list = intent.getSerializableExtra("data") as ArrayList<TasksManagerModel>
        tabel = intent.getStringExtra("tabel")
        vid = intent.getStringExtra("vid")
        initView()
        initListener()
        initData()
    }

    private fun initView() {
        // Titles longer than 12 characters are cut: a 15-character tabel shows its first 12
        // characters plus "...". Empty, null or short values pass through unchanged.
        tv_title.text = if (!TextUtils.isEmpty(tabel) && tabel!!.length > 12) tabel!!.substring(0, 12) + "..." else tabel
        tv_right.text = "编辑"
        tv_right.setTextColor(ContextCompat.getColor(context, R.color.color_33))
    }

    private fun initData() {
        var layoutManager = LinearLayoutManager(context, OrientationHelper.VERTICAL, false)
        recycleview.layoutManager = layoutManager
        downloadedDetailsAdapter = DownloadedCCLiveDetailsAdapter(R.layout.download_recycle_item_downloaded_section, list, context)
        // The adapter reports each check change by handing over its own lists, so the activity
        // swaps its references instead of copying the contents.
        downloadedDetailsAdapter?.setOnItemCheckClickListener(object : DownloadedCCLiveDetailsAdapter.OnItemCheckClickListener {
            override fun resetSelectedInfoList(selectedList: ArrayList<TasksManagerModel>) {
                selectedInfoList = selectedList
            }

            override fun resetSelectedIdList(selectedList: MutableList<Int>) {
                selectedIdList = selectedList
                // Counts are compared, so selecting 3 of 3 tasks switches the label to
                // deselect-all, and any smaller count restores the select-all text.
                if (selectedIdList.size == this@DownloadedCCLiveDetailsActivity.list?.size) {
                    tv_select_all.text = getString(R.string.download_deselect_all)
                } else {
                    tv_select_all.text = "全选"
                }
                // set tv_delete
                setTvDeleteUI()
            }
        })
        recycleview.adapter = downloadedDetailsAdapter


    }

    private fun initListener() {
        tv_right.setOnClickListener {
            rightTextClick()
        }
        iv_back.setOnClickListener {
            finish()
        }
        ll_download_more.setOnClickListener {
            var intent = Intent(this, DownloadMoreLiveActivity::class.java)
            intent.putExtra("vid", vid)
            intent.putExtra("tabel", tabel)
            startActivity(intent)
            TrackHelper.track().event("mydownload_downloaded_more", "click").name("我的下载-已下载课程-缓存更多").with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this, "mydownload_downloaded_more")
        }
        tv_delete.setOnClickListener {
            TrackHelper.track().event("mydownload_downloaded_edit_delete", "click").name("我的下载-已下载课程-编辑-删除").with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this, "mydownload_downloaded_edit_delete")
            // With nothing selected, a toast is shown and the confirmation dialog never opens.
            if (selectedIdList.size == 0) {
                ToastUtils.showShort(this, "未选中删除项",ToastUtils.activityCenterToastStyle)
                return@setOnClickListener
            }
            showDeleteDialog()

        }
        findViewById<TextView>(R.id.tv_select_all).setOnClickListener {
            processSelectAll()
        }
    }

    /**
     * Leaves edit mode, clears the current selection and resets the labels; it is used both for
     * cancel and after a confirmed delete.
     */
    private fun resetUnEdit() {
        isEditing = false
        selectedIdList.clear()
        selectedInfoList.clear()
        tv_select_all.text = "全选"
        downloadedDetailsAdapter?.setEditingStatus(false)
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
            downloadedDetailsAdapter?.setEditingStatus(true)
            ll_bottom_layout.visibility = View.VISIBLE
            tv_right.text = "取消"
            TrackHelper.track().event("mydownload_downloaded_edit", "click").name("我的下载-已下载课程-编辑").with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this, "mydownload_downloaded_edit")
        }

        // Runs after either branch so the rows redraw for the new editing state.
        downloadedDetailsAdapter?.notifyDataSetChanged()
    }

    private fun processSelectAll() {
        TrackHelper.track().event("mydownload_downloaded_edit_chooseall", "click").name("我的下载-已下载课程-编辑-全选").with(MyApplication.getInstance().tracker)
        MobclickAgent.onEvent(this, "mydownload_downloaded_edit_chooseall")
        // Both lists are emptied first, so the deselect branch ends with no selection and the
        // select branch rebuilds it from scratch.
        selectedIdList.clear()
        selectedInfoList.clear()
        // The branch depends on the label text, so that label must stay in step with the
        // selection, which resetSelectedIdList and this method maintain.
        if (tv_select_all.text.toString() == getString(R.string.download_deselect_all)) {
            tv_select_all.text = "全选"
        } else {
            for (i in list!!.indices) {
                // A repeated id is skipped, so if two tasks share an id only the first is added to
                // both lists.
                if (!selectedIdList.contains(list!![i].id)) {
                    selectedIdList.add(list!![i].id)
                    selectedInfoList.add(list!![i])
                }
            }
            // With an empty task list nothing is added and the label stays unchanged.
            if (selectedIdList.size > 0) {
                tv_select_all.text = getString(R.string.download_deselect_all)
            }
        }

        // Hands the rebuilt lists to the adapter so it shares the activity's selection before the
        // rows redraw.
        downloadedDetailsAdapter?.setSelectedIdList(selectedIdList)
        downloadedDetailsAdapter?.setSelectedInfoList(selectedInfoList)
        downloadedDetailsAdapter?.notifyDataSetChanged()
        setTvDeleteUI()
    }

    private fun showDeleteDialog() {
        var builder = AlertDialog.Builder(context)
        builder.setMessage("确定删除吗？")
        builder.setTitle("提示")
        // The delete runs first, then the dialog closes, then edit mode ends.
        builder.setPositiveButton("确定") { dialog, _ ->
            deleteSelect()
            dialog.dismiss()
            resetUnEdit()
        }
        builder.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
        builder.create().show()

    }

    private fun deleteSelect() {
        var i = 0
        // Walks the id and model lists by the same index, removing each task through TasksManager
        // by id and dropping its model from list.
        while (i < selectedIdList.size) {
            TasksManager.getImpl().removeTask(selectedIdList[i])
            list?.remove(selectedInfoList[i])
            i++
        }
        // The selection is cleared and pushed to the adapter so that no removed task stays
        // checked.
        selectedIdList.clear()
        selectedInfoList.clear()
        downloadedDetailsAdapter?.setSelectedIdList(selectedIdList)
        downloadedDetailsAdapter?.setSelectedInfoList(selectedInfoList)
        downloadedDetailsAdapter?.notifyDataSetChanged()
        // Once every task is gone, the tabel is broadcast under "cc_clear" and the screen
        // finishes; a null list skips this.
        if (list!=null&& list!!.size==0){
            sendBroadcast(Intent("clearAll").putExtra("cc_clear",tabel))
             finish()
        }
    }

    /**
     * The delete label shows the selection count in the highlight color, for example 3 selected
     * gives "删除(3)", and falls back to the plain label at zero.
     */
    private fun setTvDeleteUI() {
        if (selectedIdList.size > 0) {
            tv_delete.setTextColor(resources.getColor(R.color.color_FF5B42))
            tv_delete.text = "删除(" + selectedIdList.size + ")"
        } else {
            tv_delete.setTextColor(resources.getColor(R.color.color_33))
            tv_delete.text = "删除"
        }
    }
}
