/*
 * Shows replay chat messages in a RecyclerView, together with a recommended-course badge.
 * onCreateView finds the views and then calls initChat. initChat wires the adapter and click
 * listeners, and registers this fragment as the chat listener of DWReplayMixCoreHandler. Each
 * onChatMessage batch keeps only status "0" messages, converts them to ChatEntity, and posts an
 * add to the view's queue. onBackSeek posts a clear of the list. A Timer and TimerTask pair is
 * started and stopped by the timer methods, and release shuts the Timer down.
 */
package com.ixneren.dxkt.modules.xbk.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.live.chat.OnChatComponentListener;
import com.bokecc.livemodule.live.chat.module.ChatEntity;
import com.bokecc.livemodule.replaymix.DWReplayMixChatListener;
import com.bokecc.livemodule.replaymix.DWReplayMixCoreHandler;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailSimpleBean;
import com.ixneren.dxkt.modules.live.ui.LiveRecommendCourseDialog;
import com.ixneren.dxkt.modules.live.ui.room.ReplayRoomLayout;
import com.ixneren.dxkt.modules.xbk.adapter.XbkReplayChatAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

/**
 * Description ： 回放聊天
 */
public class XbkLivePlayBackChatFragment extends BaseFragment implements ReplayRoomLayout.SeekListener, DWReplayMixChatListener {
  private static final boolean REPLAY_CHAT_FOLLOW_TIME = false; //回放聊天信息去掉跟着时间显示功能

    private OnChatComponentListener mChatComponentListener;
    RecyclerView mChatRecyclerView;
    XbkReplayChatAdapter mChatAdapter;
    int mChatInfoLength;
    /**
     * Created with the fragment. Once release cancels and nulls it, startTimerTask no longer
     * schedules anything.
     */
    Timer timer = new Timer();
    TimerTask timerTask;
    private ArrayList<ChatEntity> tempChatEntities;
    int lastChatTime = 0;
    private int currentPos = 0;
    private ArrayList<ChatEntity> mChatEntities;
    TextView tvCourseCount;
    RelativeLayout rlRecommendCourse;
    /**
     * Starts empty, so tapping the course entry before any recommendation arrives shows the toast
     * and opens no dialog.
     */
    private ArrayList<CourseDetailSimpleBean.DataBean> courseList=new ArrayList<>();

    public void setOnChatComponentListener(OnChatComponentListener onChatComponentListener) {
        this.mChatComponentListener = onChatComponentListener;
    }

    public XbkLivePlayBackChatFragment() {
        // Starting with an empty list means getChatEntities returns a non-null list even before
        // the first batch.
        mChatEntities = new ArrayList<>();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cc_xbk_replay_portrait_chat_layout, container, false);
        mChatRecyclerView = (RecyclerView) rootView.findViewById(R.id.chat_container);

        tvCourseCount = (TextView) rootView.findViewById(R.id.tv_course_count);
        rlRecommendCourse = (RelativeLayout) rootView.findViewById(R.id.rl_live_recommend_course);

        mChatInfoLength = 0;
        // Must come after the findViewById calls, because initChat dereferences mChatRecyclerView,
        // tvCourseCount and rlRecommendCourse.
        initChat();
        return rootView;
    }
    /**
     * 初始化聊天控件
     */
    public void initChat() {
        tempChatEntities = new ArrayList<>();
        mChatRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mChatAdapter = new XbkReplayChatAdapter(getContext());
        mChatRecyclerView.setAdapter(mChatAdapter);
        mChatAdapter.setOnChatcomponentClickListener(new XbkReplayChatAdapter.OnChatComponentClickListener() {
            @Override
            public void onChatComponentClick(View component, Bundle extraInfo) {
                if (mChatComponentListener != null) {
                    mChatComponentListener.onChatComponent(extraInfo);
                }
            }
        });
        mChatAdapter.setOnGetNewRecommentCourse(new XbkReplayChatAdapter.OnGetNewRecommentCourseListener() {
            @Override
            public void getNewRecommentCourse(int count,ArrayList<CourseDetailSimpleBean.DataBean> list) {
                // The first recommendation reveals both the count and the entry. Later ones only
                // refresh the list and count, and nothing here hides them again.
                if(tvCourseCount.getVisibility()==View.GONE){
                    tvCourseCount.setVisibility(View.VISIBLE);
                    rlRecommendCourse.setVisibility(View.VISIBLE);
                }
                // Keeps the adapter's list reference; it is not copied.
                courseList=list;
                tvCourseCount.setText(count + "");
            }
        });

        rlRecommendCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(courseList.size()==0) {
                    ToastUtil.showShort("暂无相关课程");
                    return;
                }
                LiveRecommendCourseDialog dDialog = new LiveRecommendCourseDialog();
                dDialog.setParams(courseList);
                dDialog.show(getFragmentManager(), getClass().getSimpleName());
            }
        });



        DWReplayMixCoreHandler replayMixCoreHandler = DWReplayMixCoreHandler.getInstance();
        // If the handler is absent, no listener is set, and onChatMessage is never called for this
        // fragment.
        if (replayMixCoreHandler != null) {
            replayMixCoreHandler.setReplayMixChatListener(XbkLivePlayBackChatFragment.this);
        }
    }

    /**
     * 清空聊天列表
     */
    public void clearChatEntities() {
        mChatAdapter.clearChatData();
    }

    /**
     * 添加聊天消息到列表
     *
     * @param chatEntities
     */
    public void addChatEntities(ArrayList<ChatEntity> chatEntities) {
        mChatAdapter.add(chatEntities);
    }

    /**
     * 末尾添加聊天消息到列表
     *
     * @param chatEntities
     */
    public void appendChatEntities(ArrayList<ChatEntity> chatEntities) {
        mChatAdapter.append(chatEntities);
        // The size check avoids scrolling to position -1 when the adapter holds no messages.
        if (mChatAdapter.getChatListSize() > 0) {
            mChatRecyclerView.smoothScrollToPosition(mChatAdapter.getChatListSize() - 1);
        }
    }

    /**
     * Every message is marked public and as a publisher. Its time is stored as the string form of
     * getTime().
     */
    private ChatEntity getReplayChatEntity(ReplayChatMsg message) {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setUserId(message.getUserId());
        chatEntity.setUserName(message.getUserName());
        chatEntity.setUserRole(message.getUserRole());
        chatEntity.setPrivate(false);
        chatEntity.setPublisher(true);
        chatEntity.setMsg(message.getContent());
        chatEntity.setTime(String.valueOf(message.getTime()));
        chatEntity.setUserAvatar(message.getAvatar());
        return chatEntity;
    }

    @Override
    public void onChatMessage(TreeSet<ReplayChatMsg> message) {

        // Built as a fresh list, then swapped into the field; the posted add below uses this
        // batch even if another call replaces the field first.
        final ArrayList<ChatEntity> mChatEntities=new ArrayList<ChatEntity>();

        for (ReplayChatMsg msg : message) {
            // Messages whose status is anything other than "0", including null, are dropped. An
            // all-filtered batch still posts an empty add.
            if("0".equals(msg.getStatus()))
            mChatEntities.add(getReplayChatEntity(msg));
        }
        // The field always ends up pointing at the latest filtered batch, which is what
        // getChatEntities returns.
        this.mChatEntities=mChatEntities;
        // Posting to the view's queue makes the adapter change run on the UI thread, whichever
        // thread delivered the messages.
        mChatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                addChatEntities(mChatEntities);
            }
        });

    }

    /**
     * Cancels any previous task first, so at most one task from this fragment is scheduled. The
     * new one runs at once and then every 2000 ms.
     */
    private void startTimerTask() {
        stopTimerTask();
        timerTask = new TimerTask() {
            @Override
            public void run() {
            }
        };
        if (timer != null) {
            timer.schedule(timerTask, 0, 2 * 1000);
        }
    }

    public void stopTimerTask() {
        // Cancels only the task; the Timer itself stays alive for later scheduling.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Schedules a task and then cancels the whole Timer, which discards every task scheduled on
     * it. Nulling the Timer makes later startTimerTask calls skip scheduling.
     */
    public void release() {
        startTimerTask();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onBackSeek(long pos) {
        // The position is taken as milliseconds and truncated to whole seconds, e.g. 95500 becomes
        // 95. The list is cleared on the UI thread, and the new position's messages arrive through
        // later onChatMessage calls.
        lastChatTime = (int) (pos / 1000);
        currentPos = 0;
        mChatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                clearChatEntities();
            }
        });
    }


    public ArrayList<ChatEntity> getChatEntities() {
        // Returns the last batch from onChatMessage, not the adapter's accumulated contents, and
        // not a copy.
        return mChatEntities;
    }

    public static XbkLivePlayBackChatFragment create() {
        XbkLivePlayBackChatFragment fragment = new XbkLivePlayBackChatFragment();
        Bundle args = new Bundle();
        // An empty Bundle is attached, so getArguments returns non-null for fragments made here.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }
}
