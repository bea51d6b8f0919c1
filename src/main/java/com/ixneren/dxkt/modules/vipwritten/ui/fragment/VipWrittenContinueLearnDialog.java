package com.ixneren.dxkt.modules.vipwritten.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.ixneren.dxkt.base.BaseDialogFragment;
import com.valtarix.ixneren.R;

/**
 * 继续学习前一天课程对话框
 */
public class VipWrittenContinueLearnDialog extends BaseDialogFragment {

    public Dialog mDialog;
    private boolean mCancel = true;
    /**
     * Set on the instance that is shown; a dialog restored after its host is recreated takes the
     * new host (onAttach), so no destroyed host is called back.
     */
    private VipWrittenContinueLearnDialog.OnLearnClickListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mListener == null && context instanceof OnLearnClickListener) {
            mListener = (OnLearnClickListener) context;
        }
    }

    @Override
    protected void initView(View rootView) {
        mDialog = getDialog();
        mDialog.setCancelable(mCancel);
        mDialog.setCanceledOnTouchOutside(mCancel);

        rootView.findViewById(R.id.tv_learn_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, tapping this button does nothing and the dialog
                // stays open.
                if (mListener != null){
                    mListener.onLearnPreClick();
                    dismiss();
                }

            }
        });
        rootView.findViewById(R.id.tv_learn_today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
            }
        });
        // Back dismisses here only when mCancel is true; the return value decides whether the
        // key event counts as consumed.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mCancel) {
                        dismiss();
                    }
                    return mCancel;
                }
                return false;
            }
        });
    }


    /**
     * 点击对话框以外区域是否退出对话框
     *
     * @param isCancel
     */
    public void setCanceledOnTouchOutside(boolean isCancel) {
        // Stored first so initView applies it if the dialog is not created yet; when it already
        // exists it is applied at once.
        mCancel = isCancel;
        if (mDialog != null) {
            mDialog.setCancelable(mCancel);
            mDialog.setCanceledOnTouchOutside(mCancel);
            // Replaces the listener set in initView, so after this call Back no longer calls
            // dismiss() and only consumes the key when mCancel is false.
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

    public void setOnAddQRCodeDialogListener(OnLearnClickListener listener) {
        mListener = listener;
    }

    /**
     * 点击学习前一天课程回调
     */
    public interface OnLearnClickListener {
        void onLearnPreClick();
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int setContentView() {
        return R.layout.vip_written_dialog_continue_pre_day_learn;
    }
}
