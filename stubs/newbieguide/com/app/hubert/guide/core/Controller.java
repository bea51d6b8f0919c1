/* Stand-in for NewbieGuide (com.app.hubert.guide.core.Controller), not served by any registry:
 * puts the guide overlay over the activity's content, one page at a time (a tap moves on), and
 * counts in preferences how often each label was shown. */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * Shows the builder's pages as full-screen overlays added to the activity's content view, one page
 * at a time. A tap on the overlay moves on only when the page is everywhere-cancelable, and after
 * the last page the overlay is removed and onRemoved fires. Each label's show count is kept in the
 * "NewbieGuide" preferences and raised once the first page is posted. Nothing is shown once that
 * count reaches showCounts, or when there are no pages. Highlight shapes are cut out of the
 * background with CLEAR paint on a software layer.
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private final SharedPreferences sp;
    private GuideLayout current;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
        this.sp = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        final int shown = sp.getInt(builder.label, 0);
        if (shown >= builder.showCounts) {
            return;
        }
        if (builder.guidePages.isEmpty()) return;
        final ViewGroup content = builder.activity.findViewById(android.R.id.content);
        if (content == null) return;
        content.post(new Runnable() {
            @Override
            public void run() {
                index = 0;
                showPage(index);
                if (builder.onGuideChangedListener != null) {
                    builder.onGuideChangedListener.onShowed(Controller.this);
                }
                sp.edit().putInt(builder.label, shown + 1).apply();
            }
        });
    }

    public void showPage(int position) {
        if (position < 0 || position >= builder.guidePages.size()) return;
        index = position;
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        if (current != null && current.getParent() == content) {
            content.removeView(current);
        }
        current = new GuideLayout(builder.activity, builder.guidePages.get(position));
        content.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    private void next() {
        if (index < builder.guidePages.size() - 1) {
            showPage(index + 1);
        } else {
            remove();
        }
    }

    private class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Activity activity, GuidePage page) {
            super(activity);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (page.getLayoutResId() != 0) {
                View child = LayoutInflater.from(activity).inflate(page.getLayoutResId(), this, false);
                addView(child);
            }
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GuideLayout.this.page.isEverywhereCancelable()) next();
                }
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(page.getBackgroundColor());
            for (HighLight h : page.getHighLights()) {
                RectF r = h.getRectF(this);
                switch (h.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clearPaint);
                        break;
                    case OVAL:
                        canvas.drawOval(r, clearPaint);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(r, h.getRound(), h.getRound(), clearPaint);
                        break;
                    default:
                        canvas.drawRect(r, clearPaint);
                }
            }
        }
    }
}
