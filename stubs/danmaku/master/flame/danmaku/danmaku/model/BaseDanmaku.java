/* Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by any registry:
 * one comment: text, style, the time it appears at and its type (scrolling or fixed). */
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public float textSize = -1;
    public int padding = 0;
    public byte priority = 0;
    public boolean isLive;
    private long time;
    /** How long it stays on screen, in ms. */
    public long duration = 3800;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public abstract int getType();

    public boolean isShownAt(long now) {
        return now >= time && now < time + duration;
    }
}
