/*
 * Binds each recommended-activity item to a list row showing its location, formatted start time,
 * title and cover image. convert turns the title into HTML with an inline icon, whose img src an
 * ImageGetter resolves to a drawable. The cover path goes through getImageUrl and is then loaded
 * with Glide, which shows a default image while loading or on error.
 */
package com.ixneren.dxkt.modules.acitivty.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.modules.acitivty.bean.RecommendActivityListBean.ItemRecommednActivityBean
import com.ixneren.dxkt.utils.TimeUtils
import com.valtarix.ixneren.R

class RecommendActivityListAdapter(private val adapterContext: Context, layoutResId: Int, data: List<ItemRecommednActivityBean>?) :
    BaseQuickAdapter<ItemRecommednActivityBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: ItemRecommednActivityBean?) {
        helper.setText(R.id.tv_activity_location, item?.address)
        // A null start_time gives an empty string and never reaches timeFormat, whose !! would
        // throw on null.
        helper.setText(R.id.tv_activity_time, item?.start_time?.let { timeFormat(it) } ?: "")
        // The img src is a drawable resource id, resolved here into a fixed-size icon
        val imageGetter = Html.ImageGetter { s ->
            var drawable: Drawable? = null
            // Integer.parseInt throws NumberFormatException if the src is not numeric; a null src
            // returns a null drawable.
            val rId: Int? = if (s != null) Integer.parseInt(s) else null
            if (rId != null) {
                @Suppress("DEPRECATION")
                drawable = adapterContext.resources.getDrawable(rId)
                // Bounds of 102 by 60 set the icon size whatever the drawable's own size is.
                drawable.setBounds(0, 0, 102, 60)
            }
            drawable
        }

        // The title is HTML-escaped so characters such as < or & in it show as text instead of
        // being read as markup next to the img tag.
        helper.setText(R.id.tv_activity_title, Html.fromHtml("<img src=\"2130903042\"> " + TextUtils.htmlEncode(item?.title.toString()), imageGetter, null))
        val options = RequestOptions()
        options.error(R.mipmap.image_default)
        options.placeholder(R.mipmap.image_default)

        // thumb is used when it is non-empty; otherwise images is used.
        val requestBuilder: RequestBuilder<Drawable> = Glide.with(adapterContext)
                .load(getImageUrl(if (!TextUtils.isEmpty(item?.thumb)) item?.thumb else item?.images))
                .apply(options)

        requestBuilder.into(helper.getView<View>(R.id.iv_activity_cover) as ImageView)
    }

    private fun timeFormat(data: String?): String {
        // Input must match yyyy-MM-dd HH:mm:ss; the output joins MM/dd, 周 plus TimeUtils.getWeek's
        // value, and HH:mm, separated by spaces.
        val milliseconds = TimeUtils.transToTimeStamp(data!!, "yyyy-MM-dd HH:mm:ss")
        return TimeUtils.transToString(milliseconds, "MM/dd") +
                " 周" +
                TimeUtils.getWeek(milliseconds) +
                " " +
                TimeUtils.transToString(milliseconds, "HH:mm")
    }

    // Relative image paths get the site host prefixed
    private fun getImageUrl(url: String?): String {
        if (url != null) {
            // Any url containing http, including https, is kept as is; a path such as
            // /upload/a.jpg gets the host prepended.
            return if (!url.contains("http")) "http://www.site.example" + url else url
        }
        // A null url becomes an empty string.
        return ""
    }

}
