package com.ixneren.dxkt.modules.coursecenter.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for a list under a collapsible filter header of height toolbarHeight.
 * onMoved gets the scrolled distance while it is within the header height. Past the header,
 * scrolling down (content up) fires onSortViewHide once and scrolling back up fires
 * onSortViewShow once; onHide/onShow report the same direction changes for any offset.
 */
public abstract class RecycleviewScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private final Context context;
    private int toolbarHeight;
    private int totalDy = 0;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;
    private boolean sortViewVisible = true;

    public RecycleviewScrollListener(Context context) {
        this.context = context;
    }

    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        totalDy += dy;
        if (totalDy < 0 || !recyclerView.canScrollVertically(-1)) {
            totalDy = Math.max(0, recyclerView.computeVerticalScrollOffset());
        }
        if (totalDy <= toolbarHeight) {
            onMoved(totalDy);
            if (!sortViewVisible && totalDy < toolbarHeight) {
                sortViewVisible = true;
                onSortViewShow();
            }
        } else {
            if (dy > 0 && sortViewVisible) {
                sortViewVisible = false;
                onSortViewHide();
            } else if (dy < -HIDE_THRESHOLD && !sortViewVisible) {
                sortViewVisible = true;
                onSortViewShow();
            }
        }
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();

    /** Distance scrolled, in px, while the list is within the header height. */
    public abstract void onMoved(int distance);

    public abstract void onSortViewHide();

    public abstract void onSortViewShow();
}
