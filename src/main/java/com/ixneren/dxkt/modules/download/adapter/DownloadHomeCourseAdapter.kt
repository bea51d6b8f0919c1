/*
 * Binds one row per course title for downloaded videos. Each row's data is only a title string, so
 * the adapter scans its separate DownloadInfo list for entries with that exact title. Those
 * entries give the row its video count, cover image and total size. setInfoList swaps that list,
 * and rows reflect whatever list is held when convert runs, so the list must be set before the
 * adapter is refreshed. Tapping a row checks the first entry's vid against BaseActivity.vidExpire
 * and either offers repurchase or opens the detail screen with the grouped entries, then logs
 * Piwik and Umeng events.
 */
package com.ixneren.dxkt.modules.download.adapter

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.component.view.GlideRoundTransform
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.download.domain.DownloadInfo
import com.ixneren.dxkt.modules.download.ui.DownloadedCourseDetailActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import java.util.HashMap

import org.piwik.sdk.extra.TrackHelper

class DownloadHomeCourseAdapter(
    private val context: Activity,
    layoutResId: Int,
    data: List<String>?,
    private var list: List<DownloadInfo>?
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    /**
     * The whole download list is filtered again on every bind. With a null or empty list it
     * returns before any view is touched, so that row gets no text and no click listener.
     */
    override fun convert(helper: BaseViewHolder, coursetitle: String) {
        val view = helper.getView<RelativeLayout>(R.id.rl_root_view)
        val itemList = arrayListOf<DownloadInfo>()
        if (list == null || list?.size == 0) return
        list?.forEach { download ->
            if ((download.coursetitle != null && (download.coursetitle == coursetitle))) {
                itemList.add(download)
            }
        }
        helper.setText(R.id.tv_course_name, coursetitle)
        helper.setText(R.id.tv_video_count, "${itemList.size}个视频")
        var size = 0
        if (itemList.size > 0) {
            // Only the first matching entry supplies the cover, and an empty imageurl skips the
            // Glide call entirely, including its placeholder.
            itemList[0].let { download ->
                if (TextUtils.isEmpty(download.imageurl)) {
                    return@let
                }
                val option = RequestOptions()
                option.optionalTransform(GlideRoundTransform(6, 0))
                option.error(R.mipmap.image_default)
                option.placeholder(R.mipmap.image_default)
                Glide.with(context)
                    .load(itemList[0].imageurl)
                    .apply(option)
                    .into(helper.getView<ImageView>(R.id.iv_course_cover))
            }

            // Each size is divided by 1024 and truncated before summing. For example, two entries
            // of 1536 add 1 + 1 = 2, shown as "2MB", while entries under 1024 add 0, and a total
            // of 0 shows blank text.
            itemList.forEach { download ->
                size += (download.size / 1024).toInt()
            }

            helper.setText(R.id.tv_size, if (size == 0) "" else "${size}MB")
        } else {
            helper.setText(R.id.tv_size, "")
        }
        // The listener captures this bind's itemList, so a tap acts on the entries grouped at bind
        // time.
        view.setOnClickListener {
            if (itemList.size > 0) {
                val vid = itemList[0].vid
                // Only the first entry's vid is checked. A vid with no entry in vidExpire skips
                // the check and opens the detail screen.
                val time = BaseActivity.vidExpire[vid]
                if (time != null && Constants.isExpire(time)) {
                    showExpireDialog(vid)
                    return@setOnClickListener
                }
                val intent = Intent(context, DownloadedCourseDetailActivity::class.java)
                // The full grouped list travels under "data", with the title under "tabel" and the
                // first vid under "vid".
                intent.putExtra("data", itemList)
                intent.putExtra("tabel", coursetitle)
                intent.putExtra("vid", itemList[0].vid)
                context.startActivity(intent)
                TrackHelper.track().impression("我的下载-已下载课程").piece(coursetitle)
                    .with(MyApplication.getInstance().getTracker())

                val map2 = HashMap<String, String>()
                map2["name"] = coursetitle
                MobclickAgent.onEvent(context, "mydownload_downloaded", map2)
            }
        }
    }

    /**
     * The list is only replaced here, with no notify call, so the caller must refresh the adapter
     * to re-run convert.
     */
    fun setInfoList(list: List<DownloadInfo>) {
        this.list = list
    }


    private var downloadFinishListener: OnDownloadFinishListener? = null

    fun setDownloadFinishListener(downloadFinishListener: OnDownloadFinishListener) {
        this.downloadFinishListener = downloadFinishListener
    }

    interface OnDownloadFinishListener {
        fun onDownloadFinish()
    }


    /**
     * Builds the dialog from dialog_custom. The positive button opens the course detail screen for
     * this vid with type 1, and the negative button just dismisses.
     */
    private fun showExpireDialog(vid: String) {
        val builder = AlertDialog.Builder(context)
        val view = View.inflate(context, R.layout.dialog_custom, null) as RelativeLayout
        val tv = view.findViewById<View>(R.id.dialogTextView) as TextView
        tv.text = "课程已过期，是否重新购买？"
        builder.setView(view)
        builder.setPositiveButton("去购买") { dialog, which ->
            val intent = Intent(context, CourseVideoCourseDetailActivity::class.java)
            intent.putExtra("vid", vid)
            intent.putExtra("type", 1)
            context.startActivity(intent)
        }
        builder.setNegativeButton("下次再说") { dialog, which -> }
        builder.show()
    }
}
