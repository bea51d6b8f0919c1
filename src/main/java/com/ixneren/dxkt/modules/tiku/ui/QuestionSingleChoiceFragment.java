/*
 * Shows one single-choice question and its answer review as an HTML page inside a WebView.
 * onCreate reads question_id from the arguments and requests the question details. When the
 * details arrive, LoadHtmlData builds one page that marks the correct and recorded answers, adds
 * the analysis, knowledge-point and source sections, and loads it into the WebView set up by
 * onCreateView. Page script calls back through the ChooseOption bridge, and a knowledge callback
 * fetches that point's courses and shows them in a dialog. getShareBitmap renders the loaded page
 * into a bitmap.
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
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.tiku.bean.QuestionSingleChoiceBean;
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointCourseBean;
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointCourseMultiItemEntity;
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointItemCourseBean;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.piwik.sdk.extra.TrackHelper;

public class QuestionSingleChoiceFragment extends BaseFragment {
    @BindView(com.bokecc.livemodule.R.id.webview)
    WebView webview;
    @BindView(R.id.bufferProgressBar)
    ProgressBar bufferProgressBar;
    private String question_id;
    /**
     * Letter labels indexed by option position, so option 0 of the response is shown as A and
     * option 2 as C.
     */
    private String[] options = {"A", "B", "C", "D", "E", "F"};
    /**
     * Answer card comparing the correct answer with the recorded one; it is reset to empty on each
     * build and stays empty when no wrong answer is found, so the page then has no card.
     */
    private String tipsHtml;
    private QuestionSingleChoiceBean questionSingleChoiceBean;
    private StringBuffer video;
    /**
     * Collects the HTML rows of every option in response order; recreated on each LoadHtmlData
     * call so rows never accumulate.
     */
    private StringBuffer value;
    private StringBuffer knowledgePoint;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //使用整个WebView绘制自适应高度
        WebView.enableSlowWholeDocumentDraw();
        // The layout is inflated and bound before initView, because initView configures the bound
        // webview and progress bar.
        rootView = inflater.inflate(R.layout.fragment_question_single_choice, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must carry question_id, since it keys the request started on the
        // next line.
        question_id = getArguments().getString("question_id");
        // The request starts here, before onCreateView binds the views, so LoadHtmlData relies on
        // the response arriving on the main thread after binding.
        initData();
    }

    private void initView() {
        WebSettings settings = webview.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // Registered under the name android, so page script reaches the bridge methods as
        // android.option and android.knowledge.
        webview.addJavascriptInterface(new ChooseOption(), "android");
        settings.setJavaScriptEnabled(true);
        //解决长按弹出复制框
        webview.setOnLongClickListener(v -> true);
        webview.setWebChromeClient(new WebChromeClient() {// 设置setWebChromeClient对象
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Below full progress the spinner shows and the WebView is hidden, so partly
                // rendered content is never visible; at 100 the two swap.
                if (newProgress == 100) {
                    bufferProgressBar.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                } else {
                    bufferProgressBar.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                }
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    /**
     * 请求题目
     */
    private void initData() {
        // The uid string and question_id together select the question; results are observed on the
        // main thread because LoadHtmlData touches the WebView.
        String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService().getQuestionDetails(uidString, question_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((QuestionSingleChoiceBean s) -> {
                    LoadHtmlData(s);
                    // Kept so that knowledge callbacks can map a tapped index back to its point
                    // id; until it is set those callbacks return early.
                    questionSingleChoiceBean = s;
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort("请求失败");
                });
    }

    /**
     * Every section below is emitted only when its data is present. Server text always passes
     * through escapeHtml so it lands as text, and the stem, option and analysis bodies are placed
     * in hidden textareas addressed by id.
     */
    public void LoadHtmlData(QuestionSingleChoiceBean bean) {
        tipsHtml = "";
        //“来源”
        source = new StringBuffer();
        // The source section needs statistics, its paper list and at least one paper, with one
        // paragraph per paper title.
        if (bean.getData().getStatistics() != null && bean.getData().getStatistics().getPaper() != null && bean.getData().getStatistics().getPaper().size() != 0) {
            source.append("<div class=\"section\"><h3 class=\"sec_tit\">来源</h3>");

            for (int i = 0; i < bean.getData().getStatistics().getPaper().size(); i++) {
                source.append("<p>" + escapeHtml(bean.getData().getStatistics().getPaper().get(i).getTitle()) + "</p>");
            }
            source.append("</div>");

        }
        knowledgePoint = new StringBuffer();
        //知识点
        if (bean.getData().getKnowledges() != null && bean.getData().getKnowledges().size() != 0) {
            // One list item per knowledge point, in response order; the bridge's knowledge
            // callback receives a position in this same list.
            knowledgePoint.append(" <div class=\"section\" ><h3 class=\"sec_tit\">" + getString(R.string.knowledge_point) + "</h3> <ul>\n");

            for (int i = 0; i < bean.getData().getKnowledges().size(); i++) {
                knowledgePoint.append("<li class=\"knowledge_point clearfix\">" + escapeHtml(bean.getData().getKnowledges().get(i).getTitle()) + "</li>");
            }
            knowledgePoint.append("</ul>" +
                    "</div>");
        }
        //解析
        analysis = new StringBuffer();

        // An absent or empty analysis leaves the StringBuffer empty, so the page gets no analysis
        // section.
        if (!TextUtils.isEmpty(bean.getData().getAnalyse())) {
            analysis.append(" <div class=\"section\" ><h3 class=\"sec_tit\">解析</h3>\n" +
                    "    <div id=\"append-test5\" class=\"analysis_padding\">   <textarea style=\"display:none;\">"
                    + escapeHtml(StringUtils.HandleLatex(bean.getData().getAnalyse())) +
                    "</textarea>");
            analysis.append("</div></div>");
        }
        //相关视频
        video = new StringBuffer();
        //”选项“
        value = new StringBuffer();
        String error = "";
        // Each option gets a plain row, a wrong row with a cross when it matches the recorded
        // answer, or a correct row with a tick, which replaces either. Example: correct_answer "2"
        // and recorded answer "0" make A wrong, C correct and the rest plain, and set error to A.
        for (int i = 0; i < bean.getData().getOption().size(); i++) {
            String option = "";
            // Without a fault record no answer is on file, so only plain and correct rows are
            // possible.
            if (bean.getData().getFault() == null) {
                option = "<div class=\"option end box align_items_center\"><span>" + options[i] + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + escapeHtml(StringUtils.HandleLatex(bean.getData().getOption().get(i))) + "</textarea></div></div>";
            } else {
                // The recorded answer is either a single value compared with the index as a
                // string, or an ArrayList that is tested for containing the index.
                if (!(bean.getData().getFault().getRecord().getAnswer() instanceof ArrayList)) {
                    try {

                        if (bean.getData().getFault().getRecord().getAnswer().equals("" + i)) {
                            error = options[i];
                            option = "<div class=\"option end wrong answer-error box align_items_center\"><span>" + options[i] + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">"
                                    + escapeHtml(StringUtils.HandleLatex(bean.getData().getOption().get(i))) + "</textarea></div><span class=\"after-icon\">\u2718</span></div>";
                        } else {
                            option = "<div class=\"option end box align_items_center\"><span>" + options[i] + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + escapeHtml(StringUtils.HandleLatex(bean.getData().getOption().get(i))) + "</textarea></div></div>";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (((ArrayList) bean.getData().getFault().getRecord().getAnswer()).contains(i)) {
                        // With several recorded answers, error is overwritten each time, so it
                        // keeps the last matching letter.
                        error = options[i];
                        option = "<div class=\"option end wrong answer-error box align_items_center\"><span>" + options[i] + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + escapeHtml(StringUtils.HandleLatex(bean.getData().getOption().get(i))) + "</textarea></div><span class=\"after-icon\">\u2718</span></div>";
                    } else {
                        option = "<div class=\"option end box align_items_center\"><span>" + options[i] + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + escapeHtml(StringUtils.HandleLatex(bean.getData().getOption().get(i))) + "</textarea></div></div>";
                    }
                }
            }
            // Checked after the wrong-answer branch so that the correct row replaces whatever row
            // was built for this index.
            if (((String) bean.getData().getCorrect_answer()).equals("" + i)) {
                option = "<div class=\"option end on answer-success  box align_items_center\"><span>" + options[i] + "</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + escapeHtml(StringUtils.HandleLatex(bean.getData().getOption().get(i))) + "</textarea></div><span class=\"after-icon\">\u2714</span></div>";
            }
            value.append(option);
        }

        if (!TextUtils.isEmpty(error)) {
            // The correct letter comes from parsing correct_answer as an option index, so "1"
            // shows B next to the recorded letter.
            tipsHtml = "<div class=\"check-answer-card\"><div class=\"check-right\">正确答案<strong>" + options[Integer.parseInt((String) bean.getData().getCorrect_answer())] + "</strong></div>" + "<div class=\"check-wrong\">你的答案<strong>" + error + "</strong></div>" + "</div>";
        }
        // The page order is the stylesheet head, question type and stem, options, answer card,
        // then analysis, knowledge points and sources inside one block, and finally the scripts.
        String html = StringUtils.getCSSQuote() + "<style>.katex{white-space: inherit;}</style></head><body><div class=\"container clear\" id=\"editormd-view\"><span class=\"question_type\">"
                + escapeHtml(bean.getData().getQuestion_type()) + "</span><textarea id=\"append-test\" style=\"display:none;\">"
                + escapeHtml(StringUtils.HandleLatex(bean.getData().getContent())) + "</textarea>" +
                "</div>" + "<div class='options'>" + value + "</div>"+ tipsHtml




                + "<div class=\"correlation_content\">" + analysis + knowledgePoint


                + source + "</div>" + StringUtils.getJSQuote();

        // The string is passed as UTF-8 text/html data, with a base URL that resolves any relative
        // references in the page.
        webview.loadDataWithBaseURL("file://bar/;", html, "text/html", "utf-8", null);
    }

    /**
     * Accepts any object: null becomes the literal text null and anything else its toString,
     * before <, >, &, quotes and apostrophes become entities.
     */
    private static String escapeHtml(Object text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Nothing is deferred here because the question is already requested in onCreate.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Measuring with UNSPECIFIED lets the WebView report its full content size, and laying it out
     * at that size before drawing captures the whole page, which enableSlowWholeDocumentDraw in
     * onCreateView allows. RGB_565 uses two bytes per pixel and has no alpha. The result is null
     * while the webview is unbound.
     */
    public Bitmap getShareBitmap() {
        Bitmap screenShootBitmap = null;
        if (null != webview) {
            webview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            webview.layout(0, 0, webview.getMeasuredWidth(), webview.getMeasuredHeight());
            webview.setDrawingCacheEnabled(true);
            webview.buildDrawingCache();
            screenShootBitmap = Bitmap.createBitmap(webview.getMeasuredWidth(), webview.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(screenShootBitmap);
            Paint paint = new Paint();
            int iHeight = screenShootBitmap.getHeight();
            canvas.drawBitmap(screenShootBitmap, 0, iHeight, paint);
            webview.draw(canvas);
        }

        return screenShootBitmap;
    }

    /**
     * WebView calls these methods on its own background thread, not the main thread.
     */
    public final class ChooseOption {
        @JavascriptInterface
        public void option(String s) {

        }

        /**
         * s is the decimal position of a knowledge point in the list built by LoadHtmlData, for
         * example "0" for the first one; the call returns silently when the bean or its list is
         * missing.
         */
        @JavascriptInterface
        public void knowledge(String s) {
            if (questionSingleChoiceBean == null || questionSingleChoiceBean.getData() == null) {
                return;
            }
            if (questionSingleChoiceBean.getData().getKnowledges() == null) {
                return;
            }
            // The point id and title of that position are looked up in the stored bean and passed
            // on to the course request.
            getKnowledgePointCourse(questionSingleChoiceBean.getData().getKnowledges().get(Integer.parseInt(s)).getPoint_id(), questionSingleChoiceBean.getData().getKnowledges().get(Integer.parseInt(s)).getTitle());
        }
    }

    /**
     * The hash is computed while the map holds only pid and access_token, and time is added
     * afterwards, so the signature covers those two values plus the separately passed timestamp.
     */
    private void getKnowledgePointCourse(String point_id, String title) {
        HashMap<String, String> parmas = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        parmas.put("pid", point_id);
        parmas.put("access_token", SharedPreferenceUtil.getInstance().getVipToken());
        parmas.put("hash", EncryptUtils.generateSign(parmas, time, "YOUR_SIGN_KEY"));
        parmas.put("time", time);
        RetrofitSingleton.getInstance().getsApiService().getKnowlegePointCourse(parmas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((KnowledgePointCourseBean s) -> {
                    // A missing or empty course list shows a toast naming the point instead of an
                    // empty dialog.
                    if (s == null || s.getCourses() == null || s.getCourses().size() == 0) {
                        ToastUtil.showShort(title + "   下暂无课程");
                        return;
                    }
                    // The list is reused across taps and cleared first, so a second tap does not
                    // append to the first result.
                    if (knowledgeCourseList == null) {
                        knowledgeCourseList = new ArrayList<>();
                    } else {
                        knowledgeCourseList.clear();
                    }

                    // Flattens courses into dialog rows: a type 1 header per course that carries
                    // its chapter count, then a type 2 row per chapter with the course id and
                    // kctype copied onto it. Two courses with 3 and 1 chapters give 6 rows.
                    for (int i = 0; i < s.getCourses().size(); i++) {
                        knowledgeCourseList.add(new KnowledgePointCourseMultiItemEntity(1, new KnowledgePointItemCourseBean(s.getCourses().get(i).getVideo_title(), s.getCourses().get(i).getTeacher_name(), s.getCourses().get(i).getChapter_tree().size())));
                        for (int j = 0; j < s.getCourses().get(i).getChapter_tree().size(); j++) {
                            s.getCourses().get(i).getChapter_tree().get(j).setCourseId(s.getCourses().get(i).getId());
                            s.getCourses().get(i).getChapter_tree().get(j).setKctype(s.getCourses().get(i).getKctype());
                            knowledgeCourseList.add(new KnowledgePointCourseMultiItemEntity(2, s.getCourses().get(i).getChapter_tree().get(j)));
                        }

                    }

                    // The dialog receives this list object itself, and the tracking events are
                    // sent only after it has been shown.
                    KnowledgePointCourseDialog dialog = new KnowledgePointCourseDialog();
                    dialog.setParams(knowledgeCourseList);
                    dialog.show(getFragmentManager(), getClass().getSimpleName());
                    TrackHelper.track().event("frequency", "click").name("知识点").with(MyApplication.getInstance().getTracker());
                    MobclickAgent.onEvent(getActivity(), "tiku_knowledge");


                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort("请求失败");
                });
    }


    /**
     * Created on the first successful course response and reused after that.
     */
    private ArrayList<KnowledgePointCourseMultiItemEntity> knowledgeCourseList;
    /**
     * Analysis section HTML; empty when the question has no analysis.
     */
    private StringBuffer analysis;
    /**
     * Source section HTML built from the paper titles; empty when there are none.
     */
    private StringBuffer source;
}
