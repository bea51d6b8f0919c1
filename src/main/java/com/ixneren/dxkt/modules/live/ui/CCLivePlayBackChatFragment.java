/*
 * Shows a replay's chat in step with the playback position, plus a button that opens a dialog of
 * recommended courses. The replay handler delivers the whole message set to onChatMessage, which
 * filters it and stores it in mChatEntities. A repeating timer task then reads the player position
 * and either appends the messages reached since the last tick or, after a jump backwards, rebuilds
 * the shown list. onBackSeek resets the same position fields the timer uses. The timer thread
 * posts every adapter change to the RecyclerView. initChat, run from onCreateView, must come
 * first, since it creates the adapter and the scratch list.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailSimpleBean;
import com.ixneren.dxkt.modules.live.adapter.ReplayChatAdapter;
import com.ixneren.dxkt.modules.live.ui.room.ReplayRoomLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

/**
 * Registered with the shared replay handler as its chat listener and used as the room layout's
 * seek listener; both callbacks and the timer task act on lastChatTime and currentPos.
 */
public class CCLivePlayBackChatFragment extends BaseFragment implements ReplayRoomLayout.SeekListener, DWReplayMixChatListener {
    private static final boolean REPLAY_CHAT_FOLLOW_TIME = true;
    ReplayChatAdapter mChatAdapter;
    private OnChatComponentListener mChatComponentListener;
    int mChatInfoLength;
    RecyclerView mChatRecyclerView;
    RelativeLayout rlRecommendCourse;
    TextView tvCourseCount;
    private ArrayList<CourseDetailSimpleBean.DataBean> courseList = new ArrayList<>();

    /**
     * Scratch list for a single timer tick; it is created in initChat, so it is null until the
     * view exists.
     */
    private ArrayList<ChatEntity> tempChatEntities;
    /**
     * Full filtered message list for the whole replay; onChatMessage replaces it as a whole
     * instead of adding to it.
     */
    private ArrayList<ChatEntity> mChatEntities = new ArrayList<>();

    /**
     * One timer for the fragment; release cancels it and sets it to null, after which
     * startTimerTask schedules nothing.
     */
    Timer timer = new Timer();
    TimerTask timerTask;
    /**
     * Playback second handled at the last tick while playing; a smaller current value means
     * playback moved backwards.
     */
    int lastChatTime = 0;
    /**
     * Index in mChatEntities where the next forward scan starts, equal to the count of entries
     * already passed.
     */
    private int currentPos = 0;

    public void setOnChatComponentListener(OnChatComponentListener onChatComponentListener) {
        this.mChatComponentListener = onChatComponentListener;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.cc_replay_portrait_chat_layout, viewGroup, false);
        this.mChatRecyclerView = (RecyclerView) view.findViewById(R.id.chat_container);
        this.tvCourseCount = (TextView) view.findViewById(R.id.tv_course_count);
        this.rlRecommendCourse = (RelativeLayout) view.findViewById(R.id.rl_live_recommend_course);
        this.mChatInfoLength = 0;
        this.currentPos = 0;
        initChat();
        return view;
    }

    /**
     * Resets lastChatTime to 0, so the first tick always takes the forward branch, scanning from
     * currentPos.
     */
    public void initChat() {
        this.tempChatEntities = new ArrayList();
        this.mChatRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.mChatAdapter = new ReplayChatAdapter(getContext());
        this.mChatRecyclerView.setAdapter(this.mChatAdapter);
        this.mChatAdapter.setOnChatcomponentClickListener(new ReplayChatAdapter.OnChatComponentClickListener() {
            public void onChatComponentClick(View v, Bundle bundle) {
                if (CCLivePlayBackChatFragment.this.mChatComponentListener != null) {
                    CCLivePlayBackChatFragment.this.mChatComponentListener.onChatComponent(bundle);
                }
            }
        });
        this.mChatAdapter.setOnGetNewRecommentCourse(new ReplayChatAdapter.OnGetNewRecommentCourseListener() {
            public void getNewRecommentCourse(int count, ArrayList<CourseDetailSimpleBean.DataBean> list) {
                // The count and entry button are revealed only once, when the first
                // recommendation arrives.
                if (CCLivePlayBackChatFragment.this.tvCourseCount.getVisibility() == View.GONE) {
                    CCLivePlayBackChatFragment.this.tvCourseCount.setVisibility(View.VISIBLE);
                    CCLivePlayBackChatFragment.this.rlRecommendCourse.setVisibility(View.VISIBLE);
                }
                CCLivePlayBackChatFragment.this.courseList = list;
                // The count is turned into a string because setText with a bare int would look it
                // up as a string resource id.
                CCLivePlayBackChatFragment.this.tvCourseCount.setText("" + count);
            }
        });
        this.rlRecommendCourse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // courseList starts empty, so a tap before any recommendation arrives only shows
                // the toast.
                if (CCLivePlayBackChatFragment.this.courseList.size() == 0) {
                    ToastUtil.showShort("暂无相关课程");
                    return;
                }
                LiveRecommendCourseDialog liveRecomendCourseDialog = new LiveRecommendCourseDialog();
                liveRecomendCourseDialog.setParams(CCLivePlayBackChatFragment.this.courseList);
                liveRecomendCourseDialog.show(CCLivePlayBackChatFragment.this.getFragmentManager(), getClass().getSimpleName());
            }
        });
        // The handler is a shared instance that may be null; once registered, message sets reach
        // onChatMessage.
        final DWReplayMixCoreHandler handler = DWReplayMixCoreHandler.getInstance();
        if (handler != null) {
            handler.setReplayMixChatListener(this);
        }
        this.lastChatTime = 0;
        startTimerTask();
    }

    public void clearChatEntities() {
        this.mChatAdapter.clearChatData();
    }

    public void addChatEntities(ArrayList<ChatEntity> chatEntities) {
        this.mChatAdapter.add(chatEntities);
    }

    /**
     * Used by the forward branch; scrolls to the last row so the newest message stays in view.
     */
    public void appendChatEntities(ArrayList<ChatEntity> chatEntities) {
        this.mChatAdapter.append(chatEntities);
        if (this.mChatAdapter.getChatListSize() > 0) {
            this.mChatRecyclerView.smoothScrollToPosition(this.mChatAdapter.getChatListSize() - 1);
        }
    }

    /**
     * Marks every replay message as public and from a publisher; the time is stored as a decimal
     * string, which the timer parses back into seconds.
     */
    private ChatEntity getReplayChatEntity(ReplayChatMsg replayChatMsg) {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setUserId(replayChatMsg.getUserId());
        chatEntity.setUserName(replayChatMsg.getUserName());
        chatEntity.setUserRole(replayChatMsg.getUserRole());
        chatEntity.setPrivate(false);
        chatEntity.setPublisher(true);
        chatEntity.setMsg(replayChatMsg.getContent());
        chatEntity.setTime(String.valueOf(replayChatMsg.getTime()));
        chatEntity.setUserAvatar(replayChatMsg.getAvatar());
        return chatEntity;
    }

    /**
     * Keeps only messages whose status is "0", in the TreeSet's iteration order. Neither
     * currentPos nor the adapter changes here; new entries show on the next tick.
     */
    public void onChatMessage(TreeSet<ReplayChatMsg> treeSet) {
        ArrayList<ChatEntity> replayChatMsgs = new ArrayList<>();
        Iterator it = treeSet.iterator();
        while (it.hasNext()) {
            ReplayChatMsg msg = (ReplayChatMsg) it.next();
            if ("0".equals(msg.getStatus())) {
                replayChatMsgs.add(getReplayChatEntity(msg));
            }
        }
        this.mChatEntities = replayChatMsgs;
    }

    // Every 2 seconds, shows the chat messages that belong to the current playback position.
    private void startTimerTask() {
        stopTimerTask();
        // A fresh TimerTask is built on each start because a task that has been scheduled or
        // cancelled cannot be scheduled again.
        this.timerTask = new TimerTask() {
            public void run() {
                final DWReplayMixCoreHandler handler = DWReplayMixCoreHandler.getInstance();
                if (handler == null) {
                    return;
                }
                if (handler.getPlayer() == null) {
                    return;
                }
                DWReplayPlayer dwLivePlayer = handler.getPlayer();
                // While paused nothing runs, so lastChatTime keeps the last playing second.
                if (dwLivePlayer != null && dwLivePlayer.isPlaying()) {

                    // The division happens before the float cast, so the result is whole seconds
                    // truncated: 12,700 ms gives 12, and Math.round then changes nothing.
                    int currentTime = Math.round((float) (dwLivePlayer.getCurrentPosition() / 1000));
                    // Backward jump: with message times 5, 10 and 15 s, going from 20 s to 11 s
                    // rebuilds the list as 5 and 10 and sets currentPos to 2.
                    if (currentTime < CCLivePlayBackChatFragment.this.lastChatTime) {
                        // tempChatEntities is cleared before this loop, so no entries left
                        // from the last forward tick stay in the rebuilt list.
                        CCLivePlayBackChatFragment.this.tempChatEntities.clear();
                        for (ChatEntity chatEntity : CCLivePlayBackChatFragment.this.mChatEntities) {
                            if (!TextUtils.isEmpty(chatEntity.getTime()) && currentTime >= Integer.valueOf(chatEntity.getTime()).intValue()) {
                                CCLivePlayBackChatFragment.this.tempChatEntities.add(chatEntity);
                            }
                        }
                        if (CCLivePlayBackChatFragment.this.tempChatEntities != null && CCLivePlayBackChatFragment.this.tempChatEntities.size() > 0) {
                            // Makes the forward scan start after the last shown item; with nothing to
                            // show, the previous index is kept.
                            CCLivePlayBackChatFragment.this.currentPos = CCLivePlayBackChatFragment.this.tempChatEntities.size();
                        }
                        CCLivePlayBackChatFragment.this.lastChatTime = currentTime;
                        if (CCLivePlayBackChatFragment.this.mChatRecyclerView != null) {
                            // The whole adapter content is replaced, so after the jump it holds
                            // exactly the messages at or before currentTime.
                            final ArrayList<ChatEntity> shownEntities = new ArrayList<>(CCLivePlayBackChatFragment.this.tempChatEntities);
                            CCLivePlayBackChatFragment.this.mChatRecyclerView.post(new Runnable() {
                                public void run() {
                                    CCLivePlayBackChatFragment.this.clearChatEntities();
                                    CCLivePlayBackChatFragment.this.addChatEntities(shownEntities);
                                    if (CCLivePlayBackChatFragment.this.mChatAdapter.getChatListSize() > 0) {
                                        CCLivePlayBackChatFragment.this.mChatRecyclerView.smoothScrollToPosition(CCLivePlayBackChatFragment.this.mChatAdapter.getChatListSize() - 1);
                                    }
                                }
                            });
                        }
                    } else if (CCLivePlayBackChatFragment.this.tempChatEntities != null) {
                        CCLivePlayBackChatFragment.this.tempChatEntities.clear();
                        for (int i = CCLivePlayBackChatFragment.this.currentPos; i < CCLivePlayBackChatFragment.this.mChatEntities.size(); i++) {
                            ChatEntity chatEntity = CCLivePlayBackChatFragment.this.mChatEntities.get(i);
                            if (!TextUtils.isEmpty(chatEntity.getTime()) && Integer.valueOf(chatEntity.getTime()).intValue() <= currentTime) {
                                CCLivePlayBackChatFragment.this.tempChatEntities.add(chatEntity);
                            }
                        }
                        // Advancing by the number added keeps already-appended entries from being
                        // scanned and appended again.
                        CCLivePlayBackChatFragment.this.currentPos = CCLivePlayBackChatFragment.this.currentPos + CCLivePlayBackChatFragment.this.tempChatEntities.size();
                        CCLivePlayBackChatFragment.this.lastChatTime = currentTime;
                        // The posted runnable reads a copy of tempChatEntities, so a later tick
                        // that clears or refills the list does not change what gets appended.
                        if (CCLivePlayBackChatFragment.this.mChatRecyclerView != null && CCLivePlayBackChatFragment.this.tempChatEntities.size() > 0) {
                            final ArrayList<ChatEntity> newEntities = new ArrayList<>(CCLivePlayBackChatFragment.this.tempChatEntities);
                            CCLivePlayBackChatFragment.this.mChatRecyclerView.post(new Runnable() {
                                public void run() {
                                    CCLivePlayBackChatFragment.this.appendChatEntities(newEntities);
                                }
                            });
                        }
                    }
                }
            }
        };
        if (this.timer != null) {
            // The first run starts at once and later runs follow every 2000 ms on the Timer's own
            // background thread, which is why views are only touched through post.
            this.timer.schedule(this.timerTask, 0, 2000);
        }
    }

    /**
     * Cancels only the task; the Timer stays alive so startTimerTask can schedule a new one.
     */
    public void stopTimerTask() {
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
    }

    /**
     * A cancelled Timer cannot take new tasks, so the field is set to null and later starts skip
     * scheduling.
     */
    public void release() {
        stopTimerTask();
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Seeking back to 30,000 ms sets lastChatTime to 30 and currentPos to 0 and empties the list.
     * At the next tick at 31 s, the forward branch scans from index 0 and appends every message up
     * to 31 s.
     */
    public void onBackSeek(long position) {
        this.lastChatTime = (int) (position / 1000);
        this.currentPos = 0;
        this.mChatRecyclerView.post(new Runnable() {
            public void run() {
                CCLivePlayBackChatFragment.this.clearChatEntities();
            }
        });
    }

    /**
     * Returns the field itself, the same list the timer scans, until onChatMessage replaces it.
     */
    public ArrayList<ChatEntity> getChatEntities() {
        return this.mChatEntities;
    }

    /**
     * The arguments Bundle is empty; nothing reads from it here.
     */
    public static CCLivePlayBackChatFragment create() {
        CCLivePlayBackChatFragment fragment = new CCLivePlayBackChatFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unregisters from the shared handler so it stops sending message sets to this fragment.
     */
    public void onDestroy() {
        DWReplayMixCoreHandler handler = DWReplayMixCoreHandler.getInstance();
        if (handler != null) {
            handler.setReplayMixChatListener(null);
        }
        super.onDestroy();
    }

    protected void lazyLoad() {
    }
}
