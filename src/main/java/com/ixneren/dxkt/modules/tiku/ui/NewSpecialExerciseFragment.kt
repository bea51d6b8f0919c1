/*
 * Shows a horizontal strip of subordinate subjects above a ViewPager that has one exercise-list
 * page per subject, for a parent subject id passed in the arguments. onCreate copies the id and
 * title strings out of the arguments. onViewCreated sets up the strip, then loads the subject list
 * from a shared-preference cache, or from the network when the cache is empty, caching a good
 * reply. setSubordinateSubjectData picks fixed positions from that list according to the id, and
 * initViewPager builds one child page per picked subject. The strip's click handler and the
 * pager's page listener keep the same isChecked flags in step.
 */
package com.ixneren.dxkt.modules.tiku.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil
import com.ixneren.dxkt.component.RetrofitSingleton
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.tiku.adapter.SpecialExerciseSubjectPagerAdapter
import com.ixneren.dxkt.modules.tiku.adapter.SpecialSubordinateSubjectAdapter
import com.ixneren.dxkt.modules.tiku.bean.SubjectBean
import com.google.gson.Gson
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_special_exercise.*

import org.piwik.sdk.extra.TrackHelper

class NewSpecialExerciseFragment : BaseFragment() {
    private var subjectId: String? = null
    private var title: String? = null
    private var englishTitle: String? = null
    private var tabTitle: String? = null
    private var tabEnglishTitle: String? = null
    private var secondTabTitle: String? = null
    private var secondTabEnglishTitle: String? = null
    /**
     * The adapter below is built on this same list, so clearing or adding here changes what the
     * strip shows once the adapter is notified.
     */
    private val currentSubordinateSubjects = mutableListOf<SubjectBean.DataBean>()
    private val subordinateSubjectAdapter = SpecialSubordinateSubjectAdapter(R.layout.item_special_exercise_subordinate_subject_layout, currentSubordinateSubjects)
    /**
     * Held so that onDestroyView can cancel a request that is still running.
     */
    private var subjectDisposable: Disposable? = null

    /**
     * Does nothing; loading starts from onViewCreated instead.
     */
    override fun lazyLoad() {
    }

    companion object {
        /**
         * subjectId is stored with putSerializable but read back with getString in onCreate, which
         * works because the value is a String.
         */
        fun create(
            subjectId: String, title: String, englishTitle: String, tabTitle: String, tabEnglishTitle: String,
            secondTabTitle: String, secondTabEnglishTitle: String
        ): NewSpecialExerciseFragment {
            val fragment = NewSpecialExerciseFragment()
            val bundle = Bundle()
            bundle.putSerializable(SUBORDINATE_SUBJECT_ID, subjectId)
            bundle.putString(ARGUMENT_KEY_TITLE, title)
            bundle.putString(ARGUMENT_KEY_ENGLISH_TITLE, englishTitle)
            bundle.putString(ARGUMENT_KEY_TAB_TITLE, tabTitle)
            bundle.putString(ARGUMENT_KEY_TAB_ENGLISH_TITLE, tabEnglishTitle)
            bundle.putString(ARGUMENT_KEY_SECOND_TAB_TITLE, secondTabTitle)
            bundle.putString(ARGUMENT_KEY_SECOND_TAB_ENGLISH_TITLE, secondTabEnglishTitle)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The same key also carries each child page's own subject id in initViewPager.
         */
        const val SUBORDINATE_SUBJECT_ID = "subordinate_subject_id"
        /** 新版大类：高级会计实务 */
        const val ACCOUNTING_PRACTICE_ID = "5ce79c3dfe74e5f1375c7070"
        /** 新版大类：初级经济法基础 */
        const val BASIC_ECONOMIC_LOW_ID = "5d048590ffddc10d8520f415"
        /** 新版大类：综合 */
        const val SYNTHESIZE_ID = "5962f7d5c5e0dba67c8b4567"
        /** 新版大类：二级英语 */
        const val ENGLISH_TWO_ID = "5962f7dcc5e0dbb47c8b4567"

        const val ARGUMENT_KEY_TITLE = "title"
        const val ARGUMENT_KEY_ENGLISH_TITLE = "english_title"
        const val ARGUMENT_KEY_TAB_TITLE = "tab_title"
        const val ARGUMENT_KEY_TAB_ENGLISH_TITLE = "tab_english_title"
        const val ARGUMENT_KEY_SECOND_TAB_TITLE = "second_tab_title"
        const val ARGUMENT_KEY_SECOND_TAB_ENGLISH_TITLE = "second_tab_english_title"
        /**
         * The third-tab keys are only written into child page arguments, filled from each
         * subordinate subject's own titles.
         */
        const val ARGUMENT_KEY_THIRD_TAB_TITLE = "third_tab_title"
        const val ARGUMENT_KEY_THIRD_TAB_ENGLISH_TITLE = "third_tab_english_title"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments every field stays null, and setSubordinateSubjectData then returns
        // early, leaving the strip empty.
        arguments?.let {
            subjectId = it.getString(SUBORDINATE_SUBJECT_ID)
            title = it.getString(ARGUMENT_KEY_TITLE)
            englishTitle = it.getString(ARGUMENT_KEY_ENGLISH_TITLE)
            tabTitle = it.getString(ARGUMENT_KEY_TAB_TITLE)
            tabEnglishTitle = it.getString(ARGUMENT_KEY_TAB_ENGLISH_TITLE)
            secondTabTitle = it.getString(ARGUMENT_KEY_SECOND_TAB_TITLE)
            secondTabEnglishTitle = it.getString(ARGUMENT_KEY_SECOND_TAB_ENGLISH_TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_special_exercise, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first, because a cache hit fills the data synchronously and needs the
        // adapter and views already in place.
        initView()
        initSubjectData()
    }

    override fun onDestroyView() {
        // Disposing stops the subscribe callback from touching views after they are destroyed.
        subjectDisposable?.dispose()
        super.onDestroyView()
    }

    private fun initView() {
        vp_special_content.visibility = View.VISIBLE
        rl_empty_status.visibility = View.GONE

        rv_subordinate_subject.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rv_subordinate_subject.adapter = subordinateSubjectAdapter
        // Strip positions and pager pages share indices because both come from
        // currentSubordinateSubjects in the same order, so the clicked position is also the page
        // to show.
        subordinateSubjectAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as SubjectBean.DataBean
            currentSubordinateSubjects.forEach { it.isChecked = false }
            data.isChecked = true
            adapter.notifyDataSetChanged()
            vp_special_content.setCurrentItem(position, true)
        }
    }

    /**
     * 获取科目数据并展示
     */
    private fun initSubjectData() {
        // The same key is written at the end of a successful network load, so later views skip the
        // request.
        val subjectData = SharedPreferenceUtil.getInstance().getString("new_question_main_subject", "")
        // An empty string means nothing is cached yet.
        if (subjectData.isNotEmpty()) {
            val subjectBean = Gson().fromJson(subjectData, SubjectBean::class.java)
            setSubordinateSubjectData(subjectBean)
            return
        }
        // A failed request, or a reply without state 1 and data, leaves the views as initView set
        // them: the pager is visible but has no pages.
        subjectDisposable = RetrofitSingleton.getInstance()
            .getsApiService()
            .getSubject(1)
            .subscribeOn(Schedulers.io()) //请求在新的线程中执行
            .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程中执行
            .subscribe({ subjectBean ->
                if (subjectBean.state == 1 && subjectBean.data != null) {
                    SharedPreferenceUtil.getInstance().putString("new_question_main_subject", Gson().toJson(subjectBean))
                    setSubordinateSubjectData(subjectBean)
                }
            }, { })
    }

    /** 填充下级科目数据 */
    private fun setSubordinateSubjectData(subjectData: SubjectBean) {
        // 刷新数据
        currentSubordinateSubjects.clear()
        // A null id returns after the clear, so no pager is built and the empty-status view stays
        // hidden.
        if (subjectId == null) return
        // Each known id takes fixed positions from the loaded list. For example,
        // ACCOUNTING_PRACTICE_ID gives a one-item strip and a one-page pager built from data[4].
        // These indices assume the list is long enough: BASIC_ECONOMIC_LOW_ID reads index 5, which
        // needs at least six entries.
        when (subjectId) {
            ACCOUNTING_PRACTICE_ID -> {
                currentSubordinateSubjects.add(subjectData.data[4])
                // Checking the first entry makes the strip highlight match page 0, where the pager
                // starts.
                currentSubordinateSubjects[0].isChecked = true
                subordinateSubjectAdapter.setNewData(currentSubordinateSubjects)
            }
            BASIC_ECONOMIC_LOW_ID -> {
                currentSubordinateSubjects.add(subjectData.data[5])
                currentSubordinateSubjects[0].isChecked = true
                subordinateSubjectAdapter.setNewData(currentSubordinateSubjects)
            }
            ENGLISH_TWO_ID -> {
                currentSubordinateSubjects.add(subjectData.data[3])
                currentSubordinateSubjects[0].isChecked = true
                subordinateSubjectAdapter.setNewData(currentSubordinateSubjects)
            }
            SYNTHESIZE_ID -> {
                // 0..2 is inclusive, so SYNTHESIZE_ID shows the first three entries.
                for (it in 0..2) {
                    currentSubordinateSubjects.add(subjectData.data[it])
                }
                currentSubordinateSubjects[0].isChecked = true
                subordinateSubjectAdapter.setNewData(currentSubordinateSubjects)
            }
            else -> {
                // An unknown id swaps the pager for the empty-status view and skips initViewPager.
                vp_special_content.visibility = View.GONE
                rl_empty_status.visibility = View.VISIBLE
                return
            }
        }
        initViewPager(currentSubordinateSubjects)
    }

    private fun initViewPager(subjects: List<SubjectBean.DataBean>) {
        // Cleared so that building the pages again does not add to earlier ones.
        subjectFragments.clear()
        subjects.forEach {
            val fragment = SpecialExerciseListFragment()
            val bundle = Bundle()
            bundle.putString(SUBORDINATE_SUBJECT_ID, it.id)
            bundle.putString(ARGUMENT_KEY_TITLE, title)
            bundle.putString(ARGUMENT_KEY_ENGLISH_TITLE, englishTitle)
            bundle.putString(ARGUMENT_KEY_TAB_TITLE, tabTitle)
            bundle.putString(ARGUMENT_KEY_TAB_ENGLISH_TITLE, tabEnglishTitle)
            bundle.putString(ARGUMENT_KEY_SECOND_TAB_TITLE, secondTabTitle)
            bundle.putString(ARGUMENT_KEY_SECOND_TAB_ENGLISH_TITLE, secondTabEnglishTitle)
            // The first and second tab titles come from this fragment's arguments, while the third
            // tab carries the page's own subject titles.
            bundle.putString(ARGUMENT_KEY_THIRD_TAB_TITLE, it.title)
            bundle.putString(ARGUMENT_KEY_THIRD_TAB_ENGLISH_TITLE, it.en_title)
            fragment.arguments = bundle
            subjectFragments.add(fragment)
        }

        // Keeps up to three pages alive on each side, so with at most three subjects no page is
        // destroyed while swiping.
        vp_special_content.offscreenPageLimit = 3
        vp_special_content.adapter = SpecialExerciseSubjectPagerAdapter(childFragmentManager, subjectFragments)
        vp_special_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Mirrors the strip's click handler so that a swipe also moves the highlight. The cast
            // holds because initViewPager adds only SpecialExerciseListFragment pages. The event
            // key is joined from the English titles, e.g.
            // tiku_<englishTitle>_<tabEnglishTitle>_<secondTabEnglishTitle>_<subject en_title>.
            override fun onPageSelected(pos: Int) {
                subjects.forEach { it.isChecked = false }
                subjects[pos].isChecked = true
                subordinateSubjectAdapter.notifyDataSetChanged()
                (subjectFragments[pos] as SpecialExerciseListFragment).setflBannerScroll()
                // Piwik and Umeng get the same event key; Piwik also gets a readable name joined
                // from the display titles.
                TrackHelper.track()
                    .event("tiku_${englishTitle}_${tabEnglishTitle}_${secondTabEnglishTitle}_${subjects[pos].en_title}","click")
                    .name("做题-${title}-${tabTitle}-${secondTabTitle}-${subjects[pos].title}")
                    .with(MyApplication.getInstance().tracker)
                MobclickAgent.onEvent(activity,"tiku_${englishTitle}_${tabEnglishTitle}_${secondTabEnglishTitle}_${subjects[pos].en_title}")
            }
        })
        // Starts on the first page, matching the entry checked in setSubordinateSubjectData.
        vp_special_content.currentItem = 0
    }

    /**
     * Throws ClassCastException unless this fragment sits inside a TikuSubjectDetailFragment; the
     * same holds for setFlBannerCanScroll.
     */
    fun setFlBannerNoScroll() {
        (parentFragment as TikuSubjectDetailFragment).setFlBannerNoScrol()
    }

    fun setFlBannerCanScroll() {
        (parentFragment as TikuSubjectDetailFragment).setFlBannerCanScrol()
    }

    /**
     * Filled by initViewPager; index i is the page for subject i in the strip.
     */
    val subjectFragments = mutableListOf<Fragment>()
}
