/*
 * Lets the user type a text message, optionally with emoji, and sends it to the RongCloud chat
 * room whose id is passed to the constructor. onCreate anchors the window at the bottom and opens
 * the keyboard. initView wires the emoji grid, the length cap and the buttons, and registers a
 * keyboard-state watcher on the host activity's content view. The flags isSoftInput, isEmoji and
 * isEmojiShow swap between the keyboard and the emoji grid so that the grid appears only after the
 * keyboard reports hidden. On a successful send, the sent message goes to the supplied Handler
 * with what = 3, and then the dialog closes and the input is cleared.
 */
package com.ixneren.dxkt.modules.live.ui

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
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
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.utils.EmojiUtils
import com.valtarix.ixneren.R

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.TextMessage

class RongYunChatSendDialog(activity:BaseActivity,chatRoomId:String,handler:Handler ) : Dialog(activity),View.OnClickListener {
    /**
     * Holds the last keyboard state reported by SoftKeyBoardState.
     */
    private var isSoftInput: Boolean = false
    /**
     * Marks a pending request to show the emoji grid once the keyboard has finished hiding.
     */
    private var isEmoji: Boolean = false
    private var mImm: InputMethodManager? = null
    private var mSoftKeyBoardState: SoftKeyBoardState? = null
    /**
     * Tracks whether the emoji grid is currently visible; hideEmoji does nothing while this is
     * false.
     */
    private var isEmojiShow: Boolean = false
    private val emojiUtils = EmojiUtils()
    private var isChat = false
    /**
     * The character cap is enforced in two places: the emoji click check and the trimming in
     * afterTextChanged.
     */
    private val maxInput = 300

    private val chatRoomId = chatRoomId
    val activity = activity
    val handler = handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cc_chat_send_message)
        val window = window
        window.setWindowAnimations(R.style.BottomDialog_Animation)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // A transparent background and zero padding let the layout span the bottom edge without
        // the default dialog frame.
        window.decorView.setBackgroundColor(UIUtils.getColor(R.color.color_transparent))
        window.decorView.setPadding(0, 0, 0, 0)

        window.attributes = lp
        emojiUtils.initEmojiRes()
        mImm = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Requests the keyboard as soon as the dialog window opens, so typing can begin at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        initView()
    }

    private fun initView() {
        val adapter = EmojiAdapter(context)
        adapter.bindData(EmojiUtil.imgs)
        val emoGridview = this.findViewById<View>(R.id.id_push_emoji_grid) as GridView
        emoGridview.adapter = adapter

        val emojiGrid = this.findViewById<GridView>(R.id.id_push_emoji_grid)
        emojiGrid.onItemClickListener = object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (null == findViewById<EditText>(R.id.et_chat_input)) {
                    return
                }

                // Each emoji insert is budgeted as 8 characters. With 293 characters typed, 293 +
                // 8 = 301 exceeds 300, so the emoji is refused. The last cell skips this check, so
                // deleting always works.
                if (position != EmojiUtil.imgs.size - 1 && findViewById<EditText>(R.id.et_chat_input).getText().length + 8 > maxInput) {
                    ToastUtil.showShort("字符数超过300字")
                    return
                }
                // The last entry of EmojiUtil.imgs acts as the delete key instead of an emoji.
                if (position == EmojiUtil.imgs.size - 1) {//"删除"按钮
                    EmojiUtil.deleteInputOne(findViewById<EditText>(R.id.et_chat_input))
                } else {//正常按钮
                    EmojiUtil.addEmoji(getContext(), findViewById<EditText>(R.id.et_chat_input), position)
                }


            }
        }
        // Touching the input closes the emoji grid; returning false lets the EditText still take
        // the touch and focus.
        findViewById<EditText>(R.id.et_chat_input).setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                hideEmoji()
                return false
            }
        })

        findViewById<EditText>(R.id.et_chat_input).addTextChangedListener(object : TextWatcher{
            // Text longer than 300 characters, for example after a paste, is cut back to its first
            // 300 and the cursor moves to the end. setText fires this watcher again, but the
            // length is then exactly 300, so it stops there.
            override fun afterTextChanged(s: Editable) {
                val str = findViewById<EditText>(R.id.et_chat_input).text.toString()
                if (str.length > maxInput) {
                    Toast.makeText(
                        getContext(),
                        "字数超过" + maxInput + "字",
                        Toast.LENGTH_SHORT
                    ).show()
                    findViewById<EditText>(R.id.et_chat_input).setText(str.substring(0, maxInput))
                    findViewById<EditText>(R.id.et_chat_input)
                        .setSelection(maxInput)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })


        findViewById<ImageView>(R.id.iv_choice_emoji).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_send).setOnClickListener(this)


        onSoftInputChange()
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                // When the grid is open, the icon closes it, puts the cursor at the end of the
                // input and toggles the keyboard back on; otherwise it opens the grid.
                R.id.iv_choice_emoji ->
                    if (isEmojiShow) {
                        hideEmoji()
                        findViewById<EditText>(R.id.et_chat_input).requestFocus()
                        findViewById<EditText>(R.id.et_chat_input).setSelection(findViewById<EditText>(R.id.et_chat_input).getEditableText().length)


                        if (mImm != null) {
                            mImm!!.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)//弹出键盘
                        }
                    } else {
                        showEmoji()
                    }

                // Only an empty input is refused, so text made of spaces is still sent.
                R.id.tv_send -> if (findViewById<EditText>(R.id.et_chat_input).getText().length > 0) {
                    sendChatMessage()
                } else {
                    ToastUtil.showShort("发送内容不能为空")
                }
            }
        }
    }


    /**
     * Keyboard changes are detected on the activity's content view, not the dialog's. When the
     * keyboard hides with a grid request pending, the grid is shown and the request cleared; when
     * the keyboard appears, the grid is hidden, so the two never share the bottom area.
     */
    private fun onSoftInputChange() {
        val rootView = activity
                .getWindow()
                .getDecorView()
                .findViewById<View>(android.R.id.content) as View
        mSoftKeyBoardState = SoftKeyBoardState(rootView, false)
        mSoftKeyBoardState!!
            .setOnSoftKeyBoardStateChangeListener(object : SoftKeyBoardState.OnSoftKeyBoardStateChangeListener {
                override fun onChange(isShowSoftInput: Boolean) {
                    isSoftInput = isShowSoftInput
                    if (!isSoftInput) {
                        if (isEmoji) {
                            val vv = findViewById<GridView>(R.id.id_push_emoji_grid)
                            vv.setVisibility(View.VISIBLE)
                            isEmojiShow = true
                            isEmoji = false
                        }
                    } else {

                        hideEmoji()
                    }
                }
            })
    }

    /**
     * Acts only while isChat is set: it takes focus away from the input, makes the send layout
     * visible and clears the flag.
     */
    fun hideChatLayout() {
        if (isChat) {
            val animation = AlphaAnimation(0.0f, 1.0f)
            animation.setDuration(300)
            findViewById<EditText>(R.id.et_chat_input).isFocusableInTouchMode = false
            findViewById<EditText>(R.id.et_chat_input).clearFocus()
            findViewById<LinearLayout>(R.id.ll_send_chat_layout).visibility = View.VISIBLE
            isChat = false
        }
    }

    /**
     * If the keyboard is up, this only records the request and hides the keyboard; the keyboard
     * listener reveals the grid once the keyboard is gone. Otherwise the grid is shown at once.
     * Either way, the icon switches to its close image.
     */
    fun showEmoji() {

        if (isSoftInput) {
            isEmoji = true
            findViewById<EditText>(R.id.et_chat_input).clearFocus()
            if (mImm != null) {
                mImm!!.hideSoftInputFromWindow(
                    findViewById<View>(R.id.et_chat_input).getWindowToken(),
                    0
                )
            }
        } else {
            val vv = findViewById<GridView>(R.id.id_push_emoji_grid)
            vv.setVisibility(View.VISIBLE)
            isEmojiShow = true
        }
        findViewById<ImageView>(R.id.iv_choice_emoji).setImageResource(R.mipmap.news_detail_comment_emoji_close)
    }
    fun hideEmoji(){
        if (isEmojiShow){
            val gridView = findViewById<GridView>(R.id.id_push_emoji_grid)
            gridView.visibility = View.GONE
            isEmojiShow = false
            val iv_choice_emoji=findViewById<ImageView>(R.id.iv_choice_emoji)
            iv_choice_emoji .setImageResource(R.mipmap.news_detail_comment_emoji)
        }

    }

    private fun clearChatInput() {
        findViewById<EditText>(R.id.et_chat_input).setText("")
        hideKeyboard()
    }

    /**
     * Closes the emoji grid as well, so neither input panel stays open.
     */
    private fun hideKeyboard() {
        hideEmoji()

        if (mImm != null) {
            mImm!!.hideSoftInputFromWindow(findViewById<View>(R.id.et_chat_input).getWindowToken(), 0)
        }
    }



    /**
     * Back dismisses the dialog directly.
     */
    override fun onBackPressed() {
        dismiss()
    }

    /**
     * Builds a TextMessage from the input, attaches sender info (uid, name and avatar URI) from
     * the stored user, and addresses it to chatRoomId as a CHATROOM conversation.
     */
    private fun sendChatMessage() {
        val conversationType = Conversation.ConversationType.CHATROOM
        val targetId = chatRoomId

        val textMessage = TextMessage.obtain(findViewById<EditText>(R.id.et_chat_input).text.toString())
        textMessage.userInfo=
            UserInfo(SharedPreferenceUtil.getInstance().getUser().uidString, SharedPreferenceUtil
            .getInstance().getUser().uname, Uri.parse(SharedPreferenceUtil.getInstance().getUser().headimg))
        val message = Message.obtain(targetId, conversationType, textMessage)

        // The two nulls are the push content and push data arguments of sendMessage.
        RongIMClient.getInstance().sendMessage(message, null, null, object : IRongCallback.ISendMessageCallback{
            override fun onAttached(msg: Message?) {

            }

            override fun onSuccess(msg: Message?) {
                // The receiving Handler tells this result apart by what = 3, and obj carries the
                // sent Message.
                val msgSucc = android.os.Message()
                msgSucc.what = 3
                msgSucc.obj = msg
                handler.sendMessage(msgSucc)

                // The dialog closes and the input is cleared only after success, so a failed
                // message stays in the box.
                dismiss()
                clearChatInput()
            }

            override fun onError(msg: Message?, errorCode: RongIMClient.ErrorCode?) {
                // The failure toast includes the RongIMClient error code; the input is kept.
                ToastUtil.showShort("消息未发送成功$errorCode")
            }
        })
    }
    override fun show() {
        super.show()
    }
}
