/*
 * Shows a rating dialog for a course section. The user lights one to five stars, toggles up to
 * seven tag labels between red (chosen) and blue, and types free text; on submit, insertAssess
 * sends the score text, the red tags joined with "#", and that text to the server. A Timer counts
 * countNumber down once a second, and the Handler shows the seconds left on the submit button; at
 * zero it submits with the text "满意" and finishes. Any click on a bound view, or a touch the
 * activity receives, calls timer.cancel(), which ends the countdown for good because a cancelled
 * Timer cannot be scheduled again. The "nextvideo" intent extra sets the button label and decides
 * whether a next-video event is posted.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.mycourse.domain.EventMessagePlayNextVideo;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MyAlertDialogActivity extends AppCompatActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_star1)
    ImageView ivStar1;
    @BindView(R.id.iv_star2)
    ImageView ivStar2;
    @BindView(R.id.iv_star3)
    ImageView ivStar3;
    @BindView(R.id.iv_star4)
    ImageView ivStar4;
    @BindView(R.id.iv_star5)
    ImageView ivStar5;
    @BindView(R.id.tv_scores)
    TextView tvScores;
    @BindView(R.id.tv_assess1)
    TextView tvAssess1;
    @BindView(R.id.tv_assess2)
    TextView tvAssess3;
    @BindView(R.id.tv_assess3)
    TextView tvAssess5;
    @BindView(R.id.tv_assess4)
    TextView tvAssess6;
    @BindView(R.id.tv_assess5)
    TextView tvAssess7;
    @BindView(R.id.tv_assess6)
    TextView tvAssess8;
    @BindView(R.id.tv_assess7)
    TextView tvAssess9;
    @BindView(R.id.et_gain)
    EditText etGain;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * Seconds left before the automatic submit. The task lowers it once per tick, so from 6 it
     * reaches 0 on the sixth tick, about 6 s after onCreate schedules the task.
     */
    public int countNumber = 6;

    SharedPreferences preferences;
    /**
     * Holds the chosen tag texts, each followed by "#"; for example, two red labels reading A and
     * B give "A#B#". It is filled just before getData() and emptied right after.
     */
    StringBuffer newAssess = new StringBuffer();
    /**
     * The free-text part of the rating, sent as the last insertAssess argument: the EditText
     * content on a manual submit, or "满意" on the automatic one.
     */
    public String myAccsess;
    public String jieid;
    public String zhangid;
    /**
     * The "nextvideo" extra from the intent; null switches the button label to plain "提交" in
     * onCreate.
     */
    public String nextVideo;
    String uid;
    /**
     * Updates the button label on each tick. It picks the label form by checking whether the
     * current text contains "提交并", so it keeps whichever form onCreate left on the button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (btnSubmit.getText().toString().contains("提交并")) {
                //倒计时阶段文字
                if (msg.what == 1) {
                    btnSubmit.setText("提交并学习下一节" + "   (  " + countNumber + "s  )");
                }
            } else {
                if (msg.what == 1) {
                    btnSubmit.setText("提交" + "   (  " + countNumber + "s  )");
                }

            }
            super.handleMessage(msg);
        }
    };
    //定时器

    Timer timer = new Timer();
    /**
     * Runs on the Timer's thread. Each run posts message what=1 for the label, then lowers
     * countNumber.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
            countNumber--;
            // At zero, the same tag collection and submit steps as the submit button run, with
            // "满意" as the text. The next-video event is posted only when nextVideo equals exactly
            // "nextVideo".
            if (countNumber == 0) {
                /*提交评价*/
                timer.cancel();
                if ("nextVideo".equals(nextVideo)) {
                    myAccsess = "满意";
                    EventBus.getDefault().post(new EventMessagePlayNextVideo("PlayNextVideo"));
                } else {
                    myAccsess = "满意";
                }
                Resources resources = getResources();
                // The tags are found by building the ids "tv_assess1" to "tv_assess7" at runtime.
                // A label counts as chosen when its text color is red_color, the color
                // changeTextViewState gives it.
                for (int i = 1; i <= 7; i++) {
                    TextView textView = (TextView) findViewById(resources.getIdentifier("tv_assess" + i, "id", getPackageName()));

                    if (textView.getCurrentTextColor() == getResources().getColor(R.color.red_color)) {

                        newAssess.append(textView.getText().toString() + "#");
                    }
                }
                getData();
                // getData() has already turned newAssess into a String while building the request,
                // so clearing it here does not change what is sent.
                newAssess.delete(0, newAssess.length());
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow();
//去掉Dialog的标题，需要在setContentView()之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_alert_dialog);
        // Binding has to come before the timer and the label change below, because both use
        // btnSubmit.
        ButterKnife.bind(this);
        timer.schedule(task, 1000, 1000);//1s 后启动任务 ，每1s 执行一次
        Intent startIntent = getIntent();
        // jieid and zhangid are passed on to insertAssess unchanged, even when the extras are
        // missing and therefore null.
        if (startIntent != null) {
            jieid = startIntent.getStringExtra("jieid");
            zhangid = startIntent.getStringExtra("zhangid");
            nextVideo = startIntent.getStringExtra("nextvideo");
            if (nextVideo == null) btnSubmit.setText("提交");
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown if the activity closes before it reaches zero; calling cancel() on
        // an already cancelled Timer has no further effect.
        timer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.iv_close, R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5, R.id.tv_assess1, R.id.tv_assess2, R.id.tv_assess3, R.id.tv_assess4, R.id.tv_assess5, R.id.tv_assess6, R.id.tv_assess7, R.id.et_gain, R.id.btn_submit})
    public void onViewClicked(final View view) {

        // Every branch calls stopTimer() first, so any interaction turns off the automatic submit.
        switch (view.getId()) {
            case R.id.iv_close:
                stopTimer();
                finish();
                break;
            case R.id.iv_star1:
                stopTimer();
                // A star click dims all five stars, then lights stars 1 to n and sets tvScores to
                // "n.0". For example, star 3 gives three lit stars and "3.0", and that text is the
                // score getData() sends.
                clearStar();
                ivStar1.setImageResource(R.drawable.light_star);
                tvScores.setText("1.0");
                break;
            case R.id.iv_star2:
                stopTimer();
                clearStar();
                ivStar1.setImageResource(R.drawable.light_star);
                ivStar2.setImageResource(R.drawable.light_star);
                tvScores.setText("2.0");
                break;
            case R.id.iv_star3:
                stopTimer();
                clearStar();
                ivStar1.setImageResource(R.drawable.light_star);
                ivStar2.setImageResource(R.drawable.light_star);
                ivStar3.setImageResource(R.drawable.light_star);
                tvScores.setText("3.0");
                break;
            case R.id.iv_star4:
                stopTimer();
                clearStar();
                ivStar1.setImageResource(R.drawable.light_star);
                ivStar2.setImageResource(R.drawable.light_star);
                ivStar3.setImageResource(R.drawable.light_star);
                ivStar4.setImageResource(R.drawable.light_star);
                tvScores.setText("4.0");
                break;
            case R.id.iv_star5:
                stopTimer();
                clearStar();
                ivStar1.setImageResource(R.drawable.light_star);
                ivStar2.setImageResource(R.drawable.light_star);
                ivStar3.setImageResource(R.drawable.light_star);
                ivStar4.setImageResource(R.drawable.light_star);
                ivStar5.setImageResource(R.drawable.light_star);
                tvScores.setText("5.0");
                break;

            case R.id.tv_assess1:
                stopTimer();
                changeTextViewState(tvAssess1);
                break;

            // From here the ids and field names differ: tv_assess2 is tvAssess3, tv_assess3 is
            // tvAssess5, and so on up to tv_assess7 as tvAssess9, as the view binding assigns
            // them.
            case R.id.tv_assess2:
                stopTimer();
                changeTextViewState(tvAssess3);
                break;

            case R.id.tv_assess3:
                stopTimer();
                changeTextViewState(tvAssess5);
                break;

            case R.id.tv_assess4:
                stopTimer();
                changeTextViewState(tvAssess6);
                break;

            case R.id.tv_assess5:
                stopTimer();
                changeTextViewState(tvAssess7);
                break;

            case R.id.tv_assess6:
                stopTimer();
                changeTextViewState(tvAssess8);
                break;

            case R.id.tv_assess7:
                stopTimer();
                changeTextViewState(tvAssess9);
                break;

            case R.id.et_gain:
                stopTimer();
                // The listener is installed again on each click of the field, replacing the
                // earlier one. On Done it hides the soft keyboard and returns true so the action
                // is consumed; any other action returns false.
                etGain.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // 当按了完成之后关闭软键盘
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            InputMethodManager imm = (InputMethodManager) v.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            imm.getCurrentInputMethodSubtype();
                            return true;
                        }
                        return false;
                    }
                });
                break;

            case R.id.btn_submit:

                stopTimer();
                // A manual submit sends whatever the field holds, including an empty string.
                myAccsess = etGain.getText().toString();
                // The next-video event is posted only when a next video was requested, as the
                // "提交并学习下一节" label says.
                if (nextVideo != null) EventBus.getDefault().post(new EventMessagePlayNextVideo("PlayNextVideo"));
                new ArrayList<>();
                Resources resources = getResources();
                for (int i = 1; i <= 7; i++) {
                    TextView textView = (TextView) findViewById(resources.getIdentifier("tv_assess" + i, "id", getPackageName()));

                    if (textView.getCurrentTextColor() == getResources().getColor(R.color.red_color)) {

                        newAssess.append(textView.getText().toString() + "#");
                    }
                }
                getData();
                // Cleared after the request is built, so a later submit starts from an empty tag
                // list.
                newAssess.delete(0, newAssess.length());
                finish();
                break;
        }
    }

    /**
     * Sends one rating with the stored user's id, zhangid, jieid, the tvScores text, the tag
     * string and the free text. The request subscribes on the io scheduler and delivers on the
     * main thread; success shows a toast, and errors are only printed. The subscription is not
     * kept, so the finish() that follows each call does not cancel it, and the toast uses the
     * application context rather than the finishing activity.
     */
    private void getData() {


        preferences = getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .insertAssess(uid, zhangid, jieid, tvScores.getText().toString(), newAssess + "", myAccsess)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject object) throws Exception {
                        Toast.makeText(getApplicationContext(), "评论成功!", Toast.LENGTH_SHORT).show();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Dims all five stars so a star click can then light exactly the first n.
     */
    public void clearStar() {
        ivStar1.setImageResource(R.drawable.dark_star);
        ivStar2.setImageResource(R.drawable.dark_star);
        ivStar3.setImageResource(R.drawable.dark_star);
        ivStar4.setImageResource(R.drawable.dark_star);
        ivStar5.setImageResource(R.drawable.dark_star);
    }

    /**
     * Toggles a tag: red (chosen) turns blue with the blue box, and any other color turns red with
     * the red box. The red text color is the only selection state and is read back when
     * submitting.
     */
    public void changeTextViewState(TextView textView) {
        if (textView.getCurrentTextColor() == getResources().getColor(R.color.red_color)) {
            textView.setTextColor(getResources().getColor(bokecc.livesdk.R.color.blue));
            textView.setBackground(getResources().getDrawable(R.drawable.text_box_blue));
        } else {
            textView.setTextColor(getResources().getColor(R.color.red_color));
            textView.setBackground(getResources().getDrawable(R.drawable.text_box_red));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        timer.cancel();
        if (btnSubmit.getText().toString().contains("提交并"))
            btnSubmit.setText("提交并学习下一节");
        else
            btnSubmit.setText("提交");
        return super.onTouchEvent(event);
    }

    /**
     * Cancels the countdown and restores the button label without seconds, keeping the "提交并学习下一节"
     * form if that form was showing.
     */
    public void stopTimer() {
        timer.cancel();
        if (btnSubmit.getText().toString().contains("提交并"))
            btnSubmit.setText("提交并学习下一节");
        else
            btnSubmit.setText("提交");
    }
}
