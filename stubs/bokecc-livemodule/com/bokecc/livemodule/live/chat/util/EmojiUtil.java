/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * chat emoticons: the image list (the last entry is the delete key), inserting a code into an
 * input, deleting the last code or character, and drawing codes "[em2_NN]" as images. The
 * images are the app's placeholders of CC's 36 emoticons, in the order of its CCEmojiUtil. */
package com.bokecc.livemodule.live.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.bokecc.livemodule.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtil {
    public static int[] imgs = {
            R.drawable.brow_nh, R.drawable.brow_zj, R.drawable.brow_gx, R.drawable.brow_sx,
            R.drawable.brow_fn, R.drawable.brow_wl, R.drawable.brow_lh, R.drawable.brow_yw,
            R.drawable.brow_bs, R.drawable.brow_xh, R.drawable.brow_dx, R.drawable.brow_lw,
            R.drawable.brow_tkl, R.drawable.brow_tml, R.drawable.brow_zt, R.drawable.brow_fd,
            R.drawable.brow_gz, R.drawable.brow_zdsk, R.drawable.emotion_bz, R.drawable.emotion_fd,
            R.drawable.emotion_gg, R.drawable.emotion_gz, R.drawable.emotion_hx, R.drawable.emotion_jk,
            R.drawable.emotion_jy, R.drawable.emotion_kb, R.drawable.emotion_kl, R.drawable.emotion_ll,
            R.drawable.emotion_qd, R.drawable.emotion_qh, R.drawable.emotion_qq, R.drawable.emotion_rb,
            R.drawable.emotion_se, R.drawable.emotion_tx, R.drawable.emotion_xu, R.drawable.emotion_yun,
            R.drawable.xbk_emoji_delete
    };
    private static final Pattern CODE = Pattern.compile("\\[em2_(\\d{2})\\]");

    private static String code(int index) {
        int n = index + 1;
        return "[em2_" + (n < 10 ? "0" + n : String.valueOf(n)) + "]";
    }

    /** Inserts the code of emoticon index at the cursor, drawn as its image. */
    public static void addEmoji(Context context, EditText input, int index) {
        if (input == null || index < 0 || index >= imgs.length - 1) return;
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
            if (index < 0 || index >= imgs.length - 1) continue;
            Drawable d = ContextCompat.getDrawable(context, imgs[index]);
            if (d == null) continue;
            int size = (int) (20 * context.getResources().getDisplayMetrics().density);
            d.setBounds(0, 0, size, size);
            s.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
