package com.ixneren.dxkt.modules.login.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.valtarix.ixneren.R;

/**
 * 注册完成提示框
 * <p>
 * A small centred notice ("登录成功", ...) shown for a moment at the end of registration. Setting
 * the text shows the dialog; the caller dismisses it when it moves on.
 */
public class RegisterCompletedialog extends Dialog {

    private final Context ownerContext;
    private TextView tvTitle;
    private String titleText = "";

    public RegisterCompletedialog(Context context) {
        super(context, R.style.RegisterCompleteDialog);
        this.ownerContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_register_complete);
        tvTitle = (TextView) findViewById(R.id.tv_register_complete_title);
        tvTitle.setText(titleText);
    }

    /**
     * Sets the notice text and shows the dialog.
     */
    public void setTitleText(String title) {
        titleText = title == null ? "" : title;
        if (tvTitle != null) {
            tvTitle.setText(titleText);
        }
        if (ownerContext instanceof Activity && ((Activity) ownerContext).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // the window went away together with its activity
        }
    }
}
