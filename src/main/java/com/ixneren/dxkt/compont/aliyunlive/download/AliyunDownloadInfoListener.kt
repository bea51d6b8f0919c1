package com.ixneren.dxkt.compont.aliyunlive.download

import com.aliyun.player.bean.ErrorCode

/**
 * Life cycle of one Aliyun download task, as AliyunDownloadManager reports it: added, prepared,
 * waiting, started, progress, stopped, completed, deleted or failed.
 */
interface AliyunDownloadInfoListener {

    /** 任务已添加 */
    fun onAdd(info: AliyunDownloadMediaInfo)

    /** 准备完成（已取得清晰度和大小） */
    fun onPrepared(info: AliyunDownloadMediaInfo)

    /** 开始下载 */
    fun onStart(info: AliyunDownloadMediaInfo)

    /** 下载进度，percent 为 0~100 */
    fun onProgress(info: AliyunDownloadMediaInfo, percent: Int)

    /** 正在处理（合成）文件 */
    fun onFileProgress(info: AliyunDownloadMediaInfo)

    /** 暂停 */
    fun onStop(info: AliyunDownloadMediaInfo)

    /** 下载完成 */
    fun onCompletion(info: AliyunDownloadMediaInfo)

    /** 进入等待队列 */
    fun onWait(outMediaInfo: AliyunDownloadMediaInfo)

    /** 删除一个任务 */
    fun onDelete(info: AliyunDownloadMediaInfo)

    /** 删除全部任务 */
    fun onDeleteAll()

    /** 出错；info 可能为空 */
    fun onError(info: AliyunDownloadMediaInfo?, code: ErrorCode, msg: String, requestId: String)
}
