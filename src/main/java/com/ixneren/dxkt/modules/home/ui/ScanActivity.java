/*
 * Has no layout of its own: it only starts the scanner once and finishes as soon as that result
 * arrives.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.scan.ui.CaptureActivity;

/**
 * 旧首页的扫一扫入口:打开扫码页(非搜题模式),把扫码结果(结果码0xa1,
 * extra "qr_scan_result")原样交回调用方。
 */
public class ScanActivity extends BaseActivity {

    private static final int REQUEST_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, so a rotation does not open a second scanner.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("is_search", false);
            startActivityForResult(intent, REQUEST_SCAN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            // The code and data are passed through unchanged, so a cancel reaches the caller as a
            // cancel.
            setResult(resultCode, data);
            finish();
        }
    }
}
