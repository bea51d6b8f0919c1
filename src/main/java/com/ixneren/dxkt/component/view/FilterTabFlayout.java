/*
 * Builds one TextView per title inside a horizontal LinearLayout that this HorizontalScrollView
 * holds as its only child, and keeps the chosen index in currentTab. setTitles copies the titles
 * and recreates every tab view; a tap calls setCurrentTab, which restyles all tabs from
 * currentTab, scrolls the chosen one toward the middle and notifies the listener. Rebuilding does
 * not notify the listener; it keeps the old index when it is still in range.
 */
package com.ixneren.dxkt.component.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One row of filter choices (categories, majors, projects) that scrolls sideways. The selected
 * choice is drawn highlighted; selecting one, by tap or by setCurrentTab, tells the listener and
 * scrolls it into view.
 */
public class FilterTabFlayout extends HorizontalScrollView {

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    /**
     * The selected background uses the same RGB as SELECTED_TEXT with an alpha byte added in
     * front, giving a light tint.
     */
    private static final int SELECTED_TEXT = Color.parseColor("#2A7FF6");
    private static final int SELECTED_BG = Color.parseColor("#1A2A7FF6");
    private static final int NORMAL_TEXT = Color.parseColor("#666666");

    /**
     * Only child of the scroll view; its children are the tab TextViews in title order, so child
     * index equals title position.
     */
    private final LinearLayout container;
    private final List<String> titles = new ArrayList<>();
    /**
     * -1 means nothing is selected.
     */
    private int currentTab = -1;
    private OnTabSelectListener listener;

    public FilterTabFlayout(Context context) {
        this(context, null);
    }

    public FilterTabFlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterTabFlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the row to at least the view's width, so a short list does not
        // leave the bar partly empty.
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        container.setPadding(pad, 0, pad, 0);
        // WRAP_CONTENT width lets the row grow past the screen so it can scroll.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitles(List<String> newTitles) {
        titles.clear();
        if (newTitles != null) {
            titles.addAll(newTitles);
        }
        rebuild();
    }

    public void setTitles(String[] newTitles) {
        // A null array is passed on as null, which clears all tabs.
        setTitles(newTitles == null ? null : Arrays.asList(newTitles));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects the tab and tells the listener; a position outside the titles is ignored. */
    public void setCurrentTab(int position) {
        // An ignored position leaves the selection and the listener untouched; with no titles set,
        // every call is ignored.
        if (position < 0 || position >= titles.size()) {
            return;
        }
        currentTab = position;
        updateStyles();
        final View tab = container.getChildAt(position);
        // Posted so the scroll runs after layout, when the tab's left and width are known even
        // right after a rebuild. The target puts the tab's centre at the view's centre, not below
        // 0; e.g. view width 400, tab left 500 and width 100 gives 500 - 150 = 350.
        post(() -> smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0));
        if (listener != null) {
            // Called on every accepted call, including a tap on the tab already selected.
            listener.onTabSelect(position);
        }
    }

    private void rebuild() {
        // Views and click listeners are recreated on every setTitles call; each listener captures
        // its own index.
        container.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(dp(12), dp(4), dp(12), dp(4));
            final int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dp(8);
            container.addView(tab, lp);
        }
        // A selection that no longer fits the new list is cleared; otherwise the same index stays
        // highlighted without the listener being told.
        if (currentTab >= titles.size()) {
            currentTab = -1;
        }
        updateStyles();
    }

    private void updateStyles() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tab = (TextView) container.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_TEXT : NORMAL_TEXT);
            // Each tab gets its own background, rebuilt on every style update.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(14));
            bg.setColor(selected ? SELECTED_BG : Color.TRANSPARENT);
            tab.setBackground(bg);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel; e.g. 12dp at density 2.75 is 33.0, plus 0.5 gives 33.5,
        // cast to 33.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
