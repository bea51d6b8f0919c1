/*
 * Shows two MyNoteFragment pages in a ViewPager behind a sliding tab bar. Both pages use the same
 * fragment class and differ only in the boolean IS_COLLECT argument: false for the first tab and
 * true for the second.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.UIUtils
import com.flyco.tablayout.SlidingTabLayout
import com.valtarix.ixneren.R

class MyNoteActivity : BaseActivity() {

    private val titles = arrayOf("我的笔记", "收藏的笔记")
    private val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_note)
        initTitleCenterToolbar(UIUtils.getString(R.string.personal_center_my_note_page_title))
        initView()
    }

    private fun initView() {
        val myNoteFragment = MyNoteFragment().apply {
            arguments = Bundle().apply { putBoolean(IS_COLLECT, false) }
        }
        fragments.add(myNoteFragment)
        val collectNoteFragment = MyNoteFragment().apply {
            arguments = Bundle().apply { putBoolean(IS_COLLECT, true) }
        }
        fragments.add(collectNoteFragment)
        // Titles and fragments are paired by index, so the order of the adds must follow the order
        // of titles.
        findViewById<SlidingTabLayout>(R.id.stl_tab_layout).setViewPager(findViewById<ViewPager>(R.id.vp_note), titles, this, fragments)
    }

    companion object {
        /**
         * Key of the boolean argument given to each page.
         */
        val IS_COLLECT = "is_collect"
    }

}
