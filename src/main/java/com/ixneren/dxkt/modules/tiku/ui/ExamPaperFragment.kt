/*
 * Shows one category's exam papers for a subject in a vertical list and sends each row's action
 * button to buying, logging in or opening the answering screen. The first papers arrive as a JSON
 * string in the fragment arguments and are parsed in onCreate into examPaperList. The adapter
 * holds that list by reference, so every later change edits it in place and then notifies the
 * adapter. Two RxBus subscriptions made in onViewCreated keep the list current: a purchase event
 * marks the matching paper as bought, and a login event reloads the subject detail and replaces
 * the list with the papers whose type matches paperCategory. Both subscriptions are disposed in
 * onDestroyView.
 */
package com.ixneren.dxkt.modules.tiku.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.EncryptUtils
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.UIUtils
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent
import com.ixneren.dxkt.modules.login.ui.LoginActivity
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.tiku.adapter.ExamPaperAdapter
import com.ixneren.dxkt.modules.tiku.domain.TikuSubjectDetailBean
import com.ixneren.dxkt.modules.tiku.event.EventBuyPaperSuccess
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_exam_paper.*

import org.piwik.sdk.extra.TrackHelper

/**
 * Implements the adapter's click callback, so onClick receives the tapped view, its row position
 * and that paper's JSON.
 */
class ExamPaperFragment : BaseFragment(), ExamPaperAdapter.OnPaperActionClickListener {
    /**
     * Keys into each paper JsonObject: the id is read as paper[PREVIOUS_PAPER_ID][PAPER_ID], the
     * purchase price as paper[PRICE][T_PRICE], and BUY_STATE is overwritten with 1 after a
     * purchase.
     */
    companion object {
        const val PREVIOUS_PAPER_ID = "_id"
        const val PAPER_ID = "\$id"
        const val PAPER_TITLE = "paper"
        const val PAPER_PRICE = "price"
        const val PRICE = "price"
        const val T_PRICE = "tprice"
        const val BUY_STATE = "is_buy"
        const val DO_COUNT = "record_count"
        const val PAPER_RECORD = "record"
        const val RECORD_SUBMIT_STATE = "submit_state"
        const val TOPIC_COUNT = "child_question_count"
    }

    /**
     * Shared with the adapter, so it must be mutated, not reassigned, or the adapter would keep
     * showing the old list.
     */
    private val examPaperList: MutableList<JsonObject> = arrayListOf()
    private val examPaperAdapter: ExamPaperAdapter = ExamPaperAdapter(R.layout.item_exam_paper_layout, examPaperList)

    /**
     * Shown in the header and matched case-sensitively against each group's paper_type when the
     * list is reloaded.
     */
    private var paperCategory: String? = null
    private var subjectId: String? = null
    /**
     * Tab index from the arguments; requestSubjectDetail sends it plus one as the "type"
     * parameter, so position 0 requests type 1.
     */
    private var position = 0

    /**
     * These titles are used only to build the tracking names in onClick.
     */
    private var title: String? = null
    private var englishTitle: String? = null
    private var tabTitle: String? = null
    private var tabEnglishTitle: String? = null
    //第二层tabName
    private var secondTabTitle: String? = null
    //第二层tabEnglishName
    private var secondTabEnglishTitle: String? = null

    /**
     * Kept so onDestroyView can dispose both subscriptions; initRxBus creates them again each time
     * a view is created.
     */
    private var subscribeBuy: Disposable? = null
    private var subscribeLogin: Disposable? = null
    private val gson = Gson()

    override fun lazyLoad() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        arguments?.let {
            paperCategory = it.getString("paper_category")
            subjectId = it.getString("subject_id")
            position = it.getInt("position")

            title = it.getString("title")
            englishTitle = it.getString("english_title")
            tabTitle = it.getString("tab_title")
            tabEnglishTitle = it.getString("tab_english_title")
            secondTabTitle = it.getString("second_tab_title")
            secondTabEnglishTitle = it.getString("second_tab_english_title")


            // The list arrives as a JSON array string and is parsed with a TypeToken, so Gson
            // yields JsonObject elements that the adapter and the click handler read by key.
            val paperListStr = it.getString("paper_list")
            val type = object : TypeToken<ArrayList<JsonObject>>() {
            }.type
            val paperList = gson.fromJson<ArrayList<JsonObject>>(paperListStr, type)
            // Cleared first so that running this again replaces the papers instead of appending
            // duplicates.
            examPaperList.clear()
            examPaperList.addAll(paperList)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_exam_paper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initRxBus()
    }

    private fun initView() {
        tv_paper_class.text = paperCategory
        rv_paper_list.layoutManager = LinearLayoutManager(activity as BaseActivity, LinearLayoutManager.VERTICAL, false)
        rv_paper_list.adapter = examPaperAdapter
        examPaperAdapter.setOnPaperActionClickListener(this)
        // After each scroll-state change, compares the number of laid-out rows with the list size.
        // If every paper is on screen, for example 3 rows for 3 papers, the parent's banner is
        // told not to scroll; otherwise it may scroll. The cast throws unless the parent is a
        // TikuSubjectDetailFragment.
        rv_paper_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val childCount = linearLayoutManager.childCount
                if (childCount == examPaperList.size) {
                    (parentFragment as TikuSubjectDetailFragment).setFlBannerNoScrol()
                } else {
                    (parentFragment as TikuSubjectDetailFragment).setFlBannerCanScrol()
                }
            }
        })
    }

    private fun initRxBus() {
        // Each purchase event carries a paper id. Every paper whose nested id equals it gets
        // BUY_STATE set to 1, and the adapter is refreshed without a network call. Papers with
        // another id, or an event with a null id, change nothing.
        subscribeBuy = RxBus.getDefault().toObservable(EventBuyPaperSuccess::class.java)
                .doOnNext { t ->
                    if (examPaperList != null && examPaperList!!.size > 0) {
                        for (i in 0 until examPaperList!!.size) {
                            val id = examPaperList!![i]
                                    .getAsJsonObject(PREVIOUS_PAPER_ID)
                                    .get(PAPER_ID)
                                    .asString
                            if (id.equals(t.paperId)) {
                                examPaperList!![i].addProperty(BUY_STATE, 1)
                                examPaperAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }.subscribe()
        // Only events whose isLogin() is true trigger a reload; any other login state leaves the
        // list as it is.
        subscribeLogin = RxBus.getDefault().toObservable(LoginStateEvent::class.java)
                .doOnNext { loginStateEvent ->
                    if (loginStateEvent.isLogin()) {
                        requestSubjectDetail()
                    }

                }.subscribe()
    }

    /**
     * Builds a signed request from type, subject_id and an empty category_id. subjectId must be
     * non-null here, or the !! throws.
     */
    private fun requestSubjectDetail() {
        val paramsMap = HashMap<String, String>()
        val time = System.currentTimeMillis().toString()
        paramsMap["type"] = (position + 1).toString()
        paramsMap["subject_id"] = subjectId!!
        paramsMap["category_id"] = ""

        // The sign is computed before hash and time are put into the map, so it covers only the
        // three request fields, and the time is passed to it separately.
        val generatesSign = EncryptUtils.generateSign(paramsMap, time, "YOUR_VIP_SALT")

        paramsMap["hash"] = generatesSign
        paramsMap["time"] = time
        // The request runs on the IO scheduler and the reply is handled on the main thread, where
        // the list and adapter may be touched.
        RetrofitSingleton.getInstance().getsApiService()
                .getSubjectDetail(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { tikuDetailBean ->
                    val data = tikuDetailBean?.data
                    // A reply with null or empty data leaves the current list unchanged.
                    if (data != null && !data.isEmpty()) {
                        resetPapers(tikuDetailBean)
                    }

                }, Consumer { throwable ->
                    // On a request error the current papers stay on screen.
                    throwable.printStackTrace()
                })
    }

    /**
     * Reads only the first data entry's paper groups. Each group whose paper_type exactly equals
     * paperCategory replaces the list contents with that group's papers, re-parsed from their
     * string form through Gson. If no group matches, the old list stays.
     */
    private fun resetPapers(tikuSubjectDetailBean: TikuSubjectDetailBean) {
        tikuSubjectDetailBean.data!![0].papers?.let {
            val size = tikuSubjectDetailBean.data!![0].papers!!.size
            if (size == 0) {
                return
            }
            for (i in 0 until size) {
                val itemRootBean = tikuSubjectDetailBean.data!![0].papers!![i]
                val paperTypeName = itemRootBean.paper_type
                if (paperTypeName.equals(paperCategory, false)) {
                    val paperListStr = itemRootBean.getPapers().toString()
                    val type = object : TypeToken<ArrayList<JsonObject>>() {}.type
                    val paperList = gson.fromJson<ArrayList<JsonObject>>(paperListStr, type)
                    examPaperList.clear()
                    examPaperList.addAll(paperList)
                    examPaperAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The action is chosen by the button's visible text compared with string resources, so the
     * adapter's labels must match them exactly. A view that is not a TextView, or any other text,
     * does nothing.
     */
    override fun onClick(view: View, position: Int, item: JsonObject) {
        val id = item.getAsJsonObject(PREVIOUS_PAPER_ID)
                .get(PAPER_ID)
                .asString
        val title = item.get(PAPER_TITLE).asString
        if (view is TextView) {
            val text = view.text
            if (text == UIUtils.getString(R.string.exam_paper_buy)) {
                val user = SharedPreferenceUtil.getInstance().user
                // Buying needs a logged-in user, meaning a uid above 0; otherwise the login screen
                // opens instead of the purchase screen.
                if (user.uid > 0) {
                    val tPrice = item
                            .getAsJsonObject(PRICE)
                            .get(T_PRICE)
                            .asString
                    // activity!! throws if the fragment is no longer attached.
                    TikuBuyPaperActivity.start(activity!!, id, tPrice)
                } else {
                    goToLogin()
                }
            } else if (text == UIUtils.getString(R.string.exam_paper_continue)) {
                goToDoPaper(id, false)
                // Inside onClick the local title is the paper's title, so the fragment's field is
                // read through this.title.
                TrackHelper.track().impression("做题-" + this.title + "-" + tabTitle
                        + "-" + secondTabTitle + "-进入做题")
                        .piece("tiku_" + englishTitle + "_" + tabEnglishTitle
                                + "_" + secondTabEnglishTitle + "_enterpractice")
                        .with(MyApplication.getInstance().tracker)
                val mapAgent = HashMap<String, String>()
                mapAgent["name"] = "试卷: " + title
                MobclickAgent.onEvent(activity,
                        "tiku_" + englishTitle + "_"
                                + tabEnglishTitle + "_"
                                + secondTabEnglishTitle + "_enterpractice", mapAgent)
            } else if (text == UIUtils.getString(R.string.exam_paper_again)) {
                goToDoPaper(id, true)
                TrackHelper.track().impression("做题-" + this.title + "-" + tabTitle
                        + "-" + secondTabTitle + "-进入做题")
                        .piece("tiku_" + this.englishTitle + "_" + tabEnglishTitle
                                + "_" + secondTabEnglishTitle + "_enterpractice")
                        .with(MyApplication.getInstance().tracker)
                val mapAgent = HashMap<String, String>()
                mapAgent["name"] = "试卷: " + title
                MobclickAgent.onEvent(activity,
                        "tiku_" + this.englishTitle + "_"
                                + tabEnglishTitle + "_"
                                + secondTabEnglishTitle + "_enterpractice", mapAgent)
            } else if (text == UIUtils.getString(R.string.exam_paper_begin)) {
                goToDoPaper(id, false)
                TrackHelper.track().impression("做题-" + this.title + "-" + tabTitle
                        + "-" + secondTabTitle + "-进入做题")
                        .piece("tiku_" + englishTitle + "_" + tabEnglishTitle
                                + "_" + secondTabEnglishTitle + "_enterpractice")
                        .with(MyApplication.getInstance().tracker)
                val mapAgent = HashMap<String, String>()
                mapAgent["name"] = "试卷: " + title
                MobclickAgent.onEvent(activity,
                        "tiku_" + this.englishTitle + "_"
                                + tabEnglishTitle + "_"
                                + secondTabEnglishTitle + "_enterpractice", mapAgent)
            }
        }
    }

    /*跳转到做题页面*/
    private fun goToDoPaper(id: String?, redo: Boolean) {
        // A null id opens nothing. The extras mark the item as a paper (type 0), hide the analysis
        // and pass the redo flag.
        id?.let {
            val intent = Intent(context, DoProblemsActivity::class.java)
            intent.putExtra("id", id)
            //0:试卷
            intent.putExtra("type", 0)
            intent.putExtra("is_show_analysis", false)
            intent.putExtra("is_redo", redo)
            startActivity(intent)
        }
    }

    private fun goToLogin() {
        val intent = Intent(activity, LoginActivity::class.java)
        startActivityForResult(intent, 119)
    }

    override fun onDestroyView() {
        // Disposed before the view is destroyed, because both handlers update the list and adapter
        // shown in this view.
        subscribeBuy?.dispose()
        subscribeLogin?.dispose()
        super.onDestroyView()
    }
}
