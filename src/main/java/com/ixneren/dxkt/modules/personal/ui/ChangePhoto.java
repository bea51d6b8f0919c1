/*
 * Avatar picker opened from PersonInfoActivity ("设置头像"): the user takes a photo or picks one
 * from the gallery, the image is saved as a small JPEG in the app cache and uploaded with upHeader
 * (parts "headimg" and "uid"). On success the screen returns result code 23 with the new avatar
 * URL under "newpath", which PersonInfoActivity stores in the user and shows.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Flow runs from a click in onClick to onActivityResult, which gets a bitmap, previews it, writes
 * it with saveToCache and then calls upload; each failure stops the chain with a toast.
 */
public class ChangePhoto extends BaseActivity implements View.OnClickListener {

    /** Result code PersonInfoActivity reads as "avatar changed". */
    public static final int RESULT_PHOTO_CHANGED = 23;
    /**
     * The two request codes tell onActivityResult which source answered and so how to read the
     * image.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /** Longest edge of the uploaded avatar, in pixels. */
    private static final int MAX_EDGE = 480;

    private ImageView ivPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_photo);
        initTitleCenterToolbar(getString(R.string.personal_change_photo_title));
        ivPreview = (ImageView) findViewById(R.id.iv_photo_preview);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_pick_photo).setOnClickListener(this);
        findViewById(R.id.tv_cancel_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_take_photo) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Checks that some app handles the intent; starting it with none would throw
            // ActivityNotFoundException.
            if (camera.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(camera, REQUEST_CAMERA);
            } else {
                ToastUtil.showShort("没有可用的相机");
            }
        } else if (id == R.id.tv_pick_photo) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType("image/*");
            if (pick.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(pick, REQUEST_GALLERY);
            } else {
                ToastUtil.showShort("没有可用的相册");
            }
        } else if (id == R.id.tv_cancel_photo) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no intent, returns silently without a toast.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        // The camera thumbnail is used as returned and does not go through decode's scaling.
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // Without an output uri the camera app returns a thumbnail under "data".
            Object thumb = data.getExtras().get("data");
            if (thumb instanceof Bitmap) {
                bitmap = (Bitmap) thumb;
            }
        } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            bitmap = decode(data.getData());
        }
        if (bitmap == null) {
            ToastUtil.showShort("图片读取失败");
            return;
        }
        // The preview is set before saving and uploading, so it stays shown even if those fail.
        ivPreview.setImageBitmap(bitmap);
        File file = saveToCache(bitmap);
        if (file == null) {
            ToastUtil.showShort("图片保存失败");
            return;
        }
        upload(file);
    }

    /** Reads the picked image scaled down so its longer edge is at most about MAX_EDGE. */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // This pass only reads the size; the stream cannot be rewound, so it is reopened for
            // the real decode.
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            int sample = 1;
            // Doubles the sample while halving again still leaves the longer edge at 480 or more.
            // For 2000x1500: 2000/2=1000 gives 2, 2000/4=500 gives 4, and 2000/8=250 stops, so the
            // result is about 500x375. An 800-pixel edge stops at once (800/2=400), so it is
            // decoded at full size. The final longer edge stays below 960.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_EDGE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File saveToCache(Bitmap bitmap) {
        // The fixed name means each new pick overwrites the previous file.
        File file = new File(getCacheDir(), "headimg.jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90; the small size comes from the scaling in decode, not from this
            // setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the file is complete or already reported
                }
            }
        }
    }

    private void upload(File file) {
        Map<String, RequestBody> params = new HashMap<>();
        // The key closes the part name's quotes and appends a filename, so a name="…" header built
        // from it reads name="headimg";filename="headimg.jpg" and the part is sent as a file.
        params.put("headimg\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        params.put("uid", RequestBody.create(MediaType.parse("text/plain"),
                SharedPreferenceUtil.getInstance().getUser().getUidString()));
        loadingDialog.show();
        RetrofitSingleton.getInstance().getsApiService().upHeader(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    loadingDismiss();
                    if (jsonObject.has("flag") && jsonObject.get("flag").getAsInt() == 1) {
                        Intent result = new Intent();
                        // On success the data element is read as a string, the new avatar URL.
                        result.putExtra("newpath", jsonObject.get("data").getAsString());
                        // Uses result code 23 instead of RESULT_OK, so the caller must check for
                        // this code.
                        setResult(RESULT_PHOTO_CHANGED, result);
                        ToastUtil.showShort("头像修改成功");
                        finish();
                    } else {
                        ToastUtil.showShort("头像上传失败");
                    }
                }, throwable -> {
                    loadingDismiss();
                    ToastUtil.showShort("头像上传失败");
                });
    }
}
