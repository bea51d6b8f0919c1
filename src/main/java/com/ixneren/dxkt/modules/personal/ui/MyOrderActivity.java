/*
 * Legacy "我的订单" screen of PersonalCenterFragment: two tabs, paid and unpaid orders, each a
 * MyOrderFragment told by its "order_status" argument which orders to list ("1" paid, "0" unpaid;
 * a tap on a paid order opens the course, on an unpaid one the pay-again screen).
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixneren.dxkt.base.BaseActivity;
import com.valtarix.ixneren.R;

public class MyOrderActivity extends BaseActivity {

    private static final String[] TITLES = {"已支付", "待支付"};
    private static final String[] STATUS = {"1", "0"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initTitleCenterToolbar(getString(R.string.personal_center_my_order));
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_my_order);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_my_order);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MyOrderFragment fragment = new MyOrderFragment();
                Bundle bundle = new Bundle();
                bundle.putString("order_status", STATUS[position]);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }
}
