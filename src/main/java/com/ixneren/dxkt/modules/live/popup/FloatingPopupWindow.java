/*
 * Builds a 100×75 dp RelativeLayout overlay that is attached straight onto the activity's decor
 * root view, with a caller-supplied view at its bottom and a small close icon on top. show
 * attaches and places it by an orientation code, then installs a touch handler that drags it
 * within the screen and toggles the close icon on a tap. Tapping the visible close icon runs
 * dismiss and then notifies the optional HideFloatingLayoutListener. The isShow flag makes a
 * repeated show or dismiss a no-op. onConfigurationChanged and resetPopLocation only move the
 * layout while it is shown.
 */
package com.ixneren.dxkt.modules.live.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bokecc.livemodule.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 可拖拽的浮动窗口
 */
public class FloatingPopupWindow implements View.OnClickListener {
    /**
     * Both sizes are converted to pixels once, when the class loads; show uses them as the
     * attached layout size and in the position offsets.
     */
    public static final int POPUP_WINDOW_WIDTH = SizeUtils.dp2px(100f);
    public static final int POPUP_WINDOW_HEIGHT = SizeUtils.dp2px(75f);
    /**
     * True from the start of show until dismiss finishes; all public entry points that move or
     * attach the layout check it first.
     */
    private AtomicBoolean isShow = new AtomicBoolean(false);
    /**
     * Raw pointer position of the previous touch event, used to get the per-move delta while
     * dragging.
     */
    private float lastX;
    private float lastY;
    /**
     * Raw pointer position at ACTION_DOWN, kept so ACTION_UP can tell a tap from a drag.
     */
    private float downx;
    private float downy;
    private Activity mContext;
    /**
     * Container that owns the content view and the close icon; created once in the constructor and
     * never replaced.
     */
    private RelativeLayout mFloatingLayout;
    /**
     * Last view passed to addView, exposed through getNowView; removeAllView detaches it but does
     * not clear this reference.
     */
    private View mNowView;
    /**
     * 关闭按钮
     */
    private ImageView ivClose;

    public FloatingPopupWindow(Activity context) {
        mContext = context;
        mFloatingLayout = new RelativeLayout(mContext);
        //布局使用这个颜色来渲染浮动布局的背景色
        mFloatingLayout.setBackgroundResource(R.drawable.bg_video_pop_default);
        ivClose = new ImageView(mContext);
        ivClose.setImageResource(com.valtarix.ixneren.R.mipmap.video_close);
    }

    /**
     * 添加视频视图，放在浮动布局的最底层
     */
    public void addView(View mNowView) {
        // Index 0 puts the content beneath the close icon, which is added later and so drawn above
        // it.
        this.mNowView = mNowView;
        if (mFloatingLayout != null) {
            mFloatingLayout.addView(mNowView, 0);
        }
    }


    /**
     * 添加关闭按钮，默认不显示
     */

    public void addCloseView() {
        if (mFloatingLayout != null) {
            RelativeLayout.LayoutParams closeParamsL = new RelativeLayout.LayoutParams(SizeUtils.dp2px(20.0f),
                    SizeUtils.dp2px(20f));
            // The icon sits in the top-end corner with 2 dp margins and starts hidden until a tap
            // shows it.
            closeParamsL.addRule(RelativeLayout.ALIGN_PARENT_END, 1);
            closeParamsL.setMargins(SizeUtils.dp2px(2.0f)
                    , SizeUtils.dp2px(2.0f), SizeUtils.dp2px(2.0f), SizeUtils.dp2px(2.0f));
            mFloatingLayout.addView(ivClose, closeParamsL);
            ivClose.setVisibility(View.GONE);
        }
    }
    /**
     * 移除浮动布局中的所有子视图
     */
    public void removeAllView() {
        if (mFloatingLayout != null) {
            mFloatingLayout.removeAllViews();
        }
    }
    /**
     * 移除浮动窗口
     */
    public void dismiss() {
        // The removal is wrapped so a failure while detaching does not stop the flag from being
        // cleared below.
        if (mFloatingLayout != null && isShowing()) {
            try {
                ((ViewGroup) mContext.getWindow().getDecorView().getRootView())
                        .removeView(mFloatingLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isShow.set(false);
        }
    }
    /**
     * 切换到屏幕  小浮窗
     * 添加 拖拽功能 到小浮窗myview上
     * 动态添加 关闭按钮addView(Button, param) 默认先不显示
     */
    @SuppressLint("ClickableViewAccessibility")
    public void show(int code, View v) {
        // A second show while already shown returns at once, so the listener and positions are not
        // reset.
        if (isShowing()) {
            return;
        }
        // The flag is set before attaching, and any earlier attachment of the layout is removed
        // first, so the following addView never gets a layout that already has a parent.
        isShow.set(true);
        ((ViewGroup) mContext.getWindow().getDecorView().getRootView()).removeView(mFloatingLayout);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                POPUP_WINDOW_WIDTH,
                POPUP_WINDOW_HEIGHT);
        ((ViewGroup) mContext.getWindow().getDecorView().getRootView()).addView(mFloatingLayout, param);
        //开始投放小浮窗
        if (code == Configuration.ORIENTATION_PORTRAIT.value) {
            // Portrait code 1 places it 10 dp from the right edge, below a 16:9 area of screen
            // width plus 180 dp; e.g. 1080 px wide at density 3 gives x = 1080−300−30 = 750 and y
            // = 607+540 = 1147 (integer division drops the .5). Any other code takes the landscape
            // branch: 80 dp from the right and 68 dp above the bottom.
            mFloatingLayout.setX(ScreenUtils.getScreenWidth()
                    - POPUP_WINDOW_WIDTH
                    - SizeUtils.dp2px(10f));
            mFloatingLayout.setY(ScreenUtils.getScreenWidth() * 9 / 16
                    + SizeUtils.dp2px(180f));
        } else {

            mFloatingLayout.setX(ScreenUtils.getScreenWidth()
                    - POPUP_WINDOW_WIDTH
                    - SizeUtils.dp2px(80f));
            mFloatingLayout.setY(ScreenUtils.getScreenHeight()
                    - POPUP_WINDOW_HEIGHT
                    - SizeUtils.dp2px(68f));
        }

        // The handler returns true for every event, so the layout consumes all touches and nothing
        // beneath it sees them.
        mFloatingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        // Calls performClick on press to go with the ClickableViewAccessibility
                        // suppression; the layout has no click listener of its own here.
                        mFloatingLayout.performClick();
                        downx = lastX;
                        downy = lastY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The delta is truncated to whole pixels and added to the current position
                        // to get the new target.
                        int dx = (int) (event.getRawX() - lastX);
                        int dy = (int) (event.getRawY() - lastY);
                        float originX = mFloatingLayout.getX() + dx;
                        float originY = mFloatingLayout.getY() + dy;
                        // Clamping keeps the whole layout on screen: x stays in
                        // 0..screenWidth−width and y in 0..screenHeight−height.
                        if (originX < 0) {
                            originX = 0;
                        }
                        if (originX > ScreenUtils.getScreenWidth() - mFloatingLayout.getWidth()) {
                            originX = ScreenUtils.getScreenWidth() - mFloatingLayout.getWidth();
                        }
                        if (originY < 0) {
                            originY = 0;
                        }
                        if (originY > ScreenUtils.getScreenHeight() - mFloatingLayout.getHeight()) {
                            originY = ScreenUtils.getScreenHeight() - mFloatingLayout.getHeight();
                        }

                        mFloatingLayout.setTranslationX(originX);
                        mFloatingLayout.setTranslationY(originY);
                        // Updating the previous position after each move makes the next delta
                        // relative to this event, not to the press.
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int ex = (int) event.getRawX();
                        int ey = (int) event.getRawY();
                        // Under 10 px of travel on both axes counts as a tap, e.g. down (200,300)
                        // and up (205,308) toggles the close icon, while up (215,300) is treated
                        // as a drag end.
                        if (Math.abs(ex - downx) < 10 && Math.abs(ey - downy) < 10 ) {
                            if (ivClose.getVisibility() == View.GONE) {
                                ivClose.setVisibility(View.VISIBLE);
                            } else {
                                ivClose.setVisibility(View.GONE);
                            }

                        }
                        break;
                }
                return true;
            }
        });

        //将 小浮窗Button 通过  addView(Button,param) 添加到小浮窗myview上
        mFloatingLayout.removeView(ivClose);
        // The close icon is detached and added again so repeated show calls do not fail on an icon
        // that already has a parent; this time it gets no margins, unlike addCloseView.
        RelativeLayout.LayoutParams closeParamsL = new RelativeLayout.LayoutParams(SizeUtils.dp2px(20f), SizeUtils.dp2px(20f));
        closeParamsL.addRule(RelativeLayout.ALIGN_PARENT_END, 1);
        mFloatingLayout.addView(ivClose, closeParamsL);
        ivClose.setVisibility(View.GONE);
        // The class's onClick is attached only to the close icon, so onClick below runs only from
        // that icon.
        ivClose.setOnClickListener(this);
    }

    /**
     * 屏幕变化的监听
     */
    public void onConfigurationChanged(int newConfig) {
        // Orientation changes are ignored while hidden, and codes other than 1 and 2 leave the
        // position unchanged.
        if (!isShowing()) return;
        if (newConfig == Configuration.ORIENTATION_LANDSCAPE.value) {
            if (mFloatingLayout == null) return;
            mFloatingLayout.setX(ScreenUtils.getScreenWidth()
                    - POPUP_WINDOW_WIDTH
                    - SizeUtils.dp2px(80f));
            mFloatingLayout.setY(ScreenUtils.getScreenHeight()
                    - POPUP_WINDOW_HEIGHT
                    - SizeUtils.dp2px(68f));

        } else if (newConfig == Configuration.ORIENTATION_PORTRAIT.value) {


            if (mFloatingLayout == null) return;
            mFloatingLayout.setX(ScreenUtils.getScreenWidth()
                    - POPUP_WINDOW_WIDTH
                    - SizeUtils.dp2px(10f));
            mFloatingLayout.setY(ScreenUtils.getScreenWidth() * 9 / 16
                    + SizeUtils.dp2px(180f));


        }
    }
    /**
     * 重新调正popupwindow的位置
     */
    public void resetPopLocation() {
        if (mFloatingLayout == null) return;
        // Only a y strictly between the 16:9 height plus 52 dp and plus 126 dp is moved down to
        // plus 180 dp; e.g. at 1080 px width and density 3 the range is (763, 985) and the new y
        // is 1147.
        if (mFloatingLayout.getY() < ScreenUtils.getScreenWidth() * 9 / 16
                + SizeUtils.dp2px(
                126f) && mFloatingLayout.getY() > ScreenUtils.getScreenWidth() * 9 / 16
                + SizeUtils.dp2px(52f)) {
            mFloatingLayout.setY(ScreenUtils.getScreenWidth() * 9 / 16
                    + SizeUtils.dp2px(180f));
        }
    }
    public boolean isShowing() {
        return isShow.get();
    }

    public enum Configuration {

        /**
         * Values 1 and 2 match Android's Configuration.ORIENTATION_PORTRAIT and
         * ORIENTATION_LANDSCAPE constants, so callers may pass either.
         */
        ORIENTATION_PORTRAIT(1), ORIENTATION_LANDSCAPE(2);
        public int value;

        Configuration(int v) {
            this.value = v;
        }
    }

    @Override
    public void onClick(View v) {
        // The overlay is detached before the listener runs, so the listener already sees
        // isShowing() as false.
        dismiss();
        if (hideFloatingLayoutListener != null) {
            hideFloatingLayoutListener.ivHideClick();
        }
    }

    public View getNowView() {
        return mNowView;
    }

    private HideFloatingLayoutListener hideFloatingLayoutListener;

    public interface HideFloatingLayoutListener {
        void ivHideClick();
    }

    public void setHideFloatingLayoutListener(HideFloatingLayoutListener hideFloatingLayoutListener) {
        this.hideFloatingLayoutListener = hideFloatingLayoutListener;
    }


}
