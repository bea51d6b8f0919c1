/*
 * Hosts the search result screen: a ViewPager of four child result pages, one per entry in
 * searchResultTabs, tied to a sliding tab strip. The keyword comes from the arguments under
 * KEYWORD. initFragment copies it, with each child's page index under FRAGMENT_POS, into the
 * children's arguments, which they read in their own onCreate. A SearchEvent subscription is
 * opened after the pager is built and disposed in onDestroyView. It only updates the stored
 * keyword, which the tab-select listener reports to analytics together with the tab title.
 */
package com.ixneren.dxkt.modules.search.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixneren.dxkt.base.BaseFragment
import com.ixneren.dxkt.component.RxBus
import com.ixneren.dxkt.modules.main.ui.MyApplication
import com.ixneren.dxkt.modules.search.adapter.SearchPagerAdapter
import com.ixneren.dxkt.modules.search.event.SearchEvent
import com.flyco.tablayout.listener.OnTabSelectListener
import com.valtarix.ixneren.R
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_search_result.*
import org.piwik.sdk.extra.TrackHelper

/**
 * 描述:搜索结果展示页
 */
class SearchResultFragment : BaseFragment() {

    /**
     * Tab titles in the same order as the pages added by initFragment; onTabSelect indexes this
     * array by position, so both must keep four entries in matching order.
     */
    private val searchResultTabs = arrayOf("课程", "套餐", "教材", "师资")

    private var subscribeRx: Disposable? = null
    private var keyWord = ""
    private val mFragments = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty keyword when there are no arguments or no KEYWORD entry; this
        // runs before initFragment copies the value into the child arguments.
        keyWord = arguments?.getString(KEYWORD) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initRxBus()
    }

    /**
     * Only records the newest keyword for the tab-select analytics below; nothing here reloads or
     * recreates the child pages.
     */
    private fun initRxBus() {
        subscribeRx = RxBus.getDefault()
                .toObservable(SearchEvent::class.java)
                .doOnNext {
                    keyWord = it.keyWords
                }
                .subscribe()
    }

    // 初始化控件
    private fun initView() {
        //初始化fragment
        initFragment()
        //设置viewpager
        vp_search_content.adapter = SearchPagerAdapter(searchResultTabs, mFragments, childFragmentManager)
        //viewpager缓存数量
        vp_search_content.offscreenPageLimit = 3
        //设置Tab和ViewPager关联
        sstl_search_tab.setViewPager(vp_search_content)
        //默认显示第一页
        vp_search_content.currentItem = 0
        //切换Tab时的回调
        sstl_search_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Both trackers receive the selected tab's title and the current keyword; the
                // Piwik piece joins them as title+keyword.
                MobclickAgent.onEvent(activity, "home_search_result", LinkedHashMap<String, String>().also {
                    it["type"] = searchResultTabs[position]
                    it["keywords"] = keyWord
                })
                TrackHelper.track().impression("首页-搜索结果类型").piece(searchResultTabs[position] + "+" + keyWord).with(MyApplication.getInstance().tracker)

            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    override fun lazyLoad() {
    }

    private fun initFragment() {
        // Cleared first so that a later onViewCreated, which calls initView again, does not append
        // a second set of four pages.
        mFragments.clear()
        mFragments.add(SearchCourseResultFragment().apply {
            arguments = Bundle().apply {
                putString(KEYWORD, keyWord)
                // FRAGMENT_POS equals the page index and the matching searchResultTabs entry; the
                // child stores it as its root view's tag.
                putInt(FRAGMENT_POS, 0)
            }
        })
        mFragments.add(SearchPackageResultFragment().apply {
            arguments = Bundle().apply {
                putString(KEYWORD, keyWord)
                putInt(FRAGMENT_POS, 1)
            }
        })
        mFragments.add(SearchBookResultFragment().apply {
            arguments = Bundle().apply {
                putString(KEYWORD, keyWord)
                putInt(FRAGMENT_POS, 2)
            }
        })
        mFragments.add(SearchTeacherResultFragment().apply {
            arguments = Bundle().apply {
                putString(KEYWORD, keyWord)
                putInt(FRAGMENT_POS, 3)
            }
        })
    }

    override fun onDestroyView() {
        // Disposed with the view because onViewCreated opens a new subscription each time the view
        // is created.
        subscribeRx?.dispose()
        super.onDestroyView()
    }

    /**
     * Argument keys shared with the child result pages, which read them in their own onCreate.
     */
    companion object {
        const val KEYWORD = "keyword"
        const val FRAGMENT_POS = "fragment_position"
    }
}
