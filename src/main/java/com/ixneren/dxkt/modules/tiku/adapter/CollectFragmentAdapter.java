/*
 * Serves pager pages from a fixed fragment list and a parallel list of CollectionLiseBean.DataBean
 * entries, pairing page i with fragment i and data entry i. The page count comes from the fragment
 * list, so both lists are expected to keep the same order.
 */
package com.ixneren.dxkt.modules.tiku.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixneren.dxkt.modules.tiku.bean.CollectionLiseBean;

import java.util.ArrayList;

public class CollectFragmentAdapter extends VariableFragmentStatePagerAdapter<CollectionLiseBean.DataBean> {
    private ArrayList<Fragment> mFragments;
    private ArrayList<CollectionLiseBean.DataBean> mDataList;

    public CollectFragmentAdapter(FragmentManager fm, ArrayList<Fragment> mFragments, ArrayList<CollectionLiseBean.DataBean> mDataList) {
        super(fm);
        this.mFragments = mFragments;
        this.mDataList = mDataList;
    }


    @Override
    public CollectionLiseBean.DataBean getItemData(int position) {
        // Returns null rather than throwing when the position is past the data list, e.g. a third
        // page with only two entries.
        return mDataList.size() > position ? mDataList.get(position) : null;
    }

    @Override
    public int getDataPosition(CollectionLiseBean.DataBean dataBean) {
        // Uses the entries' equals and returns -1 when the item is not in the list.
        return mDataList.indexOf(dataBean);
    }

    @Override
    public boolean equals(CollectionLiseBean.DataBean data1, CollectionLiseBean.DataBean data2) {
        return data1.equals(data2);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

}
