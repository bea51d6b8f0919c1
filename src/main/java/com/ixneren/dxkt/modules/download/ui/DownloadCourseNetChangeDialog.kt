/*
 * Shows a wrap-sized confirm dialog whose cancel button just closes it, while continue first calls
 * the callback set through setDownloadContinueCallback and then closes.
 */
package com.ixneren.dxkt.modules.download.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R

class DownloadCourseNetChangeDialog(context: Context) : Dialog(context) {
    private var mDownloadContinueCallback: DownloadContinueCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_download_course_net_change)
        val window=window
        val layoutParams=window.attributes
        // Wrap-content size plus the transparent, unpadded decor view lets the inflated layout
        // alone define the visible dialog shape.
        layoutParams.width= ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT
        window.decorView.setBackgroundColor(UIUtils.getColor(R.color.transparent))
        window.decorView.setPadding(0,0,0,0)
        window.attributes=layoutParams
        initView()

    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_continue).setOnClickListener {
            // With no callback registered, continue behaves like cancel.
            mDownloadContinueCallback?.onContinue()
            dismiss()
        }
    }

    interface DownloadContinueCallback{
        fun onContinue()
    }

    /**
     * Works before or after show, since the click listener reads the field only at click time.
     */
    fun setDownloadContinueCallback(downloadContinueCallback: DownloadContinueCallback) {
        mDownloadContinueCallback = downloadContinueCallback
    }


}
