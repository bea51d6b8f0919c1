/*
 * A full-width dialog offering three picture choices: take, pick or cancel. Clicks on four views
 * arrive through the binding that ButterKnife.bind attaches, and onclick forwards each one to the
 * listener the caller registered. The back key, the cancel view and the root view all dismiss the
 * dialog first and then notify the cancel listener. Each click calls its listener without a null
 * check, so the caller is expected to set the listeners before the dialog is shown.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.valtarix.ixneren.R;

public class CmbcPaySelectPictureDialog extends Dialog {
    private Context context;

    public CmbcPaySelectPictureDialog(@NonNull Context context) {
        // The SelectPicDialog style supplies the dialog's window theme.
        super(context, R.style.SelectPicDialog);
        this.context = context;
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmbc_pay_select_picture_dialog);
        // Binding must follow setContentView, because the binding looks its views up in the
        // inflated layout.
        ButterKnife.bind(this);
        // Edits the window attributes in place so that the dialog's width matches the screen width
        // reported by DensityUtil.
        getWindow().getAttributes().width = DensityUtil.getScreenWidth(context);
        //返回键可以关闭Dialog
        this.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    CmbcPaySelectPictureDialog.this.dismiss();
                    onCanceledListener.cancle();
                    // Returning true consumes the back key so Dialog's default cancel handling
                    // does not also run; other keys return false and pass through.
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Each listener stays null until its setter runs.
     */
    private onTakeListener onTakeListener;
    private OnPickListener onPickListener;
    private OnCanceledListener onCanceledListener;
    @OnClick({R.id.tv_cancel,R.id.tv_take,R.id.tv_pick,R.id.rl_rootview})
    public void onclick(View v){
        switch (v.getId()){
            case R.id.tv_take:
                onTakeListener.take();
                break;
            case R.id.tv_pick:
                onPickListener.pick();
                break;
            // A tap on the root layout closes the dialog the same way as the cancel button.
            case R.id.rl_rootview:
            case R.id.tv_cancel:
                this.dismiss();
                onCanceledListener.cancle();
                break;
        }
    }
    public void setOntakeListener(CmbcPaySelectPictureDialog.onTakeListener walklistener) {
        this.onTakeListener = walklistener;
    }
    public void setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
    }
    public void setOnCanceledListener(OnCanceledListener onCanceledListener) {
        this.onCanceledListener = onCanceledListener;
    }
    public interface onTakeListener {
        void take();
    }
    public interface OnPickListener{
        void pick();
    }
    public interface OnCanceledListener{
        void cancle();
    }
}
