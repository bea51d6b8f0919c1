/*
 * Hosts the Q&A management screen: two tabs, the user's own Q&A and collected Q&A, each a fragment
 * shown in a view pager under a tab strip.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import com.ixneren.dxkt.base.BaseActivity
import com.valtarix.ixneren.R
import kotlinx.android.synthetic.main.personal_activity_my_qa_list.*

class MyQAActivity : BaseActivity() {
    private val tabTitle = arrayOf("我的问答", "收藏的问答");

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_my_qa_list)
        initTitleCenterToolbar("问答管理")
        initFragment()
    }

    private fun initFragment() {
        val myPublishQAListFragment = MyPublishQAListFragment()
        val myCollectQAListFragment = MyCollectQAListFragment()

        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(myPublishQAListFragment)
        fragmentList.add(myCollectQAListFragment)

        // The fragment order must match tabTitle, because each title labels the page at the same
        // index.
        stl_tab_layout.setViewPager(vp_detial_download, tabTitle, this, fragmentList)

    }
}
