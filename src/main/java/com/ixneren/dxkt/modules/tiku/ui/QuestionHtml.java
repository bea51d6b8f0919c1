package com.ixneren.dxkt.modules.tiku.ui;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;

import java.util.List;

/**
 * Puts question texts (markdown with LaTeX, rendered by the page scripts of
 * {@link StringUtils#getCSSQuote()}/{@link StringUtils#getJSQuote()}) into the web views of the
 * written-question pages, the same way the review pages do.
 */
final class QuestionHtml {

    private QuestionHtml() {
    }

    private static void prepare(WebView web) {
        WebSettings settings = web.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // no text-selection menu on a long press
        web.setOnLongClickListener(view -> true);
        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new WebViewClient());
    }

    private static String block(String id, String text) {
        return "<textarea id=\"" + id + "\" style=\"display:none;\">"
                + TextUtils.htmlEncode(StringUtils.HandleLatex(text == null ? "" : text)) + "</textarea>";
    }

    /** Shows {@code content} with the question type as a label in front (none when empty). */
    static void show(WebView web, String content, String type) {
        prepare(web);
        String label = TextUtils.isEmpty(type) ? "" : "<span class=\"question_type\">" + TextUtils.htmlEncode(type) + "</span>&emsp;";
        web.loadDataWithBaseURL("file://bar/;", StringUtils.getCSSQuote()
                + "<style>.katex{white-space: inherit;}</style></head><body>"
                + "<div class=\"container\" id=\"editormd-view\">" + label + block("append-test", content) + "</div>"
                + StringUtils.getJSQuote(), "text/html", "utf-8", null);
    }

    /** Shows the analysis and the knowledge points of a question under the given heading. */
    static void showAnalysis(WebView web, String analysis, List<ExamPaperBean.DataBean.PaperBean.QuestionsBean.pointsBean> points,
                             String pointsHeading) {
        prepare(web);
        StringBuilder html = new StringBuilder();
        html.append("<div class=\"correlation_content\"><div class=\"section\"><h3 class=\"sec_tit\">解析</h3>")
                .append("<div id=\"append-test5\" class=\"analysis_padding\">")
                .append(block("analysis", TextUtils.isEmpty(analysis) ? "暂无解析" : analysis))
                .append("</div></div>");
        if (points != null && !points.isEmpty()) {
            html.append("<div class=\"section\"><h3 class=\"sec_tit\">").append(TextUtils.htmlEncode(pointsHeading)).append("</h3><ul>");
            for (ExamPaperBean.DataBean.PaperBean.QuestionsBean.pointsBean point : points) {
                if (point != null && point.getPoint() != null) {
                    html.append("<li class=\"knowledge_point clearfix\">").append(TextUtils.htmlEncode(point.getPoint())).append("</li>");
                }
            }
            html.append("</ul></div>");
        }
        html.append("</div>");
        web.loadDataWithBaseURL("file://bar/;", StringUtils.getCSSQuote() + "</head><body>"
                + "<div class=\"container\" id=\"editormd-view\">" + html + "</div>"
                + StringUtils.getJSQuote(), "text/html", "utf-8", null);
    }
}
