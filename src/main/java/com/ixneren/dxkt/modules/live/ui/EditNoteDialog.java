/*
 * Bottom-anchored dialog for writing or editing a note pinned to the current playback or live
 * position, optionally with an uploaded screenshot. show() reads the play time from the host
 * activity, which must be the player class matching type, and stores it in seconds. onClick either
 * captures a frame and calls submitImage(), or calls saveNote(). submitImage() puts the returned
 * attachment id in attchId, and saveNote() sends it with the text and the ids given to the
 * constructor. Passing a NotesBean switches to editing: its text is preloaded, its id is sent, and
 * an existing attachment locks the screenshot button.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DrawableUtils;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseNoteBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditNoteDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.iv_screenshot)
    ImageView ivScreenshot;
    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    @BindView(R.id.tv_save_note)
    TextView tvSaveNote;

    Context context;
    /**
     * Cast from the constructor's context, so construction throws ClassCastException unless that
     * context is a BaseActivity; later casts further require the concrete player activity that
     * matches type.
     */
    BaseActivity activity;
    private String zid;//章ID
    private String jid;//节ID
    private String vid;
    /**
     * Refreshed after a successful save so the note list shows the new or edited note.
     */
    NoteFragment mNoteFragment;
    /**
     * Toggled by the screenshot button, then confirmed or reverted by the upload result in
     * submitImage().
     */
    boolean is_screenshot = false;
    /**
     * Attachment id from the last successful upload; reset to empty when the user removes the
     * screenshot, and sent as attach_ids by saveNote().
     */
    private String attchId = "";
    /**
     * Null when creating a new note; otherwise the note being edited, whose id and attachments are
     * reused on save.
     */
    private CourseNoteBean.DataBean.NotesBean contentBean;
    private int type;//0：CC回放 1：CC直播 2：新版回放 3：新版直播

    /**
     * Values for type. onClick and show() branch on them and cast activity to match; any other
     * value captures nothing, and show() then leaves note_duration at its default 0.
     */
    private static final int CC_LIVE_TYPE = 1;
    private static final int CC_BACK_TYPE = 0;
    private static final int BACK_TYPE = 2;
    private static final int LIVE_TYPE = 3;
    /**
     * Play position in whole seconds, taken in show() and sent as video_time_sec.
     */
    private long note_duration;

    /**
     * Creates a dialog for a new note; contentBean stays null, so save sends an empty id.
     */
    public EditNoteDialog(Context context, NoteFragment mNoteFragment,String vid,String zid, String jid, int type) {
        super(context);
        this.mNoteFragment = mNoteFragment;
        this.context = context;
        this.activity = (BaseActivity) context;
        this.vid=vid;
        this.zid = zid;
        this.jid = jid;
        this.type = type;
    }

    /**
     * Creates a dialog for editing an existing note, whose content and attachments initView() and
     * saveNote() reuse.
     */
    public EditNoteDialog(Context context, NoteFragment mNoteFragment,String vid ,String zid, String jid, CourseNoteBean.DataBean.NotesBean contentBean,int type) {
        super(context);
        this.mNoteFragment = mNoteFragment;
        this.context = context;
        this.activity = (BaseActivity) context;
        this.vid=vid;
        this.zid = zid;
        this.jid = jid;
        this.contentBean = contentBean;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_note_dialog_layout);
        // Binding must come before initView(), because the view fields are null until ButterKnife
        // fills them.
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Pins the dialog to the bottom at full screen width, with height following the layout.
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(UIUtils.getColor(R.color.transparent));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(wl);
        initView();
    }

    private void initView() {
        ivClose.setOnClickListener(this);
        ivScreenshot.setOnClickListener(this);
        tvSaveNote.setOnClickListener(this);

        if (contentBean != null) {
            etNote.setText(contentBean.getContent());
            // Moves the cursor to the end of the preloaded text.
            etNote.setSelection(contentBean.getContent().length());
            if (contentBean.getAttach_imgs() != null) {
                // A note that already has images only shows the uploaded icon; the click handler
                // then ignores further taps.
                ivScreenshot.setImageResource(R.mipmap.note_screenshot_upload);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_save_note:
                saveNote();
                break;
            case R.id.iv_screenshot:
                // A loaded note with attached images keeps its screenshot, so the tap does
                // nothing.
                if (contentBean != null && contentBean.getAttach_imgs() != null){
                    return;
                }

                // The first tap captures and uploads; a second tap removes the screenshot: it resets
                // the flag and icon and clears the attachment id, so save sends no attachment.
                if (!is_screenshot) {
                    // The CC players return a bitmap directly, so it is saved and uploaded at
                    // once; the other two players deliver their frame through a callback in
                    // getBitmap().
                    if (type == CC_BACK_TYPE) {
                        DrawableUtils.saveImageToPhotos(context, ((CCLivePlayBackActivity) activity).getBitmap(), "course_note.png");
                        submitImage();
                    } else if (type == CC_LIVE_TYPE) {
                        DrawableUtils.saveImageToPhotos(context, ((CCLiveBeingActivity) activity).getBitmap(), "course_note.png");
                        submitImage();
                    } else if (type == BACK_TYPE) {
                        getBitmap();
                    }else if (type == LIVE_TYPE) {
                        getBitmap();
                    }
                    // Set before the upload result arrives; submitImage() later confirms it or
                    // resets it to false on a failed flag.
                    is_screenshot = true;
                    ivScreenshot.setImageResource(R.mipmap.note_screenshot_upload);
                } else {
                    is_screenshot = false;
                    attchId = "";
                    ivScreenshot.setImageResource(R.mipmap.note_screenshot_no_upload);
                }
                break;
        }
    }

    /**
     * For the non-CC players, asks the activity to capture a frame, then overlays the activity's
     * own getBitmap() on it, saves the merged image and uploads it. Any type other than BACK_TYPE
     * takes the LiveBeingActivity branch.
     */
    private void getBitmap() {
        if (type == BACK_TYPE){
            ((LivePlayBackActivity)activity).captureBitmap(new LivePlayBackActivity.BitmapReadyCallbacks() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    Bitmap bit1 = bitmap;
                    Bitmap bit2 = ((LivePlayBackActivity)activity).getBitmap();
                    // If either bitmap is null or recycled, mergeBitmap returns null and that null
                    // goes to saveImageToPhotos.
                    Bitmap end_bit = mergeBitmap(bit1, bit2);
                    DrawableUtils.saveImageToPhotos(context, end_bit, "course_note.png");
                    submitImage();
                }
            });
        }else{
            ((LiveBeingActivity)activity).captureBitmap(new LiveBeingActivity.BitmapReadyCallbacks() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    Bitmap bit1 = bitmap;
                    Bitmap bit2 = ((LiveBeingActivity)activity).getBitmap();
                    Bitmap end_bit = mergeBitmap(bit1, bit2);
                    DrawableUtils.saveImageToPhotos(context, end_bit, "course_note.png");
                    submitImage();
                }
            });
        }
    }

    /**
     * 合并两张bitmap为一张
     *
     * @param background
     * @return Bitmap
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap foreground) {
        if (background == null || background.isRecycled() || foreground == null) {
            return null;
        }
        if (foreground.isRecycled()) {
            return null;
        }
        Bitmap newbmp = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas cv = new Canvas(newbmp);
        // 在 0，0坐标开始画入bm
        Rect srcRect = new Rect(0, 0, background.getWidth(), background.getHeight());
        Rect desRect = new Rect(0, 0, foreground.getWidth(), foreground.getHeight());
        // drawBitmap takes (source, destination), so foreground's full bounds are the source and
        // background's bounds the destination: foreground is stretched to cover the whole copy.
        // For example, a 640x360 foreground on a 1280x720 background is drawn at twice its size.
        cv.drawBitmap(foreground, desRect, srcRect, null);
        return newbmp;
    }

    private void saveNote() {
        // The loading dialog is dismissed in both the success and the error consumer below.
        activity.loadingDialog.show();
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put("title", "");
        map.put("content", etNote.getText().toString());
        map.put("vid", vid);
        map.put("zid", zid);
        map.put("jid", jid);
        map.put("video_time_sec", note_duration + "");
        map.put("is_open", "1");
        map.put("source","");
        String id = "";
        // A new note sends an empty id and the freshly uploaded attchId. An edited note keeps its
        // own id and its attach_ids, falling back to attchId only when those are null or empty.
        if (contentBean == null){
            map.put("attach_ids", attchId);
        }else{
            map.put("attach_ids", contentBean.getAttach_ids() == null
                    || contentBean.getAttach_ids().isEmpty() ? attchId : contentBean.getAttach_ids());
            id = contentBean.getId();
        }
        map.put("id", id);
        // The signature covers the fields gathered so far, with the timestamp passed separately;
        // time and hash are added afterwards, so they are not among the signed map entries.
        String hash = EncryptUtils.generateSign(map, timestamp, "APP_KEY_PLACEHOLDER");
        map.put("time", timestamp);
        map.put("hash", hash);
        RetrofitSingleton.getInstance().getsApiService()
                .saveNote(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject jsonObject) throws Exception {
                activity.loadingDialog.dismiss();
                // The dialog closes and the list refreshes only when status is true; the server
                // message is toasted either way.
                if (jsonObject.get("status").getAsBoolean()){
                    mNoteFragment.refresh();
                    dismiss();
                }
                ToastUtil.showShort(jsonObject.get("message").getAsString());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network error only clears the loading indicator; the dialog stays open with
                // the text intact.
                activity.loadingDialog.dismiss();
            }
        });
    }

    /**
     * Uploads course_note.png from a fixed folder under external storage as a multipart part. On
     * flag 1, the first returned attach_id becomes attchId for the next saveNote(); otherwise the
     * screenshot toggle is reset.
     */
    public void submitImage() {
        activity.loadingDialog.show();
        Map<String, RequestBody> params = new LinkedHashMap<>();
        // The capture code saves under the same file name, so the upload sends whatever
        // course_note.png is in this folder.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + "douxue/", "course_note.png");
        // The quote characters in the key splice a filename into the part header, so the server
        // sees field imagefile with the file's name.
        params.put("imagefile\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));

        RetrofitSingleton.getInstance().getsApiService()
                .submitFeedbackImage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.loadingDismiss();
                        ToastUtil.showShort("课程截图上传出错");
                    }
                })
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        activity.loadingDismiss();
                        if (jsonObject.get("flag").getAsInt() == 1) {
                            JsonArray data = jsonObject.get("data").getAsJsonArray();
                            // Only the first entry of data is used; attach_id is read as an int
                            // and stored as its decimal string.
                            attchId = data.get(0).getAsJsonObject().get("attach_id").getAsInt() + "";
                            Log.e("EditNoteDialog", data.toString());
                            ToastUtil.showShort("课程截图已上传");
                            is_screenshot = true;
                            ivScreenshot.setImageResource(R.mipmap.note_screenshot_upload);
                        } else {
                            ToastUtil.showShort("课程截图上传失败");
                            // Resetting the flag lets the next tap capture and upload again
                            // instead of removing the screenshot.
                            is_screenshot = false;
                            ivScreenshot.setImageResource(R.mipmap.note_screenshot_no_upload);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Already reported in doOnError.
                    }
                });
    }

    @Override
    public void show() {
        super.show();

        //获取当前时间
        if (type == CC_BACK_TYPE) {
            note_duration =((CCLivePlayBackActivity) activity).getTime()/1000;
        } else if(type == CC_LIVE_TYPE){
            note_duration =((CCLiveBeingActivity) activity).getTime()/1000;
        }else if (type == BACK_TYPE) {
            note_duration =((LivePlayBackActivity) activity).getTime()/1000;
        }else if(type == LIVE_TYPE){
            note_duration =((LiveBeingActivity) activity).getTime()/1000;
        }
        tvVideoTime.setText(MyTimeUtils.secondsToMinute(note_duration));
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden first, while the window and its token are still attached.
        hideInput();
        super.dismiss();
    }

    protected void hideInput() {
        InputMethodManager imm = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        // peekDecorView returns null if the window's views were never created, in which case there
        // is no keyboard to hide.
        View v = getWindow().peekDecorView();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
