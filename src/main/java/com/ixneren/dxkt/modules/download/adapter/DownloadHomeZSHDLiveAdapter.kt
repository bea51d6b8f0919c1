/*
 * Binds one row per title for downloaded live replay courses. For each VodDownLoadEntity it looks
 * up a DownloadLivebackBean by downLoadId in LivebackDBHlper, keeping beans whose live_title
 * equals the row title. Those beans supply the count, cover and formatted total size. Tapping a
 * row opens DownloadedZSHDLiveDetailsActivity with the title and the first bean's live_id, then
 * logs Piwik and Umeng events.
 */
package com.ixneren.dxkt.modules.download.adapter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.FileUtils
import com.ixneren.dxkt.common.utils.download.LivebackDBHlper
import com.ixneren.dxkt.component.view.GlideRoundTransform
import com.ixneren.dxkt.modules.download.domain.DownloadLivebackBean
import com.ixneren.dxkt.modules.download.ui.DownloadedZSHDLiveDetailsActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.gensee.download.VodDownLoadEntity
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import java.util.HashMap

import org.piwik.sdk.extra.TrackHelper

/**
 * 已下载直播回放课程 适配器
 */
class DownloadHomeZSHDLiveAdapter(

        private val context: Activity, layoutResId: Int, data: List<String>?,
        private var list: List<VodDownLoadEntity>?) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    /**
     * This replaces the entity list without notifying, so the caller must refresh the adapter
     * afterwards.
     */
    fun setVodList(list: List<VodDownLoadEntity>) {
        this.list = list
    }

    /**
     * A database lookup runs for every entity on every bind. A null or empty list returns before
     * any view is set.
     */
    override fun convert(helper: BaseViewHolder, coursetitle: String) {
        val view = helper.getView<RelativeLayout>(R.id.rl_root_view)
        val itemList = arrayListOf<DownloadLivebackBean>()
        if (list == null || list?.size == 0) return
        list?.forEach { download ->
            val data = LivebackDBHlper.getIntance().getBean(download.downLoadId)
            // A lookup that returns null, or a bean with a null title, is skipped through the safe
            // call.
            if ((data?.live_title != null && (data.live_title == coursetitle))) {
                itemList.add(data)
            }
        }
        helper.setText(R.id.tv_course_name, coursetitle)
        helper.setText(R.id.tv_video_count, "${itemList.size}个视频")
        var size = 0L
        if (itemList.size > 0) {
            // The cover comes from the first bean only, and an empty URL skips loading.
            itemList[0].let { download ->
                if (TextUtils.isEmpty(download.courseImgUrl)) {
                    return@let
                }
                val option = RequestOptions()
                option.optionalTransform(GlideRoundTransform(6, 0))
                option.error(R.mipmap.image_default)
                option.placeholder(R.mipmap.image_default)

                // 地址缺少协议头时补上 http://
                var imgPath = itemList[0].courseImgUrl
                if (!imgPath.startsWith("http"))
                    // The prefix is written back into the bean itself, so later binds see the
                    // updated URL. Values starting with "https" already pass the check unchanged.
                    itemList[0].courseImgUrl = "http://" + itemList[0].courseImgUrl

                Glide.with(context)
                        .load(itemList[0].courseImgUrl)
                        .apply(option)
                        .into(helper.getView<ImageView>(R.id.iv_course_cover))
            }
            // Sizes are summed as Long without scaling and formatted by FileUtils.formetFileSize,
            // and a total of 0 leaves the text blank.
            itemList.forEach { download ->
                size += (download.size)
            }
            helper.setText(R.id.tv_size, if (size == 0L) "" else "${FileUtils.formetFileSize(size)}")
        }
        // Only the title and first live_id are sent, with no expiry check and no bean list.
        view.setOnClickListener {
            if (itemList.size > 0) {
                val intent = Intent(context, DownloadedZSHDLiveDetailsActivity::class.java)
                intent.putExtra("tabel", coursetitle)
                intent.putExtra("vid", itemList[0].live_id)
                context.startActivity(intent)
                TrackHelper.track().impression("我的下载-已下载课程").piece(coursetitle)
                        .with(MyApplication.getInstance().getTracker())

                val map2 = HashMap<String, String>()
                map2["name"] = coursetitle
                MobclickAgent.onEvent(context, "mydownload_downloaded", map2)
            }
        }
    }

}
