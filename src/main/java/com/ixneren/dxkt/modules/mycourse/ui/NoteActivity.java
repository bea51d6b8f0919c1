/*
 * Lets the user write a note tied to a moment in a video and send it to the server. onCreate reads
 * the uid from SharedPreferenceUtil, and the vid, second offset, chapter id and section id from
 * the launching Intent. initView then lays out the screen and shows the time, and initListener
 * wires the two image buttons to onClick. Submitting goes through commitNoteData, which sends the
 * note with Retrofit and RxJava and keeps the subscription in a field so onDestroy can dispose it.
 * On a success flag the activity sets result code 100 and finishes.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.dxkt.common.utils.AndroidBug5497Workaround;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.common.utils.download.ParamsUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteActivity extends Activity implements View.OnClickListener {

    private EditText noteEditText;
    private ImageView noteScreenShotImageView;
    private ImageView noteCommitWrongImageView;
    private ImageView noteCommitRightImageView;
    /**
     * When non-null, initView puts this into the screenshot view; otherwise that view keeps
     * whatever the layout gives it.
     */
    private Bitmap bitmap;
    private TextView noteTimeTextView;
    /**
     * Its checked state is read only at submit time and becomes is_open, 1 when checked and 0
     * otherwise.
     */
    private CheckBox notePublicCheckBox;
    // 笔记是否公开
    private int is_open;
    // 笔记所在视频的vid
    private String vid;
    // 本机用户的uid
    private String uid;
    // 笔记是第多少秒做的
    private int video_time_sec;
    // 公开笔记所在章节的id
    private String zhangid;
    // 公开笔记所在节的id
    private String jieid;
    // 提交笔记的订阅
    private Disposable disposable;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        AndroidBug5497Workaround.assistActivity(this);

        // 获取本机uid
        getSharedPreferences("DOUXUE", MODE_PRIVATE);
        // Read once here and reused by every submit from this screen.
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();

        // 笔记在视频多少时间时点击的
         vid = getIntent().getStringExtra("vid");
        // Defaults to 0 when the extra is absent, so the time label then shows the formatted value
        // of 0 ms.
        video_time_sec = getIntent().getIntExtra("video_time_sec", 0);

        // 公开笔记所属的章节,节id
        zhangid = getIntent().getStringExtra("zid");
        // Either id may be null if the extra is missing; it is passed to commitCourseNote
        // unchanged.
        jieid = getIntent().getStringExtra("jid");

        // 读取该视频的配置(结果未使用)
        getSharedPreferences(vid, MODE_PRIVATE).getString("video_id", null);


        // Must run before initListener, because the listeners attach to the views that initView
        // looks up.
        initView();
        initListener();
    }

    // 页面赋值
    private void initView() {
        // 先获取屏幕宽度  根据16:9 算出具体的view高度
        int screenWidth = Utils.getScreenWidth(getBaseContext());
        // 9/32=9/16*1/2
        int videoHeight = screenWidth*9/32;
        // 获取上部的view,设定margin的top
        LinearLayout noteMarginTopLinearLayout = (LinearLayout) findViewById(R.id.noteMarginTopLinearLayout);
        // The cast assumes the layout puts this view inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noteMarginTopLinearLayout.getLayoutParams();
        // 左,上,右,下
        params.setMargins(0, videoHeight, 0, 0);

        // Setting the params again makes the new top margin take effect; the margin is half the
        // height of a full-width 16:9 area, e.g. width 1080 gives 9720 / 32 = 303 px, and
        // multiplying before dividing keeps that precision.
        noteMarginTopLinearLayout.setLayoutParams(params);

        noteEditText = (EditText) findViewById(R.id.noteEditText);

        noteTimeTextView = (TextView) findViewById(R.id.noteTimeTextView);

        notePublicCheckBox = (CheckBox) findViewById(R.id.notePublicCheckBox);


        noteCommitWrongImageView = (ImageView) findViewById(R.id.noteCommitWrongImageView);

        noteCommitRightImageView = (ImageView) findViewById(R.id.noteCommitRightImageView);

        noteScreenShotImageView = (ImageView) findViewById(R.id.noteScreenShotImageView);
        if (bitmap != null) {
            noteScreenShotImageView.setImageBitmap(bitmap);
        }

        // Seconds become milliseconds as a long, so large offsets do not overflow int; e.g. 90 s
        // becomes 90000 ms before formatting.
        noteTimeTextView.setText(ParamsUtil.millsecondsToStr(video_time_sec * 1000L));


    }

    private void initListener() {
        // Both buttons go to this activity's onClick, which tells them apart by view id.
        noteCommitWrongImageView.setOnClickListener(this);
        noteCommitRightImageView.setOnClickListener(this);
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Clicks from any other id fall through and do nothing.
        switch (v.getId()) {
            // 取消
            case R.id.noteCommitWrongImageView:
                // Hides the soft keyboard before finish so it does not stay open over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(getBaseContext().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
            // 提交
            case R.id.noteCommitRightImageView:
                commitNoteData();
                break;
        }
    }

    private void commitNoteData() {
        // Trimming makes a note of only spaces count as empty.
        String noteContent = noteEditText.getText().toString().trim();
        // An empty note shows a toast and sends no request.
        if (TextUtils.isEmpty(noteContent)) {
            ToastUtil.showShort("笔记不能为空");
            return;
        } else {
            // 获取是否是公开的
            is_open = notePublicCheckBox.isChecked() ? 1 : 0;


            //提交笔记
            disposable = RetrofitSingleton.getInstance()
                    .getsApiService()
                    .commitCourseNote(uid, vid, zhangid, jieid, noteContent, is_open, video_time_sec)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<JsonObject>() {
                        // Runs on the main thread after the request ran on the io scheduler; flag
                        // 1 hides the keyboard, sets result 100 and finishes, e.g. flag 0 skips
                        // all of that.
                        @Override
                        public void accept(JsonObject jsonObject) throws Exception {
                            int flag = jsonObject.get("flag").getAsInt();
                            if (flag == 1) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(getBaseContext().INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                // Result code 100 tells the caller that a note was saved.
                                setResult(100);
                                finish();
                            }

                            // There is no return after finish, so the server's msg is toasted for
                            // every flag value, success included.
                            String msg = jsonObject.get("msg").getAsString();
                            ToastUtil.showShort(msg);

                        }
                    }, new Consumer<Throwable>() {
                        // Request errors end here, and so does any exception thrown inside the
                        // success consumer, such as a missing "flag" field; all of them show the
                        // same generic failure toast.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.showShort("提交失败");
                        }
                    });




        }


    }

    @Override
    protected void onDestroy() {
        // Null until the first submit; disposing stops a pending request from calling back into a
        // destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Expects msg.obj to be a JSON string with "flag" and "msg"; flag 1 toasts success, hides the
     * keyboard and finishes, other flags toast msg, and bad JSON is only printed.
     */
    Handler handler = new Handler(){

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String object = (String) msg.obj;
            try {
                JSONObject jsonObject = new JSONObject(object);
                int flag = jsonObject.getInt("flag");
                if (flag == 1) {
                    Toast.makeText(getBaseContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    InputMethodManager imm = (InputMethodManager) getSystemService(getBaseContext().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    finish();

                } else {
                    String msg2 = jsonObject.getString("msg");
                    Toast.makeText(getBaseContext(), msg2, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        };

    };

}
