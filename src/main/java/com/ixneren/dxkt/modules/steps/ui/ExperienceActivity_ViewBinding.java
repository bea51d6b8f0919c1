/*
 * Connects the views of the ExperienceActivity layout to the activity's fields, and routes clicks
 * from the skip text, seven option rows and the next row to the activity's single onViewClicked
 * handler. The constructor looks up each view by id in source, casts it and stores it on target.
 * For clickable views it also keeps the view in a private field, so unbind can later detach that
 * view's listener. unbind must run once, after the constructor, and clears both the activity's
 * fields and the listeners; a second call throws.
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

public class ExperienceActivity_ViewBinding<T extends ExperienceActivity> implements Unbinder {
    /**
     * Held until unbind sets it to null, which is also how a repeated unbind is detected. The
     * bound on T lets the constructor write the activity's view fields and call onViewClicked
     * directly.
     */
    protected T target;

    /**
     * Each of these holds a clickable view only so that unbind can remove the listener set on it.
     * The activity's own field for the same view is typed narrower (TextView or LinearLayout) and
     * is cleared separately.
     */
    private View tvSkipView;
    private View llZhuhuikaoshiView;
    private View llSiliuView;
    private View llTuofuyasiView;
    private View llGongwuyuanView;
    private View llCanjiabianlunView;
    private View llLikeshengView;
    private View llFudaohaiziView;
    private View llNextView;

    @UiThread
    public ExperienceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused for each clickable lookup. Each view is found once, cast into the
        // activity field, remembered for unbind and then given a listener, so all four steps refer
        // to the same object.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        tvSkipView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable has run on the main thread, and this state is shared across all such
        // listeners, so quickly tapping two rows delivers only the first. Each listener captures
        // target, which is why unbind detaches them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The row's labels and icon are bound without listeners. Only the enclosing LinearLayout
        // receives clicks, so onViewClicked is passed the row view and sees the row's id, not a
        // label's.
        target.tvZhuhuikaoshi1 = Utils.findRequiredViewAsType(source, R.id.tv_zhuhuikaoshi1, "field 'tvZhuhuikaoshi1'", TextView.class);
        target.tvZhuhuikaoshi2 = Utils.findRequiredViewAsType(source, R.id.tv_zhuhuikaoshi2, "field 'tvZhuhuikaoshi2'", TextView.class);
        target.ivZhuhuikaoshi = Utils.findRequiredViewAsType(source, R.id.iv_zhuhuikaoshi, "field 'ivZhuhuikaoshi'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_zhuhuikaoshi, "field 'llZhuhuikaoshi' and method 'onViewClicked'");
        target.llZhuhuikaoshi = Utils.castView(view, R.id.ll_zhuhuikaoshi, "field 'llZhuhuikaoshi'", LinearLayout.class);
        llZhuhuikaoshiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSiliu1 = Utils.findRequiredViewAsType(source, R.id.tv_siliu1, "field 'tvSiliu1'", TextView.class);
        target.tvSiliu2 = Utils.findRequiredViewAsType(source, R.id.tv_siliu2, "field 'tvSiliu2'", TextView.class);
        target.ivSiliu = Utils.findRequiredViewAsType(source, R.id.iv_siliu, "field 'ivSiliu'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_siliu, "field 'llSiliu' and method 'onViewClicked'");
        target.llSiliu = Utils.castView(view, R.id.ll_siliu, "field 'llSiliu'", LinearLayout.class);
        llSiliuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTuofuyasi1 = Utils.findRequiredViewAsType(source, R.id.tv_tuofuyasi1, "field 'tvTuofuyasi1'", TextView.class);
        target.tvTuofuyasi2 = Utils.findRequiredViewAsType(source, R.id.tv_tuofuyasi2, "field 'tvTuofuyasi2'", TextView.class);
        target.ivTuofuyasi = Utils.findRequiredViewAsType(source, R.id.iv_tuofuyasi, "field 'ivTuofuyasi'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_tuofuyasi, "field 'llTuofuyasi' and method 'onViewClicked'");
        target.llTuofuyasi = Utils.castView(view, R.id.ll_tuofuyasi, "field 'llTuofuyasi'", LinearLayout.class);
        llTuofuyasiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvGongwuyuan1 = Utils.findRequiredViewAsType(source, R.id.tv_gongwuyuan1, "field 'tvGongwuyuan1'", TextView.class);
        target.tvGongwuyuan2 = Utils.findRequiredViewAsType(source, R.id.tv_gongwuyuan2, "field 'tvGongwuyuan2'", TextView.class);
        target.ivGongwuyuan = Utils.findRequiredViewAsType(source, R.id.iv_gongwuyuan, "field 'ivGongwuyuan'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_gongwuyuan, "field 'llGongwuyuan' and method 'onViewClicked'");
        target.llGongwuyuan = Utils.castView(view, R.id.ll_gongwuyuan, "field 'llGongwuyuan'", LinearLayout.class);
        llGongwuyuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCanjiabianlun1 = Utils.findRequiredViewAsType(source, R.id.tv_canjiabianlun1, "field 'tvCanjiabianlun1'", TextView.class);
        target.tvCanjiabianlun2 = Utils.findRequiredViewAsType(source, R.id.tv_canjiabianlun2, "field 'tvCanjiabianlun2'", TextView.class);
        target.ivCanjiabianlun = Utils.findRequiredViewAsType(source, R.id.iv_canjiabianlun, "field 'ivCanjiabianlun'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_canjiabianlun, "field 'llCanjiabianlun' and method 'onViewClicked'");
        target.llCanjiabianlun = Utils.castView(view, R.id.ll_canjiabianlun, "field 'llCanjiabianlun'", LinearLayout.class);
        llCanjiabianlunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This row binds only the second label and the icon, with no suffix-1 label, so unbind
        // likewise clears only these three fields for it.
        target.tvLikesheng2 = Utils.findRequiredViewAsType(source, R.id.tv_likesheng2, "field 'tvLikesheng2'", TextView.class);
        target.ivLikesheng = Utils.findRequiredViewAsType(source, R.id.iv_likesheng, "field 'ivLikesheng'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_likesheng, "field 'llLikesheng' and method 'onViewClicked'");
        target.llLikesheng = Utils.castView(view, R.id.ll_likesheng, "field 'llLikesheng'", LinearLayout.class);
        llLikeshengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFudaohaizi1 = Utils.findRequiredViewAsType(source, R.id.tv_fudaohaizi1, "field 'tvFudaohaizi1'", TextView.class);
        target.tvFudaohaizi2 = Utils.findRequiredViewAsType(source, R.id.tv_fudaohaizi2, "field 'tvFudaohaizi2'", TextView.class);
        target.ivFudaohazi = Utils.findRequiredViewAsType(source, R.id.iv_fudaohazi, "field 'ivFudaohazi'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_fudaohaizi, "field 'llFudaohaizi' and method 'onViewClicked'");
        target.llFudaohaizi = Utils.castView(view, R.id.ll_fudaohaizi, "field 'llFudaohaizi'", LinearLayout.class);
        llFudaohaiziView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The next row has no labels or icon of its own and is wired to the same handler as the
        // option rows. Anything onViewClicked does differently for it depends on the view passed
        // in.
        view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
        target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
        llNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local and checking it first means a second call throws before
        // touching anything, leaving the activity's fields as the first call left them.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's fields drops its references to the layout's views; code in the
        // activity that reads these fields after unbind sees null.
        target.tvSkip = null;
        target.tvZhuhuikaoshi1 = null;
        target.tvZhuhuikaoshi2 = null;
        target.ivZhuhuikaoshi = null;
        target.llZhuhuikaoshi = null;
        target.tvSiliu1 = null;
        target.tvSiliu2 = null;
        target.ivSiliu = null;
        target.llSiliu = null;
        target.tvTuofuyasi1 = null;
        target.tvTuofuyasi2 = null;
        target.ivTuofuyasi = null;
        target.llTuofuyasi = null;
        target.tvGongwuyuan1 = null;
        target.tvGongwuyuan2 = null;
        target.ivGongwuyuan = null;
        target.llGongwuyuan = null;
        target.tvCanjiabianlun1 = null;
        target.tvCanjiabianlun2 = null;
        target.ivCanjiabianlun = null;
        target.llCanjiabianlun = null;
        target.tvLikesheng2 = null;
        target.ivLikesheng = null;
        target.llLikesheng = null;
        target.tvFudaohaizi1 = null;
        target.tvFudaohaizi2 = null;
        target.ivFudaohazi = null;
        target.llFudaohaizi = null;
        target.llNext = null;

        // Removing each listener matters because every listener holds target, so a view that
        // outlives the activity would otherwise keep the activity reachable. The private view
        // fields are nulled in the same step, so this binding holds no views either.
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
        llZhuhuikaoshiView.setOnClickListener(null);
        llZhuhuikaoshiView = null;
        llSiliuView.setOnClickListener(null);
        llSiliuView = null;
        llTuofuyasiView.setOnClickListener(null);
        llTuofuyasiView = null;
        llGongwuyuanView.setOnClickListener(null);
        llGongwuyuanView = null;
        llCanjiabianlunView.setOnClickListener(null);
        llCanjiabianlunView = null;
        llLikeshengView.setOnClickListener(null);
        llLikeshengView = null;
        llFudaohaiziView.setOnClickListener(null);
        llFudaohaiziView = null;
        llNextView.setOnClickListener(null);
        llNextView = null;

        // Cleared last so the null check above catches any later call.
        this.target = null;
    }
}
