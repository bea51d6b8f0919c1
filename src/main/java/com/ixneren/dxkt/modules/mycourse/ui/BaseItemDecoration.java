/*
 * Reserves room after each item in getItemOffsets and paints a filled rectangle into that room in
 * onDraw. Both methods skip views with no adapter position and the last adapter item, so the two
 * stay in step.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Plain divider between the rows of a RecyclerView: {@code orientation} as in
 * LinearLayoutManager (1 = vertical list, lines below each row; 0 = horizontal, lines right of
 * each item), {@code dividerHeight} in px, drawn in {@code dividerColor}. No line after the last
 * item.
 */
public class BaseItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only LinearLayoutManager.VERTICAL means vertical; any other value takes the horizontal
     * branches.
     */
    private final int orientation;
    private final int dividerHeight;
    private final Paint paint;

    public BaseItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        // One Paint built up front and reused for every draw, filled in the given color.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // NO_POSITION is returned, for example, for a view that is being removed; it gets no
        // space.
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // For 5 items, positions 0 to 3 get a gap and position 4 gets none.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // The last item is taken from the adapter count, not the visible children, so the last row
        // on screen still gets a line unless it really is the final item.
        int last = state.getItemCount() - 1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Uses the same skip rule as getItemOffsets, so a line is only drawn where room was
            // reserved.
            if (position == RecyclerView.NO_POSITION || position >= last) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts below the child's bottom margin and spans the list's width
                // inside its left and right padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight, paint);
            } else {
                // The horizontal case mirrors this: the line starts right of the margin and spans
                // the height inside the padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
