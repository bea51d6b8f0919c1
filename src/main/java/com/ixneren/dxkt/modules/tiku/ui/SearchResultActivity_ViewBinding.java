/*
 * Connects SearchResultActivity's three view fields to the inflated layout and sends clicks on the
 * retake button to its onClick. The constructor binds, and unbind clears.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.livemodule.R;
import com.ixneren.dxkt.component.view.WrapContentHeightViewPager;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the retake button so unbind can remove its listener.
     */
    private View view2131820920;

    @UiThread
    public SearchResultActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", WrapContentHeightViewPager.class);
        view = Utils.findRequiredView(source, R.id.tvAgain, "field 'tvAgain' and method 'onClick'");
        target.tvAgain = Utils.castView(view, R.id.tvAgain, "field 'tvAgain'", TextView.class);
        view2131820920 = view;
        // The debouncing listener drops rapid repeat taps before calling the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivSearch = null;
        target.viewpager = null;
        target.tvAgain = null;

        view2131820920.setOnClickListener(null);
        view2131820920 = null;

        this.target = null;
    }
}
