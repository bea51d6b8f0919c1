/* Stand-in for TextBannerView (com.superluo.textbannerlibrary, published on JitPack only, no Maven
 * registry serves it): a one-line text banner that flips through a list of strings from bottom to
 * top. Only the members the app calls: setDatas, startViewAnimator, stopViewAnimator. */
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class TextBannerView extends FrameLayout {
    private static final int INTERVAL = 3000;
    private final ViewFlipper flipper;
    private final List<String> datas = new ArrayList<>();
    private boolean started;

    public TextBannerView(Context context) {
        this(context, null);
    }

    /**
     * The attrs are passed on, but no banner attributes are read, so the interval, animation, text
     * color and size stay at the fixed values below, unlike TextBannerView, which takes them from
     * XML.
     */
    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flipper = new ViewFlipper(context);
        flipper.setFlipInterval(INTERVAL);
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(400);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(400);
        flipper.setInAnimation(in);
        flipper.setOutAnimation(out);
        addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the texts shown; the flipping restarts if it was running. */
    public void setDatas(List<String> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        flipper.stopFlipping();
        flipper.removeAllViews();
        for (String s : datas) {
            TextView tv = new TextView(getContext());
            tv.setText(s);
            tv.setSingleLine(true);
            tv.setTextColor(0xFF999999);
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            flipper.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (started) {
            startViewAnimator();
        }
    }

    public void startViewAnimator() {
        started = true;
        if (datas.size() > 1 && !flipper.isFlipping()) {
            flipper.startFlipping();
        }
    }

    public void stopViewAnimator() {
        started = false;
        flipper.stopFlipping();
    }
}
