/*
 * Bottom-anchored input sheet for sending a danmu during a live session, with an emoji grid that
 * takes turns with the soft keyboard. The emoji icons and the insertion helper both come from the
 * util picked by emojiType, CC or ZSHD. Sending passes the typed text and mDanmuColor to
 * onEditDanmuText and then dismisses. dismiss resets the grid, the icon and the text, so the same
 * instance reopens in keyboard mode with an empty field.
 */
package com.ixneren.dxkt.modules.coursecenter.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ixneren.dxkt.common.utils.SoftKeyboardStateHelper
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.compont.danmu.DanmuController
import com.ixneren.dxkt.compont.danmu.OnEditDanmuText
import com.ixneren.dxkt.compont.danmu.utils.CCEmojiUtil
import com.ixneren.dxkt.compont.danmu.utils.ZSEmojiUtil
import com.ixneren.dxkt.modules.coursecenter.adapter.DanmuEmojiChoiceAdapter
import com.valtarix.ixneren.R

class LiveSendDanmuDialog(
    private val activity: Activity,
    private val emojiType: DanmuController.DanmuEmojiType,
    private val onEditDanmuText: OnEditDanmuText) : Dialog(activity) {

    /**
     * Passed unchanged with every send; nothing in this class changes it.
     */
    private var mDanmuColor = "0xffffff"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_live_send_danmu)
        window.setWindowAnimations(R.style.BottomDialog_Animation)
        var layoutParams : WindowManager.LayoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.decorView.setBackgroundColor(UIUtils.getColor(R.color.transparent))
        window.decorView.setPadding(0,0,0,0)
        window.setAttributes(layoutParams)
        // Asks for the keyboard whenever the window gains input focus, so the dialog opens ready
        // for typing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        initView()
    }

    private fun initView() {
        val rootview = activity.window.decorView
        // The helper watches the host activity's root view, not the dialog's own, to detect when
        // the keyboard opens.
        val softKeyboardStateHelper = SoftKeyboardStateHelper(rootview)

        val mIcons: List<Int>
        if (emojiType== DanmuController.DanmuEmojiType.CC){
            mIcons = CCEmojiUtil.imgs
        }else{
            mIcons = ZSEmojiUtil.imgs
        }
        val emojiChoiceAdapter:DanmuEmojiChoiceAdapter = DanmuEmojiChoiceAdapter(R.layout.item_danmu_emoji_choice_layout,mIcons)
        // Nine icons per row; the adapter position is the index handed to addEmoji below, so it
        // must follow the order that getImgs returns.
        findViewById<RecyclerView>(R.id.rv_emoji).layoutManager = GridLayoutManager(context,9)
        findViewById<RecyclerView>(R.id.rv_emoji).adapter = emojiChoiceAdapter
        emojiChoiceAdapter.setOnItemClickListener { adapter, view, position ->
            if (findViewById<EditText>(R.id.et_danmu) ==null){
                return@setOnItemClickListener
            }
            // Each type inserts through the same util that supplied its icons, so a grid position
            // maps to the emoji shown there.
            when(emojiType){
                DanmuController.DanmuEmojiType.CC ->CCEmojiUtil.addEmoji(context,findViewById<EditText>(R.id.et_danmu),position)
                DanmuController.DanmuEmojiType.ZSHD->ZSEmojiUtil.addEmoji(context,findViewById<EditText>(R.id.et_danmu),position)
            }
        }

        // The grid and the keyboard are kept mutually exclusive, so showing one hides the other.
        // The icon shows the mode a tap will switch to: the keyboard icon while the grid is up.
        findViewById<ImageView>(R.id.iv_emoji).setOnClickListener {
            if (findViewById<RecyclerView>(R.id.rv_emoji).visibility ==View.VISIBLE){
                findViewById<RecyclerView>(R.id.rv_emoji).visibility =View.GONE
                SystemUtils.showKeyboard(findViewById<EditText>(R.id.et_danmu))
                findViewById<ImageView>(R.id.iv_emoji).setImageResource(R.drawable.danmu_emoji_icon)
            }else{
                findViewById<RecyclerView>(R.id.rv_emoji).visibility =View.VISIBLE
                SystemUtils.hideKeyboard(findViewById<EditText>(R.id.et_danmu))
                findViewById<ImageView>(R.id.iv_emoji).setImageResource(R.drawable.danmu_keyboard_icon)
            }
        }

        findViewById<TextView>(R.id.tv_send_danmu).setOnClickListener {
            var danmuText = findViewById<EditText>(R.id.et_danmu)
            var danmu =danmuText.text.toString()
            // An empty field sends nothing and leaves the dialog open; a field holding only spaces
            // still counts as text and is sent.
            if (danmu.length > 0) {//使用Trim会去除空格
                // The callback runs before dismiss clears the field, so it receives the text as
                // typed.
                onEditDanmuText.getDanmuText(danmu, mDanmuColor)
                dismiss()
            }
        }

        softKeyboardStateHelper.addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            // If the keyboard appears while the grid is open, for example because the user tapped
            // the field, the grid is hidden and the icon is reset to match.
            override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
                if (findViewById<android.support.v7.widget.RecyclerView>(R.id.rv_emoji).visibility ==View.VISIBLE){
                    findViewById<android.support.v7.widget.RecyclerView>(R.id.rv_emoji).visibility =View.GONE
                    SystemUtils.showKeyboard(findViewById<EditText>(R.id.et_danmu))
                    findViewById<ImageView>(R.id.iv_emoji).setImageResource(R.drawable.danmu_emoji_icon)
                }
            }

            override fun onSoftKeyboardClosed() {
            }
        })

    }

    /**
     * This runs on back press or an outside touch as well as after sending. Every close therefore
     * returns the views to keyboard mode, with empty text and the keyboard hidden.
     */
    override fun dismiss() {
        if (findViewById<android.support.v7.widget.RecyclerView>(R.id.rv_emoji).visibility ==View.VISIBLE){
            findViewById<android.support.v7.widget.RecyclerView>(R.id.rv_emoji).visibility =View.GONE
            findViewById<ImageView>(R.id.iv_emoji).setImageResource(R.drawable.danmu_emoji_icon)
        }
        findViewById<EditText>(R.id.et_danmu).setText("")
        SystemUtils.hideKeyboard(findViewById<EditText>(R.id.et_danmu))
        super.dismiss()
    }
}
