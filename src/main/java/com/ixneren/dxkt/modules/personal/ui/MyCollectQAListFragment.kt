/*
 * Shows the user's collected Q&A entries as a paged list, with pull-to-refresh, load-more and
 * reloads triggered by bus events. onViewCreated creates the backing list, wires up the adapter
 * and refresh views, subscribes to events, then fetches page 1. Every load goes through initData:
 * page 1 replaces the adapter data and the list, while later pages append to both. After each
 * successful response, totalCount and currentCount are updated, and onLoadMoreRequested uses them
 * to decide whether to fetch again. onDestroyView releases the event subscriptions and any
 * requests still in flight.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView
import com.ixneren.dxkt.modules.personal.adapter.MyCollectQAListAdapter
import com.ixneren.dxkt.modules.personal.domain.MyCollectQAListBean
import com.ixneren.dxkt.modules.qa.event.EventCourseQACollectChanged
import com.ixneren.dxkt.modules.qa.event.EventCourseQAPublishAnswerSuccess
import com.ixneren.dxkt.modules.qa.ui.CourseSectionQADetailsActivity
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import kotlinx.android.synthetic.main.personal_fragment_my_collect_qa.*
import kotlinx.android.synthetic.main.personal_recycle_empty_view_my_contract.view.*

import bokecc.livesdk.R as LiveR

class MyCollectQAListFragment : BaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    private var courseQAAdapter: MyCollectQAListAdapter? = null

    /**
     * Holds the same items, in the same order, as the adapter; the item click handler reads from
     * it by adapter position.
     */
    private var list: ArrayList<MyCollectQAListBean.DataList.DataItem>? = null

    /**
     * Set one above the loaded count when the last page was full, so currentCount < totalCount
     * means another page may exist; otherwise the two are equal and load-more ends.
     */
    private var totalCount: Int = 0
    private var currentCount: Int = 0
    private var subscribePublish: Disposable? = null
    private var subscribeCollect: Disposable? = null
    private val requestDisposables = CompositeDisposable()

    /**
     * Next page to request: starts at 1, is reset to 1 by any refresh and is incremented only
     * after a successful response.
     */
    var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.personal_fragment_my_collect_qa, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before initView because the adapter and the click handler both use it.
        list = ArrayList()
        initView()
        initRxBus()
        initData()
    }

    fun initData() {
        val map = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()

        map["pagesize"] = "10"
        map["pageNum"] = page.toString() + ""
        // The sign is computed over pagesize and pageNum with the timestamp; time and hash are
        // added to the map only afterwards, so they are not part of the signed fields.
        val hash = EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY")
        map["time"] = time
        map["hash"] = hash

        requestDisposables.add(RetrofitSingleton.getInstance().getsApiService().getCollectQAList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    if (swiperefreshlayout!!.isRefreshing) {
                        swiperefreshlayout!!.isRefreshing = false
                    }
                    // On page 1, the adapter and list are cleared and refilled, so a refresh drops
                    // stale rows; other pages append to both.
                    if (page == 1) {
                        list!!.clear()
                        courseQAAdapter!!.setNewData(it.data.data)
                        if (it.data.data != null) list!!.addAll(it.data.data)
                    } else {
                        if (it.data.data != null) courseQAAdapter!!.addData(it.data.data)
                        courseQAAdapter!!.loadMoreComplete()
                        if (it.data.data != null) list!!.addAll(it.data.data)
                    }
                    // Advanced only on success, so after a failure the next load-more asks for the
                    // same page again.
                    page++

                    // A full page suggests more items may follow
                    if (it.data.data != null && it.data.data.size >= 10) {
                        totalCount = list!!.size + 1
                    } else {
                        totalCount = list!!.size
                    }
                    currentCount = list!!.size
                }, {
                    // On error, the spinner stops and load-more is marked failed, leaving page
                    // unchanged.
                    swiperefreshlayout?.isRefreshing = false
                    courseQAAdapter?.loadMoreFail()
                }))
    }

    private fun initView() {
        rv_recyclerview!!.layoutManager = LinearLayoutManager(activity)
        rv_recyclerview!!.setHasFixedSize(false)
        rv_recyclerview!!.isNestedScrollingEnabled = false

        courseQAAdapter = MyCollectQAListAdapter(R.layout.item_course_qa, list)
        courseQAAdapter!!.setEnableLoadMore(true)
        courseQAAdapter!!.setLoadMoreView(RecycleviewCustomLoadMoreView())
        // The adapter calls onLoadMoreRequested as the user scrolls near the end of
        // rv_recyclerview.
        courseQAAdapter!!.setOnLoadMoreListener(this, rv_recyclerview)

        //item点击
        courseQAAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val intent = Intent(activity, CourseSectionQADetailsActivity::class.java)
            // Looks up the tapped item in list, which only works while list matches the adapter's
            // order.
            intent.putExtra("id", list!![position].wenda.id)
            intent.putExtra("kid", list!![position].wenda.section_id)
            intent.putExtra("no_show_share", true)
            startActivity(intent)
        }
        rv_recyclerview!!.adapter = courseQAAdapter

        val emptyView = LayoutInflater.from(activity).inflate(R.layout.personal_recycle_empty_view_my_contract, null)
        emptyView.tv_empty_view.text = "暂无相关问答"
        courseQAAdapter!!.setEmptyView(emptyView)

        swiperefreshlayout!!.setColorSchemeResources(R.color.theme, LiveR.color.black)
        // After a 1000 ms delay, the list reloads from page 1.
        swiperefreshlayout!!.setOnRefreshListener {
            rv_recyclerview!!.postDelayed({
                page = 1
                initData()
            }, 1000)
        }
    }

    /**
     * Either event reloads the whole list from page 1.
     */
    private fun initRxBus() {
        subscribePublish = RxBus.getDefault().toObservable(EventCourseQAPublishAnswerSuccess::class.java)
                .doOnNext { refresh() }
                .subscribe()
        subscribeCollect = RxBus.getDefault().toObservable(EventCourseQACollectChanged::class.java)
                .doOnNext { refresh() }
                .subscribe()
    }


    fun refresh() {
        page = 1
        initData()
    }

    override fun onLoadMoreRequested() {
        // Pull-to-refresh is turned off during the delayed load-more, so a refresh cannot start in
        // the middle of it, and is turned back on once the fetch has started or loading has ended.
        swiperefreshlayout?.isEnabled = false
        rv_recyclerview?.postDelayed({
            if (currentCount >= totalCount) {
                // Passing false shows the adapter's end-of-list view instead of hiding the
                // load-more footer.
                courseQAAdapter?.loadMoreEnd(false)
            } else {
                initData()
            }
            swiperefreshlayout?.isEnabled = true
        }, 1000)
    }

    override fun onDestroyView() {
        subscribeCollect?.dispose()
        subscribePublish?.dispose()
        // clear() rather than dispose() keeps the container usable if the view is created again.
        requestDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Left empty; loading starts from onViewCreated instead.
     */
    override fun lazyLoad() {

    }


}
