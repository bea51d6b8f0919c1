/*
 * Shows a centered dialog with a QR code image, two text lines, a save action and a close action.
 * Callers pass the texts and an optional image URL through setParams, which stores them as
 * fragment arguments that initView reads when the view is built. Tapping save fetches the image
 * off the main thread, writes it to the gallery, and after completion launches another app by
 * package name. mCancel decides whether back, outside taps and cancel close the dialog.
 * setCanceledOnTouchOutside applies a new value at once if the dialog already exists.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixneren.dxkt.base.BaseDialogFragment;
import com.ixneren.dxkt.common.utils.FileUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.valtarix.ixneren.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 一起学弹窗
 */
public class LearnTogetherDialog extends BaseDialogFragment {


    public Dialog mDialog;
    /**
     * Read by initView and by both key listeners. It defaults to true, so the dialog stays
     * cancelable until setCanceledOnTouchOutside(false) is called.
     */
    private boolean mCancel = true;
    /**
     * Default image address, used for both display and saving unless the arguments carry a
     * non-empty qrcode_url.
     */
    private String qrCodeUrl = "https://image.qrcode.example/resources/course_detail/images/pc/monitor-2.jpg";


    @Override
    public int setContentView() {
        return R.layout.dialog_learn_together;
    }

    @Override
    protected void initView(View view) {
        // Kept in a field so setCanceledOnTouchOutside can reach the dialog after the view exists;
        // before that point it can only store the flag.
        mDialog = getDialog();
        mDialog.setCancelable(mCancel);
        ImageView image_right = view.findViewById(R.id.iv_qr_code);
        // Loads the default image first; a URL taken from the arguments reloads the same view
        // below.
        ImageLoader.load(getActivity(),qrCodeUrl,image_right);
        Bundle arguments = getArguments();
        if (null != arguments) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(arguments.getString("top_desc"));
            ((TextView) view.findViewById(R.id.tv_desc)).setText(arguments.getString("bottom_desc"));
            ((TextView) view.findViewById(R.id.tv_title)).setText(arguments.getString("top_desc"));
            // A null or empty qrcode_url keeps the default, and saveQrCode later fetches
            // whatever value is stored here.
            String url = arguments.getString("qrcode_url");
            if (!TextUtils.isEmpty(url)) {
                qrCodeUrl = url;
                ImageLoader.load(getActivity(), qrCodeUrl, image_right);
            }
        }
        mDialog.setCanceledOnTouchOutside(mCancel);

        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQrCode();
                // Dismisses right away while the save runs in the background; the subscriber
                // callbacks use the activity taken when the save started.
                LearnTogetherDialog.this.dismiss();
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearnTogetherDialog.this.dismiss();
            }
        });

        // Back dismisses only when mCancel is true; the event is consumed only when mCancel is
        // true.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mCancel)
                        LearnTogetherDialog.this.dismiss();
                    return mCancel;
                }
                return false;
            }
        });
    }

    @Override
    protected int getWidth() {
        // -1 is the numeric value of MATCH_PARENT.
        return -1;
    }

    /**
     * 传一些数据给dialog
     */
    public void setParams(String top_desc, String bottom_desc, String qrcode_url) {
        // initView reads these arguments when it builds the view, so values set after the view
        // exists do not appear until the view is built again.
        Bundle bundle = new Bundle();
        bundle.putString("top_desc", top_desc);
        bundle.putString("bottom_desc", bottom_desc);
        bundle.putString("qrcode_url", qrcode_url);
        setArguments(bundle);
    }

    //保存图片
    private void saveQrCode(){
        // Captured up front so that the background fetch and the main-thread callbacks still have
        // the activity after the dialog has been dismissed.
        final android.app.Activity activity = getActivity();
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(Flowable.create(new FlowableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(FlowableEmitter<Bitmap> emitter) throws Exception {
                //同步获取
                try {
                    // submit().get() blocks until Glide delivers the bitmap, which is why the
                    // Flowable subscribes on the io scheduler; any exception is forwarded to
                    // onError.
                    Bitmap bitmap = Glide.with(activity).asBitmap().load(qrCodeUrl).submit().get();
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<Bitmap>() {
                    // Runs on the main thread because of observeOn, and receives the single bitmap
                    // the emitter sends.
                    @Override
                    public void onNext(Bitmap bitmap) {

                        //保存到本地相册
                        FileUtils.saveImageToGallery(activity,bitmap);

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed fetch ends here, so onComplete, with its success message and
                        // app launch, does not run.
                        ToastUtil.showShort("保存失败");

                    }

                    @Override
                    public void onComplete() {
                        // Reached only after onNext has returned, so the save call has already
                        // finished by this point.
                        ToastUtil.showShort("保存成功");

                        PackageManager packageManager = activity.getPackageManager();
                        //获取微信的启动意图
                        Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                        // 未安装微信时不跳转
                        if (intent == null) {
                            return;
                        }
                        // Builds a fresh launcher intent that targets the component from the
                        // package's own launch intent. NEW_TASK starts it in a separate task.
                        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
                        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launcherIntent.setComponent(intent.getComponent());
                        activity.startActivity(launcherIntent);

                    }
                }));
    }



    /**
     * Stores the flag, then applies it to the live dialog if initView has already run; if not,
     * initView applies the stored value when it builds the view.
     */
    public void setCanceledOnTouchOutside(boolean canselabe) {
        this.mCancel = canselabe;
        if (null != mDialog) {
            mDialog.setCancelable(mCancel);
            mDialog.setCanceledOnTouchOutside(mCancel);
            // Replaces the listener set in initView; back dismisses and is consumed only when
            // mCancel is true.
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mCancel)
                            LearnTogetherDialog.this.dismiss();
                        return mCancel;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
