/*
 * Shows each quiz question as a numbered title with five radio options lettered A to E, and
 * records the user's pick for each row in answerSelectors. The key is the 1-based question number
 * as a string and the value is the option code "1" to "5". Once answerSelectors holds as many
 * entries as there are questions, every bound row also shows the explanation, the correct letter,
 * the bean's user answer as a letter and a right or wrong icon. getView keeps a holder in each
 * row's tag so recycled rows skip the findViewById lookups. It restores the checked button from
 * answerSelectors before attaching the listener that writes back to it.
 */
package com.renraro.version.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renraro.version.bean.QuizExerciseBean;
import com.valtarix.ixneren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 考试列表usage
 * 
 */
public class QuizExerciseAdapter extends BaseAdapter {
	/**
	 * Questions backing the list, held by reference; getCount reads its size, so it must not be
	 * null.
	 */
	private List<QuizExerciseBean> list;
	/**
	 * One entry per answered question; put overwrites, so changing an answer never adds a second
	 * entry. The entry count is compared with the question count to decide whether rows show the
	 * answer review.
	 */
	public Map<String, String> answerSelectors = new HashMap<String, String>();
	/**
	 * Holds the holder of the row bound most recently; the radio listener reads button ids through
	 * this field when it fires, not through its own row's holder.
	 */
	private ViewHolder viewHolder;
	private Context context;

	/**
	 * The list is stored as given, so later changes to it show up on the next refresh.
	 */
	public QuizExerciseAdapter(Context context, List<QuizExerciseBean> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are stable only while the list order stays the
		// same.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated and searched; a recycled row brings its holder back through
		// its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.version_exercise_list, null);
			viewHolder.title = (TextView) convertView
					.findViewById(cn.hzw.doodle.R.id.title);
			viewHolder.answer_radioGroup = (RadioGroup) convertView
					.findViewById(R.id.answer_radioGroup);
			viewHolder.answer_radio01 = (RadioButton) convertView
					.findViewById(R.id.answer_radio01);
			viewHolder.answer_radio02 = (RadioButton) convertView
					.findViewById(R.id.answer_radio02);
			viewHolder.answer_radio03 = (RadioButton) convertView
					.findViewById(R.id.answer_radio03);
			viewHolder.answer_radio05 = (RadioButton) convertView
					.findViewById(R.id.answer_radio05);
			viewHolder.answer_radio04 = (RadioButton) convertView
					.findViewById(R.id.answer_radio04);
			viewHolder.right_answer_layout = (LinearLayout) convertView
					.findViewById(R.id.right_answer_layout);// 整一个答案答析显示
			viewHolder.wrong_right_icon = (ImageView) convertView
					.findViewById(R.id.wrong_right_icon);
			viewHolder.exercise_no = (TextView) convertView
					.findViewById(R.id.exercise_no);
			viewHolder.right_info = (TextView) convertView
					.findViewById(R.id.right_info);
			viewHolder.right_answer = (TextView) convertView
					.findViewById(R.id.right_answer);
			viewHolder.user_answer = (TextView) convertView
					.findViewById(R.id.user_answer);
			viewHolder.right_answer_introduce = (TextView) convertView
					.findViewById(R.id.right_answer_introduce);
			// Storing the holder in the tag lets the else branch skip every lookup when this view
			// is reused.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Any exception while binding, such as a null field on the bean, is printed and the rest
		// of the text binding is skipped. The radio restore below still runs.
		try {
			// Review mode needs an entry for every question; with 10 questions it starts once the
			// tenth distinct key is stored. The non-empty check keeps an empty list with an empty
			// map out of review.
			if (answerSelectors.size() == list.size()
					&& list.size() != 0) {
				viewHolder.right_answer_layout.setVisibility(View.VISIBLE);
				viewHolder.right_answer_introduce.setVisibility(View.VISIBLE);
				// The explanation arrives as HTML and is turned into styled text before it is
				// shown.
				CharSequence trimSpannedLineBreaks = Html
						.fromHtml(list.get(position).getAnswer_content());
				viewHolder.right_answer_introduce
						.setText(trimSpannedLineBreaks);// 答案解析

				String answer_data = "";
				;// 当前考题的答案
				// Converts the stored option code into its letter, so "3" becomes "C"; any other
				// value leaves the letter empty.
				if (list.get(position).getAnswer_data().equals("1")) {
					answer_data = "A";
				} else if (list.get(position).getAnswer_data().equals("2")) {
					answer_data = "B";
				} else if (list.get(position).getAnswer_data().equals("3")) {
					answer_data = "C";
				} else if (list.get(position).getAnswer_data().equals("4")) {
					answer_data = "D";
				} else if (list.get(position).getAnswer_data().equals("5")) {
					answer_data = "E";
				}
				// 考题比较
				if (list.get(position).getUser_answer()
						.equals(list.get(position).getAnswer_data())) {
					// The correct and wrong cases compare the bean's own user_answer with its
					// answer_data as strings, not the entry in answerSelectors.
					viewHolder.wrong_right_icon
							.setImageDrawable(context.getResources()
									.getDrawable(R.drawable.right_icon));
					viewHolder.exercise_no.setText("答对");
					viewHolder.right_answer.setText(answer_data);// 正确答案
					// When the answer is right the user's letter equals the correct one, so the
					// same string fills both fields.
					viewHolder.user_answer.setText(answer_data);// 考生答案
				} else {
					viewHolder.wrong_right_icon
							.setImageDrawable(context.getResources()
									.getDrawable(R.drawable.wrong_icon));
					viewHolder.exercise_no.setText("答错");
					viewHolder.right_answer.setText(answer_data);// 正确答案
					// The user's code is converted separately with the same 1 to 5 to A to E
					// table, so the wrong pick is shown as a letter.
					String wrong_answer_data = "";
					if (list.get(position).getUser_answer().equals("1")) {
						wrong_answer_data = "A";
					} else if (list.get(position).getUser_answer().equals("2")) {
						wrong_answer_data = "B";
					} else if (list.get(position).getUser_answer().equals("3")) {
						wrong_answer_data = "C";
					} else if (list.get(position).getUser_answer().equals("4")) {
						wrong_answer_data = "D";
					} else if (list.get(position).getUser_answer().equals("5")) {
						wrong_answer_data = "E";
					}
					viewHolder.user_answer.setText(wrong_answer_data);// 考生答案
				}
			}

			// Titles number from 1, so position 0 shows as "1 " followed by the title. Joining a
			// Spanned with + keeps only its plain text, so HTML styling is dropped here and in the
			// options.
			viewHolder.title.setText((position + 1) + " "
					+ Html.fromHtml(list.get(position).getTitle()));
			// Each option gets its letter prefix, matching the letters used in the review text.
			viewHolder.answer_radio01.setText("A "
					+ Html.fromHtml(list.get(position).getSelect_a()));
			viewHolder.answer_radio02.setText("B "
					+ Html.fromHtml(list.get(position).getSelect_b()));
			viewHolder.answer_radio03.setText("C "
					+ Html.fromHtml(list.get(position).getSelect_c()));
			viewHolder.answer_radio04.setText("D "
					+ Html.fromHtml(list.get(position).getSelect_d()));
			viewHolder.answer_radio05.setText("E "
					+ Html.fromHtml(list.get(position).getSelect_e()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The checked button is restored from the stored answer for this position before the
		// listener is attached, so a recycled row does not carry over another row's choice.
		viewHolder.answer_radioGroup.setOnCheckedChangeListener(null);
		// The key is built the same way the listener builds it, so position 0 reads "1". If there
		// is no entry the result is null, and the row falls through to clearCheck.
		String checkedCode = answerSelectors.get("" + (position + 1));
		if ("1".equals(checkedCode)) {
			viewHolder.answer_radioGroup.check(viewHolder.answer_radio01.getId());
		} else if ("2".equals(checkedCode)) {
			viewHolder.answer_radioGroup.check(viewHolder.answer_radio02.getId());
		} else if ("3".equals(checkedCode)) {
			viewHolder.answer_radioGroup.check(viewHolder.answer_radio03.getId());
		} else if ("4".equals(checkedCode)) {
			viewHolder.answer_radioGroup.check(viewHolder.answer_radio04.getId());
		} else if ("5".equals(checkedCode)) {
			viewHolder.answer_radioGroup.check(viewHolder.answer_radio05.getId());
		} else {
			viewHolder.answer_radioGroup.clearCheck();
		}

		// The listener captures this row's final position, so a tap always stores under the
		// question now shown in the row.
		viewHolder.answer_radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Each id is tested on its own and only writes the map, so a completed set
						// of answers shows the review only when rows are bound again.
						if (checkedId == viewHolder.answer_radio01.getId()) {
							answerSelectors.put("" + (position + 1), "1");
						}
						if (checkedId == viewHolder.answer_radio02.getId()) {
							answerSelectors.put("" + (position + 1), "2");
						}
						if (checkedId == viewHolder.answer_radio03.getId()) {
							answerSelectors.put("" + (position + 1), "3");
						}
						if (checkedId == viewHolder.answer_radio04.getId()) {
							answerSelectors.put("" + (position + 1), "4");
						}
						if (checkedId == viewHolder.answer_radio05.getId()) {
							answerSelectors.put("" + (position + 1), "5");
						}
					}
				});
		return convertView;
	}

	/**
	 * Row views found once per inflated layout and reused for every question bound into that row.
	 */
	static class ViewHolder {
		public TextView title;
		public ImageView wrong_right_icon;// 左边的大小图标
		public TextView exercise_no;// 考题编号
		public TextView right_info;// 顶部显示答案分析
		public TextView right_answer;// 正确答案
		public TextView user_answer;// 考生答案
		public TextView right_answer_introduce;// 答案解析
		public LinearLayout right_answer_layout;// 顶部显示答案分析整个大布局
		public RadioGroup answer_radioGroup;
		public RadioButton answer_radio01, answer_radio02, answer_radio03,
				answer_radio04, answer_radio05;

	}
}
