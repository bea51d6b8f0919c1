/*
 * Lets the user pick recorded live-class sections of one course and queue them for offline
 * download through one of three playback backends, chosen per section by `live_platform`.
 * `onCreate` fetches the course detail, then the chapter/section catalog. `resetData` flattens it
 * and marks which sections cannot be picked. Select-all and the row click listener fill the
 * parallel lists `list` and `selectedJieList`, which `createDownloadTask` hands to the Gensee (1),
 * Aliyun (2) or CC (3) path. Each backend's callbacks end in `notifyDataSetChanged` and
 * `resetDownloadingCount`; `downloadNum` counts finished submissions so the selection is cleared
 * once all have been handled.
 */
package com.ixneren.dxkt.modules.download.ui

import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.os.StatFs
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.text.format.Formatter
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.aliyun.player.bean.ErrorCode
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.FileUtils
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.download.LivebackDBHlper
import com.ixneren.dxkt.common.utils.download.ZSHDDownloadManager
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.database.AliyunDownloadDbHelper
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadInfoListener
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadManager
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo.Status
import com.ixneren.dxkt.compont.aliyunlive.interfaces.AliyunPlayParams
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailDataBean
import com.ixneren.dxkt.modules.download.domain.DownloadLivebackBean
import com.ixneren.dxkt.modules.download.view.CircularProgressView
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel
import com.ixneren.dxkt.utils.ToastUtils
import com.gensee.common.ServiceType
import com.gensee.download.VodDownLoadEntity
import com.gensee.download.VodDownLoadStatus
import com.gensee.download.VodDownLoader
import com.gensee.entity.ChatMsg
import com.gensee.entity.InitParam
import com.gensee.entity.QAMsg
import com.gensee.entity.VodObject
import com.gensee.vod.VodSite
import com.google.gson.Gson
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.renraro.version.bean.SectionBean
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.download_activity_live_download_more.*

import java.lang.ref.WeakReference
import android.content.Context
import android.content.Intent
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.HashMap

class DownloadMoreLiveActivity : BaseActivity(), com.ixneren.dxkt.modules.live.cclivebackdownload.DownloadView, VodDownLoader.OnDownloadListener, CCFileDownloadListener.CCDownloadCallBack, AliyunPlayParams {
    private var downloadELVAdapter: DownloadELVAdapter? = null
    /**
     * Chapters from the catalog response; each `DirBean` holds its sections in `jielist`, and the
     * adapter's group and child positions index straight into this list.
     */
    private var groups = ArrayList<SectionBean.DataBean.DirBean>()
    private var uid: Int = 0
    internal var vid: String? = null
    internal var courseDetailDataBean: CourseDetailDataBean? = null
    /**
     * Playback URLs of the selected sections, kept index-aligned with `selectedJieList`;
     * `createDownloadTask` iterates this list's indices but reads beans from `selectedJieList`, so
     * both must be added to and cleared together.
     */
    internal var list: ArrayList<String>? = ArrayList()
    internal var selectedJieList: ArrayList<SectionBean.DataBean.DirBean.JielistBean> = ArrayList()
    /**
     * Number of selected sections whose submission has completed or failed; when it equals
     * `list.size`, the batch is over and the selection is reset.
     */
    internal var downloadNum = 0
    /**
     * Activity reference used as the dialog context in `downloadClick`, where a bare `this` inside
     * listener lambdas would be less clear.
     */
    private val instantce = this
    private var isPublicCourse: Int = 0 //是否公开课
    internal var mAliyunDownloadManager: AliyunDownloadManager? = null
    private var mVodDownLoader: VodDownLoader? = null
    /**
     * Sections that must not be checked, keyed by section id: those not bought, expired, without a
     * playback URL, or already queued or downloaded on their backend. Select-all skips every id in
     * this map.
     */
    internal val canotDownloadSectionMap = HashMap<String, SectionBean.DataBean.DirBean.JielistBean>()
    /**
     * Every section of every chapter in catalog order, filled by `resetData`; select-all picks
     * from this list.
     */
    internal val allJieList = ArrayList<SectionBean.DataBean.DirBean.JielistBean>()
    /**
     * Per-backend counts of unfinished downloads; `resetDownloadingCount` sums them for the badge.
     */
    private var aliyunDownloadingCount = 0
    private var ccDownloadingCount = 0
    private var zshdDownloadingCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Gensee downloader is initialised and given this activity as its UI callback before
        // the course data is requested, so that callbacks from downloads already running can
        // refresh this screen.
        setContentView(R.layout.download_activity_live_download_more)
        val id = SharedPreferenceUtil.getInstance().user.uid
        uid = id
        vid = intent.getStringExtra("vid")
        ZSHDDownloadManager.getIns().initDownLoader(this@DownloadMoreLiveActivity)
        ZSHDDownloadManager.getIns().setUICallback(this@DownloadMoreLiveActivity)
        initAliyunManger()
        getCourseDetailsData()
        initListener()
        initView()
    }

    private fun initView() {
        // The select-all and download controls stay unclickable until `resetData` has built the
        // selectability map; otherwise select-all would run over an empty `allJieList`.
        tv_download?.isClickable = false
        ll_select_all?.isClickable = false
        tv_download?.isClickable = false
        downloadELV.setOnGroupClickListener(GroupClickConsumer)
        downloadELV.setDivider(null)
        // Free space is read once, when the screen opens; it is not refreshed as downloads
        // progress.
        tv_available_space.text = "可用空间" + getSDAvailableSize()
        iv_checkbox.setBackgroundResource(R.drawable.download_icon_checkbox_nocheck)
        ZSHDDownloadManager.getIns().initDownLoader(this@DownloadMoreLiveActivity)
        ZSHDDownloadManager.getIns().setUICallback(this@DownloadMoreLiveActivity)
        // Lets the Gensee manager start the next queued recording on its own after one finishes.
        ZSHDDownloadManager.getIns().setAutoDownloadNext(true)
    }

    private fun initAliyunManger() {
        mAliyunDownloadManager = AliyunDownloadManager.getInstance()
        // `onDestroy` removes this listener again, because the manager is a singleton that
        // outlives the activity.
        mAliyunDownloadManager?.setDownloadInfoListener(AliDownloadListener(this))
    }

    /**
     * The CC path downloads through FileDownloader, which must be set up before `TasksManager`
     * creates tasks; the manager holds the activity only weakly.
     */
    private fun setCCDownlodEvent() {
        FileDownloader.setup(this)
        TasksManager.getImpl().onCreate(WeakReference(this))
    }

    private fun initListener() {
        setCCDownlodEvent()
        CCFileDownloadListener.getIns().setCCDownloadCallBack(this)
        tv_cancel?.setOnClickListener { finish() }
        // Select-all toggles on the current label text. If the label reads "deselect all", both
        // lists are simply emptied. Otherwise every section not in `canotDownloadSectionMap` is
        // added, and the label flips only if at least one was added.
        ll_select_all?.setOnClickListener {
            // Both lists are cleared first in either branch, so select-all always rebuilds the
            // selection rather than appending duplicates.
            list!!.clear()
            selectedJieList.clear()
            if (tv_select_all?.text.toString() == getString(R.string.download_deselect_all)) {
                downloadELVAdapter?.notifyDataSetChanged()
                tv_select_all?.text = "全选"
                iv_checkbox.setBackgroundResource(R.drawable.download_icon_checkbox_nocheck)
            } else {
                for (bean: SectionBean.DataBean.DirBean.JielistBean in allJieList) {
                    if (!canotDownloadSectionMap.containsKey(bean.id)) {
                        this@DownloadMoreLiveActivity.list!!.add(bean.live_playback_url)
                        this@DownloadMoreLiveActivity.selectedJieList.add(bean)
                    }
                }
                if (this@DownloadMoreLiveActivity.list!!.size > 0) {
                    tv_select_all?.text = getString(R.string.download_deselect_all)
                    iv_checkbox.setBackgroundResource(R.drawable.download_icon_checkbox_checked)
                }
            }
            // The download button is enabled only while something is selected; for example, when
            // every section is already downloaded, select-all adds nothing and the button stays
            // disabled.
            tv_download.isEnabled = (list?.size ?: 0) > 0
            downloadELVAdapter?.notifyDataSetChanged()
        }
        tv_download?.setOnClickListener { downloadClick() }
        tv_download_manage.setOnClickListener {
            val intent = Intent(this, DownloadHomeActivity::class.java)
            startActivity(intent)
            finish()
        }

    }

    /**
     * `getNetworkType` returning 0 is treated as no connection and 1 as Wi-Fi; any other value
     * counts as mobile data and needs confirmation first.
     */
    private fun downloadClick() {
        val connectionType = Constants.getNetworkType(applicationContext)
        val wifi_download = getSharedPreferences("DOUXUE", Context.MODE_PRIVATE).getString("wifi_download_yes", "2")
        if (connectionType == 0) {//没有可用网络
            Toast.makeText(applicationContext, "没有网络连接！", Toast.LENGTH_SHORT).show()
        } else {
            if (connectionType != 1) {//移动网络
                val builder = AlertDialog.Builder(instantce)
                builder.setTitle("网络发生变化")
                builder.setMessage("当前网络为移动网络，是否继续下载?")
                // The dialog's negative button carries the "continue" label and starts the
                // downloads, while the positive button only closes the dialog.
                builder.setNegativeButton("继续下载") { _, _ ->
                    createDownloadTask()
                }
                builder.setPositiveButton("取消") { _, _ -> }
                builder.show()
            } else {
                createDownloadTask()
            }
        }

    }

    /**
     * Dispatches each selected section to its backend by `live_platform`. Gensee and CC first
     * resolve an ID or record over the network, so the actual queueing finishes asynchronously and
     * out of order.
     */
    private fun createDownloadTask() {
        if (this.list!!.size == 0) {
            Toast.makeText(baseContext, "没有视频下载", Toast.LENGTH_SHORT).show()
        } else {
            ToastUtils.showShort(this, "下载开始，可在下载管理中进行查看", ToastUtils.getPersonalCenterToastStyle())
            if (this.list != null) {
                // The loop runs over `list` indices but reads `selectedJieList`, which relies on
                // both lists having the same length and order.
                for (i in 0 until this.list!!.size) {
                    when (selectedJieList[i].live_platform) {
                        1 -> {
                            // The index is passed through so the Gensee callback can find the same
                            // section again in `selectedJieList` when the handler message arrives.
                            initItemZSHDDownload(selectedJieList[i], i)
                        }
                        2 -> {
                            aliyunDownload(selectedJieList[i])
                        }
                        3 -> {
                            getCCRecordInfo(selectedJieList[i])
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests a play auth for the section's playback URL. The failure lambda only checks whether
     * this was the last pending submission and, if so, clears the selection and recounts.
     */
    internal fun aliyunDownload(jielistBean: SectionBean.DataBean.DirBean.JielistBean) {
        mAliyunDownloadManager?.let {
            getPlayAuth(jielistBean.live_playback_url, AliyunDownloadPlayAuthCallback(it, this, jielistBean),
                    {
                        downloadNum++
                        if (downloadNum == list?.size) {
                            this.downloadNum = 0
                            list?.clear()
                            selectedJieList.clear()
                            this.resetDownloadingCount()
                        }
                    }
            )
        }
    }

    /**
     * Builds the local record for a Gensee recording once its vod ID is known, inserts it into
     * `LivebackDBHlper`, and starts the download by vod ID.
     */
    private fun processZSHDDownload(jielistBean: SectionBean.DataBean.DirBean.JielistBean, vodId: String) {
        // `filesize` is treated as kilobytes and stored in bytes; for example, 2048 becomes
        // 2,097,152.
        val video: DownloadLivebackBean = DownloadLivebackBean(jielistBean.live_playback_url, vodId, this.courseDetailDataBean!!.data.video.video_title,
                this.vid, jielistBean.id, jielistBean.chapterId, jielistBean.video_title,
                jielistBean.chapterTitle, jielistBean.chapterOrder, jielistBean.order,
                jielistBean.live_room_id, jielistBean.live_sdk_id, null, jielistBean.expire_time,
                jielistBean.isBuy, uid, this.courseDetailDataBean!!.data.video.show_tag_name,
                jielistBean.duration, this.courseDetailDataBean!!.data.video.imgurl, jielistBean.filesize * 1024)
        ZSHDDownloadManager.getIns().setAutoDownloadNext(true)
        // The record is inserted after `download` returns, whatever the return code, so a section
        // that the SDK refused still gets a database row.
        val ret = ZSHDDownloadManager.getIns().download(vodId)
        LivebackDBHlper.getIntance().insert(video)
        // Only return codes 1, -201, 6 and 3 produce a toast; any other code is silent.
        when (ret) {
            1 -> {
                ToastUtil.showShort("录制件已在下载队列中")
            }
            -201 -> {
                ToastUtil.showShort("请先调用vodSite.getObject(),onVodObject 响应后再下载")
            }
            6 -> {
                ToastUtil.showShort("下载地址为空")
            }
            3 -> {
                ToastUtil.showShort("SD卡异常")
            }
        }
        // Counts this section as handled; with three sections selected, the third call brings
        // `downloadNum` to 3 and clears the selection.
        downloadNum++
        if (this.downloadNum == this.list?.size) {
            this.downloadNum = 0
            this.selectedJieList.clear()
            list?.clear()
            this.resetDownloadingCount()
        }
        // Message 2 only redraws the list, so newly queued rows switch from a checkbox to a
        // progress view.
        handler.sendEmptyMessage(2)
    }

    /**
     * Gensee needs a vod ID before it can download, so this opens a `VodSite` for the section's
     * recording number and waits for `onVodObject`. The ID is then sent to the main-thread handler
     * together with the selection index.
     */
    private fun initItemZSHDDownload(jieBean: SectionBean.DataBean.DirBean.JielistBean, index: Int) {
        var nickName = SharedPreferenceUtil.getInstance().getUser().uname
        if (TextUtils.isEmpty(nickName)) {
            val phoneNumber = SharedPreferenceUtil.getInstance().user.phone
            // When there is no user name, the phone number is masked by hiding its middle four of
            // eleven digits; for example, 12345678901 becomes 123****8901.
            nickName = phoneNumber.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
        }
        val param = InitParam()
        param.download = true
        param.domain = "demo.gensee.example"
        param.number = jieBean.live_playback_url
        param.nickName = nickName
        param.serviceType = ServiceType.TRAINING
        // The SDK user ID is the account uid plus 1000000000; for example, uid 42 is sent as
        // 1000000042.
        val userId = SharedPreferenceUtil.getInstance().getUser().uid + 1000000000
        param.userId = userId.toLong()
        val vodSite = VodSite(this)
        vodSite.setVodListener(object : VodSite.OnVodListener {
            override fun onChatHistory(p0: String?, p1: MutableList<ChatMsg>?, p2: Int, p3: Boolean) {
            }

            override fun onQaHistory(p0: String?, p1: MutableList<QAMsg>?, p2: Int, p3: Boolean) {
            }

            override fun onVodDetail(p0: VodObject?) {
            }

            override fun onVodErr(p0: Int) {
                handler.post {
                    downloadNum++
                    if (downloadNum == list?.size) {
                        downloadNum = 0
                        list?.clear()
                        selectedJieList.clear()
                        resetDownloadingCount()
                    }
                }
            }

            // This SDK callback may not arrive on the main thread, so the work is posted to
            // `handler` instead of touching the UI and lists directly. An empty vod ID posts
            // nothing, so that section is never counted in `downloadNum`.
            override fun onVodObject(vodId: String) {
                vodSite.getVodDetail(vodId)
                if (!TextUtils.isEmpty(vodId)) {
                    val msg: Message = Message()
                    msg.what = 1
                    msg.obj = vodId

                    val data = Bundle()
                    data.putInt("index", index)
                    msg.data = data
                    handler.sendMessage(msg)
                }
            }
        })
        // Starts the asynchronous lookup whose result arrives in `onVodObject` above.
        vodSite.getVodObject(param)
    }

    /**
     * Stores the finished file's local path on the database record found by download ID; a
     * download with no matching record is not stored.
     */
    override fun onDLFinish(downLoadId: String, localPath: String?) {
        val bean = LivebackDBHlper.getIntance().getBean(downLoadId)
        if (bean != null) {
            bean.localPath = localPath
            LivebackDBHlper.getIntance().update(bean)
        }
        handler.sendEmptyMessage(2)
        resetDownloadingCount()
    }

    override fun onDLPrepare(downLoadId: String?) {
        handler.sendEmptyMessage(2)
    }

    override fun onDLPosition(downLoadId: String?, position: Int) {
        handler.sendEmptyMessage(2)
    }

    override fun onDLStart(downLoadId: String?) {
        handler.sendEmptyMessage(2)
    }

    override fun onDLStop(downLoadId: String?) {
        handler.sendEmptyMessage(2)
    }

    override fun onDLError(downLoadId: String?, p1: Int) {
        handler.sendEmptyMessage(2)
    }

    /**
     * Fetches the CC record's offline package details with a signed request, then registers and
     * starts a FileDownloader task for that package.
     */
    private fun getCCRecordInfo(jieBean: SectionBean.DataBean.DirBean.JielistBean) {
        // Unlike the Gensee path, the CC path counts the section as handled before the request, so
        // both the error and the success branches compare `downloadNum` to `list.size`.
        this.downloadNum++
        val time = (System.currentTimeMillis() / 1000).toString()
        val params = HashMap<String, String>()
        params.put("userid", jieBean.userId)
        params.put("recordid", jieBean.live_playback_url)
        // The signature covers only `userid` and `recordid` plus the timestamp and a per-user
        // salt; `time` is added to the map only after signing.
        val sign = EncryptUtils.generateSign(params, time, Constants.getCCLiveSalt(jieBean.userId))
        params.put("time", time)
        RetrofitSingleton.getInstance()
                .getsApiService()
                .getCCRecordInfo(jieBean.live_playback_url, jieBean.userId, time, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    if (downloadNum == list!!.size) {
                        this.downloadNum = 0
                        list?.clear()
                        selectedJieList.clear()
                        this.resetDownloadingCount()
                    }
                }
                .subscribe({ bean ->
                    if (bean.result != "OK") {
                        ToastUtil.showShort(bean.reason)

                    } else {
                        val recordBean = bean.record
                        val offlinePackageUrl = recordBean.offlinePackageUrl
                        // The local file name is the URL's last path segment; for example,
                        // "a/b/c.zip" yields "c.zip".
                        val fileName = offlinePackageUrl.substring(offlinePackageUrl.lastIndexOf("/") + 1)
                        val uid = SharedPreferenceUtil.getInstance().user.uid
                        val ret = TasksManager.getImpl().addTask(
                                this.vid,
                                this.courseDetailDataBean!!.data.video.video_title,
                                this.courseDetailDataBean!!.data.video.show_tag_name,
                                this.courseDetailDataBean!!.data.video.imgurl,
                                jieBean.duration,
                                recordBean.offlinePackageSize,
                                jieBean.id,
                                jieBean.chapterId,
                                jieBean.video_title,
                                jieBean.teach_material_file,
                                jieBean.live_playback_url,
                                jieBean.expire_time,
                                uid,
                                fileName,
                                offlinePackageUrl,
                                Constants.CC_LIVE_DOWNLOAD_HIDE_PATH, isPublicCourse)
                        handleAddCCTaskRet(ret, fileName, offlinePackageUrl)
                    }
                    // Runs for both the OK and the failed result, so a rejected record still
                    // counts toward finishing the batch.
                    if (downloadNum == list!!.size) {
                        this.downloadNum = 0
                        list?.clear()
                        selectedJieList.clear()
                        this.resetDownloadingCount()
                    }
                }, { })


    }

    /**
     * Turns the result of `TasksManager.addTask` into action: 0 starts a real download, while 1, 2
     * and 3 each show a message and any other code is ignored.
     */
    fun handleAddCCTaskRet(ret: Int, fileName: String, offlineUrl: String) {
        var msgStr: String
        when (ret) {
            0 -> {
                CCFileDownloadListener.getIns().init(this)
                // Retries up to 10 times and asks for about 600 progress callbacks over the
                // download. The shared `CCFileDownloadListener` relays them to this activity's
                // `progress`, `completed` and related callbacks.
                val task = FileDownloader.getImpl().create(offlineUrl)
                        .setPath("${Constants.CC_LIVE_DOWNLOAD_HIDE_PATH}/$fileName")
                        .setAutoRetryTimes(10)
                        .setCallbackProgressTimes(600)
                        .setListener(CCFileDownloadListener.getIns())
                TasksManager.getImpl().addDownloadTask(task)
                task.start()
                postNotifyDataChanged()
                return
            }

            1 -> msgStr = "任务已存在"
            2 -> msgStr = "任务Url错误"
            3 -> msgStr = "数据库发生错误"
            else -> return
        }
        ToastUtil.showShort(msgStr)

    }

    /**
     * Flattens the catalog into `allJieList` and decides which sections can be selected. A
     * `continue` means the section is selectable; reaching the end of an iteration puts it in
     * `canotDownloadSectionMap`.
     */
    private fun resetData() {
        if (groups.size == 0) {
            return
        }
        for (i in 0 until groups.size) {
            for (bean in groups[i].jielist) {
                bean.chapterOrder = groups[i].order
                bean.chapterId = groups[i].id
                bean.chapterTitle = groups[i].video_title
                // The title is rewritten in place with chapter and section order; for example,
                // chapter "3", section "2", title "Intro" becomes "3.2 Intro". The adapter shows
                // this prefixed title.
                bean.video_title = groups[i].order + "." + bean.order + " " + bean.video_title
                this.allJieList.add(bean)
                val url = bean.live_playback_url
                // A section is downloadable only if it is bought (`isBuy == 1`), has a playback
                // URL and is not expired; anything failing this check falls straight through to
                // the map.
                val downloadable = bean.isBuy == 1 && !url.isNullOrEmpty() && !bean.isExpire
                // 可下载且未加入下载的小节可选，其余记为不可选
                if (downloadable && bean.live_platform == 1) {
                    if (LivebackDBHlper.getIntance().getBeanByPlayBackUrl(url) == null)
                        continue
                } else if (downloadable && bean.live_platform == 2) {
                    val status = AliyunDownloadDbHelper.getIntance().getBean(url)?.mStatus ?: continue
                    if (status != Status.Complete && status != Status.Stop && status != Status.Start
                            && status != Status.Prepare && status != Status.File && status != Status.Wait)
                        continue
                } else if (downloadable && bean.live_platform == 3) {
                    // For CC, a section is selectable when there is no task model or its
                    // `taskStatus` falls outside 10..21. Downloadable sections on any other
                    // platform number fall through and become unselectable.
                    val taskModel = TasksManager.getImpl().getModelByRecordId(url) ?: continue
                    if (taskModel.taskStatus !in 10..21)
                        continue
                }
                this.canotDownloadSectionMap.put(bean.id, bean)
            }

        }
        // Enables the selection controls that `initView` disabled, now that selectability is
        // known.
        ll_select_all?.isClickable = true
        tv_download?.isClickable = true
    }

    /**
     * Restarts a CC download from a stored task model, using the same retry and progress settings
     * as `handleAddCCTaskRet`. The adapter calls this while drawing a row.
     */
    internal fun ccStartDownloadTask(tasksModel: TasksManagerModel) {
        CCFileDownloadListener.getIns().init(this)
        val task = FileDownloader.getImpl().create(tasksModel.url)
                .setPath(tasksModel.path)
                .setAutoRetryTimes(10)
                .setCallbackProgressTimes(600)
                .setListener(CCFileDownloadListener.getIns())
        TasksManager.getImpl().addDownloadTask(task)
        task.start()
        downloadELVAdapter?.notifyDataSetChanged()
    }

    /**
     * Loads the course detail. On success with `flag == 1`, the JSON is cached under two keys and
     * parsed. On a request error, the cached copy is used only when the device is offline and a
     * cache exists; otherwise a toast is shown and the screen closes.
     */
    private fun getCourseDetailsData() {
        RetrofitSingleton.getInstance().getsApiService().getCourseDEtailData(getUserUid().toString() + "", vid, "2", vid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    val result = SharedPreferenceUtil.getInstance().getString("course" + vid!!, "")
                    if (!checkNetWorkStatus(context) && !TextUtils.isEmpty(result)) {
                        jsonExpand(result)// 无网络时使用缓存的课程数据
                    } else {
                        com.ixneren.dxkt.common.utils.http.ToastUtil.showShortToast(context, "未获取到课程，请联系工作人员")
                        finish()
                    }
                }
                .subscribe({ jsonObject ->
                    val flag = jsonObject.get("flag")
                    // Any flag other than 1 only shows the server message, so the catalog is never
                    // requested and the list stays empty.
                    if (flag.asInt == 1) {
                        SharedPreferenceUtil.getInstance().putString("course" + vid!!, Gson().toJson(jsonObject))
                        SharedPreferenceUtil.getInstance().putString("unbuied_course" + vid!!, Gson().toJson(jsonObject))
                        jsonExpand(Gson().toJson(jsonObject))
                    } else {
                        ToastUtil.showShort(jsonObject.get("msg").asString)
                    }

                }, { })
    }

    /**
     * Parses the course detail and starts the catalog request. A course that is marked bought but
     * has expired is downgraded locally to unbought, with a section-purchase count of 0.
     */
    private fun jsonExpand(result: String) {
        this.courseDetailDataBean = Gson().fromJson<CourseDetailDataBean>(result, CourseDetailDataBean::class.java)
        getSectionCatalog()
        if (this.courseDetailDataBean!!.flag == 1 && this.courseDetailDataBean!!.data.video.isbuy == 1 && this.courseDetailDataBean!!.data.isExpire) {
            this.courseDetailDataBean!!.data.video.isbuy = 0
            this.courseDetailDataBean!!.data.video.jie_buy_count = 0
            ToastUtil.showShort("已经过期，请重新购买")
        }
    }

    /**
     * Requests the chapter and section tree. On success it replaces `groups`, installs a fresh
     * adapter, expands every chapter and computes selectability; on failure it only dismisses the
     * loading dialog.
     */
    fun getSectionCatalog() {
        if (!this.isFinishing && loadingDialog != null) {
            loadingDialog.setTitleText("正在加载...")
        }
        RetrofitSingleton.getInstance().getsApiService().getVideoChapterAndSections(vid, SharedPreferenceUtil.getInstance().user.uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { loadingDismiss() }
                .subscribe({
                    loadingDismiss()
                    val flag = it.get("flag")
                    if (flag.asInt == 1) {
                        val sectionBean = Gson().fromJson<SectionBean>(it, SectionBean::class.java)
                        groups = sectionBean.data.dir
                        isPublicCourse = sectionBean.data.is_public_course
                        downloadELVAdapter = DownloadELVAdapter()
                        downloadELV.setAdapter(downloadELVAdapter)
                        // All chapters start expanded, so every section row is visible without
                        // tapping the group headers.
                        for (i in groups.indices) {
                            downloadELV.expandGroup(i)
                        }

                        resetData()
                    }

                }, { })

    }

    /**
     * Free bytes equal block size times available blocks; for example, 4096 × 1,000,000 gives
     * 4,096,000,000 bytes, formatted as roughly 4 GB.
     */
    private fun getSDAvailableSize(): String {
        val path = Environment.getExternalStorageDirectory().path
        val stat = StatFs(path)
        val blockSize = stat.blockSize.toLong()
        val availableBlocks = stat.availableBlocks.toLong()
        return Formatter.formatFileSize(this, blockSize * availableBlocks)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (handler != null) {
            // Drops queued messages so that a pending message 1 cannot run `processZSHDDownload`
            // after the activity is gone.
            handler.removeCallbacksAndMessages(null)
        }
        mAliyunDownloadManager?.removeDownloadInfoListener()
    }

    /**
     * Recounts unfinished downloads on all three backends and shows the sum on the badge; for
     * example, 2 CC, 1 Gensee and 0 Aliyun shows "3", while a total of 0 hides the badge.
     */
    internal fun resetDownloadingCount() {
        getDownloadingLiveCount()
        initZSHDData()
        getAliyunDownloadingCount()
        if (ccDownloadingCount + zshdDownloadingCount + aliyunDownloadingCount > 0) {
            tv_download_count.visibility = View.VISIBLE
            tv_download_count.text = (ccDownloadingCount + zshdDownloadingCount + aliyunDownloadingCount).toString()
        } else {
            tv_download_count.visibility = View.GONE
            tv_download_count.text = ""
        }
    }

    override fun onResume() {
        super.onResume()
        resetDownloadingCount()
    }

    private fun getDownloadingLiveCount() {
        ccDownloadingCount = TasksManager.getImpl().noFinishTaskCounts
    }

    /**
     * Stopped Aliyun downloads are counted together with downloading, waiting and prepared ones,
     * so a paused item keeps the badge visible.
     */
    private fun getAliyunDownloadingCount() {
        val count1 = mAliyunDownloadManager?.downloadingList?.size ?: 0
        val count2 = mAliyunDownloadManager?.waitedList?.size ?: 0
        val count3 = mAliyunDownloadManager?.preparedList?.size ?: 0
        val count4 = mAliyunDownloadManager?.stopedList?.size ?: 0
        aliyunDownloadingCount = count1 + count2 + count3 + count4
    }

    /**
     * Counts Gensee downloads whose status is not FINISH. The `VodDownLoader` is created on first
     * use and then reused.
     */
    private fun initZSHDData() {
        zshdDownloadingCount = 0
        if (mVodDownLoader == null) {
            mVodDownLoader = VodDownLoader.instance(this, this, Constants.ZSHD_LIVE_DOWNLOAD_PATH)
        }
        val data = mVodDownLoader?.downloadList
        if (data != null) {
            if (data.size == 0) {
                return
            }
            for (i in data.indices) {
                val bean = LivebackDBHlper.getIntance().getBean(data[i].downLoadId)
                if (data[i].getnStatus() != VodDownLoadStatus.FINISH.status) {
                    zshdDownloadingCount++
                }
            }
        }
    }

    /**
     * Left empty, so list refreshes for CC downloads come only from the FileDownloader callbacks
     * below and from `ccStartDownloadTask`.
     */
    override fun postNotifyDataChanged() {
    }

    /**
     * Every FileDownloader event simply redraws the list; each row rereads its progress from
     * `TasksManager` when it is bound.
     */
    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        downloadELVAdapter?.notifyDataSetChanged()
    }

    override fun blockComplete(task: BaseDownloadTask?) {
        downloadELVAdapter?.notifyDataSetChanged()
    }

    override fun completed(task: BaseDownloadTask?) {
        downloadELVAdapter?.notifyDataSetChanged()
    }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        downloadELVAdapter?.notifyDataSetChanged()
    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        downloadELVAdapter?.notifyDataSetChanged()
    }

    override fun warn(task: BaseDownloadTask?) {
        downloadELVAdapter?.notifyDataSetChanged()
    }

    override fun started(task: BaseDownloadTask?) {
        downloadELVAdapter?.notifyDataSetChanged()
    }

    override fun connected(task: BaseDownloadTask?, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {
        downloadELVAdapter?.notifyDataSetChanged()
    }

    override fun retry(task: BaseDownloadTask?, ex: Throwable?, retryingTimes: Int, soFarBytes: Int) {
        downloadELVAdapter?.notifyDataSetChanged()
    }

    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        downloadELVAdapter?.notifyDataSetChanged()
    }

    override fun onRecordInfo(recordId: String?, sn: Long, p2: Long, p3: Long) {
    }

    /**
     * Redraws the list and recounts, so a finished CC package drops out of the badge total.
     */
    override fun zipFinish() {
        downloadELVAdapter?.notifyDataSetChanged()
        resetDownloadingCount()
    }

    /**
     * Shows chapters as groups and sections as children, read straight from `groups`. Each row
     * picks its layout from purchase state, platform and the backend's stored download state.
     */
    inner class DownloadELVAdapter : BaseExpandableListAdapter() {
        val activity: DownloadMoreLiveActivity get() = this@DownloadMoreLiveActivity
        override fun getChild(groupPosition: Int, childPosition: Int): Any {
            return groups[groupPosition].jielist[childPosition]
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        /**
         * Inflates a new row on every call instead of reusing `convertView`, so every
         * `notifyDataSetChanged` rebuilds all visible rows and re-queries the three download
         * stores.
         */
        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
            val bean = groups[groupPosition].jielist[childPosition]
            val url = bean.live_playback_url

            val child = View.inflate(this@DownloadMoreLiveActivity, R.layout.item_live_download_choice_child, null) as RelativeLayout
            val tvChildTime = child.findViewById(R.id.tv_child_time) as TextView
            val choiceCheckBox = child.findViewById(R.id.cb_checkbox) as CheckBox
            val ivCannotDownload = child.findViewById(R.id.iv_cannot_download) as ImageView
            val ivDownloaded = child.findViewById(R.id.iv_downloaded) as ImageView
            val llCanDownload = child.findViewById(R.id.ll_can_download) as LinearLayout
            val llCanNotDownload = child.findViewById(R.id.ll_cannot_download) as LinearLayout
            val tvFileSize = child.findViewById(R.id.tv_file_size) as TextView
            val tvDownloaded = child.findViewById(R.id.tv_downloaded) as TextView
            val tvLiveStatus = child.findViewById(R.id.tv_live_status) as TextView
            val tvLiveDate = child.findViewById(R.id.tv_live_date) as TextView
            val tvTeacher = child.findViewById(R.id.tv_teacher) as TextView
            val flDownloadPause = child.findViewById(R.id.fl_download_pause) as FrameLayout
            val cpvDownload = child.findViewById(R.id.cpv_download) as CircularProgressView
            // The checkbox state is derived from whether the section's playback URL is in `list`,
            // not stored on the view, so it survives the row rebuilds.
            choiceCheckBox.isChecked = list!!.contains(url)
            val tvCanDownloadChildTitle = child.findViewById(R.id.tv_child_title) as TextView
            tvCanDownloadChildTitle.text = bean.video_title

            // Only the store that matches the section's platform is queried; the other two lookups
            // stay null, which the click listener receives as well.
            val mTask: TasksManagerModel? = if (bean.live_platform == 3) TasksManager.getImpl().getModelByRecordId(url) else null
            val mInfo: AliyunDownloadMediaInfo? = if (bean.live_platform == 2) AliyunDownloadDbHelper.getIntance().getBean(url) else null
            val mVodEntity: VodDownLoadEntity? = if (bean.live_platform == 1) {
                LivebackDBHlper.getIntance().getBeanByPlayBackUrl(url)?.let { ZSHDDownloadManager.getIns().getVodEntityByVodId(it.vod_id) }
            } else {
                null
            }

            when {
                // Gensee branch: a section with no entity shows the checkbox. Otherwise the SDK
                // status picks one of three states: finished, in progress with a percent, or
                // stopped/failed with a resume icon.
                bean.isBuy == 1 && !url.isNullOrEmpty() && !bean.isExpire && bean.live_platform == 1 -> {
                    llCanDownload.visibility = View.VISIBLE
                    llCanNotDownload.visibility = View.GONE
                    tvChildTime.text = if (!TextUtils.isEmpty(bean.duration)) bean.duration else ""
                    // Size 0 shows no text; otherwise `filesize` is converted from kilobytes to
                    // bytes before formatting.
                    tvFileSize.text = if (bean.filesize.toInt() == 0) "" else FileUtils.formetFileSize((bean.filesize * 1024))
                    if (mVodEntity == null) {
                        choiceCheckBox.visibility = View.VISIBLE
                        ivDownloaded.visibility = View.INVISIBLE
                        ivCannotDownload.visibility = View.INVISIBLE
                        tvDownloaded.visibility = View.GONE
                    } else {
                        choiceCheckBox.visibility = View.INVISIBLE
                        ivCannotDownload.visibility = View.INVISIBLE
                        when (mVodEntity.getnStatus()) {
                            VodDownLoadStatus.FINISH.status -> {
                                ivDownloaded.visibility = View.VISIBLE
                                flDownloadPause.visibility = View.GONE
                                ivDownloaded.setImageResource(R.drawable.download_icon_checkbox_downloaded)
                                tvDownloaded.visibility = View.VISIBLE
                            }
                            VodDownLoadStatus.WAIT.status, VodDownLoadStatus.START.status, VodDownLoadStatus.BEGIN.status, VodDownLoadStatus.DENY.status, VodDownLoadStatus.LICENSE.status -> {
                                ivDownloaded.visibility = View.GONE
                                flDownloadPause.visibility = View.VISIBLE
                                cpvDownload.progress = mVodEntity.getnPercent()
                                tvDownloaded.visibility = View.GONE
                            }
                            VodDownLoadStatus.STOP.status, VodDownLoadStatus.FAILED.status -> {
                                ivDownloaded.visibility = View.VISIBLE
                                flDownloadPause.visibility = View.GONE
                                ivDownloaded.setImageResource(R.drawable.download_icon_checkbox_continue_download)
                                tvDownloaded.visibility = View.GONE
                            }
                            else -> {
                            }
                        }

                    }
                }

                // The Aliyun branch follows the same three-way layout as Gensee, keyed on
                // `mStatus`, with progress taken from `mProgress`.
                bean.isBuy == 1 && !url.isNullOrEmpty() && !bean.isExpire && bean.live_platform == 2 -> {
                    llCanDownload.visibility = View.VISIBLE
                    llCanNotDownload.visibility = View.GONE
                    tvChildTime.text = if (!TextUtils.isEmpty(bean.duration)) bean.duration else ""
                    tvFileSize.text = if (bean.filesize.toInt() == 0) "" else FileUtils.formetFileSize((bean.filesize * 1024))
                    if (mInfo == null) {
                        choiceCheckBox.visibility = View.VISIBLE
                        ivDownloaded.visibility = View.INVISIBLE
                        ivCannotDownload.visibility = View.INVISIBLE
                        tvDownloaded.visibility = View.GONE
                    } else {
                        choiceCheckBox.visibility = View.INVISIBLE
                        ivCannotDownload.visibility = View.INVISIBLE
                        when (mInfo.mStatus) {
                            Status.Complete -> {
                                ivDownloaded.visibility = View.VISIBLE
                                flDownloadPause.visibility = View.GONE
                                ivDownloaded.setImageResource(R.drawable.download_icon_checkbox_downloaded)
                                tvDownloaded.visibility = View.VISIBLE
                            }
                            Status.Prepare, Status.Wait, Status.Start, Status.File -> {
                                ivDownloaded.visibility = View.GONE
                                flDownloadPause.visibility = View.VISIBLE
                                cpvDownload.progress = mInfo.mProgress
                                tvDownloaded.visibility = View.GONE
                            }
                            Status.Stop, Status.Idle, Status.Delete, Status.Error -> {
                                ivDownloaded.visibility = View.VISIBLE
                                flDownloadPause.visibility = View.GONE
                                ivDownloaded.setImageResource(R.drawable.download_icon_checkbox_continue_download)
                                tvDownloaded.visibility = View.GONE
                            }
                            null -> {}
                        }

                    }
                }
                // The CC branch shows the checkbox when there is no task model. A model with
                // `taskStatus` in 10..21 hides the checkbox, and its icons are set only when the
                // status is 10 and `TasksManager` is ready.
                bean.isBuy == 1 && !url.isNullOrEmpty() && !bean.isExpire && bean.live_platform == 3 -> {
                    llCanDownload.visibility = View.VISIBLE
                    llCanNotDownload.visibility = View.GONE
                    tvChildTime.text = if (!TextUtils.isEmpty(bean.duration)) bean.duration else ""
                    tvFileSize.text = if (bean.filesize.toInt() == 0) "" else FileUtils.formetFileSize((bean.filesize * 1024))
                    if (mTask == null) {
                        choiceCheckBox.visibility = View.VISIBLE
                        ivDownloaded.visibility = View.INVISIBLE
                        ivCannotDownload.visibility = View.INVISIBLE
                        tvDownloaded.visibility = View.GONE
                    } else if (mTask.taskStatus in 10..21) {
                        choiceCheckBox.visibility = View.INVISIBLE
                        ivCannotDownload.visibility = View.INVISIBLE
                        if (mTask.taskStatus == 10 && TasksManager.getImpl().isReady) {
                            // The live FileDownloader status for this task's id and path decides
                            // the icon: -2, -1 and 5 show resume, while 1, 2, 3 and 6 show
                            // progress.
                            val status = TasksManager.getImpl().getStatus(mTask.id, mTask.path)
                            when (mTask.taskStatus) {
                                18, 19, 20 -> {
                                    ivDownloaded.visibility = View.VISIBLE
                                    flDownloadPause.visibility = View.GONE
                                    ivDownloaded.setImageResource(R.drawable.download_icon_checkbox_downloaded)
                                    tvDownloaded.visibility = View.VISIBLE
                                }
                                else -> {
                                    when (status) {
                                        -2, -1, 5 -> {
                                            ivDownloaded.visibility = View.VISIBLE
                                            flDownloadPause.visibility = View.GONE
                                            ivDownloaded.setImageResource(R.drawable.download_icon_checkbox_continue_download)
                                            tvDownloaded.visibility = View.GONE
                                        }
                                        // Status 0 starts the download right here, during view
                                        // binding, through `ccStartDownloadTask`, which also
                                        // triggers another list refresh.
                                        0 -> ccStartDownloadTask(mTask)
                                        1, 2, 3, 6 -> {
                                            ivDownloaded.visibility = View.GONE
                                            flDownloadPause.visibility = View.VISIBLE
                                            cpvDownload.progress = mTask.downloadProgress
                                            tvDownloaded.visibility = View.GONE
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                else -> {
                    // Sections that cannot be downloaded show broadcast info instead: start time,
                    // teacher and a label that depends on how the current time compares with the
                    // broadcast window.
                    choiceCheckBox.visibility = View.INVISIBLE
                    ivDownloaded.visibility = View.INVISIBLE
                    ivCannotDownload.visibility = View.VISIBLE
                    llCanNotDownload.visibility = View.VISIBLE
                    llCanDownload.visibility = View.GONE

                    tvLiveDate.text = MyTimeUtils.TimeStamp2date("MM月dd日HH:mm", bean.broadcast_time.toLong())
                    tvTeacher.text = bean.teacher_name
                    // Times are compared in seconds. Before the start the label reads "upcoming"
                    // and between start and end "live now"; afterwards it depends on whether a
                    // playback URL exists.
                    tvLiveStatus.text = when {
                        System.currentTimeMillis() / 1000 < bean.broadcast_time.toLong() -> "即将直播"
                        System.currentTimeMillis() / 1000 > bean.broadcast_time.toLong() && System.currentTimeMillis() / 1000 < bean.broadcast_endtime.toLong() -> "正在直播"
                        else ->
                            if (TextUtils.isEmpty(bean.live_playback_url)) {
                                "已结束"
                            } else {
                                "有回放"
                            }
                    }
                }
            }
            // The click listener receives every view and store lookup of this row, so it can
            // toggle the selection or act on an existing download.
            child.setOnClickListener(ChildViewClickListener(this, choiceCheckBox, bean, url, Ref.ObjectRef<VodDownLoadEntity?>().also { it.element = mVodEntity }, ivDownloaded, flDownloadPause, cpvDownload, Ref.ObjectRef<AliyunDownloadMediaInfo?>().also { it.element = mInfo }, Ref.ObjectRef<TasksManagerModel?>().also { it.element = mTask }))
            return child
        }

        override fun getGroupCount(): Int {
            return groups.size
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        /**
         * The group header shows the chapter order and title, for example "3. Title".
         */
        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
            val title = groups[groupPosition].video_title
            val order = groups[groupPosition].order
            val textView = View.inflate(this@DownloadMoreLiveActivity, R.layout.item_course_download_choice_group, null) as TextView
            textView.text = "$order. $title"
            return textView
        }

        override fun hasStableIds(): Boolean {
            return false
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            return groups[groupPosition].jielist.size
        }

        override fun getGroup(groupPosition: Int): Any {
            return groups[groupPosition]
        }

    }

    /**
     * Forwards Aliyun download events. State changes redraw the list and recount, while start,
     * prepare and add only recount the badge.
     */
    inner class AliDownloadListener(activity: DownloadMoreLiveActivity) : AliyunDownloadInfoListener {
        override fun onWait(outMediaInfo: AliyunDownloadMediaInfo) {
            downloadELVAdapter?.notifyDataSetChanged()
            resetDownloadingCount()
        }

        override fun onProgress(info: AliyunDownloadMediaInfo, percent: Int) {
            downloadELVAdapter?.notifyDataSetChanged()
            resetDownloadingCount()
        }

        override fun onDeleteAll() {
        }

        override fun onStop(info: AliyunDownloadMediaInfo) {
            downloadELVAdapter?.notifyDataSetChanged()
            resetDownloadingCount()
        }

        override fun onError(info: AliyunDownloadMediaInfo?, code: ErrorCode, msg: String, requestId: String) {
            downloadELVAdapter?.notifyDataSetChanged()
            resetDownloadingCount()
        }

        override fun onStart(info: AliyunDownloadMediaInfo) {
            resetDownloadingCount()
        }

        override fun onPrepared(info: AliyunDownloadMediaInfo) {
            resetDownloadingCount()
        }

        override fun onFileProgress(info: AliyunDownloadMediaInfo) {
        }

        override fun onAdd(info: AliyunDownloadMediaInfo) {
            resetDownloadingCount()
        }

        override fun onDelete(info: AliyunDownloadMediaInfo) {
        }

        override fun onCompletion(info: AliyunDownloadMediaInfo) {
            downloadELVAdapter?.notifyDataSetChanged()
            resetDownloadingCount()
        }

        private var weakReference: WeakReference<DownloadMoreLiveActivity> = WeakReference(activity)

    }

    /**
     * Main-thread handler. Message 1 carries a Gensee vod ID in `obj` and the selection index in
     * `data`; message 2 only redraws the list.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val index = msg.data.getInt("index")
                    val vodId = msg.obj as String
                    // The size check skips a vod ID that arrives after the selection was cleared
                    // or shrank, instead of indexing past the end.
                    if (selectedJieList.size > index) {
                        processZSHDDownload(selectedJieList[index], vodId)
                    }
                }
                2 -> downloadELVAdapter?.notifyDataSetChanged()
            }
            super.handleMessage(msg)
        }
    }
}
