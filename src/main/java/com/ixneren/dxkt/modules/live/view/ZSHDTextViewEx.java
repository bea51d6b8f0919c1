/*
 * Turns the first http or https URL in the text into a blue, non-underlined clickable span, if the
 * feature is switched on, and sends clicks to an in-app screen. setText builds the spans and
 * passes the result to the parent view. A click goes through processUrlClick. Course and album
 * page links open the course detail screen, using the id cut from the URL and type 1 or 2. Any
 * other URL opens in the in-app web page screen. The flag must be set before setText, because
 * spans are only built there.
 */
package com.ixneren.dxkt.modules.live.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.main.ui.PublicWebViewActivity;
import com.gensee.view.MyTextViewEx;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZSHDTextViewEx extends MyTextViewEx {

    /**
     * Defaults to false, so text is shown without any link spans until setUrlCanClick(true) is
     * called.
     */
    private boolean urlCanClick = false;
    private Pattern pattern;

    public ZSHDTextViewEx(Context context) {
        super(context);
    }

    public ZSHDTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZSHDTextViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence originText, BufferType type) {
        // Null text becomes an empty string so a SpannableString can still be built and passed on.
        if (originText == null) {
            originText = "";
        }
        SpannableString spannableString = new SpannableString(originText);
        // These defaults are only used when a match sets clickUrl, so an unmatched text never
        // reaches setSpan.
        int start = 0, end = -1;
        String clickUrl = null;
        // 目前只支持单条url可点击
        if (urlCanClick) {
            pattern = Pattern.compile("(http(s)?://)[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
            Matcher urlMather = pattern.matcher(originText);
            // The loop breaks after the first match, so only the first URL in the text becomes
            // clickable.
            while (urlMather.find()) {//外层循环查找属于url的字符串
                start = urlMather.start();//记录下url的起始位置
                end = urlMather.end();//结束位置
                clickUrl = urlMather.group();//得到具体url字符串
                break;
            }
            if (clickUrl != null) {
                final String finalUrl = clickUrl;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Log.e("click", "click..." + finalUrl);
                        processUrlClick(finalUrl);
                    }

                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        // Leaves out the underline; the link color comes from the separate
                        // ForegroundColorSpan below.
                        textPaint.setUnderlineText(false);
                    }
                };
                spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2292DD")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(spannableString, type);
    }

    /**
     * 设置内容是否需要标色和可点击
     *
     * @param urlCanClick
     */
    public void setUrlCanClick(boolean urlCanClick) {
        this.urlCanClick = urlCanClick;
    }

    private void processUrlClick(String linkUrl) {
        Log.e("click", "click..." + linkUrl);
        // The id is the text between the first '-' and ".html". For ".../course-123.html" this
        // gives vid "123". An empty id, as in "course-.html", skips the early return and opens the
        // web view.
        if ((linkUrl.startsWith("https://www.learning.example/course-") || linkUrl.startsWith("http://www.learning.example/course-"))
                && linkUrl.endsWith(".html") && linkUrl.contains("-")) {
            // 跳转处理 打开视频课程网页
            String vid = linkUrl.substring(linkUrl.indexOf("-") + 1, linkUrl.indexOf(".html"));
            if (!TextUtils.isEmpty(vid)) {
                toCourseDetail(vid, 1);
                return;
            }
        } else if ((linkUrl.startsWith("https://www.learning.example/album-") || linkUrl.startsWith("http://www.learning.example/album-"))
                && linkUrl.endsWith(".html") && linkUrl.contains("-")) {
            // 跳转处理 打开专辑课程网页
            String vid = linkUrl.substring(linkUrl.indexOf("-") + 1, linkUrl.indexOf(".html"));
            if (!TextUtils.isEmpty(vid)) {
                toCourseDetail(vid, 2);
                return;
            }
        }
        // 直接打开内置浏览器网页
        toWebView(linkUrl);
    }

    private void toCourseDetail(String vid, int type) {
        // The type extra tells the detail screen the link kind: 1 for a course page, 2 for an
        // album page.
        Intent intent = new Intent(getContext(), CourseVideoCourseDetailActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("type", type);
        getContext().startActivity(intent);
    }
    private void toWebView(String clickUrl){
        Intent intent=new Intent(getContext(), PublicWebViewActivity.class);
        // The query is joined with "&" when the URL already has one, else with "?".
        String url = clickUrl + (clickUrl.contains("?") ? "&" : "?") + "host=dxkt&app=1";
        // The user id is added only when the host matches the site's host, compared ignoring case.
        // A URL with no parseable host gets no uid.
        if (isSiteUrl(clickUrl)) {
            url += "&uid=" + SharedPreferenceUtil.getInstance().getUser().getUid();
        }
        intent.putExtra("url",url);
        getContext().startActivity(intent);
    }

    private boolean isSiteUrl(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase("www.learning.example");
    }
}
