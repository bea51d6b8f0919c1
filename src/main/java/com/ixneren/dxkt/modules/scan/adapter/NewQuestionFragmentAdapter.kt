/*
 * Feeds a fixed fragment list to a state-saving pager, one page per entry; reporting every item as
 * POSITION_NONE makes the pager rebuild all pages on refresh.
 */
package com.ixneren.dxkt.modules.scan.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class NewQuestionFragmentAdapter(val listFragment: List<Fragment>, fm: FragmentManager?) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment? {
        return listFragment[position]
    }

    override fun getCount(): Int {
        return listFragment.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
