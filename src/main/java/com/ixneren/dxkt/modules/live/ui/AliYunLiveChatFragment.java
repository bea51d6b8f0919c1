/*
 * Runs the chat panel of a live room: it joins an IM chat room, loads past messages from the
 * server, and shows past and live text and image messages in one list. Live messages come in
 * through the IM client's receive listener. They are posted to a shared Handler with staggered
 * delays, then turned into the same bean shape the history request returns before the adapter gets
 * them. A text message can also start a floating number animation and a bullet comment on the
 * hosting activity. The Handler repeats a heart animation every 900 ms, and onDestroy leaves the
 * room, drops the listener and clears all pending Handler messages.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailSimpleBean;
import com.ixneren.dxkt.modules.im.IMManager;
import com.ixneren.dxkt.modules.live.adapter.AliYunChatMsgAdapter;
import com.ixneren.dxkt.modules.live.domain.RongYunHisMsgBean;
import com.ixneren.dxkt.modules.live.view.chatnumber.ChatNumControl;
import com.ixneren.dxkt.modules.live.view.chatnumber.ChatNumModel;
import com.ixneren.dxkt.modules.live.view.chatnumber.CustormAnim;
import com.ixneren.dxkt.modules.live.view.likeheart.PeriscopeLayout;
import com.ixneren.dxkt.utils.TrackUtils;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Build instances through create so the arguments read in onCreateView are present under the
 * expected keys.
 */
public class AliYunLiveChatFragment extends BaseFragment {

    private RecyclerView rvChatList;
    private TextView tvHasNewMessage;
    private TextView tvCourseCount;
    private RelativeLayout rlLiveRecommendCourse;
    private TextView tvChat;
    LinearLayout numberParent;

    private ArrayList<CourseDetailSimpleBean.DataBean> courseList = new ArrayList<>();
    /**
     * Holds both history items and converted live messages, and the adapter is built over this
     * list.
     */
    private ArrayList<RongYunHisMsgBean.DataBean> chatList = new ArrayList<>();
    private AliYunChatMsgAdapter chatMsgAdapter;//消息适配器

    private ChatNumControl numControl;//送礼物的Control控制类
    private ChatNumModel numModel;//送礼物的实体类
    private RongYunChatSendDialog chatSendDialog;
    private String chatRoomId;
    private String kid;
    private String sectionId;
    private String title;
    private long lastMsgTime;//最后收到消息的时间
    private long currentMsgTime;//现在收到消息的时间
    private long lastReceiveTime;//融云监听最后收到消息的时间
    /**
     * Counts how many consecutive listener deliveries came less than 500 ms apart, and it is kept
     * apart from burstCount.
     */
    private int receiveBurst = 0;

    PeriscopeLayout plPeriscopeLayout;//点赞控件
    private ImageView ivLike;
    /**
     * Counts consecutive rapid addDanmu calls, and its value times 500 ms is the delay for the
     * next bullet comment.
     */
    private int burstCount = 0;

    /**
     * Carries an IM message in msg.obj, and the handler turns it into a list row through
     * addChatMessage.
     */
    public static final int ADD_CHAT_ENTITY = 3;

    private static final int ADD_HEART = 1;
    public static final int ADD_TO_DANMU = 2;

    /**
     * Handles three message kinds. ADD_HEART posts itself again after 900 ms, so hearts keep
     * coming until onDestroy clears the queue. ADD_TO_DANMU forwards a string to the hosting
     * activity, but only if that activity is AliyunLiveBeingActivity. ADD_CHAT_ENTITY adds a
     * received message to the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_HEART:
                    plPeriscopeLayout.addHeart();
                    handler.sendEmptyMessageDelayed(ADD_HEART, 900);
                    break;
                case ADD_TO_DANMU:
                    if (getActivity() != null && getActivity() instanceof AliyunLiveBeingActivity)
                        ((AliyunLiveBeingActivity) getActivity()).addDanmu((String) msg.obj, "0xffffff");
                    break;
                case ADD_CHAT_ENTITY:
                    io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) msg.obj;
                    addChatMessage(message);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.cc_live_portrait_chat_layout, container, false);
        ButterKnife.bind(this, inflate);
        // Arguments must be read before initView, because initView builds the send dialog only
        // when chatRoomId is non-empty.
        if (getArguments() != null) {
            kid = getArguments().getString("kid");
            sectionId = getArguments().getString("section_id");
            chatRoomId = getArguments().getString("chatroom_id");
            title = getArguments().getString("title");
        }
        initView(inflate);
        // initChat creates chatMsgAdapter, so it must run before getChatHisMsgList, which adds
        // history rows to that adapter.
        initChat();
        getChatHisMsgList();
        return inflate;
    }

    private void initView(View inflate) {
        rvChatList = (RecyclerView) inflate.findViewById(com.bokecc.livemodule.R.id.chat_container);
        tvHasNewMessage = (TextView) inflate.findViewById(R.id.tv_has_new_message);
        tvCourseCount = (TextView) inflate.findViewById(com.bokecc.livemodule.R.id.tv_course_count);
        rlLiveRecommendCourse = (RelativeLayout) inflate.findViewById(com.bokecc.livemodule.R.id.rl_live_recommend_course);
        tvChat = (TextView) inflate.findViewById(R.id.tv_chat);
        numberParent = inflate.findViewById(R.id.ll_number_parent);
        plPeriscopeLayout = inflate.findViewById(R.id.pl_periscope);
        ivLike = inflate.findViewById(R.id.iv_like);
        // With no room id the dialog stays null, and the chat click handler reports the empty id
        // instead of opening it.
        if (!TextUtils.isEmpty(chatRoomId) && handler != null)
            chatSendDialog = new RongYunChatSendDialog((BaseActivity) getActivity(), chatRoomId, handler);
        // Starts the repeating heart loop. Each ADD_HEART message queues the next one.
        handler.sendEmptyMessageDelayed(ADD_HEART, 900);
        //设置送礼物Control的参数
        numControl = new ChatNumControl(getContext());
        numControl.setGiftLayout(numberParent, 3)
                .setHideMode(false)
                .setCustormAnim(new CustormAnim());

        rvChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once the list can no longer scroll down, the bottom has been reached, so the
                // new-message hint is hidden.
                if (!rvChatList.canScrollVertically(1))
                    tvHasNewMessage.setVisibility(View.GONE);
            }
        });
        //显示最新消息监听事件
        tvHasNewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls only when there are at least two items. For example, a count of 1 gives
                // 0 and skips the scroll but still hides the hint.
                if (chatMsgAdapter.getItemCount() - 1 > 0)
                    rvChatList.smoothScrollToPosition(chatMsgAdapter.getItemCount() - 1);
                tvHasNewMessage.setVisibility(View.GONE);
            }
        });
        //聊天框发送消息监听事件
        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(chatRoomId)) {
                    ToastUtil.showShort("聊天室id为空");
                    return;
                }
                // The dialog is built here if initView did not build it, and both paths share the
                // fragment's handler.
                if (chatSendDialog != null) {
                    chatSendDialog.show();
                } else if (handler != null) {
                    chatSendDialog = new RongYunChatSendDialog((BaseActivity) getActivity(), chatRoomId, handler);
                    chatSendDialog.show();
                } else {
                    return;
                }
            }
        });
        //推荐课程
        rlLiveRecommendCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // courseList stays empty until the adapter's recommend callback supplies one.
                if (courseList.size() == 0) {
                    ToastUtil.showShort("暂无相关课程");
                } else {
                    LiveRecommendCourseDialog dialog = new LiveRecommendCourseDialog();
                    dialog.setParams(courseList);
                    dialog.show(getFragmentManager(), getClass().getSimpleName());
                }
            }
        });
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Press effect: the button shrinks to 0.8 scale in 100 ms, then the end listener
                // grows it back to 1.0 in another 100 ms.
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1.0F, 0.8F);
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(v, View.SCALE_X, 1.0F, 0.8F);
                AnimatorSet set1 = new AnimatorSet();
                set1.setDuration(100);
                set1.setInterpolator(new AccelerateInterpolator());
                set1.playTogether(animator3, animator2);
                set1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.SCALE_Y, 0.8F, 1.0F);
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(v, View.SCALE_X, 0.8F, 1.0F);
                        final AnimatorSet set = new AnimatorSet();
                        set.setDuration(100);
                        set.setInterpolator(new AccelerateInterpolator());
                        set.playTogether(animator1, animator);
                        set.setTarget(v);
                        set.start();
                    }
                });
                set1.setTarget(v);
                set1.start();
                // Every tap adds one red heart, separate from the automatic hearts posted every
                // 900 ms, and sends a tracking event with the course title.
                plPeriscopeLayout.addRedHeart();
                HashMap<String,String> hashMap = new HashMap<>();
                hashMap.put("title",title);
                hashMap.put("module","直播");
                TrackUtils.INSTANCE.liveBubble(getContext(),hashMap);
            }
        });
    }

    public void initChat() {
        // The listener is set before joining the room so messages sent right after the join are
        // not missed.
        setRYOnReceiveMessageListener();//初始化融云监听
        IMManager.getInstance().joinChatRoom(chatRoomId);
        rvChatList.setLayoutManager(new LinearLayoutManager(getContext()));
        chatMsgAdapter = new AliYunChatMsgAdapter(R.layout.rongyun_item_live_chatmsg, chatList, getActivity());
        rvChatList.setAdapter(chatMsgAdapter);
        //课程推荐的Listener
        chatMsgAdapter.setOnGetNewRecommentCourse(new AliYunChatMsgAdapter.OnGetNewRecommentCourseListener() {
            @Override
            public void getNewRecommentCourse(int count, ArrayList<CourseDetailSimpleBean.DataBean> courseList) {
                // The count badge and the recommend entry are revealed together on the first
                // callback and stay visible afterwards.
                if (tvCourseCount.getVisibility() == View.GONE) {
                    tvCourseCount.setVisibility(View.VISIBLE);
                    rlLiveRecommendCourse.setVisibility(View.VISIBLE);
                }
                // Replaces the list reference with the adapter's list rather than copying its
                // items, so the recommend dialog shows whatever that list holds.
                AliYunLiveChatFragment.this.courseList = courseList;
                tvCourseCount.setText(count + "");
                chatMsgAdapter.notifyDataSetChanged();
            }
        });
        rvChatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touches unconsumed, so the list still scrolls normally.
                return false;
            }
        });

    }

    /**
     * 获取聊天室消息记录列表
     */
    private void getChatHisMsgList() {
        // The request is keyed by the course id and the section id.
        HashMap<String, String> map = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        map.put("id", kid);
        map.put("item_id", sectionId);
        // The sign is computed while the map holds only id and item_id. The same time value is
        // given to the signer and then added to the map.
        map.put("hash", EncryptUtils.generateSign(map, time, "YOUR_SIGN_KEY"));
        map.put("time", time);
        RetrofitSingleton.getInstance().getsApiService()
                .getChatHisList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hisMsg -> {
                    // A null response, null data or empty data leaves the list unchanged, and
                    // errors are dropped by the empty consumer.
                    if (hisMsg != null && hisMsg.getData() != null) {
                        if (hisMsg.getData().size() == 0)
                            return;
                        // Keeps only items whose channel type is TEMPGROUP and whose object name
                        // is RC:TxtMsg or RC:ImgMsg. These are the same values addChatMessage sets
                        // on live messages, so both sources share one row format.
                        for (RongYunHisMsgBean.DataBean item : hisMsg.getData())
                            if (item.getContent().getChannelType().equals("TEMPGROUP")
                                    && item.getContent().getObjectName() != null
                                    && (item.getContent().getObjectName().equals("RC:TxtMsg")
                                    || item.getContent().getObjectName().equals("RC:ImgMsg"))) {
                                chatMsgAdapter.addData(item);
                            }
                    }
                }, throwable -> {
                });
    }

    /**
     * 处理全部由相同数字(1、2、6)组成的消息
     *
     * @param sendNumber
     */
    private void processSameLiveNumber(String sendNumber) {

        //发送数字消息
        if (!TextUtils.isEmpty(sendNumber) && isAllSameNum(sendNumber, "1")) {
            numModel = new ChatNumModel();
            numModel.setNumberId("1")
                    .setNumberCount(1)
                    .setNumberPic(R.drawable.live_icon_chat_num_one)
                    .setSendNumberTime(System.currentTimeMillis())
                    .setCurrentStart(false);
            numControl.loadGift(numModel);
        }
        if (!TextUtils.isEmpty(sendNumber) && isAllSameNum(sendNumber, "2")) {
            numModel = new ChatNumModel();
            numModel.setNumberId("2")
                    .setNumberCount(1)
                    .setNumberPic(R.drawable.live_icon_chat_num_two)
                    .setSendNumberTime(System.currentTimeMillis())
                    .setCurrentStart(false);
            numControl.loadGift(numModel);
        }
        if (!TextUtils.isEmpty(sendNumber) && isAllSameNum(sendNumber, "6")) {
            numModel = new ChatNumModel();
            numModel.setNumberId("6")
                    .setNumberCount(1)
                    .setNumberPic(R.drawable.live_icon_chat_num_six)
                    .setSendNumberTime(System.currentTimeMillis())
                    .setCurrentStart(false);
            numControl.loadGift(numModel);
        }
    }

    private void addDanmu(String message) {
        // lastMsgTime is updated on every call, so a burst continues for as long as each gap stays
        // under 500 ms, even if the whole run is longer.
        currentMsgTime = System.currentTimeMillis();
        // Rapid messages (under 500 ms since the last one) are delayed by burstCount*500 ms
        // through the handler, e.g. the second message in a burst appears after 1000 ms.
        if (lastMsgTime > 0 && currentMsgTime - lastMsgTime < 500) {
            burstCount++;
            Message msg = Message.obtain();
            msg.what = ADD_TO_DANMU;
            msg.obj = message;
            handler.sendMessageDelayed(msg, burstCount * 500);
        } else {
            burstCount = 0;
            // Messages outside a burst go straight to the activity, with the same type check the
            // handler uses.
            if (getActivity() != null && getActivity() instanceof AliyunLiveBeingActivity)
                ((AliyunLiveBeingActivity) getActivity()).addDanmu(message, "0xffffff");
        }
        lastMsgTime = currentMsgTime;
    }

    /**
     * 融云监听
     */
    private void setRYOnReceiveMessageListener() {
        RongIMClient.getInstance().setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(io.rong.imlib.model.Message message, int left, boolean b, boolean b1) {
                //融云的类型ConversationType
                if (message.getConversationType().equals(Conversation.ConversationType.CHATROOM)
                        && message.getTargetId().equals(chatRoomId)) {
                    //融云的内容信息MessageContent
                    MessageContent content = message.getContent();
                    // Only text and image content is queued. Other content types get no row, no
                    // animation and no bullet comment.
                    if (content instanceof TextMessage || content instanceof ImageMessage) {
                        long receiveTime = System.currentTimeMillis();
                        Message msg = Message.obtain();
                        msg.what = ADD_CHAT_ENTITY;
                        msg.obj = message;
                        // Bursts of messages arriving less than 500 ms apart are staggered: the
                        // Nth message in a burst is posted N*200 ms later, so the third rapid
                        // message waits 600 ms. A gap of 500 ms or more resets the count and posts
                        // immediately. The listener keeps its own burst state, apart from the
                        // state used by addDanmu on the main thread.
                        if (lastReceiveTime > 0 && receiveTime - lastReceiveTime < 500) {
                            receiveBurst++;
                            handler.sendMessageDelayed(msg, receiveBurst * 200);
                        } else {
                            receiveBurst = 0;
                            handler.sendMessage(msg);
                        }
                        lastReceiveTime = receiveTime;
                    }
                }
                // Returns true for every message, whether or not it was queued.
                return true;
            }


        });
    }

    //解析数据
    public void addChatMessage(io.rong.imlib.model.Message message) {
        // Builds a bean with the same nesting as a history item (DataBean holding ContentBean
        // holding ChildContentBean) so the adapter can render live messages like past ones.
        if (message.getContent() instanceof TextMessage || message.getContent() instanceof ImageMessage) {
            RongYunHisMsgBean.DataBean dataBean = new RongYunHisMsgBean.DataBean();
            RongYunHisMsgBean.ContentBean contentBean = new RongYunHisMsgBean.ContentBean();
            RongYunHisMsgBean.ChildContentBean childContentBean = new RongYunHisMsgBean.ChildContentBean();
            // The UID comes from the client's local message id, not a server-side UID.
            contentBean.setMsgUID(String.valueOf(message.getMessageId()));
            contentBean.setFromUserId(message.getSenderUserId());
            // Sender details are copied only when the content carries user info, so rows without
            // it have no user.
            if (message.getContent().getUserInfo() != null) {
                RongYunHisMsgBean.UserBean userBean = new RongYunHisMsgBean.UserBean();
                userBean.setId(message.getContent().getUserInfo().getUserId());
                userBean.setName(message.getContent().getUserInfo().getName());
                if (message.getContent().getUserInfo().getPortraitUri() != null)
                    userBean.setPortrait(message.getContent().getUserInfo().getPortraitUri().toString());
                userBean.setExtra(message.getContent().getUserInfo().getExtra());
                childContentBean.setUser(userBean);
            }
            contentBean.setMsgTimestamp(String.valueOf(message.getSentTime()));
            contentBean.setChannelType("TEMPGROUP");
            if (message.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) message.getContent();
                childContentBean.setContent(textMessage.getContent());
                contentBean.setObjectName("RC:TxtMsg");
            } else if (message.getContent() instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) message.getContent();
                // An image with no remote URI still gets a row, but with no image URI.
                if (imageMessage.getRemoteUri() != null)
                    childContentBean.setImageUri(imageMessage.getRemoteUri().toString());
                contentBean.setObjectName("RC:ImgMsg");
            }
            contentBean.setContent(childContentBean);
            dataBean.setContent(contentBean);
            chatMsgAdapter.addData(dataBean);

            // Only text messages reach the number animation and the bullet comment, and image
            // messages skip both.
            MessageContent content = message.getContent();
            //将融云消息解析成文本消息显示--飘过的数字
            if (message.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) content;
                processSameLiveNumber(textMessage.getContent());
                addDanmu(textMessage.getContent());
            }
            //自己发送的消息直接滚动到底部
            if (content.getUserInfo() != null && content.getUserInfo().getUserId().equals(SharedPreferenceUtil.getInstance().getUser().getUidString()))
                rvChatList.smoothScrollToPosition(chatMsgAdapter.getItemCount() - 1);
            else if (rvChatList.canScrollVertically(1))//此处表示还可以向下滚动，即有未查看的新消息
                tvHasNewMessage.setVisibility(View.VISIBLE);
            else {
                tvHasNewMessage.setVisibility(View.GONE);
                // With one item or fewer, there is nothing to scroll to and the method returns.
                if (chatMsgAdapter.getItemCount() - 1 <= 0) {
                    return;
                }
                rvChatList.smoothScrollToPosition(chatMsgAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * 匹配整数字符串中是否都是同样的数字
     *
     * @param str  输入的数字
     * @param num1 匹配的数值
     * @return 全部字符都与num1相同时返回true
     */
    private boolean isAllSameNum(String str, String num1) {
        // The contains check rejects strings without the digit early, and the loop then requires
        // every character to equal it. For example, "111" with "1" returns true and "121" returns
        // false. Callers pass only non-empty strings.
        if (str.contains(num1)) {
            for (int i = 0; i < str.length(); i++) {
                String ss = String.valueOf(str.charAt(i));
                if (!ss.equals(num1)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The four values are stored under the keys onCreateView reads, and any of them may be null.
     */
    public static AliYunLiveChatFragment create(String kid, String sectionId, String chatroom_id, String title) {
        AliYunLiveChatFragment aliYunLiveChatFragment = new AliYunLiveChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("kid", kid);
        bundle.putString("section_id", sectionId);
        bundle.putString("chatroom_id", chatroom_id);
        bundle.putString("title", title);
        aliYunLiveChatFragment.setArguments(bundle);
        return aliYunLiveChatFragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        // The receive listener is removed after leaving the room so no more messages reach this
        // fragment's handler.
        IMManager.getInstance().quitChatRoom(chatRoomId);
        RongIMClient.getInstance().setOnReceiveMessageListener(null);
        // Removing every callback and message stops the repeating heart loop and drops delayed
        // chat and bullet-comment posts, so nothing runs against the destroyed views.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
