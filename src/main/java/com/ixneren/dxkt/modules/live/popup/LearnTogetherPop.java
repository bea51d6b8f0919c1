/*
 * Shows a draggable overlay, a 40 dp icon above a "一起学习" label, attached to the activity's decor
 * root. A tap (under 10 px of travel) asks the API for QR data. A successful reply builds a
 * LearnTogetherDialog, shows it and keeps it, so later taps show the kept dialog with no new
 * request. isRequesting stops overlapping requests, and hasRequest marks that the dialog exists.
 * dismiss cancels any pending request and detaches the overlay.
 */
package com.ixneren.dxkt.modules.live.popup;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.live.ui.LearnTogetherDialog;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 一起学习 popwindow
 */

public class LearnTogetherPop {


    /**
     * True from show until dismiss detaches the overlay; a repeated show returns early while it is
     * set.
     */
    private AtomicBoolean isShow = new AtomicBoolean(false);
    /**
     * Raw pointer position from the previous touch event, used for the drag delta.
     */
    private float lastX;
    private float lastY;
    /**
     * Raw pointer position at press, used to tell a tap from a drag on release.
     */
    private float downx;
    private float downy;
    private BaseActivity mContext;
    private LinearLayout mFloatingLayout;
    /**
     * 两个子view
     */
    private ImageView ivIcon;
    private TextView tvText;
    /**
     * Set only after a reply with status true and non-null data, which is also when mDialog
     * becomes non-null; it is never cleared.
     */
    private boolean hasRequest;
    /**
     * Guards requestData against a second call while one is in flight; cleared by every reply, by
     * an error, and by dismiss.
     */
    private boolean isRequesting;
    private LearnTogetherDialog mDialog;
    private Disposable mDisposable;
    /**
     * Stored by show but not read anywhere here.
     */
    private View rootView;


    /**
     * Builds the icon and label once; show attaches them, so they are not in the layout until
     * then.
     */
    public LearnTogetherPop(BaseActivity context) {
        mContext = context;
        mFloatingLayout = new LinearLayout(mContext);
        mFloatingLayout.setOrientation(LinearLayout.VERTICAL);
        ivIcon = new ImageView(mContext);
        ivIcon.setImageResource(R.drawable.blue_circle);
        tvText = new TextView(mContext);
        tvText.setText("一起学习");
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvText.setTextColor(ContextCompat.getColor(mContext, R.color.color_33));
        tvText.setPadding(0, SizeUtils.dp2px(4f), 0, 0);
    }


    /**
     * 显示可拖拽的一起学习浮窗，点击时弹出一起学习的dialog
     */
    @SuppressLint("ClickableViewAccessibility")
    public void show(int code, View v) {
        // rootView is stored before the early return, so even a redundant show call replaces it.
        rootView = v;
        if (isShowing()) {
            return;
        }
        // Any earlier attachment is removed before addView so attaching twice cannot fail; the
        // overlay is sized to wrap its icon and label.
        isShow.set(true);
        ((ViewGroup) mContext.getWindow().getDecorView().getRootView()).removeView(mFloatingLayout);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((ViewGroup) mContext.getWindow().getDecorView().getRootView()).addView(mFloatingLayout, param);
        //开始投放小浮窗
        if (code == Configuration.ORIENTATION_PORTRAIT.value) {
            // Only portrait code 1 sets a position, 100 dp from the right and 160 dp from the
            // bottom; other codes leave the current x and y as they are.
            mFloatingLayout.setX(ScreenUtils.getScreenWidth()
                    - SizeUtils.dp2px(100f));
            mFloatingLayout.setY(ScreenUtils.getScreenHeight()
                    - SizeUtils.dp2px(160f));
        }

        mFloatingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        // Calls performClick on press to go with the accessibility suppression; no
                        // click listener is set on the layout.
                        mFloatingLayout.performClick();
                        downx = lastX;
                        downy = lastY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Same drag as the video popup: the truncated delta is added to the
                        // current position, then clamped so the whole overlay stays on screen.
                        int dx = (int) (event.getRawX() - lastX);
                        int dy = (int) (event.getRawY() - lastY);
                        float originX = mFloatingLayout.getX() + dx;
                        float originY = mFloatingLayout.getY() + dy;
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
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int ex = (int) event.getRawX();
                        int ey = (int) event.getRawY();
                        if (Math.abs(ex - downx) < 10 && Math.abs(ey - downy) < 10) {
                            // 弹出一起学习的dialog
                            if (hasRequest) {
                                // Reuses the dialog built by the first successful reply instead of
                                // asking the server again.
                                mDialog.show(mContext.getSupportFragmentManager(), getClass().getSimpleName());
                                mDialog.setCanceledOnTouchOutside(true);
                                return true;
                            }
                            // Taps made before a successful reply start a new request, unless
                            // one is still pending.
                            requestData();
                        }
                        break;
                }
                return true;
            }
        });

        // The children are detached and added again so a later show after dismiss does not fail;
        // the icon goes first so the vertical layout puts it above the label.
        mFloatingLayout.removeView(ivIcon);
        mFloatingLayout.removeView(tvText);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(SizeUtils.dp2px(40f), SizeUtils.dp2px(40f));
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        mFloatingLayout.addView(ivIcon, params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mFloatingLayout.addView(tvText, params2);
    }

    /**
     * 请求一起学习的二维码信息，成功后弹出dialog
     */
    private void requestData() {
        // A tap while a request is pending does nothing, and neither does its result.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        HashMap<String, String> map = new HashMap<>();
        // The current time in milliseconds, as a string, feeds the signature and is sent with it.
        String time = System.currentTimeMillis() + "";
        map.put("vid", "1");
        // The signature is computed while the map holds only "vid"; "hash" and "time" are added
        // afterwards, so they are not part of the signed entries.
        map.put("hash", EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY"));
        map.put("time", time);
        // The network call runs on an IO thread and results come back on the main thread, where
        // the dialog can be shown.
        mDisposable = RetrofitSingleton.getInstance().getsApiService().getFreeCourseSuccessQr(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Cleared first, so a reply with a false status or null data lets the next tap
                    // try again while hasRequest stays false.
                    isRequesting = false;
                    if (bean.getStatus() && bean.getData() != null) {
                        hasRequest = true;
                        mDialog = new LearnTogetherDialog();
                        mDialog.setParams(bean.getData().getDesc1(), bean.getData().getDesc2(), bean.getData().getImage());
                        // The first successful reply shows the dialog at once, so the tap that
                        // started the request still opens it.
                        mDialog.show(mContext.getSupportFragmentManager(), getClass().getSimpleName());
                        mDialog.setCanceledOnTouchOutside(true);
                    }
                }, throwable -> isRequesting = false);
    }

    /**
     * 移除浮动窗口
     */
    public void dismiss() {
        // Disposing cancels a pending reply so no dialog opens after dismissal, and the flag is
        // reset because that reply's handler will not run.
        if (mDisposable != null) {
            mDisposable.dispose();
            isRequesting = false;
        }
        // Detaching errors are caught so the shown flag is still cleared.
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

    public boolean isShowing() {
        return isShow.get();
    }

    public enum Configuration {

        /**
         * Values 1 and 2 match Android's portrait and landscape orientation constants; only the
         * portrait value is checked in show.
         */
        ORIENTATION_PORTRAIT(1), ORIENTATION_LANDSCAPE(2);
        public int value;

        Configuration(int v) {
            this.value = v;
        }
    }


}
