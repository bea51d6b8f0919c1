/*
 * Runs a screen in two stages: a live camera preview first, then a cropper over the photo just
 * taken. onCreate registers the activity as the surface callback, so the camera opens once the
 * surface exists. It is released when the surface is destroyed, on a finishing pause, or on
 * destroy. The flags previewing, taking and lightOn track the camera's state and are reset on
 * release. A photo passes from onPictureTaken through a downsampling decode and a quarter turn
 * into the cropper. It stays in picture until the user goes back, rotates it or searches.
 * Searching saves the framed part as a JPEG, starts SearchResultActivity with its path and size,
 * and then finishes.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.view.FocusView;
import com.ixneren.dxkt.component.view.crop.CropImageView;
import com.ixneren.dxkt.component.view.crop.CropperImage;
import com.valtarix.ixneren.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 拍照搜题: photographs a question and frames it for the search.
 * <p>
 * The camera preview fills the screen; a tap on it focuses there. {@code iv_choose} takes the
 * picture, {@code swichlight} switches the torch. The picture then opens in the cropper
 * ({@code cropper_layout}): {@code crop_rotate} turns it a quarter turn, {@code crop_origin}
 * searches the framed part, {@code tv_back_top} goes back to the camera (or closes the screen
 * when the camera shows). The framed part is saved under {@link Constants#PICTURE_PATH} and
 * handed to {@link SearchResultActivity} (type 1), which reads its text by OCR and searches it.
 */
public class TakePhotoActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PictureCallback {

    @BindView(R.id.surfaceview)
    SurfaceView surfaceview;
    @BindView(R.id.foucsview)
    FocusView mFocusView;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.take_photo_layout)
    RelativeLayout takePhotoLayout;
    @BindView(R.id.cropper_layout)
    LinearLayout cropperLayout;
    @BindView(R.id.CropImageView)
    CropImageView mCropImageView;

    private Camera camera;
    /**
     * True only after startPreview last succeeded and before a photo arrives; focusing and taking
     * a picture both require it.
     */
    private boolean previewing;
    /**
     * Blocks a second takePicture call while the first has not reached onPictureTaken.
     */
    private boolean taking;
    /**
     * Counted as off whenever the camera is released, so the next switch asks for torch mode.
     */
    private boolean lightOn;
    /** The picture being framed, upright. */
    private Bitmap picture;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        ButterKnife.bind(this);
        hideActionBar();
        tvHint.setText(R.string.tiku_take_photo_hint);
        surfaceview.getHolder().addCallback(this);
        // Focus happens when the finger lifts; returning true consumes the whole gesture, which is
        // needed for ACTION_UP to arrive at all.
        surfaceview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    focusAt(event.getX(), event.getY());
                }
                return true;
            }
        });
        // Only sets the layouts for the camera stage; no camera exists yet, so the preview starts
        // once the surface is created.
        showCamera();
    }

    @OnClick({R.id.tv_back_top, R.id.swichlight, R.id.crop_rotate, R.id.crop_origin, R.id.iv_choose})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_top:
                // From the cropper, the back control returns to the camera and drops the photo;
                // only from the camera does it close the screen.
                if (cropperLayout.getVisibility() == View.VISIBLE) {
                    showCamera();
                } else {
                    finish();
                }
                break;
            case R.id.swichlight:
                switchLight();
                break;
            case R.id.iv_choose:
                takePicture();
                break;
            case R.id.crop_rotate:
                rotatePicture();
                break;
            case R.id.crop_origin:
                searchFramedPart();
                break;
            default:
                break;
        }
    }

    // ---- camera ----

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Restarts a stopped preview only while the camera layout is showing, so the preview does
        // not run behind the cropper.
        if (camera != null && !previewing && takePhotoLayout.getVisibility() == View.VISIBLE) {
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none.
            camera = Camera.open();
            if (camera == null) {
                ToastUtil.showShort("没有可用的相机");
                return;
            }
            // Turns only the preview upright for portrait; the JPEG data keeps the sensor's
            // orientation, which is why onPictureTaken rotates the photo.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            startPreview();
        } catch (IOException | RuntimeException e) {
            // A failure after opening, for example in setPreviewDisplay, still releases the camera
            // so it is not left held.
            releaseCamera();
            ToastUtil.showShort("相机打开失败，请检查相机权限");
        }
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.startPreview();
            previewing = true;
        } catch (RuntimeException e) {
            // If the preview cannot start, previewing stays false, and focus and capture are
            // refused.
            previewing = false;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
                // the preview was not running
            }
            camera.release();
            camera = null;
        }
        previewing = false;
        lightOn = false;
    }

    private void focusAt(float x, float y) {
        if (camera == null || !previewing) {
            return;
        }
        mFocusView.showFocus(x, y);
        try {
            // The null callback means the focus result is not awaited; the marker is drawn before
            // focusing completes.
            camera.autoFocus(null);
        } catch (RuntimeException ignored) {
            // the camera cannot focus right now
        }
    }

    private void switchLight() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // Toggles between off and torch, and the wanted mode must be among those supported; a
            // device that reports only off and auto cannot turn the torch on.
            String wanted = lightOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
            if (modes == null || !modes.contains(wanted)) {
                ToastUtil.showShort("当前设备不支持闪光灯");
                return;
            }
            parameters.setFlashMode(wanted);
            camera.setParameters(parameters);
            // Flipped only after setParameters succeeds, so a failure leaves the recorded state as
            // it was.
            lightOn = !lightOn;
        } catch (RuntimeException e) {
            ToastUtil.showShort("闪光灯开启失败");
        }
    }

    private void takePicture() {
        if (camera == null || !previewing || taking) {
            return;
        }
        // Set before the call so that repeated taps are ignored; it is cleared again if
        // takePicture throws.
        taking = true;
        try {
            camera.takePicture(null, null, this);
        } catch (RuntimeException e) {
            taking = false;
            ToastUtil.showShort("拍照失败，请重试");
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera cam) {
        taking = false;
        // The camera stops its preview after taking a picture, so the preview has to be restarted
        // explicitly, both after a failed decode and when returning to the camera.
        previewing = false;
        Bitmap taken = decode(data);
        if (taken == null) {
            ToastUtil.showShort("拍照失败，请重试");
            startPreview();
            return;
        }
        // the sensor lies sideways; the preview was turned a quarter for portrait, so is the photo
        showCropper(rotate(taken, 90));
    }

    /** Decodes the JPEG at most about 2000 pixels on its long side. */
    private Bitmap decode(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the dimensions into bounds and allocates no pixels.
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // inSampleSize doubles while halving would still leave at least 2000 pixels. A long side
        // of 4160 gives 2 and about 2080 pixels; a long side of 3999 keeps 1.
        while (longSide / (options.inSampleSize * 2) >= 2000) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static Bitmap rotate(Bitmap source, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Bitmap.createBitmap may return the source itself, so the source is recycled only when a
        // new bitmap came back.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (rotated != source) {
            source.recycle();
        }
        return rotated;
    }

    // ---- cropper ----

    private void showCamera() {
        cropperLayout.setVisibility(View.GONE);
        takePhotoLayout.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);
        // The photo is recycled on the way back to the camera, since nothing uses it after that.
        if (picture != null) {
            picture.recycle();
            picture = null;
        }
        if (camera != null && !previewing) {
            startPreview();
        }
    }

    private void showCropper(Bitmap bitmap) {
        picture = bitmap;
        takePhotoLayout.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);
        cropperLayout.setVisibility(View.VISIBLE);
        setCropperPicture();
    }

    /** Shows the picture in the cropper with a frame of most of the width and a quarter of the height. */
    private void setCropperPicture() {
        // Before layout the root measures 0, so the screen size is used instead; a screen of 1080
        // by 1920 gives a frame of 864 by 480.
        int width = rlRoot.getWidth() > 0 ? rlRoot.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = rlRoot.getHeight() > 0 ? rlRoot.getHeight() : getResources().getDisplayMetrics().heightPixels;
        mCropImageView.setDrawable(new BitmapDrawable(getResources(), picture), width * 4 / 5, height / 4);
    }

    private void rotatePicture() {
        if (picture == null) {
            return;
        }
        // rotate recycles the old bitmap, so picture has to be replaced before the cropper draws
        // again.
        picture = rotate(picture, 90);
        setCropperPicture();
    }

    private void searchFramedPart() {
        CropperImage cropperImage = mCropImageView.getCroppedImage();
        if (cropperImage == null || cropperImage.getBitmap() == null) {
            ToastUtil.showShort("图片剪裁失败");
            return;
        }
        Bitmap cropped = cropperImage.getBitmap();
        String name = DateFormat.format("yyyy-MM-dd kk.mm.ss", System.currentTimeMillis()).toString() + ".jpg";
        File file = save(cropped, name);
        if (file == null) {
            ToastUtil.showShort("图片保存失败");
            return;
        }
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.setData(Uri.fromFile(file));
        intent.putExtra("type", 1);
        intent.putExtra("path", file.getAbsolutePath());
        intent.putExtra("width", cropped.getWidth());
        intent.putExtra("height", cropped.getHeight());
        // Besides the file's URI, the extras carry type 1, the path, the cropped size and the
        // CropperImage.
        intent.putExtra("cropperImage", cropperImage);
        startActivity(intent);
        // Finishing here makes onPause release the camera.
        finish();
    }

    private File save(Bitmap bitmap, String name) {
        File dir = new File(Constants.PICTURE_PATH);
        // Returns null when the folder neither exists nor can be created; the caller treats null
        // as a failed save.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // A false result from compress also counts as a failed save.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os) ? file : null;
        } catch (IOException e) {
            return null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                    // the picture is written already
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing pause releases the camera; other pauses leave the release to
        // surfaceDestroyed and onDestroy.
        if (isFinishing()) {
            releaseCamera();
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing again is harmless, because releaseCamera skips the camera calls once camera is
        // null and only resets the flags.
        releaseCamera();
        if (picture != null) {
            picture.recycle();
            picture = null;
        }
        super.onDestroy();
    }
}
