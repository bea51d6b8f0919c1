/*
 * Runs a bottom-anchored chat input dialog for a live session: the user types or picks emoji, and
 * the text is sent as a public chat message through DWLive, after which the dialog closes. The
 * soft keyboard and the emoji grid take turns on screen. If the keyboard is open, showEmoji hides
 * it and sets a pending flag, and the keyboard-state listener on the host activity's content view
 * shows the grid once the keyboard reports closed. The fields isSoftInput, isEmoji and isEmojiShow
 * carry this state between the click handler and that listener. Input length is capped at maxInput
 * by both the emoji click check and a truncating text watcher.
 */
package com.ixneren.dxkt.modules.live.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bokecc.livemodule.live.chat.adapter.EmojiAdapter
import com.bokecc.livemodule.live.chat.util.EmojiUtil
import com.bokecc.livemodule.live.chat.util.SoftKeyBoardState
import com.bokecc.sdk.mobile.live.DWLive
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.utils.EmojiUtils
import com.valtarix.ixneren.R

class CCChatSendDialog constructor(val activity: BaseActivity) : Dialog(activity), View.OnClickListener {
    /**
     * Pending request to show the emoji grid. showEmoji sets it while the keyboard is open, and
     * the keyboard listener consumes it when the keyboard closes.
     */
    private var isEmoji = false
    private var mImm: InputMethodManager? = null
    private var isChat = false
    private val emojiUtils = EmojiUtils()
    /**
     * Character limit for the chat text, checked both in the emoji click handler and in the text
     * watcher.
     */
    private val maxInput = 300
    /**
     * Last keyboard state reported by the listener. showEmoji uses it to decide whether it must
     * hide the keyboard first.
     */
    private var isSoftInput = false
    /**
     * Whether the emoji grid is currently visible; hideEmoji does nothing while it is false.
     */
    private var isEmojiShow = false

    private var mSoftKeyBoardState: SoftKeyBoardState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cc_chat_send_message)
        val dialogWindow: Window = window!!
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation)
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        lp.let {
            it.gravity = Gravity.BOTTOM
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        dialogWindow.decorView.let {
            it.setBackgroundColor(UIUtils.getColor(R.color.color_transparent))
            it.setPadding(0, 0, 0, 0)
        }
        // The edited attributes are assigned back to the window so that the bottom gravity and
        // full width take effect.
        dialogWindow.attributes = lp
        emojiUtils.initEmojiRes()
        mImm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Asks for the keyboard to be shown whenever the dialog window gets input focus, so the
        // dialog opens ready for typing.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        initView()
    }

    private fun initView() {
        val adapter = EmojiAdapter(context)
        adapter.bindData(EmojiUtil.imgs)
        findViewById<GridView>(R.id.id_push_emoji_grid).adapter = adapter
        findViewById<GridView>(R.id.id_push_emoji_grid).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                findViewById<EditText>(R.id.et_chat_input) ?: return
                // Each emoji insert is budgeted as 8 characters. For example, with 293 characters,
                // 293 + 8 = 301 > 300, so the click is rejected. The check skips the last grid
                // item, which only deletes.
                if (position != EmojiUtil.imgs.size - 1 && findViewById<EditText>(R.id.et_chat_input).text.length + 8 > maxInput) {
                    ToastUtil.showShort("字符数超过300字")
                    return
                }
                // The last grid item acts as a backspace that removes one entry from the input;
                // every other position inserts the emoji at that index.
                if (position == EmojiUtil.imgs.size - 1) {
                    EmojiUtil.deleteInputOne(findViewById<EditText>(R.id.et_chat_input))
                } else {
                    EmojiUtil.addEmoji(context, findViewById<EditText>(R.id.et_chat_input), position)
                }
            }
        }
        //点击输入框时，隐藏表情
        findViewById<EditText>(R.id.et_chat_input).setOnTouchListener { v, event ->
            hideEmoji()
            // Returning false lets the EditText still handle the touch, so focus and cursor
            // placement work as usual.
            false
        }
        //聊天文本输入，限制字符数
        findViewById<EditText>(R.id.et_chat_input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val editable = findViewById<EditText>(R.id.et_chat_input)
                val str = editable.text.toString()
                // Typed or pasted text beyond 300 characters is cut back to the first 300, with
                // the cursor at the end. The setText call fires this watcher again, but the length
                // then equals maxInput, so it stops there.
                if (str.length > maxInput) {
                    Toast.makeText(context, "字数超过300字", Toast.LENGTH_SHORT).show()
                    findViewById<EditText>(R.id.et_chat_input).setText(str.substring(0, maxInput))
                    findViewById<EditText>(R.id.et_chat_input).setSelection(maxInput)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
            }
        })

        findViewById<ImageView>(R.id.iv_choice_emoji).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_send).setOnClickListener(this)
        // Starts watching the keyboard; the flags above stay accurate only after this listener is
        // registered.
        onSoftInputChange()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.iv_choice_emoji -> {
                if (isEmojiShow) {
                    hideEmoji()
                    //弹出软键盘
                    findViewById<EditText>(R.id.et_chat_input).requestFocus()
                    findViewById<EditText>(R.id.et_chat_input).setSelection(findViewById<EditText>(R.id.et_chat_input).editableText.length)
                    // Toggles the keyboard back on, since the grid was only visible while the
                    // keyboard was hidden.
                    mImm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                } else {
                    showEmoji()
                }
            }
            R.id.tv_send -> {
                val text = findViewById<EditText>(R.id.et_chat_input).text
                // Empty input shows a toast instead of sending anything.
                if (text.isNotEmpty()) {
                    sendMessage()
                } else {
                    //聊天内容为空
                    ToastUtil.showShort("发送内容不能为空")
                }
            }
        }
    }

    private fun onSoftInputChange() {
        val decorView = activity.window.decorView
        val contentView = decorView.findViewById<View>(android.R.id.content)
        // The host activity's content view, not the dialog's, is observed to detect the keyboard
        // opening and closing.
        mSoftKeyBoardState = SoftKeyBoardState(contentView, false)
        mSoftKeyBoardState!!.setOnSoftKeyBoardStateChangeListener(object : SoftKeyBoardState.OnSoftKeyBoardStateChangeListener {
            override fun onChange(isSoftInputOpen: Boolean) {
                isSoftInput = isSoftInputOpen
                // A closed keyboard with a pending request shows the grid; an opened keyboard
                // hides it, so the two are never visible together.
                if (!isSoftInput) {
                    if (isEmoji) {
                        findViewById<GridView>(R.id.id_push_emoji_grid).visibility = View.VISIBLE
                        isEmojiShow = true
                        isEmoji = false
                    }
                } else {
                    hideEmoji()
                }
            }
        })
    }

    //收起聊天输入
    fun hideChatLayout() {
        if (isChat) {
            val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
            alphaAnimation.duration = 300
            // Making the field non-focusable in touch mode before clearing focus keeps it from
            // taking focus back straight away.
            findViewById<EditText>(R.id.et_chat_input).isFocusableInTouchMode = false //失去焦点并禁止焦点获得
            findViewById<EditText>(R.id.et_chat_input).clearFocus() //清除焦点
            findViewById<LinearLayout>(R.id.ll_send_chat_layout).visibility = View.VISIBLE
            isChat = false
        }
    }

    /**
     * 往聊天布局填充表情
     */
    fun showEmoji() {
        // With the keyboard open, this only marks the request and hides the keyboard; the grid
        // then appears from the listener callback. The icon switches to the keyboard image in both
        // cases.
        if (isSoftInput) {
            isEmoji = true
            findViewById<EditText>(R.id.et_chat_input).clearFocus()
            mImm?.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_chat_input).windowToken, 0)
        } else {
            findViewById<GridView>(R.id.id_push_emoji_grid).visibility = View.VISIBLE
            isEmojiShow = true
        }
        findViewById<ImageView>(R.id.iv_choice_emoji).setImageResource(R.mipmap.news_detail_comment_emoji_close) // 改变为键盘

    }

    /**
     * 隐藏聊天布局表情
     */
    fun hideEmoji() {
        if (isEmojiShow) {
            findViewById<GridView>(R.id.id_push_emoji_grid).visibility = View.GONE
            isEmojiShow = false
            findViewById<ImageView>(R.id.iv_choice_emoji).setImageResource(R.mipmap.news_detail_comment_emoji) // 改变为表情

        }
    }

    private fun clearChatInput() {
        findViewById<EditText>(R.id.et_chat_input).setText("")
        hideKeyboard() // 隐藏聊天输入键盘
    }

    private fun hideKeyboard() {
        hideEmoji()
        mImm?.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_chat_input).windowToken, 0)
    }

    //发送消息
    private fun sendMessage() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_chat_input).text)) {
            ToastUtil.showShort("聊天内容不能为空")
        } else {
            DWLive.getInstance().sendPublicChatMsg(findViewById<EditText>(R.id.et_chat_input).text.toString())
            // The dialog is dismissed first; clearing afterwards empties the field and hides the
            // keyboard and grid, so the next show starts with empty input.
            dismiss()
            clearChatInput()
        }
    }

    override fun show() {
        super.show()

    }

    /**
     * Back dismisses the dialog directly rather than going through the default cancel path.
     */
    override fun onBackPressed() = dismiss()
}
