/*
 * Shows the exercise categories for topic practice and smart practice as rows, each with its title
 * and an image that Glide loads from the category's h5_img address.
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
import com.ixneren.dxkt.modules.tiku.domain.TikuHomeBean
import com.valtarix.ixneren.R

/**
 * descprition:考点练习，智能练习的适配器
 */
class IntelligentExerciseAdapter(layoutResId: Int, data: MutableList<TikuHomeBean.ItemSubjectBean.ItemChildBean.ItemCategoryBean>?, private val context: Context) : BaseQuickAdapter<TikuHomeBean.ItemSubjectBean.ItemChildBean.ItemCategoryBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: TikuHomeBean.ItemSubjectBean.ItemChildBean.ItemCategoryBean) {
        helper.setText(R.id.tv_category_title, item.title)
        // Options are built on every bind: optionalTransform applies GlideRoundTransform only
        // where Glide can, and the default image is used both while loading and on error.
        val options = RequestOptions()
        options.optionalTransform(GlideRoundTransform(6, 0))
        options .error(R.mipmap.image_default)
        options  .placeholder(R.mipmap.image_default)
        // The request is tied to the context given to the constructor, so it follows that
        // context's lifecycle.
        Glide.with(context).load(item.h5_img).apply(options).into(helper.getView<View>(R.id.exercise_img) as ImageView)
    }
}
