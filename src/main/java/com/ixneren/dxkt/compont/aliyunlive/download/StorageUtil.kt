package com.ixneren.dxkt.compont.aliyunlive.download

import android.os.Environment
import android.os.StatFs
import java.io.File

/**
 * Free space of the internal and external storage, in KB, for the Aliyun download checks in
 * DownloadUtils. A size that cannot be read is reported as -1.
 */
object StorageUtil {

    /** 低于该值（KB）时提示存储空间不足并停止下载：100M */
    const val MIN_STORAGE_SIZE: Long = 100 * 1024L

    /** 下载剩余部分后至少还要保留的空间（KB）：50M */
    const val MINIST_STORAGE_SIZE: Long = 50 * 1024L

    /**
     * 路径是否位于外部存储（SD 卡）上
     */
    fun isExternalMemoryPath(path: String?): Boolean {
        if (path.isNullOrEmpty() || !isExternalMemoryAvailable()) {
            return false
        }
        val externalPath = Environment.getExternalStorageDirectory().absolutePath
        return File(path).absolutePath.startsWith(externalPath)
    }

    private fun isExternalMemoryAvailable(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    /**
     * 内部存储可用空间，单位 KB
     */
    fun getAvailableInternalMemorySize(): Long {
        return availableSizeOf(Environment.getDataDirectory())
    }

    /**
     * 外部存储可用空间，单位 KB；未挂载时为 -1
     */
    fun getAvailableExternalMemorySize(): Long {
        if (!isExternalMemoryAvailable()) {
            return -1
        }
        return availableSizeOf(Environment.getExternalStorageDirectory())
    }

    private fun availableSizeOf(dir: File): Long {
        return try {
            val stat = StatFs(dir.path)
            stat.availableBlocksLong * stat.blockSizeLong / 1024
        } catch (e: IllegalArgumentException) {
            -1
        }
    }
}
