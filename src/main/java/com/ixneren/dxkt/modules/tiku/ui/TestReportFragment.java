/*
 * Shows the result page after a paper is submitted. It reads the submission record, the elapsed
 * seconds and the paper title from the fragment arguments, shows the score, time and accuracy, and
 * builds a grid with one header per section followed by one cell per question. Question data comes
 * from the static recordList and mExamPaperBean of DoProblemsActivity, which must be filled before
 * onActivityCreated runs; marked questions come from the host activity when it is a
 * DoProblemsActivity. Each answer is judged by isAnswerRight and stored in answerResultList, which
 * decides whether the mistake-analysis button appears and is handed back through
 * DoProblemsItemCallback. Cell taps and the bottom buttons do nothing until
 * setDoProblemsItemCallback supplies a callback.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.LogUtils;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.tiku.adapter.AnswerResultAdapter;
import com.ixneren.dxkt.modules.tiku.bean.AnswerCordBean;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;
import com.ixneren.dxkt.modules.tiku.bean.SubmitRecordBackBean;
import com.ixneren.dxkt.modules.tiku.bean.TestReportSection;
import com.ixneren.dxkt.modules.tiku.listener.DoProblemsItemCallback;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class TestReportFragment extends BaseFragment {
	/**
	 * The adapter is given this same instance, so clearing or appending here and then calling
	 * notifyDataSetChanged updates the grid.
	 */
	private ArrayList<TestReportSection> list = new ArrayList<>();
	@BindView(R.id.recycleview)
	RecyclerView recycleview;
	@BindView(R.id.tv_use_time)
	TextView tvUseTime;
	@BindView(R.id.tv_accuracy)
	TextView tvAccuracy;
	@BindView(R.id.tv_beat_num)
	TextView tvBeatNum;
	@BindView(R.id.tv_again)
	TextView tvAgain;
	@BindView(R.id.tv_check_analysis)
	TextView tvCheckAnalysis;
	@BindView(R.id.tv_paper_title)
	TextView tvPaperTitle;
	@BindView(R.id.tv_score)
	TextView tvScore;
	@BindView(R.id.tv_first_line)
	TextView tvFirstLine;
	@BindView(R.id.tv_mistake_analysis)
	TextView tvMistakeAnalysis;
	@BindView(R.id.ll_bottom)
	LinearLayout llBottom;

	/**
	 * Elapsed time in seconds, later split into minutes and seconds for display.
	 */
	private int time;
	private String accuracy;
	private String paperTitle;
	private int score;

	/**
	 * Header numerals indexed by section position. Only ten exist, so an eleventh section throws
	 * inside the try block and stops the list there.
	 */
	private String[] titleSort = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	private SubmitRecordBackBean submitRecordBackBean;// 用户提交过的试卷
	private AnswerResultAdapter adapter;

	/**
	 * Holds one entry per question in display order; unanswered questions are stored as true, see
	 * isAnswerRight.
	 */
	private ArrayList<Boolean> answerResultList = new ArrayList<>();// 用于保存便于判断是否显示错题分析按钮

	private DoProblemsItemCallback doProblemsItemCallback;

	private boolean isIncludeOnlyChoice = true;// 默认为true，试卷是否只包含选择题

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_test_report, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The arguments must carry submit_record, use_time and paper_title; a missing bundle
		// throws here.
		Bundle bundle = getArguments();

		submitRecordBackBean = (SubmitRecordBackBean) bundle.getSerializable("submit_record");
		time = bundle.getInt("use_time");
		paperTitle = bundle.getString("paper_title");

		// initView must run first because initData fills the adapter that initView creates.
		initView();
		initData();
	}

	@Override
	protected void lazyLoad() {

	}

	private void initView() {
		llBottom.setVisibility(View.GONE);

		list.clear();

		// Six answer cells per grid row.
		GridLayoutManager manager = new GridLayoutManager(getContext(), 6);

		recycleview.setLayoutManager(manager);

		adapter = new AnswerResultAdapter(R.layout.item_answer_result, R.layout.item_test_report_header, list, getContext());

		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Header rows carry no question, so taps on them are ignored.
				if (list.get(position).isHeader) {
					return;
				}

				if (doProblemsItemCallback != null) {
					// sort is the one-based running number, so cell "3" maps to question index 2.
					doProblemsItemCallback.onReportGoToQuestion(Integer.parseInt(list.get(position).t.getSort()) - 1);
				}
			}
		});

		recycleview.setAdapter(adapter);
	}

	private void initData() {
		isIncludeOnlyChoice = true;// 重新进来判断，刷新数据一次

		answerResultList.clear();

		tvPaperTitle.setText(paperTitle);
		tvScore.setText(submitRecordBackBean.getData().getExamine_result().getTotal_score() + "");

		// For 125 seconds, min is 2 and ss is "5", which is padded to "05" and shown as 2:05.
		int min = time / 60;
		String ss = time % 60 + "";
		// 将个位数的秒数前补零
		ss = ss.length() == 1 ? "0" + ss : ss;

		tvUseTime.setText(min + ":" + ss);

		// 求出正确率
		double d = (double) submitRecordBackBean.getData().getExamine_result().getTotal_correct_count() / submitRecordBackBean.getData().getExamine_result().getTotal_question_count();

		// The value is truncated, not rounded: 7 correct out of 9 gives 0.777…, shown as 77%.
		int intValue = (int) (d * 100);

		tvAccuracy.setText(intValue + "%");

		// Keys are "section-question" or "section-question-sub" strings built from the same
		// indices as the loops below.
		HashSet markQuestions = null;// 标记题
		if (getActivity() instanceof DoProblemsActivity) {
			markQuestions = ((DoProblemsActivity) getActivity()).markQuestions;
		}

		// Counts across all sections and sub-questions, so the numbering does not restart in each
		// section.
		int sort = 0;// 1,2,3...连续的序号

		List<ArrayList<Object>> recordList = DoProblemsActivity.recordList;// 所有的试题的答案

		try {
			// Section i of recordList lines up with section i of the paper template and of the
			// question lists.
			for (int i = 0; i < recordList.size(); i++) {
				list.add(new TestReportSection(true, titleSort[i] + "、" + DoProblemsActivity.mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getTitle()));

				for (int j = 0; j < recordList.get(i).size(); j++) {
					// A RecordBean is a single question. Otherwise the entry is a list of
					// RecordBeans, one for each sub-question of a compound question.
					if (recordList.get(i).get(j) instanceof ExamPaperBean.DataBean.LastSubmitBean.RecordBean) {
						boolean isMark = false;
						sort++;

						if (markQuestions != null) {
							isMark = markQuestions.contains(i + "-" + j);
						}

						// An empty or missing answer list becomes the String "-1", and
						// isAnswerRight then takes its String branches.
						Object correctAnswer = DoProblemsActivity.mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getAnswers() != null
								&& DoProblemsActivity.mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getAnswers().size() != 0 ? DoProblemsActivity.mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getAnswers() : "-1";//-1标记空

						Object userAnswer = ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) recordList.get(i).get(j)).getAnswer();
						list.add(new TestReportSection(new AnswerCordBean(correctAnswer, userAnswer, false, sort + "", isMark)));

						// 存入答案和用户作答结果
						answerResultList.add(isAnswerRight(correctAnswer, userAnswer));

						isIncludeOnlyChoice(DoProblemsActivity.mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestion_type().getQuestion_type());
					} else {
						// Each sub-question gets its own cell, number and mark key, but the type
						// check uses the parent question's type.
						for (int k = 0; k < ((ArrayList) recordList.get(i).get(j)).size(); k++) {
							sort++;

							boolean isMark = false;

							if (markQuestions != null) {
								isMark = markQuestions.contains(i + "-" + j + "-" + k);
							}

							Object correctAnswer = DoProblemsActivity.mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions().get(k).getAnswer();
							Object userAnswer = ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((ArrayList) recordList.get(i).get(j)).get(k)).getAnswer();
							list.add(new TestReportSection(new AnswerCordBean(correctAnswer, userAnswer, false, sort + "", isMark)));

							// 存入答案和用户作答结果
							answerResultList.add(isAnswerRight(correctAnswer, userAnswer));

							isIncludeOnlyChoice(DoProblemsActivity.mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestion_type().getQuestion_type());
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure ends the build early; the rows added so far are still shown and judged.
			e.printStackTrace();

			LogUtils.i(e.getMessage());
		}

		adapter.notifyDataSetChanged();

		// The bar has three slots, including the mistake button, only when every question is a
		// choice type and at least one is judged wrong. Otherwise it shrinks to two slots.
		if (isIncludeOnlyChoice && answerResultList.contains(false)) {
			llBottom.setWeightSum(3.0f);

			tvMistakeAnalysis.setVisibility(View.VISIBLE);
			tvFirstLine.setVisibility(View.VISIBLE);

			llBottom.setVisibility(View.VISIBLE);
		} else {
			llBottom.setWeightSum(2.0f);

			tvMistakeAnalysis.setVisibility(View.GONE);
			tvFirstLine.setVisibility(View.GONE);

			llBottom.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * This only ever clears the flag and never sets it, so a single question of any listed type
	 * hides the mistake button for the whole paper.
	 */
	private void isIncludeOnlyChoice(String questionType) {
		switch (questionType){
			case "填空题":
			case "解答题":
			case "主观题":
			case "完形填空":
			case "阅读理解":
				isIncludeOnlyChoice = false;
			break;

			default:
				break;
		}
	}

	@OnClick({ R.id.tv_check_analysis, R.id.tv_again, R.id.tv_mistake_analysis })
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.tv_check_analysis:
			if (doProblemsItemCallback != null) {
				doProblemsItemCallback.onShowAnalysis();
			}
			break;

		case R.id.tv_again:// 重新做题
			if (doProblemsItemCallback != null) {
				doProblemsItemCallback.onAgainDoProblem();
			}
			break;

		case R.id.tv_mistake_analysis:
			if (doProblemsItemCallback != null) {
				// Passes the whole per-question list so the receiver can pick out the false
				// entries.
				doProblemsItemCallback.onShowMistakeAnalysis(answerResultList);
			}

			// 埋点
			TrackHelper.track().event("frequency", "click").name("错题解析").with(MyApplication.getInstance().getTracker());

			// Both analytics events fire even when no callback is set.
			MobclickAgent.onEvent(getActivity(), "tiku_wrong_questions");
			break;

		default:
			break;
		}
	}

	public void setDoProblemsItemCallback(DoProblemsItemCallback doProblemsItemCallback) {
		this.doProblemsItemCallback = doProblemsItemCallback;
	}

	/**
	 * Unanswered cases count as right: a null on either side, or a user answer of "-1", returns
	 * true.
	 */
	public boolean isAnswerRight(Object correctAnswer, Object userAnswer) {
		// 判断是否全对或错，一个错就是错，全对才是对
		boolean isRight = true;

		// 为空，说明是用户没有做的题，不是对的但也不是错的
		if (correctAnswer != null && userAnswer != null) {
			// A one-character answer is compared as text, or parsed and looked up when the correct
			// answer is a list; for example, "2" against [2] is right. Strings of two or more
			// characters skip both checks and keep the initial true.
			if (userAnswer instanceof String) {// 选择判断题 -1
				if ("-1".equals(userAnswer)) {
					isRight = true;
				} else if (((String) userAnswer).length() < 2) {// 单选
					if (correctAnswer instanceof String) {
						isRight = userAnswer.equals(correctAnswer);
					} else if (correctAnswer instanceof ArrayList) {
						isRight = ((ArrayList) correctAnswer).contains(Integer.parseInt((String) userAnswer));
					} else {
						isRight = false;
					}
				}
			} else if (userAnswer instanceof ArrayList) {
				if (correctAnswer instanceof String) {// 多选
					isRight = false;// 正确答案与用户回答类型不一致，类型为String，则说明出错了，不能判对错
				} else {
					// Order is ignored: correct [1, 3] and user ["3", "1"] have equal sizes and
					// all items contained, so the answer is right. A missing or extra choice
					// changes the size and makes it wrong.
					ArrayList cAnswer = (ArrayList) correctAnswer;

					ArrayList<Integer> uAn = parseIntegersList((ArrayList) userAnswer);

					if (uAn.size() == cAnswer.size() && cAnswer.containsAll(uAn)) {
						isRight = true;
					} else {
						isRight = false;
					}
				}
			} else {
				// Any other type of user answer is judged wrong.
				isRight = false;
			}
		} else {
			isRight = true;
		}

		return isRight;
	}

	public ArrayList<Integer> parseIntegersList(ArrayList<String> strings) {
		ArrayList<Integer> integers = new ArrayList<>();

		// A non-numeric entry throws NumberFormatException, which initData's catch block absorbs.
		for (String str : strings) {
			integers.add(Integer.parseInt(str));
		}

		return integers;
	}
}
