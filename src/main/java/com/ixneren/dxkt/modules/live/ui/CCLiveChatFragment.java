/*
 * Shows a live room's public chat as a scrolling list fed by live-core chat callbacks, with a
 * danmu overlay, number animations and a like button. onCreateView builds the views and adapter,
 * then registers the fragment as the chat listener; onDestroy unregisters it and clears the
 * handler queue. Public messages go through a handler that spaces out bursts, sends plain text to
 * the host activity's danmu and then appends to the list. addChatEntity is the common sink: it
 * triggers the repeated-digit animation and decides between auto-scrolling and showing the
 * new-message tip. The same handler also runs a floating-heart animation that repeats itself every
 * 900 ms.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import com.bokecc.livemodule.live.DWLiveChatListener;
import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.livemodule.live.chat.OnChatComponentListener;
import com.bokecc.livemodule.live.chat.module.ChatEntity;
import com.bokecc.livemodule.utils.ChatImageUtils;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailSimpleBean;
import com.ixneren.dxkt.modules.live.adapter.LivePublicChatAdapter;
import com.ixneren.dxkt.modules.live.view.chatnumber.ChatNumControl;
import com.ixneren.dxkt.modules.live.view.chatnumber.ChatNumModel;
import com.ixneren.dxkt.modules.live.view.chatnumber.CustormAnim;
import com.ixneren.dxkt.modules.live.view.likeheart.PeriscopeLayout;
import com.ixneren.dxkt.utils.TrackUtils;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCLiveChatFragment extends BaseFragment  implements DWLiveChatListener {
    private static final String TAG="CCLiveChatFragment";
    @Override
    protected void lazyLoad() {

    }
    private RecyclerView mChatList;
    private TextView tvHasNewMessage;
    private TextView tvCourseCount;
    /**
     * Recommended courses shown by the course dialog. It starts empty, so tapping the course entry
     * only shows a toast until the adapter's callback replaces this list.
     */
    private ArrayList<CourseDetailSimpleBean.DataBean> courseList=new ArrayList<>();
    private RelativeLayout rlLiveRecommendCourse;
    private TextView tvChat;
    private LivePublicChatAdapter mChatAdapter;
    private CCChatSendDialog chatSendDialog;
    private OnChatComponentListener mChatComponentClickListener;
    public void setOnChatComponentClickListener(OnChatComponentListener mChatComponentClickListener) {
        this.mChatComponentClickListener = mChatComponentClickListener;
    }
    private ImageView ivLike;

    PeriscopeLayout plPeriscopeLayout;
    /**
     * Room title read from the arguments set by create(). It is sent with the like-tracking event
     * and stays null if the fragment was built without arguments.
     */
    private String title ;


    LinearLayout numberParent;// 聊天礼物特效布局
    private ChatNumControl numControl;
    private ChatNumModel numModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the title before super.onCreate. The fragment has no other source for it, so
        // constructing it directly instead of through create() leaves it null.
        if(getArguments()!=null){
            title=getArguments().getString("title");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_live_portrait_chat_layout,container, false);

        ButterKnife.bind(this,view);

        // initView must run before initChat, because initChat sets a layout manager and adapter on
        // mChatList, which initView looks up.
        initView(view);

        initChat();

        return view;
    }

    /**
     * Message codes for the handler below. ADD_HEART reschedules itself, ADD_TO_DANMU carries a
     * danmu string in obj, and ADD_CHAT_ENTITY carries a ChatEntity in obj.
     */
    private static final int ADD_HEART = 1;
    public static final int ADD_TO_DANMU = 2;
    public static final int ADD_CHAT_ENTITY = 3;

    private void initView( View view) {
        mChatList = view.findViewById(com.bokecc.livemodule.R.id.chat_container);
        tvHasNewMessage = view.findViewById(R.id.tv_has_new_message);
        tvCourseCount=view.findViewById(com.bokecc.livemodule.R.id.tv_course_count);
        rlLiveRecommendCourse=view.findViewById(com.bokecc.livemodule.R.id.rl_live_recommend_course);
        tvChat = view.findViewById(R.id.tv_chat);

        numberParent = (LinearLayout) view.findViewById(R.id.ll_number_parent);
        plPeriscopeLayout = view.findViewById(R.id.pl_periscope);
        ivLike=view.findViewById(R.id.iv_like);

        chatSendDialog = new CCChatSendDialog((BaseActivity)getActivity());
        // Removing any pending ADD_HEART first keeps only one heart loop running if the view is
        // created again. The loop then restarts itself from handleMessage every 900 ms until
        // onDestroy clears the queue.
        handler.removeMessages(ADD_HEART);
        handler.sendEmptyMessageDelayed(ADD_HEART, 900);


        numControl = new ChatNumControl(getContext());
        // The number-animation controller draws into numberParent. processSameLiveNumber feeds it
        // a ChatNumModel for each all-same-digit message.
        numControl.setGiftLayout(numberParent, 3)
                .setHideMode(false)
                .setCustormAnim(new CustormAnim());

        mChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false once the list is at its bottom. Reaching the
                // bottom by hand hides the new-message tip that addChatEntity showed.
                if (!mChatList.canScrollVertically(1)) {
                    tvHasNewMessage.setVisibility(View.GONE);
                }
            }
        });

        tvHasNewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItemCount() - 1 > 0 needs at least two items. With one item there is nowhere
                // to scroll, but the tip is still hidden.
                if (mChatAdapter.getItemCount() - 1 > 0) {
                    mChatList.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
                }
                tvHasNewMessage.setVisibility(View.GONE);
            }
        });

        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatSendDialog != null) {
                    chatSendDialog.show();
                }
            }
        });
        rlLiveRecommendCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // courseList is filled only by the adapter's recommended-course callback in
                // initChat. Before that callback fires, the user gets a toast and no dialog.
                if(courseList.size()==0){
                    ToastUtil.showShort("暂无相关课程");
                    return;
                }
                LiveRecommendCourseDialog liveRecommendCourseDialog=new LiveRecommendCourseDialog();
                liveRecommendCourseDialog.setParams(courseList);
                liveRecommendCourseDialog.show(getFragmentManager(),getClass().getSimpleName());
            }
        });


        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Press feedback in two stages: scale down to 0.8 over 100 ms, then scale back to
                // 1 over 100 ms when the first set ends. Each tap also adds a red heart and sends
                // a tracking event.
                ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1f, 0.8f);
                ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(v, View.SCALE_X, 1f, 0.8f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(100);
                animatorSet.setInterpolator(new AccelerateInterpolator());
                animatorSet.playTogether(objectAnimatorScaleX, objectAnimatorScaleY);

                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(v, View.SCALE_Y, 0.8f, 1f);
                        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(v, View.SCALE_X, 0.8f, 1f);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.setDuration(100);
                        animatorSet.setInterpolator(new AccelerateInterpolator());
                        animatorSet.playTogether(objectAnimatorScaleX, objectAnimatorScaleY);
                        animatorSet.setTarget(v);
                        animatorSet.start();
                    }

                });
                animatorSet.setTarget(v);
                animatorSet.start();
                plPeriscopeLayout.addRedHeart();
                //点击点赞
                HashMap<String, String> map = new HashMap<>();
                map.put("title", title);
                map.put("module", "直播");
                TrackUtils.INSTANCE.liveBubble(getContext(), map);
            }
        });
    }

    public void initChat() {
        // Creates the adapter that every later add, clear and status change in this class goes
        // through. addChatEntity and changeChatStatus assume it exists, so initChat must run
        // before any chat callback.
        mChatAdapter = new LivePublicChatAdapter(getActivity());

        mChatList.setLayoutManager(new LinearLayoutManager(getContext()));
        mChatList.setAdapter(mChatAdapter);

        mChatAdapter.setOnChatImageClickListener(new LivePublicChatAdapter.onChatComponentClickListener() {
            @Override
            public void onChatComponentClick(View view, Bundle bundle) {
                if(mChatComponentClickListener != null)
                    mChatComponentClickListener.onChatComponent(bundle);
            }
        });

        mChatAdapter.setOnItemClickListener(new LivePublicChatAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ChatEntity entity = mChatAdapter.getChatEntities().get(position);
                // Only entries with a non-null role other than "student" or "unknow" open a
                // private chat through the live-core handler. Anything else, including a null
                // role, only logs a warning.
                if (entity.getUserRole() != null && !("student".equals(entity.getUserRole())) && !("unknow".equals(entity.getUserRole()))) {
                    DWLiveCoreHandler dwHandler = DWLiveCoreHandler.getInstance();
                    if (dwHandler != null) {
                        dwHandler.jump2PrivateChat(entity);
                    }
                } else {
                    Log.w(TAG, "只支持和主讲、助教、主持人进行私聊");
                }
            }
        });
        mChatAdapter.setOnGetNewRecommentCourse(new LivePublicChatAdapter.OnGetNewRecommentCourseListener() {
            @Override
            public void getNewRecommentCourse(int count, ArrayList<CourseDetailSimpleBean.DataBean> courseList) {
                // The first callback reveals the course count badge and the course entry. Later
                // callbacks only update the count and replace courseList with the list the adapter
                // passes in.
                if(tvCourseCount.getVisibility()==View.GONE){
                    tvCourseCount.setVisibility(View.VISIBLE);
                    rlLiveRecommendCourse.setVisibility(View.VISIBLE);
                }
                CCLiveChatFragment.this.courseList=courseList;
                tvCourseCount.setText(count+"");
                mChatAdapter.notifyDataSetChanged();
            }
        });

        mChatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the RecyclerView's own scrolling.
                return false;
            }
        });
        initChatView();

        // Registering here makes this fragment receive all chat callbacks. onDestroy sets the
        // listener back to null so callbacks stop once the fragment is gone.
        DWLiveCoreHandler dwHandler = DWLiveCoreHandler.getInstance();
        if (dwHandler != null) {
            dwHandler.setDwLiveChatListener(this);
        }
    }

    public void initChatView() {

    }

    private void clearChatEntities() {
        if(mChatAdapter != null){
            mChatAdapter.clearData();
        }
    }

    /**
     * Common sink for every chat entry. Live entries (isHistory false) first go through the
     * repeated-digit check. For live messages from other users, the list follows the newest entry
     * only when it is already at the bottom; otherwise the new-message tip appears. History
     * entries and the user's own messages always jump to the last item, once there are at least
     * two.
     */
    public void addChatEntity(boolean isHistory, ChatEntity entity) {
        if(!isHistory){
            processSameLiveNumber(entity);
        }

        mChatAdapter.add(entity);

        // A message counts as the user's own when its user id equals String.valueOf of the stored
        // uid plus 1000000000.
        if (!isHistory && !entity.getUserId().equals(String.valueOf(SharedPreferenceUtil.getInstance().getUser().getUid() + 1000000000))) {
            if (mChatList.canScrollVertically(1)) {
                // 如果不是自己发的消息，而且不是滚动在底部，则提示有新消息

                if (!isHistory) {
                    tvHasNewMessage.setVisibility(View.VISIBLE);
                }
            } else {
                tvHasNewMessage.setVisibility(View.GONE);

                if (mChatAdapter.getItemCount() - 1 > 0) {
                    mChatList.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
                }
            }
        } else {
            if (mChatAdapter.getItemCount() - 1 > 0) {
                tvHasNewMessage.setVisibility(View.GONE);
                mChatList.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
            }
        }
    }

    public void changeChatStatus(String status, ArrayList<String> chatIds) {
        // Forwards a status value and the ids it applies to from onChatMessageStatus to the
        // adapter.
        mChatAdapter.changeStatus(status, chatIds);
    }


    /**
     * 将ChatMessage和ChatEntity做对等转换
     * @param chatMessage
     */
    private ChatEntity getChatEntity(ChatMessage chatMessage) {
        // Copies the SDK message field by field. The private flag is the inverse of isPublic. The
        // publisher flag is true only when the sender id matches the current viewer's id.
        ChatEntity entity = new ChatEntity();
        entity.setChatId(chatMessage.getChatId());
        entity.setUserId(chatMessage.getUserId());
        entity.setUserName(chatMessage.getUserName());
        entity.setPrivate(!chatMessage.isPublic());

        entity.setUserRole(chatMessage.getUserRole());
        if (chatMessage.getUserId().equals(DWLive.getInstance().getViewer().getId())) {
            entity.setPublisher(true);
        } else {
            entity.setPublisher(false);
        }
        entity.setMsg(chatMessage.getMessage());
        entity.setTime(chatMessage.getTime());
        entity.setUserAvatar(chatMessage.getAvatar());
        entity.setStatus(chatMessage.getStatus());
        return entity;
    }

    /**
     * 处理并显示广播
     *
     * @param msg
     */
    private void showBroadcastMsg(final String msg) {
        // Null or empty broadcasts are dropped. Other broadcasts become a system-style entry with
        // status "0" and empty user fields, added as a live entry, so they also get the scroll and
        // tip handling.
        if (msg != null && !msg.isEmpty()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChatEntity entity = new ChatEntity();
                    entity.setUserId("");
                    entity.setUserName("");
                    entity.setPrivate(false);
                    entity.setPublisher(true);
                    entity.setMsg("系统消息: " + msg);
                    entity.setTime("");
                    entity.setStatus("0");
                    entity.setUserAvatar("");

                    addChatEntity(false, entity);
                }
            });
        }
    }

    // -------------DWLiveChatListener---------------
    @Override
    public void onHistoryChatMessage(final ArrayList<ChatMessage> historyChats) {
        // A null or empty history leaves the current list as it is. Otherwise the list is cleared
        // and rebuilt, and each message is added as history, so no number animation or danmu fires
        // for it.
        if (historyChats != null && historyChats.size() != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clearChatEntities();
                    for (int i = 0; i < historyChats.size(); i++) {
                        ChatEntity entity = getChatEntity(historyChats.get(i));
                        addChatEntity(true, entity);
                    }
                }
            });
        }
    }
    /**
     * These three fields are used by onPublicChatMessage. addDanmu keeps its own burst counter and
     * timestamp below.
     */
    private long currentMsgTime;
    private long lastMsgTime;
    private int msgDelayIndex = 0;
    private long lastDanmuTime;
    private int danmuDelayIndex = 0;
    @Override
    public void onPublicChatMessage(final ChatMessage chatMessage) {
        // Chat callbacks are spaced out by arrival time. For example, messages at 0, 300, 600 and
        // 1400 ms go out at 0 ms, after 200 ms, after 400 ms, and then immediately, because the
        // 800 ms gap resets the index. The gap is measured between arrivals, not deliveries.
        currentMsgTime = System.currentTimeMillis();
        Message message = Message.obtain();
        // Going through the handler instead of adding straight away moves the work onto the
        // handler's looper. The delay lets bursts appear one after another.
        message.what = ADD_CHAT_ENTITY;
        message.obj = getChatEntity(chatMessage);

        if (lastMsgTime > 0 && currentMsgTime - lastMsgTime < 500L){
            // 如果两次消息间隔在500毫秒以内
            msgDelayIndex ++;
            int delayMillis = 200*msgDelayIndex;
            handler.sendMessageDelayed(message, delayMillis);
        }else {
            msgDelayIndex = 0;
            handler.sendMessage(message);
        }
        lastMsgTime = currentMsgTime;
    }
    @Override
    public void onChatMessageStatus(final String msgStatusJson) {
        // Empty payloads are ignored. Otherwise the JSON must hold a "status" string and a
        // "chatIds" array. A parse failure is only printed, so nothing in the list changes.
        if (TextUtils.isEmpty(msgStatusJson)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 解析状态和需要改变状态的消息id列表
                try {
                    JSONObject jsonObject = new JSONObject(msgStatusJson);

                    String status = jsonObject.getString("status");

                    JSONArray chatIdsArray = jsonObject.getJSONArray("chatIds");
                    ArrayList<String> chatIds = new ArrayList<>();
                    for (int i = 0; i < chatIdsArray.length(); i++) {
                        chatIds.add(chatIdsArray.getString(i));
                    }
                    changeChatStatus(status, chatIds);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onSilenceUserChatMessage(final ChatMessage chatMessage) {
        // Messages from silenced users go directly into the list on the main thread. They skip the
        // burst spacing and the danmu step that public messages get.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ChatEntity entity = getChatEntity(chatMessage);
                addChatEntity(false, entity);
            }
        });
    }

    @Override
    public void onBanChat(int type) {
        String msg;
        // Ban notices are only logged. Types 1 and 2 are personal and room-wide bans; any other
        // type returns without logging.
        switch (type) {
            case 1:
                msg = "个人被禁言";
                break;
            case 2:
                msg = "全员被禁言";
                break;
            default:
                return;
        }
        Log.i(TAG, msg);
    }

    @Override
    public void onUnBanChat(int type) {
        String msg;
        // Same mapping as onBanChat for lifting a ban; unknown types are ignored.
        switch (type) {
            case 1:
                msg = "解除个人禁言";
                break;
            case 2:
                msg = "解除全员被禁言";
                break;
            default:
                return;
        }
        Log.i(TAG, msg);
    }

    @Override
    public void onBroadcastMsg(String msg) {
        showBroadcastMsg(msg);
    }

    // end------------------- DWLiveChatListener------------

    public void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs right away, in the caller's stack. From any other
        // thread it is posted to a new main-looper Handler and runs later.
        if (!checkOnMainThread()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
            return;
        }
        runnable.run();
    }

    protected boolean checkOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that constructs
     * the fragment. Delayed chat, danmu and heart messages all wait in this one queue, which
     * onDestroy empties.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case ADD_HEART:
                    plPeriscopeLayout.addHeart();
                    // Rescheduling from inside the handler keeps the heart loop going at 900 ms
                    // intervals.
                    handler.sendEmptyMessageDelayed(ADD_HEART, 900);
                    break;

                case ADD_TO_DANMU:
                    // A danmu is drawn only when the host is a CCLiveBeingActivity. With any other
                    // host, or no activity after detach, it is dropped.
                    if (getActivity() != null  && getActivity() instanceof CCLiveBeingActivity){
                        CCLiveBeingActivity activity = (CCLiveBeingActivity) getActivity();
                        String danmu = (String) msg.obj;
                        activity.addToDanmu(danmu, "0xffffff");
                    }
                    break;
                case ADD_CHAT_ENTITY:
                    ChatEntity entity = (ChatEntity) msg.obj;
                    // Only text entries with status "0" go to the danmu. Image messages and
                    // entries with any other status appear only in the list.
                    if(!ChatImageUtils.isImgChatMessage(entity.getMsg())
                            && "0".equals(entity.getStatus())) {
                        addDanmu(entity.getMsg());
                    }
                    addChatEntity(false, (ChatEntity) msg.obj);
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * 创造一个fragment
     * @param title 当前直播间名称
     */
    public static CCLiveChatFragment create(String title){
        // Puts the title under the "title" key that onCreate reads back.
        CCLiveChatFragment fragment = new CCLiveChatFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 处理111、222、666等全部由同一数字组成的消息
     */
    private void processSameLiveNumber(ChatEntity entity){
        // A message can be made of only one digit, so at most one of these three checks matches.
        // For example, "666" loads the six picture with a count of 1, and "616" loads nothing.
        if(!TextUtils.isEmpty(entity.getMsg())
                && isAllSameNum(entity.getMsg(), "1")){
            numModel = new ChatNumModel();
            numModel.setNumberId("1")
                    .setNumberCount(1)
                    .setNumberPic(R.drawable.live_icon_chat_num_one)
                    .setSendNumberTime(System.currentTimeMillis())
                    .setCurrentStart(false);
            numControl.loadGift(numModel);
        }

        if(!TextUtils.isEmpty(entity.getMsg())
                && isAllSameNum(entity.getMsg(), "2")){
            numModel = new ChatNumModel();
            numModel.setNumberId("2")
                    .setNumberCount(1)
                    .setNumberPic(R.drawable.live_icon_chat_num_two)
                    .setSendNumberTime(System.currentTimeMillis())
                    .setCurrentStart(false);
            numControl.loadGift(numModel);
        }
        if(!TextUtils.isEmpty(entity.getMsg())
                && isAllSameNum(entity.getMsg(), "6")){
            numModel = new ChatNumModel();
            numModel.setNumberId("6")
                    .setNumberCount(1)
                    .setNumberPic(R.drawable.live_icon_chat_num_six)
                    .setSendNumberTime(System.currentTimeMillis())
                    .setCurrentStart(false);
            numControl.loadGift(numModel);
        }

    }
    /**
     * 一条消息内容只有一个重复的阿拉伯数字才当作多个弹窗显示庆祝动画
     */
    private boolean isAllSameNum(String message, String targetNum){
        // The contains check rejects messages without the digit, including empty ones. The loop
        // then fails on the first character that differs, so "111" gives true and "11a" gives
        // false for "1".
        if(message.contains(targetNum)){
            for(int i = 0; i < message.length(); i++) {
                String element = String.valueOf(message.charAt(i));
                if(!element.equals(targetNum)) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    private void addDanmu(String danmu) {
        //添加弹幕之前数据处理
        long danmuTime = System.currentTimeMillis();

        // Danmu in a burst is staggered by 500 ms per step. The step count only includes danmu
        // that arrived in the same burst.
        if (lastDanmuTime > 0 && danmuTime - lastDanmuTime < 500L){
            // 如果两次消息间隔在500毫秒以内
            //按延时处理
            danmuDelayIndex ++;
            Message message = Message.obtain();
            message.what = ADD_TO_DANMU;
            message.obj = danmu;
            int delayMillis = 500*danmuDelayIndex;
            handler.sendMessageDelayed(message, delayMillis);
        }else {
            danmuDelayIndex = 0;
            // A danmu outside a burst is drawn at once, with the same host-activity check as the
            // delayed path.
            if (getActivity() != null  && getActivity() instanceof CCLiveBeingActivity){
                CCLiveBeingActivity activity = (CCLiveBeingActivity) getActivity();
                activity.addToDanmu(danmu, "0xffffff");
            }
        }
        lastDanmuTime = danmuTime;
    }

    @Override
    public void onDestroy() {
        if(handler != null){
            // Removing every callback and message stops the heart loop. It also keeps chat entries
            // and danmu that are still queued from touching the fragment after it is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        DWLiveCoreHandler dwHandler = DWLiveCoreHandler.getInstance();
        if (dwHandler != null) {
            dwHandler.setDwLiveChatListener(null);
        }
        super.onDestroy();
    }
}
