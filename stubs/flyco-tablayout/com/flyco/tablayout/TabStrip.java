/* Stand-in for FlycoTabLayout (com.flyco.tablayout), not served by any registry: the row of tab
 * views shared by SlidingTabLayout and CommonTabLayout. It draws an indicator line under the
 * selected tab and colours the titles. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds one vertical tab per title (an optional icon above a single-line text) and passes taps to
 * OnTabClick by index. It draws a fixed-width bar under the current tab that slides toward the
 * next tab by the page offset. setCurrent only moves the bar; updateTabStyles must be called to
 * recolour and bold the titles.
 */
class TabStrip extends LinearLayout {
    static final int SELECTED_COLOR = 0xFF1CB877;
    static final int UNSELECTED_COLOR = 0xFF666666;

    interface OnTabClick {
        void onTabClick(int position);
    }

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int current;
    private float offset;
    private boolean fillWidth;
    private OnTabClick onTabClick;

    TabStrip(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    void setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
    }

    void setOnTabClick(OnTabClick onTabClick) {
        this.onTabClick = onTabClick;
    }

    void setTabs(String[] titles, int[] icons) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (12 * density);
            tab.setPadding(pad, 0, pad, 0);
            if (icons != null && icons[i] != 0) {
                ImageView iv = new ImageView(getContext());
                iv.setImageResource(icons[i]);
                tab.addView(iv, new LayoutParams((int) (22 * density), (int) (22 * density)));
            }
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClick != null) onTabClick.onTabClick(position);
                }
            });
            LayoutParams lp = fillWidth ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, lp);
        }
        updateTabStyles();
    }

    TextView getTitleView(int position) {
        View tab = getChildAt(position);
        if (!(tab instanceof LinearLayout)) return null;
        LinearLayout l = (LinearLayout) tab;
        return (TextView) l.getChildAt(l.getChildCount() - 1);
    }

    ImageView getIconView(int position) {
        View tab = getChildAt(position);
        if (!(tab instanceof LinearLayout)) return null;
        View first = ((LinearLayout) tab).getChildAt(0);
        return first instanceof ImageView ? (ImageView) first : null;
    }

    void setCurrent(int position, float positionOffset) {
        current = position;
        offset = positionOffset;
        invalidate();
    }

    int getCurrent() {
        return current;
    }

    void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = getTitleView(i);
            if (tv == null) continue;
            boolean selected = i == current;
            tv.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tv.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0 || current < 0 || current >= getChildCount()) return;
        View tab = getChildAt(current);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (offset > 0 && current + 1 < getChildCount()) {
            View next = getChildAt(current + 1);
            // With offset 0.5 between tabs spanning 0–100 and 100–180, the bar centre moves from
            // 50 to 95.
            left = left + (next.getLeft() - left) * offset;
            right = right + (next.getRight() - right) * offset;
        }
        float indicatorWidth = 20 * density;
        float center = (left + right) / 2;
        float height = 2 * density;
        canvas.drawRect(center - indicatorWidth / 2, getHeight() - height, center + indicatorWidth / 2, getHeight(), indicatorPaint);
    }
}
