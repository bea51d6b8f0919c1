/*
 * Shows a PDF whose name and URL arrive as intent extras; the page is titled with the name and
 * closed by the back icon. initData looks for the file under the download directory and loads it
 * into pdfview when it is present. Otherwise it shows pl_progress and downloads the file, then
 * loads the same File once the listener reports completion. A failed download deletes any partial
 * file and shows the error in a toast.
 */
package com.ixneren.dxkt.modules.welfare.ui

import android.os.Bundle
import android.view.View

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.component.download.DownloadListener
import com.ixneren.dxkt.component.download.DownloadUtil
import com.valtarix.ixneren.R

import kotlinx.android.synthetic.main.activity_welfare_information_pdf.*

import java.io.File

import com.ixneren.dxkt.utils.ToastUtils

/**
 * @desc PDF资料预览
 */
class WelfarePDFActivity : BaseActivity() {

    private var mFileName: String? = null
    private var mFileUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welfare_information_pdf)

        mFileName = intent.getStringExtra(FILE_NAME)
        mFileUrl = intent.getStringExtra(FILE_URL)

        initView()
        initData()
    }

    private fun initView() {
        tv_page_title.text = mFileName
        iv_back.setOnClickListener {
            finish()
        }
    }

    private fun initData() {
        // Without both extras the screen shows only the title and back button. This check also
        // guarantees that downloadFile passes a non-empty mFileName along.
        if (mFileName.isNullOrEmpty() || mFileUrl.isNullOrEmpty()) {
            return
        }
        val file = File(Constants.DOWNFILE_PATH + mFileName)
        val filePath = File(Constants.DOWNFILE_PATH)
        // Same canonical-path check as in the list screen: a name that resolves outside
        // DOWNFILE_PATH loads nothing.
        if (!isInsideDirectory(file, filePath)) {
            return
        }
        if (!filePath.exists()) {
            filePath.mkdirs()
        }
        if (file.exists()) {
            pdfview.fromFile(file).load()
        } else {
            mFileUrl?.let {
                if (it.startsWith("http")) {
                    pl_progress.visibility = View.VISIBLE
                    downloadFile(it, file, filePath)
                }
            }
        }
    }

    private fun isInsideDirectory(file: File, directory: File): Boolean {
        val dirPath = directory.canonicalPath
        val prefix = if (dirPath.endsWith(File.separator)) dirPath else dirPath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }

    /**
     * 下载文件
     *
     * @param fileUrl 下载链接
     * @param file 下载文件
     * @param fileDirectory 下载文件的文件夹路径
     */
    private fun downloadFile(fileUrl: String, file: File, fileDirectory: File) {
        val listener = object : DownloadListener {
            override fun onStartDownload() {
            }

            override fun onProgress(progress: Int) {
                runOnUiThread {
                    pl_progress.setPercent(progress)
                }
            }

            override fun onFinishDownload() {
                //打开文件
                if (!isFinishing) {
                    pl_progress.visibility = View.GONE
                    pdfview.fromFile(file).load()
                }
            }

            override fun onFail(errorInfo: String) {
                //错误时,判断当前路径的文件是否存在,有则删除
                if (fileDirectory.exists() && file.exists()) {
                    file.delete()
                }
                runOnUiThread {
                    pl_progress.visibility = View.GONE
                    ToastUtils.showShort(this@WelfarePDFActivity, errorInfo)
                }
            }
        }
        DownloadUtil(fileUrl, mFileName, listener)
    }

    companion object {
        const val FILE_NAME = "file_name"
        const val FILE_URL = "file_url"
    }

}
