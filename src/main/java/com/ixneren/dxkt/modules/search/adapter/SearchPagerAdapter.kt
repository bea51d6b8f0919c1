package com.ixneren.dxkt.modules.search.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Pages of the search result screen: one result fragment per tab, titled by the tab label at the
 * same index (the SlidingTabLayout reads the titles from here).
 */
class SearchPagerAdapter(private val titles: Array<String>, private val fragments: List<Fragment>, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
