/* Stand-in for FlexboxLayout's FlexboxLayoutManager (com.google.android.flexbox), whose
 * support-library releases are not served: a support RecyclerView.LayoutManager that places
 * items in rows, wrapping to a new row when one is full, with justify-content across a row,
 * align-items within it, and vertical scrolling. Row direction (ROW) is what the callers use. */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexDirection;
    private int flexWrap;
    private int justifyContent = JustifyContent.FLEX_START;
    private int alignItems = AlignItems.STRETCH;
    private int verticalOffset;
    private int totalHeight;

    public FlexboxLayoutManager(Context context) {
        this(context, FlexDirection.ROW, FlexWrap.WRAP);
    }

    public FlexboxLayoutManager(Context context, int flexDirection) {
        this(context, flexDirection, FlexWrap.WRAP);
    }

    public FlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
        this.flexDirection = flexDirection;
        this.flexWrap = flexWrap;
        setAutoMeasureEnabled(true);
    }

    public void setFlexDirection(int flexDirection) {
        if (this.flexDirection != flexDirection) {
            this.flexDirection = flexDirection;
            requestLayout();
        }
    }

    public void setFlexWrap(int flexWrap) {
        if (this.flexWrap != flexWrap) {
            this.flexWrap = flexWrap;
            requestLayout();
        }
    }

    public void setJustifyContent(int justifyContent) {
        if (this.justifyContent != justifyContent) {
            this.justifyContent = justifyContent;
            requestLayout();
        }
    }

    public void setAlignItems(int alignItems) {
        if (this.alignItems != alignItems) {
            this.alignItems = alignItems;
            requestLayout();
        }
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    public int getFlexWrap() {
        return flexWrap;
    }

    public int getJustifyContent() {
        return justifyContent;
    }

    public int getAlignItems() {
        return alignItems;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items get plain RecyclerView.LayoutParams, so no item has flexGrow, flexShrink, order or
        // alignSelf, unlike the real FlexboxLayoutManager, whose default params are its own
        // FlexboxLayoutManager.LayoutParams carrying those.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        // Always true, whatever the flex direction, while the real class scrolls vertically only
        // for row directions or when its content is taller than the parent.
        return true;
    }

    private static final class Line {
        final List<View> views = new ArrayList<>();
        int mainSize;
        int crossSize;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every item, visible or not, is fetched, added and laid out in each pass, and none is
        // recycled while scrolling, whereas the real class lays out only the items in view and
        // recycles the rest.
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            totalHeight = 0;
            verticalOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        List<Line> lines = new ArrayList<>();
        Line line = new Line();
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // flexDirection is never read here: items always run left to right in rows stacked
            // downward, unlike the real class, which honours ROW_REVERSE, COLUMN and
            // COLUMN_REVERSE.
            if (flexWrap != FlexWrap.NOWRAP && !line.views.isEmpty() && line.mainSize + w > available) {
                lines.add(line);
                line = new Line();
            }
            line.views.add(view);
            line.mainSize += w;
            line.crossSize = Math.max(line.crossSize, h);
        }
        lines.add(line);

        int top = getPaddingTop();
        for (Line l : lines) {
            int free = Math.max(0, available - l.mainSize);
            int n = l.views.size();
            float start;
            float gap;
            switch (justifyContent) {
                case JustifyContent.FLEX_END:
                    start = free;
                    gap = 0;
                    break;
                case JustifyContent.CENTER:
                    start = free / 2f;
                    gap = 0;
                    break;
                case JustifyContent.SPACE_BETWEEN:
                    start = 0;
                    gap = n > 1 ? free / (float) (n - 1) : 0;
                    break;
                case JustifyContent.SPACE_AROUND:
                    gap = free / (float) n;
                    start = gap / 2;
                    break;
                case JustifyContent.SPACE_EVENLY:
                    gap = free / (float) (n + 1);
                    start = gap;
                    break;
                default:
                    start = 0;
                    gap = 0;
            }
            float x = left + start;
            for (View v : l.views) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
                int w = getDecoratedMeasuredWidth(v);
                int h = getDecoratedMeasuredHeight(v);
                int itemCross = h + lp.topMargin + lp.bottomMargin;
                int y;
                // BASELINE falls to the default and is placed like FLEX_START, while the real
                // class lines items up by their text baselines.
                switch (alignItems) {
                    case AlignItems.FLEX_END:
                        y = top + l.crossSize - itemCross;
                        break;
                    case AlignItems.CENTER:
                        y = top + (l.crossSize - itemCross) / 2;
                        break;
                    case AlignItems.STRETCH:
                        if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT && h < l.crossSize - lp.topMargin - lp.bottomMargin) {
                            h = l.crossSize - lp.topMargin - lp.bottomMargin;
                            v.measure(View.MeasureSpec.makeMeasureSpec(v.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(h - (getDecoratedMeasuredHeight(v) - v.getMeasuredHeight()), View.MeasureSpec.EXACTLY));
                            h = getDecoratedMeasuredHeight(v);
                        }
                        y = top;
                        break;
                    default:
                        y = top;
                }
                int l0 = (int) x + lp.leftMargin;
                int t0 = y + lp.topMargin - verticalOffset;
                layoutDecorated(v, l0, t0, l0 + w, t0 + h);
                x += w + lp.leftMargin + lp.rightMargin + gap;
            }
            top += l.crossSize;
        }
        totalHeight = top + getPaddingBottom();
        int maxOffset = Math.max(0, totalHeight - getHeight());
        if (verticalOffset > maxOffset) {
            offsetChildrenVertical(verticalOffset - maxOffset);
            verticalOffset = maxOffset;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, verticalOffset + dy));
        int consumed = target - verticalOffset;
        verticalOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return verticalOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return totalHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }
}
