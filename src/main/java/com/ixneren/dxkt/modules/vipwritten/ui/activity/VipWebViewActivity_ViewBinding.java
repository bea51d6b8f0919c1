/*
 * Connects VipWebViewActivity's views and click handler. The constructor finds the webview, back
 * and title views in the source view, assigns them to the activity's fields, and routes clicks on
 * back to onclick. unbind reverses all of this and may run only once.
 */
package com.ixneren.dxkt.modules.vipwritten.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.livemodule.R;

public class VipWebViewActivity_ViewBinding<T extends VipWebViewActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can later remove the click listener from the back view.
     */
    private View view2131820880;

    @UiThread
    public VipWebViewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The findRequired helpers throw if a view is missing or has the wrong type, naming the
        // field in the message.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.back, "field 'back' and method 'onclick'");
        target.back = Utils.castView(view, com.valtarix.ixneren.R.id.back, "field 'back'", ImageView.class);
        view2131820880 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a rapid double tap on back calls onclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so unbind must be called at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webview = null;
        target.back = null;
        target.tvTitle = null;

        view2131820880.setOnClickListener(null);
        view2131820880 = null;

        this.target = null;
    }
}
