/*
 * A FrameLayout that inflates a chat layout and shows ChatEntity messages in a vertical
 * RecyclerView through ChatListAdapter. New messages arrive through updateChatList. It jumps to
 * the newest one only while a scroll listener reports the list as idle, so a user reading older
 * messages is not pulled away. Tapping an item of type 1 opens its msg in a PhotoViewDialog. Every
 * constructor runs initView, so the list and adapter exist before the first update.
 */
package com.ixneren.dxkt.compont.xbk.chat

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.view.PhotoViewDialog
import com.ixneren.dxkt.compont.xbk.chat.adapter.ChatListAdapter
import com.ixneren.dxkt.compont.xbk.model.ChatEntity
import com.valtarix.ixneren.R

class ChatListView : FrameLayout {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private val TAG = "ChatView"

    private var mChatRecyclerView: RecyclerView? = null

    private var mChatListAdapter: ChatListAdapter? = null

    private var mIsStateIDLE = true

    /**
     * Handed to the adapter as its data list, so it holds the messages added through addData.
     */
    private val mChatEntities = ArrayList<ChatEntity>()

    // True while the user is scrolling the list; suppresses auto-scroll on new messages
    private var mIsScroll = false

    private fun initView(context: Context) {
        // With attachToRoot true, inflate returns this view, so the lookup below searches the
        // inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.xbk_chat_layout, this, true)
        mChatRecyclerView = view.findViewById(R.id.rv_chat_list)

        mChatListAdapter = ChatListAdapter(R.layout.item_xbk_chat_content, mChatEntities)
        // Shown in place of rows while there are no messages.
        mChatListAdapter?.setEmptyView(UIUtils.inflate(R.layout.xbk_chat_list_empty_layout))
        mChatRecyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mChatRecyclerView?.adapter = mChatListAdapter
        mChatRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // DRAGGING and SETTLING both count as scrolling, and only IDLE clears the flag, so a
            // fling blocks auto-scroll until it stops.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsScroll = false
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mIsScroll = true
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    mIsScroll = true
                }
            }
        })

        mChatListAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item is ChatEntity) {
                // Only type 1 opens the viewer, although the adapter draws every non-zero type as
                // an image loaded from msg.
                if (item.type == 1) {
                    PhotoViewDialog(context, item.msg).show()
                }
            }

        }
    }

    /**
     * The message is appended first and the new itemCount is read afterwards, so count - 1 is the
     * newest row. For example, three earlier messages give a count of 4 and a scroll to position
     * 3. The count > 0 check keeps the target from becoming -1 when the adapter is null.
     */
    fun updateChatList(chatEntity: ChatEntity) {
        mChatListAdapter?.addData(chatEntity)
        val count = mChatListAdapter?.itemCount ?: 0
        if (!mIsScroll && count > 0) {
            mChatRecyclerView?.smoothScrollToPosition(count - 1)
        }



    }
}
