/*
 * Shows a bitmap in a full-screen share dialog. When a share option is tapped, it writes the
 * bitmap to external storage as a JPEG and passes that file's path to the one-key share UI. The
 * constructor stores the context and bitmap, and onCreate binds the views, sizes the window and
 * displays the bitmap. Each click first runs saveimage, which sets saveFailed, and onclick reads
 * that flag afterwards, so the save must come before the check. shareImg rebuilds the same path
 * that saveimage writes, so the two paths must stay identical.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.valtarix.ixneren.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QuestionsBankDialog extends Dialog {
    @BindView(R.id.img_chart)
    ImageView imgChart;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_wechat_moments)
    LinearLayout llWechatMoments;
    @BindView(R.id.ll_weibo)
    LinearLayout llWeibo;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private Context context;
    /**
     * Displayed in imgChart and compressed to the share file again on every click.
     */
    private Bitmap bitmap;
    /**
     * Reset at the start of each saveimage call and set only when the output file cannot be opened
     * for writing.
     */
    private boolean saveFailed;

    public QuestionsBankDialog(@NonNull Context context, Bitmap bitmap) {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.bitmap = bitmap;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qusetion_bank_share);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // initView then relies on imgChart being bound.
        ButterKnife.bind(this);
        // Sizing the window to the full screen width and height in pixels makes rl_root cover the
        // screen, so a tap anywhere outside the share options reaches the dismiss case.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = DensityUtil.getScreenWidth(context);
        layoutParams.height = DensityUtil.getScreenHeight(context);
        this.getWindow().setAttributes(layoutParams);
        initView();
    }

    /**
     * Overwrites share.jpg in the douxue folder on each call; when external storage is not
     * mounted, nothing is written and saveFailed is left false.
     */
    private void saveimage() {
        saveFailed = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 获得sd卡路径
            String path = Environment.getExternalStorageDirectory() + "/douxue/";
            File dirs = new File(path);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            // 在sd卡中建立 图片文件
            File xFile = new File(path, "share.jpg");
            FileOutputStream xFileOutputStream = null;
            try {
                xFileOutputStream = new FileOutputStream(xFile);
                // Encodes the bitmap as JPEG at quality 90 on the 0–100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, xFileOutputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                saveFailed = true;
            }
            // Kept in a separate try so flush and close run after the compress step; the stream is
            // still null when opening failed, and the check skips that case.
            try {
                if (xFileOutputStream != null) {
                    xFileOutputStream.flush();
                    xFileOutputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        imgChart.setImageBitmap(bitmap);
    }

    @OnClick({R.id.ll_wechat, R.id.ll_wechat_moments, R.id.ll_weibo, R.id.ll_qq, R.id.rl_root})
    public void onclick(View view) {
        String platform = null;
        // Runs for every bound click, so the file is written before the switch picks an action.
        saveimage();
        // rl_root dismisses the dialog, the two WeChat entries pick a platform and continue to the
        // save check, and any other id returns without sharing.
        switch (view.getId()) {
            case R.id.rl_root:
                dismiss();
                return;
            case R.id.update_cancel:
                dismiss();
                return;
            case R.id.update_sure:
                dismiss();
                return;
            case R.id.ll_wechat:   //微信分享
                ToastUtil.showShort("微信分享");
                platform = Wechat.NAME;
                break;
            case R.id.ll_wechat_moments:  //微信朋友圈分享
                ToastUtil.showShort("微信朋友圈分享");
                platform = WechatMoments.NAME;
                break;
            default:
                return;
        }
        // Sharing a stale or missing file is avoided by stopping here when this click's save could
        // not open the file.
        if (saveFailed) {
            ToastUtil.showShort("图片保存失败");
            return;
        }
        shareImg(platform);
    }

    /**
     * A null platform leaves the target choice to the share UI; otherwise it goes straight to the
     * given platform.
     */
    private void shareImg(String platform) {

        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        if (platform != null) {
            oks.setPlatform(platform);
        }
        // Must match the directory and file name used in saveimage.
        oks.setImagePath(Environment.getExternalStorageDirectory() + "/douxue/share.jpg");
        oks.setSite(context.getString(com.mob.guard.R.string.app_name));
        // 启动分享GUI
        oks.show(context);
    }

}
