/*
 * Draws the source bitmap through a BitmapShader into a pooled ARGB_8888 bitmap of the same size,
 * so only the area covered by the drawn rounded shapes shows the image. The corner type picks
 * which shapes are drawn. equals, hashCode and updateDiskCacheKey all take in radius, margin and
 * corner type, so Glide's memory and disk caches keep images made with different settings apart.
 */
package com.ixneren.dxkt.component.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of an image. radius and margin are in pixels;
 * margin leaves a transparent border of that width around the rounded image. The corner type
 * picks which corners are rounded (all by default).
 */
public class GlideRoundTransform extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP, BOTTOM
    }

    private static final String ID = "com.ixneren.dxkt.component.view.GlideRoundTransform";
    /**
     * Fixed bytes mixed into every disk cache key to tie the key to this transformation class.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public GlideRoundTransform(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public GlideRoundTransform(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        // Null falls back to ALL, so the switch, name() and ordinal() never see null.
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source's size and ignores outWidth and outHeight; Glide's get,
        // unlike getDirty, hands back a bitmap with transparent pixels, so everything outside the
        // drawn shapes stays transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the result as having transparency so the cut corners and margin are not shown
        // opaque.
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CLAMP the shader paints the source at its own coordinates, so each shape reveals
        // the matching part of the image and the margin strip stays empty.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        float left = margin;
        float top = margin;
        float right = width - margin;
        float bottom = height - margin;
        float r = radius;
        switch (cornerType) {
            case TOP:
                // Rounded rectangle over the top part, square rectangle over the lower part.
                canvas.drawRoundRect(new RectF(left, top, right, Math.min(bottom, top + 2 * r)), r, r, paint);
                // Covers the round rectangle from r downward, squaring its lower corners so only
                // the top corners stay round; Math.min keeps short images from getting an inverted
                // rectangle. E.g. height 200, margin 0, r 20: round rect 0 to 40, square rect 20
                // to 200.
                canvas.drawRect(new RectF(left, Math.min(bottom, top + r), right, bottom), paint);
                break;
            case BOTTOM:
                // Mirror of TOP: a round rectangle over the bottom 2r and a square rectangle from
                // the top down to r above the bottom.
                canvas.drawRoundRect(new RectF(left, Math.max(top, bottom - 2 * r), right, bottom), r, r, paint);
                canvas.drawRect(new RectF(left, top, right, Math.max(top, bottom - r)), paint);
                break;
            case ALL:
            default:
                canvas.drawRoundRect(new RectF(left, top, right, bottom), r, r, paint);
                break;
        }
        // Detaches the canvas from the result before it is handed back.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransform)) {
            return false;
        }
        GlideRoundTransform other = (GlideRoundTransform) o;
        return radius == other.radius && margin == other.margin && cornerType == other.cornerType;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, so equal transformations hash alike.
        return ID.hashCode() + radius * 1000 + margin * 10 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Parameters are written as text so each distinct setting gives a different disk cache
        // key.
        messageDigest.update((radius + "," + margin + "," + cornerType.name()).getBytes(Charset.forName("UTF-8")));
    }
}
