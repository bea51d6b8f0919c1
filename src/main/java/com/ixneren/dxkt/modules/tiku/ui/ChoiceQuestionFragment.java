/*
 * Renders one choice question of an exam paper in a WebView, with lettered options, the saved
 * answer and, in review, an answer check, analysis and knowledge points. onActivityCreated reads
 * the arguments, then initView reads saved answer and mark state from the host DoProblemsActivity,
 * builds the option HTML into value, and showQuestion loads the whole page. The page calls back
 * through the "android" JavaScript bridge. option() stores the chosen answer in the activity's
 * recordList and moves on. knowledge() fetches courses for a point and lists them in a dialog. In
 * single mode the bottom button first reveals the answer, then advances, through
 * DoProblemsItemCallback.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointCourseBean;
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointCourseMultiItemEntity;
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointItemCourseBean;
import com.ixneren.dxkt.modules.tiku.listener.DoProblemsItemCallback;
import com.ixneren.dxkt.utils.ThreadUtils;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.piwik.sdk.extra.TrackHelper;

/*单选和多选*/

public class ChoiceQuestionFragment extends BaseFragment {
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_affiliation_title)
    TextView tvAffiliationTitle;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.ll_subject_info)
    LinearLayout llSubjectInfo;
    @BindView(R.id.iv_mark)
    ImageView ivMark;
    @BindView(R.id.btn_single)
    Button btnSingle;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.rl_rootview)
    RelativeLayout rlRootview;
    @BindView(R.id.bufferProgressBar)
    ProgressBar bufferProgressBar;
    /**
     * Question taken from the "question" argument; its options, answers, analysis and points feed
     * every HTML fragment built in initView.
     */
    private ExamPaperBean.DataBean.PaperBean.QuestionsBean questionsBean;
    private View rootView;
    /**
     * Saved answer as a string option index, for example "2" for C; set to "-1" when the record
     * cannot be read, which matches no option.
     */
    private String option;
    /**
     * First entry of the question's answers as a string, or "-1" when there are none; for example
     * answers [1] gives "1", so option B is marked correct.
     */
    private String rightAnswer;
    /**
     * Fragments appended after the options in showQuestion; tips, analysis and knowledge points
     * are filled only in review, and the statistics fragment is always empty.
     */
    private String tipsHtml;
    private String analysisHtml;
    private String knowledgePointHtml;
    private String statisticalDataHtml;
    private String type;
    private String title;
    /**
     * Accumulates the option divs; initView replaces it with a new buffer before the option loop
     * fills it.
     */
    private StringBuffer value;
    /**
     * Outer and inner positions into the activity's recordList, also joined as "big-small" to key
     * markQuestions.
     */
    private int bigIndex;
    private int smallIndex;
    /**
     * Maps option index 0 to 5 onto a letter; the answer card is built only when both indices fall
     * in this range.
     */
    private String[] options = {"A", "B", "C", "D", "E", "F"};
    private DoProblemsItemCallback doProblemsItemCallback;
    /**
     * Set on this fragment when the check-answer button is tapped in single mode; separate from
     * the static DoProblemsActivity.isShowAnalysis, which covers the whole activity.
     */
    private boolean isShowAnalysis = false;
    /**
     * Together with questionCount it shows the order text only when both are positive.
     */
    private int index = 0;
    private int questionCount;
    private String affiliation;
    private ArrayList<KnowledgePointCourseMultiItemEntity> knowledgeCourseList;
    private String description;

    public ChoiceQuestionFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching to the container; ButterKnife then binds the annotated views
        // from this root.
        rootView = inflater.inflate(R.layout.fragment_choice_question, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are required here. "index" and "question_count" default to 0, which blanks the
        // order text.
        Bundle bundle = getArguments();
        questionsBean = (ExamPaperBean.DataBean.PaperBean.QuestionsBean) bundle.getSerializable("question");
        bigIndex = bundle.getInt("big");
        smallIndex = bundle.getInt("small");
        title = bundle.getString("title");
        type = bundle.getString("type");
        index = bundle.getInt("index", 0);
        questionCount = bundle.getInt("question_count", 0);
        affiliation = bundle.getString("affiliation");
        description = bundle.getString("description");
        // Runs after every argument field and bound view is ready, because initView reads both.
        initView();
    }

    private void initView() {
        boolean isSingleMode = false;
        // Single mode comes only from a DoProblemsActivity host; any other host leaves it false.
        if (getActivity() instanceof DoProblemsActivity)
            isSingleMode = ((DoProblemsActivity) getActivity()).isSingleMode;
        // The header is hidden when any one of title, type or description is empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(type) ||TextUtils.isEmpty(description))
            llSubjectInfo.setVisibility(View.GONE);
        else {
            tvTitle.setText(title);
            tvType.setText(type);
            tvDescription.setText(description);
        }
        // For example, index 3 and questionCount 20 show "3/20".
        if(index > 0 && questionCount > 0) {
            tvOrder.setText(index + "/" + questionCount);
        } else {
            tvOrder.setText("");
        }
        if(!TextUtils.isEmpty(affiliation)) {
            tvAffiliationTitle.setText(affiliation);
        } else {
            tvAffiliationTitle.setText("");
        }
        if (getActivity() instanceof DoProblemsActivity) {
            // Restores the mark icon from the activity's set, keyed like "1-4" for big 1, small 4.
            if (((DoProblemsActivity) getActivity()).markQuestions.contains(bigIndex + "-" + smallIndex))
                ivMark.setSelected(true);
            else
                ivMark.setSelected(false);
        }
        ivMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Marking is ignored while the activity is in review.
               if(DoProblemsActivity.isShowAnalysis)
                   return ;
                   // The callback gets the new state, the inverse of the current selection, before
                   // the icon is flipped; swapping these steps would report the old state.
                   if (doProblemsItemCallback != null)
                       doProblemsItemCallback.onMarkQuestion(bigIndex + "", smallIndex + "", null, !ivMark.isSelected());
                   ivMark.setSelected(ivMark.isSelected() ? false : true);

                // Records the mark tap with both analytics trackers.
                TrackHelper.track().event("frequency", "click").name("题目标记").with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(getActivity(), "tiku_Title_mark");
            }
        });
        // Must run before the option loop, which re-enables the button when a saved option exists.
        setMode(isSingleMode);
        value = new StringBuffer();
        try {
            // Any failure here sets "-1", so no option shows as chosen. That covers a host that is
            // not DoProblemsActivity, a missing record or an index out of range.
            option = (String) ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((DoProblemsActivity) getActivity()).recordList.get(bigIndex).get(smallIndex)).getAnswer();
        } catch (Exception e) {
            e.printStackTrace();
            option = "-1";
        }

        if(questionsBean.getAnswers() == null || questionsBean.getAnswers().size() == 0)
            rightAnswer = "-1";
        else
            rightAnswer = "" + String.valueOf((questionsBean.getAnswers().get(0)));

        // The stem goes through HandleLatex and stays empty when the question has none.
        String question = "";
        if(!TextUtils.isEmpty(questionsBean.getQuestion()))
            question = StringUtils.HandleLatex(questionsBean.getQuestion());

        tipsHtml = "";
        // Review applies when the whole activity is in analysis, or this fragment was checked in
        // single mode.
        if (DoProblemsActivity.isShowAnalysis || (isSingleMode && isShowAnalysis)) {

            if (!TextUtils.isEmpty(rightAnswer) && !TextUtils.isEmpty(option)) {
                int nRightAnswer = Integer.parseInt(rightAnswer);
                int nOption = Integer.parseInt(option);
                // Both values must parse, fall within 0 to 5 and differ. For example right "1" and
                // option "3" give a card with correct B and yours D, while an unanswered "-1"
                // gives no card.
                if (nRightAnswer >= 0 && nRightAnswer < options.length && nOption >= 0 && nOption < options.length && nRightAnswer != nOption)
                    tipsHtml = "<div class=\"check-answer-card\"><div class=\"check-right\">正确答案<strong>" + options[nRightAnswer] + "</strong></div>" +
                            "<div class=\"check-wrong\">你的答案<strong>" + options[nOption] + "</strong></div></div>";
            }
            analysisHtml = "";
            if (!TextUtils.isEmpty(questionsBean.getAnalyze())) {
                // Analysis text sits in a hidden textarea like the stem and options, for the page
                // script to render.
                analysisHtml = " <div class=\"section\" >" +
                        "<h3 class=\"sec_tit\">解析</h3>\n" +
                        "    <div id=\"append-test5\" class=\"analysis_padding\">" +
                        "   <textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getAnalyze()) + "</textarea>" +
                        "</div></div>";
            }

            knowledgePointHtml = "";
            // Builds a list of knowledge point names, skipping null entries; no list is produced
            // when points are null or empty.
            if (questionsBean.getPoints() != null && questionsBean.getPoints().size() != 0) {
                StringBuffer pointBuffer = new StringBuffer();
                pointBuffer.append(" <div class=\"section\" >" +
                        "<h3 class=\"sec_tit\">" + getString(R.string.knowledge_point) + "</h3> " +
                        "<ul>\n");
                for (int i = 0; i < questionsBean.getPoints().size(); i++) {
                    if (questionsBean.getPoints().get(i) != null)
                        pointBuffer.append("<li class=\"knowledge_point clearfix\">" +
                                questionsBean.getPoints().get(i).getPoint() +
                                "</li>");
                }
                pointBuffer.append("</ul></div>");
                knowledgePointHtml = pointBuffer.toString();
            }

        } else {
            analysisHtml = "";
            knowledgePointHtml = "";
        }
        statisticalDataHtml = "";

        // With no options, value stays empty and the page shows only the stem.
        if (questionsBean.getOptions() == null || questionsBean.getOptions().size() == 0)
            ;
        else {
            for (int i = 0; i < questionsBean.getOptions().size(); i++) {
                // In review, the user's pick first gets the wrong style and ✘. The right option is
                // then overwritten with the success style and ✔, so a correct pick shows only ✔.
                // For example option "2" with right answer "2" marks C green.
                if (DoProblemsActivity.isShowAnalysis || (isSingleMode && isShowAnalysis)) {
                    String optionHtml;
                    if (option.equals(i + "")) {
                        optionHtml = "<div class=\"option end wrong answer-error box align_items_center\"><span>" + options[i] + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getOptions().get(i)) + "</textarea></div><span class=\"after-icon\">✘</span></div>";
                    } else {
                        optionHtml = "<div class=\"option end box align_items_center\"><span>" + options[i] + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getOptions().get(i)) + "</textarea></div></div>";
                    }
                    if (rightAnswer.equals(i + "")) {
                        optionHtml = "<div class=\"option end on answer-success  box align_items_center\"><span>" + options[i] + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getOptions().get(i)) + "</textarea></div><span class=\"after-icon\">✔</span></div>";
                    }
                    value.append(optionHtml);
                } else {
                    // While answering, the saved pick gets the "on" class and enables the button
                    // so the user can check it.
                    if (option.equals(i + "")) {
                        value.append("<div class=\"option on box align_items_center\"><span>" + options[i] + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getOptions().get(i)) + "</textarea></div></div>");
                        btnSingle.setEnabled(true);
                    } else {
                        value.append("<div class=\"option box align_items_center\"><span>" + options[i] + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getOptions().get(i)) + "</textarea></div></div>");
                    }
                }
            }
        }

        // Loads the page only after value and the tips, analysis and knowledge fragments are
        // ready.
        showQuestion(webview, question);
    }

    private void setMode(boolean isSingleMode) {
        // Outside single mode the per-fragment review flag is cleared, so only the activity-wide
        // flag can show answers.
        if (!isSingleMode)
            isShowAnalysis = false;
        // The label starts as "对答案" (check answer) and becomes "下一题" (next) after checking.
        // onclick compares against these exact strings.
        btnSingle.setEnabled(isShowAnalysis);
        btnSingle.setText(isShowAnalysis ? "下一题" : "对答案");
        // The button is shown only in single mode and outside activity-wide review.
        btnSingle.setVisibility(!isSingleMode || DoProblemsActivity.isShowAnalysis ? View.GONE : View.VISIBLE);
    }

    /**
     * Object registered on the WebView as "android", so page script can report a chosen option or
     * a tapped knowledge point.
     */
    public final class ChooseOption {


        @JavascriptInterface
        public void option(final String response) {
            // Bridge methods are called on a WebView thread, so enabling the button is posted to
            // the UI thread. After that, the chosen answer and a seconds timestamp go into the
            // record, for example 12345 ms stored as "12", and the activity saves and pages
            // forward.
            ThreadUtils.INSTANCE.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnSingle.setEnabled(true);
                }
            });


            ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((DoProblemsActivity) getActivity()).recordList.get(bigIndex).get(smallIndex)).setAnswer(response);
            ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((DoProblemsActivity) getActivity()).recordList.get(bigIndex).get(smallIndex)).setTime(System.currentTimeMillis() / 1000 + "");
            ((DoProblemsActivity) getActivity()).saveUserRecord();
            ((DoProblemsActivity) getActivity()).nextPager();
        }

        @JavascriptInterface
        public void knowledge(String response) {
            // The response is a decimal index into points; for example "0" requests courses for
            // the first point's id and shows its name if none exist.
            if(questionsBean != null && questionsBean.getPoints() != null && questionsBean.getPoints().size() != 0)
                getKnowledgePointCourse(questionsBean.getPoints().get(Integer.parseInt(response)).get_id().get$id(),
                        questionsBean.getPoints().get(Integer.parseInt(response)).getPoint());
        }
    }

    @OnClick({R.id.btn_single})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_single:
                // The button's current label decides the action: checking sets the review flag
                // that setMode and initView read and asks the host to update the page; otherwise
                // the host moves to the next page.
                if (((Button) v).getText().equals("对答案")) {
                    isShowAnalysis = true;
                    ThreadUtils.INSTANCE.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback is called without a null check here, unlike the mark
                            // listener, so it must be set before the button can be tapped.
                            doProblemsItemCallback.onUpdatePage();
                        }
                    });
                } else {
                    ThreadUtils.INSTANCE.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doProblemsItemCallback.onNextPage();
                        }
                    });
                }
                break;
        }
    }

    public void showQuestion(WebView webView, String title) {
        WebSettings settings = webView.getSettings();
        // Single-column layout with wide viewport and overview mode fits the question to the
        // screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        ChooseOption op = new ChooseOption();
        // The bridge is registered and JavaScript enabled before loadDataWithBaseURL, so the page
        // script can call option and knowledge.
        webView.addJavascriptInterface(op, "android");
        settings.setJavaScriptEnabled(true);
        // Consuming long clicks blocks the WebView's default long-press handling, such as text
        // selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
                // The content stays hidden behind the progress bar until loading reaches 100.
                if (newProgress == 100) {
                    // 网页加载完成
                    bufferProgressBar.setVisibility(View.GONE);
                    rlRootview.setVisibility(View.VISIBLE);
                } else {
                    // 加载中
                    bufferProgressBar.setVisibility(View.VISIBLE);
                    rlRootview.setVisibility(View.GONE);
                }
            }
        });
        // Both overrides defer to the default WebViewClient behaviour.
        webView.setWebViewClient(new WebViewClient() {
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Page order: CSS head, question type label, hidden stem, options, answer card, then
        // analysis, knowledge points and statistics, then the script quote. Here title is the stem
        // passed in, not the header title field.
        webView.loadDataWithBaseURL("file://bar/;", StringUtils.getCSSQuote() +
                "</head><body><div class=\"container clear\" id=\"editormd-view\">" +
                "<span class=\"question_type\">" + questionsBean.getQuestion_type().getQuestion_type() + "</span>" +
                "<textarea id=\"append-test\" style=\"display:none;\">" + title +
                "</textarea></div>" +
                "<div class='options'>" + value + "</div>" +
                tipsHtml +
                "<div class=\"correlation_content\">" +
                analysisHtml + knowledgePointHtml + statisticalDataHtml +
                "</div>" + StringUtils.getJSQuote(), "text/html", "utf-8", null);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Used by the mark listener, which skips the call when it is null, and by the button handler.
     */
    public void setDoProblemsItemCallback(DoProblemsItemCallback doProblemsItemCallback) {
        this.doProblemsItemCallback = doProblemsItemCallback;
    }

    @Override
    public void onDestroyView() {
        // Views stay bound after the view is destroyed.
        super.onDestroyView();
       //DO Not Unbind ButterKnife
    }

    /**
     * Captures the full page height, not just the visible part: content height times scale, for
     * example 1200 × 2.0 gives a 2400-pixel bitmap at the view's current width.
     */
    public Bitmap getShareBitmap() {
        float hvp = webview.getScale();
        float ch = webview.getContentHeight() * hvp;
        Bitmap b = Bitmap.createBitmap(webview.getWidth(), (int) ch, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        webview.draw(c);

        return b;
    }
    /**
     * 知识点相关的课程
     *
     * @param pid      ppid
     * @param pointName
     */
    private void getKnowledgePointCourse(final String pid, final String pointName) {
        // The sign covers only pid and access_token, because hash and time are added after it is
        // computed; the same timestamp string goes to the signer and the request.
        HashMap<String, String> map = new HashMap<>();
        String timeString = String.valueOf(System.currentTimeMillis());
        map.put("pid", pid);
        map.put("access_token", SharedPreferenceUtil.getInstance().getVipToken());
        map.put("hash", EncryptUtils.generateSign(map, timeString, "YOUR_HASH_KEY"));
        map.put("time", timeString);
        // The request runs on an IO thread and its result is handled on the main thread.
        RetrofitSingleton.getInstance().getsApiService().getKnowlegePointCourse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KnowledgePointCourseBean>() {
                    @Override
                    public void accept(KnowledgePointCourseBean knowledgePointCourseBean) throws Exception {
                        // A null response or an empty course list only shows a toast that the
                        // point has no courses.
                        if (knowledgePointCourseBean != null && knowledgePointCourseBean.getCourses() != null && knowledgePointCourseBean.getCourses().size() != 0) {

                            // The list is reused across requests and cleared, so each dialog shows
                            // only the latest point's courses.
                            if (knowledgeCourseList == null)
                                knowledgeCourseList = new ArrayList<>();
                            else
                                knowledgeCourseList.clear();
                            // Flattens courses into one list: a type 1 header per course with
                            // title, teacher and chapter count, then a type 2 entry per chapter.
                            // Each chapter is stamped with its course id and kctype first. For
                            // example courses with 3 and 1 chapters give 6 entries.
                            for (int i = 0; i < knowledgePointCourseBean.getCourses().size(); i++) {
                                knowledgeCourseList.add(new KnowledgePointCourseMultiItemEntity(1,
                                        new KnowledgePointItemCourseBean(knowledgePointCourseBean.getCourses().get(i).getVideo_title(),
                                                knowledgePointCourseBean.getCourses().get(i).getTeacher_name(), knowledgePointCourseBean.getCourses().get(i).getChapter_tree().size())));
                                for (int j = 0; j < knowledgePointCourseBean.getCourses().get(i).getChapter_tree().size(); j++) {
                                    knowledgePointCourseBean.getCourses().get(i).getChapter_tree().get(j).setCourseId(knowledgePointCourseBean.getCourses().get(i).getId());
                                    knowledgePointCourseBean.getCourses().get(i).getChapter_tree().get(j).setKctype(knowledgePointCourseBean.getCourses().get(i).getKctype());
                                    knowledgeCourseList.add(new KnowledgePointCourseMultiItemEntity(2,
                                            knowledgePointCourseBean.getCourses().get(i).getChapter_tree().get(j)));
                                }
                            }

                            // A new dialog is created for each request and shown with this class's
                            // simple name as its tag.
                            KnowledgePointCourseDialog knowledgePointCourseDialog = new KnowledgePointCourseDialog();
                            knowledgePointCourseDialog.setParams(knowledgeCourseList);

                            if (knowledgePointCourseDialog.isAdded()) {
                                knowledgePointCourseDialog.dismiss();
                            } else {
                                knowledgePointCourseDialog.show(getFragmentManager(), getClass().getSimpleName());
                            }

                            // Records the knowledge point tap with both analytics trackers, only
                            // when courses were found.
                            TrackHelper.track().event("frequency", "click").name("知识点").with(MyApplication.getInstance().getTracker());
                            MobclickAgent.onEvent(getActivity(), "tiku_knowledge");
                        } else {
                            ToastUtil.showShort(pointName + "   下暂无课程");
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Request errors are only printed; the user sees no message.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


}
