/*
 * Connects QuestionClozeReadOptiosFragment's annotated fields to views in its inflated layout. The
 * constructor looks up each id in the source view and assigns the result to the matching field;
 * unbind sets every field back to null and clears the target. A second unbind call throws, because
 * the cleared target is how the class knows it has already been unbound.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixneren.dxkt.component.view.FlowLayout;
import com.valtarix.ixneren.R;

public class QuestionClozeReadOptiosFragment_ViewBinding<T extends QuestionClozeReadOptiosFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled; it is null after unbind.
     */
    protected T target;

    @UiThread
    public QuestionClozeReadOptiosFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or has another view
        // type, and the error names the field.
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.tvAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'tvAnalysis'", TextView.class);
        target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'llAnalysis'", LinearLayout.class);
        target.tvOptionsTitle = Utils.findRequiredViewAsType(source, R.id.tv_options_title, "field 'tvOptionsTitle'", TextView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.tagflowlayout, "field 'flowLayout'", FlowLayout.class);
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
        target.llSource = Utils.findRequiredViewAsType(source, R.id.ll_source, "field 'llSource'", LinearLayout.class);
        target.llPoints = Utils.findRequiredViewAsType(source, R.id.ll_points, "field 'llPoints'", LinearLayout.class);
        target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
        target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears each bound field so the fragment no longer holds views from a destroyed layout.
        target.recycleview = null;
        target.tvAnalysis = null;
        target.llAnalysis = null;
        target.tvOptionsTitle = null;
        target.flowLayout = null;
        target.tvSource = null;
        target.llSource = null;
        target.llPoints = null;
        target.tvSort = null;
        target.llTip = null;
        target.tvRight = null;
        target.tvError = null;

        // Clearing the target last marks the binding as used, which makes the check above fail on
        // a later call.
        this.target = null;
    }
}
