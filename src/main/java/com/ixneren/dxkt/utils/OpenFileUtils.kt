package com.ixneren.dxkt.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.webkit.MimeTypeMap
import android.widget.Toast
import java.io.File
import java.util.Locale

/** Opens a downloaded file in an app that can view it. */
object OpenFileUtils {

    /** FileProvider authority declared by the app for sharing its files. */
    private const val AUTHORITY = "com.valtarix.ixneren.fileprovider"

    @JvmStatic
    fun openFile(context: Context, filePath: String) {
        openFile(context, File(filePath))
    }

    /** Opens the file with a viewer chosen by its type; tells the user when none is installed. */
    @JvmStatic
    fun openFile(context: Context, file: File) {
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show()
            return
        }
        val extension = file.name.substringAfterLast('.', "").toLowerCase(Locale.US)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, AUTHORITY, file)
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, mimeType)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show()
        }
    }
}
