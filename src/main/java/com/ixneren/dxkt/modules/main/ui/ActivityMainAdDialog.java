/*
 * Shows a full-screen advertising dialog whose banner image is loaded with Glide from the given ad
 * data. Tapping the banner records an analytics event carrying the banner title, opens the banner
 * link and closes the dialog; tapping the cancel area only closes it. onCreate must set the
 * content view before binding, because the bound image and cancel fields exist only after
 * ButterKnife.bind, and initView relies on the image field.
 */
package com.ixneren.dxkt.modules.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.modules.book.bean.BookAdBean;
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ActivityMainAdDialog extends Dialog {
    @BindView(R.id.activity_main_ad_dialog_image)
    ImageView activityMainAdDialogImage;
    @BindView(R.id.activity_main_ad_dialog_cancel)
    RelativeLayout activityMainAdDialogCancel;
    /**
     * Supplies the banner image URL, the title sent with the analytics event and the link opened
     * on tap; it is read in both initView and onclick.
     */
    private BookAdBean.Data adData;
    private Context context;

    public ActivityMainAdDialog(@NonNull Context context, BookAdBean.Data adData) {
        super(context);
        this.context = context;
        this.adData = adData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ad_dialog);
        ButterKnife.bind(this);
        // The window fills the screen in both directions, with zero decor padding and a
        // transparent decor background, so the layout controls the whole visible area.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.dialogScaleWindowAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(UIUtils.getColor(R.color.color_transparent));
        // The attributes changed above take effect only once they are written back here.
        window.setAttributes(params);
        initView();
    }

    private void initView() {
        Glide.with(context).load(adData.getBanner()).into(activityMainAdDialogImage);
    }

    @OnClick({R.id.activity_main_ad_dialog_image, R.id.activity_main_ad_dialog_cancel})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.activity_main_ad_dialog_image:
                HashMap<String, String> map = new HashMap<>();
                map.put("name", adData.getBannertitle());
                MobclickAgent.onEvent(context, "main_activity_open_ad_event", map);
                String bannerurl = adData.getBannerurl();
                Intent intent;
                // Any link starting with "http", which includes "https", opens in the in-app web
                // view activity; a link with any other scheme goes to whatever app can handle an
                // ACTION_VIEW intent for it.
                if (bannerurl.startsWith("http")) {
                    intent = new Intent(context, ImageAdapterWebview.class);
                    intent.putExtra("url", bannerurl);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerurl));
                    // A null result means no installed app handles the URI; calling startActivity
                    // with that intent would throw ActivityNotFoundException, so a short toast is
                    // shown instead.
                    if (intent.resolveActivity(context.getPackageManager()) == null) {
                        ToastUtil.showShort("没有找到相关页面");
                    } else {
                        context.startActivity(intent);
                    }
                }
                // The dialog closes after a tap on the banner whether or not a page was opened.
                dismiss();
                break;
            case R.id.activity_main_ad_dialog_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
