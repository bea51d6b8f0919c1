/*
 * Shows a full-screen-width dialog that plays a frame animation while it is open. onCreate
 * inflates and binds the layout, sizes the window, then starts the animation in initView. dismiss
 * stops that animation before the dialog closes.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.valtarix.ixneren.R;

public class IntoLiveDialog extends Dialog {
    private Context context;

    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.imageview)
    ImageView imageview;
    /**
     * Kept in a field so dismiss can stop the same animation that initView started.
     */
    private AnimationDrawable animationDrawable;

    public IntoLiveDialog(@NonNull Context context) {
        super(context, R.style.GuideFloatDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_into_live);
        ButterKnife.bind(this);

        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();

        attributes.width = DensityUtil.getScreenWidth(context);
        // The status bar height is left out of the window height; for example, a 1920 px screen
        // with a 60 px bar gives 1860 px.
        attributes.height = DensityUtil.getScreenHeight(context) - DensityUtil.getStatusBarHeight(context);

        // Changes to the attributes take effect only once they are written back to the window.
        this.getWindow().setAttributes(attributes);
        initView();
    }

    private void initView() {
        animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.into_live);
        imageview.setBackground(animationDrawable);
        animationDrawable.start();
    }

    @Override
    public void dismiss() {
        // Depends on onCreate having run, since initView is what assigns animationDrawable.
        animationDrawable.stop();
        super.dismiss();
    }
}
