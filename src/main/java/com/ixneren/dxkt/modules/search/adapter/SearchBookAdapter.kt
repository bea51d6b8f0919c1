/*
 * Binds book search results into list rows. Each raw JsonObject is parsed with Gson into
 * SearchCourseResultBean. The row then gets a cover image, a title with the query highlighted, a
 * current price, a struck-through old price during a limited-time discount, and a formatted sold
 * count. The public mKeyword is read at every bind, so rows bound after it changes pick up the new
 * highlight.
 */
package com.ixneren.dxkt.modules.search.adapter

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.search.bean.SearchCourseResultBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valtarix.ixneren.R

/**
 * 注释:图书
 */
class SearchBookAdapter : BaseQuickAdapter<JsonObject, BaseViewHolder> {
    val activity: BaseActivity
    var mKeyword = ""

    constructor(activity: BaseActivity,layoutResId: Int, data: MutableList<JsonObject>?) : super(layoutResId, data) {
        this.activity=activity
    }

    private val mGson = Gson()
    override fun convert(helper: BaseViewHolder, item: JsonObject?) {
        val ivBookCover = helper.getView<ImageView>(R.id.iv_book_cover)
        val tvBookName = helper.getView<TextView>(R.id.tv_book_name)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        val tvOldPrice = helper.getView<TextView>(R.id.tv_old_price)
        val tvCountBuy = helper.getView<TextView>(R.id.tv_count_buy)
        if (item != null) {
            val bean = mGson.fromJson(item, SearchCourseResultBean::class.java)
            val options = RequestOptions()
            options.error(R.drawable.new_book_default)
            options.placeholder(R.drawable.new_book_default)
            // The default book image shows both while loading and when the load fails.
            Glide.with(mContext).load(bean.big_img).apply(options).into(ivBookCover)
            tvBookName.text = setHighlightTitle(bean.title, mKeyword)
            setPrice(bean, tvPrice, tvOldPrice)
            tvCountBuy.text = StringUtils.formatStudyCount(bean.sold_count_with_virtual.toInt())
        }
    }

    private fun setPrice(item: SearchCourseResultBean, tvPrice: TextView, tvOldPrice: TextView) {
        // starttime and endtime are compared against the clock in seconds, and the discount
        // applies only strictly between them.
        if (item.is_tlimit == "1" && item.starttime.toLong() < System.currentTimeMillis() / 1000 && item.endtime.toLong() > System.currentTimeMillis() / 1000) {
            //限时折扣
            tvPrice.text = item.t_price
            tvOldPrice.visibility = View.VISIBLE
            // OR-ing the flag keeps the view's other paint flags intact.
            tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvOldPrice.text = "￥${item.v_price}"
        } else {
            // A v_price of "0" falls back to t_price.
            tvPrice.text = if (item.v_price == "0") item.t_price else item.v_price
            tvOldPrice.visibility = View.GONE
        }
    }

    /**
     * 高亮搜索关键字
     */
    private fun setHighlightTitle(title: String, keyword: String): SpannableString {
        // The text stays the same; every case-insensitive occurrence of the keyword is coloured in
        // the theme colour.
        val spannableString = SpannableString(title)
        if (title.contains(keyword, true)) {
            var startIndex = 0
            //循环设置关键字高亮
            while (true) {
                startIndex = title.indexOf(keyword, startIndex, true)
                if (startIndex == -1) {
                    break
                }
                spannableString.setSpan(ForegroundColorSpan(UIUtils.getColor(R.color.theme)), startIndex,
                        startIndex + keyword.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // Advancing by one instead of by the keyword length also catches overlapping
                // matches: keyword "aa" in "aaa" colours indices 0-1 and 1-2.
                startIndex++
            }
        }
        return spannableString
    }

}
