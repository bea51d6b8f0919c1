/*
 * Shows the user's course Q&A entries as a list that can be pulled to refresh and loads more pages
 * on scroll, fetching ten entries per request from the API with a signed set of query fields.
 * onViewCreated creates the shared list, builds the adapter over it, subscribes to two RxBus
 * events and then requests the first page. Each response either replaces the list (page 1) or
 * appends to it, then advances page and updates totalCount and currentCount. The load-more
 * callback compares those two counts to decide between another request and ending the load. A
 * swipe or either event resets page to 1 and fetches again.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView
import com.ixneren.dxkt.modules.qa.adapter.CourseQANewAdapter
import com.ixneren.dxkt.modules.qa.bean.CourseQAListNewBean
import com.ixneren.dxkt.modules.qa.event.EventCourseQACollectChanged
import com.ixneren.dxkt.modules.qa.event.EventCourseQAPublishAnswerSuccess
import com.ixneren.dxkt.modules.qa.ui.CourseSectionQADetailsActivity
import com.valtarix.ixneren.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.personal_fragment_my_collect_qa.*

class MyPublishQAListFragment : BaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {
    private var page = 1

    // The count at which loading stops; it is kept one above the list size after a full page, so
    // one more load can still run.
    private var totalCount = 0
    private var currentCount = 0

    // Backs both the adapter and the click handler, which reads entries from it by adapter
    // position.
    private var list: ArrayList<CourseQAListNewBean.DataBean.ListDataBean>? = null
    private var courseQAAdapter: CourseQANewAdapter? = null

    private var subscribePublish: Disposable? = null
    private var subscribeCollect: Disposable? = null
    private var subscribeData: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.personal_fragment_my_collect_qa, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must exist before initView passes it to the adapter.
        list = ArrayList()
        initView()
        initRxBus()
        initData()
    }

    private fun initData() {
        val fields = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        val requestPage = page
        fields.put("pagesize", "10")
        fields.put("pageNum", "" + page.toString())
        // The sign is computed before time and hash are added, so it covers only pagesize and
        // pageNum, with the timestamp passed to it separately.
        val hash = EncryptUtils.generateSign(fields, time, "SIGN_KEY_PLACEHOLDER")
        fields.put("time", time)
        fields.put("hash", hash)

        subscribeData = RetrofitSingleton.getInstance().sApiService.getCourseQAData(fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<CourseQAListNewBean> {
                    override fun accept(bean: CourseQAListNewBean) {
                        // A response also ends the pull-to-refresh spinner.
                        if (swiperefreshlayout.isRefreshing) {
                            swiperefreshlayout.isRefreshing = false
                        }
                        // Page 1 replaces all rows and the list's contents; later pages append the
                        // same rows to both and clear the adapter's loading state.
                        if (requestPage == 1) {
                            list?.clear()
                            courseQAAdapter?.setNewData(bean.data.data)
                            list?.addAll(bean.data.data)
                        } else {
                            courseQAAdapter?.addData(bean.data.data)
                            courseQAAdapter?.loadMoreComplete()
                            list?.addAll(bean.data.data)
                        }
                        // Page advances only here, after a response has been handled.
                        page = requestPage + 1
                        //否则还可以加载更多
                        totalCount = if (bean.data.data == null || bean.data.data.size < 10) {
                            list!!.size
                        } else {
                            list!!.size + 1
                        }
                        currentCount = list!!.size
                    }
                }, Consumer<Throwable> {
                    swiperefreshlayout?.isRefreshing = false
                    if (requestPage > 1) courseQAAdapter?.loadMoreFail()
                })
    }


    // Both a published answer and a change to a collected item reload the list from page 1.
    private fun initRxBus() {
        subscribePublish = RxBus.getDefault().toObservable(EventCourseQAPublishAnswerSuccess::class.java)
                .doOnNext(object : Consumer<EventCourseQAPublishAnswerSuccess> {
                    override fun accept(event: EventCourseQAPublishAnswerSuccess?) {
                        refresh()
                    }

                }).subscribe()
        subscribeCollect = RxBus.getDefault().toObservable(EventCourseQACollectChanged::class.java)
                .doOnNext(object : Consumer<EventCourseQACollectChanged> {
                    override fun accept(event: EventCourseQACollectChanged?) {
                        refresh()
                    }

                }).subscribe()

    }

    // Page must be reset before the fetch so the response takes the replace branch.
    fun refresh() {
        page = 1
        initData()
    }

    private fun initView() {
        rv_recyclerview.layoutManager = LinearLayoutManager(activity)
        rv_recyclerview.setHasFixedSize(false)
        rv_recyclerview.setNestedScrollingEnabled(false)
        courseQAAdapter = CourseQANewAdapter(R.layout.item_course_qa, list, activity)
        courseQAAdapter?.setEnableLoadMore(true)
        courseQAAdapter?.setLoadMoreView(RecycleviewCustomLoadMoreView())
        courseQAAdapter?.setOnLoadMoreListener(this, rv_recyclerview)
        courseQAAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                var intent: Intent = Intent(activity, CourseSectionQADetailsActivity::class.java)
                // Position i is looked up in list, which holds the same rows in the same order as
                // the adapter because each response adds the same page to both.
                intent.putExtra("id", (list?.get(i) as CourseQAListNewBean.DataBean.ListDataBean).id)
                intent.putExtra("kid", (list?.get(i) as CourseQAListNewBean.DataBean.ListDataBean).section_id)
                intent.putExtra("no_show_share", true)
                startActivity(intent)
            }
        })
        rv_recyclerview.adapter = courseQAAdapter

        val emptyView = LayoutInflater.from(activity).inflate(R.layout.recycleview_qa_empty_view, null)
        val txt_empty_desc = emptyView.findViewById<TextView>(R.id.txt_empty_desc);
        txt_empty_desc.setText("暂无相关问答")
        courseQAAdapter?.setEmptyView(emptyView)

        swiperefreshlayout.setColorSchemeResources(R.color.theme, R.color.black)
        swiperefreshlayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The reload starts one second after the swipe.
                rv_recyclerview.postDelayed(object : Runnable {
                    override fun run() {
                        refresh()
                    }
                }, 1000)
            }
        })
    }

    override fun onLoadMoreRequested() {
        if (swiperefreshlayout != null) {
            // Swipe refresh is turned off while a load-more is pending and turned back on in the
            // delayed block below.
            swiperefreshlayout.setEnabled(false)
        }
        rv_recyclerview?.postDelayed(object : Runnable {
            override fun run() {
                // Equal counts mean the last page held fewer than 10 rows or none, so there is
                // nothing more to fetch.
                if (currentCount >= totalCount) {
                    courseQAAdapter?.loadMoreEnd(false)//传true就是没有加载更多数据的时候不显示“没有更多数据”这几个字
                } else {
                    //需要网络请求数据
                    initData()
                }
                if (swiperefreshlayout != null) {
                    swiperefreshlayout.setEnabled(true)
                }
            }
        }, 1000)
    }

    override fun lazyLoad() {

    }

    // Disposing the event subscriptions stops refresh from running after the view and its widgets
    // are gone.
    override fun onDestroyView() {
        if (subscribePublish != null) {
            subscribePublish?.dispose()
        }
        if (subscribeCollect != null) {
            subscribeCollect?.dispose()
        }
        subscribeData?.dispose()
        super.onDestroyView()
    }
}
