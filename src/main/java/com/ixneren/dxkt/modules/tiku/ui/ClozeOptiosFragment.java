/*
 * Shows one blank of a cloze passage as a list of lettered choices, built once the host activity
 * exists from the question bean, statistics and group/item/sub indexes passed in the arguments.
 * initView takes the saved answer from the host DoProblemsActivity's recordList, then branches on
 * the static DoProblemsActivity.isShowAnalysis flag. In answer mode, tapping a choice selects it
 * and posts a ClozeOptionsUserBean on RxBus. In review mode it shows the explanation, a
 * right/wrong tip from setTipView and tappable knowledge-point labels whose taps fetch courses
 * into a dialog. The mark icon posts MarkBean events so the activity can keep its set of flagged
 * questions.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.view.FlowLayout;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.tiku.adapter.ClozeOptiosAdapter;
import com.ixneren.dxkt.modules.tiku.bean.ClozeOptionsBean;
import com.ixneren.dxkt.modules.tiku.bean.ClozeOptionsUserBean;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;
import com.ixneren.dxkt.modules.tiku.bean.MarkBean;
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointCourseMultiItemEntity;
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointItemCourseBean;
import com.google.gson.Gson;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 完型填空选项都fragment
 */

public class ClozeOptiosFragment extends BaseFragment {
    private ArrayList<ClozeOptionsBean> list;

    private ExamPaperBean.DataBean.PaperBean.QuestionsBeanX questionsBean;
    private View rootView;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.tv_analysis)
    TextView tvAnalysis;
    @BindView(R.id.ll_analysis)
    LinearLayout llAnalysis;
    @BindView(R.id.tv_options_title)
    TextView tvOptionsTitle;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tagflowlayout)
    FlowLayout flowLayout;
    @BindView(R.id.ll_points)
    LinearLayout llPoints;
    @BindView(R.id.tv_affiliation_title)
    TextView tvAffiliationTitle;
    @BindView(R.id.iv_mark)
    ImageView ivMark;

    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_error)
    TextView tvError;
    /**
     * Letters indexed by option position; answers are stored as position strings, so "2" is shown
     * as "C", and a position above 6 has no letter here.
     */
    private String[] options = {"A", "B", "C", "D", "E", "F", "G"};
    /**
     * 1-based position shown in the "index/count" header; 0 leaves the header blank.
     */
    private int index = 0;
    private int subIndex;//子集的第几个
    private int itemIndex;//第几组（从第几组开始算）
    private int groupIndex;//处于第n篇完型填空

    /**
     * Total question count for the same header; 0 also leaves it blank.
     */
    private int questionCount;
    private String affiliation;
    private ClozeOptiosAdapter clozeOptiosAdapter;

    /**
     * Rebuilt on each successful course fetch and reused across later label taps.
     */
    private ArrayList<KnowledgePointCourseMultiItemEntity> knowledgeCourseList;
    private String type;

    private ExamPaperBean.DataBean.PaperBean.QuestionsBean.StatisticsBean statistics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cloze_option, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Arguments are read here rather than in onCreateView so that initView runs after ButterKnife
     * has bound the views and while getActivity() returns the host DoProblemsActivity, which
     * initView casts to and reads from.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        questionsBean = (ExamPaperBean.DataBean.PaperBean.QuestionsBeanX) arguments.getSerializable("options");
        statistics = (ExamPaperBean.DataBean.PaperBean.QuestionsBean.StatisticsBean) arguments.getSerializable("statistics");

        // Keys "i", "j" and "k" hold the group, item and sub-question indexes; they address
        // recordList and are sent with every RxBus event so the activity can tell which blank
        // changed.
        groupIndex = arguments.getInt("i");
        itemIndex = arguments.getInt("j");
        subIndex = arguments.getInt("k");
        type = arguments.getString("type");
        index = arguments.getInt("index", 0);
        questionCount = arguments.getInt("question_count", 0);
        affiliation = arguments.getString("affiliation");
        initView();

    }


    private void initView() {
        list = new ArrayList<>();
        String userAnswer = "";
        // Each level of recordList is null-checked before the next one is indexed; when any level
        // is missing, userAnswer stays "" and setTipView later treats the blank as unanswered.
        if (((DoProblemsActivity) getActivity()).recordList != null && ((DoProblemsActivity) getActivity()).recordList.get(groupIndex) != null &&
                ((DoProblemsActivity) getActivity()).recordList.get(groupIndex).get(itemIndex) != null
                && ((ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean>) ((DoProblemsActivity) getActivity()).recordList.get(groupIndex).get(itemIndex)).get(subIndex) != null){
            userAnswer = (String) ((ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean>) ((DoProblemsActivity) getActivity()).recordList.get(groupIndex).get(itemIndex)).get(subIndex).getAnswer();

        }
        // For example index 3 and questionCount 20 show "3/20"; if either is 0 the text is empty.
        this.tvOrder.setText(index > 0 && questionCount > 0 ? index + "/" + questionCount : "");
        this.tvAffiliationTitle.setText(!TextUtils.isEmpty(affiliation) ? affiliation : "");

        if (getActivity() instanceof DoProblemsActivity) {
            java.util.Set<String> markQuestions = ((DoProblemsActivity) getActivity()).markQuestions;
            // The mark key uses only the group and item, such as "2-0", so every blank of the same
            // passage shows the same mark state.
            if (markQuestions.contains(groupIndex + "-" + itemIndex)) {
                ivMark.setSelected(true);
            } else {
                ivMark.setSelected(false);
            }
        }
        // Ignored in review mode; otherwise posts the new state (true when the icon was
        // unselected) before flipping the icon, then logs the click to both analytics trackers.
        ivMark.setOnClickListener(view -> {
            if(!DoProblemsActivity.isShowAnalysis){
            if (ivMark.isSelected()) {
                RxBus.getDefault().post(new MarkBean(groupIndex, itemIndex, subIndex, false));
            } else {
                RxBus.getDefault().post(new MarkBean(groupIndex, itemIndex, subIndex, true));
            }
            ivMark.setSelected(!ivMark.isSelected());
            TrackHelper.track().event("frequency", "click").name("题目标记").with(MyApplication.getInstance().getTracker());
            MobclickAgent.onEvent(getActivity(), "tiku_Title_mark");
            }
        });


        // Review mode: shows the explanation, the tip and the knowledge points, and the options
        // are built as read-only.
        if (DoProblemsActivity.isShowAnalysis) {
            llAnalysis.setVisibility(View.VISIBLE);
            llPoints.setVisibility(View.VISIBLE);
            setTipView(userAnswer);
            tvAnalysis.setText(questionsBean.getAnalyze());

            // Each option carries the mode, the saved answer and the correct answer, so the
            // adapter can decide how to draw each row.
            for (int i = 0; i < questionsBean.getOptions().size(); i++) {
                list.add(new ClozeOptionsBean(questionsBean.getOptions().get(i), DoProblemsActivity.isShowAnalysis,
                        userAnswer, questionsBean.getAnswer(), null));
            }

            if (statistics != null) {
                Gson gson = new Gson();
                ExamPaperBean.DataBean.PaperBean.QuestionsBean.StatisticsBean.RecordBean statisticsBean = gson.fromJson(gson.toJson(statistics.getRecord().get(subIndex)), ExamPaperBean.DataBean.PaperBean.QuestionsBean.StatisticsBean.RecordBean.class);
                ArrayList<ExamPaperBean.DataBean.PaperBean.QuestionsBean.StatisticsBean.RecordBean> recordBeans = new ArrayList<>();
            }


            // Each point becomes a TextView in the FlowLayout with 15dp left and bottom margins; a
            // null or empty point list hides the section.
            if (questionsBean.getPoints() != null && questionsBean.getPoints().size() != 0) {
                llPoints.setVisibility(View.VISIBLE);
                for (int i = 0; i < questionsBean.getPoints().size(); i++) {
                    TextView view = new TextView(getActivity());
                    view.setText(questionsBean.getPoints().get(i).getPoint());
                    view.setTextSize(16);
                    view.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_33));
                    FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(DensityUtil.dip2px(getActivity(), 15), 0, 0, DensityUtil.dip2px(getActivity(), 15));
                    // The loop index is copied into a final local so each listener fetches courses
                    // for its own point.
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("tvclick", "tvclik...");
                            getKnowledgePointCourse(questionsBean.getPoints().get(finalI).get_id().get$id(),
                                    questionsBean.getPoints().get(finalI).getPoint());
                        }
                    });

                    flowLayout.addView(view, params);
                }
            } else {
                llPoints.setVisibility(View.GONE);
            }

        } else {
            llAnalysis.setVisibility(View.GONE);
            llPoints.setVisibility(View.GONE);

            tvAnalysis.setText("");

            // Answer mode builds the same option beans; the explanation and points stay hidden.
            for (int i = 0; i < questionsBean.getOptions().size(); i++) {
                list.add(new ClozeOptionsBean(questionsBean.getOptions().get(i), DoProblemsActivity.isShowAnalysis,
                        userAnswer, questionsBean.getAnswer(), null));
            }
        }

        // The number shown is subIndex + 1, so subIndex 0 shows "1".
        if (TextUtils.isEmpty(questionsBean.getQuestion())) {
            tvOptionsTitle.setText("");
            tvSort.setText("" + (subIndex + 1));
        } else {


            tvSort.setText("" + (subIndex + 1));
            // The non-greedy pattern strips each tag on its own, so "<p>went</p>" becomes "went".
            tvOptionsTitle.setText(questionsBean.getQuestion().replaceAll("<(.*?)>", ""));
        }


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(manager);
        clozeOptiosAdapter = new ClozeOptiosAdapter(R.layout.item_cloze_options, list, getActivity());
        recycleview.setAdapter(clozeOptiosAdapter);

        // In review mode row taps are switched off so the answer cannot change.
        if (DoProblemsActivity.isShowAnalysis) {
            clozeOptiosAdapter.setOnItemClickListener(null);
        } else {
            clozeOptiosAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single choice: every row is reset to "-1", the same no-answer value
                    // setTipView ignores, then the tapped row stores its position; tapping the
                    // third row stores "2". The list is redrawn and the position is posted with
                    // the indexes.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setUserAnswer("-1");
                    }
                    list.get(position).setUserAnswer(position + "");
                    clozeOptiosAdapter.notifyDataSetChanged();
                    RxBus.getDefault().post(new ClozeOptionsUserBean(position, groupIndex, itemIndex,subIndex));
                }
            });
        }

    }

    /**
     * Hides the tip first and shows it only when an answer exists and differs from the correct
     * one. The correct answer may arrive as a list, String, Double or Integer, and each branch
     * compares it to the position string the user picked.
     */
    private void setTipView(String userAnswer) {

        llTip.setVisibility(View.GONE);
        if (TextUtils.isEmpty(userAnswer) || questionsBean.getAnswer() == null || userAnswer.equals("-1")) {
            return;
        }
        StringBuilder sb = new StringBuilder();

        if (questionsBean.getAnswer() instanceof ArrayList) {

            // List answers count as right when the list contains the user's string; otherwise all
            // correct letters are joined and the trailing comma dropped, so ["0","2"] gives "A,C".
            ArrayList answerList = (ArrayList) questionsBean.getAnswer();
            if (answerList.contains(userAnswer)) {

            } else {

                for (String option : (ArrayList<String>) answerList) {
                    sb.append(options[Integer.parseInt(option)]).append(",");
                }
                if (TextUtils.isEmpty(sb.toString())) {
                    return;
                }
                llTip.setVisibility(View.VISIBLE);
                String text2 = "正确答案<b>" + sb.substring(0, sb.length() - 1) + "</b>";
                String text3 = "你的答案<b>" + options[Integer.parseInt(userAnswer)] + "</b>";
                tvRight.setText(Html.fromHtml(text2));
                tvError.setText(Html.fromHtml(text3));
            }
        } else if (questionsBean.getAnswer() instanceof String) {
            String answer = (String) questionsBean.getAnswer();
            // Stripping ".0" makes a stored "2.0" compare equal to a picked "2".
            answer = answer.replace(".0", "");
            if (userAnswer.equals(answer)) {

            } else {
                llTip.setVisibility(View.VISIBLE);
                String text2 = "正确答案<b>" + options[Integer.parseInt(answer)] + "</b>";
                String text3 = "你的答案<b>" + options[Integer.parseInt(userAnswer)] + "</b>";
                tvRight.setText(Html.fromHtml(text2));
                tvError.setText(Html.fromHtml(text3));
            }
        } else if (questionsBean.getAnswer() instanceof Double) {
            // The int is widened for the comparison, so a picked "2" equals 2.0.
            Double answer1 = (Double) questionsBean.getAnswer();
            if (Integer.parseInt(userAnswer) == answer1) {

            } else {
                llTip.setVisibility(View.VISIBLE);
                String text2 = "正确答案<b>" + options[answer1.intValue()] + "</b>";
                String text3 = "你的答案<b>" + options[Integer.parseInt(userAnswer)] + "</b>";
                tvRight.setText(Html.fromHtml(text2));
                tvError.setText(Html.fromHtml(text3));
            }
        } else if (questionsBean.getAnswer() instanceof Integer) {
            // The Integer is unboxed, so a picked "2" equals 2 by value, not by reference.
            Integer answer2 = (Integer) questionsBean.getAnswer();
            if (Integer.parseInt(userAnswer) == answer2) {

            } else {
                llTip.setVisibility(View.VISIBLE);
                String text2 = "正确答案<b>" + options[answer2] + "</b>";
                String text3 = "你的答案<b>" + options[Integer.parseInt(userAnswer)] + "</b>";
                tvRight.setText(Html.fromHtml(text2));
                tvError.setText(Html.fromHtml(text3));
            }
        }

    }

    //知识点视频
    private void getKnowledgePointCourse(String pid, String point) {
        // The sign is computed over pid and access_token with the timestamp before "hash" and
        // "time" are added, so those two are not part of the signed data. The request runs on the
        // io scheduler and the result is handled on the main thread.
        HashMap<String, String> params = new HashMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("pid", pid);
        params.put("access_token", SharedPreferenceUtil.getInstance().getVipToken());
        params.put("hash", EncryptUtils.generateSign(params, timestamp, "YOUR_SIGN_KEY"));
        params.put("time", timestamp);
        RetrofitSingleton.getInstance().getsApiService()
                .getKnowlegePointCourse(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(courseBean -> {
                    // A null or empty course list only shows a toast naming the point; no dialog
                    // opens.
                    if (courseBean == null || courseBean.getCourses() == null || courseBean.getCourses().size() == 0) {
                        ToastUtil.showShort(point +"   "+ "下暂无课程");
                        return;
                    }


                    if (knowledgeCourseList == null) {
                        knowledgeCourseList = new ArrayList<>();
                    } else {
                        knowledgeCourseList.clear();
                    }

                    // Flattens the courses into one list: a type 1 header per course with its
                    // title, teacher and chapter count, followed by a type 2 entry per chapter
                    // tagged with the course id and kctype. Two courses with 3 and 1 chapters give
                    // 6 entries.
                    for (int i = 0; i < courseBean.getCourses().size(); i++) {
                        knowledgeCourseList.add(new KnowledgePointCourseMultiItemEntity(1,
                                new KnowledgePointItemCourseBean(courseBean.getCourses().get(i).getVideo_title(),
                                        courseBean.getCourses().get(i).getTeacher_name(), courseBean.getCourses().get(i).getChapter_tree().size())));
                        for (int j = 0; j < courseBean.getCourses().get(i).getChapter_tree().size(); j++) {
                            courseBean.getCourses().get(i).getChapter_tree().get(j).setCourseId(courseBean.getCourses().get(i).getId());
                            courseBean.getCourses().get(i).getChapter_tree().get(j).setKctype(courseBean.getCourses().get(i).getKctype());
                            knowledgeCourseList.add(new KnowledgePointCourseMultiItemEntity(2, courseBean.getCourses().get(i).getChapter_tree().get(j)));
                        }
                    }

                    // The dialog receives the shared list and is shown with this class's simple
                    // name as its tag; analytics events are logged after it is shown, and request
                    // errors are only printed.
                    KnowledgePointCourseDialog knowledgePointCourseDialog = new KnowledgePointCourseDialog();
                    knowledgePointCourseDialog.setParams(knowledgeCourseList);
                    knowledgePointCourseDialog.show(getFragmentManager(), getClass().getSimpleName());
                    TrackHelper.track().event("frequency", "click").name("知识点").with(MyApplication.getInstance().getTracker());
                    MobclickAgent.onEvent(getActivity(), "tiku_knowledge");
                }, Throwable::printStackTrace);
    }

    /**
     * Nothing is loaded lazily; all set-up happens in onActivityCreated.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
