/*
 * Renders one choice question from an exam paper as a generated HTML page in a WebView and writes
 * the learner's picks back into the hosting DoProblemsActivity's record list. onActivityCreated
 * reads the question and its position from the arguments. initView then builds the option,
 * answer-card, analysis and knowledge-point markup, and showQuestion loads it. The page calls back
 * through ChooseOption, which updates the record for bigIndex/smallIndex, stamps the time and asks
 * the activity to save; its knowledge callback fetches related courses and opens a dialog. Correct
 * answers are revealed when the activity's static isShowAnalysis flag is on, or when this
 * fragment's own flag is on in single mode.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointCourseMultiItemEntity;
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointItemCourseBean;
import com.ixneren.dxkt.modules.tiku.listener.DoProblemsItemCallback;
import com.ixneren.dxkt.utils.ThreadUtils;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

/**
 * Answer reading, writing and saving all cast getActivity() to DoProblemsActivity, and a
 * DoProblemsItemCallback must be set through setDoProblemsItemCallback before the mark icon or the
 * bottom button is used.
 */
public class MultipleChoiceQuestionFragment extends BaseFragment   {
    private View rootView;

    @BindView(R.id.bufferProgressBar)
    ProgressBar bufferProgressBar;
    @BindView(R.id.rl_rootview)
    RelativeLayout rlRootview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_single)
    Button btnSingle;
    @BindView(R.id.iv_mark)
    ImageView ivMark;

    @BindView(R.id.ll_subject_info)
    LinearLayout llSubjectInfo;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.tv_order)
    TextView tvOrder;

    @BindView(R.id.tv_affiliation_title)
    TextView tvAffiliationTitle;

    private String affiliation;

    private DoProblemsItemCallback doProblemsItemCallback;


    private ExamPaperBean.DataBean.PaperBean.QuestionsBean questionsBean;
    /**
     * Position of this question in the activity's recordList: bigIndex selects the section list
     * and smallIndex the question within it. The pair also forms the "big-small" key used for
     * marked questions.
     */
    private int bigIndex;
    private int smallIndex;

    private String title;
    private String type;
    private String description;
    /**
     * Position and total shown as "index/questionCount"; the counter stays blank unless both are
     * positive.
     */
    private int index = 0;
    private int questionCount = 0;


    private String analysisHtml;
    private String knowledgePointHtml;


    /**
     * The saved answer. For single choice it is a String holding one option index, or "-1" for
     * none; for multiple choice it is a List<String> of indices. Each option index i is compared
     * as the string "" + i.
     */
    private Object option;
    /**
     * Accumulates the option markup; it is recreated on each initView so a re-render does not
     * append to the previous options.
     */
    private StringBuffer value;
    /**
     * Letter labels by option index, so index 0 is shown as A and index 5 as F.
     */
    private String[] options = {"A", "B", "C", "D", "E", "F"};

    /**
     * Indices of the correct options as Integers, unlike the string indices held in option.
     */
    private List<Integer> rightAnswer;
    private String tipsHtml;
    private String statisticalDataHtml;
    /**
     * Fragment-local reveal flag for single mode, set by the "对答案" button; setMode clears it
     * whenever the host is not in single mode. The static DoProblemsActivity.isShowAnalysis
     * reveals answers independently of it.
     */
    private boolean isShowAnalysis = false;

    @BindView(R.id.webview)
    WebView webview;

    /**
     * Reused between knowledge requests and cleared rather than recreated.
     */
    private ArrayList<KnowledgePointCourseMultiItemEntity> knowledgeCourseList;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_choice_question, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are required here; "question" is the serialized bean that initView,
        // showQuestion and the page callbacks all read.
        questionsBean = (ExamPaperBean.DataBean.PaperBean.QuestionsBean) bundle.getSerializable("question");
        bigIndex = bundle.getInt("big");
        smallIndex = bundle.getInt("small");
        title = bundle.getString("title");
        type = bundle.getString("type");
        description = bundle.getString("description");
        index = bundle.getInt("index", 0);
        questionCount = bundle.getInt("question_count", 0);
        affiliation = bundle.getString("affiliation");
        description = bundle.getString("description");
        // initView runs only after every argument is read, and relies on the views bound in
        // onCreateView.
        initView();
    }

    private void initView() {
        // Single mode comes from the host activity; any other host is treated as not single.
        boolean isSingle=false;
        if(getActivity() instanceof DoProblemsActivity){
            isSingle=((DoProblemsActivity)getActivity()).isSingleMode;
        }
        // The section header needs all three texts; if any one is empty, the whole block is
        // hidden.
        if (!TextUtils.isEmpty(title)&&!TextUtils.isEmpty(type)&&!TextUtils.isEmpty(description))
        {
            tvTitle.setText(title);
            tvType.setText(type);
            tvDescription.setText(description);
        }
        else
        {
            llSubjectInfo.setVisibility(View.GONE);
        }
        if (index>0&&questionCount>0)
        {
            tvOrder.setText(index+"/"+questionCount);
        }
        else
        {
            tvOrder.setText("");
        }
        if (!TextUtils.isEmpty(affiliation)) {
            tvAffiliationTitle.setText(affiliation);
        } else {
            tvAffiliationTitle.setText("");
        }

        if(getActivity() instanceof DoProblemsActivity){

            if (((DoProblemsActivity)getActivity()).markQuestions.contains(bigIndex + "-" + smallIndex)) {
                ivMark.setSelected(true);
            } else {
                ivMark.setSelected(false);
            }
        }

        // Marking is ignored while the global analysis view is shown. The callback gets the new
        // state, the negation of the current selection, before the icon is flipped. The click is
        // then logged to both analytics trackers.
        ivMark.setOnClickListener(view -> {
            if (!DoProblemsActivity.isShowAnalysis) {
                doProblemsItemCallback.onMarkQuestion(bigIndex + "", smallIndex + "",null , !ivMark.isSelected());
                ivMark.setSelected(!ivMark.isSelected());
                TrackHelper.track().event("frequency", "click").name("题目标记")
                        .with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(getActivity(), "tiku_Title_mark");
            }
        });

        // Must run before the option loop below: setMode disables the button, and the loop
        // re-enables it when a saved answer exists, so the opposite order would leave it disabled.
        setMode(isSingle);

        value = new StringBuffer();
        // Any failure reading the record (another host, a missing section or question) falls back
        // to "-1". That value matches no option index, so nothing is shown as chosen.
        try {
            option = ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((DoProblemsActivity) getActivity()).recordList.get(bigIndex).get(smallIndex)).getAnswer();
        } catch (Exception e) {
            e.printStackTrace();
            option = "-1";
        }
        rightAnswer = questionsBean.getAnswers();

        String questionHtml = "";
        if (!TextUtils.isEmpty(questionsBean.getQuestion())) {
            questionHtml = StringUtils.HandleLatex(questionsBean.getQuestion());
        }
        tipsHtml="";
        // Answer letters are collected only when answers are revealed. Example: with four options,
        // saved answer ["0","2"] and rightAnswer [2], user becomes "A,C," and right becomes "C,";
        // the substring calls below cut the trailing commas.
        if(DoProblemsActivity.isShowAnalysis||(isSingle&&isShowAnalysis)){
            StringBuilder rightAnswerString=new StringBuilder();
            StringBuilder userAnswerString=new StringBuilder();
            if(questionsBean.getOptions()!=null&&questionsBean.getOptions().size()!=0){
                for (int i = 0; i < questionsBean.getOptions().size(); i++) {
                    if (option instanceof String) {
                        String str = (String) option;
                        if (str.equals("" + i)) {
                            userAnswerString.append(options[i]);
                            userAnswerString.append(",");
                        }
                    } else {
                        List<String> list = (List) option;
                        if (list.contains("" + i)) {
                            userAnswerString.append(options[i]);
                            userAnswerString.append(",");
                        }
                    }
                    if(rightAnswer.contains(i)){
                        rightAnswerString.append(options[i]);
                        rightAnswerString.append(",");
                    }
                }
            }
            // The answer card appears only when both strings are non-empty, so an unanswered
            // question ("-1") shows no card.
            if(!TextUtils.isEmpty(rightAnswerString.toString())&&!TextUtils.isEmpty(userAnswerString.toString())) {
                tipsHtml = "<div class=\"check-answer-card\"><div class=\"check-right\">正确答案<strong>" + rightAnswerString.substring(0, rightAnswerString.length() - 1) + "</strong></div>" +
                        "<div class=\"check-wrong\">你的答案<strong>" + userAnswerString.substring(0, userAnswerString.length() - 1) + "</strong></div></div>";
            }
            // The analysis text is passed through HandleLatex and carried in a hidden textarea,
            // like the question and option texts.
            analysisHtml = !TextUtils.isEmpty(questionsBean.getAnalyze()) ?
                    " <div class=\"section\" ><h3 class=\"sec_tit\">解析</h3>\n    <div id=\"append-test5\" class=\"analysis_padding\">   <textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getAnalyze()) + "</textarea></div></div>" : "";

            StringBuffer pointstr = new StringBuffer();
            if (questionsBean.getPoints() != null && questionsBean.getPoints().size() != 0) {
                pointstr.append(" <div class=\"section\" ><h3 class=\"sec_tit\">"+getString(R.string.knowledge_point)+"</h3> <ul>\n");
                for (int i = 0; i < questionsBean.getPoints().size(); i++) {
                    // Each point is HTML-escaped before insertion. knowledge() later resolves a
                    // point by its index in this same getPoints list.
                    pointstr.append("<li class=\"knowledge_point clearfix\">" + TextUtils.htmlEncode(String.valueOf(questionsBean.getPoints().get(i).getPoint())) + "</li>");
                }
                pointstr.append("</ul></div>");
            }
            knowledgePointHtml = pointstr.toString();


        }else{
            analysisHtml="";
            knowledgePointHtml="";
        }
        // Never filled in this class, so the statistics slot of the page is always empty.
        statisticalDataHtml = "";

        // One block per option, each holding its letter and its LaTeX-processed text in a hidden
        // textarea whose id is append-test followed by the index.
        if(questionsBean.getOptions()!=null&&questionsBean.getOptions().size()!=0){
            for (int i = 0; i < questionsBean.getOptions().size(); i++) {
                if (option instanceof String) {
                    String str = (String) option;
                    // In reveal mode a chosen option is first built as wrong with ✘, then replaced
                    // by the success block with ✔ if it is correct. A chosen correct option
                    // therefore shows only as correct, and an unchosen correct option is shown as
                    // correct too.
                    if(DoProblemsActivity.isShowAnalysis||(isSingle&&isShowAnalysis)){
                        String optionHtml;
                        if(str.equals("" + i)) {
                            optionHtml = "<div class=\"option end wrong answer-error box align_items_center\"><span>" + (options[i]) + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getOptions().get(i)) + "</textarea></div><span class=\"after-icon\">✘</span></div>";
                        }else{
                            optionHtml = "<div class=\"option end box align_items_center\"><span>" + (options[i]) + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getOptions().get(i)) + "</textarea></div></div>";

                        }
                        // a correct option replaces the plain or wrong rendering
                        if(rightAnswer.contains(i)) {
                            optionHtml = "<div class=\"option end on answer-success  box align_items_center\"><span>" + (options[i]) + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getOptions().get(i)) + "</textarea></div><span class=\"after-icon\">✔</span></div>";
                        }
                        value.append(optionHtml);
                    }else {
                        // Outside reveal mode only the chosen option gets the "on" class. It also
                        // re-enables the button that setMode disabled, so a restored answer can be
                        // checked straight away.
                        if (str.equals("" + i)) {
                            btnSingle.setEnabled(true);
                            value.append("<div class=\"option on box align_items_center\"><span>" + (options[i]) + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getOptions().get(i)) + "</textarea></div></div>");
                        } else {
                            value.append("<div class=\"option box align_items_center\"><span>" + (options[i]) + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getOptions().get(i)) + "</textarea></div></div>");
                        }
                    }
                } else {

                    // Multiple-choice branch: same rendering as above, with membership in the
                    // saved list in place of the string comparison.
                    List<String> list = (List) option;
                    if(DoProblemsActivity.isShowAnalysis||(isSingle&&isShowAnalysis)){
                        String optionHtml;
                        if(list.contains("" + i)){
                            optionHtml = "<div class=\"option end wrong answer-error box align_items_center\"><span>" + (options[i]) + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getOptions().get(i)) + "</textarea></div><span class=\"after-icon\">✘</span></div>";
                        }else{
                            optionHtml = "<div class=\"option end box align_items_center\"><span>" + (options[i]) + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getOptions().get(i)) + "</textarea></div></div>";
                        }
                        if(rightAnswer.contains(i)) {
                            optionHtml = "<div class=\"option end on answer-success  box align_items_center\"><span>" + (options[i]) + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getOptions().get(i)) + "</textarea></div><span class=\"after-icon\">✔</span></div>";
                        }
                        value.append(optionHtml);
                    }else{
                        if (list.contains("" + i)) {
                            btnSingle.setEnabled(true);
                            value.append("<div class=\"option on box align_items_center\"><span>" + (options[i]) + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getOptions().get(i)) + "</textarea></div></div>");
                        } else {
                            value.append("<div class=\"option box align_items_center\"><span>" + (options[i]) + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(questionsBean.getOptions().get(i)) + "</textarea></div></div>");
                        }
                    }
                }
            }
        }
        // All markup fields (value, tipsHtml, analysisHtml, knowledgePointHtml,
        // statisticalDataHtml) must be complete here, because showQuestion reads them directly.
        showQuestion(webview, questionHtml );
    }

    /**
     * Sets the bottom button from the mode: outside single mode the local reveal flag is forced
     * off. The label set here is what onclick compares against, so the two must change together.
     */
    private void setMode(boolean isSingle) {
        if(!isSingle){
            isShowAnalysis=false;
        }
        // The button starts disabled unless answers are revealed; choosing an option enables it
        // later.
        btnSingle.setEnabled(isShowAnalysis);
        if(isShowAnalysis) {
            btnSingle.setText("下一题");
        }else{
            btnSingle.setText("对答案");
        }
        // Hidden outside single mode and whenever the global analysis view is on.
        btnSingle.setVisibility(!isSingle||DoProblemsActivity.isShowAnalysis?View.GONE:View.VISIBLE);
    }


    public void showQuestion(WebView webView, String question) {
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Exposes ChooseOption to the page's scripts under the name android.
        webView.addJavascriptInterface(new ChooseOption(), "android");
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The question area stays hidden behind the progress bar until loading reaches
                // 100.
                if (newProgress == 100) {
                    bufferProgressBar.setVisibility(View.GONE);
                    rlRootview.setVisibility(View.VISIBLE);
                } else {
                    bufferProgressBar.setVisibility(View.VISIBLE);
                    rlRootview.setVisibility(View.GONE);
                }
            }
        });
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
        // Page order: CSS header, the escaped question type label, the question text in a hidden
        // textarea, the options, the answer card, then analysis, knowledge points and statistics
        // inside correlation_content, and finally the scripts from StringUtils.getJSQuote.
        webView.loadDataWithBaseURL("file://bar/;", StringUtils.getCSSQuote() + "</head><body><div class=\"container clear\" id=\"editormd-view\"><span class=\"question_type\">" + TextUtils.htmlEncode(String.valueOf(questionsBean.getQuestion_type().getQuestion_type())) + "</span><textarea id=\"append-test\" style=\"display:none;\">" + question + "</textarea></div><div class='options'>"
                        + value + "</div>" + tipsHtml + "<div class=\"correlation_content\">" + analysisHtml + knowledgePointHtml + statisticalDataHtml + "</div>" + StringUtils.getJSQuote()
                ,"text/html", "utf-8", null);
    }
    public final class ChooseOption{
        @JavascriptInterface
        public void option(String choice) {
            ThreadUtils.INSTANCE.runOnUiThread(() -> btnSingle.setEnabled(true));
            DoProblemsActivity doProblemsActivity = (DoProblemsActivity) getActivity();
            ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) doProblemsActivity.recordList.get(bigIndex).get(smallIndex)).setAnswer(choice);
            DoProblemsActivity doProblemsActivity1 = (DoProblemsActivity) getActivity();
            ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) doProblemsActivity1.recordList.get(bigIndex).get(smallIndex)).setTime(System.currentTimeMillis() / 1000 + "");
            ((DoProblemsActivity)getActivity()).saveUserRecord();
        }
        @JavascriptInterface
        public void option(String choice, boolean isSeleected) {
            ThreadUtils.INSTANCE.runOnUiThread(() -> btnSingle.setEnabled(true));
            DoProblemsActivity doProblemsActivity = (DoProblemsActivity) getActivity();
            Object o = ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) doProblemsActivity.recordList.get(bigIndex).get(smallIndex)).getAnswer();
            ArrayList<String> ans;
            // A String answer, such as "-1", means no list exists yet. Selecting starts a new
            // one-element list; deselecting leaves the answer unchanged and only refreshes the
            // time.
            if(o instanceof String){
                if (isSeleected) {
                    ans=new ArrayList<>();
                    ans.add("" + choice);
                    if(ans==null||ans.size()==0) {
                        DoProblemsActivity doProblemsActivity1 = (DoProblemsActivity) getActivity();
                        ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) doProblemsActivity.recordList.get(bigIndex).get(smallIndex)).setAnswer("-1");
                    }else {
                        DoProblemsActivity doProblemsActivity2 = (DoProblemsActivity) getActivity();
                        ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) doProblemsActivity2.recordList.get(bigIndex).get(smallIndex)).setAnswer(ans);
                    }
                }
            }else{
                // An existing list is changed in place, so the record already holds the change;
                // remove(Object) drops the first equal string. Example: ["0","2"] with "2"
                // deselected becomes ["0"].
                ans=(ArrayList<String>)o;
                if (isSeleected) {
                    ans.add("" + choice);
                } else {
                    ans.remove("" + choice);
                }

                // An emptied list is stored as "-1", the same no-answer value initView falls back
                // to.
                if(ans==null||ans.size()==0){
                    DoProblemsActivity doProblemsActivity3 = (DoProblemsActivity) getActivity();
                    ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) doProblemsActivity.recordList.get(bigIndex).get(smallIndex)).setAnswer("-1");
                }else{
                    DoProblemsActivity doProblemsActivity4 = (DoProblemsActivity) getActivity();
                    ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) doProblemsActivity4.recordList.get(bigIndex).get(smallIndex)).setAnswer(ans);
                }
            }
            // Runs for every toggle, including a deselect that changed nothing.
            DoProblemsActivity doProblemsActivity5 = (DoProblemsActivity) getActivity();
            ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) doProblemsActivity5.recordList.get(bigIndex).get(smallIndex)).setTime(System.currentTimeMillis() / 1000 + "");
            ((DoProblemsActivity)getActivity()).saveUserRecord();

        }



        @JavascriptInterface
        public void knowledge(String str) {
            if (questionsBean == null || questionsBean.getPoints() == null || questionsBean.getPoints().size() == 0) {
                return;
            }
            int position = Integer.parseInt(str);
            getKnowledgePointCourse(questionsBean.getPoints().get(position).get_id().get$id(), questionsBean.getPoints().get(position).getPoint());
        }
    }


    @OnClick({R.id.btn_single})
    public void onclick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_single) {
            if (((Button) view).getText().equals("对答案")) {
                isShowAnalysis = true;
                ThreadUtils.INSTANCE.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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

        }
    }

    public void setDoProblemsItemCallback(DoProblemsItemCallback doProblemsItemCallback) {
        this.doProblemsItemCallback = doProblemsItemCallback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    public Bitmap getShareBitmap() {
        // Measuring with UNSPECIFIED specs lets the WebView report its full content size rather
        // than its on-screen size. It is then laid out at that size and drawn into a bitmap of the
        // same dimensions. RGB_565 uses two bytes per pixel and has no alpha channel.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // 重新测量
        webview.measure(width, height);
        // 重新设置宽高
        webview.layout(0, 0, webview.getMeasuredWidth(), webview.getMeasuredHeight());

        // 开启DrawingCache
        webview.setDrawingCacheEnabled(true);
        webview.buildDrawingCache();
        // 创建对应大小的bitmap


        Bitmap bitmap = Bitmap.createBitmap(webview.getMeasuredWidth(),
                webview.getMeasuredHeight(), Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // 画笔
        Paint paint = new Paint();

        // 画bitmap
        canvas.drawBitmap(bitmap, 0, bitmap.getHeight(), paint);
        webview.draw(canvas);
        return bitmap;
    }

    /**
     * 获取知识点课程
     */
    private void getKnowledgePointCourse(String pid, String point) {

        // Only pid and access_token go into the signature: hash is generated before either hash or
        // time is put into the map, and time is passed to generateSign separately. Moving the time
        // put above the sign call would change what is signed.
        HashMap<String, String> map = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        map.put("pid", pid);
        map.put("access_token", SharedPreferenceUtil.getInstance().getVipToken());
        map.put("hash", EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY"));
        map.put("time", time);
        // The request runs on the io scheduler and the result is handled on the main thread, where
        // the dialog is shown; errors are only printed.
        RetrofitSingleton.getInstance().getsApiService().getKnowlegePointCourse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A null bean or an empty course list only shows a toast naming the point.
                    if (bean != null && bean.getCourses() != null && bean.getCourses().size() != 0) {
                        if (knowledgeCourseList == null) {
                            knowledgeCourseList = new ArrayList<>();
                        } else {
                            knowledgeCourseList.clear();
                        }
                        // Flattens the courses into one list for the dialog: each course adds a
                        // type-1 header with its title, teacher and chapter count, followed by one
                        // type-2 entry per chapter. Example: two courses with 3 and 1 chapters
                        // give 1+3+1+1 = 6 entries.
                        for (int i = 0; i < bean.getCourses().size(); i++) {
                            knowledgeCourseList.add(new KnowledgePointCourseMultiItemEntity(1,
                                    new KnowledgePointItemCourseBean(bean.getCourses().get(i).getVideo_title(),
                                            bean.getCourses().get(i).getTeacher_name(), bean.getCourses().get(i).getChapter_tree().size())));
                            for (int j = 0; j < bean.getCourses().get(i).getChapter_tree().size(); j++) {
                                // Each chapter is stamped with its parent course's id and kctype,
                                // so a chapter entry carries both values without its header.
                                bean.getCourses().get(i).getChapter_tree().get(j).setCourseId(bean.getCourses().get(i).getId());
                                bean.getCourses().get(i).getChapter_tree().get(j).setKctype(bean.getCourses().get(i).getKctype());
                                knowledgeCourseList.add(new KnowledgePointCourseMultiItemEntity(2, bean.getCourses().get(i).getChapter_tree().get(j)));
                            }
                        }
                        KnowledgePointCourseDialog knowledgePointCourseDialog = new KnowledgePointCourseDialog();
                        knowledgePointCourseDialog.setParams(knowledgeCourseList);
                        knowledgePointCourseDialog.show(getFragmentManager(), getClass().getSimpleName());
                        TrackHelper.track().event("frequency", "click").name("知识点")
                                .with(MyApplication.getInstance().getTracker());
                        MobclickAgent.onEvent(getActivity(), "tiku_knowledge");
                    } else {
                        ToastUtil.showShort(point + "   下暂无课程");
                    }
                }, Throwable::printStackTrace);
    }

}
