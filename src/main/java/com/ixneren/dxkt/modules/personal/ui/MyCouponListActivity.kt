/*
 * Shows the user's coupons on three tabs (usable, used, expired), each a MyCouponListFragment
 * built for one type, paged by a ViewPager tied to a sliding tab bar. The header's back icon
 * closes the screen, and the right icon opens CouponUseRulesActivity. onCreate sets context before
 * initView, which also builds the tabs.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixneren.dxkt.base.BaseActivity
import com.flyco.tablayout.SlidingTabLayout
import com.valtarix.ixneren.R

class MyCouponListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_my_coupon_list)
        context = this
        initView()
    }

    private fun initView() {
        var tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setText("我的优惠券")
        var ivRight = findViewById<ImageView>(R.id.iv_right)
        ivRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(Intent(this@MyCouponListActivity, CouponUseRulesActivity::class.java))
            }
        })
        var ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener { finish() }
        setFragment()
    }

    private fun setFragment() {
        var fragmentList = arrayListOf<Fragment>()
        // Fragment order fixes the tab order and must match the title array passed to the tab bar.
        fragmentList.add(MyCouponListFragment.getInstance(MyCouponListFragment.MYCOUPONS_PARAM_TYPE_UNUSE))
        fragmentList.add(MyCouponListFragment.getInstance(MyCouponListFragment.MYCOUPONS_PARAM_TYPE_HAVE_USED))
        fragmentList.add(MyCouponListFragment.getInstance(MyCouponListFragment.MYCOUPONS_PARAM_TYPE_EXPIRED))
        var tab = findViewById<SlidingTabLayout>(R.id.slidingtablayout)
        var viewPager = findViewById<ViewPager>(R.id.vp_view_pager)
        // Titles pair with fragments by index: "可用优惠券" goes with the UNUSE fragment, "已使用" with
        // HAVE_USED and "已过期" with EXPIRED.
        tab.setViewPager(viewPager, arrayOf("可用优惠券", "已使用", "已过期"), this, fragmentList)
    }
}
