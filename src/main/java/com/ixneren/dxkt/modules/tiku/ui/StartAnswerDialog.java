/*
 * Full-screen dialog that shows a paper's title, question count and total score before answering
 * starts. The start button closes it, while the check row toggles the checkbox, stores that choice
 * as the don't-show-again preference and sends two analytics events. Because dismiss is
 * overridden, closing by any route also calls the listener from setOnSureListener, so that
 * listener has to be set before the dialog can close.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import org.piwik.sdk.extra.TrackHelper;

public class StartAnswerDialog extends Dialog {
    @BindView(R.id.tv_question_number)
    TextView tvQuestionNumber;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.cb_checkbox)
    CheckBox cbCheckBox;


    private OnSureListener onSureListener;

    private Context context;
    private int totalScore;
    private int questionNum;
    private String paperTitle;

    /**
     * The values are only stored here; initView writes them into the views after onCreate binds
     * the layout.
     */
    public StartAnswerDialog(@NonNull Context context, String paperTitle, int questionNum, int total_score) {
        super(context, R.style.ActivityMainAdDialog);
        this.context = context;
        this.questionNum = questionNum;
        this.totalScore = total_score;
        this.paperTitle = paperTitle;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_answer_dialog);
        ButterKnife.bind(this);
        // The window is sized after setContentView so that it fills the screen in both directions.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        initView();
    }

    private void initView() {
        tvTotalScore.setText("总分:" + totalScore);
        tvQuestionNumber.setText("题量:" + questionNum);
        tvTitle.setText(paperTitle);
    }

    @OnClick({R.id.tv_start, R.id.ll_check})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                StartAnswerDialog.this.dismiss();
                break;
            case R.id.ll_check:
                // A click anywhere on the check row flips the box, and the stored preference is
                // then read from the box, so the two agree after each click.
                cbCheckBox.setChecked(cbCheckBox.isChecked() ? false : true);
                SharedPreferenceUtil.getInstance().setNoShowStartAnswerTip(cbCheckBox.isChecked() ? true : false);
                TrackHelper.track().event("frequency", "click").name("试卷弹窗勾选")
                        .with(MyApplication.getInstance().getTracker());
//                开始答题勾选事件
                MobclickAgent.onEvent(context, "tiku_Pop_up_check");
                break;
            default:
        }
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    // Every dismissal notifies the listener
    @Override
    public void dismiss() {
        super.dismiss();
        // The listener runs after the dialog has closed, and it must not be null.
        onSureListener.sure();
    }

    interface OnSureListener {
        void sure();
    }
}
