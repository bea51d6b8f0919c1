/*
 * Shows a post-lesson rating dialog with five stars that set a score, seven tag views that toggle
 * between red (selected) and blue, and a free-text note field. A Timer counts down in the
 * background and posts to a main-thread Handler, which rewrites the submit button label with the
 * seconds left; any click, or a touch no child view consumes, cancels it. Submit posts a
 * play-next-video event on EventBus, collects the red tags and sends score, tags and note with the
 * ids from the Intent, then finishes. Close returns result code 10 instead.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AfterSchoolNotesActivity extends Activity {


    /**
     * Seconds left, written by the timer thread and read by the handler on the main thread; from 6
     * it reaches 0 after six ticks and stays there.
     */
    public int countNumber = 6;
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
    /**
     * Field names don't follow the ids: tvAssess3 is bound to tv_assess2, and so on up to
     * tvAssess9 on tv_assess7.
     */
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
     * Both ids come from the Intent extras and are sent with the assessment; each is null if its
     * extra is absent.
     */
    public String jieid;
    public String zhangid;
    public String myAccsess;
    SharedPreferences preferences;
    String uid;
    /**
     * Only checked for null: when absent, the label drops its "and study next" wording, and the
     * handler and stopTimer keep that shorter variant.
     */
    public String nextVideo;

    /**
     * Selected tag texts joined with '#', for example tags A and C give "A#C#"; it is filled on
     * submit and emptied right after the request is built.
     */
    StringBuffer newAssess = new StringBuffer();


    //    定义handler类对象，用来接收计时线程发送的倒计时消息
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Keeps whichever label variant the button already shows and appends the seconds, for
            // example "提交   (  3s  )" after the third tick.
            if (!btnSubmit.getText().toString().contains("提交并")) {
                if (msg.what == 1) {
                    btnSubmit.setText("提交   (  " + countNumber + "s  )");
                }
            } else {
                if (msg.what == 1) {
                    btnSubmit.setText("提交并学习下一节   (  " + countNumber + "s  )");
                }
            }
            super.handleMessage(msg);
        }

    };

    Timer timer = new Timer();
    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            // Runs on the Timer thread, so it only decrements and hands the view update to the
            // handler; at 0 it stops sending messages.
            if (countNumber > 0) {
                countNumber--;
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
                System.err.println("" + countNumber);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_alert_dialog);
        ButterKnife.bind(this);
        // The first tick comes after one second and then one each second, so the label shows 5s at
        // one second and 0s at six.
        timer.schedule(task, 1000, 1000);

        Intent in = getIntent();
        if (in != null) {
            jieid = in.getStringExtra("jieid");
            zhangid = in.getStringExtra("zhangid");
            nextVideo = in.getStringExtra("nextvideo");
            if (nextVideo == null) {
                btnSubmit.setText("提交");
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5,
            R.id.tv_assess1, R.id.tv_assess2, R.id.tv_assess3, R.id.tv_assess4, R.id.tv_assess5,
            R.id.tv_assess6, R.id.tv_assess7, R.id.et_gain, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Returns result code 10 and finishes without sending anything.
            case R.id.iv_close:
                stopTimer();
                setResult(10);
                finish();
                break;
            // Each star case darkens all stars first, then lights stars 1..n and shows "n.0"; for
            // example star 3 lights three stars and sets "3.0", the value later submitted.
            case R.id.iv_star1:
                stopTimer();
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
            // Each tag click toggles its colour, and that colour is the only selection state that
            // submit reads.
            case R.id.tv_assess1:
                stopTimer();
                changeTextViewState(tvAssess1);
                break;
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
                // Installs the listener again on each click, replacing the old one; Done hides the
                // keyboard and returns true to consume the action, and other actions fall through.
                etGain.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {

                            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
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
                myAccsess = etGain.getText().toString();
                // Posted on every submit, before the request, whether or not a next video was
                // passed in.
                EventMessagePlayNextVideo in = new EventMessagePlayNextVideo("PlayNextVideo");
                EventBus.getDefault().post(in);
                List<String> clickMinge = new ArrayList<>();
                Resources resource = getResources();
                // 收集被选中（红色）的评价标签
                for (int i = 1; i <= 7; i++) {
                    @SuppressLint("WrongViewCast")
                    TextView mTextVieww = (TextView) findViewById(resource.getIdentifier("tv_assess" + i, "id", getPackageName()));
                    if (mTextVieww.getCurrentTextColor() == getResources().getColor(R.color.red_color)) {
                        String str = mTextVieww.getText().toString();
                        newAssess.append(str + "#");
                    }
                }

                // The request turns newAssess into a string when it is built, so clearing it
                // afterwards doesn't change what is sent; finish runs before any response arrives.
                getData();
                newAssess.delete(0, newAssess.length());
                finish();
                break;
        }
    }

    private void getData() {

        preferences = getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // Runs on an io thread with the success toast on the main thread, using the application
        // context because the activity has usually finished by then; the score is whatever
        // tvScores shows at submit.
        RetrofitSingleton.getInstance().getsApiService()
                .insertAssess(uid, zhangid, jieid, tvScores.getText().toString(), "" + newAssess, myAccsess)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((JsonObject jsonObject) -> {
                    Toast.makeText(getApplicationContext(), "评论成功!", Toast.LENGTH_SHORT).show();

                }, (Throwable throwable) -> {
                });
    }

    /**
     * Resets all five stars to dark so that a lower rating can replace a higher one.
     */
    public void clearStar() {
        ivStar1.setImageResource(R.drawable.dark_star);
        ivStar2.setImageResource(R.drawable.dark_star);
        ivStar3.setImageResource(R.drawable.dark_star);
        ivStar4.setImageResource(R.drawable.dark_star);
        ivStar5.setImageResource(R.drawable.dark_star);
    }

    /**
     * Compares the current text colour with red_color: any other colour becomes red with the red
     * box, and red becomes blue with the blue box.
     */
    public void changeTextViewState(TextView textview) {
        if (textview.getCurrentTextColor() != getResources().getColor(R.color.red_color)) {
            textview.setTextColor(getResources().getColor(R.color.red_color));
            textview.setBackground(this.getResources().getDrawable(R.drawable.text_box_red));
        } else {
            textview.setTextColor(getResources().getColor(bokecc.livesdk.R.color.blue));
            textview.setBackground(this.getResources().getDrawable(R.drawable.text_box_blue));
        }
    }

    /**
     * The first touch cancels the countdown and removes the seconds from the label, the same as
     * stopTimer.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        timer.cancel();
        if (!btnSubmit.getText().toString().contains("提交并")) {
            btnSubmit.setText("提交");
        } else {
            btnSubmit.setText("提交并学习下一节");
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so it no longer posts to a finished activity.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Timer.cancel can't be undone, so the countdown stays stopped for this activity, and calling
     * it again is harmless; the label variant is chosen by the "提交并" prefix.
     */
    public void stopTimer() {
        timer.cancel();
        if (!btnSubmit.getText().toString().contains("提交并")) {
            btnSubmit.setText("提交");
        } else {
            btnSubmit.setText("提交并学习下一节");
        }

    }

}
