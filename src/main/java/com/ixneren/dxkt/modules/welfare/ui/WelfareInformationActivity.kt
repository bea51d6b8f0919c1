/*
 * Shows a two-column grid of downloadable attachments for the welfare id passed in the intent, and
 * opens the one the user taps. onCreate reads the id. initView wires the adapter and the tap
 * handler. initData fetches the detail through a signed API call and parses each type "4" entry's
 * JSON detail into attachments that are appended to the adapter. A tap picks a viewer by file
 * extension: PDFs and images go to their own screens with the name and URL, while office documents
 * are opened from the shared download directory and are downloaded first when absent; pl_progress
 * is shown before that download and hidden when it finishes.
 */
package com.ixneren.dxkt.modules.welfare.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.download.DownloadListener
import com.ixneren.dxkt.component.download.DownloadUtil
import com.ixneren.dxkt.modules.welfare.adapter.WelfareInformationAdapter
import com.ixneren.dxkt.modules.welfare.bean.WelfareInformationDetailBean
import com.ixneren.dxkt.utils.OpenFileUtils
import com.ixneren.dxkt.utils.ToastUtils
import com.google.gson.Gson
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_welfare_information.*

import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * @desc 资料库
 */
class WelfareInformationActivity : BaseActivity() {

    private var mInformationAdapter: WelfareInformationAdapter? = null

    private var mWelfareId: String? = null

    /**
     * The list the adapter is built on. This class never writes to it directly; items are added
     * through the adapter.
     */
    private val mInformationList = ArrayList<WelfareInformationDetailBean.AttachInfo>()

    private val mGson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welfare_information)

        initTitleCenterToolbar("福利专区")

        // May be null when the extra is missing, and it is then put into the request map as is.
        mWelfareId = intent.getStringExtra(WELFARE_ID)

        initView()
        initData()
    }

    private fun initView() {
        mInformationAdapter = WelfareInformationAdapter(R.layout.item_welfare_information_layout, mInformationList)
        rv_information.layoutManager = GridLayoutManager(this, 2)
        rv_information.adapter = mInformationAdapter

        cv_ask.setOnClickListener {
            startActivity(Intent(this@WelfareInformationActivity, BaiduQiaoAskActivity::class.java))
        }

        // The item is read back from the adapter by position and cast to AttachInfo, the type
        // getWelfareDetailData adds.
        mInformationAdapter?.setOnItemClickListener { adapter, _, position ->
            val informationDetailBean = adapter.getItem(position) as WelfareInformationDetailBean.AttachInfo
            // The cases below compare the result with dotted extensions. A null result or any
            // other extension leaves the tap without effect.
            val fileType = StringUtils.getFileType(informationDetailBean.name)
            if (fileType == null) {
                //do nothing
            } else {
                when (fileType) {
                    ".pdf" -> {
                        val intent = Intent(this@WelfareInformationActivity, WelfarePDFActivity::class.java)
                        intent.putExtra(WelfarePDFActivity.FILE_NAME, informationDetailBean.name)
                        intent.putExtra(WelfarePDFActivity.FILE_URL, informationDetailBean.file_url)
                        startActivity(intent)
                    }
                    ".jpg", ".png" -> {
                        val intent = Intent(this@WelfareInformationActivity, WelfareImgActivity::class.java)
                        intent.putExtra("file_name", informationDetailBean.name)
                        intent.putExtra("file_url", informationDetailBean.file_url)
                        startActivity(intent)
                    }
                    ".doc", ".xls", ".docx", ".xlsx" -> {
                        // Office files are cached as DOWNFILE_PATH plus the server-given name. For
                        // example, a name such as "../x.doc" resolves outside that folder and
                        // fails isInsideDirectory, so the tap is dropped before any folder is
                        // created.
                        val file = File(Constants.DOWNFILE_PATH + informationDetailBean.name)
                        val filePath = File(Constants.DOWNFILE_PATH)
                        if (!isInsideDirectory(file, filePath)) {
                            return@setOnItemClickListener
                        }
                        if (!filePath.exists()) {
                            filePath.mkdirs()
                        }
                        // A file already at that path is opened straight away, without downloading
                        // again.
                        if (file.exists()) {
                            OpenFileUtils.openFile(this@WelfareInformationActivity, file)
                        } else {
                            // startsWith("http") admits both http and https URLs.
                            if (informationDetailBean.file_url.startsWith("http")) {
                                pl_progress.visibility = View.VISIBLE
                                downloadFile(informationDetailBean.file_url, informationDetailBean.name, file, filePath)
                            }
                        }
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
        }
    }

    private fun initData() {
        getWelfareDetailData()
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. The separator is
     * appended so that a sibling such as /data/dl2/a.doc is not accepted for the directory
     * /data/dl.
     */
    private fun isInsideDirectory(file: File, directory: File): Boolean {
        val dirPath = directory.canonicalPath
        val prefix = if (dirPath.endsWith(File.separator)) dirPath else dirPath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }

    private fun getWelfareDetailData() {
        // The hash is computed while the map holds only id, and time is added afterwards. The
        // timestamp is also passed to generateSign separately, so the same string must go into
        // both.
        val map = HashMap<String, String?>()
        val sCurrentTimeMillis = System.currentTimeMillis().toString()
        map.put("id", mWelfareId)
        map.put("hash", EncryptUtils.generateSign(map, sCurrentTimeMillis, "SIGN_KEY_PLACEHOLDER"))
        map.put("time", sCurrentTimeMillis)

        RetrofitSingleton.getInstance().getsApiService().getWelfareDetailData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A false status, a null data or welfares, and welfares of any type other than
                    // "4" add nothing to the grid.
                    if (it.status) {
                        it.data?.welfares?.let { welfares ->
                            if (welfares.isNotEmpty()) {
                                welfares.forEach { welfare ->

                                    if (welfare.type == "4") {
                                        welfare.content.forEach {
                                            // Each content entry carries its detail as a JSON
                                            // string, which is parsed here into a bean whose
                                            // attach_info is appended to the grid.
                                            val detailBean = mGson.fromJson<WelfareInformationDetailBean>(it.detail, WelfareInformationDetailBean::class.java)
                                            mInformationAdapter?.addData(detailBean.attach_info)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, { it.printStackTrace() })
    }

    /**
     * 下载文件
     *
     * @param fileUrl 下载链接
     * @param fileName 下载文件的文件名
     * @param filePath 下载文件的文件路径
     * @param fileDirectory 下载文件的文件夹路径
     */
    private fun downloadFile(fileUrl: String, fileName: String, filePath: File, fileDirectory: File) {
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
                pl_progress.visibility = View.GONE
                OpenFileUtils.openFile(this@WelfareInformationActivity, filePath)
            }

            override fun onFail(errorInfo: String) {
                //错误时,判断当前路径的文件是否存在,有则删除
                if (fileDirectory.exists() && filePath.exists()) {
                    filePath.delete()
                }
                runOnUiThread {
                    pl_progress.visibility = View.GONE
                    ToastUtils.showShort(this@WelfareInformationActivity, errorInfo)
                }
            }
        }
        // Only the constructor is called and the instance is not kept, so results reach this
        // screen only through the listener.
        DownloadUtil(fileUrl, fileName, listener)
    }

    companion object {
        const val WELFARE_ID = "welfare_id"
    }

}
