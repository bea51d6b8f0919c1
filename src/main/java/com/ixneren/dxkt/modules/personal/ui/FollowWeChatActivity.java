/*
 * Shown once after a study project is chosen (SelectProjectActivity): asks the user to follow the
 * WeChat official account. "复制" copies the account name, "去微信" copies it too and opens WeChat
 * when it is installed, and the bottom button goes on to the app.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.valtarix.ixneren.R;

public class FollowWeChatActivity extends BaseActivity {

    /** Name of the official account the user is asked to search for in WeChat. */
    private static final String WECHAT_ACCOUNT = "示例账号";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_wechat);
        ButterKnife.bind(this);
        initTitleCenterToolbar(getString(R.string.personal_follow_wechat_title));
    }

    @OnClick({R.id.tv_to_wechat, R.id.tv_copy, R.id.btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                copyAccount();
                ToastUtil.showShort("已复制公众号名称");
                break;
            case R.id.tv_to_wechat:
                copyAccount();
                if (isWeChatInstalled()) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName(WECHAT_PACKAGE, "com.tencent.mm.ui.LauncherUI"));
                    startActivity(intent);
                } else {
                    ToastUtil.showShort("请先安装微信");
                }
                break;
            case R.id.btn:
                finish();
                break;
            default:
                break;
        }
    }

    private void copyAccount() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("wechat", WECHAT_ACCOUNT));
        }
    }

    private boolean isWeChatInstalled() {
        try {
            getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
