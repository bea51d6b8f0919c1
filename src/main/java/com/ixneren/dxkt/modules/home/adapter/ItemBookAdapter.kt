/*
 * Binds HomeCourseBean items into book cards laid out two per row, sizing each card and its cover
 * from the window width and loading the cover with Glide. convert sets the sizes, image and title,
 * then hands pricing to setPrice. setPrice picks one of three price sources by checking the
 * current time in seconds. getParentWidth supplies the usable width that both size calculations
 * share.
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
import com.ixneren.dxkt.modules.home.bean.HomeCourseBean
import com.valtarix.ixneren.R

class ItemBookAdapter(
        val activity: BaseActivity,
        layoutResId: Int,
        data: MutableList<HomeCourseBean>?
) : BaseQuickAdapter<HomeCourseBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: HomeCourseBean?) {
        val llBookItemRoot = helper.getView<LinearLayout>(R.id.ll_book_item_root)
        val cvCover = helper.getView<CardView>(R.id.cv_cover)
        val ivBookCover = helper.getView<ImageView>(R.id.iv_book_cover)
        val tvBookName = helper.getView<TextView>(R.id.tv_book_name)
        val tvBookPrice = helper.getView<TextView>(R.id.tv_book_price)
        // Each card is (parentWidth - dip2px(24)) / 2 wide; for example, a parentWidth of 972 with
        // dip2px(24) = 72 gives 450.
        var parentWidth = getParentWidth()
        // A null item leaves the recycled views with whatever they showed before.
        if (item != null) {
            val relParams = RelativeLayout.LayoutParams((parentWidth - UIUtils.dip2px(24)) / 2, RelativeLayout.LayoutParams.WRAP_CONTENT)
            relParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            llBookItemRoot.layoutParams = relParams

            // The cover keeps a fixed 0.5647 height-to-width ratio, truncated by toInt; a 450
            // width gives a height of 254.
            val linParams = LinearLayout.LayoutParams((parentWidth - UIUtils.dip2px(24)) / 2, ((((parentWidth - UIUtils.dip2px(24)) / 2) * 0.5647).toInt()))
            cvCover.layoutParams = linParams

            var options = RequestOptions()
            // The same default drawable shows while loading and on failure, so a missing cover
            // never leaves the card blank.
            options.error(R.drawable.new_book_default)
            options.placeholder(R.drawable.new_book_default)
            Glide.with(mContext).load(item.big_img).apply(options).into(ivBookCover)
            tvBookName.text = item.title

            setPrice(item, tvBookPrice)
        }
    }

    // Start and end times are in seconds; group price wins while the group is running, then the time-limited price.
    private fun setPrice(item: HomeCourseBean, tvBookPrice: TextView) {
        val data = item.group_data
        // Both bounds are strict, so a group whose start_time or end_time equals the current
        // second counts as not running. The group price is shown as stored, without the ￥ prefix
        // the other branches add.
        if (data != null && data.start_time.toLong() < System.currentTimeMillis() / 1000
                && data.end_time.toLong() > System.currentTimeMillis() / 1000) {
            var price = data.price
            tvBookPrice.text = price
        } else {
            // The time-limited price applies only when is_tlimit is exactly "1" and now lies
            // strictly between starttime and endtime.
            if (item.is_tlimit != null && item.is_tlimit == "1" && item.starttime.toLong() < System.currentTimeMillis() / 1000 && item.endtime.toLong() > System.currentTimeMillis() / 1000) {
                if (item.t_price != null) {
                    tvBookPrice.text = "￥" + item.t_price
                } else {
                    tvBookPrice.text = ""
                }
            } else {
                // This is the fallback when neither window is active; a null v_price clears the
                // text so a recycled view shows no stale price.
                if (item.v_price == null) {
                    tvBookPrice.text = ""
                } else {
                    tvBookPrice.text = "￥" + item.v_price
                }
            }
        }
    }

    private fun getParentWidth(): Int {
        val wm = UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val width = wm?.defaultDisplay?.width
        // This is the display width minus dip2px(36). If no WindowManager or display is available,
        // the width falls back to 0 and the result is negative.
        return (width ?: 0) - UIUtils.dip2px(36)
    }
}
