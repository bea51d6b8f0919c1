/*
 * Bottom-docked dialog for writing and sending public chat messages, with an emoji grid that takes
 * turns with the soft keyboard. initView fills the grid from the expression map, and tapping an
 * entry inserts it into the ChatEditText. Sending builds a ChatMsg stamped with the player's own
 * identity, posts it through the Player, forwards it to the host Handler, then dismisses and
 * clears the input. The flags isSoftInput, isEmoji and isEmojiShow are shared by the click
 * handlers and the keyboard listener: asking for emoji while the keyboard is up only records the
 * request and hides the keyboard, and the listener reveals the grid once the keyboard reports
 * closed.
 */
package com.ixneren.dxkt.modules.live.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bokecc.livemodule.live.chat.util.SoftKeyBoardState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.modules.coursecenter.domain.ExpressionBean
import com.ixneren.dxkt.modules.live.adapter.EmojiAdapter
import com.ixneren.dxkt.utils.EmojiUtils
import com.gensee.chat.gif.SpanResource
import com.gensee.entity.ChatMsg
import com.gensee.holder.chat.ExpressionResource
import com.gensee.player.Player
import com.gensee.taskret.OnTaskRet
import com.gensee.view.ChatEditText
import com.valtarix.ixneren.R

import java.util.UUID

/**
 * 发送聊天信息Dialog
 */
class ZSHDChatSendDialog(val activity: BaseActivity, val mPlayer: Player, val handler: Handler) : Dialog(activity), View.OnClickListener {
    /**
     * Watches the host activity's content view for keyboard open and close events; it is created
     * in onSoftInputChange.
     */
    private var mSoftKeyBoardState: SoftKeyBoardState? = null
    /**
     * Gates hideChatLayout, which is also the only method that resets it.
     */
    private var isChat = false
    /**
     * Pending request to show the emoji grid once the keyboard finishes closing; showEmoji sets it
     * and the keyboard listener consumes it.
     */
    private var isEmoji = false
    private var mImm: InputMethodManager? = null
    /**
     * Last keyboard state the listener reported; showEmoji uses it to decide whether the grid can
     * appear at once.
     */
    private var isSoftInput = false
    /**
     * True while rv_emoji is visible; it drives the toggle in onClick and guards hideEmoji.
     */
    private var isEmojiShow = false
    private val emojiUtils = EmojiUtils()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_zshd_chat_send_message)
        val win = window
        win.setWindowAnimations(R.style.BottomDialog_Animation) // 添加动画
        // Docks the window to the bottom at full width, with the height following the layout.
        val lp = win.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Transparent, unpadded decor so the layout's own background reaches the screen edges.
        win.decorView.setBackgroundColor(UIUtils.getColor(R.color.color_transparent))
        win.decorView.setPadding(0, 0, 0, 0)
        win.attributes = lp
        emojiUtils.initEmojiRes()
        mImm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Asks for the keyboard to be visible whenever the window gains focus, so the dialog opens
        // ready for typing.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        initView()
    }

    private fun initView() {
        var expressionlist = ArrayList<ExpressionBean>()
        // Resources are initialised before the map is read; the list follows the map's iteration
        // order.
        ExpressionResource.initExpressionResource(context)
        for ((key, value) in SpanResource.getBrowMap(context)) {
            expressionlist.add(ExpressionBean(value, key))
        }

        var adapter = EmojiAdapter(R.layout.item_emji, expressionlist)
        findViewById<RecyclerView>(R.id.rv_emoji)?.apply {
            // Nine emoji per row.
            layoutManager = GridLayoutManager(
                    this@ZSHDChatSendDialog.activity, 9
            )
        }
        findViewById<RecyclerView>(R.id.rv_emoji).adapter = adapter
        findViewById<ImageView>(R.id.iv_choice_emoji).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_send).setOnClickListener(this)
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                // Adapter position i indexes expressionlist directly, so the list must not be
                // reordered after the adapter is built.
                var et_chat_input = findViewById<ChatEditText>(R.id.et_chat_input)
                var data = expressionlist[i]
                et_chat_input.insertAvatar(data.name, 0)
            }
        }
        // The keyboard listener is registered last, after the views it touches are wired.
        onSoftInputChange()
    }


    private fun sendMessage() {
        // Checks chatText, the text that goes into the message, rather than the raw editable text
        // that onClick checks.
        if (TextUtils.isEmpty(findViewById<ChatEditText>(R.id.et_chat_input).chatText)) {
            ToastUtil.showShort("聊天内容不能为空")
            return
        }
        // Each message gets a fresh random id.
        val msgId = UUID.randomUUID().toString()
        val msg = ChatMsg(findViewById<ChatEditText>(R.id.et_chat_input).chatText,
                findViewById<ChatEditText>(R.id.et_chat_input).richText, 0, msgId)
        // Sender name, id and role come from the player's selfInfo, so the message carries the
        // local user's identity.
        msg.sender = mPlayer.selfInfo.name
        msg.senderId = mPlayer.selfInfo.id
        msg.setSenderRole(mPlayer.selfInfo.role)
        msg.timeStamp = System.currentTimeMillis()
        // On success the Handler gets the ChatMsg in obj with what = 2, and the dialog dismisses
        // and clears its input; on failure the input is kept and a toast is shown.
        this.mPlayer.chatToPublic(msg, object : OnTaskRet {
            override fun onTaskRet(isSuccess: Boolean, errId: Int, errDesc: String?) {
                if (!isSuccess) {
                    activity.runOnUiThread { ToastUtil.showShort("发送失败") }
                    return
                }
                val message = Message()
                message.what = 2
                message.obj = msg
                handler.sendMessage(message)
                dismiss()
                clearChatInput()
            }
        })
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v!!.id) {
                // When the grid is open, this closes it, refocuses the input with the cursor at
                // the end and brings the keyboard back; otherwise showEmoji chooses its path from
                // the current keyboard state.
                R.id.iv_choice_emoji -> {
                    if (isEmojiShow) { // 隐藏emoji，弹出软键盘
                        hideEmoji()
                        findViewById<ChatEditText>(R.id.et_chat_input).requestFocus()
                        findViewById<ChatEditText>(R.id.et_chat_input).setSelection(findViewById<ChatEditText>(R.id.et_chat_input).editableText
                                .length) // 将光标移至文字末尾
                        // toggleSoftInput flips the keyboard's current state; the grid is only
                        // visible while the keyboard is closed, so the flip opens it.
                        mImm?.toggleSoftInput(0,
                                InputMethodManager.HIDE_NOT_ALWAYS)
                    } else {
                        showEmoji()
                    }
                }
                R.id.tv_send -> {
                    val charsequence = findViewById<ChatEditText>(R.id.et_chat_input).text
                    // Empty text shows a toast instead of sending, and sendMessage checks chatText
                    // a second time.
                    if (charsequence!!.length > 0) {
                        sendMessage()
                    } else {
                        ToastUtil.showShort("发送内容不能为空")
                    }
                }

            }
        }
    }

    /**
     * 监听软键盘变化
     */
    private fun onSoftInputChange() {
        // Keyboard state is measured on the host activity's content view, not on the dialog
        // window.
        val decorView = activity.window.decorView
        val contentView = decorView.findViewById<View>(android.R.id.content)
        mSoftKeyBoardState = SoftKeyBoardState(contentView, false)
        mSoftKeyBoardState!!.setOnSoftKeyBoardStateChangeListener { isOpen ->
            //软键盘打开、关闭
            isSoftInput = isOpen

            // When the keyboard closes, a grid requested by showEmoji is revealed and the request
            // is cleared; when it opens, the grid always hides, so the two never share the space.
            if (!isSoftInput) {
                if (isEmoji) {
                    val emoji = findViewById<RecyclerView>(R.id.rv_emoji)
                    emoji.visibility = View.VISIBLE
                    isEmojiShow = true
                    isEmoji = false
                }
            } else { // 隐藏emoji
                hideEmoji()
            }
        }
    }

    /**
     * 隐藏发送聊天消息的布局
     */
    fun hideChatLayout() {
        // No-op unless isChat is set; it makes ll_send_chat_layout visible and stops the input
        // from taking focus on touch.
        if (isChat) {
            var animation = AlphaAnimation(0f, 1f)
            animation.duration = 300
            findViewById<ChatEditText>(R.id.et_chat_input).setFocusableInTouchMode(false)
            findViewById<ChatEditText>(R.id.et_chat_input).clearFocus()
            findViewById<LinearLayout>(R.id.ll_send_chat_layout).visibility = View.VISIBLE
            isChat = false
        }
    }


    /**
     * 显示emoji
     */
    fun showEmoji() {
        // With the keyboard up the grid can't show yet, so the request is recorded and the
        // keyboard is hidden, and the listener shows the grid; with it down the grid shows at
        // once. The icon switches to its close state in both cases.
        if (isSoftInput) {
            isEmoji = true
            findViewById<ChatEditText>(R.id.et_chat_input).clearFocus()
            if (mImm != null)
                mImm?.hideSoftInputFromWindow(findViewById<ChatEditText>(R.id.et_chat_input).windowToken, 0)
        } else {
            findViewById<RecyclerView>(R.id.rv_emoji).visibility = View.VISIBLE
            isEmojiShow = true
        }
        findViewById<ImageView>(R.id.iv_choice_emoji).setImageResource(R.mipmap.news_detail_comment_emoji_close)
    }


    /**
     * 隐藏emoji
     */
    fun hideEmoji() {
        // Does nothing when the grid isn't shown, so repeated calls from the listener or
        // hideKeyboard change nothing.
        if (isEmojiShow) {
            val emoji = findViewById<RecyclerView>(R.id.rv_emoji)
            emoji.visibility = View.GONE
            isEmojiShow = false
            findViewById<ImageView>(R.id.iv_choice_emoji).setImageResource(R.mipmap.news_detail_comment_emoji)
        }
    }

    private fun clearChatInput() {
        // Empties the input and then closes both the grid and the keyboard.
        findViewById<ChatEditText>(R.id.et_chat_input).setText("")
        hideKeyboard()
    }

    private fun hideKeyboard() {
        hideEmoji()
        if (mImm != null)
            mImm?.hideSoftInputFromWindow(findViewById<ChatEditText>(R.id.et_chat_input).windowToken, 0)
    }

    /**
     * Back calls dismiss directly, so cancel and its clearOldState step don't run on this path.
     */
    override fun onBackPressed() {
        dismiss()
    }

    override fun show() {
        super.show()
    }

    /**
     * A cancel, such as a tap outside the dialog, hides the grid and restores the icon before the
     * standard cancel.
     */
    override fun cancel() {
        clearOldState()
        super.cancel()
    }

    private fun clearOldState() {
        val emoji = findViewById<RecyclerView>(R.id.rv_emoji)
        emoji.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_choice_emoji).setImageResource(R.mipmap.news_detail_comment_emoji)
    }

}
