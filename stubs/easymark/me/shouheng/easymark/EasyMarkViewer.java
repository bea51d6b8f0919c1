/* Stand-in for EasyMark (me.shouheng.easymark.EasyMarkViewer), not served by any registry: a
 * WebView that renders Markdown. The Markdown is turned into HTML with commonmark (on the class
 * path through Markwon), wrapped with the custom CSS, and MathJax when asked for formulas. */
package me.shouheng.easymark;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * Renders Markdown with commonmark, raw HTML escaped unless setEscapeHtml(false), inside a page
 * with the custom CSS and, when enabled, a MathJax script loaded from the network; the asset base
 * URL lets relative paths resolve in the app's assets.
 */
public class EasyMarkViewer extends WebView {
    private static final String MATHJAX =
            "<script type=\"text/x-mathjax-config\">MathJax.Hub.Config({tex2jax:{inlineMath:[['$','$'],['\\\\(','\\\\)']]}});</script>"
                    + "<script type=\"text/javascript\" src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.5/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>";

    private boolean useMathJax;
    private boolean escapeHtml = true;
    private String customCss = "";

    public EasyMarkViewer(Context context) {
        super(context);
        init();
    }

    public EasyMarkViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EasyMarkViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
    }

    public void setUseMathJax(boolean useMathJax) {
        this.useMathJax = useMathJax;
    }

    public void setEscapeHtml(boolean escapeHtml) {
        this.escapeHtml = escapeHtml;
    }

    public void setCustomCssContent(String css) {
        this.customCss = css == null ? "" : css;
    }

    /** Renders the Markdown text and shows it. */
    public void processMarkdown(String markdown) {
        Parser parser = Parser.builder().build();
        Node document = parser.parse(markdown == null ? "" : markdown);
        String body = HtmlRenderer.builder().escapeHtml(escapeHtml).build().render(document);
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<style>").append(customCss).append("</style>");
        if (useMathJax) html.append(MATHJAX);
        html.append("</head><body>").append(body).append("</body></html>");
        loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "UTF-8", null);
    }
}
