/*
 * Bottom-anchored dialog for writing a note on a course video, or editing one, tied to the
 * playback time at which the dialog was shown. show() reads the player position into
 * note_duration. The screenshot button takes the current frame from playerFragment, writes it to
 * storage and uploads it, and keeps the returned attachment id in attchId. saveNote() then posts
 * the text, ids, time and attachment with a signature. On success it refreshes
 * myOrderPracticeFragment and closes. Passing an existing note switches to edit mode: its text is
 * prefilled, its id is sent and its own attachment is kept.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.common.utils.DrawableUtils;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseNoteBean;
import com.ixneren.dxkt.modules.mycourse.ui.MyOrderPracticeFragment;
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

/**
 * className：EditNoteDialog
 * description：编辑课程笔记
 */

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
    /**
     * The constructors cast context to this type, so the dialog can only be built from that
     * activity. Its loadingDialog and loadingDismiss() wrap both network calls.
     */
    SectionPlayerActivity activity;
    MyOrderPracticeFragment myOrderPracticeFragment;
    SectionMediaPlayFragment playerFragment;
    Context context;
    /**
     * Whole seconds of playback, set by show() and sent as video_time_sec; it stays 0 until the
     * dialog has been shown once.
     */
    private long note_duration;//笔记的当前的时间
    private String vid;
    private String zid;
    private String jid;
    /**
     * Null when creating a new note; non-null puts the dialog in edit mode and supplies the id and
     * attachment sent on save.
     */
    private CourseNoteBean.DataBean.NotesBean contentBean;
    /**
     * True once a frame has been captured. onClick uses it to choose between capturing and
     * clearing, and submitImage resets it when the upload is rejected.
     */
    boolean is_screenshot=false;
    /**
     * Attachment id from the last accepted upload, kept as a string; removing the screenshot
     * clears it. An empty value is sent unchanged when no screenshot is attached.
     */
    private String attchId="";


    public EditNoteDialog(Context context, SectionMediaPlayFragment fragment, MyOrderPracticeFragment myOrderFragment, String vid, String zid, String jid) {
        super(context);
        this.playerFragment = fragment;
        this.myOrderPracticeFragment = myOrderFragment;
        this.context = context;
        this.activity = (SectionPlayerActivity) context;
        this.vid = vid;
        this.zid = zid;
        this.jid = jid;
    }
    /**
     * Edit-mode constructor: the same wiring as above plus the note whose content and attachment
     * are reused.
     */
    public EditNoteDialog(Context context, SectionMediaPlayFragment fragment, MyOrderPracticeFragment myOrderFragment, String vid, String zid, String jid,CourseNoteBean.DataBean.NotesBean noteBean) {
        super(context);
        this.playerFragment = fragment;
        this.myOrderPracticeFragment = myOrderFragment;
        this.context = context;
        this.activity = (SectionPlayerActivity) context;
        this.vid = vid;
        this.zid = zid;
        this.jid = jid;
        this.contentBean=noteBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_note_dialog_layout);
        ButterKnife.bind(this);
        // Pins the dialog to the bottom edge at full width and content height. Clearing the decor
        // background and padding lets the layout reach the screen edges.
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(UIUtils.getColor(R.color.transparent));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(wl);
        // Must run after ButterKnife.bind, because initView dereferences the bound views.
        initView();
    }

    private void initView() {
        ivClose.setOnClickListener(this);
        ivScreenshot.setOnClickListener(this);
        tvSaveNote.setOnClickListener(this);
        if(contentBean!=null){
            etNote.setText(contentBean.getContent());
            // Places the cursor after the prefilled text so typing continues the existing note.
            etNote.setSelection(contentBean.getContent().length());
            // An existing attachment shows the uploaded icon, and onClick then ignores screenshot
            // taps.
            if(contentBean.getAttach_imgs()!=null){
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
            case R.id.iv_screenshot:
                // A note that already has an attachment cannot get another screenshot, so the tap
                // does nothing.
                if(contentBean!=null&&contentBean.getAttach_imgs()!=null){
                   return;
                }
                // The first tap captures and uploads. A second tap removes the screenshot: it resets
                // the flag and icon and clears attchId, so saveNote sends no attachment.
                if(!is_screenshot){
                    //获取课程视频的图片，并保存再进行请求
                    if(playerFragment.VIDEO_PLAY_STATE==1||playerFragment.VIDEO_PLAY_STATE==2){
                        Bitmap bitmap=playerFragment.getBitmap();
                        // submitImage reads a file of this same name from a fixed folder on
                        // external storage, and each capture reuses the name.
                        DrawableUtils.saveImageToPhotos(context,bitmap,"course_note.png");
                        // Flag and icon are set before the upload finishes; submitImage reverts
                        // them if the server rejects the image.
                        is_screenshot=true;
                        ivScreenshot.setImageResource(R.mipmap.note_screenshot_upload);
                        submitImage();
                    }else{
                        ToastUtil.showShort("当前视频不在播放状态不能进行截图");
                    }
                }else{
                    is_screenshot=false;
                    attchId="";
                    ivScreenshot.setImageResource(R.mipmap.note_screenshot_no_upload);

                }
                break;
            case R.id.tv_save_note:
                saveNote();
                break;
        }
    }

    //保存笔记
    private void saveNote() {
        // The loading dialog is closed inside the response consumer.
        activity.loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        // This millisecond timestamp is passed to generateSign separately and only added to the
        // map after signing, together with the hash.
        String time = String.valueOf(System.currentTimeMillis());
        params.put("title", "");
        params.put("content", etNote.getText().toString());
        params.put("vid", vid);
        params.put("zid", zid);
        params.put("jid", jid);
        // Seconds captured in show(); for example, a position of 125400 ms gives "125".
        params.put("video_time_sec", note_duration + "");
        params.put("is_open", "1");//是否公开
        params.put("source", "");
        String id="";
        // A new note sends attchId, which is empty if no screenshot is attached. An edited note keeps
        // its own attach_ids and falls back to attchId only when that value is empty.
        if(contentBean==null){
            params.put("attach_ids",attchId);
        }else{
            params.put("attach_ids", (TextUtils.isEmpty(contentBean.getAttach_ids()))?attchId:contentBean.getAttach_ids());
            id=contentBean.getId();
        }

        // The id is empty for a new note and is the existing note's id when editing.
        params.put("id", id);
        // The signature covers every entry put above. Any field added to params after this line is
        // not part of it.
        String sign = EncryptUtils.generateSign(params, time, "YOUR_APP_KEY");
        params.put("time", time);
        params.put("hash", sign);
        RetrofitSingleton.getInstance().getsApiService()
                .saveNote(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        activity.loadingDialog.dismiss();
                        // On a true status the practice list is refreshed and the dialog closed.
                        // The server message is toasted in both cases.
                        if (jsonObject.get("status").getAsBoolean()) {
                            myOrderPracticeFragment.refresh();//刷新界面
                            dismiss();
                        }
                        ToastUtil.showShort(jsonObject.get("message").getAsString());
                    }
                }, throwable -> activity.loadingDialog.dismiss());
    }
    /***
     * 上传课程截图，
     */
    public void submitImage() {
        // Uploads the saved frame as a multipart part; the server's attachment id comes back in
        // the response.
        activity.loadingDialog.show();
        Map<String, RequestBody> params = new LinkedHashMap<>();
        File file = new File(Environment.getExternalStorageDirectory()+"/douxue/" , "course_note.png");
        // The key embeds the filename so that the part header reads name "imagefile" with filename
        // course_note.png.
        params.put("imagefile\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        RetrofitSingleton.getInstance().getsApiService()
                .submitFeedbackImage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    activity.loadingDismiss();
                    ToastUtil.showShort("课程截图上传出错");
                })
                .subscribe(jsonObject -> {
                    activity.loadingDismiss();
                    // Flag 1 means accepted. The first element's integer attach_id is stored as
                    // text for saveNote.
                    if (jsonObject.get("flag").getAsInt() == 1) {
                        JsonArray jsonArray=jsonObject.get("data").getAsJsonArray();
                        attchId=jsonArray.get(0).getAsJsonObject().get("attach_id").getAsInt()+"";
                        Log.e("EditNoteDialog",jsonArray.toString());
                        ToastUtil.showShort("课程截图已上传");
                        is_screenshot=true;
                        ivScreenshot.setImageResource(R.mipmap.note_screenshot_upload);
                    } else {
                        // A rejected upload restores the not-uploaded state, so the next tap
                        // captures again.
                        is_screenshot=false;
                        ivScreenshot.setImageResource(R.mipmap.note_screenshot_no_upload);
                        ToastUtil.showShort("课程截图上传失败");
                    }
                }, throwable -> {
                    is_screenshot=false;
                    ivScreenshot.setImageResource(R.mipmap.note_screenshot_no_upload);
                });
    }
    @Override
    public void show() {
        super.show();
        Log.e("EditNoteDialog", playerFragment.dwMediaPlayer.getCurrentPosition() + "");
        note_duration = playerFragment.dwMediaPlayer.getCurrentPosition() / 1000;
        tvVideoTime.setText(MyTimeUtils.secondsToMinute(note_duration));
    }

    @Override
    public void dismiss() {
        hideInput();
        super.dismiss();
    }

    protected void hideInput() {
        // peekDecorView returns null if the decor view has not been created yet, in which case
        // there is no keyboard to hide.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
