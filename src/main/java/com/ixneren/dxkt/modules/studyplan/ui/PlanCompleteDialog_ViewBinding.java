/*
 * Wires PlanCompleteDialog's three controls (close image, know button, next button) to its onclick
 * method through debouncing listeners, which drop rapid repeat clicks. Unlike the activity
 * bindings, no fields are written on the dialog; only listeners are attached. unbind detaches all
 * three and clears the target. A second call throws.
 */
package com.ixneren.dxkt.modules.studyplan.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class PlanCompleteDialog_ViewBinding<T extends PlanCompleteDialog> implements Unbinder {
    protected T target;

    /**
     * Close image, kept so its listener can be removed in unbind.
     */
    private View view2131821049;

    /**
     * Know button, kept for the same reason.
     */
    private View view2131823122;

    /**
     * Next button, kept for the same reason.
     */
    private View view2131821497;

    @UiThread
    public PlanCompleteDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup fails during construction if its id is absent from the dialog's
        // content view.
        view2131821049 = Utils.findRequiredView(source, R.id.image_close, "method 'onclick'");
        view2131821049.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view2131823122 = Utils.findRequiredView(source, R.id.btn_know, "method 'onclick'");
        view2131823122.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view2131821497 = Utils.findRequiredView(source, R.id.btn_next, "method 'onclick'");
        view2131821497.setOnClickListener(new DebouncingOnClickListener() {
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
        // Guards against a second unbind, since target becomes null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each listener is removed before its field is nulled, so the views no longer hold a
        // reference back to the dialog.
        view2131821049.setOnClickListener(null);
        view2131821049 = null;
        view2131823122.setOnClickListener(null);
        view2131823122 = null;
        view2131821497.setOnClickListener(null);
        view2131821497 = null;

        this.target = null;
    }
}
