/* Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by any registry:
 * display settings of a danmaku view, and the factory that makes danmakus. */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public int danmakuStyle = IDisplayer.DANMAKU_STYLE_SHADOW;
    public float styleValue = 3f;
    /**
     * Only stored here: the DanmakuView in this stub never reads it, so identical texts are never
     * merged, unlike the library, which merges repeated danmakus when this is on.
     */
    public boolean duplicateMergingEnabled;
    public BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    public final Map<Integer, Boolean> overlapping = new HashMap<>();
    public int margin;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        if (values != null && values.length > 0) styleValue = values[0];
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        duplicateMergingEnabled = enable;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy proxy) {
        this.cacheStuffer = cacheStuffer;
        if (cacheStuffer != null) cacheStuffer.setProxy(proxy);
        return this;
    }

    /** Per danmaku type, whether danmakus of that type must not overlap (they take free lines). */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        // Only kept here: the DanmakuView in this stub gives each danmaku a free line among those
        // of its type whatever this map holds, while the library prevents overlap only for the
        // types marked true.
        overlapping.clear();
        if (pairs != null) overlapping.putAll(pairs);
        return this;
    }

    /** Vertical gap between lines, in px. */
    public DanmakuContext setDanmakuMargin(int m) {
        margin = m;
        return this;
    }

    public static class DanmakuFactory {
        public BaseDanmaku createDanmaku(final int type) {
            switch (type) {
                case BaseDanmaku.TYPE_SCROLL_RL:
                case BaseDanmaku.TYPE_SCROLL_LR:
                case BaseDanmaku.TYPE_FIX_TOP:
                case BaseDanmaku.TYPE_FIX_BOTTOM:
                    return new BaseDanmaku() {
                        @Override
                        public int getType() {
                            return type;
                        }
                    };
                default:
                    return null;
            }
        }
    }
}
