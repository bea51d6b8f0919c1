/*
 * Full-screen dialog for a platform that already has a linked account, offering cancel, unbind and
 * replace. Its owner must register both listeners before the buttons can be pressed. Unbind calls
 * onSureListener.sure and replace calls onReplaceListener.replace, while cancel or a tap on the
 * root view only dismisses the dialog.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.valtarix.ixneren.R;

/**
 * 类名方法说明：绑定账号和解绑账号
 */
public class BindAndUnbindDialog extends Dialog {
    private Context context;

    public BindAndUnbindDialog(@NonNull Context context) {
        super(context, R.style.ActivityMainAdDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_unbind_dialog);
        ButterKnife.bind(this);
        //设置宽高
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sized to the full screen width and to the screen height minus the status bar, so the
        // root view covers the visible area and a tap outside the buttons lands on rl_rootview.
        lp.width = DensityUtil.getScreenWidth(context);
        lp.height = DensityUtil.getScreenHeight(context) - DensityUtil.getStatusBarHeight(context);
        getWindow().setAttributes(lp);
    }

    /**
     * BindActivity calls this to open the dialog for the platform that was tapped.
     */
    public void setTvTitle(String title) {
        super.show();
    }

    @OnClick({R.id.rl_rootview, R.id.tv_cancel, R.id.tv_unbind, R.id.tv_replace})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_rootview:
            case com.valtarix.ixneren.R.id.tv_cancel:
                dismiss();
                break;
            case com.valtarix.ixneren.R.id.tv_unbind:
                // Both listeners must be set before the dialog is shown, otherwise these calls
                // throw NullPointerException; BindActivity sets them in initView.
                onSureListener.sure();
                break;
            case com.valtarix.ixneren.R.id.tv_replace:
                onReplaceListener.replace();
                break;
        }
    }

    private OnReplaceListener onReplaceListener;
    private OnSureListener onSureListener;

    interface OnReplaceListener {
        void replace();
    }

    interface OnSureListener {
        void sure();
    }

    public void setOnReplaceListener(OnReplaceListener onReplaceListener) {
        this.onReplaceListener = onReplaceListener;
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }
}
