package com.ixneren.dxkt.modules.book.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.ixneren.dxkt.modules.book.bean.BookClassifyBean

/**
 * One page per book category: fragments[i] shows the books of data[i], and the category title is
 * the page title read by the tab strip.
 */
class BookPagerAdapter(
    private val data: List<BookClassifyBean.Data>,
    private val fragments: List<Fragment>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = data[position].title
}
