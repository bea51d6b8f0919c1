/*
 * Connects StudyPlanActivity to its layout. The constructor fills the recyclerView field and
 * routes clicks on the back and my-plan views to onclick through debouncing listeners. unbind
 * clears the field, removes both listeners and drops the target. Calling it twice throws.
 */
package com.ixneren.dxkt.modules.studyplan.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class StudyPlanActivity_ViewBinding<T extends StudyPlanActivity> implements Unbinder {
    protected T target;

    /**
     * Back view, kept so unbind can remove its listener.
     */
    private View view2131820912;

    /**
     * My-plan view, kept for the same reason.
     */
    private View view2131821563;

    @UiThread
    public StudyPlanActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The required lookup throws during binding if the layout has no RecyclerView with this
        // id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view2131820912 = Utils.findRequiredView(source, R.id.back, "method 'onclick'");
        view2131820912.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view2131821563 = Utils.findRequiredView(source, R.id.tv_my_plan, "method 'onclick'");
        view2131821563.setOnClickListener(new DebouncingOnClickListener() {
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
        // target becomes null after the first unbind, so any repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The activity field is cleared so that the activity no longer references the layout's
        // RecyclerView after unbinding.
        target.recyclerView = null;

        view2131820912.setOnClickListener(null);
        view2131820912 = null;
        view2131821563.setOnClickListener(null);
        view2131821563 = null;

        this.target = null;
    }
}
