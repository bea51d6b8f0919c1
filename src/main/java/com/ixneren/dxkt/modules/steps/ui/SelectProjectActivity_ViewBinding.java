/*
 * Attaches SelectProjectActivity's bubble labels, divider and confirm button to its fields and
 * forwards clicks to it. Every bubble calls OnClick with the tapped view, so the activity's switch
 * picks the program by id, while the confirm button calls onclick with no argument. Clickable
 * views are also kept in private fields so unbind can detach them. unbind must follow the
 * constructor exactly once, since a second call throws.
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class SelectProjectActivity_ViewBinding<T extends SelectProjectActivity> implements Unbinder {
    /**
     * Held until unbind; it is null afterwards, which marks the binding as cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove listeners; tvShareLine has no listener, so it has no entry
     * here.
     */
    private View tvMemView;
    private View tvMbaView;
    private View tvMpaccView;
    private View tvEmbaView;
    private View tvMpaView;
    private View tvMtaView;
    private View tvMaudView;
    private View tvMlisView;
    private View btnSureView;

    @UiThread
    public SelectProjectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_mem, "field 'tvMem' and method 'OnClick'");
        target.tvMem = Utils.castView(view, R.id.tv_mem, "field 'tvMem'", TextView.class);
        tvMemView = view;
        // The debounced listener drops a tap that arrives before the previous one has been
        // released on the main thread. Two bubbles tapped almost together therefore yield one
        // OnClick call and one highlighted bubble.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mba, "field 'tvMba' and method 'OnClick'");
        target.tvMba = Utils.castView(view, R.id.tv_mba, "field 'tvMba'", TextView.class);
        tvMbaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mpacc, "field 'tvMpacc' and method 'OnClick'");
        target.tvMpacc = Utils.castView(view, R.id.tv_mpacc, "field 'tvMpacc'", TextView.class);
        tvMpaccView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_emba, "field 'tvEmba' and method 'OnClick'");
        target.tvEmba = Utils.castView(view, R.id.tv_emba, "field 'tvEmba'", TextView.class);
        tvEmbaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mpa, "field 'tvMpa' and method 'OnClick'");
        target.tvMpa = Utils.castView(view, R.id.tv_mpa, "field 'tvMpa'", TextView.class);
        tvMpaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mta, "field 'tvMta' and method 'OnClick'");
        target.tvMta = Utils.castView(view, R.id.tv_mta, "field 'tvMta'", TextView.class);
        tvMtaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_maud, "field 'tvMaud' and method 'OnClick'");
        target.tvMaud = Utils.castView(view, R.id.tv_maud, "field 'tvMaud'", TextView.class);
        tvMaudView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mlis, "field 'tvMlis' and method 'OnClick'");
        target.tvMlis = Utils.castView(view, R.id.tv_mlis, "field 'tvMlis'", TextView.class);
        tvMlisView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The activity only recolors the divider, so it is bound without a listener.
        target.tvShareLine = Utils.findRequiredViewAsType(source, R.id.tv_share_line, "field 'tvShareLine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onclick'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        btnSureView = view;
        // The button's listener ignores the view and calls onclick, which reads the activity's
        // project field. Because the activity keeps the button disabled until a bubble is tapped,
        // this call arrives only after a selection.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Checking the local copy first makes a repeated call throw before anything is changed.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields leaves the activity without view references; code reading them
        // afterwards sees null.
        target.tvMem = null;
        target.tvMba = null;
        target.tvMpacc = null;
        target.tvEmba = null;
        target.tvMpa = null;
        target.tvMta = null;
        target.tvMaud = null;
        target.tvMlis = null;
        target.tvShareLine = null;
        target.btnSure = null;

        // Each listener captures target, so removing it stops a lingering view from keeping the
        // activity reachable.
        tvMemView.setOnClickListener(null);
        tvMemView = null;
        tvMbaView.setOnClickListener(null);
        tvMbaView = null;
        tvMpaccView.setOnClickListener(null);
        tvMpaccView = null;
        tvEmbaView.setOnClickListener(null);
        tvEmbaView = null;
        tvMpaView.setOnClickListener(null);
        tvMpaView = null;
        tvMtaView.setOnClickListener(null);
        tvMtaView = null;
        tvMaudView.setOnClickListener(null);
        tvMaudView = null;
        tvMlisView.setOnClickListener(null);
        tvMlisView = null;
        btnSureView.setOnClickListener(null);
        btnSureView = null;

        // Set last so the null check above catches any later call.
        this.target = null;
    }
}
