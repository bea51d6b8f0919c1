/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * the recording's document area. No document data arrives here; it draws a blank page and can snapshot itself. */
package com.bokecc.livemodule.replaymix.doc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ReplayDocComponent extends FrameLayout {
    public static final int SCALE_CENTER_INSIDE = 0;
    public static final int SCALE_FIT_XY = 1;
    public static final int SCALE_CROP_CENTER = 2;

    private int scaleType = SCALE_CENTER_INSIDE;

    public ReplayDocComponent(Context context) {
        this(context, null);
    }

    public ReplayDocComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    public int getScaleType() {
        return scaleType;
    }

    public Bitmap getBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) return null;
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(b));
        return b;
    }
}
