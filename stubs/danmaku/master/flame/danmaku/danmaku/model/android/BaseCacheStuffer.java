/* Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by any registry:
 * measures and draws the text of a danmaku; the Proxy is told before drawing and on release. */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    protected Proxy mProxy;

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }

    public abstract float measureWidth(BaseDanmaku danmaku, Paint paint);

    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, Paint paint);
}
