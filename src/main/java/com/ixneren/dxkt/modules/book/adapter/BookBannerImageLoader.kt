/*
 * Glide-backed image loader for a banner whose items are BookAdBean.Data objects. createImageView
 * builds each full-size page view with side padding, and displayImage loads the item's
 * mobile_banner into it with center-crop, rounded corners and a default banner drawable for
 * loading and error.
 */
package com.ixneren.dxkt.modules.book.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.book.bean.BookAdBean
import com.valtarix.ixneren.R
import com.youth.banner.loader.ImageLoader

class BookBannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        val options= RequestOptions()
        // RoundedCorners runs after CenterCrop, so the 24px corner radius is cut from the already
        // cropped image.
        options.transforms(CenterCrop(), RoundedCorners(24))
        options.error(R.drawable.new_banner_default)
        options.placeholder(R.drawable.new_banner_default)
        // A null context or view skips loading entirely. path is cast without a check, so the
        // banner's data list must hold only BookAdBean.Data or the cast throws ClassCastException.
        if (context != null && imageView != null) {
            Glide.with(context)
                    .load((path as BookAdBean.Data).mobile_banner)
                    .apply(options)
                    .into(imageView)
        }
    }

    override fun createImageView(context: Context?): ImageView {
        val imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The 12dp padding on both sides leaves a gap between adjacent banner pages.
        imageView.setPadding(UIUtils.dip2px(12),0,UIUtils.dip2px(12),0)
        return imageView
    }
}
