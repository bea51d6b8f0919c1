/*
 * Binds news comments: author name, head image cropped to a circle, relative time, optional place,
 * an optional attached image, and comment text in which bracketed emoji codes become images. The
 * EmojiUtils instance is set up once in init, and setCommentContent looks it up for every bound
 * row. When a comment has attached images, only the first is shown, and tapping it opens a
 * PhotoViewDialog on the owning activity. The text block's top padding drops from 20dp to 10dp
 * while the image card is visible.
 */
package com.ixneren.dxkt.modules.discovery.adapter

import android.graphics.drawable.Drawable
import android.support.v7.widget.CardView
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.MyTimeUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.view.PhotoViewDialog
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsDetailCommentBean
import com.ixneren.dxkt.utils.EmojiUtils
import com.valtarix.ixneren.R
import java.util.regex.Pattern

/**
 * The activity is used only to host the photo dialog opened from the image card.
 */
class NewsCommentAdapter(private val activity: BaseActivity, layoutResId: Int, data: MutableList<DiscoveryNewsDetailCommentBean.Data.Data_2>?) : BaseQuickAdapter<DiscoveryNewsDetailCommentBean.Data.Data_2, BaseViewHolder>(layoutResId, data) {
    private val mEmojiUtils: EmojiUtils = EmojiUtils()

    init {
        // This runs once, when the adapter is created, so it happens before convert can call
        // getEmojiResId on the same instance.
        mEmojiUtils.initEmojiRes()
    }

    override fun convert(helper: BaseViewHolder, item: DiscoveryNewsDetailCommentBean.Data.Data_2?) {
        val ivHead = helper.getView<ImageView>(R.id.iv_head)
        val tvUserName = helper.getView<TextView>(R.id.tv_user_name)
        val llCommentInfo = helper.getView<LinearLayout>(R.id.ll_comment_info)
        val tvCommentContent = helper.getView<TextView>(R.id.tv_comment_content)
        val ivCommentImg = helper.getView<ImageView>(R.id.iv_comment_img)
        val cvImage = helper.getView<CardView>(R.id.cv_image)
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        val tvLocation = helper.getView<TextView>(R.id.tv_location)
        val locationPoint = helper.getView<View>(R.id.location_point)
        item?.let {
            tvUserName.text = it.uname
            setCommentContent(tvCommentContent, it)
            // place starts out empty, so a recycled row never keeps an earlier comment's location
            // text.
            var place = ""
            if (it.place.isNullOrEmpty()) {
                tvLocation.visibility = View.GONE
                locationPoint.visibility = View.GONE
            } else {
                tvLocation.visibility = View.VISIBLE
                locationPoint.visibility = View.VISIBLE
                place = it.place!!
            }
            tvLocation.text = place
            tvTime.text = MyTimeUtils.howLong(it.ctime.toLong())
            //使用Glide加载网络图片
            val options = RequestOptions.circleCropTransform().error(R.mipmap.head).placeholder(R.mipmap.head)
            Glide.with(mContext).load(it.headimg).apply(options).into(ivHead)
            // A null or empty list hides the card and widens the top padding instead.
            if (null != it.attach_imgs && it.attach_imgs!!.isNotEmpty()) {
                cvImage.visibility = View.VISIBLE
                llCommentInfo.setPadding(0, UIUtils.dip2px(10), 0, 0)
                val options = RequestOptions()
                options.error(R.mipmap.image_default)
                options.placeholder(R.mipmap.image_default)
                Glide.with(mContext).load(it.attach_imgs!![0]).apply(options).into(ivCommentImg)
                // Because the click parameter is named view, `it` inside this lambda still refers
                // to the comment item. The listener is replaced on every bind, so a tap opens the
                // current row's first image.
                cvImage.setOnClickListener {view->
                    PhotoViewDialog(activity, it.attach_imgs!![0]).show()
                }
            } else {
                cvImage.visibility = View.GONE
                llCommentInfo.setPadding(0, UIUtils.dip2px(20), 0, 0)
            }
        }
    }

    private fun setCommentContent(tvCommentContent: TextView, item: DiscoveryNewsDetailCommentBean.Data.Data_2) {
// 正则表达式比配的内容
        val mContent = SpannableString(item.comment_content)

        /**正则表达式
         * \u3010        这是 【 的Unicode编码，正则表达式里面允许直接使用Java的Unicode字符串
         * (.*?)        表达式的内容，括号表示要提取此部分。问号表示非贪婪模式
         * 遇到第一个 】 就结束，而不是遇到最后一个】才结束
         * 】               【】以内为正则表达式部分， 如果想匹配中括号本身，这个不用加\来转义
         */
        val p = Pattern
                .compile("【(.*?)】")
        // Each match, brackets included, is looked up as a key. Codes that have no resource (id 0)
        // stay as plain text.
        val m = p.matcher(mContent)
        while (m.find()) {
            val value = m.group()//匹配到的【】及其中的内容
            val key = value.substring(0, value.length)
            val colorValue = mEmojiUtils.getEmojiResId(key)
            if (colorValue != 0) {
                val drawable: Drawable = UIUtils.getDrawable(colorValue)
                // An ImageSpan needs bounds on its drawable, so the emoji is drawn at its
                // intrinsic size rather than scaled to the text.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val start = m.start()//索引开始处
                val end = m.end() //索引结束处
                val span = ImageSpan(drawable)
                // The span covers the whole bracketed code; for example, a match from 3 to 10
                // shows those seven characters as one image. EXCLUSIVE_EXCLUSIVE keeps the span
                // from growing over text inserted at either edge.
                mContent.setSpan(span, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        tvCommentContent.text = mContent
    }
}
