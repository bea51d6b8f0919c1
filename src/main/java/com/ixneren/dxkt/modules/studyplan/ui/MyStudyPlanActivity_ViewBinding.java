/*
 * Connects MyStudyPlanActivity to its layout. The constructor looks up both RecyclerViews into the
 * activity's fields and routes clicks on the back view to onclick through a debouncing listener.
 * unbind reverses all of that and may be called only once.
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

public class MyStudyPlanActivity_ViewBinding<T extends MyStudyPlanActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the back view so that unbind can remove its click listener.
     */
    private View view2131820912;

    @UiThread
    public MyStudyPlanActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Required lookups fail at bind time if the id or type does not match the layout, rather
        // than leaving a null field.
        target.recyclerViewCourse = Utils.findRequiredViewAsType(source, R.id.recycleview_course, "field 'recyclerViewCourse'", RecyclerView.class);
        target.recycleviewCalendar = Utils.findRequiredViewAsType(source, R.id.recycleview_calendar, "field 'recycleviewCalendar'", RecyclerView.class);
        view2131820912 = Utils.findRequiredView(source, R.id.back, "method 'onclick'");
        view2131820912.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerViewCourse = null;
        target.recycleviewCalendar = null;

        view2131820912.setOnClickListener(null);
        view2131820912 = null;

        this.target = null;
    }
}
