/*
 * Shows a guide dialog that fills the screen below the status bar and closes when its confirm
 * image is tapped. onCreate sets the layout, resizes the window and only then wires the click
 * handler in initView.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.valtarix.ixneren.R;

public class NoviceGuideDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for the screen size queries in onCreate, which run after the constructor returns.
     */
    private Context context;

    public NoviceGuideDialog(@NonNull Context context) {
        super(context, R.style.ActivityMainAdDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_novice_guide);
        ButterKnife.bind(this);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = DensityUtil.getScreenWidth(context);
        // Height is the screen height minus the status bar, e.g. 1920 - 72 = 1848 pixels, so the
        // dialog fits under the bar rather than being pushed past the bottom.
        attributes.height = DensityUtil.getScreenHeight(context) - DensityUtil.getStatusBarHeight(context);
        getWindow().setAttributes(attributes);
        initView();
    }

    private void initView() {
        ImageView imageView_sure = (ImageView) findViewById(R.id.imageView_sure);
        imageView_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm image is registered with this listener, so any other id falls through
        // and does nothing.
        switch (v.getId()) {
            case R.id.imageView_sure:
                dismiss();
                break;
        }
    }
}
