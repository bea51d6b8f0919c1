/*
 * Shows the user's orders in seven tabs, each a NewMyOrderFragment told by its page_type argument
 * which order state to list. addFragment must fill the fragments list before setViewPager binds
 * the tab strip to the pager.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.os.Bundle
import android.support.v4.app.Fragment

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R

import kotlinx.android.synthetic.main.activity_new_my_order.*

class NewMyOrderActivity : BaseActivity() {
    private val tabTitle = arrayOf("全部", "待支付", "拼团", "待发货", "待收货", "已完成", "已过期")
    // Matches tabTitle by index: tab i gets pageTypes[i], so both arrays must keep the same length
    // and order.
    private val pageTypes = arrayOf(ALL, NO_PAYMENT, GROUP_BUY, NO_SEND, NO_RECEIVE, COMPLETE, OVERDUE)
    private val fragments = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_my_order)
        initTitleCenterToolbar(UIUtils.getString(R.string.personal_center_my_order))
        initView()
    }

    private fun initView() {
        addFragment()
        loadingDialog.show()
        // Binds the titles and fragments to the pager; title i labels fragments[i].
        stl_order.setViewPager(vp_order, tabTitle, this, fragments)
    }

    private fun addFragment() {
        for (i in tabTitle.indices) {
            val fragment = NewMyOrderFragment()
            val bundle = Bundle()
            // Each fragment reads its order state from this argument, for example "2" for the
            // second tab.
            bundle.putString(PAGE_TYPE, pageTypes[i])
            fragment.arguments = bundle
            fragments.add(fragment)
        }
    }


    companion object {
        /**
         * Key under which each fragment's order-state code is stored in its arguments bundle.
         */
        val PAGE_TYPE = "page_type"
        val ALL = "1"
        val NO_PAYMENT = "2"
        val GROUP_BUY = "3"
        val NO_SEND = "4"//等待发货
        val NO_RECEIVE = "5" //待收货
        val COMPLETE = "6"
        val OVERDUE = "7" //已过期
    }
}
