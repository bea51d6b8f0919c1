/*
 * Binds book entries into a list of cards sized from the screen width. convert sets the row
 * margins and makes the card and cover half of the width left after margins, with the cover height
 * at 0.5647 of that width. It then loads the thumbnail through Glide and fills in the title.
 * setPrice chooses between the time-limited price with a struck-through original and the regular
 * price. getParentWidth recomputes the screen-based width on every bind.
 */
package com.ixneren.dxkt.modules.book.adapter

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.book.bean.BookBean
import com.valtarix.ixneren.R

class BookListAdapter(layoutResId: Int, data: MutableList<BookBean.Data>?) : BaseQuickAdapter<BookBean.Data, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: BookBean.Data?) {
        val cardView = helper.getView<CardView>(R.id.cv_root)
        val ivBookCover = helper.getView<ImageView>(R.id.iv_book_cover)
        val tvBookName = helper.getView<TextView>(R.id.tv_book_name)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        val tvOldPrice = helper.getView<TextView>(R.id.tv_old_price)
        val parentWidth: Int = getParentWidth()
        item?.let {
            var params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Every row gets 10dp above it, and only the last row also gets 10dp below, so the
            // list ends with space under its final card.
            if (helper.layoutPosition == data.size - 1) {
                params.setMargins(0, UIUtils.dip2px(10), 0, UIUtils.dip2px(10))
            } else {
                params.setMargins(0, UIUtils.dip2px(10), 0, 0)
            }
            helper.itemView.layoutParams = params

            // Example: a 1080px screen at 3x density gives parentWidth 1080 - 36 = 1044.
            // Subtracting 72 gives 972, and halving that gives a 486px card.
            var cardViewParams = RelativeLayout.LayoutParams((parentWidth - UIUtils.dip2px(24)) / 2, ViewGroup.LayoutParams.WRAP_CONTENT)
            cardViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            cardView.layoutParams = cardViewParams

            // The cover uses the same width. With the 486px example its height is 486 × 0.5647 =
            // 274.44, truncated by toInt to 274px.
            var ivBookCoverParams = RelativeLayout.LayoutParams((parentWidth - UIUtils.dip2px(24)) / 2, ((parentWidth - UIUtils.dip2px(24)) / 2 * 0.5647).toInt())
            ivBookCover.layoutParams = ivBookCoverParams

            var options = RequestOptions()
            options.error(R.drawable.new_book_default)
            options.placeholder(R.drawable.new_book_default)
            Glide.with(mContext)
                    .load(it.thumb)
                    .apply(options)
                    .into(ivBookCover)

            tvBookName.text = it.video_title
            setPrice(it, tvPrice, tvOldPrice)
        }
    }

    //是否限时折扣
    private fun setPrice(item: BookBean.Data, tvPrice: TextView, tvOldPrice: TextView) {
        // The discount applies only while is_tlimit() is 1 and the current Unix second lies
        // strictly between starttime and endtime. Both are parsed as seconds with toLong, which
        // throws on non-numeric text.
        if (item.is_tlimit == 1 && item.starttime.toLong() < (System.currentTimeMillis() / 1000) && item.endtime.toLong() > (System.currentTimeMillis() / 1000)) {
            tvPrice.text = StringUtils.formatPrice(item.t_price)
            tvOldPrice.visibility = View.VISIBLE
            //设置删除线
            tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // During a discount the original v_price is shown struck through with a yuan sign,
            // while tvPrice shows t_price without one.
            tvOldPrice.text = "￥" + StringUtils.formatPrice(item.v_price)
        } else {
            // Outside a discount, v_price is used unless it is exactly the string "0", in which
            // case t_price is shown. The old-price view is hidden either way.
            if (item.v_price != "0") {
                tvPrice.text = StringUtils.formatPrice(item.v_price)
            } else {
                tvPrice.text = StringUtils.formatPrice(item.t_price)
            }
            tvOldPrice.visibility = View.GONE
        }
    }

    private fun getParentWidth(): Int {
        val windowManager: WindowManager? = UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val display: Display? = windowManager?.defaultDisplay
        // With no display the width is 0, and the result is just minus 12dp.
        val width: Int = if (display != null) display.width else 0
        return width - UIUtils.dip2px(12)
    }
}
