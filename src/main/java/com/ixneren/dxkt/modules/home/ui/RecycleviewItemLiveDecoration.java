/*
 * Spacing is computed for each child from its adapter position, so only position 0 gets the extra
 * leading gap.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目间距:每项上边距top、下边距bottom,左右之间留leftRight(第一项左侧也留)。
 */
public class RecycleviewItemLiveDecoration extends RecyclerView.ItemDecoration {
    private final int top;
    private final int leftRight;
    private final int bottom;

    public RecycleviewItemLiveDecoration(int top, int leftRight, int bottom) {
        this.top = top;
        this.leftRight = leftRight;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = top;
        outRect.bottom = bottom;
        // Example with leftRight 10 and three items: the first gets 10 on both sides and the
        // others get 0 and 10, so every gap is 10; a removed view with no position gets 0 on the
        // left.
        outRect.left = position == 0 ? leftRight : 0;
        outRect.right = leftRight;
    }
}
