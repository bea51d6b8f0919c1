/*
 * A dialog for choosing a picture. It sizes its window to the full screen and hands the take and
 * pick choices to listeners supplied by the caller. Cancel or a tap on the outer layout dismisses
 * it.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.valtarix.ixneren.R;

/**
 * 选择图片弹窗
 */
public class SelectPictureDialog extends Dialog{
    /**
     * The take and pick cases call their listeners directly, so setOntakeListener and
     * setOnPickListener must be called before the user taps. Take and pick leave the dismissal to
     * the caller.
     */
    @OnClick({R.id.tv_take, R.id.rl_rootview, R.id.tv_pick, R.id.tv_cancel})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.tv_take:
                onTakeListener.take();
                break;
            case R.id.tv_pick: // 相册选择
                onPickListener.pick();
                break;
            case R.id.tv_cancel: // 取消
                dismiss();
                break;
            case R.id.rl_rootview: // 外部布局
                dismiss();
                break;
        }
    }


    private OnPickListener onPickListener;
    private onTakeListener onTakeListener;
    private Context context;
    /**
     * The context is kept so onCreate can read the screen size.
     */
    public SelectPictureDialog(@NonNull Context context) {
        super(context, R.style.ActivityMainAdDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_picture_dialog);
        // Binding happens after setContentView, so onclick can find the four ids in the inflated
        // layout.
        ButterKnife.bind(this);

        /**
         * 设置dialog尺寸
         */
        Window dialogWindow = this.getWindow();
        // Setting width and height to the screen size makes the root layout cover the screen. A
        // tap outside the choices then lands on rl_rootview and closes the dialog.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = DensityUtil.getScreenWidth(context);   //宽度
        lp.height = DensityUtil.getScreenHeight(context);    //高度
        dialogWindow.setAttributes(lp);
    }

    public void setOntakeListener(onTakeListener onTakeListener){
        this.onTakeListener = onTakeListener;
    }

    public void setOnPickListener(OnPickListener onPickListener){
        this.onPickListener = onPickListener;
    }

    public interface OnPickListener{
        void pick();
    }

    public interface onTakeListener{
        void take();
    }
}
