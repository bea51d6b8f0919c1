/*
 * Full-screen dialog that asks the user to log in. Confirm opens LoginActivity and closes the
 * dialog. Cancel closes the dialog and also finishes the host activity.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import bokecc.livesdk.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.modules.login.ui.LoginActivity;

public class TikuLoginDialog extends Dialog {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(com.valtarix.ixneren.R.id.tv_sure)
    TextView tvSure;
    /**
     * Host context, used to start LoginActivity and, on cancel, to finish the host.
     */
    private Context context;

    public TikuLoginDialog(@NonNull Context context) {
        super(context, com.valtarix.ixneren.R.style.ActivityMainAdDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valtarix.ixneren.R.layout.tiku_login_dialog);
        ButterKnife.bind(this);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = -1;
        getWindow().setAttributes(attributes);
        initView();
    }

    private void initView() {

    }

    @OnClick({R.id.tv_cancel, com.valtarix.ixneren.R.id.tv_sure})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                // Cancelling requires the constructor's context to be a DoProblemsActivity; any
                // other context makes this cast throw ClassCastException.
                DoProblemsActivity activity = (DoProblemsActivity) context;
                activity.finish();
                break;
            case com.valtarix.ixneren.R.id.tv_sure:
                // Unlike the cancel path, the host activity stays open beneath the login screen.
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                dismiss();
                break;
        }
    }
}
