/*
 * A bottom-anchored chat input dialog for XbkLiveActivity, with a text field, a collapsible emoji
 * grid and a send button. onCreate styles the window and then wires the views in initView. Emoji
 * taps edit et_chat_input through EmojiUtil. Send passes the text to the activity's
 * mccChatManager, then cancels the dialog. cancel resets the input, so the next time this instance
 * is shown it opens with empty text and the emoji grid hidden.
 */
package com.ixneren.dxkt.modules.xbk.ui

import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.compont.xbk.utils.EmojiUtil
import com.ixneren.dxkt.modules.xbk.adapter.EmojiChoiceAdapter
import com.ixneren.dxkt.utils.ToastUtils
import com.valtarix.ixneren.R
import kotlinx.android.synthetic.main.dialog_xbk_chat_send_message.*

class XbkChatSendDialog(private val xbkLiveActivity: XbkLiveActivity) : Dialog(xbkLiveActivity), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_xbk_chat_send_message)
        val window = this.window
        window!!.setWindowAnimations(R.style.BottomDialog_Animation)//添加动画
        val wl = window.attributes
        wl.gravity = Gravity.BOTTOM
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.decorView.setBackgroundColor(UIUtils.getColor(R.color.color_transparent));
        window.decorView.setPadding(0, 0, 0, 0);
        // Reassigning the attributes is what applies the gravity, width and height changes made to
        // wl above.
        window.attributes = wl
        // The soft keyboard opens whenever this window gets focus, so the input is ready to type
        // in as soon as the dialog shows.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        initView()
    }


    private fun initView() {
        /*emoji表情*/
        val emojiChoiceAdapter = EmojiChoiceAdapter(R.layout.item_xbk_emoji_choice_layout, EmojiUtil.imgs)
        // The grid shows 9 emojis per row.
        val mGridLayoutManager = GridLayoutManager(context, 9)
        rv_emoji.layoutManager = mGridLayoutManager
        rv_emoji.adapter = emojiChoiceAdapter
        emojiChoiceAdapter.setOnItemClickListener { _, _, position ->
            if (et_chat_input == null) return@setOnItemClickListener
            // The last entry of EmojiUtil.imgs works as a backspace key. With 28 entries, position
            // 27 deletes one item from the input, and positions 0 to 26 insert that emoji.
            if (position ==  EmojiUtil.imgs.size-1){
                //点击删除按钮
                EmojiUtil.deleteInputOne(et_chat_input)
            }else{
                EmojiUtil.addEmoji(context,et_chat_input, position)
            }
        }

        iv_choice_emoji.setOnClickListener(this)
        tv_send.setOnClickListener(this)
    }

    private fun sendMsg() {
        // Because of ?., nothing is sent when mccChatManager is null, yet onClick still cancels
        // the dialog afterwards.
        xbkLiveActivity.mccChatManager?.sendMsg(et_chat_input.text.toString())
        SystemUtils.hideKeyboard(et_chat_input)
    }

    override fun show() {
        super.show()
    }


    override fun cancel() {
        SystemUtils.hideKeyboard(et_chat_input)
        // Runs before super.cancel, so the text, the emoji grid and its toggle icon are back at
        // their defaults before the dialog closes.
        clearOldState()
        super.cancel()
    }

    private fun clearOldState() {
        et_chat_input.setText("")
        rv_emoji.visibility = View.GONE
        iv_choice_emoji.setImageResource( R.mipmap.news_detail_comment_emoji)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_choice_emoji -> {
                // Each tap flips the grid's visibility and swaps the icon to match.
                if(rv_emoji.visibility == View.VISIBLE){
                    rv_emoji.visibility = View.GONE
                    iv_choice_emoji.setImageResource( R.mipmap.news_detail_comment_emoji)
                }else{
                    rv_emoji.visibility = View.VISIBLE
                    iv_choice_emoji.setImageResource( R.mipmap.news_detail_comment_emoji_close)
                }
            }
            R.id.tv_send -> {
                // Only the length is checked, so text made only of spaces is still sent.
                if (et_chat_input.text.length > 0) {
                    sendMsg()
                    cancel()
                }else{
                    ToastUtils.showShort(xbkLiveActivity,"发送内容不能为空",ToastUtils.personalCenterToastStyle)

                }

            }
        }
    }
}
