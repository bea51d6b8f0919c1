/*
 * Coordinates video downloads through the player SDK's media downloader, keeping one downloader
 * per media info in a map plus five status queues (prepared, downloading, completed, waited,
 * stopped). A fetched VidAuth goes to prepareDownload, which prepares a downloader and builds a
 * media info from the first VOD track. That info passes through the inner listener's onPrepared
 * and then into startDownload, which wires the progress, completion and error callbacks via
 * setListener. Each callback moves the info between queues on the calling thread, writes it to the
 * download database, and forwards the event to the optional outside listener on the UI thread. At
 * most mMaxNum downloads run at once; extra ones wait, and autoDownload starts the head of the
 * waiting queue whenever a slot frees.
 */
package com.ixneren.dxkt.compont.aliyunlive.download

import android.util.Log
import android.widget.Toast
import com.aliyun.downloader.AliDownloaderFactory
import com.aliyun.downloader.AliMediaDownloader
import com.aliyun.downloader.DownloaderConfig
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.VidAuth
import com.ixneren.dxkt.common.utils.FileUtils
import com.ixneren.dxkt.component.database.AliyunDownloadDbHelper
import com.ixneren.dxkt.compont.aliyunlive.interfaces.AliyunPlayParams
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.utils.ThreadUtils
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentLinkedQueue

class AliyunDownloadManager:AliyunPlayParams {
    // 下载信息与对应的下载器
    private val downloadInfos = LinkedHashMap<AliyunDownloadMediaInfo,AliMediaDownloader>()
    /**
     * The *MediaInfo helpers below move an info into one of these queues, remove it from some of
     * the others, and set its mStatus to match.
     */
    val preparedList = ConcurrentLinkedQueue<AliyunDownloadMediaInfo>()
    val downloadingList = ConcurrentLinkedQueue<AliyunDownloadMediaInfo>()
    val completedList = ConcurrentLinkedQueue<AliyunDownloadMediaInfo>()
    val waitedList = ConcurrentLinkedQueue<AliyunDownloadMediaInfo>()//等待的list
    val stopedList = ConcurrentLinkedQueue<AliyunDownloadMediaInfo>()//暂停的list
    /**
     * Each forwarded callback checks for null when it runs, so clearing the listener also drops
     * callbacks that were already posted.
     */
    private var outListener: AliyunDownloadInfoListener? = null
    private val mDatabaseHelper: AliyunDownloadDbHelper = AliyunDownloadDbHelper.getIntance()
    private val mJniDownloadLists: MutableList<AliMediaDownloader> = ArrayList<AliMediaDownloader>()
    private var mDownloaderConfig: DownloaderConfig? = DownloaderConfig()
    /**
     * Every state change goes through this listener, so the queues, the database and the UI stay
     * in step.
     */
    private val innerDownloadInfoListener = InnerDownloadInfoListener()
    /**
     * Wall-clock milliseconds of the last throttled database write and storage check in
     * onProgress. A value of 0 means no check has run yet.
     */
    private var freshStorageSizeTime: Long = 0
    private var downloadDir: String? = null
    /**
     * startDownload and autoDownload compare downloadingList.size with this value. With 1,
     * starting a second video while one runs sends the second one to waitedList.
     */
    private var mMaxNum = 1

    /**
     * Only prepareDownload passes this config to the downloaders it creates. A downloader created
     * inside startDownload gets only the save directory.
     */
    fun setDownloaderConfig(downloaderConfig: DownloaderConfig) {
        mDownloaderConfig = downloaderConfig
    }

    fun getDownloaderConfig(): DownloaderConfig? {
        return mDownloaderConfig
    }

    fun setDownloadInfoListener(listener: AliyunDownloadInfoListener?) {
        outListener = listener
    }

    fun removeDownloadInfoListener() {
        outListener = null
    }

    fun getDownloadDir(): String? {
        return downloadDir
    }

    /**
     * Used as the save directory for downloaders created later and as the base directory in
     * executeDelete. Only init creates the directory on disk.
     */
    fun setDownloadDir(downloadDir: String) {
        this.downloadDir = downloadDir
    }

    /**
     * 判断视频是否相同。
     */
    private fun judgeEquals(
        mediaInfo1: AliyunDownloadMediaInfo?,
        mediaInfo2: AliyunDownloadMediaInfo?
    ): Boolean {
        // Equal only when vid, quality and format are all non-empty and pairwise equal. For
        // example, the same vid and format with qualities "FD" and "LD" gives false, and two null
        // vids also give false.
        var isEquals = false
        if (mediaInfo1 != null && mediaInfo2 != null) {
            val aliId1 = mediaInfo1.mVid
            val aliId2 = mediaInfo2.mVid
            if (!aliId1.isNullOrEmpty() && aliId1 == aliId2) {
                // 判断清晰度是否相等
                val quality1 = mediaInfo1.mQuality
                val quality2 = mediaInfo2.mQuality
                if (!quality1.isNullOrEmpty() && quality1 == quality2) {
                    // 再判断格式
                    val format1 = mediaInfo1.mFormat
                    val format2 = mediaInfo2.mFormat
                    if (!format1.isNullOrEmpty() && format1 == format2) {
                        isEquals = true
                    }
                }
            }
        }
        return isEquals
    }

    /**
     * Runs once, when the lazy singleton is first read. The directory is created first, then the
     * downloader config is set, then the completed records are loaded, and finally each stored
     * downloading record is prepared again.
     */
    init {
        setDownloadDir(FileUtils.getDir(MyApplication.getAppContext(), "alidownload"))
        if (!downloadDir.isNullOrEmpty()) {
            val file: File = File(downloadDir)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        mDownloaderConfig = DownloaderConfig()
        // Connect timeout is 3 seconds and network timeout is 5000 ms. These apply to every
        // downloader made by prepareDownload.
        mDownloaderConfig!!.mConnectTimeoutS = 3
        mDownloaderConfig!!.mNetworkTimeoutMs = 5000L
        initCompleted()
        // 加入数据库中的下载列表
        val downloadDatas = AliyunDownloadDbHelper.getIntance().downloadingData
        for (downloadData in downloadDatas) {
            val playInfoUrl = downloadData.mVid
            if(null!=playInfoUrl) {
                getPlayAuth(playInfoUrl, { data->
                    prepareDownload(data, downloadData)
                }, {

                })
            }

        }
    }


    /**
     * Each callback first updates the queue and status on the calling thread. Persistence runs on
     * a background thread, and the outside listener is called on the UI thread.
     */
    inner class InnerDownloadInfoListener : AliyunDownloadInfoListener {
        override fun onAdd(info: AliyunDownloadMediaInfo) {
            prepareMediaInfo(info)
            ThreadUtils.runOnSubThread(Runnable {
                // Existence is decided by contains on the full record list, so it relies on
                // AliyunDownloadMediaInfo equality. A match is updated; otherwise a new row is
                // inserted.
                val isExist = mDatabaseHelper.searchAll()?.contains(info) == true
                if (isExist) {
                    mDatabaseHelper.update(info)
                } else {
                    mDatabaseHelper.insert(info)
                }
            })
            ThreadUtils.runOnUiThread(Runnable {
                if (outListener != null) {
                    outListener!!.onAdd(info)
                }
            })
        }


        override fun onPrepared(info: AliyunDownloadMediaInfo) {
            prepareMediaInfo(info)
            ThreadUtils.runOnSubThread(Runnable {
                val isExist = mDatabaseHelper.searchAll()?.contains(info) == true
                if (isExist) {
                    mDatabaseHelper.update(info)
                } else {
                    mDatabaseHelper.insert(info)
                }
            })
            ThreadUtils.runOnUiThread(Runnable {
                if (outListener != null) {
                    outListener!!.onPrepared(info)
                }
                // This call is made after the outside listener has been told, still on the UI
                // thread, so a successful prepare always leads straight into a start attempt.
                startDownload(info) // 准备成功时，就立即开始下载
            })
        }

        override fun onStart(info: AliyunDownloadMediaInfo) {
            startMediaInfo(info)
            ThreadUtils.runOnSubThread(Runnable {
                var isExist = false
                val allDatas = mDatabaseHelper.searchAll()
                if (allDatas != null && allDatas.isNotEmpty()) {
                    for (data in allDatas) {
                        // Matching uses judgeEquals (vid, quality and format), so a stored row
                        // with the same three values is updated instead of inserted again.
                        isExist = judgeEquals(data, info)
                        if (isExist) {
                            break
                        }
                    }
                }
                if (isExist) {
                    mDatabaseHelper?.update(info)
                } else {
                    mDatabaseHelper?.insert(info)
                }
            })
            ThreadUtils.runOnUiThread(Runnable {
                if (outListener != null) {
                    outListener!!.onStart(info)
                }
            })
        }

        override fun onProgress(info: AliyunDownloadMediaInfo, percent: Int) {
            ThreadUtils.runOnSubThread(Runnable {
                // Throttles database writes and storage checks to one per 2 seconds. For example,
                // progress at 0 ms runs the check; at 1500 ms it is skipped; at 2100 ms it runs
                // again.
                if (freshStorageSizeTime == 0L || Date().getTime() - freshStorageSizeTime > 2 * 1000) {
                    mDatabaseHelper?.update(info)
                    val isStorage = DownloadUtils.isStorageAlarm(MyApplication.getAppContext())
                    if (isStorage) {
                        ThreadUtils.runOnUiThread {
                            // When the storage check returns true, the active and waiting
                            // downloads are stopped on the UI thread, and then the error is
                            // reported with MEMORY_LESS_MSG.
                            stopDownloads(downloadingList)
                            stopDownloads(waitedList)
                            if (outListener != null) {
                                outListener!!.onError(
                                    info,
                                    ErrorCode.ERROR_UNKNOWN_ERROR,
                                    MEMORY_LESS_MSG,
                                    ""
                                )
                            }
                        }
                    }
                    // The timestamp is refreshed whether or not the storage check fired, which
                    // sets when the next throttled window opens.
                    freshStorageSizeTime = Date().getTime()
                }
            })
            ThreadUtils.runOnUiThread {
                // The status is forced back to Start on the UI thread with every progress tick.
                // This undoes a File status left by processing progress.
                val status: AliyunDownloadMediaInfo.Status = AliyunDownloadMediaInfo.Status.Start
                info.mStatus = status
                if (outListener != null) {
                    outListener!!.onProgress(info, percent)
                }
            }
        }

        /**
         * Moves the info into waitedList, then updates its database row and notifies the UI.
         */
        override fun onWait(outMediaInfo: AliyunDownloadMediaInfo) {
            waitMediaInfo(outMediaInfo)
            ThreadUtils.runOnSubThread {
                if (mDatabaseHelper != null) {
                    mDatabaseHelper.update(outMediaInfo)
                }
            }
            ThreadUtils.runOnUiThread {
                if (outListener != null) {
                    outListener!!.onWait(outMediaInfo)
                }
            }
        }

        override fun onDelete(info: AliyunDownloadMediaInfo) {
            deleteMediaInfo(info)
            // Unlike the other callbacks, the database delete runs synchronously on the calling
            // thread.
            mDatabaseHelper.delete(info)
            ThreadUtils.runOnUiThread {
                if (outListener != null) {
                    outListener!!.onDelete(info)
                }
            }
        }

        override fun onDeleteAll() {
            // Empties every queue and the downloader map before clearing the database.
            deleteAllMediaInfo()
            mDatabaseHelper.deleteAll()
            ThreadUtils.runOnUiThread {
                if (outListener != null) {
                    outListener!!.onDeleteAll()
                }
            }
        }

        /**
         * Changes only the status and notifies the UI. There is no queue move and no database
         * write.
         */
        override fun onFileProgress(info: AliyunDownloadMediaInfo) {
            ThreadUtils.runOnUiThread {
                val status: AliyunDownloadMediaInfo.Status = AliyunDownloadMediaInfo.Status.File
                info.mStatus = status
                if (outListener != null) {
                    outListener!!.onFileProgress(info)
                }
            }
        }

        override fun onStop(info: AliyunDownloadMediaInfo) {
            stopMediaInfo(info)
            ThreadUtils.runOnSubThread {
                if (mDatabaseHelper != null) {
                    mDatabaseHelper.update(info)
                }
            }
            ThreadUtils.runOnUiThread {
                if (outListener != null) {
                    outListener!!.onStop(info)
                }
            }
        }

        override fun onCompletion(info: AliyunDownloadMediaInfo) {
            completedMediaInfo(info)
            // The save path is read from the downloader that produced the file. If no downloader
            // is mapped to this info, the info is still moved to completed, but the path, the
            // database and the listener are left untouched.
            val downloader = downloadInfos[info]
            if (downloader != null) {
                val filePath = downloader.filePath
                info.mSavePath = filePath
                mDatabaseHelper.update(info)
                if (outListener != null) {
                    // Called directly on the SDK's callback thread, not posted to the UI thread as
                    // the other callbacks are.
                    outListener!!.onCompletion(info)
                }
            }
        }

        override fun onError(info: AliyunDownloadMediaInfo?, code: ErrorCode,
                             msg: String, requestId: String) {
            Log.e(TAG, "onError---$code -- $msg")
            val codeValue: Int = code.value
            // These three codes lead to a new auth fetch and a fresh prepareDownload instead of an
            // error state. The retry creates a new downloader and a new info object for the same
            // vid.
            if (codeValue == ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED.value
                || codeValue == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.value
                || codeValue == ErrorCode.DOWNLOAD_ERROR_URL_CANNOT_REACH.value) {

                if (info != null) {
                    val playInfoUrl = info.mVid
                    if(null!=playInfoUrl) {
                        // 凭证过期或url无法到达等问题，重新获取播放凭证便可以继续下载
                        getPlayAuth(
                            playInfoUrl,
                            { data -> prepareDownload(data, info) }, {})
                    }
                    // Returns without changing the status or notifying the outside listener. If
                    // info is null with one of these codes, nothing happens at all.
                    return
                }

            } else {
                // Any other code moves the info into stopedList with Error status and the code and
                // message stored, updates the database, and forwards the error.
                errorMediaInfo(info, code, msg)
                ThreadUtils.runOnSubThread {
                    if (mDatabaseHelper != null) {
                        mDatabaseHelper.update(info)
                    }
                }
                ThreadUtils.runOnUiThread {
                    if (outListener != null) {
                        outListener!!.onError(info, code, msg, requestId)
                    }
                }
            }
        }

    }

    fun prepareDownload(vidAuth: VidAuth,downLoadInfo:AliyunDownloadMediaInfo) {
        // A new downloader is created for each prepare, with the current save directory and
        // config.
        val downloader: AliMediaDownloader = AliDownloaderFactory.create(MyApplication.getAppContext())
        downloader.setSaveDir(downloadDir)
        downloader.setDownloaderConfig(mDownloaderConfig)
        downloader.prepare(vidAuth)
        downloader.setOnPreparedListener(object: AliMediaDownloader.OnPreparedListener {
            override fun onPrepared(mediaInfo:MediaInfo) {
                // 准备成功时，设置下载对象，同时更新数据库内容状态及刷新界面
                val trackInfos = mediaInfo.trackInfos
                for (info in trackInfos) {
                    if (info.getType() === TrackInfo.Type.TYPE_VOD) {
                        // A new info is built: course fields are copied from downLoadInfo, while
                        // quality, format, size, duration and track index come from the chosen
                        // track.
                        val downloadMediaInfo = AliyunDownloadMediaInfo()
                        downloadMediaInfo.mVid = vidAuth.vid
                        downloadMediaInfo.mCourseId = downLoadInfo.mCourseId
                        downloadMediaInfo.mChapterId = downLoadInfo.mChapterId
                        downloadMediaInfo.mSectionId = downLoadInfo.mSectionId
                        downloadMediaInfo.mCourseTitle = downLoadInfo.mCourseTitle
                        downloadMediaInfo.mMaterialUrl = downLoadInfo.mMaterialUrl
                        downloadMediaInfo.mChatRoomId = downLoadInfo.mChatRoomId
                        downloadMediaInfo.mBroadcastTime = downLoadInfo.mBroadcastTime
                        downloadMediaInfo.mExpireTime = downLoadInfo.mExpireTime
                        downloadMediaInfo.mUid = downLoadInfo.mUid
                        downloadMediaInfo.mIsPublicCourse = downLoadInfo.mIsPublicCourse

                        // Quality and format set here, together with vid, are what judgeEquals
                        // later compares.
                        downloadMediaInfo.mQuality = info.getVodDefinition()
                        downloadMediaInfo.mCoverUrl = downLoadInfo.mCoverUrl
                        downloadMediaInfo.mTitle = downLoadInfo.mTitle
                        downloadMediaInfo.mDuration = mediaInfo.getDuration()
                        downloadMediaInfo.mTrackInfo = info

                        downloadMediaInfo.mQualityIndex = info.getIndex()
                        downloadMediaInfo.mFormat = info.getVodFormat()
                        downloadMediaInfo.mSize = info.getVodFileSize()
                        downloadMediaInfo.mStatus = AliyunDownloadMediaInfo.Status.Prepare
                        downloadMediaInfo.vidAuth = vidAuth
                        // Mapping the new info to this downloader lets startDownload reuse it
                        // instead of creating another.
                        downloadInfos[downloadMediaInfo] = downloader
                        innerDownloadInfoListener.onPrepared(downloadMediaInfo)
                        break
                    }
                }
            }
        })
        // Errors during prepare are reported against the caller's downLoadInfo, not the new info.
        // This is how an expired auth here comes back into onError's retry branch.
        downloader.setOnErrorListener(object: AliMediaDownloader.OnErrorListener {
            override fun  onError(errorInfo:ErrorInfo) {
                innerDownloadInfoListener.onError(
                    downLoadInfo,
                    errorInfo.getCode(),
                    errorInfo.getMsg(),
                    ""
                )
            }
        })
    }


    /**
     * The guards run in order: null, already started, already in downloadingList, and completed
     * with the file still on disk. A completed info whose file is gone is downloaded again.
     */
    fun startDownload(downloadMediaInfo: AliyunDownloadMediaInfo?) {
        if (downloadMediaInfo == null) {
            return
        }
        if (downloadMediaInfo.mStatus === AliyunDownloadMediaInfo.Status.Start) {
            return
        }
        if (downloadingList.contains(downloadMediaInfo)) { // 已经在下载的就不管它了
            return
        }
        if (downloadMediaInfo.mStatus === AliyunDownloadMediaInfo.Status.Complete) {
            val savePath = downloadMediaInfo.mSavePath
            val file = File(savePath)
            if (file.exists()) {
                Toast.makeText(
                    MyApplication.getAppContext(),
                    "该视频下载完成",
                    Toast.LENGTH_SHORT
                ).show()       //视频下载完成不能重复下载
                return
            }
        }
        // When this check returns true, the download goes ahead; when it returns false, the error
        // is reported with MEMORY_LESS_MSG.
        val isStorageAlarm: Boolean = DownloadUtils.isStorageAlarm(MyApplication.getAppContext(),downloadMediaInfo)
        if (isStorageAlarm) {
            // 正在下载的任务数量大于最大任务数量，则放入等待队列，有空闲任务的时候自动下载
            if (downloadingList.size >= mMaxNum) {
                if (!waitedList.contains(downloadMediaInfo)) {
                    innerDownloadInfoListener.onWait(downloadMediaInfo)
                }
                return
            }
            // The downloader from prepareDownload is reused when present; otherwise a new one is
            // created with only the save directory set.
            var downloader: AliMediaDownloader? = downloadInfos[downloadMediaInfo]
            if (downloader == null) {
                downloader = AliDownloaderFactory.create(MyApplication.getAppContext())
                downloader.setSaveDir(downloadDir)
                downloadInfos.put(downloadMediaInfo,downloader)
            }
            if (downloader == null) {
                return
            }
            // mQualityIndex must be set by this point, or the non-null assertion throws. It picks
            // the track chosen in prepareDownload.
            downloader!!.selectItem(downloadMediaInfo.mQualityIndex!!)
            // Replaces the prepare-time error listener, so later errors are reported against this
            // info and its queue entry.
            setListener(downloadMediaInfo, downloader)
            val vidAuth: VidAuth? = downloadMediaInfo.vidAuth
            if (vidAuth != null) {
                // The source is set again from the stored auth before starting. onStart then moves
                // the info into downloadingList.
                downloader!!.updateSource(vidAuth)
                downloader!!.start() //开始下载
                innerDownloadInfoListener.onStart(downloadMediaInfo)
            } else {
                innerDownloadInfoListener.onError(
                    downloadMediaInfo,
                    ErrorCode.ERROR_UNKNOWN,
                    "VidSts/VidAuth 为 Null",
                    ""
                )
            }
        } else {
            innerDownloadInfoListener.onError(
                downloadMediaInfo,
                ErrorCode.ERROR_UNKNOWN_ERROR,
                MEMORY_LESS_MSG,
                ""
            )
        }
    }


    /**
     * Complete, Error and Stop items are ignored. If the info has no downloader, nothing changes.
     */
    fun stopDownload(downloadMediaInfo: AliyunDownloadMediaInfo?) {
        if (downloadMediaInfo == null) {
            return
        }
        if (downloadMediaInfo.mStatus === AliyunDownloadMediaInfo.Status.Complete || downloadMediaInfo.mStatus === AliyunDownloadMediaInfo.Status.Error) {
            return
        }
        if (downloadMediaInfo.mStatus === AliyunDownloadMediaInfo.Status.Stop) {
            return
        }
        val downloader: AliMediaDownloader? = downloadInfos[downloadMediaInfo]
        if (downloader != null) {
            downloader.stop()
            innerDownloadInfoListener.onStop(downloadMediaInfo)
            // Stopping frees a slot, so the head of the waiting queue may start at once.
            autoDownload()
        }
    }

    /**
     * Only items in Start status that have a downloader are stopped. Wait items pass the first
     * filter but are left alone. No autoDownload follows, so no waiting item is launched.
     */
    fun stopDownloads(downloadMediaInfos: ConcurrentLinkedQueue<AliyunDownloadMediaInfo>?) {
        if (downloadMediaInfos == null || downloadMediaInfos.size == 0) {
            return
        }
        for (downloadMediaInfo in downloadMediaInfos) {
            if (downloadMediaInfo.mStatus !== AliyunDownloadMediaInfo.Status.Start && downloadMediaInfo.mStatus !== AliyunDownloadMediaInfo.Status.Wait) {
                continue
            }
            val downloader: AliMediaDownloader? = downloadInfos[downloadMediaInfo]
            if (downloader != null && downloadMediaInfo.mStatus === AliyunDownloadMediaInfo.Status.Start) {
                downloader.stop()
                innerDownloadInfoListener.onStop(downloadMediaInfo)
            }
        }
    }

    /**
     * Setting Delete before executeDelete turns repeated calls for the same info into no-ops.
     */
    fun deleteFile(downloadMediaInfo: AliyunDownloadMediaInfo?) {
        if (downloadMediaInfo == null) {
            return
        }
        if (downloadMediaInfo.mStatus === AliyunDownloadMediaInfo.Status.Delete) {
            return
        }
        downloadMediaInfo.mStatus = AliyunDownloadMediaInfo.Status.Delete
        executeDelete(downloadMediaInfo)
    }

    private fun executeDelete(downloadMediaInfo: AliyunDownloadMediaInfo?) {
        val downloader = downloadMediaInfo?.let { downloadInfos[it] }
        if (downloadMediaInfo == null) {
            innerDownloadInfoListener.onError(
                downloadMediaInfo,
                ErrorCode.ERROR_UNKNOWN_ERROR,
                "The path does not exist",
                ""
            )
            return
        }
        val vid = downloadMediaInfo.mVid
        val format = downloadMediaInfo.mFormat
        val index = downloadMediaInfo.mQualityIndex!!
        // The downloader is stopped and released before its files are removed from downloadDir by
        // vid, format and track index.
        downloader?.stop()
        downloader?.release()
        val state = AliDownloaderFactory.deleteFile(downloadDir, vid, format, index)
        // A return value of 11 or 12 reports an error, which moves the info to stopedList as
        // Error. onDelete still runs afterwards and removes it from every queue and the database.
        if (state == 12 || state == 11) {
            innerDownloadInfoListener.onError(
                downloadMediaInfo,
                ErrorCode.ERROR_UNKNOWN_ERROR,
                "The path does not exist",
                ""
            )
        }
        innerDownloadInfoListener.onDelete(downloadMediaInfo)
        // A delete can free a download slot, so the next waiting item may start.
        autoDownload()
    }

    fun deleteAllFile() {
        var downloadMediaInfo: AliyunDownloadMediaInfo
        // Each deleteFile removes the item from these queues while they are being iterated.
        // ConcurrentLinkedQueue iterators are weakly consistent, so this does not throw.
        var iterator: Iterator<AliyunDownloadMediaInfo> = preparedList.iterator()
        while (iterator.hasNext()) {
            downloadMediaInfo = iterator.next()
            deleteFile(downloadMediaInfo)
        }
        iterator = downloadingList.iterator()
        while (iterator.hasNext()) {
            downloadMediaInfo = iterator.next()
            deleteFile(downloadMediaInfo)
        }
        iterator = completedList.iterator()
        while (iterator.hasNext()) {
            downloadMediaInfo = iterator.next()
            deleteFile(downloadMediaInfo)
        }
        iterator = waitedList.iterator()
        while (iterator.hasNext()) {
            downloadMediaInfo = iterator.next()
            deleteFile(downloadMediaInfo)
        }
        iterator = stopedList.iterator()
        while (iterator.hasNext()) {
            downloadMediaInfo = iterator.next()
            deleteFile(downloadMediaInfo)
        }
    }


    /**
     * Each callback captures downloadMediaInfo, so the events of this downloader always update
     * that same object.
     */
    private fun setListener(downloadMediaInfo: AliyunDownloadMediaInfo, jniDownloader: AliMediaDownloader) {

        jniDownloader.setOnProgressListener(object: AliMediaDownloader.OnProgressListener {
            override fun onDownloadingProgress( percent:Int) {
                // Progress is stored on the info before forwarding, so the database write in
                // onProgress saves the latest percent.
                downloadMediaInfo.mProgress = percent
                innerDownloadInfoListener.onProgress(downloadMediaInfo, percent)
            }

            override fun onProcessingProgress( percent:Int) {
                downloadMediaInfo.mFileHandleProgress = percent
                innerDownloadInfoListener.onFileProgress(downloadMediaInfo)
            }
        })

        // 完成
        jniDownloader.setOnCompletionListener(object :AliMediaDownloader.OnCompletionListener {
            override fun onCompletion() {
                innerDownloadInfoListener.onCompletion(downloadMediaInfo)
            }
        })
        // 错误
        jniDownloader.setOnErrorListener(object :AliMediaDownloader.OnErrorListener {
            override fun onError(errorInfo:ErrorInfo) {
                innerDownloadInfoListener.onError(
                    downloadMediaInfo,
                    errorInfo.getCode(),
                    errorInfo.getMsg(),
                    ""
                )
            }
        })
    }

    /**
     * Replaces downloadingList with the database's downloading records.
     */
    private fun initDownloading() {
        if (downloadingList.size != 0) {
            downloadingList.clear()
        }

        downloadingList.addAll(mDatabaseHelper.downloadingData)
    }

    /**
     * Replaces completedList with the database's completed records. init calls this before
     * preparing the unfinished ones.
     */
    private fun initCompleted() {
        if (completedList.size != 0) {
            completedList.clear()
        }

        completedList.addAll(mDatabaseHelper.completedData)
    }


    /**
     * Only the head of waitedList is considered, and only while it is still in Wait status. If the
     * head is in another status, nothing starts. At most one item is started per call.
     */
    private fun autoDownload() {
        if (downloadingList.size >= mMaxNum) {
            return
        }
        if (waitedList.size > 0) {
            val waited = waitedList.peek()
            if (waited.mStatus === AliyunDownloadMediaInfo.Status.Wait) {
                startDownload(waited)
            }
            return
        }
    }

    private fun deleteAllMediaInfo() {
        preparedList.clear()
        waitedList.clear()
        downloadingList.clear()
        stopedList.clear()
        completedList.clear()
        downloadInfos.clear()
    }

    /**
     * Every entry equal to the info is removed from each of the five queues, duplicates included,
     * along with its downloader mapping.
     */
    private fun deleteMediaInfo(downloadMediaInfo: AliyunDownloadMediaInfo) {
        val preparedIterator: MutableIterator<AliyunDownloadMediaInfo> = preparedList.iterator()
        while (preparedIterator.hasNext()) {
            if (preparedIterator.next() == downloadMediaInfo) {
                preparedIterator.remove()
            }
        }
        val waitedIterator: MutableIterator<AliyunDownloadMediaInfo> = waitedList.iterator()
        while (waitedIterator.hasNext()) {
            if (waitedIterator.next() == downloadMediaInfo) {
                waitedIterator.remove()
            }
        }
        val downloadingIterator: MutableIterator<AliyunDownloadMediaInfo> = downloadingList.iterator()
        while (downloadingIterator.hasNext()) {
            if (downloadingIterator.next() == downloadMediaInfo) {
                downloadingIterator.remove()
            }
        }
        val stopedIterator: MutableIterator<AliyunDownloadMediaInfo> = stopedList.iterator()
        while (stopedIterator.hasNext()) {
            if (stopedIterator.next() == downloadMediaInfo) {
                stopedIterator.remove()
            }
        }
        val completedIterator: MutableIterator<AliyunDownloadMediaInfo> = completedList.iterator()
        while (completedIterator.hasNext()) {
            if (completedIterator.next() == downloadMediaInfo) {
                completedIterator.remove()
            }
        }
        downloadInfos.remove(downloadMediaInfo)
    }

    /**
     * Leaves stopedList and completedList as they are. Only the prepared and downloading queues
     * are cleared of the info.
     */
    private fun waitMediaInfo(downloadMediaInfo: AliyunDownloadMediaInfo?) {
        if (!waitedList.contains(downloadMediaInfo) && downloadMediaInfo != null) {
            waitedList.add(downloadMediaInfo)
        }
        preparedList.remove(downloadMediaInfo)
        downloadingList.remove(downloadMediaInfo)
        downloadMediaInfo?.mStatus = AliyunDownloadMediaInfo.Status.Wait
    }

    /**
     * Removes the info from the downloading, prepared and waiting queues; completedList is not
     * touched.
     */
    private fun stopMediaInfo(downloadMediaInfo: AliyunDownloadMediaInfo?) {
        if (!stopedList.contains(downloadMediaInfo) && downloadMediaInfo != null) {
            stopedList.add(downloadMediaInfo)
        }
        downloadingList.remove(downloadMediaInfo)
        preparedList.remove(downloadMediaInfo)
        waitedList.remove(downloadMediaInfo)
        downloadMediaInfo?.mStatus = AliyunDownloadMediaInfo.Status.Stop
    }

    /**
     * A re-prepared item leaves the downloading and completed queues but keeps any waiting or
     * stopped entry.
     */
    private fun prepareMediaInfo(downloadMediaInfo: AliyunDownloadMediaInfo?) {
        if (!preparedList.contains(downloadMediaInfo) && downloadMediaInfo != null) {
            preparedList.add(downloadMediaInfo)
        }
        downloadingList.remove(downloadMediaInfo)
        completedList.remove(downloadMediaInfo)
        downloadMediaInfo?.mStatus = AliyunDownloadMediaInfo.Status.Prepare
    }

    /**
     * The info is removed from every other queue, so a started item appears only in
     * downloadingList.
     */
    private fun startMediaInfo(downloadMediaInfo: AliyunDownloadMediaInfo?) {
        if (!downloadingList.contains(downloadMediaInfo) && downloadMediaInfo != null) {
            downloadingList.add(downloadMediaInfo)
        }
        preparedList.remove(downloadMediaInfo)
        stopedList.remove(downloadMediaInfo)
        completedList.remove(downloadMediaInfo)
        waitedList.remove(downloadMediaInfo)
        downloadMediaInfo?.mStatus = AliyunDownloadMediaInfo.Status.Start
    }

    /**
     * autoDownload runs after the item leaves downloadingList, so the slot it freed can be used at
     * once.
     */
    private fun completedMediaInfo(downloadMediaInfo: AliyunDownloadMediaInfo?) {
        if (!completedList.contains(downloadMediaInfo) && downloadMediaInfo != null) {
            completedList.add(downloadMediaInfo)
        }
        downloadingList.remove(downloadMediaInfo)
        downloadMediaInfo?.mStatus = AliyunDownloadMediaInfo.Status.Complete
        autoDownload()
    }

    private fun errorMediaInfo(
        downloadMediaInfo: AliyunDownloadMediaInfo?,
        code: ErrorCode,
        msg: String
    ) {
        // A null info is ignored here, but onError still updates the database and forwards the
        // error.
        if (downloadMediaInfo == null) {
            return
        }
        if (!stopedList.contains(downloadMediaInfo)) {
            stopedList.add(downloadMediaInfo)
        }
        preparedList.remove(downloadMediaInfo)
        downloadingList.remove(downloadMediaInfo)
        completedList.remove(downloadMediaInfo)
        waitedList.remove(downloadMediaInfo)
        downloadMediaInfo.mStatus = AliyunDownloadMediaInfo.Status.Error
        downloadMediaInfo.errorCode = code
        downloadMediaInfo.errorMsg = msg
        autoDownload()
    }

    /**
     * Clears four queues and mJniDownloadLists. It leaves stopedList and the downloader map
     * unchanged and stops no downloader.
     */
    fun release() {
        preparedList.clear()
        downloadingList.clear()
        completedList.clear()
        waitedList.clear()
        mJniDownloadLists.clear()
    }

    /**
     * Stops every mapped downloader before clearing the map and all five queues. The database and
     * the outside listener are not touched.
     */
    fun clearList() {
        preparedList.clear()
        if (!downloadInfos.isEmpty()) {
            for (entry in downloadInfos.entries) {
                entry.value.stop()
            }
            downloadInfos.clear()
        }
        downloadingList.clear()
        completedList.clear()
        waitedList.clear()
        stopedList.clear()
    }

    companion object {
        /**
         * The synchronized lazy delegate creates one instance on the first getInstance call, and
         * init runs at that point.
         */
        private val sInstance: AliyunDownloadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            AliyunDownloadManager() }
        @JvmStatic fun getInstance(): AliyunDownloadManager = sInstance
        const val TAG = "AliyunDownloadManager"
        /**
         * Sent as the error message whenever a storage check blocks or stops downloads.
         */
        const val MEMORY_LESS_MSG = "memory_less"
    }

}
