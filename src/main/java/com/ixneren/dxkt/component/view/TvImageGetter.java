package com.ixneren.dxkt.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html.ImageGetter for a TextView: each &lt;img&gt; gets an empty placeholder at once, and the
 * picture is loaded with Glide and drawn into it, scaled to the width the text has (the screen
 * width less the horizontal margin given) with its aspect ratio kept; the TextView is then
 * redrawn.
 */
public class TvImageGetter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;
    private final float horizontalMargin;

    public TvImageGetter(Context context, TextView textView, float horizontalMargin) {
        this.context = context;
        this.textView = textView;
        this.horizontalMargin = horizontalMargin;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable placeholder = new UrlDrawable();
        placeholder.setBounds(0, 0, 0, 0);
        Glide.with(context).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int maxWidth = textView.getWidth() > 0
                        ? textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight()
                        : (int) (context.getResources().getDisplayMetrics().widthPixels - horizontalMargin);
                int width = resource.getWidth();
                int height = resource.getHeight();
                if (width > maxWidth && maxWidth > 0) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                drawable.setBounds(0, 0, width, height);
                placeholder.drawable = drawable;
                placeholder.setBounds(0, 0, width, height);
                // Re-setting the text makes the layout pick up the new size of the placeholder.
                textView.setText(textView.getText());
            }
        });
        return placeholder;
    }

    /** Placeholder handed to Html at once; draws the loaded picture when it is there. */
    private static final class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
