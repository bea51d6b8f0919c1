/*
 * Binds tool rows with a title, an intro and a circle-cropped icon, and wires an open button that
 * launches a WeChat mini program and records the click. The button's target comes from the item's
 * app_jump_rule.value_format. projectName, given at construction, labels the Umeng event and the
 * Piwik impression sent on every click, whether or not the launch is attempted.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.modules.home.bean.HomeToolBean
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import org.piwik.sdk.extra.TrackHelper

class ItemToolAdapter(val activity: BaseActivity,val projectName: String,layoutResId: Int,data: MutableList<HomeToolBean>?): BaseQuickAdapter<HomeToolBean,BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: HomeToolBean?) {
        val ivToolsIcon = helper.getView<ImageView>(R.id.iv_tools_icon)
        val tvToolsName = helper.getView<TextView>(R.id.tv_tools_name)
        val tvToolsDesc = helper.getView<TextView>(R.id.tv_tools_desc)
        val tvOpenTools = helper.getView<TextView>(R.id.tv_open_tools)
        if (item != null){
            tvToolsName.text = item.bannertitle
            tvToolsDesc.text = item.bannerintro
            // Circle crop, with the head mipmap as both placeholder and error image.
            val options = RequestOptions.circleCropTransform().error(R.mipmap.head).placeholder(R.mipmap.head)
            Glide.with(mContext)
                    .load(item.mobile_banner)
                    .apply(options)
                    .into(ivToolsIcon)
            // Set on every bind, so a recycled button always captures the current item.
            tvOpenTools.setOnClickListener {
                val split = item.app_jump_rule.value_format.split(":")
                // Only a value with exactly two parts launches: "x:y" gives userName y, while "x"
                // or "x:y:z" shows a failure toast instead.
                if (split.size == 2){
                    val wxId = split[1]
                    val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = wxId
                    // Always opens the release build of the mini program.
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
                    api.sendReq(req)
                }else {
                    ToastUtils.showShort(activity,"开启小程序失败")
                }
                // Analytics run after either branch, so failed launches are recorded too.
                val stringMap = mutableMapOf<String, String>()
                stringMap.put("project_name",projectName)
                stringMap.put("bannertitle",item.bannertitle)
                MobclickAgent.onEvent(activity, "home_project_Small_program", stringMap)

                //Piwik
                TrackHelper.track()
                        .impression("首页-项目-小程序")
                        .piece(projectName + "+" + item.bannertitle + "+进入工具").with(MyApplication.getInstance().tracker)
            }
        }
    }
}
