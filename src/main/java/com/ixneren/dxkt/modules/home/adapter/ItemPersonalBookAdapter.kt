/*
 * Binds personal book rows. Each row's root and cover card are sized to half of a width taken from
 * the screen, the cover image is loaded with Glide, and the title and price are filled in.
 * getParentWidth supplies that width to convert and is recomputed on every bind, so rows follow
 * the current display width.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.content.Context
import android.support.v7.widget.CardView
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.home.bean.HomePersonalBookBean
import com.valtarix.ixneren.R

class ItemPersonalBookAdapter(val activity: BaseActivity,layoutResId: Int,data: MutableList<HomePersonalBookBean>?): BaseQuickAdapter<HomePersonalBookBean,BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: HomePersonalBookBean?) {
        val llBookItemRoot = helper.getView<LinearLayout>(R.id.ll_book_item_root)
        val cvCover = helper.getView<CardView>(R.id.cv_cover)
        val ivBookCover = helper.getView<ImageView>(R.id.iv_book_cover)
        val tvBookName = helper.getView<TextView>(R.id.tv_book_name)
        val tvBookPrice = helper.getView<TextView>(R.id.tv_book_price)
        // Computed before the null check, so it runs even for null items, which leave the views as
        // they were.
        val parentWidth = getParentWidth()
        if (item != null){
            // Two columns: subtract dip2px(24), then halve. A height of -2 is WRAP_CONTENT. For
            // example, if the subtraction leaves 928 px, each row is 464 px wide.
            val layoutParams = RelativeLayout.LayoutParams((parentWidth - UIUtils.dip2px(24)) / 2, -2)
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            llBookItemRoot.layoutParams = layoutParams

            // The cover height is the column width times 0.5647, truncated. A 464 px column gives
            // (464 * 0.5647).toInt() = 262 px.
            val params = LinearLayout.LayoutParams((parentWidth - UIUtils.dip2px(24)) / 2, ((parentWidth - UIUtils.dip2px(24)) / 2 * 0.5647).toInt())
            cvCover.layoutParams = params

            val options = RequestOptions().error(R.drawable.new_book_default).placeholder(R.drawable.new_book_default)
            Glide.with(mContext)
                    .load(item.image)
                    .apply(options)
                    .into(ivBookCover)
            tvBookName.text = item.title
            tvBookPrice.text = "￥" + item.price
        }
    }

    /**
     * @return 设备宽-左右内边距
     */
    private fun getParentWidth(): Int{
        // This is the display width minus dip2px(36). If no WindowManager is returned, the width
        // term is 0 and the result is negative.
        val wm = UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        return (wm?.defaultDisplay?.width ?: 0) - UIUtils.dip2px(16 + 10 + 10)
    }
}
