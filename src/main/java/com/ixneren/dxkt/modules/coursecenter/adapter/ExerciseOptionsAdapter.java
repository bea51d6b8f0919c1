/*
 * Renders each exercise option as markdown in a row, with MathJax on, raw HTML kept, a CSS file
 * read from assets, a transparent background and no vertical scroll bar. Each bind first resets
 * the row background to the normal option drawable and then sets up the viewer before
 * processMarkdown renders the option text.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.modules.coursecenter.ui.NoDispatchTouchEventLinearLayout;
import com.ixneren.dxkt.modules.mycourse.ui.ExerciseActivity;
import com.valtarix.ixneren.R;

import java.util.List;

import me.shouheng.easymark.EasyMarkViewer;
import me.shouheng.easymark.tools.Utils;

public class ExerciseOptionsAdapter extends BaseQuickAdapter<ExerciseActivity.ExerciseOptionsBean,BaseViewHolder> {
	/**
	 * These fields hold the views of whichever row was bound last, because convert reassigns both
	 * on every call.
	 */
	private EasyMarkViewer emvExerciseOPtion;
	private NoDispatchTouchEventLinearLayout llExerciseOption;

	public ExerciseOptionsAdapter(int layoutResId, @Nullable List<ExerciseActivity.ExerciseOptionsBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ExerciseActivity.ExerciseOptionsBean item) {
		emvExerciseOPtion = helper.getView(R.id.emv_exercise_option);
		llExerciseOption = helper.getView(R.id.ll_exercise_option);
		// The background is reset on every bind, so a reused row starts from the normal drawable
		// whatever it showed before.
		llExerciseOption.setBackground(UIUtils.getDrawable(R.drawable.exercise_options_item_normal));

		emvExerciseOPtion.setUseMathJax(true);
		emvExerciseOPtion.setEscapeHtml(false);
		// dark_style.css is read from the assets again on every bind and handed to the viewer as
		// custom CSS.
		emvExerciseOPtion.setCustomCssContent(Utils.readAssetsContent(UIUtils.getContext(),"dark_style.css"));
		emvExerciseOPtion.setBackgroundColor(Color.TRANSPARENT);
		emvExerciseOPtion.setVerticalScrollBarEnabled(false);
		emvExerciseOPtion.processMarkdown(item.getOption());
	}

}
