/* Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by any registry:
 * a transparent view that runs a clock while started and draws the danmakus due at the current
 * time: scrolling ones move right-to-left across the view on their own line, fixed-top ones
 * sit centred at the top. */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Danmakus danmakus = new Danmakus();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Map<BaseDanmaku, Integer> lines = new HashMap<>();
    private final Set<BaseDanmaku> shown = new HashSet<>();
    private DanmakuContext config = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean started;
    private boolean paused = true;
    private boolean visible = true;
    private long baseRealtime;
    private long baseTime;
    private boolean finishedReported;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started || paused) return;
            timer.update(baseTime + SystemClock.elapsedRealtime() - baseRealtime);
            if (callback != null) callback.updateTimer(timer);
            invalidate();
            postDelayed(this, 16);
        }
    };

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final IDisplayer displayer = new IDisplayer() {
        @Override
        public float getDensity() {
            return getResources().getDisplayMetrics().density;
        }

        @Override
        public int getWidth() {
            return DanmakuView.this.getWidth();
        }

        @Override
        public int getHeight() {
            return DanmakuView.this.getHeight();
        }
    };

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config == null ? DanmakuContext.create() : config;
        danmakus.clear();
        if (parser != null) {
            parser.setDisplayer(displayer);
            IDanmakus initial = parser.getDanmakus();
            if (initial != null) {
                for (BaseDanmaku d : initial.getCollection()) danmakus.addItem(d);
            }
        }
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.prepared();
            }
        });
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * The flag is ignored, while the library's view uses it to switch its drawing cache on or off.
     */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        // drawn directly every frame
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
        postInvalidate();
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        danmakus.clear();
        lines.clear();
        shown.clear();
        if (isClearDanmakusOnScreen) postInvalidate();
    }

    @Override
    public IDanmakus getCurrentVisibleDanmakus() {
        Danmakus visibleNow = new Danmakus();
        long now = timer.currMillisecond;
        for (BaseDanmaku d : danmakus.getCollection()) {
            if (d.isShownAt(now)) visibleNow.addItem(d);
        }
        return visibleNow;
    }

    @Override
    public long getCurrentTime() {
        return timer.currMillisecond;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void start() {
        start(0);
    }

    @Override
    public void start(long position) {
        started = true;
        seekTo(position);
        resume();
    }

    @Override
    public void pause() {
        paused = true;
        removeCallbacks(tick);
    }

    @Override
    public void resume() {
        if (!started) {
            started = true;
        }
        if (!paused) return;
        paused = false;
        baseRealtime = SystemClock.elapsedRealtime();
        baseTime = timer.currMillisecond;
        removeCallbacks(tick);
        post(tick);
    }

    @Override
    public void seekTo(Long ms) {
        long to = ms == null ? 0 : ms;
        timer.update(to);
        baseTime = to;
        baseRealtime = SystemClock.elapsedRealtime();
        lines.clear();
        shown.clear();
        invalidate();
    }

    @Override
    public void show() {
        visible = true;
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        // The stub hides the whole view, whereas the library's hide only stops drawing the
        // danmakus and leaves the view's own visibility as it is.
        visible = false;
        setVisibility(INVISIBLE);
    }

    @Override
    public void release() {
        started = false;
        pause();
        danmakus.clear();
        lines.clear();
        shown.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    private int lineFor(BaseDanmaku d, float lineHeight) {
        Integer line = lines.get(d);
        if (line != null) return line;
        int maxLines = Math.max(1, Math.min(64, (int) (getHeight() / lineHeight)));
        boolean[] used = new boolean[maxLines];
        for (Map.Entry<BaseDanmaku, Integer> e : lines.entrySet()) {
            if (e.getKey().getType() == d.getType() && e.getKey().isShownAt(timer.currMillisecond) && e.getValue() < maxLines) {
                used[e.getValue()] = true;
            }
        }
        int chosen = 0;
        for (int i = 0; i < maxLines; i++) {
            if (!used[i]) {
                chosen = i;
                break;
            }
        }
        lines.put(d, chosen);
        return chosen;
    }

    private boolean allPast(long now) {
        for (BaseDanmaku d : danmakus.getCollection()) {
            if (d.getTime() + d.duration > now) return false;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!visible || !prepared) return;
        long now = timer.currMillisecond;
        int width = getWidth();
        boolean any = false;
        for (BaseDanmaku d : danmakus.getCollection()) {
            if (!d.isShownAt(now)) continue;
            any = true;
            paint.setTextSize(d.textSize > 0 ? d.textSize : 25f * displayer.getDensity());
            paint.setColor(d.textColor);
            if (config.danmakuStyle == IDisplayer.DANMAKU_STYLE_SHADOW) {
                paint.setShadowLayer(config.styleValue, 0, 0, d.textShadowColor);
            } else {
                paint.clearShadowLayer();
            }
            float textWidth = config.cacheStuffer.measureWidth(d, paint);
            float lineHeight = Math.max(paint.getFontSpacing(), paint.getTextSize() * 1.2f) + 2 * d.padding + config.margin / 2f;
            if (lineHeight < 1) lineHeight = 1;
            int line = lineFor(d, lineHeight);
            float top = line * lineHeight;
            float left;
            if (d.getType() == BaseDanmaku.TYPE_FIX_TOP || d.getType() == BaseDanmaku.TYPE_FIX_BOTTOM) {
                left = (width - textWidth) / 2f;
                if (d.getType() == BaseDanmaku.TYPE_FIX_BOTTOM) top = getHeight() - lineHeight * (line + 1);
            } else {
                float progress = (now - d.getTime()) / (float) d.duration;
                float travel = width + textWidth;
                left = d.getType() == BaseDanmaku.TYPE_SCROLL_LR ? -textWidth + travel * progress : width - travel * progress;
            }
            config.cacheStuffer.drawDanmaku(d, canvas, left, top, paint);
            if (shown.add(d) && callback != null) callback.danmakuShown(d);
        }
        boolean finished = !any && started && !paused && allPast(now);
        if (finished && !finishedReported && callback != null) {
            callback.drawingFinished();
        }
        finishedReported = finished;
    }
}
