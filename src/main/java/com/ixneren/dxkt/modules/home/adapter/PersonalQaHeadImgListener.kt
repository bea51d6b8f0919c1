/*
 * Glide listener for a question-and-answer avatar that gives its CardView 2 dp of top content
 * padding once the image has loaded. A failed load leaves the padding unchanged. Both callbacks
 * return false, so Glide still handles the target in its usual way.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.graphics.drawable.Drawable
import android.support.v7.widget.CardView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixneren.dxkt.common.utils.UIUtils

/**
 * 个性化推荐  图片加载器
 * 处理布局对齐问题
 */
class PersonalQaHeadImgListener(private val cvHeadimg: CardView) : RequestListener<Drawable> {

    override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide carry on with its normal failure handling, such as an error
        // placeholder.
        return false
    }

    override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
    ): Boolean {
        // Padding is added only after a successful load, so the offset appears together with the
        // image.
        cvHeadimg.setContentPadding(0, UIUtils.dip2px(2), 0, 0)
        // False means the listener has not consumed the result, so Glide still puts the drawable
        // into its target.
        return false
    }
}
