/* Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout), not served by any
 * registry: a fixed row of tabs (title + icons) not tied to a pager. Tapping a tab selects it
 * and tells the OnTabSelectListener, which switches the content. */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {
    private final TabStrip strip;
    private final ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs goes only to FrameLayout, so the tl_ XML attributes that the real CommonTabLayout
        // reads (text colours, indicator style, icon visibility and so on) are ignored, and
        // TabStrip's fixed colours and sizes are used instead.
        super(context, attrs, defStyleAttr);
        strip = new TabStrip(context);
        strip.setFillWidth(true);
        strip.setOnTabClick(new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (strip.getCurrent() != position) {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        this.tabEntitys.clear();
        this.tabEntitys.addAll(tabEntitys);
        String[] titles = new String[tabEntitys.size()];
        int[] icons = new int[tabEntitys.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabEntitys.get(i).getTabTitle();
            icons[i] = tabEntitys.get(i).getTabUnselectedIcon();
        }
        int current = Math.min(strip.getCurrent(), titles.length - 1);
        strip.setTabs(titles, icons);
        setCurrentTab(current);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        strip.setCurrent(currentTab, 0);
        strip.updateTabStyles();
        for (int i = 0; i < tabEntitys.size(); i++) {
            ImageView iv = strip.getIconView(i);
            if (iv == null) continue;
            CustomTabEntity e = tabEntitys.get(i);
            int icon = i == currentTab ? e.getTabSelectedIcon() : e.getTabUnselectedIcon();
            if (icon != 0) iv.setImageResource(icon);
        }
    }

    public int getCurrentTab() {
        return strip.getCurrent();
    }

    public int getTabCount() {
        return tabEntitys.size();
    }

    public TextView getTitleView(int tab) {
        return strip.getTitleView(tab);
    }
}
