/*
 * Binds study-tool cards in a RecyclerView and opens each tool as a WeChat mini program when its
 * open button is tapped. convert sets per-row margins, text and a circle-cropped icon. It then
 * attaches a click listener that reads the item's jump rule, launches the mini program through the
 * WeChat SDK, and reports the tap to Umeng and Piwik analytics. The activity passed in is the
 * context for the WeChat API and for toasts.
 */
package com.ixneren.dxkt.modules.studytool.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.studytool.bean.StudyToolBean
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent

import org.piwik.sdk.extra.TrackHelper

class StudyToolAdapter(val activity: BaseActivity, layoutResId: Int, data: List<StudyToolBean.Data>?) : BaseQuickAdapter<StudyToolBean.Data, BaseViewHolder>(layoutResId, data) {

  /**
   * Called by BaseQuickAdapter for each row it binds; a null item leaves the recycled view as it
   * was, including any listener it already had.
   */
  override fun convert(helper: BaseViewHolder, item: StudyToolBean.Data?) {
    val iv_icon = helper.getView<ImageView>(R.id.iv_tools_icon)
    val tv_name = helper.getView<TextView>(R.id.tv_tools_name)
    val tv_desc = helper.getView<TextView>(R.id.tv_tools_desc)
    var tv_open = helper.getView<TextView>(R.id.tv_open_tools)
    if (item != null) {
      var params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
      // Only the first row gets a 12dp top margin, giving the list space above it, while every row
      // is separated from the next by its 10dp bottom margin.
      if (helper.layoutPosition == 0) {
        params.setMargins(UIUtils.dip2px(12), UIUtils.dip2px(12), UIUtils.dip2px(12), UIUtils.dip2px(10))
      } else {
        params.setMargins(UIUtils.dip2px(12), 0, UIUtils.dip2px(12), UIUtils.dip2px(10))
      }
      helper.itemView.setLayoutParams(params)

      tv_name.text = item.title
      tv_desc.text = item.intro
      // The head image is shown while loading and also when loading fails.
      var options = RequestOptions.circleCropTransform().error(R.mipmap.head).placeholder(R.mipmap.head)
      Glide.with(mContext).load(item.image).apply(options).into(iv_icon)
      tv_open.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
          // Without a jump rule the tap does nothing, and no analytics are sent.
          if (item.app_jump_rule != null) {
            // value_format carries the mini program id after the ":"
            var value_format = item.app_jump_rule.value_format.split(":")
            // Exactly one colon is required: "a:b" splits into ["a", "b"] and launches "b", while
            // "a:b:c" or a value with no colon shows the failure toast.
            if (value_format.size == 2) {
              var miniUrl = value_format[1]
              //通过WXAPIFactory工厂，获取IWXAPI的实例
              val iwxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
              val req = WXLaunchMiniProgram.Req()
              req.userName = miniUrl // 填小程序原始id
              // Always opens the release build of the mini program.
              req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
              iwxapi.sendReq(req)
            } else {
              ToastUtils.showShort(activity,"开启小程序失败")
            }

            // Sent whether the launch went ahead or failed, with the tool title plus "+进入工具" as
            // the content.
            var map = LinkedHashMap<String, String>()
            map.put("content", item.title + "+进入工具")
            MobclickAgent.onEvent(UIUtils.getContext(), "discover_more_tool", map)
            TrackHelper.track().impression("发现-更多-学习工具").piece(item.title + "+进入工具").with(MyApplication.getInstance()!!.tracker)
          }
        }
      })
    }
  }
}
