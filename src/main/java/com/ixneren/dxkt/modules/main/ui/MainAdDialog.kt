/*
 * Shows a full-screen ad popup over MainActivity, with a banner image and a cancel control.
 * Tapping the image records an analytics event and then navigates in one of two ways. If the ad
 * has a jump rule, AppJump routes it with callbacks into MainActivity; otherwise the raw banner
 * URL is opened. Both the cancel tap and the image tap end by dismissing the dialog.
 */
package com.ixneren.dxkt.modules.main.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.bumptech.glide.Glide
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.compont.appjump.AppJump
import com.ixneren.dxkt.modules.book.bean.BookAdBean
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_main_ad_dialog.*

class MainAdDialog(val activity: MainActivity,val adData: BookAdBean.Data) : Dialog(activity),View.OnClickListener, AppJump {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before initView, because the synthetic view references used
        // there are looked up in this content view.
        setContentView(R.layout.activity_main_ad_dialog)
        val window = window
        // 设置显示动画
        val wl = window!!.attributes
        // The window is centred, MATCH_PARENT both ways, with zero decor padding and a transparent
        // background, so the layout alone fills and draws the whole screen.
        wl.gravity = Gravity.CENTER
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.MATCH_PARENT
        window.setWindowAnimations(R.style.dialogScaleWindowAnim)
        window.decorView.setPadding(0, 0, 0, 0)
        window.decorView.setBackgroundColor(UIUtils.getColor(R.color.color_transparent))
        window.attributes = wl
        initView()
    }

    private fun initView() {
        activity_main_ad_dialog_cancel.setOnClickListener(this)
        activity_main_ad_dialog_image.setOnClickListener(this)
        Glide.with(context).load(adData.banner).into(activity_main_ad_dialog_image)

    }

    override fun onClick(v: View?) {
        // Cancel has an empty branch, so it only falls through to dismiss(); any other id returns
        // early and leaves the dialog open.
        when (v?.id) {
            R.id.activity_main_ad_dialog_cancel ->{
            }
            R.id.activity_main_ad_dialog_image ->{
                val hashMap = HashMap<String,String>()
                hashMap["name"] = adData.bannertitle
                MobclickAgent.onEvent(context,"main_activity_open_ad_event",hashMap)
                if (adData.app_jump_rule!=null){
                        // AppJump.jump handles value_format with no fragment, and its lambdas send
                        // project, question-bank and discovery targets back to the hosting
                        // MainActivity.
                        jump(adData.app_jump_rule.value_format,activity,fragment = null,goToProject = {
                            activity.goToHomeProject(it)
                        },goToTiKu = {
                            activity.goToTiku(it)
                        },goToDiscovery = {
                            activity.goToDiscovery()
                        },kcls = MainActivity::class)

                }else{
                    //打开连接跳转
                    var i: Intent
                    val url = adData.bannerurl
                    // A URL starting "https" also matches this prefix and opens in
                    // ImageAdapterWebview; any other scheme goes to the system as ACTION_VIEW.
                    if (url.startsWith("http")){
                        i = Intent(context, ImageAdapterWebview::class.java)
                        i.putExtra("url", url)
                        context.startActivity(i)
                    }else{
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // A null from resolveActivity means no installed app handles the URI, so a
                        // toast is shown instead of starting an activity that would throw
                        // ActivityNotFoundException.
                        if (intent.resolveActivity(context.packageManager) == null) {
                            ToastUtil.showShort("没有找到相关页面")
                        } else {
                            context.startActivity(intent)
                        }
                    }

                }
            }
            else -> return
        }
        dismiss()
    }
}
