/*
 * Renders one row per downloaded course title. The titles are the adapter's data, and the media
 * infos are a separate list matched to them only by mCourseTitle. Each bind groups the matching
 * infos, then shows their count, a cover from the first of them and their summed size. A click
 * opens the details screen with the title and course id and records the visit with Piwik and
 * Umeng.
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
import com.ixneren.dxkt.compont.aliyunlive.download.AliyunDownloadMediaInfo
import com.ixneren.dxkt.modules.download.ui.DownloadedAliyunLiveDetailsActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import org.piwik.sdk.extra.TrackHelper

class DownloadHomeAliyunLiveAdapter(private val context: Activity, layoutResId: Int, data: List<String>?, list: List<AliyunDownloadMediaInfo>?) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId,data) {
    private var list: List<AliyunDownloadMediaInfo>? = list

    /**
     * Replaces the list used for grouping; rows pick it up the next time they are bound.
     */
    fun setModelList(list:List<AliyunDownloadMediaInfo>){
        this.list=list
    }

    override fun convert(helper: BaseViewHolder, coursetitle: String) {
        val view =helper.getView<RelativeLayout>(R.id.rl_root_view)
        val itemList=ArrayList<AliyunDownloadMediaInfo>()
        // With a missing or empty list, the method returns before any text, image or click
        // listener is set on the row.
        if (list == null || list!!.size == 0) return
        for (download in list!!) {
            if (null == download.mCourseTitle) continue
            if (download.mCourseTitle == coursetitle) {
                // contains uses equals, so an info equal to one already grouped is counted once.
                if (!itemList.contains(download)) {
                    itemList.add(download)
                }
            }
        }
        helper.setText(R.id.tv_course_name, coursetitle)
        // Three matching infos, for example, show "3个视频".
        helper.setText(R.id.tv_video_count, itemList.size.toString() + "个视频")
        if (itemList.size > 0 && itemList[0] != null && !TextUtils.isEmpty(itemList[0].mCoverUrl)) {
            val options = RequestOptions()
            options.optionalTransform(GlideRoundTransform(6, 0))
            options.error(R.mipmap.image_default)
            options.placeholder(R.mipmap.image_default)
            val mCoverUrl = itemList[0].mCoverUrl
            if (mCoverUrl!=null&&!mCoverUrl.startsWith("http")) {
                itemList[0].mCoverUrl="http://"+itemList[0].mCoverUrl
            }
            Glide.with(context).load(itemList[0].mCoverUrl).apply(options).into(helper.getView<ImageView>(R.id.iv_course_cover))
        }
        var totalSize: Long = 0
        for (download in itemList) {
            totalSize=totalSize+download.mSize
        }
        // A zero total shows an empty label instead of a formatted size.
        val size = if (totalSize == 0L) "" else FileUtils.formetFileSize(totalSize)
        helper.setText(R.id.tv_size, size)
        // The listener captures this bind's itemList, so each rebind installs a listener for the
        // current grouping.
        view.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (itemList.isEmpty()) return
                val intent = Intent(context, DownloadedAliyunLiveDetailsActivity::class.java)
                intent.putExtra("tabel", coursetitle)
                // The course id is taken from the first grouped item. A title with no matching
                // downloads leaves itemList empty, and the click is then ignored above.
                intent.putExtra("vid", itemList[0].mCourseId)
                context.startActivity(intent)
                TrackHelper.track().impression("我的下载-已下载课程").piece(coursetitle).with(MyApplication.getInstance().tracker)
                val map = HashMap<String, String>()
                map["name"] = coursetitle
                MobclickAgent.onEvent(context, "mydownload_downloaded", map)
            }

        })


    }
}
