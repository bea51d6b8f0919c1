/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * the live video area. Starting it watches the logged-in room (DWLiveCoreHandler.start), whose
 * events then arrive; no stream arrives: it shows a black area with a progress spinner and can
 * hand out a snapshot of itself. */
package com.bokecc.livemodule.live.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;

public class LiveVideoView extends FrameLayout {
    private final ProgressBar progress;
    private final DWReplayPlayer player;
    private Bitmap cached;

    public LiveVideoView(Context context) {
        this(context, null);
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        player = new DWReplayPlayer(context);
    }

    public DWReplayPlayer getPlayer() {
        return player;
    }

    public void start() {
        player.start();
        DWLiveCoreHandler.getInstance().start();
    }

    public void showProgressBar() {
        progress.setVisibility(VISIBLE);
    }

    public void resetSize() {
        requestLayout();
    }

    public void cacheScreenBitmap() {
        cached = getScreenBitmap();
    }

    public Bitmap getScreenBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) return cached;
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(b));
        return b;
    }

    public void destroy() {
        player.release();
        DWLiveCoreHandler.getInstance().destroy();
    }
}
