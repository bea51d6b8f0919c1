/* Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner.ConvenientBanner), not served
 * by any registry: a looping ViewPager banner whose pages are inflated from the creator's layout
 * and bound by its Holder, with page-indicator dots and item clicks. */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * setPages gives the pager n*300 pages when there is more than one item (n itself otherwise) and
 * starts at the middle rounded down to a multiple of n, so with 4 items it opens page 600, which
 * realPosition maps to item 0. Each page is inflated from the creator's layout, bound to item
 * position % n and reports that index on click. getItemPosition returning POSITION_NONE makes
 * notifyDataSetChanged rebuild every page before the pager jumps back to the start. Indicator dots
 * are rebuilt from the saved ids whenever pages change, the current item's dot using the second
 * id.
 */
public class ConvenientBanner<T> extends FrameLayout implements ViewPager.OnPageChangeListener {
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** Pages offered to the pager; the adapter maps them onto the data for an endless loop. */
    private static final int LOOP_FACTOR = 300;

    private final ViewPager viewPager;
    private final LinearLayout loPageTurningPoint;
    private final ArrayList<ImageView> mPointViews = new ArrayList<>();
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private int[] page_indicatorId;
    private OnItemClickListener onItemClickListener;
    private BannerAdapter adapter;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(loPageTurningPoint, lp);
        viewPager.addOnPageChangeListener(this);
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        this.holderCreator = holderCreator;
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startItem(), false);
        if (page_indicatorId != null) setPageIndicator(page_indicatorId);
        return this;
    }

    private int startItem() {
        int n = mDatas.size();
        if (n <= 1) return 0;
        int middle = n * LOOP_FACTOR / 2;
        return middle - middle % n;
    }

    /** Re-reads the data list (same list object given to setPages). */
    public void notifyDataSetChanged() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(startItem(), false);
        if (page_indicatorId != null) setPageIndicator(page_indicatorId);
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        loPageTurningPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Dots: page_indicator[0] for the other pages, page_indicator[1] for the current one. */
    public ConvenientBanner setPageIndicator(int[] page_indicator) {
        loPageTurningPoint.removeAllViews();
        mPointViews.clear();
        this.page_indicatorId = page_indicator;
        if (mDatas == null) return this;
        int pad = (int) (5 * getResources().getDisplayMetrics().density);
        for (int count = 0; count < mDatas.size(); count++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(pad, 0, pad, 0);
            pointView.setImageResource(page_indicator[0]);
            mPointViews.add(pointView);
            loPageTurningPoint.addView(pointView);
        }
        updatePoints(realPosition(viewPager.getCurrentItem()));
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) loPageTurningPoint.getLayoutParams();
        switch (align) {
            case ALIGN_PARENT_LEFT:
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case ALIGN_PARENT_RIGHT:
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            default:
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        loPageTurningPoint.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public int getCurrentItem() {
        return realPosition(viewPager.getCurrentItem());
    }

    private int realPosition(int position) {
        int n = mDatas == null ? 0 : mDatas.size();
        return n == 0 ? 0 : position % n;
    }

    private void updatePoints(int selected) {
        if (page_indicatorId == null) return;
        for (int i = 0; i < mPointViews.size(); i++) {
            mPointViews.get(i).setImageResource(i == selected ? page_indicatorId[1] : page_indicatorId[0]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updatePoints(realPosition(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int n = mDatas.size();
            return n <= 1 ? n : n * LOOP_FACTOR;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int real = realPosition(position);
            View itemView = LayoutInflater.from(container.getContext()).inflate(holderCreator.getLayoutId(), container, false);
            Holder holder = holderCreator.createHolder(itemView);
            if (real < mDatas.size()) {
                holder.updateUI(mDatas.get(real));
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(real);
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
