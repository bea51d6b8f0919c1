/*
 * Shows every unfinished download from four sources, each in its own RecyclerView with its own
 * adapter: course videos from DownloadController, CC live tasks from TasksManager, ZSHD entries
 * from ZSHDDownloadManager and Aliyun rows from AliyunDownloadDbHelper. Progress callbacks from
 * all the downloaders end up on the main thread, through the handler or runOnUiThread, where the
 * ZSHD and Aliyun lists are reloaded and rebound. Edit mode shows a bottom bar. In it the user can
 * pick items from all four lists, pick all at once, and delete them after a confirmation dialog.
 * Each source keeps its selection as an id list plus an item list, and adapter callbacks replace
 * both lists whole. Whenever the unfinished counts of the four sources add up to zero, the screen
 * closes itself.
 */
package com.ixneren.dxkt.modules.download.ui

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View

import com.aliyun.player.bean.ErrorCode
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.download.DownloadController
import com.ixneren.dxkt.common.utils.download.DownloaderWrapper
import com.ixneren.dxkt.common.utils.download.LivebackDBHlper
import com.ixneren.dxkt.common.utils.download.MediaUtil
import com.ixneren.dxkt.common.utils.download.ZSHDDownloadManager
import com.ixneren.dxkt.component.database.AliyunDownloadDbHelper
import com.ixneren.dxkt.component.view.WrapContentLinearLayoutManager
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadInfoListener
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadManager
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo
import com.ixneren.dxkt.modules.download.adapter.DownloadingAliLiveAdapter
import com.ixneren.dxkt.modules.download.adapter.DownloadingCCLiveAdapter
import com.ixneren.dxkt.modules.download.adapter.DownloadingCourseListAdapter
import com.ixneren.dxkt.modules.download.adapter.DownloadingZSHDLiveAdapter
import com.ixneren.dxkt.modules.live.cclivebackdownload.DownloadView
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.utils.ToastUtils
import com.gensee.download.VodDownLoadEntity
import com.gensee.download.VodDownLoadStatus
import com.gensee.download.VodDownLoader
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.renraro.version.ixneren.receiver.DownloadConnectionChangeReceiver
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import java.lang.ref.WeakReference
import java.util.ArrayList

import kotlinx.android.synthetic.main.download_activity_downloading.*
import org.piwik.sdk.extra.TrackHelper

/**
 * 正在下载的课程，视频，直播类视频等下载列表
 */
class DownloadingActivity : BaseActivity(), DownloadView, DownloadController.Observer, VodDownLoader.OnDownloadListener, CCFileDownloadListener.CCDownloadCallBack {
    /**
     * Read once from DownloadController.downloadingList when the activity is constructed. The
     * course adapter is built over it, and delCourse removes deleted entries from it.
     */
    private val courseList: ArrayList<DownloaderWrapper> = DownloadController.downloadingList
    /**
     * Replaced in initCCData by TasksManager's unfinished list. delCCLive removes deleted models
     * from it.
     */
    private var ccLiveList: MutableList<TasksManagerModel> = ArrayList()  // 盛放CC文件数据
    private lateinit var courseAdapter: DownloadingCourseListAdapter
    private var ccLiveAdapter: DownloadingCCLiveAdapter? = null
    /**
     * Toggled by rightTextClick and cleared by resetUnEdit. The value is always pushed to all four
     * adapters together.
     */
    private var isEditing: Boolean = false
    /**
     * Paired by position with courseSelectedInfoList: delCourse takes the i-th id and removes the
     * i-th info item, so both lists are expected to have the same length and order.
     */
    private var courseSelectedIdList: MutableList<String> = ArrayList()
    private var ccSelectedIdList: MutableList<String> = ArrayList() // CC 这里放的 TasksManagerModel的id ，如需获取整个model再 根据id 去查找
    /**
     * Paired by position with ccSelectedIdList. delCCLive removes the i-th model for the i-th id.
     */
    private var ccSelectedInfoList: MutableList<TasksManagerModel> = ArrayList()
    private var courseSelectedInfoList: MutableList<DownloaderWrapper> = ArrayList()
    private var zshdLiveAdapter: DownloadingZSHDLiveAdapter? = null
    private var aliLiveAdapter: DownloadingAliLiveAdapter? = null
    /**
     * ZSHD selection keeps ids only. delZSHDLive matches them against zshdDoloadingList by
     * downLoadId.
     */
    private var zshdSelectedIdList: MutableList<String> = ArrayList()
    /**
     * A single list instance that is cleared and refilled in place by initZSHDData and
     * reGetZSHDData. It holds every ZSHD entry whose status is not FINISH, including stopped ones.
     */
    private val zshdDoloadingList: ArrayList<VodDownLoadEntity> = ArrayList()
    /**
     * Set in initAliyunManger and null-checked on every use.
     */
    private var mAliyunDownloadManager: AliyunDownloadManager? = null
    /**
     * Cleared and refilled in place by reGetAliyunData from the database's downloading rows.
     */
    private val alyunDownloadingList:MutableList<AliyunDownloadMediaInfo> = ArrayList()
    /**
     * Holds mVid values. delAliLive deletes by alyunSelectedInfoList, not by these ids.
     */
    private var alyunSelectedIdList: MutableList<String> = ArrayList()
    private var alyunSelectedInfoList: MutableList<AliyunDownloadMediaInfo> = ArrayList()
    /**
     * Created in registerReceiver and passed to unregisterReceiver in onDestroy.
     */
    private var myReceiver: DownloadConnectionChangeReceiver? = null

    // 刷新展示互动和阿里直播列表，全部下载完成时关闭页面
    protected var handler: Handler = object : Handler() {
        // The message is never inspected, so any message triggers the full reload. Every sender
        // uses STATE_CHANGE. The handler is built without a Looper argument, so it is bound to the
        // thread that constructs the activity.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            reGetZSHDData()
            zshdLiveAdapter?.setNewData(zshdDoloadingList)
            reGetAliyunData()
            aliLiveAdapter?.setNewData(alyunDownloadingList)
            // The total counts course downloads, unfinished CC tasks, non-FINISH ZSHD entries and
            // Aliyun database rows. For example, 0+0+1+0 keeps the screen open, while 0+0+0+0
            // finishes it. The same sum is checked after every delete, in update and in zipFinish.
            if (DownloadController.downloadingList.size + TasksManager.getImpl().noFinishedList.size + zshdDoloadingList.size + getAliyunDownloadingCount() == 0) {
                finish()
            }
        }
    }

    companion object {
        /**
         * The only message code sent to handler.
         */
        val STATE_CHANGE = 1 // 状态改变
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initView, because the synthetic view properties
        // (tv_title, rv_course and the rest) resolve against this layout.
        setContentView(R.layout.download_activity_downloading)
        initView()
        initListener()
    }

    override fun onPause() {
        // The observer is registered only between onResume and onPause, so DownloadController's
        // update() reaches this screen only while it is in the foreground. The Aliyun and CC
        // listeners stay registered until onDestroy; the ZSHD callback is cleared here when the
        // screen finishes, before the screen below takes it back in its onResume.
        DownloadController.detach(this)
        if (isFinishing) ZSHDDownloadManager.getIns().setUICallback(null)
        super.onPause()
    }

    override fun onResume() {
        DownloadController.attach(this)
        super.onResume()
    }

    /**
     * Registers the connectivity receiver and the CC download callback, then wires the title-bar
     * and bottom-bar buttons.
     */
    private fun initListener() {
        registerReceiver()
        CCFileDownloadListener.getIns().init(this)
        CCFileDownloadListener.getIns().setCCDownloadCallBack(this)
        tv_right.setOnClickListener {
            rightTextClick()
        }
        iv_back.setOnClickListener {
            finish()
        }
        tv_delete.setOnClickListener {
            // Deleting is refused with a toast when none of the four selections has an entry, so
            // the confirmation dialog only opens when there is something to remove.
            if (courseSelectedIdList.size == 0 && ccSelectedIdList.size == 0 && zshdSelectedIdList.size==0 && alyunSelectedIdList.size==0) {
                ToastUtils.showShort(this@DownloadingActivity, "未选中删除项", ToastUtils.getActivityCenterToastStyle())
                return@setOnClickListener
            }
            showVideoDelDialog()
            TrackHelper.track().event("mydownload_downloading_edit_delete", "click").name("我的下载-正在缓存-编辑-删除").with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this@DownloadingActivity,"mydownload_downloading_edit_delete")
        }
        tv_select_all.setOnClickListener {
            processSelectAll()
            TrackHelper.track().event("mydownload_downloading_edit_chooseall", "click").name("我的下载-正在缓存-编辑-全选").with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this@DownloadingActivity,"mydownload_downloading_edit_chooseall")
        }
    }

    /**
     * Builds the four lists in a fixed order: course, CC, ZSHD, Aliyun. The ZSHD and Aliyun setups
     * can return early and leave their adapters null; every later use reaches those adapters
     * through ?. calls.
     */
    private fun initView() {
        tv_title.text = "正在下载"
        tv_right.text = "编辑"
        tv_right.setTextColor(ContextCompat.getColor(context,R.color.color_33))
        initCourseData()
        initCCData()
        initZSHDData()
        initAliyunManger()
    }

    //阿里直播初始化
    private fun initAliyunManger() {
        mAliyunDownloadManager = AliyunDownloadManager.getInstance()
        // If getInstance yields null, the Aliyun list is never set up and aliLiveAdapter stays
        // null.
        val downloadManager = mAliyunDownloadManager ?: return
        downloadManager.setDownloadInfoListener(AliDownloadListener())
        val manager = WrapContentLinearLayoutManager(this)
        rv_alyun_live?.layoutManager = manager
        aliLiveAdapter = DownloadingAliLiveAdapter(this,downloadManager, R.layout.downloading_recycle_item_downloading,alyunDownloadingList)
        aliLiveAdapter?.setOnItemCheckClickListener(object:DownloadingAliLiveAdapter.OnItemCheckClickListener {
            override fun resetSelectedIdList(list: MutableList<String>) {
                alyunSelectedIdList = list
                setTvDeleteUI()
            }

            override fun resetSelectedInfoList(list: MutableList<AliyunDownloadMediaInfo>) {
                alyunSelectedInfoList = list
            }

        })
        rv_alyun_live?.adapter = aliLiveAdapter
        // Seeds the list and the adapter from the database query of downloading rows.
        // alyunDownloadingList itself is filled only by reGetAliyunData.
        reGetAliyunData()
        aliLiveAdapter?.setNewData(alyunDownloadingList)
    }

    //正式课
    private fun initCourseData() {
        val manager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_course?.layoutManager = manager
        // The adapter is built over courseList, the same list that delCourse removes from before
        // calling notifyDataSetChanged.
        courseAdapter = DownloadingCourseListAdapter(this, R.layout.downloading_recycle_item_downloading, courseList)
        courseAdapter.setOnItemCheckClickListener(object : DownloadingCourseListAdapter.OnItemCheckClickListener {
            override fun resetSelectedInfoList(list: MutableList<DownloaderWrapper>) {
                courseSelectedInfoList = list
            }

            override fun resetSelectedIdList(selectedList: MutableList<String>) {
                this@DownloadingActivity.courseSelectedIdList = selectedList
                setTvDeleteUI()

            }
        })
        rv_course?.adapter = courseAdapter
    }

    //CC直播
    private fun initCCData() {
        // Sets up FileDownloader and TasksManager before the CC list is read from TasksManager
        // further down.
        setCCDownlodEvent()
        val manager = WrapContentLinearLayoutManager(this)
        rv_cc_live?.layoutManager = manager
        ccLiveAdapter = DownloadingCCLiveAdapter(this)
        ccLiveAdapter?.setOnItemCheckClickListener(object : DownloadingCCLiveAdapter.OnItemCheckClickListener {
            override fun resetSelectedList(selectedList: MutableList<String>) {
                this@DownloadingActivity.ccSelectedIdList = selectedList
                setTvDeleteUI()
            }

            override fun resetSelectedInfoList(selectedList: MutableList<TasksManagerModel>) {
                ccSelectedInfoList = selectedList
            }

        })
        rv_cc_live?.adapter = ccLiveAdapter
        // Replaces the field with a fresh list of CC tasks that have not finished.
        ccLiveList = TasksManager.getImpl().getNoFinishedList() //获取 未完成的CC下载数据
        ccLiveAdapter?.setData(ccLiveList)
        ccLiveAdapter?.notifyDataSetChanged()
    }

    private fun initZSHDData() {
        ZSHDDownloadManager.getIns().initDownLoader(this)
        // Makes this activity the receiver of the VodDownLoader callbacks below (onDLStart,
        // onDLPosition and the rest), and turns on moving to the next download automatically.
        ZSHDDownloadManager.getIns().setUICallback(this)
        ZSHDDownloadManager.getIns().setAutoDownloadNext(true)
        val manager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_zshd_live?.layoutManager = manager
        // Cleared before filling, so running this again never duplicates entries.
        zshdDoloadingList.clear()
        val downloads = ZSHDDownloadManager.getIns()?.getDownloadList()
        // With no ZSHD downloads, this returns before the adapter is created. zshdLiveAdapter
        // stays null and rv_zshd_live gets no adapter.
        if (downloads==null || downloads.size==0)return
        for (i in downloads.indices)  {
            // A FINISH entry is skipped. A STOP entry is listed but left stopped. Any other status
            // is listed and download(id) is called, so such downloads start again when the screen
            // opens.
            if ((downloads[i].getnStatus() != VodDownLoadStatus.FINISH.status)) {
                if(downloads[i].getnStatus() != VodDownLoadStatus.STOP.status) {
                    ZSHDDownloadManager.getIns().download(downloads[i].downLoadId)
                }
                zshdDoloadingList.add(downloads[i])
            }
        }
        zshdLiveAdapter = DownloadingZSHDLiveAdapter(this, R.layout.downloading_recycle_item_downloading, zshdDoloadingList)
        zshdLiveAdapter?.setOnItemCheckClickListener(object : DownloadingZSHDLiveAdapter.OnItemCheckClickListener {
            override fun resetSelectedIdList(selectedList: MutableList<String>) {
                this@DownloadingActivity.zshdSelectedIdList = selectedList
                setTvDeleteUI()
            }
        })
        rv_zshd_live?.adapter = zshdLiveAdapter
    }
    /**
     * Queries the database on every call instead of using the cached alyunDownloadingList, so the
     * count is current even before the first refresh.
     */
    private fun getAliyunDownloadingCount(): Int {
        return AliyunDownloadDbHelper.getIntance().downloadingData.size
    }
    /**
     * Uses the same filter as initZSHDData but never restarts anything, so stopped entries stay
     * listed. Because the list is cleared first, a null or empty manager list leaves it empty.
     */
    private fun reGetZSHDData() {
        this.zshdDoloadingList.clear()
        val downloadList = ZSHDDownloadManager.getIns()?.getDownloadList()
        if (downloadList == null || downloadList.size == 0) return
        for (i in downloadList.indices)  {
            if ((downloadList[i].getnStatus() != VodDownLoadStatus.FINISH.status)) {
                zshdDoloadingList.add(downloadList[i])
            }
        }
    }
    /**
     * Copies the database rows into the reused list. A null or empty query result leaves the list
     * empty.
     */
    private fun reGetAliyunData() {
        this.alyunDownloadingList.clear()
        val downloadingData = AliyunDownloadDbHelper.getIntance().downloadingData
        if (downloadingData == null || downloadingData.size == 0)return
        downloadingData.forEach {
            alyunDownloadingList.add(it)
       }
    }

    private fun setCCDownlodEvent() {
        FileDownloader.setup(this)
        // TasksManager receives the activity only through a WeakReference, so that reference alone
        // does not keep the activity from being collected.
        TasksManager.getImpl().onCreate(WeakReference(this))
    }

    /**
     * Leaves edit mode on all adapters, hides the bottom bar and restores the default labels and
     * delete color. It does not notify the adapters; rightTextClick does that afterwards.
     */
    private fun resetUnEdit() {
        isEditing = false
        courseAdapter.setEditingStatus(isEditing)
        ccLiveAdapter?.setEditingStatus(isEditing)
        zshdLiveAdapter?.setEditingStatus(isEditing)
        aliLiveAdapter?.setEditingStatus(isEditing)
        ll_bottom_layout.visibility = View.GONE
        tv_right.text = "编辑"
        tv_delete.text = "删除"
        tv_delete.setTextColor(resources.getColor(R.color.color_33))
    }

    /**
     * 点击编辑按钮
     */
    private fun rightTextClick() {
        // A single button toggles edit mode. The label reads 编辑 outside edit mode and 取消 inside
        // it.
        if (isEditing) {
            // 取消编辑状态
            resetUnEdit()
            TrackHelper.track().event("mydownload_downloading_canceledit", "click").name("我的下载-正在缓存-取消编辑").with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this@DownloadingActivity,"mydownload_downloading_canceledit")

        } else {
            // 处于非编辑状态
            isEditing = true
            courseAdapter.setEditingStatus(isEditing)
            ccLiveAdapter?.setEditingStatus(isEditing)
            zshdLiveAdapter?.setEditingStatus(isEditing)
            aliLiveAdapter?.setEditingStatus(isEditing)
            ll_bottom_layout.visibility = View.VISIBLE
            tv_right.text = "取消"
            TrackHelper.track().event("mydownload_downloading_edit", "click").name("我的下载-正在缓存-编辑").with(MyApplication.getInstance().tracker)
            MobclickAgent.onEvent(this@DownloadingActivity,"mydownload_downloading_edit")

        }

        // All four adapters are redrawn so their checkboxes appear or disappear. Adapters that are
        // null are skipped.
        courseAdapter.notifyDataSetChanged()
        ccLiveAdapter?.notifyDataSetChanged()
        zshdLiveAdapter?.notifyDataSetChanged()
        aliLiveAdapter?.notifyDataSetChanged()
    }

    //CC直播，正式课 全选和非全选
    private fun processSelectAll() {
        // 清除所有选择
        courseSelectedIdList.clear()
        // Every press starts from an empty selection. The selection then either stays empty
        // (deselect all) or is filled from all four sources (select all).
        courseSelectedInfoList.clear()
        ccSelectedIdList.clear()
        ccSelectedInfoList.clear()
        zshdSelectedIdList.clear()
        alyunSelectedInfoList.clear()
        alyunSelectedIdList.clear()

        // The current label decides the branch. If it shows the deselect-all string, the empty
        // selection stands and the label goes back to 全选.
        if (tv_select_all?.text.toString() == getString(R.string.download_deselect_all)) {
            tv_select_all?.text = "全选"
        } else {
            // 点击 全选
            for (i in courseList.indices) {
                // The contains checks drop duplicates. For example, two course entries with the
                // same videoId produce one id and one info item.
                if (!courseSelectedIdList.contains(courseList[i].downloadInfo.videoId)) {
                    courseSelectedIdList.add(courseList[i].downloadInfo.videoId)
                    courseSelectedInfoList.add(courseList[i])
                }
            }

            // Select-all reads a fresh list from TasksManager rather than ccLiveList. Ids are
            // stored as strings of the int id, and delCCLive turns them back with
            // Integer.parseInt.
            val downloadingCCList = TasksManager.getImpl().getNoFinishedList()
            for (i in downloadingCCList.indices) {
                if (!ccSelectedIdList.contains(downloadingCCList[i].id.toString())) {
                    ccSelectedIdList.add(downloadingCCList[i].id.toString())
                    ccSelectedInfoList.add(downloadingCCList[i])
                }
            }

            for (i in zshdDoloadingList.indices){
                // ZSHD entries add only their downLoadId; no item list is kept for this source.
                if (!zshdSelectedIdList.contains(zshdDoloadingList[i].downLoadId)){
                    zshdSelectedIdList.add(zshdDoloadingList[i].downLoadId)
                }
            }

            for (i in alyunDownloadingList.indices){
                val id = alyunDownloadingList[i].mVid
                // Entries whose mVid is null are skipped and cannot be selected this way.
                if (id!=null && !alyunSelectedIdList.contains(id)){
                    alyunSelectedIdList.add(id)
                    alyunSelectedInfoList.add(alyunDownloadingList[i])
                }
            }
           // The label switches to deselect-all only if something was selected. With nothing
           // downloading in any source, it stays 全选.
           if (courseSelectedIdList.size >0 ||ccSelectedIdList.size >0||zshdSelectedIdList.size>0|| alyunSelectedIdList.size>0)
            tv_select_all?.text = getString(R.string.download_deselect_all)
        }

        // The rebuilt lists go back to each adapter so the checkmarks match. setTvDeleteUI then
        // updates the counter and labels.
        courseAdapter.setSelectedIdList(courseSelectedIdList)
        courseAdapter.setSelectedInfoList(courseSelectedInfoList)
        ccLiveAdapter?.setSelectedIdList(ccSelectedIdList)
        ccLiveAdapter?.setSelectedInfoList(ccSelectedInfoList)
        zshdLiveAdapter?.setSelectedIdList(zshdSelectedIdList)
        aliLiveAdapter?.setSelectedIdList(alyunSelectedIdList)
        aliLiveAdapter?.setSelectedInfoList(alyunSelectedInfoList)
        setTvDeleteUI()
    }

    /**
     *  删除提示弹窗
     */
    private fun showVideoDelDialog() {
        // Confirming runs the deletes in order (course, ZSHD, CC, Aliyun) and then leaves edit
        // mode. Each delete may call finish() when the total reaches zero. finish() does not stop
        // execution, so the later deletes still run.
        AlertDialog.Builder(this)
                .setMessage("确定删除吗？")
                .setTitle("提示")
                .setPositiveButton("确定") { dialog, which ->
                    delCourse()
                    delZSHDLive()
                    delCCLive()
                    delAliLive()
                    resetUnEdit()
                }
                .setNegativeButton("取消", null)
                .show()
    }

    //移除正式课视频
    private fun delCourse() {
        // For each selected id, the download is removed from DownloadController and its local file
        // is deleted: the .mp4 if it exists, otherwise the .pcm. The paired info item is then
        // removed from courseList.
        for (i in courseSelectedIdList.indices) {
            val videoId = courseSelectedIdList[i]
            DownloadController.deleteDownloadingInfo(videoId)
            var item = MediaUtil.createFile(videoId,".mp4")
            if (item.exists()){
               item.delete()
            }else{
                item = MediaUtil.createFile(videoId,".pcm")
                if (item.exists()){
                    item.delete()
                }
            }
            courseList.remove(courseSelectedInfoList[i])
        }
        courseAdapter.notifyDataSetChanged()
        courseSelectedIdList.clear()
        courseSelectedInfoList.clear()
        courseAdapter.setSelectedIdList(courseSelectedIdList)
        courseAdapter.setSelectedInfoList(courseSelectedInfoList)
        // Runs every time this method runs, including when no course was selected.
        DownloadController.isClearAll = true
        // Reloads ZSHD and Aliyun before the close check so that all four counts are current.
        reGetZSHDData()
        reGetAliyunData()
        if (DownloadController.downloadingList.size + TasksManager.getImpl().noFinishedList.size + zshdDoloadingList.size + getAliyunDownloadingCount() == 0){ finish() }
    }

    private fun delCCLive() {
        for (i in ccSelectedIdList.indices) {
            // Reverses the toString done in processSelectAll to get TasksManager's int task id
            // back.
            val id = Integer.parseInt(ccSelectedIdList[i]) //CC直播构造id
            TasksManager.getImpl().removeTask(id)
            // Removes the i-th selected model from the displayed CC list, matched by position to
            // the i-th id.
            ccLiveList.remove(ccSelectedInfoList[i])
        }
        ccLiveAdapter?.notifyDataSetChanged()
        ccSelectedIdList.clear()
        ccSelectedInfoList.clear()
        ccLiveAdapter?.setSelectedIdList(ccSelectedIdList)
        ccLiveAdapter?.setSelectedInfoList(ccSelectedInfoList)
        reGetZSHDData()
        reGetAliyunData()
        if (DownloadController.downloadingList.size + TasksManager.getImpl().noFinishedList.size + zshdDoloadingList.size + getAliyunDownloadingCount() == 0)
        { finish() }
    }

    private fun delZSHDLive() {
        // Scans the displayed list and deletes each selected entry from both the ZSHD manager and
        // LivebackDBHlper. The list is not changed during the loop; it is rebuilt afterwards by
        // reGetZSHDData.
        for (i in zshdDoloadingList.indices){
            if (zshdSelectedIdList.contains(zshdDoloadingList[i].downLoadId)){
                val id = zshdDoloadingList[i].downLoadId
               ZSHDDownloadManager.getIns()?.delete(id)

                val dbHelper = LivebackDBHlper.getIntance()
                dbHelper.delete(id)
           }
        }
        reGetZSHDData()
        reGetAliyunData()
        zshdLiveAdapter?.setNewData(zshdDoloadingList)
        zshdSelectedIdList.clear()
        zshdLiveAdapter?.setSelectedIdList(zshdSelectedIdList)

        if (DownloadController.downloadingList.size + TasksManager.getImpl().noFinishedList.size + zshdDoloadingList.size + getAliyunDownloadingCount() == 0){ finish() }
    }
    private fun delAliLive() {
       for (i in alyunDownloadingList){
           // Matching uses the list's contains, so an item is deleted when it equals an entry in
           // alyunSelectedInfoList.
           if (alyunSelectedInfoList.contains(i)){
               mAliyunDownloadManager?.deleteFile(i)
           }
       }
        // After deleting, the list is reloaded from the database and rebound, so it shows whatever
        // rows remain.
        reGetAliyunData()
        aliLiveAdapter?.setNewData(alyunDownloadingList)
        alyunSelectedInfoList.clear()
        alyunSelectedIdList.clear()
        aliLiveAdapter?.setSelectedIdList(alyunSelectedIdList)
        aliLiveAdapter?.setSelectedInfoList(alyunSelectedInfoList)
        if (DownloadController.downloadingList.size + TasksManager.getImpl().noFinishedList.size + zshdDoloadingList.size + getAliyunDownloadingCount() == 0){
            finish()
        }
    }

    /**
     * Saves the finished file's local path on the stored bean before signalling the handler to
     * refresh.
     */
    override fun onDLFinish(downLoadId: String, localPath: String) {
        var taskBean = LivebackDBHlper.getIntance().getBean(downLoadId)
        taskBean?.localPath = localPath
        if (taskBean != null) LivebackDBHlper.getIntance().update(taskBean)
        handler.sendEmptyMessage(STATE_CHANGE)
    }

    override fun onDLPrepare(p0: String) {
        // Refreshes only the ZSHD list on the handler's thread. Unlike STATE_CHANGE, it runs no
        // close check and no Aliyun reload.
        handler.post {
            reGetZSHDData()
            zshdLiveAdapter?.setNewData(zshdDoloadingList)
        }
    }

    override fun onDLPosition(p0: String, p1: Int) {
        // Routed through handler so the reload and close check run on the handler's thread rather
        // than inside the downloader callback.
        handler.sendEmptyMessage(STATE_CHANGE)
    }

    override fun onDLStart(p0: String) {
        handler.sendEmptyMessage(STATE_CHANGE)
    }

    override fun onDLStop(p0: String) {
        handler.sendEmptyMessage(STATE_CHANGE)
    }

    override fun onDLError(p0: String, p1: Int) {
        handler.sendEmptyMessage(STATE_CHANGE)
    }

    /**
     * DownloadView callback for CC updates. The adapter is checked for null both before and inside
     * the UI-thread block.
     */
    override fun postNotifyDataChanged() {
        if (ccLiveAdapter == null) return
        runOnUiThread {
            if (ccLiveAdapter==null) return@runOnUiThread
            ccLiveAdapter?.notifyDataSetChanged()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // The receiver is unregistered, and pending handler messages are dropped so that no
        // refresh or finish() runs after destruction. The CC callback and the Aliyun listener are
        // also cleared.
        unregisterReceiver()
        if (handler != null) {
            handler.removeCallbacksAndMessages(null)
        }
        CCFileDownloadListener.getIns().setCCDownloadCallBack(null)
        mAliyunDownloadManager?.setDownloadInfoListener(null)
    }

    /**
     * DownloadController.Observer callback, moved onto the UI thread. Only the course adapter is
     * redrawn and the ZSHD list reloaded before the close check; the Aliyun count is read from the
     * database.
     */
    override fun update() {
        runOnUiThread {
            courseAdapter.notifyDataSetChanged()
            reGetZSHDData()
            if (DownloadController.downloadingList.size + TasksManager.getImpl().noFinishedList.size + zshdDoloadingList.size + getAliyunDownloadingCount() == 0)
            { finish() }
        }
    }

    private fun registerReceiver() {
        // Listens for connectivity-change broadcasts through DownloadConnectionChangeReceiver,
        // which is given this activity.
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        myReceiver = DownloadConnectionChangeReceiver(this)
        registerReceiver(myReceiver, filter)
    }

    private fun unregisterReceiver() {
        unregisterReceiver(myReceiver)
    }

    private fun setTvDeleteUI() {
        // The delete label shows the combined selection size. For example, 2 courses plus 1 CC
        // task reads 删除(3) in the highlight color; zero shows plain 删除.
        if (courseSelectedIdList.size + ccSelectedIdList.size + zshdSelectedIdList.size +alyunSelectedIdList.size > 0) {
            tv_delete.setTextColor(resources.getColor(R.color.color_FF5B42))
            tv_delete.text = "删除(${courseSelectedIdList.size + ccSelectedIdList.size + zshdSelectedIdList.size +alyunSelectedIdList.size})"
        } else {
            tv_delete.setTextColor(resources.getColor(R.color.color_33))
            tv_delete.text = "删除"
        }
        // ZSHD is reloaded so that the total used in the when below is current.
        reGetZSHDData()
        // Branches are tried in order, so 0 wins first. When nothing is downloading and nothing is
        // selected, the label stays 全选. Otherwise, 5 selected of 5 unfinished shows 取消全选, while 3
        // of 5 shows 全选.
        when (courseSelectedIdList.size + ccSelectedIdList.size + zshdSelectedIdList.size +alyunSelectedIdList.size) {
            0 -> {
                tv_select_all.text = "全选"
            }
            DownloadController.downloadingList.size + TasksManager.getImpl().noFinishedList.size + zshdDoloadingList.size +getAliyunDownloadingCount()
            -> {
                tv_select_all.text = "取消全选"
            }
            else -> {
                tv_select_all.text = "全选"
            }
        }
    }

    /**
     * When a CC zip finishes, the ZSHD and Aliyun lists are reloaded and the four-source close
     * check runs.
     */
    override fun zipFinish() {
        reGetZSHDData()
        reGetAliyunData()
        if (DownloadController.downloadingList.size + TasksManager.getImpl().getNoFinishedList().size + zshdDoloadingList.size
                + getAliyunDownloadingCount() == 0) {
            finish()
        }
    }

    /**
     * Every Aliyun state event sends STATE_CHANGE, which reloads the lists and may close the
     * screen. Only onDeleteAll, onAdd and onFileProgress are ignored.
     */
    inner class AliDownloadListener: AliyunDownloadInfoListener {
        override fun onPrepared(info: AliyunDownloadMediaInfo) {
            handler.sendEmptyMessage(STATE_CHANGE)
        }

        override fun onStart(info: AliyunDownloadMediaInfo) {
            handler.sendEmptyMessage(STATE_CHANGE)
        }

        override fun onProgress(info: AliyunDownloadMediaInfo, percent: Int) {
            handler.sendEmptyMessage(STATE_CHANGE)
        }

        override fun onStop(info: AliyunDownloadMediaInfo) {
            handler.sendEmptyMessage(STATE_CHANGE)
        }

        override fun onCompletion(info: AliyunDownloadMediaInfo) {
            handler.sendEmptyMessage(STATE_CHANGE)
        }

        /**
         * Unlike the other events, info may be null here. It is not read.
         */
        override fun onError(info: AliyunDownloadMediaInfo?, code: ErrorCode, msg: String, requestId: String) {
            handler.sendEmptyMessage(STATE_CHANGE)
        }

        override fun onWait(outMediaInfo: AliyunDownloadMediaInfo) {
            handler.sendEmptyMessage(STATE_CHANGE)
        }
        override fun onDelete(info: AliyunDownloadMediaInfo) {
            handler.sendEmptyMessage(STATE_CHANGE)
        }
        /**
         * These three events trigger no refresh.
         */
        override fun onDeleteAll() { }
        override fun onAdd(info: AliyunDownloadMediaInfo) { }
        override fun onFileProgress(info: AliyunDownloadMediaInfo) { }
    }

    /**
     * The CC download callbacks from here down are left empty. None of them touches the lists, the
     * adapters or the close check.
     */
    override fun retry(task: BaseDownloadTask?, ex: Throwable?, retryingTimes: Int, soFarBytes: Int) { }

    override fun onRecordInfo(action: String?, total: Long, currentProgress: Long, id: Long) { }

    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) { }

    override fun blockComplete(task: BaseDownloadTask?) { }

    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) { }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) { }

    override fun completed(task: BaseDownloadTask?) { }

    override fun warn(task: BaseDownloadTask?) { }

    override fun started(task: BaseDownloadTask?) { }

    override fun error(task: BaseDownloadTask?, e: Throwable?) { }

    override fun connected(task: BaseDownloadTask?, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {

    }

}
