/*
 * Shows a paged list of messages of one type, taken from the MSG_TYPE and LIST_TITLE extras. Each
 * page of 10 is fetched with a signed request and appended to the adapter. Type 5 items become
 * view type 2, which opens a course video on tap; all other types become view type 1. mPage tracks
 * the page to request and mCurrentCount the size of the last page. onLoadMoreRequested uses both
 * to decide between fetching the next page and ending the list.
 */
package com.ixneren.dxkt.modules.messagecenter.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView
import com.ixneren.dxkt.compont.appjump.GoToPlayPage
import com.ixneren.dxkt.modules.messagecenter.adaper.MessageListAdapter
import com.ixneren.dxkt.modules.messagecenter.bean.MessageListBean
import com.ixneren.dxkt.modules.messagecenter.bean.MessageListMultiItemEntity
import com.ixneren.dxkt.utils.FastClickUtils
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_message_list.*

class MessageListActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener, GoToPlayPage {
    // These are the defaults when the extras are missing; a type of -1 is sent as typeid "-1".
    private var mListTitle = "消息中心"
    private var mMessageType = -1
    private val mMessageList = mutableListOf<MessageListMultiItemEntity>()
    // Size of the last page received; it stays 0 until the first successful response.
    private var mCurrentCount = 0
    private var mPage = 1
    private var mDisposable: Disposable? = null

    companion object {
        const val MSG_TYPE = "msg_type"
        const val LIST_TITLE = "list_title"
    }

    // Nullable because the adapter is only built in initView, after the layout is set.
    private var mMessageListAdapter: MessageListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_list)
        mListTitle = intent.getStringExtra(LIST_TITLE) ?: "消息中心"
        mMessageType = intent.getIntExtra(MSG_TYPE, -1)
        initTitleCenterToolbar(mListTitle)
        initView()
        initData()


    }

    private fun initView() {
        mMessageListAdapter = MessageListAdapter(this, mMessageList)
        mMessageListAdapter?.run {
            setEmptyView(UIUtils.inflate(R.layout.message_list_empty_layout))
            setEnableLoadMore(true)
            setLoadMoreView(RecycleviewCustomLoadMoreView())
            // Binding to rv_message_list makes the adapter call onLoadMoreRequested when the list
            // is scrolled to its end.
            setOnLoadMoreListener(this@MessageListActivity, rv_message_list)
        }
        rv_message_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_message_list.adapter = mMessageListAdapter
        mMessageListAdapter?.setOnItemClickListener { adapter, _, position ->
            val messageItem = adapter.getItem(position) as MessageListMultiItemEntity
            // Only view type 2 items respond to taps, and FastClickUtils drops rapid repeat taps
            // so the player does not open twice.
            when (adapter.getItemViewType(position)) {
                2 -> {
                    if (messageItem.data is MessageListBean.Data && !FastClickUtils.isFastClick()) {
                        var mData = messageItem.data as MessageListBean.Data
                        toPlayVideo(this@MessageListActivity, mData.course_id, true)
                    }
                }
            }
        }
    }


    private fun initData() {
        getMessageListData()
    }

    private fun getMessageListData() {
        val parames = hashMapOf<String, String>()
        val timestamp = System.currentTimeMillis().toString()
        parames["typeid"] = mMessageType.toString()
        parames["page"] = mPage.toString()
        parames["pagesize"] = "10"
        parames["hash"] = EncryptUtils.generateSign(parames, timestamp, "VIP_SALT_PLACEHOLDER")
        parames["time"] = timestamp
        mDisposable = RetrofitSingleton.getInstance().sApiService.getMessageList(parames).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.status) {
                // If data is null, mCurrentCount becomes 0, so the next load-more request ends the
                // list.
                mCurrentCount = it.data?.run {
                    forEach { data ->
                        when {
                            // With type 5, every item is added with view type 2, for example; any
                            // other type gives view type 1.
                            mMessageType == 5 -> {
                                mMessageListAdapter?.addData(MessageListMultiItemEntity(2, data))

                            }
                            else -> {
                                mMessageListAdapter?.addData(MessageListMultiItemEntity(1, data))

                            }
                        }

                    }
                    size
                } ?: 0
                mMessageListAdapter?.loadMoreComplete()
            } else {
                if (mPage > 1) mPage--
                mMessageListAdapter?.loadMoreFail()
            }

        }, {
            if (mPage > 1) mPage--
            mMessageListAdapter?.loadMoreFail()
        })
    }

    override fun onDestroy() {
        mDisposable?.dispose()
        super.onDestroy()
    }

    override fun onLoadMoreRequested() {
        rv_message_list.postDelayed({
            // After a 1000 ms delay, a page shorter than pagesize ends loading. For example, 7
            // items calls loadMoreEnd(false), while exactly 10 moves to page 2 and fetches again.
            if (mCurrentCount < 10) {
                mMessageListAdapter?.loadMoreEnd(false)
            } else {
                // mPage is increased before the call because getMessageListData reads it to build
                // the page parameter.
                mPage++
                getMessageListData()

            }
        }, 1000)

    }
}
