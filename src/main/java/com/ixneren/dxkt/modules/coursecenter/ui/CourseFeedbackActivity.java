/*
 * Collects a video fault report and sends it in two stages. Each picked image is first copied from
 * the gallery into the cache, then uploaded at once, and only a successful upload places its path
 * and returned attach id into the matching slots of two parallel lists. The commit button
 * validates category and description, builds a signed parameter map that includes the collected
 * attach ids, and closes the screen when the server accepts it. The category radio listener, the
 * image and remove clicks and the upload callback each update shared state and then redraw through
 * showCategory or showImages.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;
import com.valtarix.ixneren.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Video fault report opened from the players: a fault category (cannot play, not smooth, wrong
 * content, other), a description of up to 200 characters, up to three screenshots and optional
 * phone and e-mail. Intent extras "uid", "kid", "zid" and "jid" tie the report to the course,
 * chapter and section. Images are uploaded one by one when picked (submitFeedbackImage); their
 * attach ids go with the report to commitCourseFeedback.
 */
public class CourseFeedbackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that lets onActivityResult tell the gallery pick apart from other results.
     */
    private static final int REQUEST_PICK_IMAGE = 0x51;
    /** Fault categories sent as "type": 1 cannot play, 2 not smooth, 3 content error, 4 other. */
    private static final int TYPE_NO_PLAY = 1;
    private static final int TYPE_NO_SMOOTH = 2;
    private static final int TYPE_CONTENT_ERR = 3;
    private static final int TYPE_OTHERS = 4;

    @BindView(R.id.tv_feedback_commit)
    TextView tvFeedbackCommit;
    @BindView(R.id.nrg_category)
    NestedRadioGroup nrgCategory;
    @BindView(R.id.nrl_no_play)
    NestedRadioLayout nrlNoPlay;
    @BindView(R.id.nrl_no_smooth)
    NestedRadioLayout nrlNoSmooth;
    @BindView(R.id.nrl_content_err)
    NestedRadioLayout nrlContentErr;
    @BindView(R.id.nrl_others)
    NestedRadioLayout nrlOthers;
    @BindView(R.id.iv_no_play)
    ImageView ivNoPlay;
    @BindView(R.id.iv_no_smooth)
    ImageView ivNoSmooth;
    @BindView(R.id.iv_content_err)
    ImageView ivContentErr;
    @BindView(R.id.iv_others)
    ImageView ivOthers;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rl_img1)
    RelativeLayout rlImg1;
    @BindView(R.id.rl_img2)
    RelativeLayout rlImg2;
    @BindView(R.id.rl_img3)
    RelativeLayout rlImg3;
    @BindView(R.id.iv_feedback_img1)
    ImageView ivFeedbackImg1;
    @BindView(R.id.iv_feedback_img2)
    ImageView ivFeedbackImg2;
    @BindView(R.id.iv_feedback_img3)
    ImageView ivFeedbackImg3;
    @BindView(R.id.iv_remove_img1)
    ImageView ivRemoveImg1;
    @BindView(R.id.iv_remove_img2)
    ImageView ivRemoveImg2;
    @BindView(R.id.iv_remove_img3)
    ImageView ivRemoveImg3;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_email)
    EditText etEmail;

    private String uid;
    private String kid;
    private String zid;
    private String jid;
    /**
     * Zero means no category chosen yet, and commit refuses to send while it stays zero.
     */
    private int feedbackType = 0;
    /** Uploaded images in slot order: local path and the server's attach id. */
    private final List<String> imgPaths = new ArrayList<>();
    /**
     * Parallel to imgPaths: index i in both lists is the same image, so every add, set and remove
     * touches both lists together.
     */
    private final List<String> attachIds = new ArrayList<>();
    /** Slot being replaced by the current pick, or -1 to add a new image. */
    private int replaceIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_feedback);
        // Views must be bound before initView and the listeners touch them.
        ButterKnife.bind(this);
        initTitleCenterToolbar("视频问题反馈");
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        kid = intent.getStringExtra("kid");
        zid = intent.getStringExtra("zid");
        jid = intent.getStringExtra("jid");
        // Without a uid extra, the uid of the stored logged-in user is used.
        if (TextUtils.isEmpty(uid)) {
            uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        }
        initView();
    }

    private void initView() {
        User user = SharedPreferenceUtil.getInstance().getUser();
        etPhoneNumber.setText(user.getPhone());
        etEmail.setText(user.getEmail());
        // The length filter caps typed and pasted text alike at 200 characters.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        nrgCategory.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                // Any id outside the four layouts, such as a cleared selection, resets the type to
                // zero.
                if (checkedId == R.id.nrl_no_play) {
                    feedbackType = TYPE_NO_PLAY;
                } else if (checkedId == R.id.nrl_no_smooth) {
                    feedbackType = TYPE_NO_SMOOTH;
                } else if (checkedId == R.id.nrl_content_err) {
                    feedbackType = TYPE_CONTENT_ERR;
                } else if (checkedId == R.id.nrl_others) {
                    feedbackType = TYPE_OTHERS;
                } else {
                    feedbackType = 0;
                }
                showCategory();
            }
        });
        // First draw with type zero shows all four marks empty.
        showCategory();
        tvFeedbackCommit.setOnClickListener(this);
        ivFeedbackImg1.setOnClickListener(this);
        ivFeedbackImg2.setOnClickListener(this);
        ivFeedbackImg3.setOnClickListener(this);
        ivRemoveImg1.setOnClickListener(this);
        ivRemoveImg2.setOnClickListener(this);
        ivRemoveImg3.setOnClickListener(this);
        // With no images yet, slot 1 shows the add placeholder and slots 2 and 3 are hidden.
        showImages();
    }

    /** The chosen category shows a checked mark, the others an empty circle. */
    private void showCategory() {
        ivNoPlay.setImageResource(feedbackType == TYPE_NO_PLAY ? R.drawable.feedback_category_checked : R.drawable.feedback_category_normal);
        ivNoSmooth.setImageResource(feedbackType == TYPE_NO_SMOOTH ? R.drawable.feedback_category_checked : R.drawable.feedback_category_normal);
        ivContentErr.setImageResource(feedbackType == TYPE_CONTENT_ERR ? R.drawable.feedback_category_checked : R.drawable.feedback_category_normal);
        ivOthers.setImageResource(feedbackType == TYPE_OTHERS ? R.drawable.feedback_category_checked : R.drawable.feedback_category_normal);
    }

    /**
     * Filled slots show their image and a remove icon; the first empty slot shows the add
     * placeholder and later slots are hidden, so images stay packed to the left.
     */
    private void showImages() {
        RelativeLayout[] slots = {rlImg1, rlImg2, rlImg3};
        ImageView[] images = {ivFeedbackImg1, ivFeedbackImg2, ivFeedbackImg3};
        ImageView[] removes = {ivRemoveImg1, ivRemoveImg2, ivRemoveImg3};
        // Example: with two images, slots 1 and 2 show images and remove icons and slot 3 shows
        // the placeholder; with three images there is no placeholder, so a fourth cannot be added.
        for (int i = 0; i < 3; i++) {
            if (i < imgPaths.size()) {
                slots[i].setVisibility(View.VISIBLE);
                // Images are shown from the cached copy, not from the gallery Uri.
                Glide.with(this).load(new File(imgPaths.get(i))).into(images[i]);
                removes[i].setVisibility(View.VISIBLE);
            } else if (i == imgPaths.size()) {
                slots[i].setVisibility(View.VISIBLE);
                images[i].setImageResource(R.mipmap.iv_feedback_img_normal);
                removes[i].setVisibility(View.GONE);
            } else {
                slots[i].setVisibility(View.GONE);
                removes[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_feedback_commit) {
            // The keyboard is hidden before validation, so the toasts are not covered.
            SystemUtils.hideKeyboard(etContent);
            commit();
        } else if (id == R.id.iv_feedback_img1) {
            pickImage(0);
        } else if (id == R.id.iv_feedback_img2) {
            pickImage(1);
        } else if (id == R.id.iv_feedback_img3) {
            pickImage(2);
        } else if (id == R.id.iv_remove_img1) {
            removeImage(0);
        } else if (id == R.id.iv_remove_img2) {
            removeImage(1);
        } else if (id == R.id.iv_remove_img3) {
            removeImage(2);
        }
    }

    private void pickImage(int slot) {
        // Tapping a filled slot replaces that image, and tapping the placeholder (index equal to
        // the list size) appends. Example: with one image, slot 0 gives replaceIndex 0 and slot 1
        // gives -1.
        replaceIndex = slot < imgPaths.size() ? slot : -1;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Setting the images Uri with an image type limits the picker to pictures.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    private void removeImage(int slot) {
        // Removing shifts later images left: removing index 0 from [a, b] leaves [b], and
        // showImages packs it into slot 1.
        if (slot < imgPaths.size()) {
            imgPaths.remove(slot);
            attachIds.remove(slot);
            showImages();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without a content Uri is ignored and leaves the images
        // unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked Uri is copied to a real file first, because the upload body is built from
            // a File.
            File file = copyToCache(data.getData());
            if (file == null) {
                ToastUtil.showShort("图片读取失败");
                return;
            }
            uploadImage(file);
        }
    }

    /** Copies the picked image into the app cache, so it can be uploaded as a plain file. */
    private File copyToCache(Uri uri) {
        // External cache is preferred, with the internal cache dir used when getExternalCacheDir
        // returns null.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // A millisecond timestamp gives each copy its own name, so a replacement does not
        // overwrite the file still shown in another slot.
        File file = new File(dir, "feedback_" + System.currentTimeMillis() + ".jpg");
        // Try-with-resources closes both streams on every path; openInputStream may return null,
        // which is handled just below.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private void uploadImage(final File file) {
        // The loading dialog stays up until either callback dismisses it.
        loadingDialog.show();
        Map<String, RequestBody> params = new LinkedHashMap<>();
        // The key carries the file name. A multipart part map writes the key inside name="...", so
        // this key closes the name and adds filename=, giving the part name imagefile plus the
        // cached file's name.
        params.put("imagefile\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        // The request runs on the io scheduler and callbacks run on the main thread, since they
        // change views and the image lists.
        RetrofitSingleton.getInstance().getsApiService()
                .submitFeedbackImage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) {
                        loadingDismiss();
                        // Success needs flag equal to 1; the attach id is read from the first
                        // element of the data array.
                        if (jsonObject.has("flag") && jsonObject.get("flag").getAsInt() == 1) {
                            String attachId = jsonObject.get("data").getAsJsonArray().get(0).getAsJsonObject().get("attach_id").getAsString();
                            // replaceIndex is read when the response arrives and still holds the
                            // value set by the last pickImage call.
                            if (replaceIndex >= 0 && replaceIndex < imgPaths.size()) {
                                imgPaths.set(replaceIndex, file.getAbsolutePath());
                                attachIds.set(replaceIndex, attachId);
                            } else if (imgPaths.size() < 3) {
                                imgPaths.add(file.getAbsolutePath());
                                attachIds.add(attachId);
                            }
                            showImages();
                        } else {
                            ToastUtil.showShort("上传出错");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingDismiss();
                        // A network or parse error gets the same toast as a rejected upload.
                        ToastUtil.showShort("上传出错");
                    }
                });
    }

    private void commit() {
        // Checks run in order: category first, then description, with one toast per failure.
        if (feedbackType == 0) {
            ToastUtil.showShort("请选择问题类型");
            return;
        }
        // Trimming makes a whitespace-only description count as empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort("请描述具体的问题");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The timestamp is taken once, so the value signed and the value sent are identical.
        String time = System.currentTimeMillis() + "";
        // A missing course, chapter or section id is sent as "0" rather than left out.
        params.put("uid", uid == null ? "0" : uid);
        params.put("kid", kid == null ? "0" : kid);
        params.put("zid", zid == null ? "0" : zid);
        params.put("jid", jid == null ? "0" : jid);
        params.put("type", feedbackType + "");
        params.put("content", content);
        params.put("device_info", getDeviceInfo());
        // Ids are joined in slot order, for example "12,15", and the key is left out when no image
        // was uploaded.
        if (!attachIds.isEmpty()) {
            params.put("attach_ids", TextUtils.join(",", attachIds));
        }
        // Empty phone or email fields are not sent at all, so they are also left out of the
        // signature input.
        String phone = etPhoneNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        String email = etEmail.getText().toString().trim();
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        // The signature is computed from the parameters gathered so far, with the time passed
        // separately. time and hash are put into the map only afterwards, so hash is never part of
        // its own input.
        String hash = EncryptUtils.generateSign(params, time, "YOUR_API_SECRET");
        params.put("time", time);
        params.put("hash", hash);
        loadingDialog.show();
        // Disabling the button blocks a second submit until one of the callbacks re-enables it.
        tvFeedbackCommit.setEnabled(false);
        RetrofitSingleton.getInstance().getsApiService()
                .commitCourseFeedback(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) {
                        loadingDismiss();
                        tvFeedbackCommit.setEnabled(true);
                        // Either response shape counts as success: a true status or a flag of 1.
                        boolean ok = (jsonObject.has("status") && jsonObject.get("status").getAsBoolean())
                                || (jsonObject.has("flag") && jsonObject.get("flag").getAsInt() == 1);
                        if (ok) {
                            ToastUtil.showShort("反馈成功，感谢你的帮助");
                            finish();
                        } else if (jsonObject.has("message")) {
                            ToastUtil.showShort(jsonObject.get("message").getAsString());
                        } else {
                            ToastUtil.showShort("反馈失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingDismiss();
                        // The button is re-enabled after a failure, so the report can be sent
                        // again.
                        tvFeedbackCommit.setEnabled(true);
                        ToastUtil.showShort("反馈失败");
                    }
                });
    }

    /**
     * Builds JSON object text by string concatenation with brand, model, Android release and app
     * version name, sent as the device_info value.
     */
    private String getDeviceInfo() {
        return "{\"factory_name\":\"" + Build.BRAND + "\",\"software_code\":\"DXKT\",\"device_type\":\"" + Build.MODEL
                + "\",\"os\":\"Android\",\"os_version\":\"" + Build.VERSION.RELEASE + "\",\"software_version\":\""
                + SystemUtils.getVersionName(this) + "\"}";
    }
}
