/*
 * Binds each teacher of a search-result course into a small item showing a shortened name and a
 * head image loaded with Glide. The base adapter calls convert for each bound row, passing that
 * row's holder and item. A null item leaves the row's views as they were. Glide shows a default
 * head image while loading and after a failure. A listener adds top padding to the card only when
 * a real image arrives.
 */
package com.ixneren.dxkt.modules.search.adapter

import android.graphics.drawable.Drawable
import android.support.v7.widget.CardView
import android.view.ViewGroup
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
import com.ixneren.dxkt.modules.search.bean.SearchCourseResultBean
import com.valtarix.ixneren.R

class SearchItemCourseTeacherAdapter(layoutResId: Int, data: MutableList<SearchCourseResultBean.Teacher>?)
    : BaseQuickAdapter<SearchCourseResultBean.Teacher, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: SearchCourseResultBean.Teacher?) {
        val cvHeadImg = helper.getView<CardView>(R.id.cv_headimg)
        val ivHeadImg = helper.getView<ImageView>(R.id.iv_headimg)
        val tvTeacherName = helper.getView<TextView>(R.id.tv_teacher_name)

        item?.let {
            val layoutParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (helper.layoutPosition == data.size - 1) {
                layoutParam.setMargins(0, 0, 0, 0)
            } else {
                layoutParam.setMargins(0, 0, UIUtils.dip2px(16), 0)
            }
            // Names longer than three characters keep only their first two characters plus an
            // ellipsis, so "ABCD" shows as "AB...", while a three-character "ABC" stays whole.
            val teacherNmae = if (item.name.length > 3) item.name.substring(0,2)+"..." else item.name
            tvTeacherName.text = teacherNmae

            // One default head image serves both as the placeholder during loading and as the
            // error image, so the row shows it before and instead of a failed load.
            val options = RequestOptions()
            options.error(R.mipmap.head)
            options.placeholder(R.mipmap.head)
            Glide.with(mContext)
                .load(item.head_img5)
                .apply(options)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?, model: Any?, target: Target<Drawable>?,
                        dataSource: DataSource?, isFirstResource: Boolean
                    ): Boolean {
                        // Only a successful load sets this 2dp top inset; the failure path leaves
                        // the card's padding as it is.
                        cvHeadImg.setContentPadding(0, UIUtils.dip2px(2), 0, 0)
                        // Returning false lets Glide carry on and put the loaded drawable into
                        // ivHeadImg itself.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide show the error image given in options.
                        return false
                    }
                })
                .into(ivHeadImg)
        }
    }
}
