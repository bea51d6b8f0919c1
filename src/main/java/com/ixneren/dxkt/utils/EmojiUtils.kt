/*
 * Maps bracketed emoticon names used in chat text to drawable resource ids. The map starts empty
 * and is filled only by initEmojiRes, so lookups before that call always return the fallback
 * drawable. Each instance holds its own map, so initialisation must run on the same instance that
 * is queried.
 */
package com.ixneren.dxkt.utils

import com.bokecc.livemodule.R as LiveR
import com.valtarix.ixneren.R

class EmojiUtils {
    private val emojiMap = mutableMapOf<String, Int>()

    /**
     * Keys include the full-width brackets, so a lookup must pass the whole token. One drawable
     * comes from the live module's resources through the LiveR alias; the rest come from the app's
     * R.
     */
    fun initEmojiRes() {
        emojiMap["【你好】"] = R.drawable.brow_nh
        emojiMap["【再见】"] = R.drawable.brow_zj
        emojiMap["【高兴】"] = R.drawable.brow_gx
        emojiMap["【伤心】"] = R.drawable.brow_sx
        emojiMap["【愤怒】"] = R.drawable.brow_fn
        emojiMap["【无聊】"] = R.drawable.brow_wl
        emojiMap["【流汗】"] = R.drawable.brow_lh
        emojiMap["【疑问】"] = R.drawable.brow_yw
        emojiMap["【鄙视】"] = R.drawable.brow_bs
        emojiMap["【鲜花】"] = R.drawable.brow_xh
        emojiMap["【凋谢】"] = R.drawable.brow_dx
        emojiMap["【礼物】"] = R.drawable.brow_lw
        emojiMap["【太快了】"] = R.drawable.brow_tkl
        emojiMap["【太慢了】"] = R.drawable.brow_tml
        emojiMap["【赞同】"] = R.drawable.brow_zt
        emojiMap["【反对】"] = R.drawable.brow_fd
        emojiMap["【鼓掌】"] = R.drawable.brow_gz
        emojiMap["【值得思考】"] = R.drawable.brow_zdsk
        emojiMap["【闭嘴】"] = R.drawable.emotion_bz
        emojiMap["【奋斗】"] = R.drawable.emotion_fd
        emojiMap["【尴尬】"] = R.drawable.emotion_gg
        emojiMap["【鼓掌】"] = R.drawable.emotion_gz
        emojiMap["【害羞】"] = R.drawable.emotion_hx
        emojiMap["【惊恐】"] = R.drawable.emotion_jk
        emojiMap["【惊讶】"] = R.drawable.emotion_jy
        emojiMap["【抠鼻】"] = R.drawable.emotion_kb
        emojiMap["【可怜】"] = R.drawable.emotion_kl
        emojiMap["【流泪】"] = R.drawable.emotion_ll
        emojiMap["【敲打】"] = R.drawable.emotion_qd
        emojiMap["【强悍】"] = R.drawable.emotion_qh
        emojiMap["【亲亲】"] = R.drawable.emotion_qq
        emojiMap["【弱爆】"] = R.drawable.emotion_rb
        emojiMap["【色】"] = R.drawable.emotion_se
        emojiMap["【偷笑】"] = R.drawable.emotion_tx
        emojiMap["【嘘】"] = R.drawable.emotion_xu
        emojiMap["【晕】"] = LiveR.drawable.emotion_yun
    }

    /**
     * Any key missing from the map, including every lookup on an uninitialised instance, gets
     * brow_gx rather than an error, so callers never receive a null id.
     */
    fun getEmojiResId(key: String): Int {
        return emojiMap[key] ?: R.drawable.brow_gx
    }

}
