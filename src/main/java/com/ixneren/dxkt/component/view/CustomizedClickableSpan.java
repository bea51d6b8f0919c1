package com.ixneren.dxkt.component.view;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * ClickableSpan drawn in a given colour and without underline; callers supply onClick.
 * The TextView needs LinkMovementMethod for clicks to arrive.
 */
public abstract class CustomizedClickableSpan extends ClickableSpan {

    private final int color;

    public CustomizedClickableSpan(@ColorInt int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
