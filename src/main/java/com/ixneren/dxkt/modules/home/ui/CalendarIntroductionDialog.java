/*
 * Shows an introduction dialog centred on screen at full width, with a view_back control that
 * dismisses it. One mCancel flag decides together whether back presses, taps outside and cancel
 * calls close the dialog. The flag may be set before or after the dialog exists, and initView
 * applies it once the view is built.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.dxkt.base.BaseDialogFragment;
import com.valtarix.ixneren.R;

public class CalendarIntroductionDialog extends BaseDialogFragment {

    /**
     * Captured in initView from getDialog(); it stays null until then, which
     * setCanceledOnTouchOutside checks for.
     */
    public Dialog mDialog;
    /**
     * Defaults to true, so the dialog can be cancelled unless a caller turns this off.
     */
    private boolean mCancel = true;

    @Override
    public int setContentView() {
        return R.layout.study_center_dialog_calendar_introduction;
    }

    @Override
    protected void initView(View view) {
        mDialog = getDialog();
        mDialog.setCancelable(mCancel);
        mDialog.setCanceledOnTouchOutside(mCancel);
        view.findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key, so when mCancel is false back presses
                    // never reach the dialog's own cancel handling. Only the view_back button
                    // closes the dialog then.
                    return !mCancel;
                }
                return false;
            }
        });
    }

    /**
     * Despite the name, this also sets cancelability and back-key handling. If the dialog exists
     * it is updated at once; otherwise the stored flag is picked up by initView.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancel = cancel;
        if (mDialog != null) {
            mDialog.setCancelable(mCancel);
            mDialog.setCanceledOnTouchOutside(mCancel);
            // Replaces the listener set in initView with the same logic; both read mCancel at key
            // time, so later flag changes still take effect.
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return !mCancel;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
