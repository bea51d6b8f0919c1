/*
 * Supplies exam pages to a pager from a fixed fragment list with tab titles, where titles[i] names
 * fragment i, so the title array must be at least as long as the list.
 */
package com.ixneren.dxkt.modules.tiku.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 考试
 *
 */

public class ExamPaperFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> listfrsgment;
    private String[] mTitles;

    public ExamPaperFragmentAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> listfrsgment) {
        super(fm);
        this.mTitles = titles;
        this.listfrsgment = listfrsgment;
    }

    @Override
    public Fragment getItem(int position) {
        return listfrsgment.get(position);
    }

    @Override
    public int getCount() {
        return listfrsgment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    /**
     * Does not call the superclass, so a page leaving the pager's range keeps its fragment
     * attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getItemPosition(Object object) {
        //不重复使用不能刷新
        return POSITION_NONE;

    }
}
