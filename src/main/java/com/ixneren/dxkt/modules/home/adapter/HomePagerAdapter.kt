/*
 * Supplies a view pager with a fixed list of fragments and takes each tab title from the classify
 * entry at the same index, so titles must have at least as many entries as fragments.
 */
package com.ixneren.dxkt.modules.home.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.ixneren.dxkt.modules.home.bean.ProjecClassifyBean

class HomePagerAdapter(private val titles: List<ProjecClassifyBean.Data>, private val fragments:List<Fragment>, fm:FragmentManager):FragmentStatePagerAdapter(fm) {

    init {
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }

    override fun getCount(): Int {
        return fragments.size
    }


    override fun getPageTitle(position: Int): CharSequence? {
        return titles.get(position).name
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
     * so its fragments are rebuilt rather than kept.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

}
