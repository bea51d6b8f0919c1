package com.ixneren.dxkt.compont.xbk.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.Spanned
import android.widget.EditText

import com.ixneren.dxkt.common.utils.VerticalImageSpan
import com.valtarix.ixneren.R

import java.util.regex.Pattern

/**
 * Emoji of the small-class chat. A message carries an emoji as its tag "[em2_NN]"; imgNames[i] is
 * drawn with imgs[i]. imgs has one entry more than imgNames: its last entry is the delete key of
 * the emoji grid (27 emojis + delete = 28 cells).
 */
object EmojiUtil {

    val imgs = mutableListOf<Int>(
            R.drawable.brow_nh,
            R.drawable.brow_zj,
            R.drawable.brow_gx,
            R.drawable.brow_sx,
            R.drawable.brow_fn,
            R.drawable.brow_wl,
            R.drawable.brow_lh,
            R.drawable.brow_yw,
            R.drawable.brow_bs,
            R.drawable.brow_xh,
            R.drawable.brow_dx,
            R.drawable.brow_lw,
            R.drawable.brow_tkl,
            R.drawable.brow_tml,
            R.drawable.brow_zt,
            R.drawable.brow_fd,
            R.drawable.brow_gz,
            R.drawable.brow_zdsk,
            R.drawable.emotion_bz,
            R.drawable.emotion_fd,
            R.drawable.emotion_gg,
            R.drawable.emotion_gz,
            R.drawable.emotion_hx,
            R.drawable.emotion_jk,
            R.drawable.emotion_jy,
            R.drawable.emotion_kb,
            R.drawable.emotion_kl,
            R.drawable.xbk_emoji_delete
    )

    private val imgNames = arrayOf(
            "[em2_01]", "[em2_02]", "[em2_03]", "[em2_04]", "[em2_05]", "[em2_06]", "[em2_07]",
            "[em2_08]", "[em2_09]", "[em2_10]", "[em2_11]", "[em2_12]", "[em2_13]", "[em2_14]",
            "[em2_15]", "[em2_16]", "[em2_17]", "[em2_18]", "[em2_19]", "[em2_20]", "[em2_21]",
            "[em2_22]", "[em2_23]", "[em2_24]", "[em2_25]", "[em2_26]", "[em2_27]"
    )

    private val imgNamesList = imgNames.toList()

    /** Length of one tag, e.g. "[em2_01]". */
    private const val TAG_LENGTH = 8

    private val pattern = Pattern.compile("\\[em2_[0-9]{2}]")

    /**
     * Puts an image span over every known emoji tag of [faceMsg] and returns the same instance.
     * [size] is the edge of the drawn emoji in pixels; 0 keeps the picture's own size.
     */
    fun parseFaceMsg(context: Context, faceMsg: SpannableString, size: Int): SpannableString {
        val matcher = pattern.matcher(faceMsg.toString())
        while (matcher.find()) {
            val index = imgNamesList.indexOf(matcher.group())
            if (index == -1) continue
            val bitmap = BitmapFactory.decodeResource(context.resources, imgs[index]) ?: continue
            val span = if (size > 0) {
                val drawable = BitmapDrawable(context.resources, bitmap)
                drawable.setBounds(0, 0, size, size)
                VerticalImageSpan(drawable)
            } else {
                VerticalImageSpan(context, bitmap)
            }
            faceMsg.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return faceMsg
    }

    /**
     * Backspace for the input: removes a whole tag when one ends at the cursor, otherwise one
     * character. Nothing happens with empty text or the cursor at 0.
     */
    fun deleteInputOne(input: EditText) {
        val fullText = input.text
        val curSelection = input.selectionStart
        if (fullText.isEmpty() || curSelection <= 0) {
            return
        }
        var start = curSelection - 1
        if (curSelection >= TAG_LENGTH) {
            val block = fullText.substring(curSelection - TAG_LENGTH, curSelection)
            if (pattern.matcher(block).matches()) {
                start = curSelection - TAG_LENGTH
            }
        }
        fullText.delete(start, curSelection)
    }

    /**
     * Inserts the tag of emoji [position] at the cursor and shows all tags of the input as images;
     * the cursor ends up right after the new tag.
     */
    fun addEmoji(context: Context, input: EditText, position: Int) {
        if (position < 0 || position >= imgNames.size) return
        val emoji = imgNames[position]
        val curSelection = Math.max(input.selectionStart, 0)
        val oldStr = input.text.toString()
        val newStr = oldStr.substring(0, curSelection) + emoji + oldStr.substring(curSelection)
        input.setText(parseFaceMsg(context, SpannableString(newStr), 0))
        input.setSelection(curSelection + emoji.length)
    }
}
