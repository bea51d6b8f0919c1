/*
 * Wraps Glide image loading with shared request options. Every call returns at once when the
 * context is null, except the resource-id load(). Avatar calls use the head image as placeholder
 * and error image, plain URL loads use image_default, and every configured request decodes in
 * RGB_565.
 */
package com.ixneren.dxkt.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.valtarix.ixneren.R;

/**
 * 图片加载类，使用Glide加载库
 */

public class ImageLoader {

    public static void load(final Context context, String url, ImageView imageView) {
        if (context == null) return;
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.image_default);
        options.placeholder(R.mipmap.image_default);
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory at the cost of
        // alpha and color depth.
        options.format(DecodeFormat.PREFER_RGB_565);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadHead(final Context context, String url, ImageView imageView) {
        if (context == null) return;
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.head);
        options.placeholder(R.mipmap.head);
        options.format(DecodeFormat.PREFER_RGB_565);
        Glide.with(context).load(url).apply(options).into(imageView);
    }


    public static void loadHead(final Context context, @DrawableRes int resourceId, ImageView imageView) {
        if (context == null) return;
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.head);
        options.placeholder(R.mipmap.head);
        options.format(DecodeFormat.PREFER_RGB_565);
        Glide.with(context).load(resourceId).apply(options).into(imageView);
    }

    /**
     * This variant sets no placeholder or error image, so the view stays empty while loading or on
     * failure.
     */
    public static void load(final Context context, String url, ImageView imageView, boolean oo) {
        if (context == null) return;
        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_RGB_565);
        Glide.with(context).load(url).apply(options).into(imageView);
    }


    /**
     * Has no null-context check and no options, so a null context reaches Glide.with.
     */
    public static void load(final Context context, @DrawableRes int resourceId, ImageView imageView) {
        Glide.with(context).load(resourceId).into(imageView);
    }

    public static void clear(Context context) {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(context).clearMemory();
    }

}
