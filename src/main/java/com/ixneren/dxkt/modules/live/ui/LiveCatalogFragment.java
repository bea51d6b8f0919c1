/*
 * Shows a live course's catalog as a list of chapter header rows and lesson rows, loaded by a
 * network request, and sends a tapped lesson to a replay or live screen. onCreate reads the course
 * arguments and starts getCatalogData, which appends rows to the list that the adapter from
 * onCreateView displays. goToPlay checks purchase, expiry and the broadcast window.
 * goReplayActivity and goLivingActivity then branch on the lesson's live platform: "1" starts an
 * activity directly, while "3" first logs in through the live SDK and opens the player from the
 * login callback. A popup shows while the fragment is visible to a logged-in user.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.live.adapter.LiveCatalogAdapter;
import com.ixneren.dxkt.modules.live.adapter.LiveCatalogSectionBean;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel;
import com.ixneren.dxkt.modules.live.domain.LiveCourseBean;
import com.ixneren.dxkt.modules.live.domain.LiveSectionBean;
import com.ixneren.dxkt.modules.live.popup.LearnTogetherPop;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.piwik.sdk.extra.TrackHelper;

/**
 * 直播--目录
 */

public class LiveCatalogFragment extends BaseFragment {
    public static final String TAG = "LiveCatalogFragment";
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private View view;
    public LiveCatalogAdapter liveCatalogAdapter;
    /**
     * Flat row model shared with the adapter. Header rows (isHeader) carry a chapter title; other
     * rows carry a lesson bean in t and its chapter id in zid. Click positions index straight into
     * this list.
     */
    public ArrayList<LiveCatalogSectionBean> list = new ArrayList<>();
    private View mRoot;
    private String id;
    private String imageurl;
    private String title;
    private LiveCourseBean liveCourseBean;
    private LiveSectionBean liveSectionBean;
    private LearnTogetherPop learnTogetherPop;
    @BindView(R.id.fl_empty_view)
    FrameLayout flEmptyView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Needs arguments holding these keys. The course id is the request parameter for
        // getCatalogData, and every launch intent passes it on as "id".
        id = bundle.getString("id");
        imageurl = bundle.getString("imageurl");
        title = bundle.getString("title");
        liveCourseBean = (LiveCourseBean) bundle.getSerializable("liveCourseBean");
        // The request starts before onCreateView binds the views. Its subscriber runs on the main
        // thread and touches flEmptyView, recycleview and liveCatalogAdapter.
        getCatalogData();
    }

    /**
     * Loading happens in onCreate, so nothing is deferred here.
     */
    @Override
    protected void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fragment_live_more_back_play, container, false);
        ButterKnife.bind(this, view);
        initview();
        return view;
    }

    private void initview() {
        learnTogetherPop = new LearnTogetherPop((BaseActivity) getActivity());
        // The activity's content view, used as the anchor when showLearnTogetherPop shows the
        // popup.
        mRoot = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager);
        // The adapter is given the same list instance, so rows appended later by getCatalogData
        // appear once notifyDataSetChanged runs.
        liveCatalogAdapter = new LiveCatalogAdapter(R.layout.item_live_catalog_child, R.layout.item_live_catalog_head, list, getActivity());
        recycleview.setAdapter(liveCatalogAdapter);
        liveCatalogAdapter.setNewData(list);
        liveCatalogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                goToPlay(position);
            }
        });
    }

    /**
     * Decides what a tap does. Replay takes priority over live, and a purchased lesson that has no
     * replay and is outside its broadcast window does nothing.
     */
    public void goToPlay(int position){
        // Chapter header rows carry no lesson and ignore taps.
        if (list.get(position).isHeader) {
            return;
        }
        // expire_time and the clock are compared in epoch seconds, so expire_time must be a
        // numeric string. For example, expire_time "2000" with a current time of 1500 s passes.
        // isBuy other than 1, or an expiry at or before now, shows the buy-first toast.
        if (list.get(position).t.getIsBuy() == 1 && Long.parseLong(list.get(position).t.getExpire_time()) > (System.currentTimeMillis() / 1000)) {
            // A non-empty playback url means a replay exists, so it is played instead of trying
            // the live stream.
            if (!TextUtils.isEmpty(list.get(position).t.getLive_playback_url())) {//有回放再回放
                goReplayActivity(position);
                TrackHelper.track().impression("直播目录页-观看回放").piece(list.get(position).t.getVideo_title()).with(MyApplication.getInstance().getTracker());
            } else {//没有回放再直播
                // Both bounds are exclusive. With broadcast_time 100 and broadcast_endtime 200, a
                // time of 150 goes live, but 100 or 200 returns silently with no toast.
                if (System.currentTimeMillis() / 1000 > Long.parseLong(list.get(position).t.getBroadcast_time()) && System.currentTimeMillis() / 1000 < Long.parseLong(list.get(position).t.getBroadcast_endtime())) {
                    //正在直播时间内 去直播
                } else {
                    //不在直播时间内 不去直播
                    return;
                }
                goLivingActivity(position);
                TrackHelper.track().impression("直播目录页-正在直播").piece(list.get(position).t.getVideo_title()).with(MyApplication.getInstance().getTracker());
            }
        } else {
            //未购买
            ToastUtil.showShort("请先购买课程");
        }
    }

    /**
     * Each successful response appends to list without clearing it, so a second call would
     * duplicate rows. A failed request shows a short toast.
     */
    private void getCatalogData() {
        // The catalog is requested for this course id together with the stored user's uid.
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService().getLiveSections(id, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveSectionBean -> {
                    this.liveSectionBean = liveSectionBean;
                    // A flag of 1 marks success. Any other flag shows the server's msg, and the
                    // list is left unchanged.
                    if (liveSectionBean.getFlag() == 1) {
                        //为空
                        if (liveSectionBean.getData().getDir() == null || liveSectionBean.getData().getDir().size() == 0) {
                            // A null or empty chapter list shows the empty view instead of the
                            // list and adds no rows.
                            flEmptyView.setVisibility(View.VISIBLE);
                            recycleview.setVisibility(View.GONE);
                            return;
                        }
                        flEmptyView.setVisibility(View.GONE);
                        recycleview.setVisibility(View.VISIBLE);
                        //填充目录数据
                        for (int i = 0; i < liveSectionBean.getData().getDir().size(); i++) {
                            // Header rows are added only when there is more than one chapter, so a
                            // single-chapter course lists its lessons with no header.
                            if (liveSectionBean.getData().getDir().size() > 1) {
                                list.add(new LiveCatalogSectionBean(true, liveSectionBean.getData().getDir().get(i).getVideo_title()));
                            }
                            for (int j = 0; j < liveSectionBean.getData().getDir().get(i).getJielist().size(); j++) {
                                LiveSectionBean.DataBean.DirBean.JielistBean jielistBean = liveSectionBean.getData().getDir().get(i).getJielist().get(j);
                                // Prefixes the title in place with chapter and lesson numbers. For
                                // example, lesson "Intro" as the third lesson of the second
                                // chapter becomes "2.3 Intro", and the launch intents later carry
                                // this prefixed title.
                                jielistBean.setVideo_title((i + 1) + "." + (j + 1) + " " + jielistBean.getVideo_title());
                                // The chapter id is stored as the row's zid and passed to the
                                // player screens.
                                list.add(new LiveCatalogSectionBean(jielistBean, liveSectionBean.getData().getDir().get(i).getId()));
                            }
                        }
                        // Rows were appended to the shared list, so the whole adapter is refreshed
                        // once after the loops.
                        liveCatalogAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(liveSectionBean.getMsg());
                    }
                }, throwable -> ToastUtil.showShort("加载失败"));
    }

    /**
     * 进入 正在直播 页面
     */
    private void goLivingActivity(int position) {

        // Platform "3" goes through the SDK login first. "1" opens LiveBeingActivity directly, and
        // any other value only shows an upgrade toast.
        if (list.get(position).t.getLive_platform().equals("3")) {
            doCCLiveLoginInfo(position);
        } else if (list.get(position).t.getLive_platform().equals("1")) {
            Intent intent = new Intent(getActivity(), LiveBeingActivity.class);
            intent.putExtra("number", list.get(position).t.getLive_room_id());
            intent.putExtra("time", list.get(position).t.getBroadcast_time());
            intent.putExtra("title", list.get(position).t.getVideo_title());
            intent.putExtra("section_id", list.get(position).t.getId());
            intent.putExtra("zid", list.get(position).zid);
            intent.putExtra("id", id);
            intent.putExtra("url", imageurl);
            intent.putExtra("material_file_url", list.get(position).t.getTeach_material_file());
            // The token check comes after the intent is filled. An empty student token aborts with
            // a toast, and no activity is started.
            if (TextUtils.isEmpty(liveCourseBean.getData().getVideo().getLive_student_client_token())) {
                ToastUtil.showShort("直播间参数有错误,无法打开,请联系工作人员");
                return;
            }
            intent.putExtra("client_token", liveCourseBean.getData().getVideo().getLive_student_client_token());
            startActivity(intent);
        } else {
            ToastUtils.showShort("该版本暂不支持, 请升级到最新版");
        }
    }

    /**
     * Viewer name is the uid offset by 1000000000, so uid 42 logs in as "1000000042". The room id
     * comes from the lesson, and the user id and token come from the course bean.
     */
    private void doCCLiveLoginInfo(int position) {
        LoginInfo info = new LoginInfo();
        info.setRoomId(list.get(position).t.getLive_room_id());
        info.setUserId(liveCourseBean.getData().getVideo().getUserId());
        info.setViewerName(String.valueOf(SharedPreferenceUtil.getInstance().getUser().getUid() + 1000000000));
        info.setViewerToken(liveCourseBean.getData().getVideo().getLive_student_client_token());
        // The player is started only from onLogin; a failed login just shows a toast. position is
        // captured, so the callback reads the row that was tapped.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                CCLiveBeingActivity.start(getActivity(), id, list.get(position).t.getId(), list.get(position).t.getVideo_title(), list.get(position).t.getBroadcast_time(), imageurl, list.get(position).t.getTeach_material_file(), list.get(position).zid);
            }

            @Override
            public void onException(DWLiveException e) {
                ToastUtils.showShort("登录失败");
            }
        }, info);
        // Login params must be set on the SDK singleton before startLogin is called.
        DWLive.getInstance().startLogin();
    }

    private void goReplayActivity(int position) {
        if (list.get(position).t.getLive_platform().equals("3")) {
            doCCReplayLogin(position);
        } else if (list.get(position).t.getLive_platform().equals("1")) {
            Intent intent = new Intent(getActivity(), LivePlayBackActivity.class);
            intent.putExtra("number", list.get(position).t.getLive_playback_url());
            intent.putExtra("time", list.get(position).t.getBroadcast_time());
            intent.putExtra("title", list.get(position).t.getVideo_title());
            intent.putExtra("section_id", list.get(position).t.getId());
            intent.putExtra("zid", list.get(position).zid);
            intent.putExtra("id", id);
            intent.putExtra("url", imageurl);
            intent.putExtra("course_name", title);
            intent.putExtra("show_tag_name", liveCourseBean.getData().getVideo().getShow_tag_name());
            // Resume position comes from the lesson's study record video_to. It is 0 when the
            // record or the value is null.
            intent.putExtra("start_time", list.get(position).t.getStudy() != null && list.get(position).t.getStudy().getVideo_to() != null ? Long.parseLong(list.get(position).t.getStudy().getVideo_to()) : 0);
            intent.putExtra("material_file_url", list.get(position).t.getTeach_material_file());
            startActivity(intent);
        } else {
            ToastUtils.showShort("该版本暂不支持, 请升级到最新版");
        }
    }

    /**
     * A replay that has finished downloading, found by its record id (the playback url), opens
     * CCLivePlayBackActivity with the local file name and skips the SDK login. Otherwise the
     * replay login runs, and the player starts from its onLogin callback.
     */
    private void doCCReplayLogin(int position) {
        String recordId = list.get(position).t.getLive_playback_url();
        LiveSectionBean.DataBean.DirBean.JielistBean jiebean = list.get(position).t;
        TasksManagerModel model = TasksManager.getImpl().isDownloadFinished(recordId);
        if (model != null) { // 已下载
            Intent intent = new Intent(getContext(), CCLivePlayBackActivity.class);
            intent.putExtra("file_name", model.getName());
            intent.putExtra("title", jiebean.getVideo_title());
            intent.putExtra("id", id);
            intent.putExtra("record_id", jiebean.getLive_playback_url());
            intent.putExtra("section_id", jiebean.getId());
            intent.putExtra("course_name", title);
            intent.putExtra("url", imageurl);
            // Unlike the platform "1" path, this also treats an empty video_to as no resume
            // position.
            intent.putExtra("start_time", jiebean.getStudy() != null && !TextUtils.isEmpty(jiebean.getStudy().getVideo_to()) ? Long.parseLong(jiebean.getStudy().getVideo_to()) : 0);
            intent.putExtra("material_file_url", jiebean.getTeach_material_file());
            startActivity(intent);
            return;
        }
        ReplayLoginInfo loginInfo = new ReplayLoginInfo();
        loginInfo.setRoomId(jiebean.getLive_room_id());
        loginInfo.setUserId(liveCourseBean.getData().getVideo().getUserId());
        loginInfo.setRecordId(jiebean.getLive_playback_url());
        loginInfo.setViewerName(String.valueOf(SharedPreferenceUtil.getInstance().getUser().getUid() + 1000000000));
        loginInfo.setViewerToken("");
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                super.onLogin(templateInfo);
                CCLivePlayBackActivity.start(getActivity(), id, title, liveCourseBean.getData().getVideo().getShow_tag_name(), jiebean.getId(), jiebean.getLive_room_id(), jiebean.getVideo_title(), jiebean.getBroadcast_time(), imageurl, jiebean.getLive_playback_url(), liveCourseBean.getData().getVideo().getUserId(), jiebean.getTeach_material_file(), jiebean.getExpire_time(), list.get(position).zid,
                        jiebean.getStudy() != null && !TextUtils.isEmpty(jiebean.getStudy().getVideo_to()) ? Long.parseLong(jiebean.getStudy().getVideo_to()) : 0);
            }

            @Override
            public void onException(DWLiveException e) {

            }
        }, loginInfo);
        // Any replay session on the shared DWLiveReplay singleton is stopped before the new login
        // starts.
        DWLiveReplay.getInstance().stop();
        DWLiveReplay.getInstance().startLogin();
    }

    /**
     * learnTogetherPop is created in initview, so before onCreateView this does nothing.
     */
    private void showLearnTogetherPop() {
        if (learnTogetherPop != null) {
            learnTogetherPop.show(1, mRoot);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called on page switches, possibly before the view exists. The popup shows only when
        // visible to a stored user with a uid above 0. Otherwise any showing popup is dismissed.
        if (isVisibleToUser && SharedPreferenceUtil.getInstance().getUser() != null && SharedPreferenceUtil.getInstance().getUser().getUid() > 0) {
            showLearnTogetherPop();
        } else if (learnTogetherPop != null && learnTogetherPop.isShowing()) {
            learnTogetherPop.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup is anchored to the activity's content view, so it is dismissed here rather
        // than left open after the fragment's view is gone.
        if (learnTogetherPop != null && learnTogetherPop.isShowing()) {
            learnTogetherPop.dismiss();
        }
    }
}
