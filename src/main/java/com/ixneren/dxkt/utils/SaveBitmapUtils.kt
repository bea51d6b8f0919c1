/*
 * Saves a bitmap as a PNG file under Constants.PICTURE_PATH and asks the media scanner to index
 * it, returning the file's absolute path or null.
 */
package com.ixneren.dxkt.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import com.ixneren.dxkt.common.utils.Constants

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object SaveBitmapUtils {

  fun saveImageToGallery(context: Context, bitmap: Bitmap, fileName: String, isRecycle: Boolean = true): String? {
    try {
      val file = File(Constants.PICTURE_PATH)
      if (!file.exists()) {
        file.mkdirs()
      }
      val bitmapFile = File(file, "$fileName.png")
      val fos = FileOutputStream(bitmapFile)
      //通过io流的方式来压缩保存图片
      val isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos)
      // With the default isRecycle = true the caller's bitmap is freed here, so the caller must
      // not draw it again afterwards.
      if (isRecycle) {
        bitmap.recycle()
      }
      fos.flush()
      fos.close()
      //保存图片后发送广播通知更新数据库
      val uri = Uri.fromFile(bitmapFile)
      // The scan request is sent even when compress reported failure.
      context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
      if (isSuccess) {
        return bitmapFile.absolutePath
      }
    } catch (e: IOException) {
      e.printStackTrace()
    }
    return null
  }
}
