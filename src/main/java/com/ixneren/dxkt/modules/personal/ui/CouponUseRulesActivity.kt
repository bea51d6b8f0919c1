/*
 * Shows the coupon usage rules screen and turns two stretches of its footer text into links: one
 * dials the support line through callPhone, the other opens IMWebViewActivity.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.component.view.CustomizedClickableSpan
import com.valtarix.ixneren.R
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.personal_activity_coupon_use_rules.*

class CouponUseRulesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_coupon_use_rules)
        initTitleCenterToolbar("优惠券使用规则")

        var moreText = "如需了解更多，请拨打客服电话400-555-0123或在线咨询。"
        val builder = SpannableStringBuilder(moreText)
        tv_more.movementMethod = LinkMovementMethod.getInstance()
        // Span 14 to 26 covers the 12-character phone number. The text before it, up to and
        // including 电话, is 14 characters long, and the end index is exclusive.
        builder.setSpan(
                object : CustomizedClickableSpan(context.resources.getColor(R.color.theme)) {
                    override fun onClick(widget: View) {
                        callPhone()
                    }
                },14, 26, 0) //为text设置点击事件必须要使用TextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Span 27 to 31 skips 或 at index 26 and covers the four characters 在线咨询 before the closing
        // punctuation.
        builder.setSpan(
                object : CustomizedClickableSpan(context.resources.getColor(R.color.theme)) {
                    override fun onClick(widget: View) {
                        startActivity(Intent(this@CouponUseRulesActivity, IMWebViewActivity::class.java))
                    }
                }, 27, 31, 0) //为text设置点击事件必须要使用TextView.setMovementMethod(LinkMovementMethod.getInstance());
        tv_more.text = builder
    }

    private fun callPhone(){
        // Asks for CALL_PHONE at run time. The callback gets true only when the permission is
        // granted, and then the dialer opens with the number filled in; otherwise a short toast
        // explains that calling is blocked.
        RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe { aBoolean ->
            if (aBoolean) {
                val intent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:400-555-0123")
                )
                startActivity(intent)
            } else {
                ToastUtil.showShort("电话权限被禁止无法拨打电话")
            }
        }
    }
}
