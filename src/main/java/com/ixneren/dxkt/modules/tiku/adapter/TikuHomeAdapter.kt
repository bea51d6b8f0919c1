/*
 * Binds each home subject row: the title becomes text, and h5_img is loaded by Glide into iv_icon
 * with 6-pixel rounded corners.
 */
package com.ixneren.dxkt.modules.tiku.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.component.view.GlideRoundTransform
import com.ixneren.dxkt.modules.tiku.domain.TikuHomeBean.ItemSubjectBean
import com.valtarix.ixneren.R

class TikuHomeAdapter(layoutResId:Int,data:MutableList<ItemSubjectBean>?,private val context: Context)
    :BaseQuickAdapter<ItemSubjectBean,BaseViewHolder>(layoutResId,data){
    override fun convert(helper: BaseViewHolder, item: ItemSubjectBean) {
        helper.setText(R.id.tv_title,item.title)
        // A new RequestOptions is built on each bind. The default image shows while loading and
        // again if the load fails.
        val options = RequestOptions()
        // optionalTransform applies the rounded transform only to resource types it supports and
        // skips the others instead of failing the load.
        options.optionalTransform(GlideRoundTransform(6, 0))
        options.error(R.mipmap.image_default)
        options.placeholder(R.mipmap.image_default)
        // The request is tied to the given context's lifecycle. Loading into a recycled ImageView
        // replaces any earlier request for that view, so a stale image cannot land in the row.
        Glide.with(context)
                .load(item.h5_img)
                .apply(options)
                .into(helper.getView<View>(R.id.iv_icon) as ImageView)
    }

}
