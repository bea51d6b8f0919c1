/*
 * Shows a prompt for an app update: a themed dialog at four fifths of the screen width with a
 * transparent background, a multi-line title, a cancel icon and a confirm button. Either button
 * closes the dialog first and then tells an optional listener which one was pressed. The caller
 * creates the dialog, may register the listener with setOnClickListener, and then shows it.
 */
package com.ixneren.dxkt.modules.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.valtarix.ixneren.R;

public class AppUpdateDialog extends Dialog {
    @BindView(R.id.update_title)
    TextView tvUpdateTitle;
    @BindView(R.id.update_cancel)
    ImageView updateCancel;
    @BindView(R.id.update_sure)
    Button updateSure;
    private Context context;
    private String title;
    private String promote;
    private onClickListener onClickListener;

    public AppUpdateDialog(@NonNull Context context, String title, String promote) {
        super(context, R.style.AppUpdateDialog);
        this.context = context;
        this.title = title;
        this.promote = promote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_update);
        ButterKnife.bind(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets the width to four fifths of the screen width, with integer division; a screen 1080
        // pixels wide gives 4 * 1080 / 5 = 864.
        params.width = 4 * DensityUtil.getScreenWidth(context) / 5;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
    }

    private void initView() {
        // Each semicolon in the title becomes a line break, so "Fix login;Faster sync" is shown on
        // two lines.
        tvUpdateTitle.setText(title.replaceAll(";", "\n"));
    }

    @OnClick({R.id.update_cancel, R.id.update_sure})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.update_cancel:
                dismiss();
                // The listener is optional; with none set, both buttons only close the dialog.
                if (onClickListener != null) {
                    onClickListener.onCancelClick();
                }
                break;
            case R.id.update_sure:
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onSureClick();
                }
                break;
            default:
                break;
        }
    }

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the user's choice after the dialog has already been dismissed.
     */
    public interface onClickListener {
        void onCancelClick();

        void onSureClick();
    }
}
