/*
 * Connects CourseQADetailsActivity's bound fields to views in the given root: the list, the answer
 * button and the refresh layout. A click on the button is passed through a debouncing listener to
 * target.onclick. unbind clears those fields and the listener, and throws if called a second time.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class CourseQADetailsActivity_ViewBinding<T extends CourseQADetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the answer button.
     */
    private View view2131821460;

    @UiThread
    public CourseQADetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_answer, "field 'btnAnswer' and method 'onclick'");
        target.btnAnswer = Utils.castView(view, R.id.btn_answer, "field 'btnAnswer'", Button.class);
        view2131821460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call fails here instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycleview = null;
        target.btnAnswer = null;
        target.swiperefreshlayout = null;

        view2131821460.setOnClickListener(null);
        view2131821460 = null;

        this.target = null;
    }
}
