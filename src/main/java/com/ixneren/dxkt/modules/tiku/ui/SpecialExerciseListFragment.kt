/*
 * Shows one subject's knowledge points as an expandable tree and opens a practice screen for the
 * point the user picks. The top level loads when the view is created and again on every
 * login-state event. Tapping an item with no children fetches them and attaches them one item type
 * deeper, while an item that already has children just expands or collapses. Tapping "do" stores
 * the row and item, asks the server for a paper id and starts DoProblemsActivity. On return,
 * onResume re-fetches that item's counts, and the refresh cascades from the top level down through
 * every loaded child.
 */
package com.ixneren.dxkt.modules.tiku.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.personal.domain.User
import com.ixneren.dxkt.modules.tiku.adapter.SpecialListAdapter
import com.ixneren.dxkt.modules.tiku.domain.SpecialExerciseExpandableItem
import com.ixneren.dxkt.modules.tiku.domain.SpecialListBean
import com.ixneren.dxkt.utils.ToastUtils
import com.google.gson.Gson
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.piwik.sdk.extra.TrackHelper

/**
 * Expects an activity that is a BaseActivity and a parent that is NewSpecialExerciseFragment,
 * because both are cast without checks.
 */
class SpecialExerciseListFragment : BaseFragment() {
    companion object {
        /**
         * These keys read the display titles, and the English ones also form the analytics event
         * ids; the subject id is read under its own literal key in onCreate.
         */
        val ARGUMENT_KEY_TITLE = "title"
        val ARGUMENT_KEY_ENGLISH_TITLE = "english_title"
        val ARGUMENT_KEY_TAB_TITLE = "tab_title"
        val ARGUMENT_KEY_TAB_ENGLISH_TITLE = "tab_english_title"
        val ARGUMENT_KEY_SECOND_TAB_TITLE = "second_tab_title"
        val ARGUMENT_KEY_SECOND_TAB_ENGLISH_TITLE = "second_tab_english_title"
        val ARGUMENT_KEY_THIRD_TAB_TITLE = "third_tab_title"
        val ARGUMENT_KEY_THIRD_TAB_ENGLISH_TITLE = "third_tab_english_title"
    }

    private var title: String? = null
    private var englishTitle: String? = null
    private var tabTitle: String? = null
    private var tabEnglishTitle: String? = null
    private var secondTabTitle: String? = null
    private var secondTabEnglishTitle: String? = null
    private var thirdTabTitle: String? = null
    private var thirdTabEnglishTitle: String? = null
    private var subscribe: Disposable? = null


    /**
     * A missing argument leaves this empty, and then initData, the expand click and
     * pull-to-refresh all skip their requests.
     */
    private var subordinateSubjectId = ""
    private val gson = Gson()
    /**
     * Holds only the top-level items, with children hanging off them as sub items; the adapter is
     * built over this same list, so clearing and refilling it and calling setNewData(specialList)
     * keep both in step.
     */
    private val specialList = mutableListOf<SpecialExerciseExpandableItem>()
    private val specialListAdapter = SpecialListAdapter(specialList)

    /**
     * Stays -1 until a response with non-null data arrives, is then set once and never reset;
     * because initData issues the first request, it normally holds the top-level count that
     * setflBannerScroll compares against.
     */
    private var firstTypeCount = -1
    /**
     * Adapter position of the row whose practice was last opened, with -1 meaning none; a
     * top-level reload resets it because old positions no longer apply.
     */
    private var curentPostion = -1
    private var currentItem: SpecialExerciseExpandableItem? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // Falls back to an empty string so that a missing id turns loading off instead of
            // throwing.
            subordinateSubjectId = bundle.getString("subordinate_subject_id") ?: ""
            title = bundle.getString(ARGUMENT_KEY_TITLE)
            englishTitle = bundle.getString(ARGUMENT_KEY_ENGLISH_TITLE)
            tabTitle = bundle.getString(ARGUMENT_KEY_TAB_TITLE)
            tabEnglishTitle = bundle.getString(ARGUMENT_KEY_TAB_ENGLISH_TITLE)
            secondTabTitle = bundle.getString(ARGUMENT_KEY_SECOND_TAB_TITLE)
            secondTabEnglishTitle = bundle.getString(ARGUMENT_KEY_SECOND_TAB_ENGLISH_TITLE)
            thirdTabTitle = bundle.getString(ARGUMENT_KEY_THIRD_TAB_TITLE)
            thirdTabEnglishTitle = bundle.getString(ARGUMENT_KEY_THIRD_TAB_ENGLISH_TITLE)


        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_special_exercise_list, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initRxBus()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Runs only after a "do" click and before any top-level reload; it re-fetches the list
        // under the item's parentId and copies the matching entry's counts into the item.
        if (curentPostion >= 0 && currentItem != null)
            refreshDoingData(subordinateSubjectId, currentItem?.parentId, currentItem!!)
    }

    private fun initRxBus() {
        // Any LoginStateEvent reloads the top level, because counts depend on which uid or device
        // id is sent; the subscription is made per view and disposed in onDestroyView.
        subscribe = RxBus.getDefault().toObservable(LoginStateEvent::class.java)
                .doOnNext {
                    initData()
                }
                .subscribe()
    }

    override fun onDestroyView() {
        subscribe?.dispose()
        super.onDestroyView()
    }

    /**
     * Intentionally empty, since loading is started from onViewCreated instead.
     */
    override fun lazyLoad() {

    }

    private fun initView() {
        // The view!! calls hold because this runs from onViewCreated, after onCreateView has
        // returned the inflated layout.
        view!!.findViewById<SwipeRefreshLayout>(R.id.srl_special_content)?.run { setColorSchemeResources(R.color.theme, bokecc.livesdk.R.color.black) }

        view!!.findViewById<RecyclerView>(R.id.rv_special_list)?.run { layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) }


        view!!.findViewById<RecyclerView>(R.id.rv_special_list)?.run { adapter =  specialListAdapter}

        (view!!.findViewById<RecyclerView>(R.id.rv_special_list).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The position and item are stored before the request so that onResume can update exactly
        // that row after the practice screen closes.
        specialListAdapter.setOnDoClickListener(object : SpecialListAdapter.OnDoClickListener {
            override fun onClick(view: View, helper: BaseViewHolder, item: SpecialExerciseExpandableItem, curPostion: Int) {

                curentPostion = curPostion
                currentItem = item

                getPaperInfo(subordinateSubjectId, item.data.point_id, item.data.point)

            }
        })

        specialListAdapter.setOnExpandClickListener(object : SpecialListAdapter.OnExpandClickListener {
            override fun onClick(view: View, helper: BaseViewHolder, item: SpecialExerciseExpandableItem) {
                // Children are fetched only the first time; after that the tap only toggles. The
                // fetch is asynchronous, so getSpecialListData re-checks the banner once the rows
                // are added.
                if (subordinateSubjectId.isNotEmpty()) {
                    val adapterPosition = helper.adapterPosition

                    if (item.hasSubItem()) {
                        setExpandState(item.isExpanded, adapterPosition)
                    } else
                        getSpecialListData(subordinateSubjectId, item.data.point_id, item, adapterPosition)

                }
                setflBannerScroll()
            }

        })


        view!!.findViewById<SwipeRefreshLayout>(R.id.srl_special_content)?.run {
            setOnRefreshListener {
                if (subordinateSubjectId.isNotEmpty()) {
                    // Updates counts in place instead of rebuilding, so expanded children and
                    // their positions survive; the response clears the indicator, and the delayed
                    // callback covers a request that never answers.
                    refreshFatherData(subordinateSubjectId, null)

                    // stop the refresh indicator after a fixed delay
                    view!!.findViewById<RecyclerView>(R.id.rv_special_list)?.postDelayed({
                        view?.findViewById<SwipeRefreshLayout>(R.id.srl_special_content)?.let {
                            if (it.isRefreshing)
                                it.isRefreshing = false
                        }
                    }, 3000)
                }

            }
        }
    }

    /**
     * The request always uses the subordinateSubjectId field, and subjectId is only forwarded to
     * the launched activity; guests with uid <= 0 send the device id instead. The loading dialog
     * is dismissed on both success and error.
     */
    private fun getPaperInfo(subjectId: String?, pointId: String?, point: String?) {
        val sharedPreferenceUtil = SharedPreferenceUtil.getInstance()
        val user: User = sharedPreferenceUtil.getUser()
        val uid = user.getUid()

        (activity as BaseActivity).loadingDialog.show()

        RetrofitSingleton.getInstance().getsApiService().getSpecialExercise(uid.toString(), subordinateSubjectId, pointId, if (uid <= 0) SystemUtils.getDeviceId(activity) else null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError({ (activity as BaseActivity).loadingDismiss() })
                .subscribe({ jsonObject ->
                    (activity as BaseActivity).loadingDismiss()


                    // loadingDismiss runs first, so the dialog closes even if reading these fields
                    // throws; in RxJava 2 such an exception from onNext reaches the empty error
                    // consumer.
                    if (jsonObject["state"].asInt == 1) {
                        val paperId = jsonObject["data"].asJsonObject["paper_id"].asString
                        goToDoProblems(paperId, pointId, point, subjectId)
                    } else {
                        ToastUtils.showShort(activity as Activity, jsonObject["msg"].asString)

                    }
                }, { })

    }

    /**
     * Passes a fixed type value of 2 with the paper and point data as extras, then logs the same
     * event id to both Piwik and Umeng.
     */
    private fun goToDoProblems(paperId: String?, pointId: String?, point: String?, subjectId: String?) {
        val intent = Intent(activity, DoProblemsActivity::class.java)
        intent.putExtra("type", 2)
        intent.putExtra("id", paperId)
        intent.putExtra("point_id", pointId)
        intent.putExtra("point", point)
        intent.putExtra("subject_id", subjectId)
        startActivity(intent)


        // Null titles render as "null" inside the templates: titles "math", "a", "b" and null give
        // the id tiku_math_a_b_null_enterpractice.
        TrackHelper.track()
                .event("tiku_${englishTitle}_${tabEnglishTitle}_${secondTabEnglishTitle}_${thirdTabEnglishTitle}_enterpractice", "click")
                .name("做题-$title" + "-" + tabTitle + "-" + secondTabTitle + "-" + thirdTabTitle + "-进入做题")
                .with(MyApplication.getInstance().tracker)

        MobclickAgent.onEvent(activity, "tiku_${englishTitle}_${tabEnglishTitle}_${secondTabEnglishTitle}_${thirdTabEnglishTitle}_enterpractice")

    }

    /**
     * 初始化展示一级数据
     */
    private fun initData() {
        // A null pointId and null item select the rebuild branch of getSpecialListData, where the
        // position 0 is unused.
        if (subordinateSubjectId.isNotEmpty())
            getSpecialListData(subordinateSubjectId, null, null, 0)

    }

    /**
     * Works in two modes: with a pointId and an item it attaches the fetched points as that item's
     * children and expands it; otherwise it replaces the whole top level. Every response clears
     * the refresh indicator and re-checks the banner.
     */
    private fun getSpecialListData(subordinateSubjectId: String, pointId: String?, specialListItem: SpecialExerciseExpandableItem?, position: Int) {

        val sharedPreferenceUtil = SharedPreferenceUtil.getInstance()
        val user: User = sharedPreferenceUtil.getUser()
        val uid = user.getUid()

        RetrofitSingleton.getInstance()
                .getsApiService().getKnowledgePoint("" + uid, subordinateSubjectId, pointId, if (uid <= 0) SystemUtils.getDeviceId(activity) else null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError({ (activity as BaseActivity).loadingDismiss() })
                .subscribe({ jsonObject ->
                    view?.findViewById<SwipeRefreshLayout>(R.id.srl_special_content)?.let {
                        if (it.isRefreshing)
                            it.isRefreshing = false
                    }

                    val specialListBean = gson.fromJson(jsonObject, SpecialListBean::class.java)

                    if (specialListBean.data != null) {
                        if (firstTypeCount == -1)
                            firstTypeCount = specialListBean.data!!.size

                        // Type 0 items get type-1 children and type 1 items get type-2 children,
                        // while type 2 has no branch, so the tree stops at three levels. For
                        // example, tapping a type-0 row at position 3 with four results adds four
                        // type-1 sub items and then expands row 3.
                        if (pointId != null && specialListItem != null) {
                            when (specialListItem.getItemType()) {
                                0 -> {
                                    for (data in specialListBean.data!!) {
                                        val expandableItem = SpecialExerciseExpandableItem(specialListItem, 1, data, pointId)
                                        specialListItem.addSubItem(expandableItem)
                                    }


                                }

                                1 ->
                                    for (data in specialListBean.data!!) {
                                        val expandableItem = SpecialExerciseExpandableItem(specialListItem, 2, data, pointId)
                                        specialListItem.addSubItem(expandableItem)
                                    }

                            }


                            // A freshly loaded item is normally collapsed, so this expands it and
                            // the adapter inserts the new children below the position.
                            setExpandState(specialListItem.isExpanded, position)


                        } else {
                            // The stored row is forgotten because a rebuilt list invalidates its
                            // position and item reference.
                            specialList.clear()
                            curentPostion = -1
                            currentItem = null

                            for (data: SpecialListBean.SpecialData in specialListBean.data!!) {

                                val expandableItem = SpecialExerciseExpandableItem(null, 0, data, null)
                                specialList.add(expandableItem)

                            }
                            specialListAdapter.setNewData(specialList)

                        }

                    }
                    // Runs even when data is null, so the banner state is re-checked after every
                    // response.
                    setflBannerScroll()
                }, { })


    }

    /**
     * Finds the practiced item by point_id in the fresh list, copies its counts into the object
     * the adapter already shows, redraws only that row, and then refreshes the top level so the
     * parents' totals catch up.
     */
    private fun refreshDoingData(subordinateSubjectId: String, pointId: String?, currentItem: SpecialExerciseExpandableItem) {
        val sharedPreferenceUtil = SharedPreferenceUtil.getInstance()
        val user: User = sharedPreferenceUtil.getUser()
        val uid = user.getUid()

        RetrofitSingleton.getInstance()
                .getsApiService().getKnowledgePoint("" + uid, subordinateSubjectId, pointId, if (uid <= 0) SystemUtils.getDeviceId(activity) else null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError({ (activity as BaseActivity).loadingDismiss() })
                .subscribe({ jsonObject ->
                    view?.findViewById<SwipeRefreshLayout>(R.id.srl_special_content)?.let {
                        if (it.isRefreshing)
                            it.isRefreshing = false
                    }

                    val specialListBean = gson.fromJson(jsonObject, SpecialListBean::class.java)

                    if (specialListBean.data != null) {
                        for (data in specialListBean.data!!) {
                            if (data.point_id == currentItem?.data?.point_id) {
                                currentItem?.data?.correct_rate = data.correct_rate
                                currentItem?.data?.question_count = data.question_count
                                currentItem?.data?.record_count = data.record_count
                                currentItem?.data?.point = data.point

                                specialListAdapter.notifyItemChanged(curentPostion)
                                refreshFatherData(subordinateSubjectId, null)
                            }

                        }

                    }

                }, { })
    }


    /**
     * Copies new counts into each loaded child whose point_id matches, then requests that child's
     * own list with its point id so the update walks down every loaded level. The adapter is
     * notified once per child.
     */
    private fun refreshChildData(subordinateSubjectId: String, pointId: String?, parentItem: SpecialExerciseExpandableItem?) {

        val sharedPreferenceUtil = SharedPreferenceUtil.getInstance()
        val user: User = sharedPreferenceUtil.getUser()
        val uid = user.getUid()

        RetrofitSingleton.getInstance()
                .getsApiService().getKnowledgePoint("" + uid, subordinateSubjectId, pointId, if (uid <= 0) SystemUtils.getDeviceId(activity) else null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError({ (activity as BaseActivity).loadingDismiss() })
                .subscribe({ jsonObject ->
                    view?.findViewById<SwipeRefreshLayout>(R.id.srl_special_content)?.let {
                        if (it.isRefreshing)
                            it.isRefreshing = false
                    }

                    val specialListBean = gson.fromJson(jsonObject, SpecialListBean::class.java)

                    if (specialListBean.data != null) {

                        if (parentItem != null && parentItem.subItems != null && parentItem.subItems.size > 0) {
                            for (item in parentItem.subItems) {
                                for (data in specialListBean.data!!) {
                                    if (data.point_id == item.data.point_id) {
                                        item.data?.correct_rate = data.correct_rate
                                        item.data?.question_count = data.question_count
                                        item.data?.record_count = data.record_count
                                        item.data?.point = data.point

                                        if (parentItem.hasSubItem()) {
                                            refreshChildData(subordinateSubjectId, item.data.point_id, item)
                                        }

                                    }
                                }
                                specialListAdapter.notifyDataSetChanged()

                            }
                        }
                    }


                }, { })
    }


    /**
     * Called with a null pointId, it fetches the top level, matches entries to specialList by
     * point_id and updates them in place. Any matched item with sub items then hands off to
     * refreshChildData, so one call refreshes the whole loaded tree.
     */
    internal fun refreshFatherData(subordinateSubjectId: String, pointId: String?) {
        val sharedPreferenceUtil = SharedPreferenceUtil.getInstance()
        val user: User = sharedPreferenceUtil.getUser()
        val uid = user.getUid()

        RetrofitSingleton.getInstance()
                .getsApiService().getKnowledgePoint("" + uid, subordinateSubjectId, pointId, if (uid <= 0) SystemUtils.getDeviceId(activity) else null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError({ (activity as BaseActivity).loadingDismiss() })
                .subscribe({ jsonObject ->
                    view?.findViewById<SwipeRefreshLayout>(R.id.srl_special_content)?.let {
                        if (it.isRefreshing)
                            it.isRefreshing = false
                    }

                    val specialListBean = gson.fromJson(jsonObject, SpecialListBean::class.java)

                    if (specialListBean.data != null) {
                        for (data in specialListBean.data!!) {
                            for (item in specialList) {
                                if (data.point_id == item?.data?.point_id) {
                                    item?.data?.correct_rate = data.correct_rate
                                    item?.data?.question_count = data.question_count
                                    item?.data?.record_count = data.record_count
                                    item?.data?.point = data.point
                                    specialListAdapter?.notifyDataSetChanged()


                                    if (item.hasSubItem()) {
                                        refreshChildData(subordinateSubjectId, item.data.point_id, item)
                                    }


                                }

                            }

                        }

                    }

                }, { })
    }


    /**
     * A negative position, such as the -1 a detached holder reports, is ignored; otherwise the
     * current state picks the opposite action.
     */
    private fun setExpandState(isExpanded: Boolean, position: Int) {
        if (position >= 0) {
            if (isExpanded) {
                specialListAdapter.collapse(position)
            } else {
                specialListAdapter.expand(position)
            }
        }
    }


    /**
     * Locks the parent's banner only when the row count equals the top-level count, meaning
     * nothing is expanded, and there are fewer than 6 top items. For example, 4 top items with
     * none expanded gives 4 == 4 and 4 < 6, so the banner stays still; expanding one with 3
     * children makes 7 rows, so it can scroll.
     */
    fun setflBannerScroll() {
        if (firstTypeCount != -1 && view?.findViewById<RecyclerView>(R.id.rv_special_list) != null) {
            if ((view!!.findViewById<RecyclerView>(R.id.rv_special_list).layoutManager as LinearLayoutManager).getItemCount() == firstTypeCount && firstTypeCount < 6) {
                (parentFragment as NewSpecialExerciseFragment).setFlBannerNoScroll()
            } else
                (parentFragment as NewSpecialExerciseFragment).setFlBannerCanScroll()
        }
    }

}
