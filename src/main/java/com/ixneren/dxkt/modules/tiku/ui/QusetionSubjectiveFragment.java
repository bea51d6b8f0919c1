/*
 * Shows a subjective question and its analysis in two WebViews. The question id is read from the
 * arguments, and the details request starts in onCreate, before onCreateView inflates and binds
 * the views. The main-thread callback passes the content and the analysis to showQuestion, which
 * wraps each in an HTML page with the shared CSS and script. getShareBitmap captures the question
 * WebView as a bitmap, and the request is disposed in onDestroy.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionSubjectiveBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class QusetionSubjectiveFragment extends BaseFragment {
    @BindView(com.bokecc.livemodule.R.id.webview)
    WebView webview;
    @BindView(R.id.analysis_webview)
    WebView analysisWebview;
    @BindView(R.id.scroll_analysis)
    NestedScrollView scrollAnalysis;

    private View rootView;
    private String title;
    private String description;
    private String type;
    private ExamPaperBean.DataBean.PaperBean.QuestionsBean questionsBean;
    private int i;
    private int j;
    private String question_id;
    private Disposable disposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; a missing "question_id" key makes this null, and that null
        // is passed on to the request.
        question_id = getArguments().getString("question_id");
        // The request starts here, so its result is handled by showQuestion on the main thread
        // some time after onCreate returns.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called before the layout's WebViews are created so that a later draw renders the full
        // document, which the bitmap capture needs.
        WebView.enableSlowWholeDocumentDraw();

        rootView = inflater.inflate(R.layout.fragment_subjecttive_question, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    private void initData() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // The uid comes from the stored user; the call runs on the IO scheduler and delivers its
        // result on the main thread, where the WebViews can be updated.
        disposable = RetrofitSingleton.getInstance().getsApiService().getQuestionSubDetails(uid,question_id)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe((QuestionSubjectiveBean datasBean) -> {
                    showQuestion(webview, datasBean.getData().getContent(), datasBean.getData().getQuestion_type());
                    // The analysis page gets a null type, so it carries no question-type label.
                    showQuestion(analysisWebview, datasBean.getData().getAnalyse(), null);
                }, Throwable::printStackTrace);
    }

    public void showQuestion(WebView web, String string, String type) {
        // For a type of "Essay" this yields <span class="question_type">Essay</span> followed by
        // an em space; a null or empty type yields an empty string.
        String content_type1 = TextUtils.isEmpty(type) ? "" : "<span class=\"question_type\">" + TextUtils.htmlEncode(type) + "</span>&emsp;";
        WebSettings settings = web.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // JavaScript is on so that the script from getJSQuote, placed after the textarea, can run.
        settings.setJavaScriptEnabled(true);
        // Consuming the long click suppresses the WebView's default text selection.
        web.setOnLongClickListener(view -> {
            return true;
        });
        web.setWebChromeClient(new WebChromeClient() {
        });
        // With a WebViewClient set, link clicks load inside this WebView instead of going to
        // another app.
        web.setWebViewClient(new WebViewClient() {
        });
        // The content is passed through HandleLatex and then HTML-escaped before it goes into the
        // hidden textarea, so markup in the text cannot close the textarea early.
        web.loadDataWithBaseURL("file://bar/;",
                StringUtils.getCSSQuote() + "<style>.katex{white-space: inherit;}</style></head><body>" +
                        "<div class=\"container\" id=\"editormd-view\">" + content_type1
                        + "<textarea id=\"append-test\" style=\"display:none;\">" +
                        TextUtils.htmlEncode(StringUtils.HandleLatex(string))
                        + "</textarea></div>" + StringUtils.getJSQuote(), "text/html", "utf-8", null);


    }

    public Bitmap getShareBitmap() {
        // Measuring with UNSPECIFIED in both directions gives the WebView its full content size
        // rather than the screen size.
        webview.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        webview.layout(0, 0, webview.getMeasuredWidth(),
                webview.getMeasuredHeight());
        webview.setDrawingCacheEnabled(true);
        webview.buildDrawingCache();
        // A 1080 by 2000 capture in RGB_565, at two bytes per pixel, takes about 4.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(webview.getMeasuredWidth(), webview.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int height = bitmap.getHeight();
        canvas.drawBitmap(bitmap, 0, height, paint);
        webview.draw(canvas);
        return bitmap;
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            // Disposing in onDestroy cancels the request if it is still pending when the fragment
            // goes away.
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {

    }
}
