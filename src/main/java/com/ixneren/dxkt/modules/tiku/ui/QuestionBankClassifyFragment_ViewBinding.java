/*
 * Connects a QuestionBankClassifyFragment to its inflated layout. The constructor finds each
 * required view in source and stores it in the matching field of target. It also attaches click
 * listeners to the camera button, the search field and the history row, and all three pass the
 * clicked view to target.onclick, which tells them apart by id. unbind undoes all of this by
 * clearing the fields and listeners. It may be called only once, because a second call finds
 * target null and throws.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.livemodule.R;
import com.ixneren.dxkt.modules.tiku.view.TikuViewPager;

public class QuestionBankClassifyFragment_ViewBinding<T extends QuestionBankClassifyFragment> implements Unbinder {
	/**
	 * Holds the fragment so that unbind can clear its fields. Setting it to null at the end of
	 * unbind is what marks the binding as cleared.
	 */
	protected T target;

	/**
	 * These three view fields are kept only so that unbind can detach the click listeners set on
	 * them.
	 */
	private View view2131821463;

	private View view2131821469;

	private View view2131821461;

	@UiThread
	public QuestionBankClassifyFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// A required lookup throws, naming the field, when the view is absent or has the wrong
		// type. A layout mismatch therefore fails at bind time instead of becoming a null later.
		target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", TikuViewPager.class);
		target.radioGroup = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
		// This view acts as both a field and a click source, which is why its description names
		// both.
		view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onclick'");
		target.ivTakePhoto = Utils.castView(view, com.valtarix.ixneren.R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
		view2131821463 = view;
		// DebouncingOnClickListener ignores further clicks until the main thread has run its
		// posted re-enable, so a quick double tap is handled once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		target.rbtnMyTiku = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.rbtn_my_tiku, "field 'rbtnMyTiku'", RadioButton.class);
		target.tvGuide = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_guide, "field 'tvGuide'", TextView.class);
		target.tvTotalNum = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
		target.tvCorrectRate = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_correct_rate, "field 'tvCorrectRate'", TextView.class);
		target.tvTikuTime = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_tiku_time, "field 'tvTikuTime'", TextView.class);
		target.tvLineTikudata = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.tv_line_tikudata, "field 'tvLineTikudata'", TextView.class);
		target.llMyTikuData = Utils.findRequiredViewAsType(source, com.valtarix.ixneren.R.id.ll_my_data, "field 'llMyTikuData'", LinearLayout.class);
		view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.tv_search_center, "method 'onclick'");
		view2131821461 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		view = Utils.findRequiredView(source, com.valtarix.ixneren.R.id.ll_exercise_history, "method 'onclick'");
		view2131821469 = view;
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
		// Guards against a second unbind, which would otherwise dereference cleared state.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.viewpager = null;
		target.radioGroup = null;
		target.ivTakePhoto = null;
		target.rbtnMyTiku = null;
		target.tvGuide = null;
		target.tvTotalNum = null;
		target.tvCorrectRate = null;
		target.tvTikuTime = null;
		target.tvLineTikudata = null;
		target.llMyTikuData = null;

		// Removing the listeners drops their references to the target fragment, so the views no
		// longer keep it reachable.
		view2131821463.setOnClickListener(null);
		view2131821463 = null;
		view2131821461.setOnClickListener(null);
		view2131821461 = null;
		view2131821469.setOnClickListener(null);
		view2131821469 = null;

		this.target = null;
	}
}
