/*
 * Binds HomeIconBean items into icon cells, loading mobile_banner into the image with Glide and
 * showing bannertitle as the label. ItemIconMorePagerAdapter uses it for each grid page.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.modules.home.bean.HomeIconBean
import com.valtarix.ixneren.R

class ItemIconAdapter(
        val activity: BaseActivity,
        layoutResId: Int,
        data: MutableList<HomeIconBean>?
) : BaseQuickAdapter<HomeIconBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: HomeIconBean?) {
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        val tvIconTitle = helper.getView<TextView>(R.id.tv_icon_title)

        // No placeholder or error drawable is set, and a null item leaves the previous cell
        // content in place.
        if (item != null) {
            Glide.with(mContext).load(item.mobile_banner).into(ivIcon)
            tvIconTitle.text = item.bannertitle
        }
    }

}
