/*
 * Shows a full-screen dialog with a paper's title, question count and total score, plus a start
 * and an exit action. Tapping either one dismisses the dialog first and then calls the matching
 * OnSureListener method. setOnSureListener must be called before a tap, because onclick calls the
 * listener without a null check. The start action is hidden when the paper has already been
 * submitted.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtarix.ixneren.R;

public class EndAnswerDialog extends Dialog {
    private Context context;
    public OnSureListener onSureListener;
    private String paperTitle;
    @BindView(R.id.tv_question_number)
    TextView tvQuestionNumber;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    private int questionNum;
    private int totalScore;
    private boolean paperHasSubmit;

    /**
     * sure is called for the start action and exit for the exit action, each after the dialog has
     * closed.
     */
    public interface OnSureListener {
        void exit();
        void sure();
    }

    /**
     * Calling dismiss before the callback means the listener can open another screen or dialog
     * without this one still showing.
     */
    @OnClick({R.id.tv_start, R.id.tv_exit})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                dismiss();
                this.onSureListener.sure();
                break;
            case R.id.tv_exit:
                dismiss();
                this.onSureListener.exit();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public EndAnswerDialog(@NonNull Context context, String paperTitle, int questionNum, int totalScore, boolean paperHasSubmit) {
        // The dialog's look comes from the given style resource. The values passed here are only
        // stored; they are drawn in onCreate.
        super(context, R.style.ActivityMainAdDialog);
        this.context = context;
        this.questionNum = questionNum;
        this.totalScore = totalScore;
        this.paperTitle = paperTitle;
        this.paperHasSubmit = paperHasSubmit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end_answer_dialog);
        // bind must run after setContentView, because the annotated views are looked up in the
        // content just set.
        ButterKnife.bind(this);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        attributes.width = -1;
        attributes.height = -1;
        getWindow().setAttributes(attributes);
        initView();
    }

    private void initView() {
        tvTotalScore.setText("总分:" + totalScore);
        tvQuestionNumber.setText("题量:" + questionNum);
        tvTitle.setText(paperTitle);
        // When paperHasSubmit is true, the start view is GONE and takes no space, so the dialog
        // offers no way to start the paper again.
        tvStart.setVisibility(paperHasSubmit ? View.GONE : View.VISIBLE);
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }
}
