/*
 * Shows one image full screen. The caller passes its URL and a name as intent extras under
 * FILE_URL and FILE_NAME, onCreate reads them, and Glide decodes the URL into photo_view as a
 * bitmap. The back icon closes the screen.
 */
package com.ixneren.dxkt.modules.welfare.ui

import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.ixneren.dxkt.base.BaseActivity
import com.jaeger.library.StatusBarUtil
import com.valtarix.ixneren.R

import kotlinx.android.synthetic.main.activity_welfare_information_img.*

class WelfareImgActivity : BaseActivity() {
    private var mFileName: String? = null
    private var mFileUrl: String? = null
    companion object{
        /**
         * Callers must use these extra keys when starting this activity.
         */
        const val FILE_NAME = "file_name"
        const val FILE_URL = "file_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welfare_information_img)
        StatusBarUtil.setTranslucentForImageView(this, 0, iv_back)
        mFileName = intent.getStringExtra(FILE_NAME)
        mFileUrl = intent.getStringExtra(FILE_URL)
        initView()
        initData()

    }

    private fun initView() {
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }

        })
    }

    private fun initData() {
        // Glide.with(this) ties the load to this activity's lifecycle, so the request stops when
        // the activity is destroyed.
        Glide.with(this)
                .asBitmap()
                .load(mFileUrl)
                .into(photo_view)
    }

}
