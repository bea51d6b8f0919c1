/*
 * Binds HomeCourseBean.Teacher items into a row of avatars with names. Long names are shortened,
 * and each head image loads through Glide with a default head image. A Glide listener adjusts the
 * CardView's content padding according to whether the image actually loaded.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.graphics.drawable.Drawable
import android.support.v7.widget.CardView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.home.bean.HomeCourseBean
import com.valtarix.ixneren.R

class ItemCourseTeacherAdapter(
        layoutResId: Int,
        data: MutableList<HomeCourseBean.Teacher>?
) : BaseQuickAdapter<HomeCourseBean.Teacher, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: HomeCourseBean.Teacher?) {
        val cvHeadimg = helper.getView<CardView>(R.id.cv_headimg)
        val ivHeadimg = helper.getView<ImageView>(R.id.iv_headimg)
        val tvTeacherName = helper.getView<TextView>(R.id.tv_teacher_name)

        // A null item leaves the recycled holder's views unchanged.
        if (item != null) {
            var params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            if (helper.layoutPosition == data.size - 1) {
                params.setMargins(0, 0, 0, 0)
            } else {
                params.setMargins(0, 0, UIUtils.dip2px(16), 0)
            }

            // Long names are shortened to their first two characters
            var teacherName: String
            // The check is on length over 3, so "ABCD" becomes "AB..." while a three-character
            // name such as "ABC" is shown whole.
            if (item.name.length > 3) {
                teacherName = item.name.substring(0, 2) + "..."
            } else {
                teacherName = item.name
            }
            tvTeacherName.text = teacherName

            var options = RequestOptions()
            options.error(R.mipmap.head)
            options.placeholder(R.mipmap.head)
            // Padding is reset before every load because holders are recycled. Only a successful
            // load adds the 2dp top padding back, so a card reused after an earlier success
            // doesn't keep it while showing the placeholder or error image.
            cvHeadimg.setContentPadding(0, 0, 0, 0)
            Glide.with(mContext).load(item.head_img5).apply(options).listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    cvHeadimg.setContentPadding(0, UIUtils.dip2px(2), 0, 0);
                    // Returning false lets Glide go on to set the drawable into ivHeadimg.
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    // Returning false lets Glide fall back to the error drawable configured in
                    // options.
                    return false
                }

            }).into(ivHeadimg)
        }

    }

}
