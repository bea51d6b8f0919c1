/*
 * Binds teacher search results, held as Gson JsonObjects, into rows with a head image on a tinted
 * card, a highlighted name and intro, and like and view counts. Each bind parses its JsonObject
 * into a SearchTeacherResultBean. It then colors every case-insensitive hit of mKeyword in the
 * name and intro, so mKeyword must be set before a refresh for the highlighting to follow. The
 * card's tint alternates between two colors by row position, and the head image loads through
 * Glide with a circular default drawable.
 */
package com.ixneren.dxkt.modules.search.adapter

import android.graphics.drawable.Drawable
import android.support.v7.widget.CardView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.StringUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.search.bean.SearchTeacherResultBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valtarix.ixneren.R

class SearchTeacherAdapter(val activity: BaseActivity, layoutResId: Int, data: MutableList<JsonObject>?)
    : BaseQuickAdapter<JsonObject, BaseViewHolder>(layoutResId, data) {

    private val mGson = Gson()
    /**
     * Indexed by layoutPosition % 2, so rows 0, 2 and 4 get the first color and rows 1, 3 and 5
     * get the second.
     */
    val mBackgroundColor = arrayOf(R.color.color_EED2CA, R.color.color_D1E5EA)
    /**
     * Shared by name and intro highlighting; while it stays empty, no text is colored.
     */
    var mKeyword: String = ""

    override fun convert(helper: BaseViewHolder, item: JsonObject?) {
        val cvHeadImg = helper.getView<CardView>(R.id.cv_head_img)
        val ivHeadImg = helper.getView<ImageView>(R.id.iv_head_img)
        val tvTeacherName = helper.getView<TextView>(R.id.tv_teacher_name)
        val tvTeacherTntro = helper.getView<TextView>(R.id.tv_teacher_tntro)
        val tvLikeNum = helper.getView<TextView>(R.id.tv_like_num)
        val tvWatchNum = helper.getView<TextView>(R.id.tv_watch_num)

        item?.let {
            // A new bean is built from the JsonObject on every bind.
            val bean = mGson.fromJson(it, SearchTeacherResultBean::class.java)

            // A null or empty name skips highlighting and shows an empty string, since
            // TextUtils.isEmpty treats null as empty; the intro below follows the same rule.
            tvTeacherName.text = if (TextUtils.isEmpty(bean.name)) "" else setHighlightTitle(bean.name, mKeyword)
            tvTeacherTntro.text =
                if (TextUtils.isEmpty(bean.title)) "" else setHighlightTitle(bean.title, mKeyword)
            val options = RequestOptions()
            options.error(R.drawable.new_teachers_teacher_headimg_default_circle)
            options.placeholder(R.drawable.new_teachers_teacher_headimg_default_circle)
            // For the row at position 3, 3 % 2 = 1 picks the second color.
            cvHeadImg.setCardBackgroundColor(UIUtils.getColor(mBackgroundColor[helper.layoutPosition % 2]))
            cvHeadImg.setContentPadding(0, UIUtils.dip2px(5), 0, 0)
            Glide.with(mContext)
                .load(bean.head_img5)
                .apply(options)
                .listener(object : RequestListener<Drawable> {
                    // Runs once the image is ready and reads helper.layoutPosition at that moment,
                    // not at bind time.
                    override fun onResourceReady(
                        resource: Drawable?, model: Any?, target: Target<Drawable>?,
                        dataSource: DataSource?, isFirstResource: Boolean
                    ): Boolean {
                        // The background color and the 5dp top padding are set on every bind and
                        // applied again after an image loads.
                        cvHeadImg.setCardBackgroundColor(UIUtils.getColor(mBackgroundColor[helper.layoutPosition % 2]))
                        cvHeadImg.setContentPadding(0, UIUtils.dip2px(5), 0, 0)
                        // Returning false leaves it to Glide to set the drawable into ivHeadImg.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide show the circular default head image given as
                        // the error drawable.
                        return false
                    }
                })
                .into(ivHeadImg)
            // Likes and views both pass through toInt() and then the same formatter.
            tvLikeNum.text = StringUtils.formatStudyCount(bean.favorite_count.toInt())
            tvWatchNum.text = StringUtils.formatStudyCount(bean.clicks.toInt())
        }
    }

    // Colors every case-insensitive occurrence of the keyword in the title
    private fun setHighlightTitle(title: String, keyword: String): SpannableString {
        val mypos = title
        val style = SpannableString(mypos)
        // For a non-empty keyword this check changes nothing, because when there is no match the
        // first indexOf already returns -1 and the loop never runs.
        if (title.contains(keyword, ignoreCase = true)) {
            var index: Int = title.indexOf(keyword, 0, ignoreCase = true)
            while (index != -1) {
                style.setSpan(
                    ForegroundColorSpan(UIUtils.getColor(R.color.theme)),
                    index,
                    index + keyword.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // For the name "Li Li" and the keyword "li", spans cover 0..2 and 3..5, and then
                // the search from 4 returns -1.
                index = title.indexOf(keyword, index + 1, ignoreCase = true)
            }
        }
        return style
    }
}
