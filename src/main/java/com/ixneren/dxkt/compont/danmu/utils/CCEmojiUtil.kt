/*
 * Renders and edits emoji tags of the form "[em2_NN]" in chat text. The tag array and the drawable
 * list are parallel, so the tag at index i shows the drawable at index i. A regex finds candidate
 * tags, and each candidate is then looked up in the tag list. parseFaceMsg overlays image spans on
 * the tags it recognises. addEmoji inserts a tag at the cursor and re-renders the whole field
 * through parseFaceMsg, while deleteInputOne removes either a whole tag or a single character
 * behind the cursor.
 */
package com.ixneren.dxkt.compont.danmu.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.text.SpannableString
import android.text.Spanned
import android.widget.EditText

import com.ixneren.dxkt.common.utils.VerticalImageSpan
import com.valtarix.ixneren.R

import java.util.regex.Pattern

object CCEmojiUtil {
    /**
     * Drawable ids in the same order as imgNames; entry i here must belong to tag i there, so an
     * emoji has to be added at the same position in both lists.
     */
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
            R.drawable.emotion_ll,
            R.drawable.emotion_qd,
            R.drawable.emotion_qh,
            R.drawable.emotion_qq,
            R.drawable.emotion_rb,
            R.drawable.emotion_se,
            R.drawable.emotion_tx,
            R.drawable.emotion_xu,
            com.bokecc.livemodule.R.drawable.emotion_yun
    )
    /**
     * Every tag is exactly 8 characters long, which the fixed length in deleteInputOne depends on.
     */
    private var imgNames = arrayOf(
            "[em2_01]",
            "[em2_02]",
            "[em2_03]",
            "[em2_04]",
            "[em2_05]",
            "[em2_06]",
            "[em2_07]",
            "[em2_08]",
            "[em2_09]",
            "[em2_10]",
            "[em2_11]",
            "[em2_12]",
            "[em2_13]",
            "[em2_14]",
            "[em2_15]",
            "[em2_16]",
            "[em2_17]",
            "[em2_18]",
            "[em2_19]",
            "[em2_20]",
            "[em2_21]",
            "[em2_22]",
            "[em2_23]",
            "[em2_24]",
            "[em2_25]",
            "[em2_26]",
            "[em2_27]",
            "[em2_28]",
            "[em2_29]",
            "[em2_30]",
            "[em2_31]",
            "[em2_32]",
            "[em2_33]",
            "[em2_34]",
            "[em2_35]",
            "[em2_36]"
    )

    /**
     * List view used for indexOf lookups; a string that is not a tag gives -1 and is skipped by
     * the callers.
     */
    private var imgNamesList = imgNames.toList()

    /**
     * Accepts em2_00 through em2_39, which is wider than the 36 defined tags; a match such as
     * "[em2_37]" is later dropped by the indexOf check.
     */
    private val pattern = Pattern.compile("\\[em2_[0-3][0-9]]")

    /**
     * Mutates the given string in place and returns the same instance. Each recognised tag gets a
     * freshly decoded bitmap. The span covers exactly the tag's characters, so the tag text stays
     * in the string but is drawn as the image.
     */
    fun parseFaceMsg(context: Context, faceMsg: SpannableString): SpannableString {
        val matcher = pattern.matcher(faceMsg.toString())
        while (matcher.find()) {
            val matchStr = matcher.group()
            val index = imgNamesList.indexOf(matchStr)
            if (index != -1) {
                val bitmap = BitmapFactory.decodeResource(context.resources, imgs[index])
                // Extracting at the bitmap's own width and height yields a bitmap of the same
                // size.
                val thumbmail = ThumbnailUtils.extractThumbnail(bitmap, bitmap.width, bitmap.height)
                faceMsg.setSpan(VerticalImageSpan(context, thumbmail), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return faceMsg
    }

    /**
     * Returns true at the first regex match that is also in the tag list; context is not used.
     */
    fun isHaveEmoji(context: Context, faceMsg: SpannableString): Boolean {
        val matcher = pattern.matcher(faceMsg.toString())
        while (matcher.find()) {
            val matchStr = matcher.group()
            val index = imgNamesList.indexOf(matchStr)
            if (index != -1) {
                return true
            }
        }
        return false
    }

    /**
     * Example: in "ab[em2_05]" with the cursor at 10, the last "[em2_" is at 2 and 2 + 8 = 10, so
     * characters 2 to 10 are deleted. In every other case only the one character before the cursor
     * goes.
     */
    fun deleteInputOne(mInput: EditText) {
        val fullText = mInput.getText()
        val curSelection = mInput.getSelectionStart()
        // Nothing can be deleted in empty text or with the cursor at the start.
        if (fullText.length <= 0 || curSelection == 0) {
            return
        }
        var endIndex: Int
        val tmpStr = fullText.toString().substring(0, curSelection)
        // an emoji tag such as "[em2_01]" is 8 characters long and is removed as a whole
        if (tmpStr.length >= 8) {
            val indexOfLastLeft = tmpStr.lastIndexOf("[em2_")
            // A tag is removed whole only when it ends exactly at the cursor; with no "[em2_"
            // found, -1 + 8 = 7 can never equal a cursor of at least 8.
            if (indexOfLastLeft + 8 == curSelection) {
                val blockText = fullText.toString().substring(indexOfLastLeft,
                        indexOfLastLeft + 8)
                // The regex check accepts any em2_00 to em2_39 block, including blocks that are
                // not in imgNames.
                if (pattern.matcher(blockText).find()) {
                    endIndex = curSelection - 8
                } else {
                    endIndex = curSelection - 1
                }
            } else {
                endIndex = curSelection - 1
            }
        } else {
            endIndex = curSelection - 1
        }
        fullText.delete(endIndex, curSelection)
    }

    /**
     * position indexes imgNames from 0 to 35. Example: text "ab" with the cursor at 1 and position
     * 2 gives "a[em2_03]b" with the cursor at 9.
     */
    fun addEmoji(context: Context, mInput: EditText, position: Int) {
        val emoji = imgNames[position]
        val curSelection = mInput.getSelectionStart()
        val oldStr = mInput.getText().toString()
        val tempStr = oldStr.substring(0, curSelection) + emoji + oldStr.subSequence(curSelection, oldStr.length).toString()
        val spannableString = SpannableString(tempStr)
        // setText replaces the whole content and moves the cursor, so setSelection afterwards
        // places it just after the inserted tag.
        mInput.setText(parseFaceMsg(context, spannableString))
        mInput.setSelection(curSelection + emoji.length)
    }
}
