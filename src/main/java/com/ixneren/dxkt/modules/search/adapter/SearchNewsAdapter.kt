/*
 * Binds news search results, kept as raw Gson JsonObjects, into rows of cover, title, tag and
 * time. Each bind converts its JsonObject to a SearchNewsResultBean and colors the title wherever
 * it contains mKeyword. The caller therefore has to set mKeyword before rows are bound or
 * refreshed for a new match to show. Cover images load through Glide, with one default drawable as
 * both placeholder and error image.
 */
package com.ixneren.dxkt.modules.search.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.search.bean.SearchNewsResultBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valtarix.ixneren.R

class SearchNewsAdapter(val activity: BaseActivity, layoutResId: Int, data: MutableList<JsonObject>?)
    : BaseQuickAdapter<JsonObject, BaseViewHolder>(layoutResId, data) {

    private val mGson = Gson()
    /**
     * Starts empty; an empty keyword matches at every index but yields only zero-width spans, so
     * titles stay uncolored until a keyword is set.
     */
    var mKeyword: String = ""

    override fun convert(helper: BaseViewHolder, item: JsonObject?) {
        val ivNewsCover = helper.getView<ImageView>(R.id.iv_news_cover)
        val tvNewsTitle = helper.getView<TextView>(R.id.tv_news_title)
        val tvNewsLabel = helper.getView<TextView>(R.id.tv_news_label)
        val tvNewsTime = helper.getView<TextView>(R.id.tv_news_time)

        item?.let {
            // The JsonObject is parsed again on every bind, including when the same row is bound
            // again after scrolling.
            val bean = mGson.fromJson(it, SearchNewsResultBean::class.java)

            tvNewsTitle.text = setHighlightTitle(bean.article_title, mKeyword)
            tvNewsLabel.text = bean.tag_name
            tvNewsTime.text = MyTimeUtils.howLong(bean.ctime.toLong())
            val options = RequestOptions()
            options.error(R.drawable.new_news_default)
            options.placeholder(R.drawable.new_news_default)
            Glide.with(mContext).load(bean.big_img).apply(options).into(ivNewsCover)
        }
    }

    // Colors every case-insensitive occurrence of the keyword in the title
    private fun setHighlightTitle(title: String, keyword: String): SpannableString {
        val mypos = title
        val style = SpannableString(mypos)
        if (title.contains(keyword, ignoreCase = true)) {
            // Example: the title "Kotlin kotlin" with the keyword "kotlin" gets spans 0..6 and
            // 7..13, and then the search returns -1 and the loop stops.
            var index: Int = title.indexOf(keyword, 0, ignoreCase = true)
            while (index != -1) {
                style.setSpan(ForegroundColorSpan(UIUtils.getColor(R.color.theme)), index, index + keyword.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // Searching again from index + 1 rather than from the end of the match also finds
                // overlapping hits, so the keyword "aa" in "aaa" colors 0..2 and then 1..3.
                index = title.indexOf(keyword, index + 1, ignoreCase = true)
            }
        }
        return style
    }
}
