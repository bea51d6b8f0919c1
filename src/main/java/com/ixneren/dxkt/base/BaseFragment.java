package com.ixneren.dxkt.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the app's fragments. Keeps the host activity and its context in fields once attached, and
 * offers a lazy-loading hook: lazyLoad() runs when the fragment's view exists and the fragment is
 * visible to the user (its user-visible hint is set, as a ViewPager does for the current page),
 * again each time it becomes visible.
 */
public class BaseFragment extends Fragment {

    /** The host activity, set in onAttach. */
    protected FragmentActivity activity;
    /** The host context, set in onAttach. */
    protected Context context;

    private boolean viewCreated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    /** The fragment's view; throws IllegalStateException when it has none (yet). */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    /**
     * Loads the fragment's data once it is shown; see the class comment for when it runs.
     */
    protected void lazyLoad() {
    }
}
