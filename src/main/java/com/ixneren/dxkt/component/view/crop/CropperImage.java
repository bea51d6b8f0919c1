package com.ixneren.dxkt.component.view.crop;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A cut-out of a photo: the cropped picture and where its frame was on the screen (x, y, width,
 * height in view pixels). Passed between screens as a Serializable extra; the bitmap itself is
 * not serialised and is null on the receiving side.
 */
public class CropperImage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final float x;
    private final float y;
    private final float width;
    private final float height;
    private transient Bitmap bitmap;

    public CropperImage(Bitmap bitmap, float x, float y, float width, float height) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
