/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * chat emoticons: the image list (the last entry is the delete key), inserting a code into an
 * input, deleting the last code or character, and drawing codes "[em2_NN]" as images. The
 * module's emoticon images are not shipped, so the list is empty and text stays plain. */
package com.bokecc.livemodule.live.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtil {
    public static int[] imgs = new int[0];
    private static final Pattern CODE = Pattern.compile("\\[em2_(\\d{2})\\]");

    private static String code(int index) {
        int n = index + 1;
        return "[em2_" + (n < 10 ? "0" + n : String.valueOf(n)) + "]";
    }

    /** Inserts the code of emoticon index at the cursor, drawn as its image. */
    public static void addEmoji(Context context, EditText input, int index) {
        if (input == null || index < 0 || index >= imgs.length) return;
        String c = code(index);
        int start = Math.max(0, input.getSelectionStart());
        input.getText().insert(start, parseFaceMsg(context, c));
        input.setSelection(Math.min(input.getText().length(), start + c.length()));
    }

    /** Deletes the emoticon code or the character before the cursor. */
    public static void deleteInputOne(EditText input) {
        if (input == null) return;
        Editable text = input.getText();
        int end = input.getSelectionStart();
        if (end <= 0) return;
        String before = text.subSequence(0, end).toString();
        int start = end - 1;
        if (before.endsWith("]")) {
            int open = before.lastIndexOf("[em2_");
            if (open >= 0 && CODE.matcher(before.substring(open)).matches()) start = open;
        }
        text.delete(start, end);
    }

    public static SpannableString parseFaceMsg(Context context, CharSequence text) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        Matcher m = CODE.matcher(s);
        while (m.find()) {
            int index = Integer.parseInt(m.group(1)) - 1;
            if (index < 0 || index >= imgs.length) continue;
            Drawable d = ContextCompat.getDrawable(context, imgs[index]);
            if (d == null) continue;
            int size = (int) (20 * context.getResources().getDisplayMetrics().density);
            d.setBounds(0, 0, size, size);
            s.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
