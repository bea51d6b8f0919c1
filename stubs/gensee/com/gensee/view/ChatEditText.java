/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * the chat input; chatText is the plain text to send, richText its HTML form. */
package com.gensee.view;

import android.content.Context;
import android.text.Html;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.gensee.chat.gif.SpanResource;
import android.widget.EditText;

public class ChatEditText extends EditText {
    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getChatText() {
        return getText() == null ? "" : getText().toString().trim();
    }

    public String getRichText() {
        return Html.escapeHtml(getChatText());
    }

    /**
     * Inserts an emoticon code (such as "【微笑】") at the cursor, shown with its image when one is
     * registered in SpanResource; offset moves the insertion point from the cursor.
     */
    public void insertAvatar(String code, int offset) {
        if (code == null) return;
        SpannableString span = new SpannableString(code);
        Drawable drawable = SpanResource.getBrowMap(getContext()).get(code);
        if (drawable != null) {
            int size = (int) (getTextSize() * 1.2f);
            drawable.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(drawable), 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Editable text = getEditableText();
        int at = Math.max(0, Math.min(text.length(), getSelectionStart() + offset));
        text.insert(at, span);
        setSelection(Math.min(text.length(), at + code.length()));
    }
}
