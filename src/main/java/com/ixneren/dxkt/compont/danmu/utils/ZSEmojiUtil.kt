/*
 * Renders and edits emoji tags written as Chinese names inside 【】, which vary in length. The tag
 * array and the drawable list are matched by index. The regex finds any 【…】 run, and only exact
 * entries of the tag list become image spans. addEmoji inserts a tag and re-renders through
 * parseFaceMsg. Instead of counting a fixed length, deleteInputOne finds a whole tag ending at the
 * cursor by searching back for 【.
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

object ZSEmojiUtil {
    /**
     * Drawable ids parallel to imgNames by index; both lists must keep the same order and length.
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
     * Tags range from 3 to 6 characters. "【鼓掌】" appears at indices 16 and 21, and indexOf returns
     * the first, so that tag is drawn with the drawable at index 16.
     */
    private var imgNames = arrayOf(
            "【你好】",
            "【再见】",
            "【高兴】",
            "【伤心】",
            "【愤怒】",
            "【无聊】",
            "【流汗】",
            "【疑问】",
            "【鄙视】",
            "【鲜花】",
            "【凋谢】",
            "【礼物】",
            "【太快了】",
            "【太慢了】",
            "【赞同】",
            "【反对】",
            "【鼓掌】",
            "【值得思考】",
            "【闭嘴】",
            "【奋斗】",
            "【尴尬】",
            "【鼓掌】",
            "【害羞】",
            "【惊恐】",
            "【惊讶】",
            "【抠鼻】",
            "【可怜】",
            "【流泪】",
            "【敲打】",
            "【强悍】",
            "【亲亲】",
            "【弱爆】",
            "【色】",
            "【偷笑】",
            "【嘘】",
            "【晕】"
    )

    /**
     * List view for indexOf and contains lookups against whole tag strings.
     */
    private var imgNamesList = imgNames.toList()

    /**
     * The lazy match stops at the first 】, so adjacent tags such as "【你好】【再见】" are found as two
     * separate matches.
     */
    private val pattern = Pattern.compile("【(.*?)】")

    /**
     * Mutates the given string in place and returns it, spanning each matched tag found in the
     * list with its decoded bitmap; unknown bracket text stays as plain characters.
     */
    fun parseFaceMsg(context: Context, faceMsg: SpannableString): SpannableString {
        val matcher = pattern.matcher(faceMsg.toString())
        while (matcher.find()) {
            val matchStr = matcher.group()
            val index = imgNamesList.indexOf(matchStr)
            if (index != -1) {
                val bitmap = BitmapFactory.decodeResource(context.resources, imgs[index])
                // Same width and height as the source, so the bitmap keeps its size.
                val thumbmail = ThumbnailUtils.extractThumbnail(bitmap, bitmap.width, bitmap.height)
                faceMsg.setSpan(VerticalImageSpan(context, thumbmail), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return faceMsg
    }

    /**
     * Returns true at the first bracketed run that is an exact tag; context is not used.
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
     * Example: in "hi【你好】" with the cursor at 6, the last 【 is at 2 and "【你好】" is a tag, so
     * characters 2 to 6 are deleted. In "【abc】", only the 】 is removed.
     */
    fun deleteInputOne(mInput: EditText) {
        val fullText = mInput.getText()
        val curSelection = mInput.getSelectionStart()
        // Returns without change for empty text or a cursor at position 0.
        if (fullText.length <= 0 || curSelection == 0) {
            return
        }
        var endIndex: Int
        val tmpStr = fullText.toString().substring(0, curSelection)
        if (tmpStr.endsWith("】")) {
            val indexOfLastLeft = tmpStr.lastIndexOf("【")
            if (indexOfLastLeft != -1) {
                // Takes everything from the last 【 up to the cursor, so only a tag ending exactly
                // at the cursor can match.
                val blockText = tmpStr.substring(indexOfLastLeft)
                if (imgNamesList.contains(blockText)) {
                    endIndex = indexOfLastLeft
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
     * Example: text "ab" with the cursor at 1 and position 0 gives "a【你好】b" with the cursor at 5;
     * a position outside 0 to 35 throws.
     */
    fun addEmoji(context: Context, mInput: EditText, position: Int) {
        val emoji = imgNames[position]
        val curSelection = mInput.getSelectionStart()
        val oldStr = mInput.getText().toString()
        val tempStr = oldStr.substring(0, curSelection) + emoji + oldStr.subSequence(curSelection, oldStr.length).toString()
        val spannableString = SpannableString(tempStr)
        // setText replaces the content and resets the cursor, so setSelection is needed to leave
        // it after the inserted tag.
        mInput.setText(parseFaceMsg(context, spannableString))
        mInput.setSelection(curSelection + emoji.length)
    }
}
