/*
 * Binds courses into fixed-width horizontal cards showing the day and time, title, current section
 * title, the first teacher's avatar and a live indicator. convert sets the card margins and width,
 * loads the avatar through Glide and shows rl_living only while the current second is inside the
 * broadcast window. The attach and detach hooks use the animation's isPlaying flag and the
 * rl_living visibility set in convert to restart or stop the spectrum animation as cards scroll in
 * and out.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.graphics.drawable.Drawable
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.home.bean.HomeCourseBean
import com.ixneren.dxkt.modules.home.view.LiveSpectrumView
import com.valtarix.ixneren.R

/**
 * data is the adapter's list, and its size decides which card counts as the last one for margins.
 */
class ItemLiveMoreAdapter(val activity: BaseActivity, layoutResId: Int, data: List<HomeCourseBean>?) : BaseQuickAdapter<HomeCourseBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: HomeCourseBean?) {
        val cvHeadimg = helper.getView<CardView>(R.id.cv_headimg)
        val ivHeadimg = helper.getView<ImageView>(R.id.iv_headimg)
        val tvLiveDay = helper.getView<TextView>(R.id.tv_live_day)
        val tvLiveTime = helper.getView<TextView>(R.id.tv_live_time)
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val tvDes = helper.getView<TextView>(R.id.tv_des)
        val rlLiving = helper.getView<RelativeLayout>(R.id.rl_living)
        val lsv = helper.getView<LiveSpectrumView>(R.id.lsv)
        item?.run {
            // 设置item间距
            val itemParam = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            // Only the last card gets a 12dp right margin, which leaves space after the end of the
            // row. With five items, position 4 gets it and positions 0 to 3 do not.
            if (helper.layoutPosition == data.size - 1) {
                itemParam.setMargins(UIUtils.dip2px(12), UIUtils.dip2px(10), UIUtils.dip2px(12), 0)
            } else {
                itemParam.setMargins(UIUtils.dip2px(12), UIUtils.dip2px(10), 0, 0)
            }
            // The fixed 232dp width overrides the WRAP_CONTENT passed to the constructor, so every
            // card has the same width.
            itemParam.width = UIUtils.dip2px(232)
            helper.itemView.layoutParams = itemParam
            // 设置数据
            tvTitle.text = title
            tvLiveTime.text = MyTimeUtils.TimeStamp2date("HH:mm", broadcast_time.toLong()).toString()
            tvDes.text = current_section?.video_title
            // The day label is the word 今日 when the broadcast falls today, and otherwise a
            // month-day date.
            var day = if (MyTimeUtils.isToday(broadcast_time.toLong())) {
                "今日"
            } else {
                MyTimeUtils.TimeStamp2date("MM月dd日", broadcast_time.toLong()).toString()
            }
            tvLiveDay.text = day
            val requestOptions = RequestOptions.circleCropTransform()
                    .error(R.drawable.new_home_live_more_teacher_headimg_default)
                    .placeholder(R.drawable.new_home_live_more_teacher_headimg_default)
            // Uses the first teacher of the current section; a null section or a null or empty
            // teacher list loads null and Glide shows the error drawable.
            cvHeadimg.setContentPadding(0, 0, 0, 0)
            val url = Glide.with(mContext).load(current_section?.teachers?.getOrNull(0)?.head_img5).apply(requestOptions)
            // The content padding is reset to zero before every load, and a successful load adds
            // 3dp of top padding. A failed load keeps zero padding. Both callbacks return false,
            // so Glide still puts the resource or the error drawable into ivHeadimg.
            url.listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    cvHeadimg.setContentPadding(0, UIUtils.dip2px(3), 0, 0)
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }
            }).into(ivHeadimg)
            // 设置已直播状态
            if (System.currentTimeMillis() / 1000 > broadcast_time.toLong() && System.currentTimeMillis() / 1000 < broadcast_endtime.toLong()) {
                // The window bounds are strict, as in the list adapter. Outside them the indicator
                // is hidden, but an animation already running on this view is not stopped here.
                rlLiving.visibility = View.VISIBLE
                lsv.post { lsv.statAnim() }
            } else {
                rlLiving.visibility = View.GONE
            }
        }

    }


    /**
     * Stops the animation only if it is running, so cards that were never live skip the call.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val lsv = holder.getView<LiveSpectrumView>(R.id.lsv)
        if (lsv.isPlaying) {
            lsv.stopAnim()
        }
    }

    /**
     * On reattach the animation starts directly, not posted, and only when it is idle and the live
     * indicator from the last bind is visible.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val rlLiving = holder.getView<RelativeLayout>(R.id.rl_living)
        val lsv = holder.getView<LiveSpectrumView>(R.id.lsv)
        if (!lsv.isPlaying) {
            // 设置已直播状态
            if (rlLiving.visibility == View.VISIBLE) {
                lsv.statAnim()
            }
        }
    }
}
