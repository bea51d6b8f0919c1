/*
 * Binds teacher cards showing the name, title, view count and like count, with counts above 10000
 * shortened to a "w" form. Each avatar sits over one of four backgrounds, rotated by position. The
 * card gets a top padding once the avatar loads. The avatar is loaded through the base adapter's
 * mContext with empty request options, so no placeholder or error image is set.
 */
package com.ixneren.dxkt.modules.teacher.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.CardView
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.teacher.domain.TeacherItemTeacherBean
import com.valtarix.ixneren.R

class TeacherHomeAdapter(
    layoutResId: Int,
    data: List<TeacherItemTeacherBean>?,
    private val context: Context
) : BaseQuickAdapter<TeacherItemTeacherBean, BaseViewHolder>(layoutResId, data) {

    /**
     * The card background is chosen by layoutPosition % 4, so the list has to hold exactly four
     * entries.
     */
    private val backgroundDrawables = intArrayOf(
        R.drawable.teacher_item_teacher_headimg_bg_eed2ca,
        R.drawable.teacher_item_teacher_headimg_bg_d2e6eb,
        R.drawable.teacher_item_teacher_headimg_bg_f3ceb4,
        R.drawable.teacher_item_teacher_headimg_bg_d4e3d2)

    override fun convert(helper: BaseViewHolder, item: TeacherItemTeacherBean) {
        val cardView = helper.getView<CardView>(R.id.cv_layout)
        val ivHead = helper.getView<ImageView>(R.id.iv_head)
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_title, item.title)
        // Counts above 10000 get one truncated decimal through integer division. For 12345, 12345
        // / 10000 = 1 and 2345 / 1000 = 2, giving "1.2w次". Exactly 10000 is not above the limit,
        // so it shows as "10000次".
        helper.setText(R.id.tv_watch_num, if (item.clicks > 10000) (item.clicks / 10000).toString() + "." + (item.clicks - item.clicks / 10000 * 10000) / 1000 + "w次" else item.clicks.toString() + "次")
        // The like count follows the same rule with a 人 suffix. 25999 becomes 2 and 5999 / 1000 =
        // 5, giving "2.5w人".
        helper.setText(R.id.tv_like_num, if (item.favorite_count > 10000) (item.favorite_count / 10000).toString() + "." + (item.favorite_count - (item.favorite_count / 10000) * 10000) / 1000 + "w人" else item.favorite_count.toString() + "人")
        val requestOptions = RequestOptions()
        cardView.setBackgroundResource(backgroundDrawables[helper.layoutPosition % 4])
        // Once the avatar loads, the card gets a 4dp top content padding. Returning false in both
        // callbacks lets Glide still set the image into ivHead.
        Glide.with(this.mContext).load(item.head_img5).apply(requestOptions).listener(object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                cardView.setContentPadding(0, UIUtils.dip2px(4), 0, 0)
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                return false
            }
        }).into(ivHead)
    }
}
