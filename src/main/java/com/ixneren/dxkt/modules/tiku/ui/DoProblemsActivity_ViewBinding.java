/*
 * Wires a DoProblemsActivity to its layout with ButterKnife: the constructor looks up each
 * required view by id, casts it into the activity's field, and sends taps on five views to the
 * activity's single onclick method. Each clickable view is also kept in a field here, so unbind
 * can later detach its listener. Construct this once per bound layout and call unbind once. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixneren.dxkt.modules.tiku.view.TikuViewPager;
import com.valtarix.ixneren.R;

public class DoProblemsActivity_ViewBinding<T extends DoProblemsActivity> implements Unbinder {
    protected T target;
    /**
     * Each of these five fields holds a view that has a click listener, so that unbind can reach
     * it after the activity's own fields are cleared.
     */
    private View viewBack;
    private View viewCollect;
    private View viewCountDown;
    private View viewLlClick;
    private View viewView;

    @UiThread
    public DoProblemsActivity_ViewBinding(final T t, View view) {
        this.target = t;
        // findRequiredView throws if the id is absent from the layout. The description string only
        // names the field and method in that error.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_count_down, "field 'tvCountDown' and method 'onclick'");
        // castView throws if the found view is not a TextView, so a layout and field type mismatch
        // fails at bind time rather than on first use.
        t.tvCountDown = Utils.castView(findRequiredView, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        this.viewCountDown = findRequiredView;
        // DebouncingOnClickListener suppresses rapid repeated taps. Every handler here forwards to
        // the same onclick, which must tell the sources apart by view id.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onclick(view);
            }
        });
        // The pager has no click binding, so it is cast and assigned in one call and nothing is
        // kept for unbind.
        t.viewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", TikuViewPager.class);
        findRequiredView = Utils.findRequiredView(view, R.id.img_back, "field 'imgBack' and method 'onclick'");
        t.imgBack = Utils.castView(findRequiredView, R.id.img_back, "field 'imgBack'", ImageView.class);
        this.viewBack = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onclick(view);
            }
        });
        findRequiredView = Utils.findRequiredView(view, R.id.iv_collect, "field 'ivCollect' and method 'onclick'");
        t.ivCollect = Utils.castView(findRequiredView, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        this.viewCollect = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onclick(view);
            }
        });
        t.llQuestionCode = Utils.findRequiredViewAsType(view, R.id.ll_question_code, "field 'llQuestionCode'", LinearLayout.class);
        t.rlToolbar = Utils.findRequiredViewAsType(view, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        t.rlMenuBg = Utils.findRequiredViewAsType(view, R.id.rl_menu_bg, "field 'rlMenuBg'", RelativeLayout.class);
        t.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        // The menu item and the answer-result view only trigger onclick. No activity field
        // receives them, so this binding holds the only reference.
        findRequiredView = Utils.findRequiredView(view, R.id.iv_menu_item, "method 'onclick'");
        this.viewView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onclick(view);
            }
        });
        findRequiredView = Utils.findRequiredView(view, R.id.iv_answer_result, "method 'onclick'");
        this.viewLlClick = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onclick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag: it is non-null from construction until the end of a
        // successful unbind.
        DoProblemsActivity doProblemsActivity = this.target;
        if (doProblemsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        doProblemsActivity.tvCountDown = null;
        doProblemsActivity.viewpager = null;
        doProblemsActivity.imgBack = null;
        doProblemsActivity.ivCollect = null;
        doProblemsActivity.llQuestionCode = null;
        doProblemsActivity.rlToolbar = null;
        doProblemsActivity.rlMenuBg = null;
        doProblemsActivity.title = null;
        // The anonymous listeners capture the activity, so clearing them from each view drops the
        // views' references back to it.
        this.viewCountDown.setOnClickListener(null);
        this.viewCountDown = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewCollect.setOnClickListener(null);
        this.viewCollect = null;
        this.viewView.setOnClickListener(null);
        this.viewView = null;
        this.viewLlClick.setOnClickListener(null);
        this.viewLlClick = null;
        // This is cleared last, so the null check above catches a repeated unbind even though the
        // fields were already nulled.
        this.target = null;
    }
}
