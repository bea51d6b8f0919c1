/*
 * Shows a two-column grid of books for the category id passed in the fragment arguments, loaded
 * once when the view is created. onCreate reads the category id and page position, onViewCreated
 * builds the adapter over mBookList and then sends the request, and a successful response replaces
 * the adapter's items on the main thread. Tapping a book opens the course detail screen with the
 * book id and logs the tap to two analytics trackers, including the title, user id and the price
 * getPrice picks at that moment.
 */
package com.ixneren.dxkt.modules.book.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.book.adapter.BookListAdapter
import com.ixneren.dxkt.modules.book.bean.BookBean
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import org.piwik.sdk.extra.TrackHelper

/**
 * 图书列表的fragment
 * */
class BookListFragment : BaseFragment() {

    private var mBookListAdapter: BookListAdapter? = null
    private var mListId: String? = null
    private var mFragmentPosition = -1
    /**
     * Backing list handed to the adapter; it starts empty and is filled only through replaceData.
     */
    private val mBookList: MutableList<BookBean.Data> = mutableListOf()

    companion object {
        const val LIST_ID = "list_id"
        const val FRAGMENT_POS = "fragment_pos"
    }

    override fun lazyLoad() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mListId = arguments?.getString(LIST_ID)
        // When arguments exist but lack the key, getInt returns 0, not -1; -1 is kept only when
        // there are no arguments at all.
        mFragmentPosition = arguments?.getInt(FRAGMENT_POS) ?: -1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_book_list, container, false)
        view.tag = mFragmentPosition
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initView runs first so the adapter already exists when the response reaches replaceData.
        ininData()
    }

    private fun initView() {
        mBookListAdapter = BookListAdapter(R.layout.item_book_list_layout, mBookList)
        view!!.findViewById<RecyclerView>(R.id.rv_book_list).layoutManager = GridLayoutManager(activity, 2)
        view!!.findViewById<RecyclerView>(R.id.rv_book_list).adapter = mBookListAdapter
        mBookListAdapter?.setOnItemClickListener { adapter, _, i ->
            val item = adapter.getItem(i)
            // Items that are not BookBean.Data are ignored, so the click does nothing for them.
            if (item is BookBean.Data) {
                val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                intent.putExtra("vid", item.id)
                intent.putExtra("type", 1)
                startActivity(intent)
                val map: MutableMap<String, String> = mutableMapOf()
                val content = "{\"title\":\"${item.video_title}\",\"type\":\"book\",\"userid\":\"${SharedPreferenceUtil.getInstance().user.getUidString()}\",\"price\":\"${item.getPrice()}\"}"
                map["content"] = content
                MobclickAgent.onEvent(activity, "home_selected_customized", map)
                TrackHelper.track().impression("首页-精选-为你定制").piece(content).with(MyApplication.getInstance().tracker)
            }
        }
    }

    private fun ininData() {
        getBookListData()
    }

    private fun getBookListData() {
        val param = HashMap<String, String?>()

        val timestamp = System.currentTimeMillis().toString()
        param["top"] = "0"
        param["categoryid"] = mListId
        // The sign covers only top and categoryid, because hash and time are put into the map
        // after generateSign runs; the same timestamp is passed to it and then sent as time.
        param["hash"] = EncryptUtils.generateSign(param, timestamp, "YOUR_SIGN_KEY")
        param["time"] = timestamp

        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the adapter may be touched.
        RetrofitSingleton.getInstance().sApiService
                .getBookData(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // A failed status or null data leaves the current list as it is, and so
                    // does a failed request.
                    if (it.status && it.data != null)
                        mBookListAdapter?.replaceData(it.data)
                }, Consumer<Throwable> {
                    it.printStackTrace()
                })
    }

    /**
     * Gives t_price while a time limit is active: is_tlimit is 1 and the current time in seconds
     * lies strictly between starttime and endtime, which must parse as Long. Otherwise t_price is
     * used when v_price is "0", else v_price. Example: starttime 100, endtime 200, now 150 gives
     * t_price; now 250 with v_price "30" gives "30".
     */
    private fun BookBean.Data.getPrice() =
            if (this.is_tlimit == 1 && this.starttime.toLong() < System.currentTimeMillis() / 1000 && this.endtime.toLong() > System.currentTimeMillis() / 1000) {
                t_price
            } else if (v_price == "0") {
                t_price
            } else {
                v_price
            }

}
