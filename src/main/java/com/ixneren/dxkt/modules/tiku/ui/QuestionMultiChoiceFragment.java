/*
 * Shows one question in a WebView. onCreate reads the "question_id" argument and requests the
 * question detail. LoadHtmlData turns the response, delivered on the main thread, into one HTML
 * page holding the question text, the options, the analysis, the knowledge points and the sources.
 * The page calls back through ChooseOption, registered under the name "android". A knowledge tap
 * looks up a knowledge point in the stored bean by index, fetches that point's courses and shows
 * them in a dialog. The bean field is set only after LoadHtmlData returns, so a knowledge callback
 * that comes earlier does nothing; getShareBitmap renders the whole page into a bitmap.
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
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointCourseMultiItemEntity;
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointItemCourseBean;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class QuestionMultiChoiceFragment extends BaseFragment {

    private View rootView;
    @BindView(com.bokecc.livemodule.R.id.webview)
    WebView webview;
    @BindView(R.id.bufferProgressBar)
    ProgressBar bufferProgressBar;
    private String question_id;
    /**
     * These four buffers are created again on every LoadHtmlData call, so loading a second time
     * builds fresh HTML instead of adding to the old page.
     */
    private StringBuffer source;
    private StringBuffer knowledgePoint;
    private StringBuffer analysis;
    private StringBuffer value;
    /**
     * Set from the detail response and read by ChooseOption.knowledge, which returns early while
     * this is null.
     */
    private QuestionSingleChoiceBean questionSingleChoiceBean;
    private String tipsHtml;
    /**
     * Letters shown in front of each option, picked by the option's position in the list, from 0
     * to 5.
     */
    private String[] options = new String[]{"A", "B", "C", "D","E","F"};
    /**
     * Kept across fetches and cleared before each new course list is built, so the dialog never
     * shows courses from an earlier knowledge point.
     */
    private ArrayList<KnowledgePointCourseMultiItemEntity> knowledgeCourseList;
    /**
     * Kept so that onDestroy can dispose the detail request; the course request is not stored
     * here.
     */
    private Disposable questionDisposable;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This has to run before any WebView is created. It makes the WebView draw the whole
        // document and not only the visible part, which is what lets getShareBitmap capture the
        // full page.
        WebView.enableSlowWholeDocumentDraw();
        rootView = inflater.inflate(R.layout.fragment_question_single_choice, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        question_id = getArguments().getString("question_id");
        initData();
    }

    private void initView() {
        WebSettings settings = webview.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // Page scripts reach ChooseOption through the global object named "android", for example
        // by calling android.knowledge with an index.
        webview.addJavascriptInterface(new ChooseOption(), "android");
        settings.setJavaScriptEnabled(true);
        // The listener consumes every long press, so the page shows no text-selection or context
        // menu.
        webview.setOnLongClickListener((view -> true));

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The WebView is shown only when loading reaches 100; at any lower progress it is
                // hidden behind the progress bar.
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


            // Both overrides only pass on to the default WebViewClient behaviour.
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

    private void initData() {
        // The request is authenticated with the stored user's uid string, and the response is
        // handled on the main thread because LoadHtmlData touches the WebView.
        String token = SharedPreferenceUtil.getInstance().getUser().getUidString();
        questionDisposable = RetrofitSingleton.getInstance().getsApiService().getQuestionDetails(token, question_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((questionDetailBean -> {
                    LoadHtmlData(questionDetailBean);
                    this.questionSingleChoiceBean = questionDetailBean;

                }), Throwable::printStackTrace);
    }


    public void LoadHtmlData(QuestionSingleChoiceBean questionSingleChoiceBean) {
        // The sources section is added only when the statistics paper list exists and is not
        // empty; each paper title is HTML-escaped into its own paragraph.
        source = new StringBuffer();
        //题目来源
        if (questionSingleChoiceBean.getData().getStatistics() == null || questionSingleChoiceBean.getData().getStatistics().getPaper() == null || questionSingleChoiceBean.getData().getStatistics().getPaper().size() == 0) {
        } else {
            source.append("<div class=\"section\">" +
                    "<h3 class=\"sec_tit\">" +
                    "来源" +
                    "</h3>");
            for (int i = 0; i < questionSingleChoiceBean.getData().getStatistics().getPaper().size(); i++) {
                source.append("<p>" + encodeHtml(questionSingleChoiceBean.getData().getStatistics().getPaper().get(i).getTitle()) + "</p>");
            }
            source.append("</div>");
        }

        //知识点
        knowledgePoint = new StringBuffer();
        // With no knowledge points the buffer stays empty. Otherwise each title becomes one list
        // item, in the same order as the list that ChooseOption.knowledge indexes.
        if (questionSingleChoiceBean.getData().getKnowledges() == null || questionSingleChoiceBean.getData().getKnowledges().size() == 0) {

        } else {
            knowledgePoint.append(" <div class=\"section\" >" +
                    "<h3 class=\"sec_tit\"> " + getString(R.string.knowledge_point) + "</h3> <ul>\n");
            for (int i = 0; i < questionSingleChoiceBean.getData().getKnowledges().size(); i++) {
                knowledgePoint.append("<li class=\"knowledge_point clearfix\">" + encodeHtml(questionSingleChoiceBean.getData().getKnowledges().get(i).getTitle()) + "</li>");
            }
            knowledgePoint.append("</ul></div>");
        }


        //解析
        analysis = new StringBuffer();
        // The analysis goes through HandleLatex, is escaped and is kept in a hidden textarea; with
        // an empty analysis the section is left out.
        if (!TextUtils.isEmpty(questionSingleChoiceBean.getData().getAnalyse())) {
            String s2 = StringUtils.HandleLatex(questionSingleChoiceBean.getData().getAnalyse());
            analysis.append(" <div class=\"section\" >" +
                    "<h3 class=\"sec_tit\">解析" + "</h3>\n" +
                    "    <div id=\"append-test5\" class=\"analysis_padding\">" +
                    "   <textarea style=\"display:none;\">" + encodeHtml(s2) + "</textarea>");
            analysis.append("</div></div>");
        }

        //ABCD 选项
        value = new StringBuffer();
        // Holds one option's markup at a time; it is overwritten for every index before it is
        // appended.
        String option = "";
        if (questionSingleChoiceBean.getData().getOption() == null || questionSingleChoiceBean.getData().getOption().size() == 0) {
            option = "";
        } else {
            for (int i = 0; i < questionSingleChoiceBean.getData().getOption().size(); i++) {
                // This branch handles a recorded answer stored as a list of index strings. An
                // option whose index is in that list is marked wrong with ✘, and the correct check
                // below then replaces it with ✔. For example, answer ["1","2"] with correct [2.0]
                // gives B wrong, C correct and the other options plain.
                if (questionSingleChoiceBean.getData().getFault() != null && questionSingleChoiceBean.getData().getFault().getRecord().getAnswer() instanceof ArrayList) {
                    if (questionSingleChoiceBean.getData().getFault().getRecord().getAnswer() instanceof ArrayList && ((List) questionSingleChoiceBean.getData().getFault().getRecord().getAnswer()).contains(""+i)) {
                        option = "<div class=\"option end wrong answer-error box align_items_center\"><span>"+options[i]+"</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + encodeHtml(StringUtils.HandleLatex(questionSingleChoiceBean.getData().getOption().get(i))) + "</textarea></div><span class=\"after-icon\">✘</span></div>";
                    } else {
                        option = "<div class=\"option end box align_items_center\"><span>"+options[i]+"</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + encodeHtml(StringUtils.HandleLatex(questionSingleChoiceBean.getData().getOption().get(i))) + "</textarea></div></div>";
                    }
                    // contains compares with equals, so the correct-answer list has to hold Double
                    // values such as 2.0; an Integer 2 would not match.
                    if (questionSingleChoiceBean.getData().getCorrect_answer() instanceof ArrayList && ((ArrayList) questionSingleChoiceBean.getData().getCorrect_answer()).contains(Double.parseDouble(""+i))) {
                        option = "<div class=\"option end on answer-success  box align_items_center\"><span>"+options[i]+"</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + encodeHtml(StringUtils.HandleLatex(questionSingleChoiceBean.getData().getOption().get(i))) + "</textarea></div><span class=\"after-icon\">✔</span></div>";

                    }
                    value.append(option);

                }else {
                    // No fault, a null answer or a correct answer that is not a list draws the
                    // option plain; any other failure leaves this option out and the loop goes on.
                    try {
                        // This is the single-answer form: the recorded answer has to be a String
                        // equal to the index, so an answer of "3" marks option D wrong.
                        if (questionSingleChoiceBean.getData().getFault() != null && (""+i).equals(questionSingleChoiceBean.getData().getFault().getRecord().getAnswer())) {
                            option = "<div class=\"option end wrong answer-error box align_items_center\"><span>"+options[i]+"</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + encodeHtml(StringUtils.HandleLatex(questionSingleChoiceBean.getData().getOption().get(i))) + "</textarea></div><span class=\"after-icon\">✘</span></div>";
                        } else {
                            option = "<div class=\"option end box align_items_center\"><span>"+options[i]+"</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + encodeHtml(StringUtils.HandleLatex(questionSingleChoiceBean.getData().getOption().get(i))) + "</textarea></div></div>";
                        }
                        // Like the list branch above, this matches the correct answer as
                        // Double values.
                        if (questionSingleChoiceBean.getData().getCorrect_answer() instanceof List && ((List) questionSingleChoiceBean.getData().getCorrect_answer()).contains(Double.parseDouble(""+i))) {
                            option = "<div class=\"option end on answer-success  box align_items_center\"><span>"+options[i]+"</span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + encodeHtml(StringUtils.HandleLatex(questionSingleChoiceBean.getData().getOption().get(i))) + "</textarea></div><span class=\"after-icon\">✔</span></div>";

                        }
                        value.append(option);
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }

            }
        }

        // The page is built in a fixed order: the CSS head, the question type label, the question
        // text in a hidden textarea, the options, then the analysis, knowledge points and sources,
        // and finally the script block.
        String html = StringUtils.getCSSQuote() + "<style>.katex{white-space: inherit;}</style></head><body><div class=\"container clear\" id=\"editormd-view\"><span class=\"question_type\">" + encodeHtml(questionSingleChoiceBean.getData().getQuestion_type()) + "</span><textarea id=\"append-test\" style=\"display:none;\">" + encodeHtml(StringUtils.HandleLatex(questionSingleChoiceBean.getData().getContent())) + "" +
                "</textarea></div><div class='options'>" + value + "</div><div class=\"correlation_content\">" + analysis + knowledgePoint + source + "</div>" + StringUtils.getJSQuote();
        // The HTML is loaded from a string, with a file base URL that relative references resolve
        // against.
        webview.loadDataWithBaseURL("file://bar/;", html, "text/html", "utf-8", null);


    }

    /**
     * String.valueOf turns null into the text "null" before escaping, so a missing field shows up
     * as that word instead of throwing.
     */
    private static String encodeHtml(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * 分享推出获取bitmap
     *
     * @return
     */
    public Bitmap getShareBitmap() {
        // Measuring with UNSPECIFIED in both directions lets the WebView report the full size of
        // its content, not the size of the screen.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        webview.measure(w, h);
        webview.layout(0, 0, webview.getMeasuredWidth(), webview.getMeasuredHeight());
        webview.setDrawingCacheEnabled(true);
        webview.buildDrawingCache();
        // RGB_565 uses two bytes per pixel and has no alpha channel, so any transparent part of
        // the page comes out opaque in the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(webview.getMeasuredWidth(), webview.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int iHeight = bitmap.getHeight();
        canvas.drawBitmap(bitmap, 0, iHeight, paint);
        // Drawing the WebView onto the canvas fills the bitmap; this relies on the whole-document
        // drawing enabled in onCreateView.
        webview.draw(canvas);
        return bitmap;
    }

    /**
     * 获取知识点下的课程并以对话框展示
     */
    private void getKnowledgePointCourse(String id, String name) {
        // The signature is computed over pid and access_token together with the timestamp, before
        // hash and time are added to the map, so neither of those two is part of the signed map.
        HashMap<String, String> params = new HashMap();
        String timestamp = String.valueOf(System.currentTimeMillis());

        params.put("pid", id);
        params.put("access_token", SharedPreferenceUtil.getInstance().getVipToken());
        params.put("hash", EncryptUtils.generateSign(params, timestamp, "YOUR_SIGN_KEY"));
        params.put("time", timestamp);
        RetrofitSingleton.getInstance().getsApiService().getKnowlegePointCourse(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((knowledgePointCourseBean -> {
                    // A null response or an empty course list only shows a toast naming the
                    // knowledge point, and no dialog opens.
                    if (knowledgePointCourseBean == null || knowledgePointCourseBean.getCourses() == null || knowledgePointCourseBean.getCourses().size() == 0) {
                        ToastUtil.showShort( name+"   下暂无课程");
                        return;
                    }
                    if (knowledgeCourseList == null) {
                        knowledgeCourseList = new ArrayList<>();
                    } else {
                        knowledgeCourseList.clear();
                    }
                    //二次解析数据
                    for (int j = 0; j < knowledgePointCourseBean.getCourses().size(); j++) {
                        // The result is flattened into one list: each course becomes a type 1
                        // header carrying its chapter count, followed by one type 2 row per
                        // chapter. For example, two courses with 3 and 1 chapters give 6 entries.
                        KnowledgePointItemCourseBean knowledgePointItemCourseBean = new KnowledgePointItemCourseBean(knowledgePointCourseBean.getCourses().get(j).getVideo_title(), knowledgePointCourseBean.getCourses().get(j).getTeacher_name(),  knowledgePointCourseBean.getCourses().get(j).getChapter_tree().size());
                        knowledgeCourseList.add(new KnowledgePointCourseMultiItemEntity(1, knowledgePointItemCourseBean));
                        for (int i = 0; i < knowledgePointCourseBean.getCourses().get(j).getChapter_tree().size(); i++) {
                            // Each chapter is stamped with its parent course's id and kctype, so a
                            // chapter row carries what it needs without its header.
                            knowledgePointCourseBean.getCourses().get(j).getChapter_tree().get(i).setCourseId(knowledgePointCourseBean.getCourses().get(j).getId());
                            knowledgePointCourseBean.getCourses().get(j).getChapter_tree().get(i).setKctype(knowledgePointCourseBean.getCourses().get(j).getKctype());
                            knowledgeCourseList.add(new KnowledgePointCourseMultiItemEntity(2, knowledgePointCourseBean.getCourses().get(j).getChapter_tree().get(i)));

                        }
                    }
                    KnowledgePointCourseDialog knowledgePointCourseDialog = new KnowledgePointCourseDialog();
                    knowledgePointCourseDialog.setParams(knowledgeCourseList);
                    // The dialog tag is the fragment's simple class name, so every knowledge
                    // dialog uses the same tag.
                    knowledgePointCourseDialog.show(getFragmentManager(), getClass().getSimpleName());
                    // The analytics events are recorded only after a non-empty dialog has been
                    // shown.
                    TrackHelper.track().event("frequency", "click").name("知识点").with(MyApplication.getInstance().getTracker());
                    MobclickAgent.onEvent(getActivity(),"tiku_knowledge");
                }), Throwable::printStackTrace);

    }

    @Override
    public void onDestroy() {
        // Disposing stops the detail callback from loading HTML into a WebView that belongs to a
        // destroyed fragment.
        if (questionDisposable != null) {
            questionDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Left empty because loading starts in onCreate.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * webview 中选择选项和知识点的回调
     */
    public final class ChooseOption {
        /**
         * WebView calls this on its own background thread, not the UI thread. The content is the
         * knowledge index as a decimal string, so text that is not a number, or an index out of
         * range, throws here.
         */
        @JavascriptInterface
        public void knowledge(String content) {
            if (questionSingleChoiceBean == null || questionSingleChoiceBean.getData() == null) return;
            if (questionSingleChoiceBean.getData().getKnowledges() == null) return;
            getKnowledgePointCourse(questionSingleChoiceBean.getData().getKnowledges().get(Integer.parseInt(content)).getPoint_id(), questionSingleChoiceBean.getData().getKnowledges().get(Integer.parseInt(content)).getTitle());
        }
        @JavascriptInterface
        public void option(String  content){

        }

    }


}
