/*
 * Shows a replayed lesson's chat in step with the video position, plus a button that opens related
 * recommended courses. onCreateView reads the arguments, builds the list and adapter, then
 * requests the chat history. The response filters the history into oriHisList and starts a Timer
 * task. Every 2 seconds that task reads the host activity's player position and adds the messages
 * whose second offset has been reached. Messages are appended on a forward move, or the list is
 * rebuilt on a rewind. Each UI change is posted to the RecyclerView, because the task runs on the
 * Timer's own thread.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailSimpleBean;
import com.ixneren.dxkt.modules.live.adapter.AliYunChatMsgAdapter;
import com.ixneren.dxkt.modules.live.domain.RongYunHisMsgBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AliYunPlayBackChatFragment extends BaseFragment {
    private RecyclerView rvChatList;
    private TextView tvCourseCount;
    private RelativeLayout rlLiveRecommendCourse;
    private String kid;//视频id
    private String sectionId;//课程id
    private AliYunChatMsgAdapter chatMsgAdapter;
    /**
     * Replaced as a whole by the adapter's recommend-course callback, and handed to the dialog
     * when the recommend bar is tapped.
     */
    private ArrayList<CourseDetailSimpleBean.DataBean> courseList = new ArrayList<>();//相关课程信息集合
    /**
     * Backing list given to the adapter at construction; clearChatEntities clears it in place, so
     * the adapter's data empties too.
     */
    private ArrayList<RongYunHisMsgBean.DataBean> chatList = new ArrayList<>();
    /**
     * Per-tick batch filled on the Timer thread and then read by the posted runnable; it is
     * cleared at the start of each tick.
     */
    private ArrayList<RongYunHisMsgBean.DataBean> tempChatEntities;//临时保存的数据集
    /**
     * Every text or image message from the history response, in response order; the timer reads it
     * by index.
     */
    private ArrayList<RongYunHisMsgBean.DataBean> oriHisList;//历史聊天数据集
    /**
     * When true, history messages are held back and revealed by the timer as playback reaches
     * them. When false, they are added to the adapter as soon as the response arrives, and the
     * timer is not started.
     */
    private boolean REPLAY_CHAT_FOLLOW_TIME = true;//定义回放聊天消息与视频时间同 步
    TimerTask timerTask;
    Timer timer = new Timer();
    /**
     * Playback second seen on the previous tick; a smaller current value means the user seeked
     * backwards.
     */
    long lastChatTime = 0;
    /**
     * Index in oriHisList where the forward scan resumes, which is the count of messages already
     * handed to the adapter.
     */
    private int currentPos = 0;
    private Disposable hisMsgDisposable;
    long currentPlayTime;

    /**
     * Packs the ids under the keys "kid" and "section_id"; onCreateView reads them back with the
     * same keys.
     */
    public static AliYunPlayBackChatFragment create(String kid, String sectionId) {
        AliYunPlayBackChatFragment chatFragment = new AliYunPlayBackChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("kid", kid);
        bundle.putString("section_id", sectionId);
        chatFragment.setArguments(bundle);
        return chatFragment;
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aliyun_play_back_chat_layout, container, false);
        ButterKnife.bind(this, view);

        // getArguments() is only set through create(); a fragment built any other way has null
        // arguments and fails here.
        kid = getArguments().getString("kid");
        sectionId = getArguments().getString("section_id");
        initView(view);
        initChat();
        // initChat must run first, because the response callback writes to oriHisList and
        // chatMsgAdapter, which it creates.
        getChatHisMsgList();
        return view;
    }

    private void initView(View view) {
        rvChatList = view.findViewById(com.bokecc.livemodule.R.id.chat_container);//聊天列表
        tvCourseCount = view.findViewById(com.bokecc.livemodule.R.id.tv_course_count);//推荐课程数
        rlLiveRecommendCourse = view.findViewById(com.bokecc.livemodule.R.id.rl_live_recommend_course);//查看推荐课程
        rlLiveRecommendCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list means the adapter has not yet reported any recommended course, so
                // a toast is shown instead of an empty dialog.
                if (courseList.size() == 0) {
                    ToastUtil.showShort("暂无相关课程");
                    return;
                }
                LiveRecommendCourseDialog liveRecommendCourseDialog = new LiveRecommendCourseDialog();
                liveRecommendCourseDialog.setParams(courseList);
                liveRecommendCourseDialog.show(getFragmentManager(), getClass().getSimpleName());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化聊天视图
     */
    public void initChat() {
        tempChatEntities = new ArrayList<>();
        oriHisList = new ArrayList<>();
        rvChatList.setLayoutManager(new LinearLayoutManager(getContext()));
        chatMsgAdapter = new AliYunChatMsgAdapter(R.layout.rongyun_item_live_chatmsg, chatList, getActivity());
        rvChatList.setAdapter(chatMsgAdapter);
        chatMsgAdapter.setOnGetNewRecommentCourse(new AliYunChatMsgAdapter.OnGetNewRecommentCourseListener() {
            @Override
            public void getNewRecommentCourse(int courseCount, ArrayList<CourseDetailSimpleBean.DataBean> courseList) {
                // The count badge and the bar start hidden and are revealed on the first callback;
                // later callbacks only update the number.
                if (tvCourseCount.getVisibility() == View.GONE) {
                    tvCourseCount.setVisibility(View.VISIBLE);
                    rlLiveRecommendCourse.setVisibility(View.VISIBLE);
                }
                AliYunPlayBackChatFragment.this.courseList = courseList;
                tvCourseCount.setText(courseCount + "");
                chatMsgAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 获取历史聊天记录
     */
    private void getChatHisMsgList() {
        // The hash is computed while the map holds only id and item_id, with the time passed
        // separately. time and hash are added to the map only afterwards.
        HashMap<String, String> map = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        map.put("id", kid);
        map.put("item_id", sectionId);
        map.put("hash", EncryptUtils.generateSign(map, time, "SIGN_SECRET_PLACEHOLDER"));
        map.put("time", time);
        hisMsgDisposable = RetrofitSingleton.getInstance().getsApiService().getChatHisList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RongYunHisMsgBean>() {
                    @Override
                    public void accept(RongYunHisMsgBean rongYunHisMsgBean) throws Exception {
                        if (rongYunHisMsgBean == null) {
                            return;
                        }
                        if (rongYunHisMsgBean.getData() == null) {
                            return;
                        }
                        // Null or empty responses leave oriHisList empty and never start the
                        // timer.
                        if (rongYunHisMsgBean.getData().size() == 0) {
                            return;
                        }
                        for (RongYunHisMsgBean.DataBean dataBean : rongYunHisMsgBean.getData()) {
                            // Only messages on the TEMPGROUP channel whose object name is
                            // "RC:TxtMsg" or "RC:ImgMsg" are kept. Other kinds are dropped before
                            // any timing logic sees them.
                            if (dataBean.getContent().getChannelType().equals("TEMPGROUP")) {
                                if (dataBean.getContent().getObjectName() != null) {
                                    if (dataBean.getContent().getObjectName().equals("RC:TxtMsg")
                                            || dataBean.getContent().getObjectName().equals("RC:ImgMsg")) {
                                        if (!REPLAY_CHAT_FOLLOW_TIME) {
                                            chatMsgAdapter.addData(dataBean);
                                        }
                                        oriHisList.add(dataBean);
                                    }
                                }
                            }
                        }
                        // Reset so that the first tick, at any position of 0 or more, goes through
                        // the forward branch.
                        lastChatTime = 0;
                        //如果要支持对话消息和视频时间同步
                        if (REPLAY_CHAT_FOLLOW_TIME) {

                            startTimerTask();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // History stays empty when the request fails.
                    }
                });
    }

    private void startTimerTask() {
        // Cancels any earlier task so that two tasks never feed the same list. A new TimerTask is
        // built each time, because a cancelled TimerTask cannot be scheduled again.
        stopTimerTask();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                // The host is cast to AliyunLivePlayBackActivity, so embedding this fragment in
                // any other activity throws ClassCastException here.
                if (((AliyunLivePlayBackActivity) getActivity()).getReplayPlayer() == null) {
                    return;
                }
                // Player position converted to whole seconds, to compare with each message's
                // getSec() offset.
                currentPlayTime = Math.round(((AliyunLivePlayBackActivity) getActivity()).getReplayPlayer().getCurrentPosition() / 1000);
                //进度回退，重新加载已播放时间内的聊天记录
                if (currentPlayTime < lastChatTime) {
                    // On a rewind, the shown list is rebuilt from scratch. Example: offsets 5, 10,
                    // 20, 30 with lastChatTime 25 and currentPos 3. A seek to 12 keeps 5 and 10,
                    // sets currentPos to 2, and replaces the list with those two.
                    currentPos = 0;
                    if (tempChatEntities == null) {
                        return;
                    }
                    tempChatEntities.clear();
                    for (RongYunHisMsgBean.DataBean chatEntity : oriHisList) {
                        // Messages with a negative offset are never shown by the timer.
                        if (chatEntity.getSec() >= 0) {
                            if (currentPlayTime >= chatEntity.getSec()) {
                                if (!tempChatEntities.contains(chatEntity)) {
                                    tempChatEntities.add(chatEntity);
                                }
                            }
                        }
                    }
                    currentPos += tempChatEntities.size();
                    lastChatTime = currentPlayTime;
                    if (rvChatList == null) {
                        return;
                    }
                    // Adapter and RecyclerView calls must run on the main thread, so the rebuild
                    // is posted rather than done on the Timer thread.
                    rvChatList.post(new Runnable() {
                        @Override
                        public void run() {
                            clearChatEntities();
                            addChatEntities(tempChatEntities);
                            int length = chatMsgAdapter.getData().size();
                            if (length > 0) {
                                rvChatList.smoothScrollToPosition(length - 1);
                            }
                        }
                    });
                } else {
                    //进度前进，追加新到时间的聊天消息
                    if (tempChatEntities == null) {
                        return;
                    }
                    tempChatEntities.clear();
                    // The scan starts at currentPos, so it relies on oriHisList being ordered by
                    // offset. Example: with currentPos 2 at second 25, offset 20 at index 2 is
                    // added, offset 30 is not, and currentPos becomes 3.
                    for (int i = currentPos; i < oriHisList.size(); i++) {
                        RongYunHisMsgBean.DataBean chatEntity = oriHisList.get(i);
                        if (chatEntity.getSec() >= 0) {
                            if (currentPlayTime >= chatEntity.getSec()) {
                                tempChatEntities.add(chatEntity);
                            }
                        }
                    }
                    currentPos += tempChatEntities.size();
                    lastChatTime = currentPlayTime;
                    if (rvChatList == null) {
                        return;
                    }
                    // Nothing is posted on ticks where no new message was reached, which avoids an
                    // empty add and a needless scroll.
                    if (tempChatEntities.size() > 0) {
                        rvChatList.post(new Runnable() {
                            @Override
                            public void run() {
                                appendChatEntities(tempChatEntities);
                            }
                        });
                    }

                }
            }
        };
        if (timer != null) {
            // Runs at once and then every 2000 ms; after release() the timer is null and nothing
            // is scheduled.
            timer.schedule(timerTask, 0, 2000);
        }
    }


    public void clearChatEntities() {
        chatList.clear();
        // Resets the adapter to the now-empty backing list before addChatEntities refills it.
        chatMsgAdapter.setNewData(chatList);
    }

    public void addChatEntities(
            final ArrayList<RongYunHisMsgBean.DataBean> chatEntities) {
        chatMsgAdapter.addData(chatEntities);
    }

    public void appendChatEntities(
            final ArrayList<RongYunHisMsgBean.DataBean> chatEntities) {
        append(chatEntities);
        int length = chatMsgAdapter.getData().size();
        if (length > 0) {
            rvChatList.smoothScrollToPosition(length - 1);
        }
    }

    private void append(ArrayList<RongYunHisMsgBean.DataBean> chatEntities) {
        chatMsgAdapter.addData(chatEntities);
    }


    public void stopTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Cancels the Timer itself, unlike stopTimerTask; after this the fragment can no longer sync
     * chat, since startTimerTask skips scheduling when timer is null.
     */
    public void release() {
        stopTimerTask();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks and drops the pending history request, so that neither touches views
        // that are about to be destroyed.
        stopTimerTask();
        if (hisMsgDisposable != null) {
            hisMsgDisposable.dispose();
            hisMsgDisposable = null;
        }
        super.onDestroyView();
    }
}
