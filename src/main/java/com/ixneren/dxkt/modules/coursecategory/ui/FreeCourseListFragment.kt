/*
 * Shows one category's free courses as a paged list with pull-to-refresh and load-more. The page
 * number mPage and the counters mTotalCount and mCurrentCount are shared state. A refresh resets
 * mPage to 1, and a load-more increments it. getCourseListData sends the category id, the page and
 * a page size of 10 in a signed request, then replaces the list for page 1 or appends to it for
 * later pages. Tapping a row opens the course detail screen for a result through the host
 * activity.
 */
package com.ixneren.dxkt.modules.coursecategory.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView
import com.ixneren.dxkt.modules.coursecategory.adapter.FreeCourseListAdapter
import com.ixneren.dxkt.modules.coursecategory.bean.FreeCourseListBean
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity
import com.valtarix.ixneren.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_free_course_list.*

class FreeCourseListFragment : BaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        const val CAT_ID = "cat_id"
    }
    // Read from the arguments in onCreate. If the argument is absent, toString below sends the
    // text "null" as cat_id.
    private var mCatId: String? = null
    // Taken from total_count in each successful reply.
    private var mTotalCount: Int=0  //总共多少个
    // The sum of the item counts of all pages received since the last page-1 load.
    private var mCurrentCount: Int=0 //当前已经加载多少
    private var mFreeCourseListAdapter: FreeCourseListAdapter?=null
    // Given to the adapter as its initial data.
    private val mfreeCourseList = mutableListOf<FreeCourseListBean.Data.Data_2>()
    var mPage = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCatId = arguments?.getString(CAT_ID)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_free_course_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {

        srl_course.setColorSchemeResources(R.color.theme,bokecc.livesdk.R.color.black)
        srl_course.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // After a one-second delay the refresh reloads page 1, which replaces the list
                // instead of appending to it.
                rv_free_list.postDelayed({
                    mPage=1
                    getCourseListData()
                },1000)
            }

        })

        mFreeCourseListAdapter=FreeCourseListAdapter(R.layout.item_free_list_course_layout,mfreeCourseList)
        mFreeCourseListAdapter?.emptyView = UIUtils.inflate(R.layout.data_empty_layout)
        mFreeCourseListAdapter?.setEnableLoadMore(true)
        mFreeCourseListAdapter?.setLoadMoreView(RecycleviewCustomLoadMoreView())
        // Registers this fragment as the load-more listener for rv_free_list, so
        // onLoadMoreRequested runs when more rows are wanted.
        mFreeCourseListAdapter?.setOnLoadMoreListener(this,rv_free_list)
        rv_free_list.layoutManager=LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        rv_free_list.adapter=mFreeCourseListAdapter

        mFreeCourseListAdapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val course = adapter.getItem(position) as FreeCourseListBean.Data.Data_2
                val intent= Intent(activity,CourseVideoCourseDetailActivity::class.java)
                intent.putExtra("vid",course.id)
                // Courses whose kctype is "5" open with type 2, and all others open with type 1.
                intent.putExtra("type",if(course.kctype=="5") 2 else 1)
                // The request is started from the host activity, so the result with code 116
                // arrives in the activity's onActivityResult and not in this fragment's.
                activity?.startActivityForResult(intent,116)

            }
    }

    /**
     * 停止加载状态
     */
    private fun cancelLoadState() {
        // This is called from network callbacks. It only clears a refresh spinner that is
        // currently showing.
        if (srl_course != null && srl_course.isRefreshing) {
            srl_course.isRefreshing = false
        }
    }
    private fun initData() {

        getCourseListData()

    }
    /**
     * 获取课程列表信息
     */
    fun getCourseListData() {
        val page = mPage
        val hashMap = HashMap<String?, String?>()
        val timeStr = (System.currentTimeMillis()).toString()
        hashMap["cat_id"]=mCatId.toString()
        hashMap["page"]=mPage.toString()
        hashMap["pagesize"]="10"
        // As in the category request, the hash is generated before the hash and time entries are
        // put into the map.
        val generateSign = EncryptUtils.generateSign(hashMap, timeStr, "YOUR_SIGN_SECRET")
        hashMap["hash"] = generateSign
        hashMap["time"] = timeStr

        RetrofitSingleton.getInstance().getsApiService().getFreeCourseListData(hashMap).subscribeOn(
            Schedulers.io()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    cancelLoadState()
                }

            })
            .subscribe(object : Consumer<FreeCourseListBean?> {
                override fun accept(bean: FreeCourseListBean?) {
                    if (page != mPage) return
                    // The spinner is cleared before the status checks, so a reply that is rejected
                    // still stops it.
                    cancelLoadState()
                    if (bean != null) {
                        if(bean.status){
                            if(bean.data?.data!=null){
                                mTotalCount = bean.data.total_count
                                // Page 1 replaces the list. For example, 10 items out of a total
                                // of 25 set mCurrentCount to 10, and because 10 is below 25, the
                                // adapter is told to show loading.
                                if (page==1) {
                                    mFreeCourseListAdapter?.replaceData(bean.data.data)
                                    mCurrentCount=bean.data.data.size
                                    if(mCurrentCount<mTotalCount){
                                        mFreeCourseListAdapter?.notifyLoadMoreToLoading()
                                    }
                                } else {
                                    // Later pages append. Continuing the example, pages 2 and 3
                                    // bring mCurrentCount to 20 and then to 25.
                                    mFreeCourseListAdapter?.addData(bean.data.data)
                                    mCurrentCount += bean.data.data.size
                                    if (bean.data.data.isEmpty()) {
                                        mFreeCourseListAdapter?.loadMoreEnd(false)
                                    } else {
                                        mFreeCourseListAdapter?.loadMoreComplete()
                                    }
                                }
                            }

                        }
                    }
                }
            }, Consumer<Throwable> { })
    }
    override fun onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a load-more step is pending, so the two cannot change
        // mPage at the same moment. It is enabled again after the delayed step has run.
        srl_course?.setEnabled(false);
        rv_free_list?.postDelayed({
            // Paging ends when the loaded count reaches the server total. Otherwise the next page
            // is requested.
            if (mCurrentCount >= mTotalCount) {// 已全部加载
                mFreeCourseListAdapter?.loadMoreEnd(false)
            } else {
                mPage += 1
                getCourseListData()
            }
            srl_course?.setEnabled(true)
        }, 1000)
    }

    override fun lazyLoad() {

    }



}
