/*
 * Supplies the banner widget with image views and loads each banner item's mobile image into them
 * with Glide. The banner calls createImageView to build each view, then displayImage to fill it.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.home.bean.HomeBannerBean
import com.valtarix.ixneren.R
import com.youth.banner.loader.ImageLoader

class HomeBannerImageLoader : ImageLoader() {

    override fun createImageView(context: Context?): ImageView {
        val imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Insets the image 12dp from each side of the banner page.
        imageView.setPadding(UIUtils.dip2px(12), 0, UIUtils.dip2px(12), 0)
        return imageView
    }

    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        val options = RequestOptions()
        // CenterCrop runs before RoundedCorners, so the 8dp corners are cut from the cropped
        // bitmap.
        options.transforms(CenterCrop(), RoundedCorners(UIUtils.dip2px(8)))
                .error(R.drawable.new_banner_default)//设置错误图片
                .placeholder(R.drawable.new_banner_default)//设置占位图片
        // Each path must be a HomeBannerBean, because the cast is unchecked. Nothing loads when
        // the context or the imageView is null.
        context?.let { imageView?.let { imageView -> Glide.with(it).load((path as HomeBannerBean).mobile_banner).apply(options).into(imageView) } }
    }
}
