package com.ixneren.dxkt.modules.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixneren.dxkt.modules.main.ui.MainActivity;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, for callers that pass the fragment manager first.
 * The paging itself is MainActivity.MyFragmentAdapter's.
 */
public class MyFragmentAdapter extends MainActivity.MyFragmentAdapter {

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fragmentList, fm);
    }
}
