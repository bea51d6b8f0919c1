package com.ixneren.dxkt.modules.tiku.view;

import android.graphics.Color;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a cloze text into a text with tappable blanks.
 * <p>
 * {@link #makeData} takes the question text in which every blank is written between "[" and "]"
 * (the callers turn the server's {@code <mark>} tags into brackets), puts a {@link ReplaceSpan} in
 * place of each bracketed part and shows the result in the text view; a tap on a blank reaches the
 * given {@link ReplaceSpan.OnClick}. {@link #setData} fills a blank with the chosen option and
 * {@link #drawSpanRect} tells where a blank is inside its text view, for scrolling to it.
 */
public class SpanController {

    /** Text whose width sets the width of every blank (the longest option); set before makeData. */
    public String mWidthStr = "";

    private final List<ReplaceSpan> mSpans = new ArrayList<>();
    /** Texts given to setData before makeData built the blanks, by blank number. */
    private final List<String> mPending = new ArrayList<>();
    private final List<Integer> mPendingColor = new ArrayList<>();
    private SpannableStringBuilder mBuilder;
    private TextView mTextView;

    /** Builds the blanks of {@code content} into {@code textView}; taps go to {@code onClick}. */
    public void makeData(final ReplaceSpan.OnClick onClick, final TextView textView, String content) {
        mTextView = textView;
        mSpans.clear();
        mBuilder = new SpannableStringBuilder();
        if (content == null) {
            content = "";
        }
        int index = 0;
        int from = 0;
        while (from < content.length()) {
            int open = content.indexOf('[', from);
            int close = open < 0 ? -1 : content.indexOf(']', open + 1);
            if (open < 0 || close < 0) {
                mBuilder.append(content.substring(from));
                break;
            }
            mBuilder.append(content.substring(from, open));
            String inner = content.substring(open + 1, close).trim();
            // the blank's characters are only a stand-in for the span, which draws its own text;
            // an empty mark still needs one character to hold the span
            String holder = inner.isEmpty() ? " " : inner;
            final int start = mBuilder.length();
            mBuilder.append(holder);
            final int end = mBuilder.length();
            final ReplaceSpan span = new ReplaceSpan(index);
            span.mWidthStr = mWidthStr;
            span.mText = inner;
            if (index < mPending.size() && mPending.get(index) != null) {
                span.mText = mPending.get(index);
                span.mTextColor = mPendingColor.get(index);
            }
            mBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            final int blank = index;
            mBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onClick != null) {
                        onClick.OnClick(textView, start, span, blank);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // keep the text's own look: no link colour, no underline
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpans.add(span);
            index++;
            from = close + 1;
        }
        mPending.clear();
        mPendingColor.clear();
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(mBuilder);
    }

    /**
     * Shows {@code text} in blank number {@code index}, in {@code color} when not null. Before
     * makeData the text is kept and put in when the blank is built.
     */
    public void setData(String text, Integer color, int index) {
        if (index < 0) {
            return;
        }
        if (index >= mSpans.size()) {
            if (mBuilder == null) {
                while (mPending.size() <= index) {
                    mPending.add(null);
                    mPendingColor.add(null);
                }
                mPending.set(index, text);
                mPendingColor.set(index, color);
            }
            return;
        }
        ReplaceSpan span = mSpans.get(index);
        span.mText = text == null ? "" : text;
        if (color != null) {
            span.mTextColor = color;
        }
        if (mTextView != null) {
            // setting the text again measures the blanks anew, as the filled text may be wider
            mTextView.setText(mBuilder);
        }
    }

    /** Blank number {@code index}. */
    public ReplaceSpan getSpan(int index) {
        return mSpans.get(index);
    }

    /** All blanks, in text order. */
    public List<ReplaceSpan> getSpanAll() {
        return mSpans;
    }

    /**
     * Where {@code span} lies in {@code textView}, in the text view's coordinates (paddings
     * included); an empty rectangle when the text is not laid out yet or holds no such span.
     */
    public RectF drawSpanRect(TextView textView, ReplaceSpan span) {
        RectF rect = new RectF();
        Layout layout = textView.getLayout();
        CharSequence text = textView.getText();
        if (layout == null || span == null || !(text instanceof Spanned)) {
            return rect;
        }
        Spanned spanned = (Spanned) text;
        int start = spanned.getSpanStart(span);
        int end = spanned.getSpanEnd(span);
        if (start < 0 || end < 0) {
            return rect;
        }
        int line = layout.getLineForOffset(start);
        float left = layout.getPrimaryHorizontal(start);
        float right = layout.getLineForOffset(end) == line ? layout.getPrimaryHorizontal(end) : layout.getLineRight(line);
        if (right <= left) {
            right = left + span.getSize(textView.getPaint(), text, start, end, null);
        }
        rect.left = left + textView.getCompoundPaddingLeft();
        rect.right = right + textView.getCompoundPaddingLeft();
        rect.top = layout.getLineTop(line) + textView.getExtendedPaddingTop();
        rect.bottom = layout.getLineBottom(line) + textView.getExtendedPaddingTop();
        return rect;
    }
}
