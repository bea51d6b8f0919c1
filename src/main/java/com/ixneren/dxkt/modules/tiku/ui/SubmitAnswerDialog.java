/*
 * Asks the user to confirm submitting answers, showing how many questions exist and how many were
 * answered. onCreate inflates the layout, binds the views with ButterKnife, makes the window fill
 * the screen and then fills in the text. Cancel only closes the dialog. Confirm calls the
 * registered OnSureListener and then closes the dialog, so setOnSureListener has to be called
 * before the user can tap confirm.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtarix.ixneren.R;

public class SubmitAnswerDialog extends Dialog {

    @BindView(R.id.tv_question_number)
    TextView tvQuestionNumber;
    @BindView(R.id.tv_already_answer)
    TextView tvAlreadyAnswer;
    /**
     * The cancel id comes from a different R class than the other views, so the layout must
     * contain that id.
     */
    @BindView(bokecc.livesdk.R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private Context context;
    private int questionCount;
    private int alreadAnsweredCount;
    private OnSureListener onSureListener;

    public SubmitAnswerDialog(@NonNull Context context, int questionCount, int alreadAnsweredCount) {
        super(context, R.style.ActivityMainAdDialog);
        this.context = context;
        this.questionCount = questionCount;
        this.alreadAnsweredCount = alreadAnsweredCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_answer_dialog);
        ButterKnife.bind(this);
        // The window is stretched to fill the screen in both directions after the content is set.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        initView();
    }

    private void initView() {
        // The two counts decide the title: with 10 questions and 10 answered it reports that all
        // are answered; with 10 and 7 it warns that some are unanswered.
        if (questionCount == alreadAnsweredCount){
            tvTitle.setText("你已作答全部题目,确认提交");
        }else {
            tvTitle.setText("你还有题目未作答,确认提交");

        }
        tvQuestionNumber.setText("题量:" + questionCount);
        tvAlreadyAnswer.setText("已答:" + alreadAnsweredCount);
    }

    @OnClick({bokecc.livesdk.R.id.tv_cancel, R.id.tv_sure})
    public void onclick(View view) {
        switch (view.getId()) {
            case bokecc.livesdk.R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // The listener is called without a null check, so confirming before
                // setOnSureListener has run throws a NullPointerException.
                onSureListener.sure();
                dismiss();
                break;
        }
    }

    interface OnSureListener {
        void sure();
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }
}
