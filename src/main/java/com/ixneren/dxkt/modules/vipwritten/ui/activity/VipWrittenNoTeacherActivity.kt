/*
 * Shows a static screen with a translucent status bar; its only interaction is the back button,
 * which finishes the activity and returns to the previous screen.
 */
package com.ixneren.dxkt.modules.vipwritten.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.ixneren.dxkt.base.BaseActivity
import com.jaeger.library.StatusBarUtil
import com.valtarix.ixneren.R

/**
 * 考研vip书面-暂无老师
 */
class VipWrittenNoTeacherActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vip_written_activity_no_teacher)
        StatusBarUtil.setTranslucentForCoordinatorLayout(this@VipWrittenNoTeacherActivity, 0)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

    }
}
