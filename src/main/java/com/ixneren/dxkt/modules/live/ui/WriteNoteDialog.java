/*
 * Bottom-anchored full-screen dialog for writing a note about a video and posting it to the
 * server. A caller sets the video id with setParams before showing, and initData reads it back
 * from the arguments. Save rejects empty text; otherwise saveNote sends user id, video id, note
 * text and current time as text parts. A response with flag 1 closes the keyboard and posts
 * EventWriteNoteSuccess on RxBus for subscribers. The back key is consumed, so the dialog closes
 * only through the close view, a touch outside, or a server response.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.ixneren.dxkt.base.BaseDialogFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.live.event.EventWriteNoteSuccess;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 写笔记Dialog
 */

public class WriteNoteDialog extends BaseDialogFragment {
    /**
     * Argument key shared by setParams, which writes it, and initData, which reads it.
     */
    private static final String BUNDLE_KEY_VIDEO_ID = "videoid";
    public Dialog mDialog;
    EditText etContent;
    private String videoId;

    @Override
    public int setContentView() {
        return R.layout.dialog_write_note_layout;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeigth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onResume() {
        // Reapplies full width each time the dialog resumes, once its window exists.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @Override
    protected void initView(View view) {
        mDialog = getDialog();
        // Canceling and outside touches stay enabled; only the back key is blocked below.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        etContent = (EditText) view.findViewById(R.id.et_content);
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects only text of length zero; whitespace-only notes are sent.
                if (TextUtils.isEmpty(etContent.getText().toString())){
                    ToastUtils.showShort("笔记内容不能为空");
                } else {
                    saveNote();
                }
            }
        });
        // This view closes the dialog without saving.
        view.findViewById(2131821049).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            // Other keys return false and get their default handling.
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //如果不设置此监听，点击返回会使页面消失,要阻止这一操作！
                //因为返回有可能是取消输入状态
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle arguments = getArguments();
        // Without setParams, videoId stays null.
        if (arguments != null) {
            videoId = arguments.getString(BUNDLE_KEY_VIDEO_ID);
        }


    }

    private void saveNote() {
        // Reads the uid from the stored user, so a user must be saved before saving a note.
        String userid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        Map<String,RequestBody> params = new HashMap<>();
        // Each field becomes a text/plain part keyed by the server's parameter name.
        params.put("uid", RequestBody.create(MediaType.parse("text/plain"),userid));
        params.put("kid", RequestBody.create(MediaType.parse("text/plain"),videoId));
        params.put("note", RequestBody.create(MediaType.parse("text/plain"),etContent.getText().toString()));
        // Sends the device clock in milliseconds as a decimal string.
        params.put("video_time_sec", RequestBody.create(MediaType.parse("text/plain"),System.currentTimeMillis()+""));
        // The request runs on the io scheduler, and results come back on the main thread, so
        // dismiss and toasts run on the UI thread.
        RetrofitSingleton.getInstance().getsApiService().commitLiveNote(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // Dismisses on every server response before checking flag; a rejected save
                        // closes the dialog and shows the server's msg text.
                        dismiss();
                        if (jsonObject.get("flag").getAsInt() == 1){
                            ToastUtil.showShort("保存成功");
                            SystemUtils.closeSoftInput(getActivity());
                            RxBus.getDefault().post(new EventWriteNoteSuccess());
                        } else {
                            ToastUtil.showShort(jsonObject.get("msg").getAsString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parsing failure shows a toast and leaves the dialog open
                        // with the text intact.
                        ToastUtil.showShort("保存失败");
                    }
                });
    }

    /**
     * Stores the id in the arguments so it survives recreation; call it before the dialog is
     * shown.
     */
    public void setParams(String videoId){
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_VIDEO_ID,videoId);
        setArguments(bundle);
    }
}
