/*
 * Shows paged news search results for a keyword in a vertical list and opens the article detail
 * screen when a row is tapped. The keyword comes from the fragment arguments and is replaced
 * whenever a SearchEvent arrives on RxBus, which resets paging to page 1 and refetches. Each fetch
 * sends a signed request with page size 10. Page 1 replaces the adapter's rows and later pages
 * append to them. The adapter's load-more callback uses the size of the last page to decide
 * whether to ask for the next one, and failed fetches move mPage back.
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
import com.ixneren.dxkt.modules.discovery.lisener.OnNewsClickListener
import com.ixneren.dxkt.modules.discovery.ui.DiscoveryNewsDetailActivity
import com.ixneren.dxkt.modules.search.adapter.SearchNewsAdapter
import com.ixneren.dxkt.modules.search.bean.SearchNewsResultBean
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

class SearchNewsResultFragment:BaseFragment(),BaseQuickAdapter.RequestLoadMoreListener, OnNewsClickListener {


    private var mNewsResultAdapter: SearchNewsAdapter? = null
    private var subscribeRx: Disposable? = null
    private var fragmentPosition = -1
    private var keyWord:String = ""
    /**
     * 1-based page sent with each request; raised in onLoadMoreRequested and lowered again when
     * that page's fetch fails.
     */
    private var mPage = 1
    /**
     * Backing list handed to the adapter, which changes it through replaceData and addData; rows
     * stay raw JSON until one is tapped.
     */
    private val mNewsResultList = ArrayList<JsonObject>()
    private val mGson = Gson()
    /**
     * Item count of the last page that returned data, or 0 after a page with no data list;
     * onLoadMoreRequested compares it with the page size of 10.
     */
    private var mCurrentCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyWord = arguments?.getString("keyword")?:""
        // Bundle.getInt yields 0 for a missing key, so the -1 fallback applies only when the
        // fragment has no arguments at all.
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
        // initView must run before initData, because the fetch callbacks reach the adapter through
        // safe calls and would drop the results if it did not exist yet.
        initView()
        initData()
    }


    //接收搜索请求广播
    private fun initRxBus(){
        subscribeRx = RxBus.getDefault().toObservable(SearchEvent::class.java)
                .doOnNext(object : Consumer<SearchEvent> {
                    override fun accept(event: SearchEvent) {
                        keyWord = event.keyWords
                        mNewsResultAdapter?.mKeyword = keyWord
                        // With mPage back at 1, the response goes through replaceData, so rows
                        // from the old keyword are dropped rather than appended to.
                        mPage = 1
                        getNewsResultData()
                    }
                }).subscribe()
    }

    private fun initView(){
        mNewsResultAdapter = SearchNewsAdapter(activity as BaseActivity,R.layout.item_search_news_layout,mNewsResultList)
        mNewsResultAdapter?.mKeyword = keyWord
        mNewsResultAdapter?.setEnableLoadMore(true)
        mNewsResultAdapter?.setEmptyView(UIUtils.inflate(R.layout.data_empty_layout))
        mNewsResultAdapter?.setLoadMoreView(RecycleviewCustomLoadMoreView())
        mNewsResultAdapter?.setOnLoadMoreListener(this,rv_result_content)
        rv_result_content.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        rv_result_content.adapter = mNewsResultAdapter
        mNewsResultAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // Rows are kept as JsonObject and only converted here with Gson to read the
                // article id and image for the detail screen.
                val bean = mGson.fromJson(adapter.getItem(i) as JsonObject,SearchNewsResultBean::class.java)
                updateArticleClickCount(bean.article_id)
                val intent = Intent(activity, DiscoveryNewsDetailActivity::class.java)
                intent.putExtra("article_id",bean.article_id)
                intent.putExtra("article_img",bean.big_img)
                activity?.startActivity(intent)
            }
        })
    }

    private fun initData(){

        getNewsResultData()

    }


    //获取资讯结果内容
    private fun getNewsResultData(){

        val map = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        map["keyword"] = keyWord
        // This fragment sends type 2 and the package fragment sends 5 to the same
        // getSearchResultData endpoint.
        map["type"] = "2"
        map["page"] = mPage.toString()
        // Must match the threshold of 10 in onLoadMoreRequested, or end-of-list detection goes
        // wrong.
        map["pagesize"] = "10"
        // Signed before hash and time are added, so the signature covers keyword, type, page and
        // pagesize, with the timestamp passed separately.
        map["hash"] = EncryptUtils.generateSign(map, time, "SIGN_KEY_PLACEHOLDER")
        map["time"] = time

        RetrofitSingleton.getInstance().getsApiService()
                .getSearchResultData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object:Consumer<SearchResultBean>{
                    override fun accept(bean: SearchResultBean) {
                        // When status is false, the list is unchanged and the load-more footer
                        // fails.
                        if(bean.status){
                            if(bean?.`data`?.`data` != null){

                                if(mPage == 1){
                                    mNewsResultAdapter?.replaceData(bean?.data.data)
                                }else{
                                    mNewsResultAdapter?.addData(bean?.data.data)
                                }
                                mNewsResultAdapter?.loadMoreComplete()
                                // Example: page 1 returns 10 rows, so the next load-more fetches
                                // page 2; if page 2 returns 7, the following load-more ends the
                                // list without a request.
                                mCurrentCount = bean?.data.data.size
                            }else{
                                // A null data list counts as no more results; page 1 is cleared so
                                // the empty view shows, while later pages keep what is already
                                // loaded.
                                if(mPage == 1)  mNewsResultAdapter?.replaceData(ArrayList<JsonObject>())
                                mCurrentCount = 0
                                mNewsResultAdapter?.loadMoreEnd(false)
                            }
                        }else{
                            if (mPage > 1) mPage--
                            mNewsResultAdapter?.loadMoreFail()
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        // On a network or parsing error a failed page 3 leaves mPage at 2, so the
                        // next load-more asks for page 3 again; page 1 is never lowered.
                        if (mPage > 1) mPage--
                        mNewsResultAdapter?.loadMoreFail()
                    }
                })
    }


    /**
     * Loading starts from onViewCreated, so this hook stays empty.
     */
    override fun lazyLoad() {
    }

    override fun onLoadMoreRequested() {
        // The check runs one second later on the list's message queue; the safe call skips it when
        // the view is already gone.
        rv_result_content?.postDelayed({
            if(mCurrentCount < 10)
                mNewsResultAdapter?.loadMoreEnd(false)
            else{
                mPage++
                getNewsResultData()
            }
        },1000)
    }

    override fun onDestroyView() {
        // Stops SearchEvents from refetching into a destroyed view; onViewCreated subscribes again
        // if the view is recreated.
        subscribeRx?.dispose()
        super.onDestroyView()
    }

}
