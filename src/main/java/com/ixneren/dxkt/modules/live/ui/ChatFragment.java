/*
 * Displays the public chat of a live player session. The player reports each message to
 * onChatWithPublic, which posts it to the main-thread handler, either at once or paced after a
 * warm-up. The handler appends it to the adapter and then either scrolls to the end or shows a
 * new-message hint. After the warm-up the handler also forwards messages to the hosting activity's
 * danmaku and to repeat-digit number animations. The same handler runs a floating-heart loop every
 * 900 ms and is handed to the send dialog. Messages flow only after initView registers the
 * listener, and onDestroy drops every pending handler message.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.TimeCounter;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailSimpleBean;
import com.ixneren.dxkt.modules.live.adapter.ChatMsgAdapter;
import com.ixneren.dxkt.modules.live.view.chatnumber.ChatNumControl;
import com.ixneren.dxkt.modules.live.view.chatnumber.ChatNumModel;
import com.ixneren.dxkt.modules.live.view.chatnumber.CustormAnim;
import com.ixneren.dxkt.modules.live.view.likeheart.PeriscopeLayout;
import com.ixneren.dxkt.utils.TrackUtils;
import com.gensee.entity.ChatMsg;
import com.gensee.player.OnChatListener;
import com.gensee.player.Player;
import com.orhanobut.logger.Logger;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lint warning is suppressed because the fragment takes its Player through a non-default
 * constructor.
 */
@SuppressLint("ValidFragment")
public class ChatFragment extends Fragment implements OnChatListener {
    private ArrayList<ChatMsg> chatList = new ArrayList<>();
    private ArrayList<CourseDetailSimpleBean.DataBean> courseList = new ArrayList<>();
    private View mView;
    @BindView(R.id.rv_chat_list)
    RecyclerView recycleviewChatmsg;
    private ChatMsgAdapter chatMsgAdapter;
    @BindView(R.id.tv_has_new_message)
    TextView tvHasNewMessage;
    @BindView(R.id.ll_number_parent)
    LinearLayout numberParent;

    /**
     * Created in initView; once its count exceeds 8, onChatWithPublic switches on paced mode for
     * good and discards it.
     */
    private TimeCounter timeCounter;
    /**
     * Enables paced delivery, danmaku forwarding and number animations; it never goes back to
     * false once set.
     */
    private boolean canShowSameNumber;
    private ChatNumControl numControl;
    private ChatNumModel numModel;
    private String title;
    /**
     * These what-codes are handled by the handler below; they are public so code outside this
     * class that holds the handler can use them.
     */
    public final static int CHATMSG = 1;
    public final static int CHATMSGSENDSUCCESS = 2;
    public final static int ADD_HEART = 3;
    public final static int ADD_TO_DANMU = 4;
    private ZSHDChatSendDialog chatSendDialog;
    @BindView(R.id.pl_periscope)
    PeriscopeLayout plPeriscopeLayout;
    private Player mPlayer;
    @BindView(com.bokecc.livemodule.R.id.rl_live_recommend_course)
    RelativeLayout rlLiveRecommendCourse;
    @BindView(com.bokecc.livemodule.R.id.tv_course_count)
    TextView tvCourseCount;

    /**
     * The player set here is what initView registers as the chat source; the no-argument
     * constructor leaves it null, so no chat listener or send dialog is created.
     */
    public ChatFragment(Player mPlayer) {
        this.mPlayer = mPlayer;
    }

    public ChatFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.imchat, null);
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    private void initView() {
        if (mPlayer != null) {
            mPlayer.setOnChatListener(this);
        }
        // Starts the heart loop: each ADD_HEART message schedules the next one 900 ms later.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(ADD_HEART, 900);
        }
        if (getActivity() != null && mPlayer != null && handler != null) {
            chatSendDialog = new ZSHDChatSendDialog((BaseActivity) getActivity(), mPlayer, handler);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleviewChatmsg.setLayoutManager(layoutManager);
        chatMsgAdapter = new ChatMsgAdapter(R.layout.item_live_chatmsg, chatList, getActivity());
        recycleviewChatmsg.setAdapter(chatMsgAdapter);
        numControl = new ChatNumControl(getContext());
        // Number animations are drawn inside numberParent; setGiftLayout also receives 3.
        numControl
                .setGiftLayout(numberParent, 3)
                .setHideMode(false) // 设置数字动画效果隐藏
                .setCustormAnim(new CustormAnim()); // 自定义动画效果

        recycleviewChatmsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once the list cannot scroll further down, the user has reached the newest
                // message, so the hint is no longer needed.
                if (!recycleviewChatmsg.canScrollVertically(1)) {
                    tvHasNewMessage.setVisibility(View.GONE);
                }
            }
        });

        tvHasNewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls only when there are at least two items.
                if (chatMsgAdapter.getItemCount() - 1 > 0) {
                    recycleviewChatmsg.smoothScrollToPosition(chatMsgAdapter.getItemCount() - 1);
                }
                tvHasNewMessage.setVisibility(View.GONE);
            }
        });

        chatMsgAdapter.setOnGetNewRecommentCourse(new ChatMsgAdapter.OnGetNewRecommentCourseListener() {
            @Override
            public void getNewRecommentCourse(int newCourseCount,ArrayList<CourseDetailSimpleBean.DataBean> courses) {
                // The first update reveals the course counter; later updates only replace the list
                // and the count.
                if (tvCourseCount.getVisibility() == View.GONE) {
                    rlLiveRecommendCourse.setVisibility(View.VISIBLE);
                    tvCourseCount.setVisibility(View.VISIBLE);
                }
                courseList = courses;
                tvCourseCount.setText(newCourseCount + "");
            }
        });
        timeCounter = TimeCounter.createTimeCounter();
    }

    /**
     * The single handler for three views, told apart by view id.
     */
    @OnClick({com.bokecc.livemodule.R.id.rl_live_recommend_course, R.id.tv_chat, R.id.iv_like})
    public void onClick(final View view) {
        switch (view.getId()) {
            case com.bokecc.livemodule.R.id.rl_live_recommend_course:
                // Tapping the course entry with no courses shows a toast instead of opening the
                // dialog.
                if (courseList.size() == 0) {
                    ToastUtil.showShort("暂无相关课程");
                    return;
                }
                LiveRecommendCourseDialog liveRecommendCourseDialog = new LiveRecommendCourseDialog();
                liveRecommendCourseDialog.setParams(courseList);
                liveRecommendCourseDialog.show(getFragmentManager(),getClass().getSimpleName());
                break;
            case R.id.tv_chat:
                // The dialog is normally built in initView; this branch builds it later when
                // activity, player and handler were not all available then.
                if (chatSendDialog != null) {
                    chatSendDialog.show();
                } else if (getActivity() != null && mPlayer != null && handler != null) {
                    chatSendDialog = new ZSHDChatSendDialog((BaseActivity) getActivity(), mPlayer, handler);
                }
                break;
            case R.id.iv_like:
                // A press effect: the icon shrinks to 0.8 over 100 ms, and the listener then grows
                // it back to 1 over another 100 ms.
                ObjectAnimator scalceYAnimator1 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.8f);
                ObjectAnimator scalceXAnimator1 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.8f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(100);
                animatorSet.setInterpolator(new AccelerateInterpolator());
                animatorSet.playTogether(scalceXAnimator1, scalceYAnimator1);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ObjectAnimator scalceYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.8f, 1);
                        ObjectAnimator scalceXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.8f, 1);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.setDuration(100);
                        animatorSet.setInterpolator(new AccelerateInterpolator());
                        animatorSet.playTogether(scalceXAnimator, scalceYAnimator);
                        animatorSet.setTarget(view);
                        animatorSet.start();
                    }
                });
                animatorSet.setTarget(view);
                animatorSet.start();
                plPeriscopeLayout.addRedHeart();

                HashMap<String, String> hashMap = new HashMap<>();
                // The title comes from the fragment arguments in onCreate and is null if none were
                // given.
                hashMap.put("title", title);
                hashMap.put("module", "直播");
                TrackUtils.INSTANCE.liveBubble(getContext(),hashMap);
                break;
        }
    }

    /**
     * Scrolls to the end and hides the hint, then sends the message through onChatWithPublic, so a
     * message the user sent takes the same pacing path as incoming ones.
     */
    public void sendMessages(ChatMsg chatMsg) {
        if (chatMsgAdapter != null && chatMsgAdapter.getItemCount() - 1 > 0) {
            recycleviewChatmsg.smoothScrollToPosition(chatMsgAdapter.getItemCount() - 1);
        }
        if (tvHasNewMessage != null) {
            tvHasNewMessage.setVisibility(View.GONE);
        }
        onChatWithPublic(chatMsg);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case CHATMSG:
                    ChatMsg chatMsg = (ChatMsg) msg.obj;
                    if (canShowSameNumber) {
                        processSameLiveNumber(chatMsg);
                        addDanmu(chatMsg);
                    }
                    if (chatMsgAdapter != null) {
                        chatMsgAdapter.addData(chatMsg);
                    }
                    // A message whose sender id equals the stored user's uid plus 1000000000
                    // always scrolls the list to the end.
                    if (chatMsgAdapter != null && chatMsg.getSenderId() == SharedPreferenceUtil.getInstance().getUser().getUid() + 1000000000
                            ) {
                        recycleviewChatmsg.smoothScrollToPosition(chatMsgAdapter.getItemCount() - 1);
                    } else {
                        // If the list can still scroll down, the user is reading older messages.
                        // The hint appears only when the host reports a successful join more than
                        // 8000 ms earlier; otherwise the list still scrolls to the end. This
                        // branch casts the activity to LiveBeingActivity.
                        if (recycleviewChatmsg.canScrollVertically(1)) {
                            if (getActivity() != null
                                    && ((LiveBeingActivity) getActivity()).bJoinSuccess &&
                                    (System.currentTimeMillis() - ((LiveBeingActivity) getActivity()).joinSuccessTime) > (1000 * 8)
                                    ) {
                                tvHasNewMessage.setVisibility(View.VISIBLE);
                            } else if (chatMsgAdapter != null) {
                                recycleviewChatmsg.smoothScrollToPosition(chatMsgAdapter.getItemCount() - 1);
                            }
                        } else {
                            tvHasNewMessage.setVisibility(View.GONE);
                            if (chatMsgAdapter != null && chatMsgAdapter.getItemCount() - 1 > 0) {
                                recycleviewChatmsg.smoothScrollToPosition(chatMsgAdapter.getItemCount() - 1);
                            }
                        }
                    }
                    break;
                case CHATMSGSENDSUCCESS:

                    ChatMsg chatMsg_success = (ChatMsg) msg.obj;
                    sendMessages(chatMsg_success);

                    break;
                case ADD_HEART:
                    plPeriscopeLayout.addHeart();
                    // Re-posting here keeps the loop alive until onDestroy removes all pending
                    // messages.
                    handler.sendEmptyMessageDelayed(ADD_HEART, 900);
                    break;
                case ADD_TO_DANMU:
                    if (getActivity() instanceof LiveBeingActivity) {
                        ((LiveBeingActivity) getActivity()).addToDanmu((String) msg.obj, "0xffffff");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Pacing state for onChatWithPublic, all in uptime milliseconds. lastMsgTime is when the
     * previous message arrived, and lastShowTime is when the latest paced message is due.
     */
    private long currentMsgTime;
    private long lastMsgTime;
    private int delayCount = 0;
    private long lastShowTime;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onPublish(boolean arg0) {

    }

    @Override
    public void onChatcensor(String msg, String warn) {
        Logger.e(msg + "#" + warn);
    }

    @Override
    public void onChatWithPublic(ChatMsg chatMsg) {
        // Worked case: message A arrives at 1000 and is due at 1000. B arrives at 1100, within 500
        // ms of A, so it is due at max(1100, 1200) = 1200. C arrives at 1150 and is due at
        // max(1150, 1400) = 1400. D arrives at 1700, 550 ms after C, so it is due at max(1700,
        // 1400) = 1700.
        if (timeCounter != null && timeCounter.getCount() > 8) {
            canShowSameNumber = true;
            timeCounter.stop();
            timeCounter = null;
        }
        if (canShowSameNumber) {
            // uptimeMillis is needed because sendMessageAtTime measures its target time on the
            // same uptime clock.
            currentMsgTime = SystemClock.uptimeMillis();
            // Bursts are spread out. A message within 500 ms of the previous one is shown at least
            // 200 ms after the one before it. After a gap of 500 ms or more it is shown at once,
            // but never ahead of a message that is still waiting.
            if (lastMsgTime > 0 && currentMsgTime - lastMsgTime < 500) {
                delayCount++;
                Message message = Message.obtain();
                message.what = CHATMSG;
                message.obj = chatMsg;
                lastShowTime = Math.max(currentMsgTime, lastShowTime + 200);
                handler.sendMessageAtTime(message, lastShowTime);
            } else {
                delayCount = 0;
                Message message = Message.obtain();
                message.what = CHATMSG;
                message.obj = chatMsg;
                lastShowTime = Math.max(currentMsgTime, lastShowTime);
                handler.sendMessageAtTime(message, lastShowTime);
            }
            lastMsgTime = currentMsgTime;
        } else {
            // Before the warm-up ends, each message is delivered as soon as the handler runs.
            Message message = Message.obtain();
            message.what = CHATMSG;
            message.obj = chatMsg;
            handler.sendMessage(message);
        }

    }

    @Override
    public void onChatWithPerson(ChatMsg arg0) {

    }

    @Override
    public void onMute(boolean arg0) {

    }

    @Override
    public void onReconnection() {

    }

    @Override
    public void onRoomMute(boolean arg0) {

    }

    @Override
    public void onStuPriChat(boolean arg0) {

    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending message, including queued chat messages and the
            // next heart.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // title is read before super.onCreate and is only used by the like tracking event.
            title = getArguments().getString("title");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The three checks are independent, but a message can match at most one digit, because every
     * character must equal that digit.
     */
    private void processSameLiveNumber(ChatMsg chatMsg) {
        if (!TextUtils.isEmpty(chatMsg.getContent()) && isAllSameNum(chatMsg.getContent(), "1")) {

            numModel = new ChatNumModel();
            numModel
                    .setNumberId("1")
                    .setNumberCount(1)
                    .setNumberPic(R.drawable.live_icon_chat_num_one)
                    .setSendNumberTime(System.currentTimeMillis())
                    .setCurrentStart(false);

            numControl.loadGift(numModel);
        }

        if (!TextUtils.isEmpty(chatMsg.getContent()) && isAllSameNum(chatMsg.getContent(), "2")) {

            numModel = new ChatNumModel();
            numModel
                    .setNumberId("2")
                    .setNumberCount(1)
                    .setNumberPic(R.drawable.live_icon_chat_num_two)
                    .setSendNumberTime(System.currentTimeMillis())
                    .setCurrentStart(false);

            numControl.loadGift(numModel);
        }

        if (!TextUtils.isEmpty(chatMsg.getContent()) && isAllSameNum(chatMsg.getContent(), "6")) {

            numModel = new ChatNumModel();
            numModel
                    .setNumberId("6")
                    .setNumberCount(1)
                    .setNumberPic(R.drawable.live_icon_chat_num_six)
                    .setSendNumberTime(System.currentTimeMillis())
                    .setCurrentStart(false);

            numControl.loadGift(numModel);
        }
    }

    private void addDanmu(ChatMsg chatMsg) {
        if (getActivity() != null && getActivity() instanceof LiveBeingActivity) {
            ((LiveBeingActivity) getActivity()).addToDanmu(chatMsg.getContent(), "0xffffff");
        }
    }

    /**
     * True only when every character equals num. With num "1", the messages "1" and "111" match,
     * "12" does not, and an empty message fails the contains test and returns false.
     */
    private boolean isAllSameNum(String message, String num) {
        if (message.contains(num)) {
            for (int a = 0; a < message.length(); a++) {
                if (!String.valueOf(message.charAt(a)).equals(num)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
