/*
 * Binds book entries into wrap-content items spaced by left margins. Each cover is loaded through
 * Glide with a default book drawable, the title is set, and the item is passed to setPrice, which
 * writes a single yuan-prefixed price.
 */
package com.ixneren.dxkt.modules.book.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.book.bean.BookBean
import com.valtarix.ixneren.R

class BookTopSellAdapter(layoutResId: Int, data: MutableList<BookBean.Data>?) : BaseQuickAdapter<BookBean.Data, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: BookBean.Data?) {
        val ivBookCover = helper.getView<ImageView>(R.id.iv_book_cover)
        val tvBookName = helper.getView<TextView>(R.id.tv_book_name)
        val tvBookPrice = helper.getView<TextView>(R.id.tv_book_price)
        item?.let {
            val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Every item gets a 12dp left margin, and only the last also gets 12dp on the right,
            // so spacing matches at both ends of the row.
            if (helper.layoutPosition == data.size - 1) {
                params.setMargins(UIUtils.dip2px(12), 0, UIUtils.dip2px(12), 0)
            } else {
                params.setMargins(UIUtils.dip2px(12), 0, 0, 0)
            }
            helper.itemView.layoutParams = params

            var options = RequestOptions()
            options.error(R.drawable.new_book_default)
            options.placeholder(R.drawable.new_book_default)
            Glide.with(mContext)
                    .load(it.thumb)
                    .apply(options)
                    .into(ivBookCover)
            tvBookName.text = it.video_title
            setPrice(it, tvBookPrice)
        }
    }

    //是否限时折扣
    private fun setPrice(item: BookBean.Data, tvBookPrice: TextView) {
        // The time-limited t_price applies only while is_tlimit() is 1 and the current Unix second
        // lies strictly between starttime and endtime. Both values are parsed with toLong and
        // compared in seconds.
        if (item.is_tlimit == 1 && item.starttime.toLong() < (System.currentTimeMillis() / 1000) && item.endtime.toLong() > (System.currentTimeMillis() / 1000)) {
            tvBookPrice.text = "￥" + StringUtils.formatPrice(item.t_price)
        } else {
            // Outside the discount window, a v_price of exactly "0" falls back to t_price. Any
            // other string, including "0.00", is shown as v_price.
            if (item.v_price != "0") {
                tvBookPrice.text = "￥" + StringUtils.formatPrice(item.v_price)
            } else {
                tvBookPrice.text = "￥" + StringUtils.formatPrice(item.t_price)
            }
        }
    }
}
