/*
 * Shows the teacher results of a search as a paged two-column grid and reloads it when a new
 * keyword is posted. The keyword and page index come from the arguments written by
 * SearchResultFragment. onViewCreated opens the SearchEvent subscription, builds the adapter and
 * sends the first request, and onDestroyView disposes the subscription. getBookResultData fetches
 * one signed page of ten items, replacing the grid on page 1 and appending on later pages.
 * onLoadMoreRequested uses the size of the last page to decide whether to ask for the next one,
 * and mPage is the state these paths share.
 */
package com.ixneren.dxkt.modules.search.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView
import com.ixneren.dxkt.modules.search.adapter.SearchTeacherAdapter
import com.ixneren.dxkt.modules.search.bean.SearchTeacherResultBean
import com.ixneren.dxkt.modules.search.event.SearchEvent
import com.ixneren.dxkt.modules.teacher.ui.TeacherDetailActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valtarix.ixneren.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_search_result_content.*

/**
 * 描述:搜索结果--老师Tab页
 */
class SearchTeacherResultFragment : BaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    // 搜索返回的数据集合
    private val mTeacherResultList = mutableListOf<JsonObject>()
    // 搜索结果列表适配器
    private var mTeacherResultAdapter: SearchTeacherAdapter? = null
    // JsonObject to Bean 类
    private val mGson = Gson()
    // 搜索关键字
    private var keyWord = ""
    // 加载页数
    private var mPage = 1
    // 当前Fragment位置
    private var fragmentPosition = -1
    // 当前页面数据数量，低于10的话隐藏加载更多
    private var mCurrentCount = 0
    private var subscribeRx: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyWord = arguments?.getString(SearchResultFragment.KEYWORD) ?: ""
        // -1 is kept only when arguments are null; a Bundle without the key makes getInt return 0.
        fragmentPosition = arguments?.getInt(SearchResultFragment.FRAGMENT_POS) ?: -1
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 便于根据页面Pos对应tab和content
        val rootView = inflater.inflate(R.layout.fragment_search_result_content, container, false)
        rootView.tag = fragmentPosition
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is opened before initView, and its handler reaches the adapter only
        // through ?. calls, so it tolerates running before the adapter exists.
        initRxBus()
        initView()
        initData()
    }

    private fun initRxBus() {
        subscribeRx = RxBus.getDefault()
                .toObservable(SearchEvent::class.java)
                .doOnNext {
                    keyWord = it.keyWords
                    // The adapter keeps its own mKeyword, so it is updated together with keyWord.
                    mTeacherResultAdapter?.mKeyword = keyWord
                    // Resetting to page 1 makes the response replace the grid instead of
                    // appending. For example, after paging to 3, a new keyword requests page 1 and
                    // swaps out the contents.
                    mPage = 1
                    getBookResultData()
                }
                .subscribe()
    }


    private fun initView() {
        rv_result_content.setBackgroundColor(UIUtils.getColor(R.color.color_F2F5F7))
        mTeacherResultAdapter = SearchTeacherAdapter(activity as BaseActivity, R.layout.item_search_teacher_layout, mTeacherResultList)
        mTeacherResultAdapter?.mKeyword = keyWord
        mTeacherResultAdapter?.setEnableLoadMore(true)
        mTeacherResultAdapter?.emptyView = UIUtils.inflate(R.layout.data_empty_layout)
        mTeacherResultAdapter?.setLoadMoreView(RecycleviewCustomLoadMoreView())
        mTeacherResultAdapter?.setOnLoadMoreListener(this, rv_result_content)            //加载更多
        // Two columns per row.
        rv_result_content.layoutManager = GridLayoutManager(activity, 2)
        rv_result_content.adapter = mTeacherResultAdapter
        // Items are raw JsonObject values, converted to SearchTeacherResultBean on click only to
        // read the id; a non-numeric id makes parseInt throw NumberFormatException.
        mTeacherResultAdapter?.setOnItemClickListener { adapter, _, position ->
            val bean = mGson.fromJson(adapter.getItem(position) as JsonObject, SearchTeacherResultBean::class.java)
            //进入讲师详情页面
            TeacherDetailActivity.start(activity as BaseActivity, Integer.parseInt(bean.id))
        }
    }

    override fun lazyLoad() {
    }

    private fun initData() {
        getBookResultData()
    }

    // 请求师资搜索接口
    private fun getBookResultData() {
        val params = HashMap<String, String>()
        val timeStamp = System.currentTimeMillis().toString()
        params["keyword"] = keyWord
        params["type"] = "4"
        params["page"] = mPage.toString()
        // Page size 10 is the same threshold onLoadMoreRequested compares mCurrentCount against,
        // so changing one needs changing the other.
        params["pagesize"] = "10"
        // The sign is computed from the four params above and timeStamp. hash and time are added
        // only afterwards, and time carries the same string used for signing.
        val hash = EncryptUtils.generateSign(params, timeStamp, "YOUR_SIGN_KEY")
        params["hash"] = hash
        params["time"] = timeStamp
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // the adapter is changed.
        RetrofitSingleton.getInstance().sApiService.getSearchResultData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (bean.status) {
                        // A present list replaces the grid on page 1 (first load or new keyword)
                        // and is appended on later pages.
                        if (bean.data != null && bean.data.data != null) {
                            if (mPage == 1) {
                                mTeacherResultAdapter?.replaceData(bean.data.data)
                            } else {
                                mTeacherResultAdapter?.addData(bean.data.data)
                            }
                            // 关闭加载更多
                            mTeacherResultAdapter?.loadMoreComplete()
                            // 记录本次返回的数据数量
                            mCurrentCount = bean.data.data.size
                        } else {
                            // A successful response without a list ends paging: the grid is
                            // emptied on page 1, and mCurrentCount 0 makes the next load-more
                            // request stop at once.
                            if (mPage == 1) {
                                mTeacherResultAdapter?.replaceData(mutableListOf())
                            }
                            mCurrentCount = 0
                            // 加载结束，展示没有更多数据
                            mTeacherResultAdapter?.loadMoreEnd(false)
                        }
                    } else {
                        // Rolling the page back makes the next load-more retry the same page. A
                        // failure on page 3 sets mPage to 2, and onLoadMoreRequested raises it to
                        // 3 again; page 1 never drops below 1.
                        if (mPage > 1) mPage--
                        mTeacherResultAdapter?.loadMoreFail()
                    }
                }, {
                    // Network or parse errors take the same rollback as a false status.
                    if (mPage > 1) mPage--
                    mTeacherResultAdapter?.loadMoreFail()
                })
    }

    override fun onLoadMoreRequested() {
        // After a one-second delay, the size of the last page decides the next step. Fewer than 10
        // items, such as 7, ends loading. Exactly 10 advances mPage, for example from 1 to 2, and
        // requests that page. The ?. call skips the post when the view reference is null.
        rv_result_content?.postDelayed({
            if (mCurrentCount < 10) {
                // 没有更多了
                mTeacherResultAdapter?.loadMoreEnd(false)
            } else {
                // 加载下一页
                mPage++
                getBookResultData()
            }
        }, 1000)
    }

    override fun onDestroyView() {
        // Disposed with the view because onViewCreated subscribes again each time the view is
        // created.
        subscribeRx?.dispose()
        super.onDestroyView()
    }
}
