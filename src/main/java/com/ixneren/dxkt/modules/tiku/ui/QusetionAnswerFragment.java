/*
 * Shows one question and its analysis in two WebViews. The question id comes from the fragment
 * arguments in onCreate. Once the views are bound, initData requests the details, and the
 * main-thread callback passes the content and the analysis to showQuestion, which wraps each in an
 * HTML page. getShareBitmap renders the question WebView to a bitmap, and the request is disposed
 * when the view is destroyed.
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
import com.ixneren.dxkt.modules.tiku.bean.QuestionAnswerBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class QusetionAnswerFragment extends BaseFragment {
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
        // Requires an arguments bundle; a missing key leaves question_id null, and that null is
        // sent with the request as is.
        question_id = getArguments().getString("question_id");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called before the WebViews are inflated so that drawing a WebView covers the whole
        // document rather than only its visible part, which getShareBitmap relies on.
        WebView.enableSlowWholeDocumentDraw();
        rootView = inflater.inflate(R.layout.fragment_answer_question, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetching here, after onCreateView has bound the WebViews, means the fields are set when
        // the result is delivered.
        initData();

    }


    private void initData() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // The request runs on the IO scheduler and is observed on the main thread, because
        // WebViews may only be touched from the UI thread.
        disposable = RetrofitSingleton.getInstance().getsApiService().getQuestionAnswerDetails(uid,question_id)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe((QuestionAnswerBean datasBean) -> {
                    showQuestion(webview, datasBean.getData().getContent(), datasBean.getData().getQuestion_type());
                    // A null type drops the label, so only the question WebView shows the question
                    // type.
                    showQuestion(analysisWebview, datasBean.getData().getAnalyse(), null);
                }, throwable -> {
                    // A failed request leaves both WebViews empty.
                });
    }


    public void showQuestion(WebView web, String string, String type) {
        // A null or empty type gives no label; type "Essay" gives <span
        // class="question_type">Essay</span> followed by an em space, with the type HTML-escaped
        // first.
        String content_type1 = TextUtils.isEmpty(type) ? "" : "<span class=\"question_type\">" + TextUtils.htmlEncode(type) + "</span>&emsp;";
        WebSettings settings = web.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // Returning true consumes long presses, so the WebView opens no text-selection menu.
        web.setOnLongClickListener(view -> {
            return true;
        });
        web.setWebChromeClient(new WebChromeClient() {
        });
        web.setWebViewClient(new WebViewClient() {
        });
        // The escaped text sits in a hidden textarea, which holds the encoded a&lt;b as the
        // literal a<b, so it appears only through what the appended script does with it.
        web.loadDataWithBaseURL("file://bar/;",
                StringUtils.getCSSQuote() + "<style>.katex{white-space: inherit;}</style></head><body>" +
                        "<div class=\"container\" id=\"editormd-view\">" + content_type1
                        + "<textarea id=\"append-test\" style=\"display:none;\">" +
                        TextUtils.htmlEncode(StringUtils.HandleLatex(string))
                        + "</textarea></div>" + StringUtils.getJSQuote(), "text/html", "utf-8", null);


    }

    public Bitmap getShareBitmap() {
        // UNSPECIFIED measure specs let the WebView report its full content size, and laying it
        // out at that size makes draw cover everything.
        webview.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        webview.layout(0, 0, webview.getMeasuredWidth(),
                webview.getMeasuredHeight());
        webview.setDrawingCacheEnabled(true);
        webview.buildDrawingCache();
        // RGB_565 uses two bytes per pixel and has no alpha, so a 1080 by 3000 capture takes about
        // 6.5 MB.
        Bitmap bitmap = Bitmap.createBitmap(webview.getMeasuredWidth(), webview.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int height = bitmap.getHeight();
        canvas.drawBitmap(bitmap, 0, height, paint);
        webview.draw(canvas);
        return bitmap;
    }

    @Override
    public void onDestroyView() {
        if (disposable != null) {
            // Disposing here stops a pending result from writing into WebViews that no longer
            // exist.
            disposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {

    }
}
