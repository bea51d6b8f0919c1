/*
 * Attaches click handling for FollowWeChatActivity. Three required views, tv_to_wechat, tv_copy
 * and btn, all forward to the same onclick method, which must tell them apart by the view it
 * receives. Each view is kept in its own field so unbind can detach its listener. unbind clears
 * the listeners and the target, and throws if it is called a second time.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class FollowWeChatActivity_ViewBinding<T extends FollowWeChatActivity> implements Unbinder {
    protected T target;

    private View view2131821251;
    private View view2131821252;
    private View view2131821250;

    @UiThread
    public FollowWeChatActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id throws at bind time, and the message names "method 'onclick'".
        view = Utils.findRequiredView(source, R.id.tv_to_wechat, "method 'onclick'");
        view2131821251 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onclick'");
        view2131821252 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn, "method 'onclick'");
        view2131821250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This check makes a repeated unbind fail loudly instead of hitting null views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Listeners are removed before the target is cleared, so no later click can reach the
        // activity.
        view2131821251.setOnClickListener(null);
        view2131821251 = null;
        view2131821252.setOnClickListener(null);
        view2131821252 = null;
        view2131821250.setOnClickListener(null);
        view2131821250 = null;

        this.target = null;
    }
}
