/*
 * Shows a course material PDF, downloading it first when no local copy exists. onCreate reads the
 * display name and URL from the intent. initData builds the local path from the URL's last segment
 * under Constants.DOWNFILE_PATH and opens that file at once if it exists; otherwise it shows the
 * progress bar and starts a FileDownloader task. The inner listener updates the bar while the file
 * downloads and loads the PDF once it completes. The print button hands the local path to
 * PrintPdfAdapter, and onDestroy cancels a download that has not finished.
 */
package com.ixneren.dxkt.modules.coursedetail.ui

import android.content.Context
import android.os.Bundle
import android.print.PrintManager
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.modules.coursedetail.adapter.PrintPdfAdapter
import com.ixneren.dxkt.modules.live.cclivebackdownload.DownloadView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.valtarix.ixneren.R
import kotlinx.android.synthetic.main.activity_course_pdf.*
import java.io.File

class CoursePDFActivity : BaseActivity(), DownloadView {
    /**
     * Assigned in initData only when both name and URL are present; the print button and the
     * completion listener both read it.
     */
    lateinit var file :File
    private var downloadTask: BaseDownloadTask? = null
    private var mFileName: String? = null
    private var mFileUrl: String? = null
    /**
     * Set by the completion listener, so onDestroy does not cancel a task that has already
     * finished.
     */
    private var downloadFinished: Boolean = false

    companion object {
        const val FILE_NAME = "file_name"
        const val FILE_URL = "file_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_pdf)
        mFileName = intent.getStringExtra(FILE_NAME)
        mFileUrl = intent.getStringExtra(FILE_URL)
        if (TextUtils.isEmpty(mFileUrl)) {
            ToastUtils.showShort("资料地址为空")
            finish()
        }
        initView()
        initData()
    }

    /**
     * 获取课件名
     */
    private fun getMaterialName(materialUrl: String?): String {
        // For "docs/notes.pdf" the result is "notes.pdf"; an empty URL, or one with no slash,
        // gives an empty name.
        if (materialUrl.isNullOrEmpty() || !materialUrl!!.contains("/")) {
            return ""
        }
        // Points just past the last slash, so a URL ending in "/" also yields an empty name.
        val lastlength = materialUrl.lastIndexOf("/") + 1
        return materialUrl.substring(lastlength)
    }

    private fun initView() {
        iv_back.setOnClickListener { finish() }
        iv_print.setOnClickListener {
            if (::file.isInitialized) {
                val printManager: PrintManager = this.getSystemService(Context.PRINT_SERVICE) as PrintManager
                // The print job reads the local copy through its absolute path, and the job title
                // is the material name followed by a printing suffix.
                val printAdapter = PrintPdfAdapter(file.absolutePath)
                printManager.print(mFileName + "打印中", printAdapter, null)
            }


        }
    }

    private fun initData() {
        if (mFileName.isNullOrEmpty() || mFileUrl.isNullOrEmpty()) {
            return
        }
        // The cache name is only the URL's last segment, so two URLs with the same file name share
        // one local copy.
        file = File(Constants.DOWNFILE_PATH + getMaterialName(mFileUrl!!))
        val dirs = File(Constants.DOWNFILE_PATH)
        // Makes sure the download folder exists before anything is written there; the result of
        // mkdirs is ignored.
        if (!dirs.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dirs.mkdirs()
        }
        // An existing local copy is shown without a new download, and the progress bar stays
        // hidden.
        if (file.exists()) {
            pdfview.fromFile(file).load()
            return
        }
        pl_progress.visibility = View.VISIBLE
        // A URL that does not start with "http" stops here, leaving the progress bar visible and
        // nothing downloading.
        if (mFileUrl?.startsWith("http") == false) {
            return
        }
        downloadPdf()
    }

    private fun downloadPdf() {
        // Downloads to the same path that initData checked, retries up to 10 times and asks for up
        // to 600 progress callbacks.
        downloadTask = FileDownloader.getImpl().create(mFileUrl)
                .setPath(Constants.DOWNFILE_PATH + getMaterialName(mFileUrl!!))
                .setAutoRetryTimes(10)
                .setCallbackProgressTimes(600)
                .setListener(PDFDownloadListener())
        downloadTask?.start()
        postNotifyDataChanged()
    }

    override fun onDestroy() {
        // Only an unfinished task is cancelled.
        if (!downloadFinished && downloadTask != null) {
            downloadTask?.cancel()
        }
        super.onDestroy()
    }

    override fun postNotifyDataChanged() {}

    private inner class PDFDownloadListener : FileDownloadListener() {

        override fun warn(task: BaseDownloadTask) {}

        override fun completed(task: BaseDownloadTask) {
            downloadFinished = true
            // If the activity is closing, the view updates are skipped, but downloadFinished is
            // already set.
            if (isFinishing) {
                return
            }
            pl_progress.visibility = View.GONE
            pdfview.visibility = View.VISIBLE
            // The file is opened only when its name ends in "pdf"; if loading throws, the local
            // file is deleted so the next visit downloads it again.
            if (file.exists() && getMaterialName(mFileUrl!!).endsWith("pdf")) try {
                pdfview.fromFile(file)
                        .load()
            } catch (e: Exception) {
                e.printStackTrace()
                file.delete()
            }

        }

        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

        }

        override fun error(task: BaseDownloadTask, e: Throwable) {
            e.printStackTrace()
            ToastUtils.showShort("下载错误")
        }


        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            // A total of zero or less means the size is unknown, so the bar is left alone; 250 of
            // 1000 bytes gives 25 percent.
            if (totalBytes > 0) {
                pl_progress.setPercent(((soFarBytes * 1F / totalBytes) * 100).toInt())
            }
        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

        }

    }
}
