/*
 * Shows a list of purchased courses and live sessions passed in through fragment arguments, and
 * lets the user pin or unpin an entry. getInstance bundles the list, onCreate reads it into mData,
 * and initView builds the RecyclerView over that same list with a header and an empty view. A tap
 * on the pin icon sends the request, records analytics labelled with a status computed from the
 * entry, and on success asks the parent NewStudyCenterFragment to reload rather than changing
 * mData here.
 */
package com.ixneren.dxkt.modules.home.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.Constants
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.StudyCenterToastUtil
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.home.adapter.NewStudyCenterAdapter
import com.ixneren.dxkt.modules.home.bean.ItemMyBuyBean
import com.ixneren.dxkt.modules.home.bean.StudyCenterSetTopBean
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.home_fragment_study_center_child.*

import org.piwik.sdk.extra.TrackHelper

/**
 * The Disposable returned by subscribe is never kept, so lint's ignored-result check is silenced
 * for the class.
 */
@SuppressLint("CheckResult")
class NewStudyCenterChildFragment : BaseFragment() {

    /**
     * Shared by the adapter and the click handler; it becomes null when the arguments hold no list
     * under ARGUMENT_LIST.
     */
    private var mData: ArrayList<ItemMyBuyBean>? = ArrayList()

    private var adapter: NewStudyCenterAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mData = arguments?.getParcelableArrayList(ARGUMENT_LIST)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_fragment_study_center_child, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun lazyLoad() {
    }

    private fun initView() {
        rv_recycler_view?.layoutManager = LinearLayoutManager(activity)
        // The cast fails unless the RecyclerView keeps a SimpleItemAnimator; turning off change
        // animations stops updated rows from cross-fading.
        val animator: SimpleItemAnimator = rv_recycler_view?.itemAnimator as SimpleItemAnimator
        animator.supportsChangeAnimations = false


        // The adapter gets the same mData reference, and the click callback uses its position i
        // directly as an index into mData.
        adapter = NewStudyCenterAdapter(
            R.layout.study_center_recycle_item_course,
            mData,
            (activity as BaseActivity)
        )

        val inflate: View = LayoutInflater.from(context).inflate(
            R.layout.study_center_recycler_header_view,
            null
        )
        adapter?.addHeaderView(inflate)

        rv_recycler_view?.adapter = adapter
        val emptyView = LayoutInflater.from(activity)
            .inflate(R.layout.personal_recycle_empty_view_my_contract, null)
        emptyView.findViewById<TextView>(R.id.tv_empty_view).text = getString(R.string.home_no_course)
        adapter?.setEmptyView(emptyView)

        adapter?.notifyDataSetChanged()
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, i: Int) {
                    when (view.id) {
                        // Only the pin icon is handled; a null or empty list ignores the tap
                        // before any indexing.
                        R.id.iv_set_top -> if (mData != null) {
                            if (mData?.size == 0) {
                                return
                            }
                            processSetCourseTopClick(mData!!, i)
                        }
                    }
                }
            })
    }


    /**
     * is_zhiding 1 means already pinned, so type "2" (unpin) is sent; any other value sends "1"
     * (pin). kctype "2" takes the live branch labelled by getLiveStatus; every other kctype is
     * labelled by getCourseStatus.
     */
    private fun processSetCourseTopClick(list: ArrayList<ItemMyBuyBean>, position: Int) {
        //设置或者取消置顶
        val map: MutableMap<String, String>
        // Left unassigned here; each of the four branches assigns context, eventName and map once,
        // which Kotlin requires before they are used below.
        val context: Context?
        val eventName: String
        val tracker = MyApplication.getInstance().tracker
        if (list[position].is_zhiding == 1) {
            //如果已经置顶，设置为取消置顶（1:置顶 2:取消置顶）
            requestSetCourseTop(list[position].id, "2")
            if (list[position].kctype == "2") {
                TrackHelper.track().impression("看课-直播-取消置顶").piece(list[position].title + " " + getLiveStatus(list[position])).with(tracker)
                context = activity
                eventName = "study_live_unstick"
                map = HashMap()
                map["live_title"] = list[position].title
                map["live_status"] = getLiveStatus(list[position])

            } else {
                TrackHelper.track().impression("看课-视频-取消置顶").piece("${list[position].title} ${getCourseStatus(list[position])}").with(tracker)
                map = HashMap()
                map["course_title"] = list[position].title
                map["course_status"] = getCourseStatus(list[position])
                context = activity
                eventName = "study_course_unstick"
            }
        } else {
            //未置顶，设置为置顶
            requestSetCourseTop(list[position].id, "1")
            if (list[position].kctype == "2") {
                TrackHelper.track().impression("看课-直播-置顶").piece("${list[position].title} ${getLiveStatus(list[position])}").with(tracker)
                context = activity
                eventName = "study_live_stick"
                map = HashMap()
                map["live_title"] = list[position].title
                map["live_status"] = getLiveStatus(list[position])
            } else {
                TrackHelper.track().impression("看课-视频-置顶").piece("${list[position].title} ${getCourseStatus(list[position])}").with(tracker)
                map = HashMap()
                map["course_title"] = list[position].title
                map["course_status"] = getCourseStatus(list[position])
                context = activity
                eventName = "study_course_stick"
            }
        }

        // Logged right after the request is started, without waiting for its result, so the event
        // is recorded even if the server rejects it.
        MobclickAgent.onEvent(context, eventName, map)
    }

    /**
     * The hash is computed while params holds only id and type, and time is added afterwards, so
     * moving these lines changes what generateSign covers.
     */
    private fun requestSetCourseTop(courseId: String, flag: String) {
        val params = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        params["id"] = courseId
        params["type"] = flag
        params["hash"] = EncryptUtils.generateSign(params, time, Constants.VIP_SALT)
        params["time"] = time
        RetrofitSingleton.getInstance().getsApiService().studyCenterSetCourseTop(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // Shows the toast; the empty error Consumer below then absorbs the error so RxJava
                // does not throw for a missing handler.
                ToastUtil.showShort("服务器错误")
            }
            .subscribe(object : Consumer<StudyCenterSetTopBean> {

                override fun accept(totalBean: StudyCenterSetTopBean?) {
                    // The reply may arrive after the fragment is detached, in which case the toast
                    // and refresh are skipped.
                    if (!isAdded) return
                    if (totalBean != null && totalBean.status) {

                        // The new pin state comes only from the parent's reload; a parent of any
                        // other type gets no refresh.
                        StudyCenterToastUtil.show(activity, if (flag == "1") "已置顶成功" else "已取消置顶")
                        (parentFragment as? NewStudyCenterFragment)?.getMyBuyCourseList()
                    } else if (totalBean != null) {
                        // A failed status shows the server's massage text; a null body shows
                        // nothing.
                        ToastUtil.showShort(totalBean.massage)
                    }
                }
            }, Consumer<Throwable> { })

    }


    /**
     * Zero learned gives "开始学习"; otherwise learned at or above total gives "再学一遍" (10 of 10), and
     * fewer gives "继续学习" (3 of 10).
     */
    private fun getCourseStatus(item: ItemMyBuyBean): String {
        if (item.learned_jie_count == 0) return "开始学习"
        return if (item.learned_jie_count >= item.total_jie_count) "再学一遍" else "继续学习"
    }


    /**
     * Cases are tested in order against the current time in seconds. With start 1000, end 2000,
     * now 1500 but a null current_section, the live case fails and 1500 is not below 1000, so the
     * result is "已结束" without a playback URL, else "直播录像".
     */
    private fun getLiveStatus(item: ItemMyBuyBean): String {

        return when {
            System.currentTimeMillis() / 1000 >= item.broadcast_time && System.currentTimeMillis() / 1000 < item.broadcast_endtime && item.current_section != null -> {
                "直播中"
            }

            System.currentTimeMillis() / 1000 < item.broadcast_time -> {
                "未开播"
            }

            TextUtils.isEmpty(item.live_playback_url) -> {
                "已结束"
            }

            else -> {
                "直播录像"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {

        private val ARGUMENT_LIST = "home_study_course_list"

        /**
         * A null list is stored as it is, leaving mData null in the new fragment.
         */
        fun getInstance(list: ArrayList<ItemMyBuyBean>?): NewStudyCenterChildFragment {
            val fragment = NewStudyCenterChildFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(ARGUMENT_LIST, list)
            fragment.arguments = bundle
            return fragment
        }
    }
}
