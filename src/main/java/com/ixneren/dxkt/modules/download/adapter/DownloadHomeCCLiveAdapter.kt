/*
 * Renders one row per downloaded course title, grouping TasksManagerModel entries whose courseName
 * equals the row's title. Each bind shows the group's count, a cover from its first entry and the
 * sum of the sizes. A click opens DownloadedCCLiveDetailsActivity with the whole group, the title
 * and the first entry's video id, then records the visit with Piwik and Umeng.
 */
package com.ixneren.dxkt.modules.download.adapter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.FileUtils
import com.ixneren.dxkt.component.view.GlideRoundTransform
import com.ixneren.dxkt.modules.download.ui.DownloadedCCLiveDetailsActivity
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import org.piwik.sdk.extra.TrackHelper

class DownloadHomeCCLiveAdapter(private val context: Activity, layoutResId: Int, data: List<String>?, list: List<TasksManagerModel>?) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    /**
     * Model list kept apart from the title data; setModelList replaces it for later binds.
     */
    private var list: List<out TasksManagerModel>?

    init {
        this.list = list
    }

    fun setModelList(list: List<TasksManagerModel>) {
        this.list = list
    }

    override fun convert(helper: BaseViewHolder, coursetitle: String) {
        val view=helper.getView<RelativeLayout>(R.id.rl_root_view)
        val itemList = ArrayList<TasksManagerModel>()
        // A missing or empty model list leaves the row's views and click listener as they were.
        if (list == null || list!!.size == 0) return
        for (model in list!!) {
            if (model.courseName == null) continue
            if (model.courseName == coursetitle) {
                // Entries equal by equals to one already grouped are skipped.
                if (!itemList.contains(model)) {
                    itemList.add(model)
                }
            }
        }
        helper.setText(R.id.tv_course_name, coursetitle)
        helper.setText(R.id.tv_video_count, itemList.size.toString() + "个视频")
        // The cover comes only from the first grouped entry and needs a non-empty courseImgUrl.
        if (itemList.size > 0 && itemList[0] != null && !TextUtils.isEmpty(itemList[0].courseImgUrl)) {
            val options = RequestOptions()
            options.optionalTransform(GlideRoundTransform(6, 0))
            options.error(R.mipmap.image_default)
            options.placeholder(R.mipmap.image_default)
            if (!itemList[0].courseImgUrl.startsWith("http")) {
                itemList[0].courseImgUrl = "http://" + itemList[0].courseImgUrl
            }
            Glide.with(context).load(itemList[0].courseImgUrl).apply(options).into(helper.getView<ImageView>(R.id.iv_course_cover))
        }
        var totalSize: Long = 0
        for (downloadModel in itemList) {
            totalSize = totalSize + downloadModel.size
        }
        // Sizes are summed as Long; a total of 0 shows blank text.
        val size = if (totalSize == 0L) "" else FileUtils.formetFileSize(totalSize)
        helper.setText(R.id.tv_size, size)
        view.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (itemList.isEmpty()) return
                val intent = Intent(context, DownloadedCCLiveDetailsActivity::class.java)
                // The group travels as an ArrayList through the Serializable overload, so every
                // entry must be serializable at runtime.
                intent.putExtra("data", itemList)
                intent.putExtra("tabel", coursetitle)
                // videoId is sent as its string form, taken from the first grouped entry.
                intent.putExtra("vid", itemList[0].videoId.toString())
                context.startActivity(intent)
                TrackHelper.track().impression("我的下载-已下载课程").piece(coursetitle).with(MyApplication.getInstance().tracker)
                val map = HashMap<String, String>()
                map["name"] = coursetitle
                MobclickAgent.onEvent(context, "mydownload_downloaded", map)
            }

        })

    }

}
