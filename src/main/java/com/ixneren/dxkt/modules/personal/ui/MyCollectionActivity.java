/*
 * Legacy "我的收藏" screen of PersonalCenterFragment: two tabs, the collected knowledge articles
 * (KnowledgeRepositoryFragment) and the collected questions (MyQAFragment).
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixneren.dxkt.base.BaseActivity;
import com.valtarix.ixneren.R;

public class MyCollectionActivity extends BaseActivity {

    /**
     * Tab titles in page order. Their count also sets the number of pages, so a new tab needs a
     * title here and its own branch in getItem.
     */
    private static final String[] TITLES = {"知识库", "问答"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        initTitleCenterToolbar(getString(R.string.personal_my_collection));
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_collection);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_collection);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gets MyQAFragment, which with two titles means
                // position 1.
                return position == 0 ? new KnowledgeRepositoryFragment() : new MyQAFragment();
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
        // Runs after setAdapter, so the tab strip builds one tab per page title and follows swipes
        // between pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}
