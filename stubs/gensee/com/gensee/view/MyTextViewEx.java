/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * a TextView that shows chat text with emoticon codes replaced by their images. */
package com.gensee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gensee.chat.gif.SpanResource;

import java.util.Map;

public class MyTextViewEx extends TextView {
    public MyTextViewEx(Context context) {
        super(context);
    }

    public MyTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the message; emoticon codes in the plain text are drawn as images. */
    public void setChatContent(String content, String richText) {
        String text = content == null ? "" : content;
        SpannableString s = new SpannableString(text);
        float size = getTextSize() * 1.2f;
        for (Map.Entry<String, Drawable> e : SpanResource.getBrowMap(getContext()).entrySet()) {
            int from = 0;
            int at;
            while ((at = text.indexOf(e.getKey(), from)) >= 0) {
                Drawable d = e.getValue().getConstantState() != null
                        ? e.getValue().getConstantState().newDrawable() : e.getValue();
                d.setBounds(0, 0, (int) size, (int) size);
                s.setSpan(new ImageSpan(d), at, at + e.getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = at + e.getKey().length();
            }
        }
        setText(s);
    }
}
