/*
 * Shows the review screen for one cloze or reading sub-question: the question text with its tags
 * removed, its position number, the analysis, the source, tappable knowledge-point tags, the
 * option list, and a tip when the recorded answer is wrong. onCreateView inflates the layout and
 * binds the views first, because onActivityCreated then reads the "options" bean and "position"
 * from the arguments and calls initView, which fills those views. The correct answer arrives as an
 * untyped Object that may be a String, Double, Integer, or a list of Double or String, so
 * setTipView branches on its runtime type and turns zero-based indexes into letters through
 * options. Tapping a knowledge point calls getKnowledgePointCourse, which sends a signed request,
 * flattens the returned courses into header and chapter rows, and shows them in a dialog. The
 * request's subscription is kept in a field so onDestroyView can dispose of it.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.FlowLayout;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.tiku.adapter.ClozeOptiosAdapter;
import com.ixneren.dxkt.modules.tiku.bean.ClozeOptionsBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionClozeReadOptionBean;
import com.ixneren.dxkt.modules.tiku.bean.StatisticalDataBean;
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointCourseBean;
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointCourseMultiItemEntity;
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointItemCourseBean;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.piwik.sdk.extra.TrackHelper;

public class QuestionClozeReadOptiosFragment extends BaseFragment {
    /**
     * Layout root inflated in onCreateView and returned to the fragment manager.
     */
    private View rootView;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private QuestionClozeReadOptionBean questionsBean;
    private ClozeOptiosAdapter clozeOptiosAdapter;
    private ArrayList<ClozeOptionsBean> list;
    /**
     * Maps zero-based option indexes to letters, so indexes 0 to 6 give A to G; every tip and
     * statistics label is looked up here.
     */
    private String[] options = {"A", "B", "C", "D", "E", "F", "G"};
    @BindView(R.id.tv_analysis)
    TextView tvAnalysis;
    @BindView(R.id.ll_analysis)
    LinearLayout llAnalysis;
    @BindView(R.id.tv_options_title)
    TextView tvOptionsTitle;
    @BindView(R.id.tagflowlayout)
    FlowLayout flowLayout;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.ll_source)
    LinearLayout llSource;
    @BindView(R.id.ll_points)
    LinearLayout llPoints;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_error)
    TextView tvError;
    /**
     * One entry per option's answer count plus a final "未答" entry, rebuilt each time initView
     * runs.
     */
    private ArrayList<StatisticalDataBean> statisticalList;
    /**
     * Zero-based index from the arguments; the screen shows it as position + 1, so 0 displays "1".
     */
    private int position;
    /**
     * Flattened course rows for the dialog, created on the first successful request and cleared on
     * later ones so each dialog shows only the latest point.
     */
    private ArrayList<KnowledgePointCourseMultiItemEntity> knowledgeCourseList;
    /**
     * Latest course request; each tap overwrites it, and only the last one is disposed in
     * onDestroyView.
     */
    private Disposable knowledgeCourseDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_cloze_read_option, container, false);
        // Fills every @BindView field through QuestionClozeReadOptiosFragment_ViewBinding; the
        // fields stay null until this runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The bean is read here, after the views are bound, so initView can use both.
        questionsBean = (QuestionClozeReadOptionBean) bundle.getSerializable("options");
        position = bundle.getInt("position");
        initView();
    }

    private void initView() {
        list = new ArrayList<>();
        statisticalList = new ArrayList<>();
        // "-1" is the sentinel for no recorded answer, and setTipView shows no tip for it; a
        // non-empty error_answer replaces it.
        String mysubmitanswer = "-1";
        if (!TextUtils.isEmpty(questionsBean.getError_answer())) {
            mysubmitanswer = questionsBean.getError_answer();
        }
        llAnalysis.setVisibility(View.VISIBLE);

        // Hides the tip first, then shows it only when the recorded answer differs from the
        // correct one.
        setTipView(mysubmitanswer);
        if (TextUtils.isEmpty(questionsBean.getSource())) {
            llSource.setVisibility(View.GONE);
        } else {
            llSource.setVisibility(View.VISIBLE);
            tvSource.setText(questionsBean.getSource());
        }
        // A null or empty knowledge list hides the whole points row instead of showing an empty
        // flow layout.
        if (questionsBean.getKnowledges() == null || questionsBean.getKnowledges().size() == 0) {
            llPoints.setVisibility(View.GONE);
        } else {
            llPoints.setVisibility(View.VISIBLE);
            for (int i = 0; i < questionsBean.getKnowledges().size(); i++) {
                TextView textView = new TextView(getActivity());
                textView.setText(questionsBean.getKnowledges().get(i).getPointName());
                textView.setTextSize(16);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_33));
                // Final copy of the loop index so the anonymous listener captures this point's
                // index rather than the changing i.
                final int pointIndex = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getKnowledgePointCourse(questionsBean.getKnowledges().get(pointIndex).getPointId(), questionsBean.getKnowledges().get(pointIndex).getPointName());
                    }
                });
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Gives each tag a 15dp left and bottom margin, converted to pixels for this
                // screen's density.
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 15), 0, 0, DensityUtil.dip2px(getActivity(), 15));
                flowLayout.addView(textView, layoutParams);
                // A View keeps only one OnClickListener, so this one replaces the one set above;
                // both fetch the courses for the same point.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getKnowledgePointCourse(questionsBean.getKnowledges().get(pointIndex).getPointId(), questionsBean.getKnowledges().get(pointIndex).getPointName());

                    }
                });
            }
        }
        tvAnalysis.setText(questionsBean.getAnalyse());
        for (int i = 0; i < questionsBean.getOption().size(); i++) {
            // Each option row gets the recorded answer and the correct answer as a string;
            // concatenating the Object with "" uses its toString, so a Double 2.0 becomes "2.0".
            list.add(new ClozeOptionsBean(questionsBean.getOption().get(i), true, mysubmitanswer, questionsBean.getCorrect_answer() + "", null));
        }
        // Labels the counts by position, so the first count gets "A"; parseInt turns the "-1"
        // sentinel into -1 when nothing was answered.
        for (int i = 0; i < questionsBean.getOptionAnswerCount().size(); i++) {
            statisticalList.add(new StatisticalDataBean(questionsBean.getOptionAnswerCount().get(i),
                    questionsBean.getRecord_count(), options[i],
                    Integer.parseInt(mysubmitanswer), questionsBean.getCorrect_answer()));
        }
        // Appended last so the unanswered total follows the per-option counts.
        statisticalList.add(new StatisticalDataBean(questionsBean.getUnanswered(), questionsBean.getRecord_count(), "未答", Integer.parseInt(mysubmitanswer), questionsBean.getCorrect_answer()));
        if (TextUtils.isEmpty(questionsBean.getQuestion())) {
            tvOptionsTitle.setText("");
            tvSort.setText((position + 1) + "");
        } else {
            tvSort.setText((position + 1) + "");
            // The non-greedy pattern removes each tag separately, so "<p>go <b>on</b></p>" becomes
            // "go on" and the text between tags is kept.
            String s = questionsBean.getQuestion().replaceAll("<(.*?)>", "");
            tvOptionsTitle.setText(s);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(manager);
        // The adapter renders each ClozeOptionsBean from list in its own row, inside a vertical
        // LinearLayoutManager.
        clozeOptiosAdapter = new ClozeOptiosAdapter(R.layout.item_cloze_options, list, getActivity());
        recycleview.setAdapter(clozeOptiosAdapter);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 设置提示文本
     */
    private void setTipView(String mysubmitanswer) {
        // Hidden by default, so a correct answer, no answer, or an unmatched answer type leaves
        // the tip hidden.
        llTip.setVisibility(View.GONE);
        // Comparison runs only when there is a real answer and a non-null correct answer.
        if (!TextUtils.isEmpty(mysubmitanswer) && questionsBean.getCorrect_answer() != null && !mysubmitanswer.equals("-1")) {
            // For a list, the type of its first element picks the handler; an empty list shows no
            // tip.
            if (questionsBean.getCorrect_answer() instanceof ArrayList) {
                if (questionsBean.getCorrect_answer() != null && ((ArrayList) questionsBean.getCorrect_answer()).size() > 0) {
                    if (((ArrayList) questionsBean.getCorrect_answer()).get(0) instanceof Double) {
                        processDoubleListRightAnswer(mysubmitanswer);
                    } else if (((ArrayList) questionsBean.getCorrect_answer()).get(0) instanceof String) {
                        processStringListRightAnswer(mysubmitanswer);
                    }
                }
            } else if (questionsBean.getCorrect_answer() instanceof String) {
                // Removes ".0" so a string like "2.0" compares equal to the submitted "2".
                String correct_answer = ((String) questionsBean.getCorrect_answer()).replace(".0", "");
                if (mysubmitanswer.equals(correct_answer)) {
                    //正确
                } else {
                    //错误
                    llTip.setVisibility(View.VISIBLE);
                    // Both strings hold zero-based indexes, so a correct "2" and a submitted "0"
                    // show C as correct and A as yours.
                    String rightString = "正确答案<b>" + options[Integer.parseInt(correct_answer)] + "</b>";
                    String errString = "你的答案<b>" + options[Integer.parseInt(mysubmitanswer)] + "</b>";
                    tvRight.setText(Html.fromHtml(rightString));
                    tvError.setText(Html.fromHtml(errString));
                }
            } else if (questionsBean.getCorrect_answer() instanceof Double) {
                Double correct_answer = (Double) questionsBean.getCorrect_answer();
                // The Double unboxes and the int widens, so a submitted "2" matches 2.0.
                if (Integer.parseInt(mysubmitanswer) == correct_answer) {
                    //正确
                } else {
                    //错误
                    llTip.setVisibility(View.VISIBLE);
                    String rightString = "正确答案<b>" + options[correct_answer.intValue()] + "</b>";
                    String errString = "你的答案<b>" + options[Integer.parseInt(mysubmitanswer)] + "</b>";
                    tvRight.setText(Html.fromHtml(rightString));
                    tvError.setText(Html.fromHtml(errString));
                }
            } else if (questionsBean.getCorrect_answer() instanceof Integer) {
                // Casting the Object to int unboxes the Integer.
                int correct_answer = (int) questionsBean.getCorrect_answer();
                if (Integer.parseInt(mysubmitanswer) == correct_answer) {
                    //正确
                } else {
                    //错误
                    llTip.setVisibility(View.VISIBLE);
                    String rightString = "正确答案<b>" + options[correct_answer] + "</b>";
                    String errString = "你的答案<b>" + options[Integer.parseInt(mysubmitanswer)] + "</b>";
                    tvRight.setText(Html.fromHtml(rightString));
                    tvError.setText(Html.fromHtml(errString));
                }
            }


        }
    }

    /**
     * 正确答案为 ArrayList<Double> 时设置提示
     *
     * @param mysubmitanswer
     */
    private void processDoubleListRightAnswer(String mysubmitanswer) {

        // The cast relies on setTipView having seen a Double as the first element.
        ArrayList<Double> correct_answerlist = (ArrayList<Double>) questionsBean.getCorrect_answer();
        // The submitted answer is parsed to a Double so contains can match list elements by
        // equals, for example "1" matches 1.0.
        if (correct_answerlist.contains(Double.parseDouble(mysubmitanswer))) {
            //正确
        } else {
            //错误
            StringBuilder stringBuilder = new StringBuilder();
            // Lists every correct letter with a trailing comma, for example [0.0, 2.0] gives
            // "A,C,", and the last character is cut below.
            for (Double aDouble : correct_answerlist) {
                stringBuilder.append(options[aDouble.intValue()]).append(",");
            }
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                llTip.setVisibility(View.VISIBLE);
                String rightString = "正确答案<b>" + stringBuilder.substring(0, stringBuilder.length() - 1) + "</b>";
                String errString = "你的答案<b>" + options[Integer.parseInt(mysubmitanswer)] + "</b>";
                tvRight.setText(Html.fromHtml(rightString));
                tvError.setText(Html.fromHtml(errString));
            }
        }
    }


    /**
     * 正确答案为 ArrayList<String> 时设置提示
     *
     * @param mysubmitanswer
     */
    private void processStringListRightAnswer(String mysubmitanswer) {
        ArrayList<String> correct_answerlist = (ArrayList<String>) questionsBean.getCorrect_answer();
        // Matches by exact string equality, so a submitted "1" matches "1" but not "1.0".
        if (correct_answerlist.contains(mysubmitanswer)) {
            //正确
        } else {
            //错误
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : correct_answerlist) {
                // Each string is parsed as a zero-based index before its letter is looked up, so
                // ["1","3"] gives "B,D,".
                stringBuilder.append(options[Integer.parseInt(s)]).append(",");
            }
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                llTip.setVisibility(View.VISIBLE);
                String rightString = "正确答案<b>" + stringBuilder.substring(0, stringBuilder.length() - 1) + "</b>";
                String errString = "你的答案<b>" + options[Integer.parseInt(mysubmitanswer)] + "</b>";
                tvRight.setText(Html.fromHtml(rightString));
                tvError.setText(Html.fromHtml(errString));
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Disposing stops a pending course callback from opening a dialog after the view is gone;
        // setting the field to null keeps a later call from disposing it twice.
        if (knowledgeCourseDisposable != null) {
            knowledgeCourseDisposable.dispose();
            knowledgeCourseDisposable = null;
        }
        super.onDestroyView();
    }


    /**
     * 知识点对应课程
     *
     * @param pointId
     */
    private void getKnowledgePointCourse(String pointId, final String pointName) {
        // Request parameters; the signature covers only pid and access_token, because hash and
        // time are added after it is computed.
        HashMap<String, String> params = new HashMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("pid", pointId);
        params.put("access_token", SharedPreferenceUtil.getInstance().getVipToken());
        // The timestamp is passed to the signer separately and is also sent as "time".
        String sign = EncryptUtils.generateSign(params, timestamp, "YOUR_API_SECRET");
        params.put("hash", sign);
        params.put("time", timestamp);
        // The request runs on the io scheduler and the result is handled on the main thread, where
        // the dialog can be shown.
        knowledgeCourseDisposable = RetrofitSingleton.getInstance().getsApiService().getKnowlegePointCourse(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KnowledgePointCourseBean>() {
                    @Override
                    public void accept(KnowledgePointCourseBean bean) throws Exception {
                        // A null bean, null courses, or an empty course list shows a toast naming
                        // the point instead of a dialog.
                        if (bean == null || bean.getCourses() == null || bean.getCourses().size() == 0) {
                            ToastUtil.showShort(pointName + "   " + "下暂无课程");
                        } else {
                            if (knowledgeCourseList == null) {
                                knowledgeCourseList = new ArrayList<>();
                            } else {
                                knowledgeCourseList.clear();
                            }
                            for (int i = 0; i < bean.getCourses().size(); i++) {
                                // Type 1 is a course header holding the title, the teacher, and
                                // the number of chapters, for example 3 for a course with three
                                // chapters.
                                knowledgeCourseList.add(new KnowledgePointCourseMultiItemEntity(1, new KnowledgePointItemCourseBean(bean.getCourses().get(i).getVideo_title(), bean.getCourses().get(i).getTeacher_name(), bean.getCourses().get(i).getChapter_tree().size())));
                                for (int tree = 0; tree < bean.getCourses().get(i).getChapter_tree().size(); tree++) {
                                    // Each chapter is tagged with its course id and kctype so a
                                    // chapter row can identify its course on its own.
                                    bean.getCourses().get(i).getChapter_tree().get(tree).setCourseId(bean.getCourses().get(i).getId());
                                    bean.getCourses().get(i).getChapter_tree().get(tree).setKctype(bean.getCourses().get(i).getKctype());
                                    // Type 2 chapter rows follow their header, so the list reads
                                    // header, chapters, next header.
                                    knowledgeCourseList.add(new KnowledgePointCourseMultiItemEntity(2, bean.getCourses().get(i).getChapter_tree().get(tree)));
                                }
                            }
                            KnowledgePointCourseDialog knowledgePointCourseDialog = new KnowledgePointCourseDialog();
                            knowledgePointCourseDialog.setParams(knowledgeCourseList);
                            // The fragment's simple class name is used as the dialog's fragment
                            // tag.
                            knowledgePointCourseDialog.show(getFragmentManager(), QuestionClozeReadOptiosFragment.this.getClass().getSimpleName());
                            // Records the knowledge-point tap with both the Piwik tracker and
                            // Umeng, but only after courses were found.
                            TrackHelper.track().event("frequency", "click").name("知识点").with(MyApplication.getInstance().getTracker());
                            MobclickAgent.onEvent(getActivity(), "tiku_knowledge");

                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request shows no dialog.
                    }
                });
    }


}
