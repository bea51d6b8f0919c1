/*
 * Connects an end-of-answer dialog to its layout: the constructor looks up four text views in the
 * source view, stores them on the dialog's fields, and routes debounced clicks on the start and
 * exit views to the dialog's onclick. unbind reverses all of this and must run at most once.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class EndAnswerDialog_ViewBinding<T extends EndAnswerDialog> implements Unbinder {
    protected T target;

    private View view2131822094;

    private View view2131821811;

    @UiThread
    public EndAnswerDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvQuestionNumber = Utils.findRequiredViewAsType(source, R.id.tv_question_number, "field 'tvQuestionNumber'", TextView.class);
        target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
        // A single lookup feeds both the tvStart field and its click listener, so both refer to
        // the same view.
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onclick'");
        target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
        view2131822094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The exit view gets a listener but no dialog field, so it is kept only here for unbind to
        // detach.
        view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onclick'");
        view2131821811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Since target is nulled at the end, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvQuestionNumber = null;
        target.tvTotalScore = null;
        target.tvStart = null;
        target.tvTitle = null;

        // Clearing the listeners drops their references to target.
        view2131822094.setOnClickListener(null);
        view2131822094 = null;
        view2131821811.setOnClickListener(null);
        view2131821811 = null;

        this.target = null;
    }
}
