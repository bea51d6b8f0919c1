/*
 * Binds teacher rows like the personal teacher list, but keeps each card's layout-defined
 * background in the card's own tag so that default survives recycling. Every bind first resets the
 * card to that default. The Glide listener then tints cards at positions above 0 with one of three
 * colors once the head image loads. Position 0 and failed loads keep the default.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.support.v7.widget.CardView
import android.widget.ImageView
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
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.home.bean.HomeTeacherBean
import com.valtarix.ixneren.R

class ItemTeacherAdapter(val activity: BaseActivity,layoutResId: Int,data: MutableList<HomeTeacherBean>?):BaseQuickAdapter<HomeTeacherBean,BaseViewHolder>(layoutResId,data) {
    // 背景颜色
    private val mBackgroundColor = arrayOf(R.color.color_D1E5EA,R.color.color_EED2CA,R.color.color_F3CEB4)

    override fun convert(helper: BaseViewHolder, item: HomeTeacherBean?) {
        val cvHeadimg = helper.getView<CardView>(R.id.cv_headimg)
        val ivHeadimg = helper.getView<ImageView>(R.id.iv_headimg)
        val tvTeacherName = helper.getView<TextView>(R.id.tv_teacher_name)
        val tvTeacherTitle = helper.getView<TextView>(R.id.iv_teacher_title)
        // The first bind of a card stores its original color under the cv_headimg tag key. Later
        // binds of the recycled card read that color back instead of the tint a previous row left
        // behind.
        val defaultBg = cvHeadimg.getTag(R.id.cv_headimg) as? ColorStateList ?: cvHeadimg.cardBackgroundColor.also { cvHeadimg.setTag(R.id.cv_headimg, it) }
        // Reset before loading, so a recycled card never shows the previous row's tint while the
        // new image loads or when the load fails.
        cvHeadimg.setCardBackgroundColor(defaultBg)
        if (item != null){
            tvTeacherName.text = item.name
            tvTeacherTitle.text = item.title
            val options = RequestOptions().error(R.drawable.new_teachers_teacher_headimg_default_rectangle).placeholder(R.drawable.new_teachers_teacher_headimg_default_rectangle)

            Glide.with(mContext)
                    .load(item.head_img5)
                    .apply(options)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            // The position is read when the image arrives; position 5 gives index
                            // 2 (color_F3CEB4).
                            if (helper.layoutPosition > 0) cvHeadimg.setCardBackgroundColor(UIUtils.getColor(mBackgroundColor[helper.layoutPosition % 3]))
                            // false lets Glide set the drawable into the ImageView itself.
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false
                    })
                    .into(ivHeadimg)

        }
    }
}
