/*
 * Loads each hot-key entry's image URL into the row's iv_hot_key view with Glide.
 */
package com.ixneren.dxkt.modules.discovery.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryHotKeyBean
import com.valtarix.ixneren.R

class DiscoveryHotKeyAdapter(layoutResId: Int, data: MutableList<DiscoveryHotKeyBean.Data>?) :
    BaseQuickAdapter<DiscoveryHotKeyBean.Data, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: DiscoveryHotKeyBean.Data?) {

        helper.getView<ImageView>(R.id.iv_hot_key).let {
            // When the item is null, no load is started, so the view keeps whatever it showed
            // before.
            if (item != null) {
                Glide.with(mContext).load(item.image).into(it)
            }
        }
    }
}
