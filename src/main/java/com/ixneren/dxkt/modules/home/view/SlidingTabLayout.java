/*
 * Builds one TextView per title inside a horizontal LinearLayout and keeps it in step with a
 * ViewPager. Tab clicks set the pager's item, and the pager's scroll and select callbacks update
 * mCurrentTab and mCurrentPositionOffset. onDraw reads those two fields to place the indicator
 * between tabs. One of the setViewPager overloads must run before notifyDataSetChanged or any tab
 * click, since both read mViewPager. The fragment overloads first install an InnerPagerAdapter,
 * then bind with their titles.
 */
package com.ixneren.dxkt.modules.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 可滑动的顶部tab栏,绑定一个ViewPager:点击tab切换页面,翻页时指示线跟随移动,
 * 选中tab加粗变色。标题来自传入的数组或ViewPager适配器的getPageTitle。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    /**
     * Used for the selected tab's text and for the indicator; other tabs use UNSELECTED_COLOR.
     */
    private static final int SELECTED_COLOR = 0xFF1CB877;
    private static final int UNSELECTED_COLOR = 0xFF666666;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used for the tab padding and the indicator's size.
     */
    private final float mDensity;
    private ViewPager mViewPager;
    /**
     * Null means the titles are read from the adapter each time the tabs are rebuilt.
     */
    private String[] mTitles;
    private OnTabSelectListener mListener;
    /**
     * Written by the pager callbacks and setCurrentTab, and read by updateTabStyles and onDraw.
     */
    private int mCurrentTab;
    private float mCurrentPositionOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        // Stretches the container to at least this view's width when the tabs are narrow.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this call the indicator would never be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mIndicatorPaint.setColor(SELECTED_COLOR);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 绑定ViewPager,标题取自适配器
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        mTitles = null;
        // Removing the listener first keeps a single registration when setViewPager is called
        // again on the same pager.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * 绑定ViewPager,使用给定的标题
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        mViewPager = vp;
        mTitles = titles;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * 绑定ViewPager并为其设置由fragments组成的适配器(Activity中使用)
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        bindFragments(vp, titles, fa.getSupportFragmentManager(), fragments);
    }

    /**
     * 绑定ViewPager并为其设置由fragments组成的适配器(Fragment中使用,用子FragmentManager)
     */
    public void setViewPager(ViewPager vp, String[] titles, Fragment parent, ArrayList<Fragment> fragments) {
        bindFragments(vp, titles, parent.getChildFragmentManager(), fragments);
    }

    private void bindFragments(ViewPager vp, String[] titles, FragmentManager fm, ArrayList<Fragment> fragments) {
        if (vp == null) {
            throw new IllegalStateException("ViewPager can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        // Tab labels then come from titles, while the page count comes from fragments.
        vp.setAdapter(new InnerPagerAdapter(fm, fragments, titles));
        // Delegates so that the adapter check, listener registration and tab rebuild happen in one
        // place.
        setViewPager(vp, titles);
    }

    /**
     * 重新生成所有tab
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        String[] shown = mTitles;
        if (shown == null) {
            PagerAdapter adapter = mViewPager.getAdapter();
            shown = new String[adapter.getCount()];
            for (int i = 0; i < shown.length; i++) {
                CharSequence t = adapter.getPageTitle(i);
                // A null page title becomes an empty tab rather than causing a failure.
                shown[i] = t == null ? "" : t.toString();
            }
        }
        // 12dp on each side; at a density of 2 that is 24 px.
        int padding = (int) (12 * mDensity);
        for (int i = 0; i < shown.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(shown[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking another tab moves the pager and reports onTabSelect; clicking the
                    // current tab only reports onTabReselect. Restyling follows from
                    // onPageSelected.
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Takes the pager's current item after a rebuild, so the highlight and indicator match it
        // with no partial scroll.
        mCurrentTab = mViewPager.getCurrentItem();
        mCurrentPositionOffset = 0;
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        setCurrentTab(currentTab, true);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        // Updated before the pager call, so the styles change even when no pager is bound yet.
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab, smoothScroll);
        }
        updateTabStyles();
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, position is the left page and positionOffset runs from 0 toward 1 as the
        // next page slides in.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the moving point in the view: a tab left of 300, width 100, offset 0.5 and
            // view width 400 give 300 + 50 − 150 = 200; negative results clamp to 0.
            int target = tab.getLeft() + (int) (positionOffset * tab.getWidth());
            target -= (getWidth() - tab.getWidth()) / 2;
            scrollTo(Math.max(0, target), 0);
        }
        // Only the indicator is redrawn here; the text styles change in onPageSelected.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        mCurrentPositionOffset = 0;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When there is no child at that index, such as before any tab exists, nothing is drawn.
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        // The edges slide toward the next tab: current 0–100, next 100–260 and offset 0.5 give
        // 50–180, with a centre of 115.
        if (next != null && mCurrentPositionOffset > 0) {
            left += (next.getLeft() - left) * mCurrentPositionOffset;
            right += (next.getRight() - right) * mCurrentPositionOffset;
        }
        // The bar is a fixed 16dp wide and 3dp high at the bottom edge, centred under the
        // interpolated tab rather than spanning it.
        float indicatorWidth = 16 * mDensity;
        float center = (left + right) / 2;
        float height = getHeight();
        canvas.drawRect(center - indicatorWidth / 2, height - 3 * mDensity, center + indicatorWidth / 2, height, mIndicatorPaint);
    }

    /**
     * FragmentPagerAdapter keeps each fragment in the given manager once created; getPageTitle
     * indexes titles by page, so titles needs an entry for every fragment.
     */
    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
