/*
 * Visibility is tracked by swapping the right compound drawable in and out, so
 * getCompoundDrawables()[2] being non-null is the "button is showing" flag that onTouchEvent
 * tests. The focus listener and the text watcher both recompute it from focus and text length.
 */
package com.renraro.version.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Text field with a clear button at its right end. The button shows while the field has focus
 * and holds text; tapping it empties the field. A right drawable set in the layout is used as the
 * button, otherwise the platform's clear icon.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Compound drawables are ordered left, top, right, bottom; the layout's right drawable is
        // read here before setClearIconVisible(false) removes it.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws a drawable only within its bounds, so they are set once here,
        // and the touch test uses this width.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // A view holds a single focus listener, so setting another one later replaces this one and
        // the icon no longer follows focus.
        setOnFocusChangeListener((v, hasFocus) -> setClearIconVisible(hasFocus && length() > 0));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // hasFocus() is checked so that setting text on an unfocused field does not show
                // the icon.
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit area ends at the inner edge of the right padding: with width 400,
            // paddingRight 20 and a 48-pixel icon, right is 380 and a tap counts when 332 < x <
            // 380.
            boolean onIcon = event.getX() > right - clearDrawable.getBounds().width()
                    && event.getX() < right;
            if (onIcon) {
                // Emptying the text fires onTextChanged with length 0, which hides the icon again.
                setText("");
                // The event is consumed, so the base class does not also handle this tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The other three drawables are passed back unchanged, so only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }
}
