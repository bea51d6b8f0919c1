/*
 * Checks free space on the storage that holds the download directory, which is read from the
 * download manager singleton. One isStorageAlarm overload estimates whether enough space remains
 * after a video finishes; the other reports space already below a threshold.
 */
package com.ixneren.dxkt.compont.aliyunlive.download

import android.content.Context

object DownloadUtils {

    /**
     * 根据进度和视频的文件大小会初略计算下载到的大小。
     * @param downloadMediaInfo 视频信息对象
     * @return 下载剩余部分后存储空间是否仍然充足
     */
    fun isStorageAlarm(context: Context, downloadMediaInfo: AliyunDownloadMediaInfo): Boolean {

        // 当前可用空间
        var dirSize: Long = 0
        // 当前配置的下载路径
        val savePathFromSettings = getSaveDir(context)
        // 当前配置的下载路径是否是外存
        val isExternalMemoryPath = StorageUtil.isExternalMemoryPath(savePathFromSettings)
        dirSize = if (isExternalMemoryPath) {
            StorageUtil.getAvailableExternalMemorySize()
        } else {
            StorageUtil.getAvailableInternalMemorySize()
        }

        if (dirSize <= 0) {
            return false
        }

        // 估算剩余待下载的大小
        val preDwonloadSize = (100 - downloadMediaInfo.mProgress) * downloadMediaInfo.mSize / 100 / 1024
        return if (dirSize - preDwonloadSize > StorageUtil.MINIST_STORAGE_SIZE) {
            true
        } else false

    }

    /**
     * 判断当前配置的保存路径的存储空间是否不足
     * @return 空间不足返回true
     */
        fun isStorageAlarm(context: Context): Boolean {
            val saveDir = getSaveDir(context)
            if (saveDir.isEmpty()) {
                return false
            }

            val isExternalMemoryPath = StorageUtil.isExternalMemoryPath(saveDir)
            val availableSize: Long
            availableSize = if (isExternalMemoryPath) {
                StorageUtil.getAvailableExternalMemorySize()
            } else {
                StorageUtil.getAvailableInternalMemorySize()
            }

            // True only for a positive size below MIN_STORAGE_SIZE. A non-positive reading never
            // counts as low.
            return availableSize > 0 && availableSize < StorageUtil.MIN_STORAGE_SIZE
        }


    fun getSaveDir(context: Context): String {
        val instance = AliyunDownloadManager.getInstance()
        var saveDir: String?
        saveDir = instance.getDownloadDir()
        // A null directory becomes an empty string, which the one-argument isStorageAlarm treats
        // as no alarm.
        if (saveDir == null) {
            saveDir = ""
        }
        return saveDir
    }

}
