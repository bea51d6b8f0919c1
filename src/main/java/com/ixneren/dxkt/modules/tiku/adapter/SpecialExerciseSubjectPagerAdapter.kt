/*
 * Serves a caller-supplied list of fragments to a pager, one page per list entry, looked up by
 * position.
 */
package com.ixneren.dxkt.modules.tiku.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class SpecialExerciseSubjectPagerAdapter(fm: FragmentManager?, private val subjectFragments: List<Fragment>):FragmentPagerAdapter(fm){
    override fun getItem(position: Int)=subjectFragments[position]

    override fun getCount()=subjectFragments.size

}
