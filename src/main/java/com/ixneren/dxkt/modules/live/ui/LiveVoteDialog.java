/*
 * Shows a vote or question group from a Gensee Player in a full-width dialog with one list row per
 * supported question, and either submits it or closes it. onCreate binds the views with
 * ButterKnife, widens the window and builds the list, its adapter and a four-second countdown
 * timer. setData must come after that, because it refills the shared list that the adapter
 * displays. Submit passes the stored VotePlayerGroup to Player.voteSubmit, and close reports it to
 * the class-wide listener; onStop cancels the timer.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.modules.live.adapter.LiveVoteAdapter;
import com.ixneren.dxkt.modules.live.adapter.VoteMultipleItem;
import com.gensee.player.Player;
import com.gensee.vote.VotePlayerGroup;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

public class LiveVoteDialog extends Dialog {

    /**
     * Backing list shared with liveVoteAdapter; setData clears and refills it in place rather than
     * replacing it, so the adapter keeps showing the same object.
     */
    private List<VoteMultipleItem> list = new ArrayList<>();
    private Player mPlayer;
    private Context context;
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.tv_count_time)
    TextView tvCountTime;
    @BindView(R.id.rl_count_time)
    RelativeLayout rlCountTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private VotePlayerGroup playerGroup;

    /**
     * Static, so one listener serves every instance of this dialog and stays set until
     * setOnLiveVoteDialogListener replaces it.
     */
    private static OnLiveVoteDialogListener dialogListener;
    private LiveVoteAdapter liveVoteAdapter;

    public LiveVoteDialog(@NonNull Context context, Player mPlayer) {
        // The GuideFloatDialog style sets the dialog's look; context is kept for the layout
        // manager and adapter built in initView.
        super(context, R.style.GuideFloatDialog);
        this.context = context;
        this.mPlayer = mPlayer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_vote);
        ButterKnife.bind(this);
        // Only the width is changed, after setContentView and on the live window attributes; the
        // height is left as the style gives it.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // start is null only if onStop comes before onCreate has run initView.
        if (start != null) {
            start.cancel();
        }
    }

    private CountDownTimer start;

    /**
     * Sets up the list and adapter and starts a timer at once; CountDownTimer(4000, 1000) calls
     * onTick about once a second and onFinish after four seconds.
     */
    private void initView() {
        //4秒后返回的计时器
        start = new CountDownTimer(4000, 1000) {

            public void onTick(long millisUntilFinished) {
                cardview.setVisibility(View.VISIBLE);
                rlCountTime.setVisibility(View.GONE);
                // Integer division turns the remaining time into whole seconds, so 2990 ms left is
                // shown as 2.
                tvCountTime.setText(millisUntilFinished / 1000 + "");

            }

            public void onFinish() {
                cardview.setVisibility(View.GONE);
                rlCountTime.setVisibility(View.VISIBLE);
            }
        }.start();
        // Vertical and not reversed; the adapter wraps the shared list, so each later change to it
        // is followed by notifyDataSetChanged.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager1);
        liveVoteAdapter = new LiveVoteAdapter(context, list);
        recycleview.setAdapter(liveVoteAdapter);
    }

    @OnClick({R.id.tv_close, R.id.btn_submit})
    public void onclick(View view) {
        // Only the two ids named in @OnClick are wired; any other id falls through to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_close:
                // The listener is optional; the dialog is dismissed whether or not one is set.
                if (dialogListener != null) {
                    dialogListener.onQuestionDialogCloseClick(playerGroup);
                }
                dismiss();
                break;
            case R.id.btn_submit:
                // Submits whatever group setData stored last, so setData has to run before submit
                // is pressed.
                mPlayer.voteSubmit(playerGroup);
                SystemUtils.hideKeyboard(view);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Uses tvTitle, liveVoteAdapter and start, so it requires onCreate to have run. When the
     * result is already published, submit is disabled and the timer is not started again;
     * otherwise submit is enabled and the timer starts again.
     */
    public void setData(VotePlayerGroup playerGroup) {
        this.playerGroup = playerGroup;
        tvTitle.setText(playerGroup.getM_strText());
        list.clear();
        list.addAll(initData(playerGroup, false));
        liveVoteAdapter.notifyDataSetChanged();
        if (playerGroup.isM_bPublishResult()) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
            start.start();
        }
    }

    /**
     * Marks every current row as submitted and redraws; rows built by a later setData start out
     * not submitted, because setData passes false to initData.
     */
    public void setUserSubmit() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setUserSubmit(true);
        }
        liveVoteAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化
     */
    private List<VoteMultipleItem> initData(VotePlayerGroup voteGroup, boolean isSubmit) {
        // This local list shadows the field; setData copies its contents into the field.
        List<VoteMultipleItem> list = new ArrayList<>();
        for (int i = 0; i < voteGroup.getM_questions().size(); i++) {
            // Sum of getTotal over one question's answers, passed to that question's row; for
            // example, answers with totals 3, 5 and 2 give 10.
            int totle = 0;
            // 统计总数

            for (int j = 0; j < voteGroup.getM_questions().get(i).getM_answers().size(); j++) {
                totle += voteGroup.getM_questions().get(i).getM_answers().get(j).getTotal();
            }

            VoteMultipleItem multipleItem;
            // single and multi both become item type 1 and text becomes type 2; any other type
            // string gives null and that question is left out, so there can be fewer rows than
            // questions.
            switch (voteGroup.getM_questions().get(i).getM_strType()) {
                case "single"://单选
                    multipleItem = new VoteMultipleItem(1,
                            voteGroup.getM_questions().get(i),
                            voteGroup.isM_bPublishResult(),
                            voteGroup.isM_bPublish(), totle, isSubmit);
                    break;
                case "text":// 主观题
                    multipleItem = new VoteMultipleItem(2,
                            voteGroup.getM_questions().get(i),
                            voteGroup.isM_bPublishResult(),
                            voteGroup.isM_bPublish(), totle, isSubmit);
                    break;
                case "multi"://多选
                    multipleItem = new VoteMultipleItem(1,
                            voteGroup.getM_questions().get(i),
                            voteGroup.isM_bPublishResult(),
                            voteGroup.isM_bPublish(), totle, isSubmit);
                    break;
                default:
                    multipleItem = null;
                    break;
            }
            if (multipleItem != null) {
                list.add(multipleItem);
            }
        }
        return list;
    }

    /**
     * Replaces the class-wide listener for all instances; passing null stops close reporting.
     */
    public static void setOnLiveVoteDialogListener(OnLiveVoteDialogListener listener) {
        dialogListener = listener;
    }

    /**
     * Receives the group stored at close time, which is null if setData never ran.
     */
    public interface OnLiveVoteDialogListener {
        void onQuestionDialogCloseClick(VotePlayerGroup playerGroup);
    }
}
