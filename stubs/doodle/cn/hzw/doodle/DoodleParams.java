/* Stand-in for Doodle (cn.hzw.doodle), served only from JitPack: settings of a doodle screen. */
package cn.hzw.doodle;

public class DoodleParams {
    public int mPaintColor = 0xFFFF0000;
    /** Stroke width in px. */
    public int mPaintUnitSize;
    public boolean mOptimizeDrawing = true;
    public boolean mIsDrawableOutside;
    public float mMinScale = 0.25f;
    public float mMaxScale = 5f;
    /** Delay (ms) before the panels hide while drawing; 0 or less keeps them shown. */
    public long mChangePanelVisibilityDelay = 800;
}
