/*
 * Shows the finished Aliyun video downloads for one course in a list and lets the user select
 * items and delete them. onCreate reads the completed records and the intent extras, then builds
 * the views, listeners and adapter. The activity keeps the selected vids and records, and the
 * adapter reports changes back through a callback. When an edit ends or a delete finishes, both
 * selections are cleared and pushed back to the adapter. After a delete that leaves no completed
 * records, a "clearAll" broadcast is sent and the activity closes.
 */
package com.ixneren.dxkt.modules.download.ui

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
import com.ixneren.dxkt.component.database.AliyunDownloadDbHelper
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadManager
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo
import com.ixneren.dxkt.modules.download.adapter.DownloadedAliLiveDetailsAdapter
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList

import org.piwik.sdk.extra.TrackHelper

/**
 *   描述：我的下載界面-`已下载界面內容界面`
 */

class DownloadedAliyunLiveDetailsActivity : BaseActivity() {
    private var downloadedDetailsAdapter: DownloadedAliLiveDetailsAdapter? = null
    /**
     * Completed download records read once in onCreate; the adapter is built from them, and
     * select-all and the empty check use them.
     */
    private var list: List<AliyunDownloadMediaInfo>? = null
    //钻石视频下载
    private var mAliyunDownloadManager: AliyunDownloadManager? = null

    private var isEditing=false//是否处于编辑状态中
    /**
     * After the adapter's callback fires, this holds the list object the adapter passed in.
     * Clearing it later can therefore also clear the list the adapter holds.
     */
    private var selectedIdList = mutableListOf<String>()//被选中的id集合
    /**
     * Kept in step with selectedIdList; deleteSelect works from these records, not from the ids.
     */
    private var selectedInfoList = arrayListOf<AliyunDownloadMediaInfo>()
    private var tabel: String? = null
    private var vid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_activity_downloaded)
        val intance = AliyunDownloadDbHelper.getIntance()
        // Read before initData, which hands this list to the adapter.
        list = intance.completedData

        // The extras must be read before initView, which shows "tabel" as the title. They are also
        // passed on to DownloadMoreLiveActivity.
        tabel = intent.getStringExtra("tabel")
        vid = intent.getStringExtra("vid")
        // The manager must be set before any delete, because deleteSelect calls it through a safe
        // call and would silently do nothing while it is null.
        initAliyunManger()
        initView()
        initListener()
        initData()
    }

    /**
     * 获取AliyunDownloadManager单例
     */
    private  fun initAliyunManger(){
        mAliyunDownloadManager= AliyunDownloadManager.getInstance()
    }

    private  fun initView(){
        when{
        // A title longer than 12 characters is cut to its first 12 plus "...". A 15-character
        // title shows 12 characters and then "...". Shorter, empty or null titles are shown as
        // they are.
        !TextUtils.isEmpty(tabel)&&tabel!!.length>12 -> findViewById<TextView>(R.id.tv_title).text=tabel!!.subSequence(0,12).toString()+"..."
        else -> findViewById<TextView>(R.id.tv_title).text=tabel
        }
        findViewById<TextView>(R.id.tv_right).text = "编辑"
        findViewById<TextView>(R.id.tv_right).setTextColor(ContextCompat.getColor(context, R.color.color_33))
    }

    private fun initData() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycleview).layoutManager = layoutManager
        downloadedDetailsAdapter = DownloadedAliLiveDetailsAdapter(R.layout.download_recycle_item_downloaded_section, list, context)
        downloadedDetailsAdapter?.let {
            it.setOnItemCheckClickListener(object :DownloadedAliLiveDetailsAdapter.OnItemCheckClickListener{
                override fun resetSelectedIdList(selectedList: MutableList<String>) {//接口回调
                    // The adapter reports its selection here after each item check changes.
                    selectedIdList=selectedList

                    val size = selectedIdList.size
                    when {
                        // The label switches to "deselect all" only when the selected count equals
                        // the record count. With 4 records and 4 checked it reads deselect-all;
                        // with 3 checked it reads "全选".
                        list != null && size == list!!.size ->findViewById<TextView>(R.id.tv_select_all).text=getString(R.string.download_deselect_all)
                        else -> findViewById<TextView>(R.id.tv_select_all).text="全选"
                    }
                    setTvDeleteUI()
                }

                override fun resetSelectedInfoList(selectedList: ArrayList<AliyunDownloadMediaInfo>) {
                    selectedInfoList=selectedList
                }
            })
        }
        findViewById<RecyclerView>(R.id.recycleview).adapter = downloadedDetailsAdapter
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_right).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                rightTextClick()
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener({ finish() })
        findViewById<LinearLayout>(R.id.ll_download_more).setOnClickListener({
            startActivity(Intent(this, DownloadMoreLiveActivity::class.java).putExtra("vid", vid).putExtra("tabel", tabel))
            TrackHelper.track().event("mydownload_downloaded_more", "click").name("我的下载-已下载课程-缓存更多").with(MyApplication.getInstance().getTracker());
            MobclickAgent.onEvent(this, "mydownload_downloaded_more")
        })
        findViewById<TextView>(R.id.tv_delete).setOnClickListener({
            TrackHelper.track().event("mydownload_downloaded_edit_delete", "click").name("我的下载-已下载课程-编辑-删除").with(MyApplication.getInstance().getTracker());
            MobclickAgent.onEvent(this, "mydownload_downloaded_edit_delete")
            // With nothing selected, a toast is shown and no confirm dialog opens.
            if (selectedIdList.size==0) {
                ToastUtils.showShort(this, "未选中删除项",ToastUtils.activityCenterToastStyle)
                return@setOnClickListener
            }
            showDeleteDialog()
        })
        findViewById<TextView>(R.id.tv_select_all).setOnClickListener({
        processSelectAll()
        })
    }

    /**
     * Leaves edit mode by hiding the bottom bar and restoring the button texts and the delete
     * colour. It also clears both selection lists and hands them to the adapter, but does not
     * refresh the adapter itself.
     */
    private fun resetUnEdit(){
        isEditing=false
        selectedIdList.clear()
        selectedInfoList.clear()
        downloadedDetailsAdapter?.setSelectedIdList(selectedIdList)
        downloadedDetailsAdapter?.setSelectedInfoList(selectedInfoList)
        findViewById<TextView>(R.id.tv_select_all).text="全选"
        downloadedDetailsAdapter?.setEditingStatus(false)
        findViewById<LinearLayout>(R.id.ll_bottom_layout).visibility = View.GONE
        findViewById<TextView>(R.id.tv_right).text="编辑"
        findViewById<TextView>(R.id.tv_delete).text="删除"
        findViewById<TextView>(R.id.tv_delete).setTextColor(resources.getColor(R.color.color_33))
    }

    private fun rightTextClick() {
        if (isEditing==true) {
            resetUnEdit()
            TrackHelper.track().event("mydownload_downloaded_canceledit", "click").name("我的下载-已下载课程-取消编辑").with(MyApplication.getInstance().getTracker());
            MobclickAgent.onEvent(this, "mydownload_downloaded_canceledit")
        } else {
            isEditing=true
            downloadedDetailsAdapter?.setEditingStatus(true)
            findViewById<LinearLayout>(R.id.ll_bottom_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_right).text="取消"
            TrackHelper.track().event("mydownload_downloaded_edit", "click").name("我的下载-已下载课程-编辑").with(MyApplication.getInstance().getTracker());
            MobclickAgent.onEvent(this, "mydownload_downloaded_edit")
        }
        // Rebinds every row so the checkboxes appear or disappear for the new editing state.
        downloadedDetailsAdapter?.notifyDataSetChanged()
    }

    //全选按钮的逻辑处理
    private fun processSelectAll() {
        TrackHelper.track().event("mydownload_downloaded_edit_chooseall", "click").name("我的下载-已下载课程-编辑-全选").with(MyApplication.getInstance().getTracker());
        MobclickAgent.onEvent(this, "mydownload_downloaded_edit_chooseall")
        // The lists are cleared first, so the deselect branch ends with an empty selection. The
        // select branch then rebuilds the selection from scratch.
        selectedIdList.clear()
        selectedInfoList.clear()
        // The current label decides the action: a deselect-all label means clear, anything else
        // means select all.
        if (findViewById<TextView>(R.id.tv_select_all).text.toString() == getString(R.string.download_deselect_all)) {
            findViewById<TextView>(R.id.tv_select_all).text = "全选"
        } else {
            list?.let {
                for (i in 0..it.size - 1) {
                    val vid = it.get(i).mVid
                    // Records with a null mVid are skipped, and so are repeated vids. For three
                    // records where one has a null vid, two are selected.
                    if (vid != null && !selectedIdList.contains(vid)) {
                        selectedIdList.add(vid)
                        selectedInfoList.add(it.get(i))
                    }
                }
            }
            // If no record had a vid, the label stays "全选".
            if (selectedIdList.size>0) {
                findViewById<TextView>(R.id.tv_select_all).text= getString(R.string.download_deselect_all)
            }
        }
        // Hands the rebuilt lists to the adapter so its checkboxes match the activity's selection.
        downloadedDetailsAdapter?.setSelectedIdList(selectedIdList)
        downloadedDetailsAdapter?.setSelectedInfoList(selectedInfoList)
        downloadedDetailsAdapter?.notifyDataSetChanged()
        setTvDeleteUI()
    }

    private fun showDeleteDialog() {
        val dialog = AlertDialog.Builder(context);
        dialog.setMessage("确定删除吗？");
        dialog.setTitle("提示");
        dialog.setPositiveButton("确定",
                { dialog, which ->
                    deleteSelect()
                    dialog?.dismiss()
                    // Runs after deleteSelect, so edit mode is left even when nothing remains.
                    resetUnEdit()
                });
        dialog.setNegativeButton("取消",
                { dialog, which ->
                    dialog?.dismiss()
                });
        dialog.create().show();
    }

    private fun deleteSelect() {
        //针对钻石视频的删除考虑为selectedInfoList,同时删除selectedInfoList中对应的列表content,
        for (i in 0 until selectedInfoList.size) {
            // Each selected record is deleted through the manager and then removed from the
            // adapter's data, so the rows disappear on the next refresh.
            mAliyunDownloadManager?.deleteFile(selectedInfoList[i])
            downloadedDetailsAdapter?.getData()?.remove(selectedInfoList[i])//适配器中同步删除数据
        }
        // Both selections are emptied and handed back to the adapter, so no row stays checked
        // after the delete.
        selectedIdList.clear()
        selectedInfoList.clear()
        downloadedDetailsAdapter?.setSelectedIdList(selectedIdList)
        downloadedDetailsAdapter?.setSelectedInfoList(selectedInfoList)
        downloadedDetailsAdapter?.notifyDataSetChanged()
        //判断完成下载里是否无数据(正常情况是只有按缓存按钮有数据的时候才会显示此activity，此处只是避免错误操作的处理)
        if (list!=null&&list?.size==0) {
            /**
             * 检测完成下载的数量是否为零，如果为零通知activity退出
             */
            val intent=Intent("clearAll")
            // Receivers of "clearAll" get the course title under "cc_clear". The activity then
            // finishes.
            intent.putExtra("cc_clear", tabel)
            sendBroadcast(intent)
            finish()
        }
    }

    /**
     * 重置删除按钮UI
     */
    private  fun setTvDeleteUI(){
        // The delete label shows the selected count in the highlight colour, for example "删除(3)".
        // With no selection it goes back to plain "删除" in the normal colour.
        if (selectedIdList.size>0) {
            findViewById<TextView>(R.id.tv_delete).setTextColor(resources.getColor(R.color.color_FF5B42))
            findViewById<TextView>(R.id.tv_delete).text="删除(" + selectedIdList.size + ")"
        } else {
            findViewById<TextView>(R.id.tv_delete).setTextColor(resources.getColor(R.color.color_33))
            findViewById<TextView>(R.id.tv_delete).text="删除"
        }
    }


}
