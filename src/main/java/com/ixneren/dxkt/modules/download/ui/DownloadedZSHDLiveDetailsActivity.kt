/*
 * Lists the finished live-replay downloads whose title matches the "tabel" extra, and lets the
 * user select and delete them in an edit mode. onCreate sets up the toolbar, wires the click
 * handlers, then initData matches VodDownLoader's download list against LivebackDBHlper records
 * and hands the matches to the adapter. Selection is held in two parallel lists, ids and beans.
 * The adapter callback replaces them, processSelectAll and deleteSelect rebuild them, and
 * setTvDeleteUI shows their size on the delete button. Deleting removes each item from the loader,
 * the database and the list, and when none remain it broadcasts "clearAll" with the title and
 * closes the screen.
 */
package com.ixneren.dxkt.modules.download.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.download.LivebackDBHlper
import com.ixneren.dxkt.modules.download.adapter.DownloadedZSHDLiveDetailsAdapter
import com.ixneren.dxkt.modules.download.domain.DownloadLivebackBean
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.utils.ToastUtils
import com.gensee.download.VodDownLoadEntity
import com.gensee.download.VodDownLoadStatus
import com.gensee.download.VodDownLoader
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import org.piwik.sdk.extra.TrackHelper

class DownloadedZSHDLiveDetailsActivity : BaseActivity() {
    /**
     * Beans shown in the list, filled once by initData and shrunk by deleteSelect. Its size
     * decides when everything counts as selected and when the screen closes.
     */
    private val list = ArrayList<DownloadLivebackBean>()
    /**
     * 列表信息
     */
    private var selectedIdList: MutableList<String> = ArrayList()
    /**
     * Kept in step with selectedIdList: deleteSelect acts only on beans whose vod_id is also in
     * the id list.
     */
    private var selectedInfoList: MutableList<DownloadLivebackBean> = ArrayList()
    private var downloadedDetailsAdapter: DownloadedZSHDLiveDetailsAdapter? = null
    private var isEditing = false
    /**
     * Course title from the intent. It is the filter key compared with live_title and is also
     * passed on to the download-more screen and the clear broadcast.
     */
    private var tabel: String? = null
    private var vid: String? = null
    private var mVodDownLoader: VodDownLoader? = null
    /**
     * Raw download list from the loader, covering every status and title before filtering.
     */
    internal var zshdFinishedList: List<VodDownLoadEntity>? = ArrayList()
    /**
     * Finished entities added in the same loop step as their beans in list, so positions in the
     * two lists line up.
     */
    private val vodList = ArrayList<VodDownLoadEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_activity_downloaded)
        // initData may return early without creating the adapter, which is why later adapter calls
        // use ?.
        initView()
        initListener()
        initData()
    }

    private fun initView() {
        // Sets the right toolbar button to its non-editing label and colour; rightTextClick
        // toggles it afterwards.
        var right = findViewById(R.id.tv_right) as TextView
        right.text = "编辑"
        right = findViewById(R.id.tv_right) as TextView
        right.setTextColor(ContextCompat.getColor(context, R.color.color_33))
    }

    private fun initData() {
        tabel = intent.getStringExtra("tabel")
        vid = intent.getStringExtra("vid")
        if (!TextUtils.isEmpty(tabel)) {
            // Titles longer than 12 characters are cut to the first 12 plus "...", so a
            // 15-character title shows 12 characters and an ellipsis.
            if (tabel!!.length > 12) {
                val title = findViewById(R.id.tv_title) as TextView
                title.text = tabel!!.substring(0, 12) + "..."
            } else {
                val title = findViewById(R.id.tv_title) as TextView
                title.text = tabel
            }
        } else {
            // A null or empty title is set unchanged.
            val title = findViewById(R.id.tv_title) as TextView
            title.text = tabel
        }
        if (mVodDownLoader == null) {
            // The loader is created once here and reused by deleteSelect to remove files.
            mVodDownLoader = VodDownLoader.instance(this, null, Constants.ZSHD_LIVE_DOWNLOAD_PATH)
        }
        zshdFinishedList = mVodDownLoader!!.downloadList
        // With no downloads at all the adapter is never attached, so the list stays empty.
        if (zshdFinishedList == null || zshdFinishedList!!.isEmpty()) {
            return
        }
        val downloadedTotalList = ArrayList<VodDownLoadEntity>()
        for (i in zshdFinishedList!!.indices) {
            // Each download is looked up by its download id. A download without a record is
            // skipped.
            val bean = LivebackDBHlper.getIntance().getBean(zshdFinishedList!![i].downLoadId) ?: continue
            downloadedTotalList.add(zshdFinishedList!![i])
            // Only records whose title equals tabel and whose entity status is FINISH are shown,
            // so unfinished downloads of the same course stay out.
            if (bean.live_title != null && tabel == bean.live_title) {
                if (zshdFinishedList!![i].nStatus == VodDownLoadStatus.FINISH.status) {
                    list.add(bean)
                    vodList.add(zshdFinishedList!![i])
                }
            }
        }
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        (findViewById(R.id.recycleview) as RecyclerView).layoutManager = manager
        downloadedDetailsAdapter = DownloadedZSHDLiveDetailsAdapter(R.layout.download_recycle_item_downloaded_section, list, context)
        downloadedDetailsAdapter?.setOnItemCheckClickListener(object : DownloadedZSHDLiveDetailsAdapter.OnItemCheckClickListener {
            // The adapter calls this whenever the user ticks items. The passed list is kept as is
            // and becomes the selection used by delete.
            override fun resetSelectedIdList(selectedList: List<String>) {
                selectedIdList = selectedList as MutableList<String>
                val tvSelectAll = findViewById(R.id.tv_select_all) as TextView
                // The label switches to deselect-all once every shown bean is selected, for
                // example 3 of 3.
                tvSelectAll.text = if (selectedIdList.size == list.size) resources.getString(R.string.download_deselect_all) else "全选"
                setTvDeleteUI()
            }

            override fun resetSelectedInfoList(selectedList: List<DownloadLivebackBean>) {
                selectedInfoList = selectedList as MutableList<DownloadLivebackBean>
            }
        })
        (findViewById(R.id.recycleview) as RecyclerView).adapter = downloadedDetailsAdapter
        downloadedDetailsAdapter?.setVodList(vodList)
        downloadedDetailsAdapter?.setNewData(list)
    }

    private fun initListener() {
        (findViewById(R.id.tv_right) as TextView).setOnClickListener { rightTextClick() }
        (findViewById(R.id.iv_back) as ImageView).setOnClickListener { finish() }
        // Opens the screen for downloading more of this course, passing the same vid and title.
        findViewById<View>(R.id.ll_download_more).setOnClickListener {
            val intent = Intent(this@DownloadedZSHDLiveDetailsActivity, DownloadMoreLiveActivity::class.java)
            intent.putExtra("vid", vid)
            intent.putExtra("tabel",tabel)
            startActivity(intent)
            TrackHelper.track().event("mydownload_downloaded_more", "click").name("我的下载-已下载课程-缓存更多").with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this, "mydownload_downloaded_more")
        }
        (findViewById(R.id.tv_delete) as TextView).setOnClickListener {
            TrackHelper.track().event("mydownload_downloaded_edit_delete", "click").name("我的下载-已下载课程-编辑-删除").with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this@DownloadedZSHDLiveDetailsActivity, "mydownload_downloaded_edit_delete")
            // An empty selection shows a toast instead of the confirm dialog.
            if (selectedIdList.size == 0) {
                ToastUtils.showShort(this@DownloadedZSHDLiveDetailsActivity, "未选中删除项", ToastUtils.activityCenterToastStyle)
                return@setOnClickListener
            }
            showDelDialog()
        }
        (findViewById(R.id.tv_select_all) as TextView).setOnClickListener { processSelectAll() }
    }


    private fun processSelectAll() {
        TrackHelper.track().event("mydownload_downloaded_edit_chooseall", "click").name("我的下载-已下载课程-编辑-全选").with(MyApplication.getInstance().tracker)
        MobclickAgent.onEvent(this@DownloadedZSHDLiveDetailsActivity, "mydownload_downloaded_edit_chooseall")
        // Both lists are cleared first. A click then either leaves nothing selected (when the
        // label read deselect-all) or rebuilds a full selection from list.
        selectedIdList.clear()
        selectedInfoList.clear()
        val selectAll = findViewById(R.id.tv_select_all) as TextView
        if (selectAll.text.toString() == resources.getString(R.string.download_deselect_all)) {
            val selectedAll = findViewById(R.id.tv_select_all) as TextView
            selectedAll.text = "全选"
        } else {
            for (i in list.indices) {
                // The contains check counts each vod_id once. For beans A(v1), B(v1), C(v2) the
                // ids are [v1, v2] and the info list is [A, C].
                if (!selectedIdList.contains(list[i].vod_id)) {
                    selectedIdList.add(list[i].vod_id)
                    selectedInfoList.add(list[i])
                }
            }
            val tvSelectAll = findViewById(R.id.tv_select_all) as TextView
            // With an empty list nothing can be selected, so the label stays "全选".
            tvSelectAll.text = if (selectedIdList.size > 0) resources.getString(R.string.download_deselect_all) else "全选"
        }
        // Pushes the rebuilt lists back to the adapter and redraws so the checkboxes match.
        downloadedDetailsAdapter?.setSelectedIdList(selectedIdList)
        downloadedDetailsAdapter?.setSelectedInfoList(selectedInfoList)
        downloadedDetailsAdapter?.notifyDataSetChanged()

        setTvDeleteUI()
    }

    /**
     * 恢复未编辑状态
     */
    private fun resetUnEdit() {
        // Runs both on cancel and after a confirmed delete. It clears the selection, hides the
        // bottom bar and restores the button labels and colour.
        isEditing = false
        selectedIdList.clear()
        selectedInfoList.clear()
        (findViewById(R.id.tv_select_all) as TextView).text = "全选"
        downloadedDetailsAdapter?.setEditingStatus(false)
        val llDeleteLayout = findViewById(R.id.ll_bottom_layout) as LinearLayout
        llDeleteLayout.visibility = View.GONE
        val right = findViewById(R.id.tv_right) as TextView
        right.text = "编辑"
        val delete = findViewById(R.id.tv_delete) as TextView
        delete.text = "删除"
        (findViewById(R.id.tv_delete) as TextView).setTextColor(resources.getColor(R.color.color_33))
    }

    /**
     * 编辑点击事件
     */
    private fun rightTextClick() {
        // Toggles edit mode. The notify at the end redraws the rows so they show or hide their
        // edit state.
        if (isEditing) {
            resetUnEdit()
            TrackHelper.track().event("mydownload_downloaded_canceledit", "click").name("我的下载-已下载课程-取消编辑").with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this, "mydownload_downloaded_canceledit")
        } else {
            isEditing = true
            downloadedDetailsAdapter?.setEditingStatus(true)
            val llDeleteLayout = findViewById(R.id.ll_bottom_layout) as LinearLayout
            llDeleteLayout.visibility = View.VISIBLE
            val right = findViewById(R.id.tv_right) as TextView
            right.text = "取消"
            TrackHelper.track().event("mydownload_downloaded_edit", "click").name("我的下载-已下载课程-编辑").with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this@DownloadedZSHDLiveDetailsActivity, "mydownload_downloaded_edit")
        }
        downloadedDetailsAdapter?.notifyDataSetChanged()
    }

    /**
     * 删除对话框
     */
    private fun showDelDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setMessage("确定删除吗？")

        builder.setTitle("提示")

        builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                // Deletion runs before the dialog closes and the edit mode resets.
                deleteSelect()
                di.dismiss()
                resetUnEdit()
            }
        })

        builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                di.dismiss()
            }
        })
        builder.create().show()
    }


    /**
     * 删除选中
     */
    private fun deleteSelect() {

        // 删除下载列表
        for (i in selectedInfoList.indices) {
            // For each bean also present in the id list: it is removed from list, then from the
            // loader by vod_id, then from the database.
            if (selectedIdList.contains(selectedInfoList[i].vod_id)) {
                val vodId = selectedInfoList[i].vod_id
                list.remove(selectedInfoList[i])
                mVodDownLoader!!.delete(vodId)
                LivebackDBHlper.getIntance().delete(vodId)
            }
        }
        // The selection is cleared, and the adapter gets the empty selection and the shrunk list.
        selectedIdList.clear()
        selectedInfoList.clear()
        downloadedDetailsAdapter?.setSelectedIdList(selectedIdList)
        downloadedDetailsAdapter?.setSelectedInfoList(selectedInfoList)
        downloadedDetailsAdapter?.setNewData(list)
        downloadedDetailsAdapter?.notifyDataSetChanged()
        // When the last item is gone, a "clearAll" broadcast carries the title under "zshd_clear"
        // so receivers can drop the course, and the screen closes.
        if (list.size == 0) {

            val intent = Intent("clearAll")
            intent.putExtra("zshd_clear",tabel)
            sendBroadcast(intent)
            finish()
        }
    }

    private fun setTvDeleteUI() {
        // With 2 selected the button reads "删除(2)" in the highlight colour; with none it goes back
        // to a plain "删除".
        if (selectedIdList.size > 0) {
            (findViewById(R.id.tv_delete) as TextView).setTextColor(resources.getColor(R.color.color_FF5B42))
            (findViewById(R.id.tv_delete) as TextView).text = "删除(" + selectedIdList.size + ")"
        } else {
            (findViewById(R.id.tv_delete) as TextView).setTextColor(resources.getColor(R.color.color_33))
            (findViewById(R.id.tv_delete) as TextView).text = "删除"
        }
    }
}
