/*
 * Dialog shown when a plan course is tapped. It fills its window with the screen's full width and
 * height. Each of the close, know and next controls simply dismisses it.
 */
package com.ixneren.dxkt.modules.studyplan.ui;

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

public class PlanCompleteDialog extends Dialog {

    /**
     * Kept for DensityUtil, which measures the screen that the window is sized to.
     */
    private Context context;
    public PlanCompleteDialog(@NonNull Context context) {
        super(context, R.style.ActivityMainAdDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_complete_dialog);
        ButterKnife.bind(this);
        // The window is resized after setContentView and binding. The attributes are copied,
        // edited and written back, because changing them takes effect only through setAttributes.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = DensityUtil.getScreenWidth(context) ;
        attributes.height = DensityUtil.getScreenHeight(context) ;
        getWindow().setAttributes(attributes);
        initView();
    }

    private void initView() {

    }

    @OnClick({R.id.image_close, R.id.btn_know, R.id.btn_next})
    public void onclick(View view) {
     // All three bound ids lead to dismiss. Any other id falls through and does nothing.
     switch (view.getId()){
         case R.id.image_close:
             dismiss();
             break;
         case R.id.btn_next:
             dismiss();
             break;
         case R.id.btn_know:
             dismiss();
             break;
     }
    }
}
