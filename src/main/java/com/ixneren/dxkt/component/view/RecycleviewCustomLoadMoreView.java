package com.ixneren.dxkt.component.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valtarix.ixneren.R;

/**
 * The app's "load more" row for BaseQuickAdapter lists: a spinner while loading, a tap-to-retry
 * text after a failure and an end text when there is nothing more
 * (layout recycleview_custom_load_more).
 */
public class RecycleviewCustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.recycleview_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
