/*
 * Pages a fragment list together with a parallel list of ErrorLiseBean.DataBean.FaultBean items,
 * where page i shows fragment i and stands for data entry i. The count follows the fragment list,
 * so both lists are expected to have the same length and order.
 */
package com.ixneren.dxkt.modules.tiku.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixneren.dxkt.modules.tiku.bean.ErrorLiseBean;

import java.util.ArrayList;

public class ErrorFragmentAdapter extends VariableFragmentStatePagerAdapter<ErrorLiseBean.DataBean.FaultBean> {
    private ArrayList<Fragment> mFragments;
    private ArrayList<ErrorLiseBean.DataBean.FaultBean>   mDataList;

    public ErrorFragmentAdapter(FragmentManager fm, ArrayList<Fragment> mFragments,ArrayList<ErrorLiseBean.DataBean.FaultBean> mDataList ) {
        super(fm);
        this.mFragments = mFragments;
        this.mDataList = mDataList;
    }


    @Override
    public ErrorLiseBean.DataBean.FaultBean getItemData(int position) {
        // The bounds check returns null instead of throwing when the data list is shorter than the
        // page position.
        return mDataList.size() > position ? mDataList.get(position) : null;
    }

    @Override
    public int getDataPosition(ErrorLiseBean.DataBean.FaultBean dataBean) {
        return mDataList.indexOf(dataBean);
    }

    @Override
    public boolean equals(ErrorLiseBean.DataBean.FaultBean data1, ErrorLiseBean.DataBean.FaultBean data2) {
        // Delegates to the bean's own equals, so data1 must not be null.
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
