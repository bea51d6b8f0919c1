package com.ixneren.dxkt.modules.tiku.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager whose pages belong to data items (a wrong question, a collected question) that
 * can be removed while the pager shows them.
 * <p>
 * Each page remembers the data item it was made for. After {@link #notifyDataSetChanged()} a page
 * whose item is gone is destroyed, and a page whose item moved follows it to the new position, so
 * the user stays on the same question when another one is deleted. Subclasses give the page
 * fragment ({@link #getItem}), the data item of a position ({@link #getItemData}), the position of
 * a data item ({@link #getDataPosition}, -1 when removed) and how two items compare
 * ({@link #equals(Object, Object)}).
 */
public abstract class VariableFragmentStatePagerAdapter<T> extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;
    /** Fragments of destroyed pages, removed when the update finishes unless a page takes them back. */
    private final List<Fragment> mPendingRemoval = new ArrayList<>();

    /** What the pager keeps for a page: its fragment, its data item and its position. */
    private static final class Page<D> {
        final Fragment fragment;
        final D data;
        int position;

        Page(Fragment fragment, D data, int position) {
            this.fragment = fragment;
            this.data = data;
            this.position = position;
        }
    }

    public VariableFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /** The fragment showing position {@code position}. */
    public abstract Fragment getItem(int position);

    /** The data item at {@code position}, or null when there is none. */
    public abstract T getItemData(int position);

    /** Where {@code data} is now, or -1 when it was removed. */
    public abstract int getDataPosition(T data);

    /** Whether the two data items are the same item. */
    public abstract boolean equals(T data1, T data2);

    private FragmentTransaction transaction() {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        return mCurTransaction;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        if (mPendingRemoval.remove(fragment)) {
            // the page was destroyed and made again in the same update: keep the fragment
            return new Page<>(fragment, getItemData(position), position);
        }
        if (!fragment.isAdded()) {
            transaction().add(container.getId(), fragment);
        } else if (fragment.isDetached()) {
            transaction().attach(fragment);
        }
        return new Page<>(fragment, getItemData(position), position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        @SuppressWarnings("unchecked")
        Page<T> page = (Page<T>) object;
        if (!mPendingRemoval.contains(page.fragment)) {
            mPendingRemoval.add(page.fragment);
        }
        if (page.fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        @SuppressWarnings("unchecked")
        Fragment fragment = ((Page<T>) object).fragment;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        for (Fragment fragment : mPendingRemoval) {
            if (fragment.isAdded()) {
                transaction().remove(fragment);
            }
        }
        mPendingRemoval.clear();
        if (mCurTransaction != null) {
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        @SuppressWarnings("unchecked")
        Page<T> page = (Page<T>) object;
        return page.fragment.getView() == view;
    }

    /**
     * A page keeps its place when its data item is still at the same position; follows its item
     * when the item moved and the fragment there is still the page's fragment; is destroyed when
     * its item is gone.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        @SuppressWarnings("unchecked")
        Page<T> page = (Page<T>) object;
        if (page.data == null) {
            return POSITION_NONE;
        }
        int now = getDataPosition(page.data);
        if (now < 0 || now >= getCount()) {
            return POSITION_NONE;
        }
        T current = getItemData(now);
        if (current == null || !equals(page.data, current) || getItem(now) != page.fragment) {
            return POSITION_NONE;
        }
        if (now == page.position) {
            return POSITION_UNCHANGED;
        }
        page.position = now;
        return now;
    }
}
