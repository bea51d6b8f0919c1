/*
 * Shows chat messages for a recorded session in a list, plus a counter of recommended courses that
 * opens a course dialog when tapped. Messages enter through sendMessage, which posts them to a
 * Handler. The Handler appends them to chatList, the list shared with the adapter, refreshes it
 * and scrolls to the newest row. The adapter reports recommended courses through a callback that
 * stores them and shows the counter. onDestroy removes pending messages of both handled kinds.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailSimpleBean;
import com.ixneren.dxkt.modules.live.adapter.ChatMsgAdapter;
import com.gensee.entity.ChatMsg;
import com.gensee.holder.chat.ExpressionResource;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSImplChatView;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class VodChatFragment extends Fragment {

    private View mView;

    @BindView(R.id.recycleview_chat)
    RecyclerView recycleviewChat;

    private UserInfo mUserInfo;

    private String vodId;

    private GSImplChatView mGSImplChatView;

    private ChatMsgAdapter chatMsgAdapter;

    /**
     * Backing list handed to ChatMsgAdapter; it is only appended to here, so each delivered batch
     * adds to what is already shown.
     */
    private ArrayList<ChatMsg> chatList = new ArrayList<>();

    private int chatPage = 1;

    /**
     * When false, a history message (what 12) shows a toast instead of appending its data.
     */
    private boolean isMoreChat = true;

    public static final int CHATMSG = 1;

    public static final int CHATMSGSENDSUCCESS = 2;

    @BindView(R.id.tv_course_count)
    TextView tvCourseCount;
    @BindView(R.id.rl_live_recommend_course)
    RelativeLayout rlLiveRecommendCourse;

    /**
     * Replaced by the adapter callback; it starts empty, so tapping the panel before any callback
     * shows the no-courses toast.
     */
    private ArrayList<CourseDetailSimpleBean.DataBean> courseList = new ArrayList<>();

    /**
     * Messages with what 11 carry new chat to append at the end, and what 12 carries history; any
     * other value is ignored.
     */
    protected Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {

            // Drops messages that arrive before onCreateView has bound the views, or after
            // unbinding has cleared them.
            if (recycleviewChat == null) {
                return;
            }

            switch (msg.what) {
                case 11: {

                    List<ChatMsg> chatDatas = (List<ChatMsg>) msg.obj;
                    chatList.addAll(chatDatas);

                    if (chatMsgAdapter != null) {
                        chatMsgAdapter.notifyDataSetChanged();
                    }

                    if (recycleviewChat != null && recycleviewChat.getLayoutManager() != null) {
                        // Scrolls to the last index, e.g. with 5 rows to position 4.
                        recycleviewChat.getLayoutManager().smoothScrollToPosition(recycleviewChat, null, chatMsgAdapter.getItemCount() - 1);
                    }

                    break;
                }

                case 12: {
                    // 请求聊天框历史数据成功
                    if (isMoreChat) {
                        List<ChatMsg> chatDatas = (List<ChatMsg>) msg.obj;
                        chatList.addAll(chatDatas);
                        chatMsgAdapter.notifyDataSetChanged();

                        if (recycleviewChat != null && recycleviewChat.getLayoutManager() != null) {
                            // After appending history the list scrolls back to the first row.
                            recycleviewChat.getLayoutManager().smoothScrollToPosition(recycleviewChat, null, 0);
                        }
                    } else {
                        ToastUtil.showShort("没有更多记录了");
                    }

                    break;
                }

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Hides the soft keyboard, but only if the input method is active and the activity has a
     * focused view with a window token.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears queued chat and history messages so none is handled after destruction.
        if (myHandler != null) {
            myHandler.removeMessages(11);
            myHandler.removeMessages(12);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against the
        // container.
        mView = inflater.inflate(R.layout.fragment_vodchat, null);
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    private void initView() {
        // Loads the chat library's expression resources before any message row is created.
        ExpressionResource.initExpressionResource(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        recycleviewChat.setLayoutManager(linearLayoutManager);
        chatMsgAdapter = new ChatMsgAdapter(R.layout.item_live_chatmsg, chatList, getActivity());
        recycleviewChat.setAdapter(chatMsgAdapter);
        //获取推荐课程
        chatMsgAdapter.setOnGetNewRecommentCourse(new ChatMsgAdapter.OnGetNewRecommentCourseListener() {
            @Override
            public void getNewRecommentCourse(int listSize, ArrayList<CourseDetailSimpleBean.DataBean> dataBeans) {
                // The first callback reveals the panel and counter; later ones only refresh the
                // list and number.
                if(tvCourseCount.getVisibility() == View.GONE){
                    rlLiveRecommendCourse.setVisibility(View.VISIBLE);
                    tvCourseCount.setVisibility(View.VISIBLE);
                }
                courseList = dataBeans;
                // Shows the count the adapter reports, e.g. listSize 3 displays "3".
                tvCourseCount.setText(listSize + "");
            }
        });
        rlLiveRecommendCourse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (courseList.size() == 0) {
                    ToastUtil.showShort("暂无相关课程");
                    return;
                }
                LiveRecommendCourseDialog recommendCourseDialog = new LiveRecommendCourseDialog();
                recommendCourseDialog.setParams(courseList);
                // Opened with this fragment's manager and its simple class name as the tag.
                recommendCourseDialog.show(getFragmentManager(), getClass().getSimpleName());
            }
        });
    }

    /**
     * Posts the batch to the Handler instead of touching the list directly. The same list object
     * is added later on the Handler's thread, so the caller should not change it afterwards.
     */
    public void sendMessage(List<ChatMsg> list) {
        if (myHandler == null) {
            return;
        }
        myHandler.sendMessage(myHandler.obtainMessage(11,
                list));
    }
}
