/* Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by any registry:
 * what the app drives on a danmaku view. */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * The playback calls the app makes on a danmaku view, from prepare with a parser through release.
 */
public interface IDanmakuView {
    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    void setCallback(DrawHandler.Callback callback);

    void enableDanmakuDrawingCache(boolean enable);

    void addDanmaku(BaseDanmaku item);

    void removeAllDanmakus(boolean isClearDanmakusOnScreen);

    IDanmakus getCurrentVisibleDanmakus();

    long getCurrentTime();

    boolean isPaused();

    boolean isShown();

    void start();

    void start(long position);

    void pause();

    void resume();

    void seekTo(Long ms);

    void show();

    void hide();

    void release();
}
