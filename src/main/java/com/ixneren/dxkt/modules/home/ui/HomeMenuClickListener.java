/*
 * Handles the two items of the home top-right menu for HomeFragment. The scan item requests the
 * camera permission through RxPermissions and, when it is granted, starts the QR capture screen
 * from the fragment with its REQUEST_CODE, so the result returns to HomeFragment.onActivityResult.
 * The feedback item opens the feedback screen, and both items send a click event to each analytics
 * tracker.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.Manifest;
import android.content.Intent;

import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.personal.ui.AppFeedBackActivity;
import com.google.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 首页标题栏的点击
 */
class HomeMenuClickListener implements TopRightMenu.OnMenuItemClickListener {
    private final HomeFragment fragment;

    HomeMenuClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onZingItemClick() {
        //申请相机权限后打开扫码页面
        new RxPermissions(fragment.getActivity())
                .request(Manifest.permission.CAMERA)
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        Intent openCameraIntent = new Intent(fragment.getActivity(), CaptureActivity.class);
                        // Started from the fragment rather than the activity, so the fragment's
                        // onActivityResult receives the scan result.
                        fragment.startActivityForResult(openCameraIntent, fragment.REQUEST_CODE);
                    } else {
                        ToastUtil.showShort("请在设置中打开相机权限");
                    }
                })
                .subscribe();
        // Sent as soon as the item is tapped, before the permission answer arrives.
        MobclickAgent.onEvent(fragment.getActivity(), "home_scan");
        TrackHelper.track().event("frequency", "click").name("首页-扫一扫").with(MyApplication.getInstance().getTracker());
    }

    @Override
    public void onBeedbackItemClick() {
        Intent setupActivity = new Intent(fragment.getActivity(), AppFeedBackActivity.class);
        fragment.startActivity(setupActivity);
        //埋点
        MobclickAgent.onEvent(fragment.getActivity(), "home_help");
        TrackHelper.track().event("frequency", "click").name("首页-帮助与反馈").with(MyApplication.getInstance().getTracker());
    }

}
