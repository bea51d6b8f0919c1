/*
 * Loads paged search results of type "1" for a keyword from the search API and shows them in a
 * vertical list that loads more as the user scrolls up. The keyword starts from the fragment
 * arguments. Each SearchEvent on RxBus replaces it and reloads from page 1. getCourseResultData
 * stores the size of each returned page in mCurrentCount. onLoadMoreRequested then reads that
 * count to decide whether to end the list or increment mPage and fetch again. Tapping a result
 * opens CourseVideoCourseDetailActivity through the host activity, with a request code.
 */
package com.ixneren.dxkt.modules.search.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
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
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.ixneren.dxkt.modules.search.adapter.SearchCourseResultAdapter
import com.ixneren.dxkt.modules.search.bean.SearchCourseResultBean
import com.ixneren.dxkt.modules.search.event.SearchEvent
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_search_result_content.*

class SearchCourseResultFragment : BaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {
    // Stored as the root view's tag. It stays -1 only when the fragment has no arguments at all.
    private var fragmentPosition = -1
    private var keyWord = ""
    private var mCourseResultAdapter: SearchCourseResultAdapter? = null
    // 1-based page number sent with each request. It is reset to 1 by a search event and
    // decremented after a failed later page.
    private var mPage = 1
    // Size of the last successful page, compared with the page size of 10 to detect the final
    // page.
    private var mCurrentCount = 0
    // List the adapter is built on. It holds raw JSON objects until one is clicked.
    private val mCourseResultList = ArrayList<JsonObject>()
    private val mGson = Gson()
    private var subscribeRx: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyWord = arguments?.getString("keyword")?:""
        // A missing "fragment_position" key yields 0 from getInt. The -1 fallback covers only null
        // arguments.
        fragmentPosition = arguments?.getInt("fragment_position")?:-1
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_result_content,container,false).apply {
            this.tag = fragmentPosition
        }
    }

    override fun lazyLoad() {

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView builds the adapter before initData starts the first fetch that fills it.
        initRxBus()
        initView()
        initData()
    }

    private fun initRxBus(){
        // Side effects run in doOnNext, and subscribe() has no error handler. Each event updates
        // keyWord and the adapter's mKeyword and restarts at page 1, so the result replaces the
        // list.
        subscribeRx = RxBus.getDefault().toObservable(SearchEvent::class.java)//搜索事件
                .doOnNext {
                    keyWord = it.keyWords
                    mCourseResultAdapter?.mKeyword = keyWord
                    mPage = 1
                    getCourseResultData()
                }.subscribe()
    }

    private fun initView(){
        rv_result_content.setBackgroundColor(UIUtils.getColor(R.color.color_F2F5F7))
        mCourseResultAdapter = SearchCourseResultAdapter(activity as BaseActivity, R.layout.item_search_course_layout, mCourseResultList)
        mCourseResultAdapter?.mKeyword = keyWord
        mCourseResultAdapter?.setEnableLoadMore(true)
        mCourseResultAdapter?.setEmptyView(UIUtils.inflate(R.layout.data_empty_layout))
        mCourseResultAdapter?.setLoadMoreView(RecycleviewCustomLoadMoreView())
        // Registers this fragment as the load-more listener for this recycler.
        mCourseResultAdapter?.setOnLoadMoreListener(this, rv_result_content)
        rv_result_content.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv_result_content.adapter = mCourseResultAdapter
        // The clicked JsonObject is parsed into SearchCourseResultBean only to read its id, which
        // is sent as "vid" with type 1.
        mCourseResultAdapter?.setOnItemClickListener { adapter, _, i ->
            val bean = mGson.fromJson(adapter.getItem(i) as JsonObject, SearchCourseResultBean::class.java)
            val mIntent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
            mIntent.putExtra("vid", bean.id)
            mIntent.putExtra("type",1)
            // This calls startActivityForResult on the host activity, so the result with request
            // code 116 goes to the activity's onActivityResult, not to this fragment's.
            activity?.startActivityForResult(mIntent,116)
        }
    }

    private fun initData(){
        getCourseResultData()
    }

    /**
     * 获取课程搜索结果
     */
    private fun getCourseResultData() {
        // The four query fields are signed together with the time. "time" is added to the map only
        // after the hash, so it is sent but not inside the signed map. Example: the first page for
        // "art" signs {keyword=art, type=1, page=1, pagesize=10}.
        val param = HashMap<String,String>()
        val time = System.currentTimeMillis().toString()
        param["keyword"] = keyWord
        param["type"] = "1"
        param["page"] = mPage.toString()
        param["pagesize"] = "10"
        param["hash"] = EncryptUtils.generateSign(param,time,"YOUR_SIGN_KEY")
        param["time"] = time
        // The request is subscribed on the io scheduler and observed on the main thread, so the
        // adapter updates happen on the UI thread.
        RetrofitSingleton.getInstance().getsApiService().getSearchResultData(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (bean.status){
                        if(bean.data?.data  != null){
                            // Page 1 replaces the list, so a new keyword never mixes with old
                            // results; later pages are appended.
                            if (mPage == 1){
                                mCourseResultAdapter?.replaceData(bean.data!!.data!!)
                            }else{
                                mCourseResultAdapter?.addData(bean.data!!.data!!)
                            }
                            mCourseResultAdapter?.loadMoreComplete()
                            mCurrentCount = bean.data!!.data!!.size
                        }else{//没有数据返回
                            // With no data on page 1, the list is cleared and the empty view
                            // appears. On later pages, earlier results are kept.
                            if (mPage == 1){
                                mCourseResultAdapter?.replaceData(ArrayList<JsonObject>())
                            }
                            mCurrentCount = 0
                            mCourseResultAdapter?.loadMoreEnd(false)
                        }
                    }else{
                        // Keeps mPage on the last page that loaded. Example: if page 4 fails,
                        // mPage returns to 3, and the next load-more asks for 4 again.
                        if (mPage > 1) mPage--
                        mCourseResultAdapter?.loadMoreFail()
                    }
                }, { _ ->
                    if (mPage > 1) mPage--
                    mCourseResultAdapter?.loadMoreFail()
                })
    }

    /**
     * 上拉刷新
     */
    override fun onLoadMoreRequested() {
        // Delayed by 1000 ms. The safe call skips the work when the view is no longer there.
        rv_result_content?.postDelayed({
            // Example: 6 items on the last page end loading here. Exactly 10 requests another
            // page, which ends through loadMoreEnd if it returns no data.
            if (mCurrentCount < 10) {
                mCourseResultAdapter?.loadMoreEnd(false)
            } else {
                mPage++
                getCourseResultData()
            }
        }, 1000)
    }

    override fun onDestroyView() {
        // Disposes the search-event subscription along with the view that its handler updates.
        subscribeRx?.dispose()
        super.onDestroyView()
    }
}
