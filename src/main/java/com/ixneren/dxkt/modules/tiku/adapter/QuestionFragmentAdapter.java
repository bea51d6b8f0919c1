package com.ixneren.dxkt.modules.tiku.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of question fragments (the questions of a paper, the blanks of a cloze, the questions of a
 * reading passage). The pages are the given fragment objects themselves and stay alive while the
 * pager lives, so the screen can reach a page's fragment through {@link #getItem} to read its
 * answers or fill a blank.
 */
public class QuestionFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public QuestionFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /** Pages are told apart by their fragment object, so a changed list gets its own pages. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    /** Every page is rebuilt on notifyDataSetChanged, so a kept fragment shows what changed since (the analysis). */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
