/*
 * Builds the "my downloads" screen, which lists finished downloads from four sources: regular
 * course videos from DataSet, CC live replays from TasksManager, ZSHD replays from VodDownLoader,
 * and Aliyun replays from AliyunDownloadDbHelper. Each init*Data method rebuilds one source's item
 * list and its distinct title list, then gives both to a new RecyclerView adapter. onResume
 * rebuilds all four and then sums the unfinished tasks into a banner. Broadcasts,
 * DownloadController, the ZSHD, CC and Aliyun callbacks trigger partial rebuilds, mostly by
 * posting integer codes to the shared handler. Listeners are attached in onCreate and onResume and
 * released in onPause and onDestroy.
 */
package com.ixneren.dxkt.modules.download.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.aliyun.player.bean.ErrorCode
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.download.DataSet
import com.ixneren.dxkt.common.utils.download.DownloadController
import com.ixneren.dxkt.common.utils.download.LivebackDBHlper
import com.ixneren.dxkt.common.utils.download.ZSHDDownloadManager
import com.ixneren.dxkt.component.database.AliyunDownloadDbHelper
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadInfoListener
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadManager
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo
import com.ixneren.dxkt.modules.download.adapter.DownloadHomeAliyunLiveAdapter
import com.ixneren.dxkt.modules.download.adapter.DownloadHomeCCLiveAdapter
import com.ixneren.dxkt.modules.download.adapter.DownloadHomeCourseAdapter
import com.ixneren.dxkt.modules.download.adapter.DownloadHomeZSHDLiveAdapter
import com.ixneren.dxkt.modules.download.domain.DownloadInfo
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.gensee.download.VodDownLoadEntity
import com.gensee.download.VodDownLoadStatus
import com.gensee.download.VodDownLoader
import com.liulishuo.filedownloader.BaseDownloadTask
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.util.Collections

import kotlinx.android.synthetic.main.download_activity_home.*

class DownloadHomeActivity :
        BaseActivity(),
        VodDownLoader.OnDownloadListener,
        CCFileDownloadListener.CCDownloadCallBack,
        DownloadController.Observer {
    // Sum of unfinished tasks across all four sources; setDownloadingCount sets it, and onResume
    // reads it to choose the empty view.
    private var downloadingTotalCount: Int = 0
    private var ccDownloadingCount: Int = 0
    // Count of ZSHD entries whose status is not FINISH; initZSHDData resets and recounts it, so it
    // must run before setDownloadingCount.
    private var zshdDownloadingCount: Int = 0
    private var mVodDownLoader: VodDownLoader? = null
    private var receiver: DownloadedReceiver? = null
    // Distinct course titles shown as group rows; unlike the other three title lists,
    // initCourseData never recreates this one, so entries only leave it through ClearAllReceiver.
    private var courseTitles = ArrayList<String>()
    private var ccLiveTitles = ArrayList<String>()
    private var zshdLiveTitles = ArrayList<String>()
    private var aliLiveTitles = ArrayList<String>()

    private var ccLiveAdapter: DownloadHomeCCLiveAdapter? = null
    private var zshdLiveAdapter: DownloadHomeZSHDLiveAdapter? = null
    private var courseAdapter: DownloadHomeCourseAdapter? = null
    private var aliLiveAdapter: DownloadHomeAliyunLiveAdapter? = null
    private var courseList: MutableList<DownloadInfo>? = null
    private var intList: ArrayList<Int>? = null

    private var clearAllReceiver: ClearAllReceiver? = null
    private var mAliyunDownloadManager: AliyunDownloadManager? = null

    // Finished items per source; the adapters receive these together with the matching title
    // lists.
    private var aliFinishedList = ArrayList<AliyunDownloadMediaInfo>()
    private var ccFinishedList = ArrayList<TasksManagerModel>()
    private var zshdList = ArrayList<VodDownLoadEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_activity_home)
        initTitleCenterToolbar("我的下载")
        receiver = DownloadedReceiver()
        // Broadcasts with this action reach DownloadedReceiver, which asks the handler to rebuild
        // the course list.
        registerReceiver(receiver, IntentFilter("demo.service.downloading"))

        // Routes CC download events to this activity; zipFinish is the only one of them that
        // refreshes the screen.
        CCFileDownloadListener.getIns().init(this)
        CCFileDownloadListener.getIns().setCCDownloadCallBack(this)
        clearAllReceiver = ClearAllReceiver()
        registerReceiver(clearAllReceiver, IntentFilter("clearAll"))
        ZSHDDownloadManager.getIns().initDownLoader(this)
        ZSHDDownloadManager.getIns().setUICallback(this)
        // Setting the ZSHD manager's UI callback to this activity delivers the onDL* events below.
        ZSHDDownloadManager.getIns().setAutoDownloadNext(true)

        initAliyunManger()
        // Tapping the downloading banner opens DownloadingActivity and logs the click to both
        // analytics trackers.
        rl_downloading.setOnClickListener {
            val intent = Intent(this@DownloadHomeActivity, DownloadingActivity::class.java)
            startActivity(intent)
            org.piwik.sdk.extra
                    .TrackHelper
                    .track()
                    .event(
                            "mydownload_downloading",
                            "click"
                    )
                    .name("我的下载-正在缓存")
                    .with(MyApplication.getInstance().getTracker())
            MobclickAgent.onEvent(this@DownloadHomeActivity, "mydownload_downloading")

        }
    }

    private fun initAliyunManger() {
        mAliyunDownloadManager = AliyunDownloadManager.getInstance()
        mAliyunDownloadManager?.setDownloadInfoListener(AliDownloadListener())
    }


    override fun onResume() {
        // Rebinding here as well as in onCreate makes this activity the ZSHD callback target again
        // whenever it returns to the foreground.
        ZSHDDownloadManager.getIns().initDownLoader(this)
        ZSHDDownloadManager.getIns().setUICallback(this)
        initCourseData()
        initZSHDData()
        initCCData()
        initAliData()
        // Must come after initZSHDData, because it reads zshdDownloadingCount, which that method
        // has just recomputed.
        setDownloadingCount()
        // Attached only between onResume and onPause, so update() fires only while the screen is
        // in the foreground.
        DownloadController.attach(this)
        // The empty placeholder appears only when all four finished lists and the unfinished total
        // are zero.
        if (ccLiveTitles.size + zshdLiveTitles.size + courseTitles.size + aliLiveTitles.size + downloadingTotalCount == 0) {
            fl_empty_view.visibility = View.VISIBLE
            nsv_download_course.visibility = View.GONE
        } else {
            fl_empty_view.visibility = View.GONE
            nsv_download_course.visibility = View.VISIBLE
        }

        super.onResume()
    }

    @SuppressLint("SetTextI18n")
    private fun setDownloadingCount() {
        // For example, 2 controller tasks, 1 unfinished CC task, 0 ZSHD and 3 Aliyun rows give 6,
        // which is shown as "6" plus the task suffix.
        downloadingTotalCount =
                DownloadController.downloadingList.size +
                        TasksManager.getImpl().getNoFinishTaskCounts() +
                        zshdDownloadingCount + getAliyunDownloadingCount()

        if (downloadingTotalCount == 0) {
            rl_downloading.visibility = View.GONE
            wv_anim.stopAnimation()
        } else {
            rl_downloading.visibility = View.VISIBLE
            wv_anim.startAnimation()
            tv_task_count.text = downloadingTotalCount.toString() + "个任务"
        }
    }

    private fun getAliyunDownloadingCount(): Int {
        // Counts the rows the Aliyun database reports as still downloading; it is queried fresh on
        // each call.
        return AliyunDownloadDbHelper.getIntance().getDownloadingData().size
    }

    override fun onPause() {
        super.onPause()
        DownloadController.detach(this)
    }

    // Rebuilds the CC section from TasksManager's finished list, keeping each non-null course name
    // once and in first-seen order.
    private fun initCCData() {
        ccLiveTitles = ArrayList()
        ccFinishedList = ArrayList()
        ccFinishedList = TasksManager.getImpl().getFinishedList()
        if (ccFinishedList.size > 0) {
            (0 until ccFinishedList.size).forEach { i ->
                if (ccFinishedList[i].getCourseName() != null) {
                    if (!ccLiveTitles.contains(ccFinishedList[i].getCourseName())) {
                        ccLiveTitles.add(ccFinishedList[i].getCourseName())
                    }
                }
            }
        }
        ccLiveAdapter = DownloadHomeCCLiveAdapter(this, R.layout.download_home_recycle_item_course, ccLiveTitles, ccFinishedList)
        rv_cc_live?.layoutManager = LinearLayoutManager(this@DownloadHomeActivity, RecyclerView.VERTICAL, false)
        // This reads the same unfinished count that setDownloadingCount queries again directly.
        ccDownloadingCount = TasksManager.getImpl().getNoFinishTaskCounts()
        rv_cc_live?.adapter = ccLiveAdapter
        ccLiveAdapter?.setNewData(ccLiveTitles)
    }

    // Rebuilds the Aliyun section from the database's completed rows; every row is listed, but
    // only non-empty, distinct course titles become groups.
    private fun initAliData() {
        aliLiveTitles = ArrayList()
        aliFinishedList = ArrayList()
        val completedData = AliyunDownloadDbHelper.getIntance().getCompletedData()
        // A null or empty result leaves both lists empty, which still yields a valid, empty
        // adapter.
        if (completedData != null && !completedData.isEmpty()) {
            for (info in completedData) {
                aliFinishedList.add(info)
                val courseTitle = info.mCourseTitle
                if (courseTitle != null && courseTitle.isNotEmpty())
                    if (aliLiveTitles.contains(courseTitle).not()) {
                        aliLiveTitles.add(courseTitle)
                    }
            }
        }
        aliLiveAdapter = DownloadHomeAliyunLiveAdapter(this, R.layout.download_home_recycle_item_course, aliLiveTitles, aliFinishedList)
        rv_aliyun_live?.layoutManager = LinearLayoutManager(this@DownloadHomeActivity, RecyclerView.VERTICAL, false)
        rv_aliyun_live?.adapter = aliLiveAdapter
        aliLiveAdapter?.setNewData(aliLiveTitles)
    }

    // Splits the VodDownLoader list into finished entries, which are shown, and the rest, which
    // are only counted.
    private fun initZSHDData() {
        zshdDownloadingCount = 0
        // The downloader is created once and reused by later rebuilds.
        if (mVodDownLoader == null) {
            mVodDownLoader = VodDownLoader.instance(this, this, Constants.ZSHD_LIVE_DOWNLOAD_PATH)
        }
        zshdLiveTitles = ArrayList()
        zshdList = ArrayList()
        val list = mVodDownLoader?.downloadList
        if (list != null && list.size > 0) {
            (0 until list.size).forEach { i ->
                val bean = LivebackDBHlper.getIntance().getBean(list[i].downLoadId)
                // Any status other than FINISH counts as still downloading.
                if (list[i].getnStatus() == VodDownLoadStatus.FINISH.status) {
                    // Skips entries equal to ones already added in this pass.
                    if (!zshdList.contains(list[i])) {
                        zshdList.add(list[i])
                        if (bean != null && bean.live_title != null && !zshdLiveTitles.contains(bean.live_title)) {
                            zshdLiveTitles.add(bean.live_title)
                        }
                    }
                } else {
                    zshdDownloadingCount += 1
                }
            }
        }

        zshdLiveAdapter = DownloadHomeZSHDLiveAdapter(this, R.layout.download_home_recycle_item_course, zshdLiveTitles, zshdList)
        rv_zshd_live?.layoutManager = LinearLayoutManager(this@DownloadHomeActivity, RecyclerView.VERTICAL, false)
        rv_zshd_live?.adapter = zshdLiveAdapter
        zshdLiveAdapter?.setNewData(zshdLiveTitles)
    }

    /**
     * 初始化DownLoad数据
     */
    @Synchronized
    fun initCourseData() {//添加正常下载
        // Keeps only DataSet entries with status 400 and orders them by numeric xuhao, using a
        // sorted list of the numbers seen so far to find each insert position.
        courseList = ArrayList()
        intList = ArrayList()
        for (info in DataSet.getDownloadInfos()) {
            if (info.status != 400) continue
            val s1 = info.xuhao
            // A non-numeric xuhao makes parseInt throw NumberFormatException.
            val i = Integer.parseInt(s1)
            if (intList != null && courseList?.contains(info) == false) {
                intList!!.add(i)
            }
            Collections.sort(intList)
            // Example: xuhao 3, 1, 2 give sorted lists [3], [1,3], [1,2,3] and insert indexes 0,
            // 0, 1, so courseList ends up ordered 1, 2, 3.
            val index = intList!!.indexOf(i)
            // Equal entries are not inserted twice, and their number is not added to intList again.
            if (courseList != null && !courseList!!.contains(info)) {
                courseList!!.add(index, info)
            }
            val coursetitle = info.coursetitle
            if (!courseTitles.contains(coursetitle) && coursetitle != null) {
                courseTitles.add(coursetitle)
            }
        }

        courseAdapter = DownloadHomeCourseAdapter(this, R.layout.download_home_recycle_item_course, courseTitles, courseList)
        val linearLayoutManager = LinearLayoutManager(this@DownloadHomeActivity, RecyclerView.VERTICAL, false)
        rv_course?.layoutManager = linearLayoutManager
        rv_course?.adapter = courseAdapter
        courseAdapter?.setNewData(courseTitles)
    }

    // DownloadController callback; posting code 2 runs the course and ZSHD rebuild and the count
    // refresh on the handler's thread rather than on the caller's.
    override fun update() {
        handler?.sendEmptyMessage(2)
    }

    override fun onDestroy() {
        try {
            // Any exception from unregistering is swallowed, so teardown still goes on.
            unregisterReceiver(receiver)
            unregisterReceiver(clearAllReceiver)
        } catch (e: Exception) {
        }
        // Drops queued refresh codes so no rebuild runs against a destroyed view.
        handler?.removeCallbacksAndMessages(null)
        // Clearing each callback stops the managers from calling back into this activity after it
        // is destroyed.
        ZSHDDownloadManager.getIns().setUICallback(null)
        CCFileDownloadListener.getIns().setCCDownloadCallBack(null)
        mAliyunDownloadManager?.setDownloadInfoListener(null)
        wv_anim?.stopAnimation()
        super.onDestroy()
    }

    private inner class DownloadedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra defaults to 0, so such broadcasts also trigger the course rebuild.
            val handle = intent.getIntExtra("handle", 0)
            if (handle == 0) {
                handler?.sendEmptyMessage(handle)
            }

        }

    }

    // Refreshes by integer code: 0 rebuilds courses, 1 counts old-video notices, 2 rebuilds
    // courses and ZSHD and recounts, 3 rebuilds ZSHD, 4 rebuilds CC, 5 rebuilds ZSHD and recounts,
    // and 6 rebuilds Aliyun.
    var handler: Handler? = object : Handler() {
        // Number of code-1 messages received since the last refresh they caused.
        internal var count: Int = 0
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0//删除小节
                -> initCourseData()
                // With three .pcm files present, the third code-1 message rebuilds the course list
                // and resets the counter; the directory is scanned again on every message.
                1 -> {
                    // 所有旧视频都处理完后再刷新课程列表
                    count++
                    if (count == addOldVideo().size) {
                        initCourseData()
                        count = 0
                    }
                }
                2 -> {
                    initCourseData()
                    initZSHDData()
                    setDownloadingCount()
                }
                ZSHD_STATE_CHANGE -> initZSHDData()
                4 -> initCCData()
                ZSHD_DOWNLOAD_FINISH -> {
                    initZSHDData()
                    setDownloadingCount()
                }
                6 -> initAliData()
            }
            super.handleMessage(msg)
        }
    }

    /**
     * 返回视频下载目录中.pcm文件的名称（去掉后缀）
     */
    fun addOldVideo(): List<String> {
        // Lists names of .pcm files directly in the video download folder, cutting the 4-character
        // extension, so "abc.pcm" becomes "abc"; a missing folder gives an empty list.
        val videoPath = Constants.VIDEO_DOWNLOAD
        val file: File = File(videoPath)
        val path: MutableList<String> = ArrayList()
        if (file.exists() && file.isDirectory) {
            val files = file.listFiles()
            for (i in files) {
                if (i.name.endsWith(".pcm")) {
                    path.add(i.name.substring(0, i.name.length - 4))
                }
            }
        }
        return path
    }

    // CC callback; refreshes ZSHD, the unfinished total and the CC section, in that order, with no
    // handler hop.
    override fun zipFinish() {
        initZSHDData()
        setDownloadingCount()
        initCCData()
    }

    // These task callbacks exist only to satisfy the listener interface and do nothing here.
    override fun blockComplete(task: BaseDownloadTask?) {

    }

    override fun retry(task: BaseDownloadTask?, ex: Throwable?, retryingTimes: Int, soFarBytes: Int) {

    }

    override fun connected(task: BaseDownloadTask?, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {

    }

    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {

    }

    override fun onRecordInfo(info: String?, is_audio: Long, width: Long, height: Long) {

    }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

    }

    override fun completed(task: BaseDownloadTask?) {

    }

    override fun warn(task: BaseDownloadTask?) {

    }

    override fun started(task: BaseDownloadTask?) {

    }

    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

    }

    // Removes a deleted group's title and posts that source's rebuild code; the extras clear,
    // zshd_clear, cc_clear and al_clear are checked separately, so one intent can clear several
    // sources.
    private inner class ClearAllReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val courseName = intent.getStringExtra("clear")

            if (!TextUtils.isEmpty(courseName)) {
                // Removing the title here is needed because initCourseData does not recreate
                // courseTitles; the other three sources rebuild their title lists anyway.
                if (courseTitles.contains(courseName)) {
                    val index = courseTitles.indexOf(courseName)
                    courseTitles.removeAt(index)
                }

                if (handler != null) handler?.sendEmptyMessage(0)
            }

            val zshd = intent.getStringExtra("zshd_clear")
            if (!TextUtils.isEmpty(zshd)) {
                if (zshdLiveTitles.contains(zshd)) {
                    val index = zshdLiveTitles.indexOf(zshd)
                    zshdLiveTitles.removeAt(index)
                }
                if (handler != null) handler?.sendEmptyMessage(ZSHD_STATE_CHANGE)
            }

            val cc = intent.getStringExtra("cc_clear")
            if (!TextUtils.isEmpty(cc)) {
                if (ccLiveTitles.contains(cc)) {
                    val index = ccLiveTitles.indexOf(cc)
                    ccLiveTitles.removeAt(index)
                }
                if (handler != null) handler?.sendEmptyMessage(4)
            }

            val al = intent.getStringExtra("al_clear")
            if (!TextUtils.isEmpty(al)) {
                if (aliLiveTitles.contains(al)) {
                    val index = aliLiveTitles.indexOf(al)
                    aliLiveTitles.removeAt(index)
                }
                if (handler != null) handler?.sendEmptyMessage(6)
            }

        }
    }

    // Start, stop and prepare events from the ZSHD downloader do not change this screen.
    override fun onDLStart(downLoadId: String) {

    }

    override fun onDLStop(downLoadId: String) {

    }

    override fun onDLPrepare(downLoadId: String) {

    }

    // Stores the finished file's local path in the replay database row, then posts code 5 so the
    // ZSHD list and the unfinished total refresh.
    override fun onDLFinish(downLoadId: String, localPath: String) {
        val bean = LivebackDBHlper.getIntance().getBean(downLoadId)
        bean?.localPath = localPath
        if (bean != null) LivebackDBHlper.getIntance().update(bean)
        if (handler != null) handler?.sendEmptyMessage(ZSHD_DOWNLOAD_FINISH)
    }

    override fun onDLError(downLoadId: String, nCode: Int) {

    }

    override fun onDLPosition(downLoadId: String, iPos: Int) {

    }

    /**
     * 阿里云直播回看
     */
    inner class AliDownloadListener : AliyunDownloadInfoListener {
        /**
         * Only completion affects this screen; the other Aliyun events are ignored.
         */
        override fun onFileProgress(info: AliyunDownloadMediaInfo) {

        }

        override fun onWait(outMediaInfo: AliyunDownloadMediaInfo) {

        }

        override fun onStart(info: AliyunDownloadMediaInfo) {

        }

        override fun onError(info: AliyunDownloadMediaInfo?, code: ErrorCode, msg: String, requestId: String) {

        }

        /**
         * Called directly, not through the handler, so the Aliyun section and the unfinished total
         * refresh when the listener is called.
         */
        override fun onCompletion(info: AliyunDownloadMediaInfo) {
            initAliData()
            setDownloadingCount()
        }

        override fun onDelete(info: AliyunDownloadMediaInfo) {

        }

        override fun onProgress(info: AliyunDownloadMediaInfo, percent: Int) {

        }

        override fun onAdd(aliyunDownloadMediaInfo: AliyunDownloadMediaInfo) {

        }

        override fun onStop(aliyunDownloadMediaInfo: AliyunDownloadMediaInfo) {

        }

        override fun onDeleteAll() {

        }

        override fun onPrepared(aliyunDownloadMediaInfoList: AliyunDownloadMediaInfo) {

        }
    }

    // Handler codes used for ZSHD events; 3 only rebuilds the ZSHD list, while 5 also refreshes
    // the unfinished total.
    companion object {
        val ZSHD_DOWNLOAD_FINISH = 5
        val ZSHD_STATE_CHANGE = 3
    }

}
