/*
 * Shows a teacher's avatar, name and phone, all read from intent extras supplied by the caller,
 * over a translucent status bar. The avatar URL goes to ImageLoader.loadHead for the circular
 * image view. The name and phone share a single TextView, and the back button finishes the
 * activity. Nothing is fetched here, so the screen shows only what the launching intent carried.
 */
package com.ixneren.dxkt.modules.vipwritten.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.component.ImageLoader
import com.jaeger.library.StatusBarUtil
import com.valtarix.ixneren.R

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 考研vip书面老师信息
 */
class VipWrittenTeacherInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vip_written_activity_teacher_info)
        StatusBarUtil.setTranslucentForCoordinatorLayout(this@VipWrittenTeacherInfoActivity, 0)

        val teacher_header = intent.getStringExtra("teacher_header")
        val teacher_name = intent.getStringExtra("teacher_name")
        val teacher_phone = intent.getStringExtra("teacher_phone")
        ImageLoader.loadHead(this, teacher_header, findViewById<CircleImageView>(R.id.iv_teacher_header))

        // Name and phone are joined with four spaces into one line of text.
        findViewById<TextView>(R.id.tv_teacher_info).text = teacher_name + "    " + teacher_phone

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

    }
}
