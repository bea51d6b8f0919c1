/*
 * Shows a grid of question categories passed in through fragment arguments and, when one is
 * tapped, asks the server for an intelligent-exercise paper for that category, then opens
 * DoProblemsActivity with the returned paper id. The companion create method packs the category
 * list and six title strings into a Bundle, and initView later unpacks them. The list feeds
 * IntelligentExerciseAdapter, whose click listener hands the chosen category_id to
 * getIntellegentPaper. A successful response also logs one event to both the Piwik tracker and
 * MobclickAgent, named from the three title levels.
 */
package com.ixneren.dxkt.modules.tiku.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.common.utils.SystemUtils
import com.ixneren.dxkt.common.utils.ToastUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.tiku.adapter.IntelligentExerciseAdapter
import com.ixneren.dxkt.modules.tiku.domain.TikuHomeBean
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.tiku_fragment_intelligent_exercise.*

import org.piwik.sdk.extra.TrackHelper

class NewIntelligentExerciseFragment : BaseFragment() {



    /**
     * Shared by the adapter and the click handler, so a tapped position indexes this same list.
     */
    private var categoryList: ArrayList<TikuHomeBean.ItemSubjectBean.ItemChildBean.ItemCategoryBean>? = null

    private var adapter: IntelligentExerciseAdapter? = null


    /**
     * Set only in initView and read later when building the analytics event names, so clicks must
     * not arrive before initView runs.
     */
    private lateinit var title: String
    private lateinit var englishTitle: String
    private lateinit var tabTitle: String
    private lateinit var tabEnglishTitle: String
    private lateinit var secondTabTitle: String
    private lateinit var secondTabEnglishTitle: String

    /**
     * Left empty because all loading happens in onViewCreated.
     */
    override fun lazyLoad() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.tiku_fragment_intelligent_exercise, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initListener dereferences adapter with !!, so it has to run after initView has created
        // the adapter.
        initView()
        initListener()
    }


    private fun initView() {
        // Uses arguments!!, so the fragment must be built through create or something else that
        // sets arguments.
        categoryList = arguments!!.getSerializable(ARGUMENT_KEY_CATEGORY_LIST) as ArrayList<TikuHomeBean.ItemSubjectBean.ItemChildBean.ItemCategoryBean>?
        title = arguments!!.getString(SpecialExerciseListFragment.ARGUMENT_KEY_TITLE)
        englishTitle = arguments!!.getString(SpecialExerciseListFragment.ARGUMENT_KEY_ENGLISH_TITLE)
        tabTitle = arguments!!.getString(SpecialExerciseListFragment.ARGUMENT_KEY_TAB_TITLE)
        tabEnglishTitle = arguments!!.getString(SpecialExerciseListFragment.ARGUMENT_KEY_TAB_ENGLISH_TITLE)
        secondTabTitle = arguments!!.getString(SpecialExerciseListFragment.ARGUMENT_KEY_SECOND_TAB_TITLE)
        secondTabEnglishTitle = arguments!!.getString(SpecialExerciseListFragment.ARGUMENT_KEY_SECOND_TAB_ENGLISH_TITLE)
        // Three columns: a list of 7 categories lays out as rows of 3, 3 and 1.
        val gridLayoutManager = GridLayoutManager(activity as Context?, 3)
        rv_recycler_view.layoutManager = gridLayoutManager
        (rv_recycler_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = IntelligentExerciseAdapter(R.layout.tiku_recycle_item_intelligent_exercise, categoryList, context!!)
        rv_recycler_view.adapter = adapter
        adapter!!.notifyDataSetChanged()
    }

    private fun initListener() {
        adapter!!.setOnItemClickListener { _, _, i ->

            if (categoryList != null && categoryList!!.size > 0) {
                // Position i comes from the adapter and indexes categoryList directly. The size
                // check skips the request when the list is null or empty.
                getIntellegentPaper(categoryList!![i].category_id, title, englishTitle)
            }

        }
    }

    private fun getIntellegentPaper(subjectId: String?, title: String, englishTitle: String) {
        var uid = SharedPreferenceUtil.getInstance().user.uid
        var deviceId: String? = null
        // A uid of zero or less is treated as no logged-in user, so the device id goes with the
        // request. Otherwise deviceId stays null. The uid is always sent as a string, for example
        // "0".
        if (uid <= 0) {
            deviceId = SystemUtils.getDeviceId(activity!!)
        }
        // The network call runs on the IO scheduler, and the result is handled on the Android main
        // thread so the UI can be touched.
        RetrofitSingleton.getInstance().getsApiService()
                .getIntelligentExercise(subjectId, "" + uid, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The response can arrive after the fragment has left its activity. Stopping
                    // here avoids a null activity for the Intent and the analytics calls.
                    if (!isAdded) return@Consumer
                    // A state of 1 marks success. Any other value shows the server's msg text
                    // instead of opening a paper.
                    if (it["state"].asInt == 1) {
                        val paper_id = it["data"].asJsonObject["paper_id"].asString
                        val intent = Intent(activity, DoProblemsActivity::class.java)
                        intent.putExtra("type", 1)
                        intent.putExtra("id", paper_id)

                        intent.putExtra("subject_id", subjectId)
                        startActivity(intent)

                        // The event key joins the English titles: "math", "a" and "b" give
                        // "tiku_math_a_b_enterpractice". The display name joins the localized
                        // titles the same way.
                        TrackHelper.track()
                                .event("tiku_${englishTitle}_${tabEnglishTitle}_${secondTabEnglishTitle}_enterpractice", "click")
                                .name("做题-${title}-${tabTitle}-${secondTabTitle}-进入做题")
                                .with(MyApplication.getInstance().tracker)
                        MobclickAgent.onEvent(activity, "tiku_${englishTitle}_${tabEnglishTitle}_${secondTabEnglishTitle}_enterpractice")
                    } else {
                        // Network or parsing errors skip this branch and are only printed by the
                        // error Consumer.
                        ToastUtil.showShort(it["msg"].asString)
                    }
                }, Consumer<Throwable> { it.printStackTrace() })

    }


    /**
     * Swaps the grid for the empty-state layout. Calling it before the view exists would fail,
     * because both views come from the inflated layout.
     */
    fun showEmptyView() {
        ll_empty_view.visibility = View.VISIBLE
        rv_recycler_view.visibility = View.GONE
    }


    companion object {


        val ARGUMENT_KEY_CATEGORY_LIST = "category_list"
        val ARGUMENT_KEY_TITLE = "title"
        val ARGUMENT_KEY_ENGLISH_TITLE = "english_title"
        val ARGUMENT_KEY_TAB_TITLE = "tab_title"
        val ARGUMENT_KEY_TAB_ENGLISH_TITLE = "tab_english_title"
        val ARGUMENT_KEY_SECOND_TAB_TITLE = "second_tab_title"
        val ARGUMENT_KEY_SECOND_TAB_ENGLISH_TITLE = "second_tab_english_title"


        /**
         * Keeps every constructor value in the arguments Bundle, so the fragment can be recreated
         * from it.
         */
        fun create(categoryList: ArrayList<TikuHomeBean.ItemSubjectBean.ItemChildBean.ItemCategoryBean>?, title: String, englishTitle: String, tabTitle: String,
                   tabEnglishTitle: String, secondTabTitle: String, secondTabEnglishTitle: String): NewIntelligentExerciseFragment {
            val fragment = NewIntelligentExerciseFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARGUMENT_KEY_CATEGORY_LIST, categoryList)
            bundle.putString(ARGUMENT_KEY_TITLE, title)
            bundle.putString(ARGUMENT_KEY_ENGLISH_TITLE, englishTitle)
            bundle.putString(ARGUMENT_KEY_TAB_TITLE, tabTitle)
            bundle.putString(ARGUMENT_KEY_TAB_ENGLISH_TITLE, tabEnglishTitle)
            bundle.putString(ARGUMENT_KEY_SECOND_TAB_TITLE, secondTabTitle)
            bundle.putString(ARGUMENT_KEY_SECOND_TAB_ENGLISH_TITLE, secondTabEnglishTitle)
            fragment.arguments = bundle
            return fragment
        }
    }

}
