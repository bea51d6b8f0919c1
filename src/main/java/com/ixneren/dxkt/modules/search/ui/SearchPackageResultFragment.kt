/*
 * Lists paged package search results for a keyword and opens the course detail screen for a tapped
 * item. The keyword starts from the fragment arguments, and a SearchEvent on RxBus replaces it,
 * resets to page 1 and refetches. Each request is signed, asks for 10 items of type 5, and is kept
 * in subscribeRequest so it can be disposed with the view. Page 1 replaces the rows and later
 * pages append to them. Load-more decides from the last page's size whether another page exists,
 * and a failed fetch moves the page number back.
 */
package com.ixneren.dxkt.modules.search.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
import com.ixneren.dxkt.modules.search.bean.SearchResultBean
import com.ixneren.dxkt.modules.search.event.SearchEvent
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valtarix.ixneren.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_search_result_content.*
import java.util.ArrayList
import java.util.HashMap

class SearchPackageResultFragment:BaseFragment(),BaseQuickAdapter.RequestLoadMoreListener{

    private var mPackageResultAdapter: SearchCourseResultAdapter? = null
    private var subscribeRx: Disposable? = null
    /**
     * Holds only the latest request, since each fetch overwrites it; onDestroyView disposes it so
     * a late response does not reach the adapter.
     */
    private var subscribeRequest: Disposable? = null
    private var fragmentPosition = -1
    private var keyWord:String = ""
    /**
     * 1-based page number; raised before each load-more fetch and lowered if that fetch fails.
     */
    private var mPage = 1
    private val mPackageResultList = ArrayList<JsonObject>()
    private val mGson = Gson()
    /**
     * Size of the last page that returned data, or 0 after a page with no data list; fewer than 10
     * means no further page is requested.
     */
    private var mCurrentCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyWord = arguments?.getString("keyword")?:""
        // When arguments exist but lack the key, getInt returns 0; -1 is used only when there are
        // no arguments.
        fragmentPosition = arguments?.getInt("fragment_position")?:-1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_search_result_content,container,false)
        view.tag = fragmentPosition
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRxBus()
        initView()
        // initView has to come before initData so the adapter exists when the first response
        // arrives.
        initData()
    }


    private fun initRxBus(){
        subscribeRx = RxBus.getDefault().toObservable(SearchEvent::class.java)
                .doOnNext(object : Consumer<SearchEvent> {
                    override fun accept(event: SearchEvent) {
                        keyWord = event.keyWords
                        mPackageResultAdapter?.mKeyword = keyWord
                        // Resetting to page 1 makes the response replace the previous keyword's
                        // rows instead of appending to them.
                        mPage = 1
                        getPackageResultData()
                    }
                }).subscribe()
    }


    private fun initView(){
        rv_result_content.setBackgroundColor(UIUtils.getColor(R.color.color_F2F5F7))
        mPackageResultAdapter = SearchCourseResultAdapter(activity as BaseActivity,R.layout.item_search_course_layout,mPackageResultList)
        mPackageResultAdapter?.mKeyword = keyWord
        mPackageResultAdapter?.setEnableLoadMore(true)
        mPackageResultAdapter?.setEmptyView(UIUtils.inflate(R.layout.data_empty_layout))
        mPackageResultAdapter?.setLoadMoreView(RecycleviewCustomLoadMoreView())
        mPackageResultAdapter?.setOnLoadMoreListener(this,rv_result_content)
        rv_result_content.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        rv_result_content.adapter = mPackageResultAdapter
        mPackageResultAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // Rows are raw JsonObject items, converted here with Gson to get the id sent as
                // vid with type 2.
                val bean = mGson.fromJson(adapter.getItem(i) as JsonObject, SearchCourseResultBean::class.java)
                val intent = Intent(activity, CourseVideoCourseDetailActivity::class.java)
                intent.putExtra("vid",bean.id)
                intent.putExtra("type",2)
                // Started on the host activity, so request code 116 comes back to the activity's
                // onActivityResult rather than this fragment's.
                activity?.startActivityForResult(intent,116)
            }
        })
    }

    private fun initData(){
        getPackageResultData()
    }

        //获取套餐结果内容
    private fun getPackageResultData(){


        val map = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        map["keyword"] = keyWord
        // Type 5 is what separates this request from the news fragment's type 2 call to the same
        // endpoint.
        map["type"] = "5"
        map["page"] = mPage.toString()
        map["pagesize"] = "10"
        // The signature is taken before hash and time enter the map, so it covers keyword, type,
        // page and pagesize, with the timestamp given separately.
        map["hash"] = EncryptUtils.generateSign(map, time, "SIGN_KEY_PLACEHOLDER")
        map["time"] = time

        subscribeRequest = RetrofitSingleton.getInstance().getsApiService()
                .getSearchResultData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object:Consumer<SearchResultBean>{
                    override fun accept(bean: SearchResultBean) {
                        // A false status leaves the list untouched and fails the footer.
                        if(bean.status){
                            // A null data list means no more results: page 1 is emptied to show
                            // the empty view, and later pages keep their rows and end the list.
                            if(bean?.`data`?.`data` != null){

                                if(mPage == 1){
                                    mPackageResultAdapter?.replaceData(bean?.data.data)
                                }else{
                                    mPackageResultAdapter?.addData(bean?.data.data)
                                }
                                mPackageResultAdapter?.loadMoreComplete()
                                // Example: 10 items on page 2 lets the next load-more fetch page
                                // 3; 4 items makes the next load-more end the list.
                                mCurrentCount = bean?.data.data.size
                            }else{
                                if(mPage == 1)  mPackageResultAdapter?.replaceData(ArrayList<JsonObject>())
                                mCurrentCount = 0
                                mPackageResultAdapter?.loadMoreEnd(false)

                            }
                        }else{
                            if(mPage > 1) mPage--
                            mPackageResultAdapter?.loadMoreFail()
                        }
                    }
                }, object:Consumer<Throwable>{
                    override fun accept(e: Throwable) {
                        // The page is restored so a retry fetches the same page again.
                        if(mPage > 1) mPage--
                        mPackageResultAdapter?.loadMoreFail()
                    }
                })

    }

    override fun lazyLoad() {
    }

    override fun onLoadMoreRequested() {
        rv_result_content?.postDelayed({
            // 10 is the page size sent in each request; a shorter last page means the server has
            // nothing more.
            if(mCurrentCount < 10)
                mPackageResultAdapter?.loadMoreEnd(false)
            else{
                mPage++
                getPackageResultData()
            }
        },1000)
    }

    override fun onDestroyView() {
        subscribeRx?.dispose()
        // Disposing the pending request as well keeps a slow response from updating a list whose
        // view is gone.
        subscribeRequest?.dispose()
        super.onDestroyView()
    }
}
