/* Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by any registry:
 * the surface danmakus are drawn on (its density and size). */
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    int DANMAKU_STYLE_DEFAULT = -1;
    int DANMAKU_STYLE_NONE = 0;
    int DANMAKU_STYLE_SHADOW = 1;
    int DANMAKU_STYLE_STROKEN = 2;
    int DANMAKU_STYLE_PROJECTION = 3;

    float getDensity();

    int getWidth();

    int getHeight();
}
