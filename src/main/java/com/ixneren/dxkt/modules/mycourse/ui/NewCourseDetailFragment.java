/*
 * Shows one course's chapter and section catalog in a list. It fetches the catalog by the course
 * vid and the user's uid, caches each successful response in shared preferences, and falls back to
 * that cache when the device is offline. Each response is flattened into header and section rows
 * for CourseCatalogAdapter. Static lists are refilled to hold the chapters, the bought sections,
 * the unbought sections and the first unbought position. The chapters are then passed to the host
 * activity through CallBackValues and posted on RxBus. A tap routes by login, purchase, free and
 * expiry state to the player, a purchase screen, a re-buy prompt or a buy-all dialog. Download
 * broadcasts drive throttled list refreshes, and EventBus and RxBus registrations made in onCreate
 * are released in onDestroy.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.DownloadController;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailDataBean;
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.mycourse.adapter.CourseCatalogAdapter;
import com.ixneren.dxkt.modules.mycourse.domain.CourseCatalogSectionBean;
import com.ixneren.dxkt.modules.mycourse.domain.EventBusPopBuy;
import com.ixneren.dxkt.modules.mycourse.domain.EventBusSendGroupsChilds;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.mycourse.domain.EventSendInfoToDetailHead;
import com.ixneren.dxkt.modules.mycourse.domain.VideoPlayingCompleteEvent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renraro.version.bean.SectionBean;
import com.renraro.version.bean.SelectCourseBean;
import com.valtarix.ixneren.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host activity must implement CallBackValues, because onCreate casts to it, and
 * OnFragmentInteractionListener, because onAttach throws otherwise. On the offline error path it
 * is also cast to CourseVideoCourseDetailActivity. The arguments must carry "vid" and a
 * serializable "courseDetailDataBean".
 */
public class NewCourseDetailFragment extends BaseFragment {
    public static final String TAG = "NewCourseDetailFragment";
    private View contentView;
    /**
     * Static, so a single list is shared by every instance and outlives each fragment;
     * processSectionBean clears and refills it on each load, and onDestroy clears it.
     */
    public static ArrayList<SectionBean.DataBean.DirBean> chapterList = new ArrayList<>();

    //views
    @BindView(R.id.recycleview)
    public RecyclerView recycleview;


    private FrameLayout flEmptyView;

    private OnFragmentInteractionListener mListener;
    public CallBackValues callBackValues;
    public Bundle data;
    public String vid;
    private DownloadReceiver receiver;
    private ArrayList<String> choiceList;
    /**
     * Read once in onCreate with an empty default; itemDownload refuses downloads off wifi only
     * when this holds "2".
     */
    private String wifi_download_yes;
    /**
     * Sections that are bought and not expired; rebuilt on each load and also cleared in
     * onDestroyView.
     */
    public static List<SectionBean.DataBean.DirBean.JielistBean> hasbuychilds = new ArrayList<>();
    /**
     * Counts every section across all chapters on the last load, bought or not.
     */
    public static int childsAmount;
    /**
     * Set by processSectionBean to the chapter index of the first unbought or expired section, and
     * overwritten with the tapped row's chapter index in processItemClick.
     */
    public static int groupPosition;
    public static int childPosition;
    /**
     * Sections with isBuy 0 or marked expired, in catalog order; only its first entry sets
     * groupPosition and childPosition.
     */
    public List<SectionBean.DataBean.DirBean.JielistBean> hasnotbuychilds = new ArrayList<>();
    /**
     * Ids of bought, unexpired sections gathered by the buy-all dialog so they can be removed from
     * the purchase selection; cleared in onDestroyView.
     */
    public static List<String> childids = new ArrayList<>();
    /**
     * Zero means no throttled refresh has happened yet, so the first progress message refreshes at
     * once.
     */
    private long currentTimeMillis = 0; //上次刷新下载进度的时间
    public CourseCatalogAdapter adapter;
    /**
     * Flattened rows shown by the adapter; the adapter holds this same instance, so clearing and
     * refilling it takes effect on the next notifyDataSetChanged.
     */
    public ArrayList<CourseCatalogSectionBean> list = new ArrayList<>();
    private CourseDetailDataBean courseDetailDataBean;
    private Disposable subscribe;
    private Disposable subscribelogin;

    /**
     * Receives the handle value of each download broadcast and is also given to the adapter. What
     * 0 refreshes at once; what 1 refreshes at most once per two seconds.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    //最多每两秒刷新一次
                    if (currentTimeMillis == 0L) {
                        // Example of the throttle: a first message at time t refreshes and stores
                        // t; one at t+1500 ms is dropped, not deferred; one at t+2100 ms refreshes
                        // and stores the new time.
                        currentTimeMillis = System.currentTimeMillis();
                        adapter.notifyDataSetChanged();
                    } else {
                        if (System.currentTimeMillis() - currentTimeMillis > 2000L) {
                            currentTimeMillis = System.currentTimeMillis();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 5:
            }
        }


    };
    private View mRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity does not implement CallBackValues.
        callBackValues= (CallBackValues) getActivity();
        data = getArguments();
        // getArguments must be non-null here, so the fragment has to be created with its argument
        // bundle.
        vid = data.getString("vid");
        wifi_download_yes = SharedPreferenceUtil.getInstance().getString("wifi_download_yes", "");
        // Course-level data used later for download records and for the extras passed to the
        // player.
        courseDetailDataBean = (CourseDetailDataBean) data.getSerializable("courseDetailDataBean");
        // The request starts before any view exists. Its result is delivered on the main thread,
        // and processSectionBean then uses flEmptyView, recycleview and adapter, which are created
        // in onCreateView.
        getCourseDetailData();
        //注册EventBus
        EventBus.getDefault().register(this);

        //RxBus接收事件
        initRxBusEvent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_coursedetail_new, container, false);
        ButterKnife.bind(this, contentView);
        receiver = new DownloadReceiver();
        // Registered per view and unregistered in onDestroyView; each broadcast on this action
        // feeds the Handler.
        getActivity().registerReceiver(receiver, new IntentFilter("demo.service.downloading"));
        initView();

        return contentView;
    }

    private void initView() {
        flEmptyView = (FrameLayout) contentView.findViewById(R.id.fl_empty_view);


        mRoot = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager);
        // The adapter receives the Handler so it can post refresh messages of its own.
        adapter = new CourseCatalogAdapter(R.layout.item_course_detail_video_catalog_section_layout, R.layout.item_course_detail_video_catalog_chapter_layout, list, getActivity(), handler);
        recycleview.setAdapter(adapter);
        // Paired with unRegisterObserver in onDestroyView.
        adapter.registerObserver();

        adapter.setNewData(list);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                processItemClick(position);
            }
        });
    }

    /**
     * The first subscription has no observeOn, so it runs on whatever thread posts the event. The
     * second switches to the main thread before reloading.
     */
    private void initRxBusEvent() {
        subscribe = RxBus.getDefault().toObservable(VideoPlayingCompleteEvent.class)
                .doOnNext(new Consumer<VideoPlayingCompleteEvent>() {
                    @Override
                    public void accept(VideoPlayingCompleteEvent videoPlayingCompleteEvent) throws Exception {
                        boolean hasPlayed = false;
                        boolean hasjump = false;
                        Intent intent = new Intent(getActivity(), AfterSchoolNotesActivity.class);
                        // Finds the section that follows the one whose video id matches the
                        // completed video, crossing chapter boundaries, and opens
                        // AfterSchoolNotesActivity for it. Example: with chapters A{a1,a2} and
                        // B{b1}, a finished a2 sets hasPlayed, A's loop ends, and b1 is launched
                        // with zhangid B. If the match is the last section or no section matches,
                        // nothing starts.
                        for (SectionBean.DataBean.DirBean dirBean : chapterList) {
                            if (hasjump) {
                                break;
                            }

                            for (SectionBean.DataBean.DirBean.JielistBean jielistBean : dirBean.getJielist()) {

                                if (!hasPlayed) {
                                    // Only marks the match; the launch happens on the next section
                                    // visited, which may be in the next chapter.
                                    hasPlayed = jielistBean.getVideo_id().equals(videoPlayingCompleteEvent.getLastVideoId());
                                } else {
                                    intent.putExtra("jieid", jielistBean.getId());
                                    intent.putExtra("zhangid", dirBean.getId());
                                    intent.putExtra("nextvideo", jielistBean.getVideo_id());
                                    startActivity(intent);
                                    // Stops the outer loop, since break only leaves the inner one.
                                    hasjump = true;
                                    break;
                                }

                            }
                        }
                    }
                })
                .subscribe();

        subscribelogin = RxBus.getDefault().toObservable(LoginStateEvent.class) //登陆成功，重新加载页面
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginStateEvent>() {
                    @Override
                    public void accept(LoginStateEvent loginStateEvent) throws Exception {
                        // A successful login reloads the catalog so purchase and study state
                        // reflect the new uid.
                        if (loginStateEvent.isLogin()) {
                            getCourseDetailData();
                        }
                    }
                });


    }

    private void getCourseDetailData() {
        Log.e(TAG, "vid:" + vid + ",uid = " + SharedPreferenceUtil.getInstance().getUser().getUid());
        // The response passes through flatMap, which caches it or turns it into an error. On error
        // the doOnError step may load the cache. On success the doOnNext step builds the catalog.
        // The network call runs on the IO scheduler, and everything after observeOn runs on the
        // main thread.
        RetrofitSingleton.getInstance().getsApiService()
                .getVideoChapterAndSections(vid, SharedPreferenceUtil.getInstance().getUser().getUid())
                .flatMap(new Function<JsonObject, Observable<JsonObject>>() {
                    @Override
                    public Observable<JsonObject> apply(JsonObject jsonObject) throws Exception {
                        // Flag 1 means success; the raw JSON is then cached under "detail" plus
                        // the course vid. Any other flag becomes an error carrying the server's
                        // msg.
                        int flag = jsonObject.get("flag").getAsInt();
                        if (flag == 1) {
                            SharedPreferenceUtil.getInstance().putString("detail" + vid, new Gson().toJson(jsonObject));
                            return Observable.just(jsonObject);
                        } else {
                            String msg = jsonObject.get("msg").getAsString();
                            return Observable.error(new RuntimeException(msg));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    // The cached catalog is used only when there is no network and a cache entry
                    // exists. An error while online leaves the list as it was. Either way the
                    // error still reaches the logging consumer below.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //无网络时使用缓存的目录
                        String detail = SharedPreferenceUtil.getInstance().getString("detail" + vid, "");
                        if (!((CourseVideoCourseDetailActivity) getActivity()).checkNetWorkStatus(getActivity()) && !TextUtils.isEmpty(detail)) {
                            getSectionsFromJson(new JsonParser().parse(detail).getAsJsonObject());
                        }
                    }
                })
                .doOnNext(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        getSectionsFromJson(jsonObject);
                    }
                })
                .subscribe(new Consumer<JsonObject>() {
                    // Empty because the catalog is built in doOnNext. The error consumer is still
                    // needed, since RxJava 2 hands an unhandled error to its global handler.
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "getCourseDetailData failed", throwable);
                    }
                });
    }

    private void getSectionsFromJson(JsonObject jsonObject) {
        SectionBean sectionBean = new Gson().fromJson(jsonObject, SectionBean.class);
        processSectionBean(sectionBean);

    }

    private void processSectionBean(SectionBean sectionBean) {
        // Every shared list and counter is reset first, so a reload, such as after login or a
        // refresh event, replaces the previous state rather than appending to it.
        chapterList.clear();
        hasbuychilds.clear();
        hasnotbuychilds.clear();
        list.clear();
        childsAmount = 0;
        // getData must be non-null. A null or empty chapter list shows the empty view and hides
        // the list.
        if (sectionBean.getData().getDir() == null || sectionBean.getData().getDir().size() == 0) {
            flEmptyView.setVisibility(View.VISIBLE);
            recycleview.setVisibility(View.GONE);
        } else {
            flEmptyView.setVisibility(View.GONE);
            recycleview.setVisibility(View.VISIBLE);
        }
        if (sectionBean.getData().getDir() != null) {
            chapterList.addAll(sectionBean.getData().getDir());
        }
        if (adapter != null){
            adapter.setData(chapterList);
        }


        // Headers are added only when there is more than one chapter. Example: chapters with 2 and
        // 1 sections give 5 rows: H0, (0,0), (0,1), H1, (1,0). A single chapter with 3 sections
        // gives 3 rows and no header.
        for (int i = 0; i < chapterList.size(); i++) {
            SectionBean.DataBean.DirBean dirBean = chapterList.get(i);
            if (chapterList.size() > 1) {
                list.add(new CourseCatalogSectionBean(true, dirBean.getVideo_title(), i));
            }

            for (int j = 0; j < dirBean.getJielist().size(); j++) {
                SectionBean.DataBean.DirBean.JielistBean jielistBean = dirBean.getJielist().get(j);
                // Each row keeps its chapter index i and section index j, which processItemClick
                // uses to look the section up again in chapterList.
                list.add(new CourseCatalogSectionBean(jielistBean, dirBean.getId(), i, j));

                // getPriceDetail must be non-null whenever any section exists, since every section
                // copies its can_buy_section value.
                jielistBean.setIs_single_buy(sectionBean.getData().getPriceDetail().getCan_buy_section());
                childsAmount++;
                // Expired sections count as unbought even when isBuy is 1.
                if (jielistBean.getIsBuy() == 0 || jielistBean.isExpire()) {
                    hasnotbuychilds.add(jielistBean);
                    if (hasnotbuychilds.size() == 1) {
                        groupPosition = i;
                        childPosition = j;
                    }
                } else {
                    hasbuychilds.add(jielistBean);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The second argument is null from this fragment; receivers get only the chapter list.
        callBackValues.SendMessage(chapterList, null);
        RxBus.getDefault().post(new EventBusSendGroupsChilds(chapterList, null));


    }

    public void processItemClick(int position) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Header rows do nothing on tap; section rows need a uid above zero, otherwise the login
        // screen opens.
        if (list.get(position).isHeader) {
            return;
        }

        if (SharedPreferenceUtil.getInstance().getUser().getUid() > 0) {
            // Guards against a row built from an older, longer catalog after chapterList was
            // rebuilt.
            if (list.get(position).groupPosition < chapterList.size()) {
                groupPosition = list.get(position).groupPosition;
                childPosition = list.get(position).childPostition;
                // Arguments go child first, then group, matching the interface's parameter order.
                callBackValues.Sendmessage2(list.get(position).childPostition, list.get(position).groupPosition);
                SectionBean.DataBean.DirBean dirBean = chapterList.get(list.get(position).groupPosition);

                // childPosition was just set from this row, so this checks the row's section index
                // against the current chapter.
                if (childPosition >= dirBean.getJielist().size()) {
                    return;
                }
                SectionBean.DataBean.DirBean.JielistBean jielistBean = dirBean.getJielist().get(list.get(position).childPostition);
                // Example: chapter index 0 and section order "3" give "1.3 " followed by the
                // section's title. The second number is the section's own order field, not its
                // index.
                String video_title = ((list.get(position).groupPosition + 1) + "." + jielistBean.getOrder() + " " + jielistBean.getVideo_title());
                int isBuy = jielistBean.getIsBuy();
                String vid = jielistBean.getVideo_id();
                String jid = jielistBean.getId();
                String zid = dirBean.getId();
                Log.e("CourseDetailFragment", "vid=" + vid + ",zid=" + zid + ",jid=" + jid);
                String duration = jielistBean.getDuration();
                // Playback resumes from the last study record when one exists, otherwise from "0".
                // The value goes through Long.parseLong, so a non-numeric video_to throws.
                String videoTo = "0";
                if (jielistBean.getIsStudy() == 1) {
                    //最后一次的学习记录中有数据
                    if (!TextUtils.isEmpty(jielistBean.getStudy().getVideo_to())) {
                        videoTo = jielistBean.getStudy().getVideo_to();
                    }
                }

                // Purely positional: chapter index 1 and section index 0 give "2.1".
                String order = (list.get(position).groupPosition + 1) + "." + ((list.get(position).childPostition + 1));
                // When sections can be bought singly, the cases are tried in order. A free section
                // with an empty uid string plays. A bought, unexpired section plays from its
                // resume point. A free, unexpired section plays from zero. A paid, unexpired
                // section opens the multi-section purchase screen. Anything else is expired and
                // triggers the re-buy prompt.
                if (CourseVideoCourseDetailActivity.can_buy_section != 0) { //优先判断可否多选
                    if (TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getUser().getUidString()) && jielistBean.getIsfree() > 0) {
                        //未登陆且为免费视频，直接播放
                        toPlayVideo(false, vid, jid, zid, Long.parseLong(videoTo), false, video_title, list.get(position).childPostition, list.get(position).groupPosition);
                    } else if (jielistBean.getIsBuy() == 1 && !jielistBean.isExpire()) {//已购买
                        //播放视频
                        adapter.setSelectChildGroup(list.get(position).groupPosition, list.get(position).childPostition);
                        // Highlights the tapped row before leaving for the player.
                        toPlayVideo(false, vid, jid, zid, Long.parseLong(videoTo), false, video_title, list.get(position).childPostition, list.get(position).groupPosition);
                        sendMesToDetail(order, video_title, duration, isBuy, "10", vid);
                    } else if (!jielistBean.isExpire() && jielistBean.getIsfree() > 0) {//免费视频
                        //播放视频
                        adapter.setSelectChildGroup(list.get(position).groupPosition, list.get(position).childPostition);
                        // Free sections start at 0 and ignore any study record.
                        toPlayVideo(false, vid, jid, zid, 0L, false, video_title, list.get(position).childPostition, list.get(position).groupPosition);
                    } else if (jielistBean.getIsfree() == 0 && !jielistBean.isExpire()) {
                        // 去购买未购买视频
                        Intent intent = new Intent(getActivity(), MultiCourseBuyActivity.class);
                        // The whole static chapter list goes to the purchase screen, which must be
                        // Serializable-compatible as an ArrayList extra.
                        intent.putExtra("chapterList", chapterList);
                        startActivity(intent);
                    } else {
                        // 模块过期， 提示重新购买
                        EventBus.getDefault().post(new EventBusPopBuy("popBuy"));
                    }
                } else {//不可多选
                    // Without per-section purchase, playback depends only on whether the whole
                    // course is bought; otherwise the user is asked to buy everything.
                    if (CourseVideoCourseDetailActivity.isbuy == 1) {//是否全部购买
                        adapter.setSelectChildGroup(list.get(position).groupPosition, list.get(position).childPostition);
                        toPlayVideo(false, vid, jid, zid, Long.parseLong(videoTo), false, video_title, list.get(position).childPostition, list.get(position).groupPosition);
                    } else { //询问是否全部购买
                        new AlertDialog.Builder(this.getContext())
                                .setTitle("全部购买")
                                .setMessage("是否要全部购买")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Adds one SelectCourseBean per section to the static
                                        // selection held by MultiCourseBuyActivity, labelled by
                                        // chapter and section order fields. It then removes the
                                        // already bought, unexpired ones before opening the order
                                        // screen.
                                        for (int j = 0; j < chapterList.size(); j++) {
                                            SectionBean.DataBean.DirBean zhang = chapterList.get(j);
                                            for (int z = 0; z < zhang.getJielist().size(); z++) {
                                                SectionBean.DataBean.DirBean.JielistBean jie = zhang.getJielist().get(z);
                                                SelectCourseBean bean = new SelectCourseBean();
                                                bean.setGroup_child(zhang.getOrder() + "." + jie.getOrder());
                                                bean.setChildName(jie.getVideo_title());
                                                bean.setChildDuration(jie.getDuration());
                                                bean.setIsBuy(jie.getIsBuy());
                                                bean.setChildId(jie.getId());

                                                if (jie.getIsBuy() == 1 && !jie.isExpire()) {
                                                    childids.add(jie.getId());
                                                }
                                                bean.setChildId(jie.getId());
                                                MultiCourseBuyActivity.selectedJieIds.add(bean);
                                            }
                                        }
                                        //去掉已购买的小节
                                        for (int j = 0; j < MultiCourseBuyActivity.selectedJieIds.size(); j++) {
                                            for (String s : childids) {
                                                if (MultiCourseBuyActivity.selectedJieIds.get(j).getChildId().equals(s)) {
                                                    // After a removal the next entry shifts into index
                                                    // j, so j-- makes the loop examine it. Example:
                                                    // [s1,s2,s3] with childids [s1,s2] removes s1, then
                                                    // s2 at the same index, and keeps s3.
                                                    MultiCourseBuyActivity.selectedJieIds.remove(j);
                                                    j--;
                                                    break;
                                                }
                                            }
                                        }
                                        Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("取消", null)
                                .show();
                        // Returns so that no header update is posted, since nothing was played.
                        return;
                    }
                }
                // Reached after every per-section branch and after a whole-course playback; the
                // detail header receives the positional number, title, duration and purchase flag.
                sendMesToDetail(order, video_title, duration, isBuy, "10", vid);

            }
        } else {
            //未登陆

            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int handle = intent.getIntExtra("handle", 0);
            // A missing errorCode defaults to -1, which matches no branch and shows no toast. A
            // missing handle defaults to 0, which forces an immediate refresh.
            int errorCode = intent.getIntExtra("errorCode", -1);


            // Only the three network-type failures share the reconnect message; status and auth
            // failures get their own messages.
            if (errorCode == ErrorCode.DOWNLOAD_RESULT_IS_NULL.Value() || errorCode == ErrorCode.DOWNLOAD_RESPONSE_ERROR.Value() || errorCode == ErrorCode.DOWNLOAD_RESULT_FAIL.Value()) {
                //下载错误
                Toast.makeText(context, "网络异常，请点击下载列表重新连接", Toast.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.DOWNLOAD_VIDEO_STATUS_ERROR.Value()) {
                Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.DOWNLOAD_AUTH_VERIFY_FAIL.Value()) {
                Toast.makeText(context, "下载失败，请检查帐户信息", Toast.LENGTH_SHORT).show();
            }
            // Forwarded even after an error, so the list redraws with the latest download state.
            handler.sendEmptyMessage(handle);
        }
    }


    public void setChoice(ArrayList<String> choice) {

        this.choiceList = choice;
        // Each entry is a section video id; a null list downloads nothing.
        if (null != choice) {
            for (int i = 0; i < choice.size(); i++) {
                itemDownload(choice.get(i));
            }
        }
    }

    private void itemDownload(String itemDownload) {


        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();

        // Network type 1 is wifi, per the original comment. Off wifi, downloading stops only when
        // the saved setting is "2"; the empty default allows it.
        if (!(Constants.getNetworkType(getActivity()) == 1)) {
            //不是在wifi状态下
            if (wifi_download_yes.equals("2")) { //并且用户没有设置在非wifi状态下下载
                Toast.makeText(getActivity(), "非wifi状态下不能下载，请先设置", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        for (int i = 0; i < chapterList.size(); i++) {
            for (int j = 0; j < chapterList.get(i).getJielist().size(); j++) {
                SectionBean.DataBean.DirBean.JielistBean jielistBean = chapterList.get(i).getJielist().get(j);
                // Every section whose video id matches is queued. The first match already known to
                // DataSet shows a toast and ends the scan, so later matches are skipped.
                if (jielistBean.getVideo_id().equals(itemDownload)) {
                    if (!DataSet.hasDownloadInfo(jielistBean.getVideo_id())) {
                        DownloadController.insertDownloadInfo(getDownloadInfo(i, j));
                    } else {
                        ToastUtil.showShort("文件已存在或正在下载");
                        return;
                    }
                }
            }
        }


    }

    private DownloadInfo getDownloadInfo(int i, int j) {
        String video_cover = courseDetailDataBean.getData().getVideo().getImgurl();
        String video_title_all = courseDetailDataBean.getData().getVideo().getVideo_title();
        String duration = courseDetailDataBean.getData().getVideo().getDuration();
        String dir_title = chapterList.get(i).getVideo_title();
        String did = chapterList.get(i).getId();
        String order = chapterList.get(i).getOrder();
        Map map = new HashMap();
        map.put("group", dir_title);
        map.put("zhangid", did);
        map.put("order", order);
        SectionBean.DataBean.DirBean.JielistBean jielistBean = chapterList.get(i).getJielist().get(j);

        String video_title = jielistBean.getVideo_title();
        String vid = jielistBean.getVideo_id();
        // getDuration must be non-null because it is trimmed.
        String duration1 = jielistBean.getDuration().trim();
        String jid = jielistBean.getId();
        String isFree = "" + jielistBean.getIsStudy();

        // Sort key and label derive from indices. Example: chapter index 1 and section index 4
        // give child_order "205", order1 "2.5" and the title "2.5 " followed by the section title.
        String child_order = "" + ((i + 1) * 100 + (j + 1));
        String order1 = (i + 1) + "." + (j + 1);
        String video_title_New = order1 + " " + video_title;

        // The cover, the course title, the first duration and the tag name come from the
        // course-level bean. The second duration is the section's own.
        DownloadInfo downloadInfo = new DownloadInfo(order1, child_order, isFree,
                did, jid, video_cover, video_title_all, vid, video_title, video_title_New,
                -1, this.vid, duration, duration1, 100, 0, "0", 0,
                courseDetailDataBean.getData().getVideo().getShow_tag_name());

        return downloadInfo;
    }


    public interface CallBackValues {
        /**
         * Receives the rebuilt chapter list after each load; this fragment passes null for
         * childLists.
         */
        public void SendMessage(List<SectionBean.DataBean.DirBean> chapterParents, List<List<SectionBean.DataBean.DirBean.JielistBean>> childLists);

        /**
         * Called with the tapped row's section index first, then its chapter index.
         */
        public void Sendmessage2(int childPosition, int groupPosition);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast during attach if the host does not implement the listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Everything set up in onCreateView is released here. Subscriptions and the EventBus
        // registration made in onCreate are released in onDestroy.
        getActivity().unregisterReceiver(receiver);
        mListener = null;
        adapter.unRegisterObserver();

        // These static lists are cleared with the view, while chapterList is cleared only in
        // onDestroy.
        if (childids != null) {
            childids.clear();
        }

        if (hasbuychilds != null) {
            hasbuychilds.clear();
        }
    }

    public void sendMesToDetail(String num, String title, String duration, int isBuy, String from, String vid) {
        // The last argument is the section's video id, and callers pass "10" as from.
        EventBus.getDefault().post(new EventSendInfoToDetailHead(num, title, duration, isBuy, from, vid));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hellEventBus(EventRefreshBuyCourse msg) {
        // Only the exact message "refreshCourse" triggers a reload; getMsg must be non-null. It
        // runs on the main thread because of ThreadMode.MAIN.
        if (msg.getMsg().equals("refreshCourse")) {
            getCourseDetailData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both RxBus subscriptions made in onCreate before the EventBus registration is
        // removed.
        subscribelogin.dispose();
        subscribe.dispose();
        //解绑定
        EventBus.getDefault().unregister(this);
        // Because chapterList is static, clearing it here empties it for every other reader as
        // well.
        if (chapterList != null) {
            chapterList.clear();
        }
    }

    /**
     * Empty because loading starts in onCreate rather than on visibility.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * 跳转视频播放
     **/
    private void toPlayVideo(boolean isDownload, String vid, String jid, String zid, long videoTo, boolean isrecord, String video_title, int childPosition, int groupPosition) {
        // The player gets both the course vid and the section vid, plus chapter and section
        // indices and the resume point. The course's PDF ids and names go in two index-aligned
        // lists. The request code 117 is matched in onActivityResult.
        Intent intent = new Intent(getActivity(), SectionPlayerActivity.class);
        intent.putExtra("videoplay", new PlayVideoBean(isDownload, this.vid, vid, video_title, childPosition, groupPosition, jid, zid, videoTo, isrecord));
        intent.putExtra("video_title", courseDetailDataBean.getData().getVideo().getVideo_title());
        intent.putExtra("imageurl",courseDetailDataBean.getData().getVideo().getImgurl());
        // The attachment extras are added only when the course has at least one PDF.
        if (courseDetailDataBean.getData().getCourse_pdf()!=null && courseDetailDataBean.getData().getCourse_pdf().size()!=0) {
            ArrayList<String> arrayList = new ArrayList<String>();
            ArrayList<String> arrayList1 = new ArrayList<String>();
                    for (int i=0;i<courseDetailDataBean.getData().getCourse_pdf().size();i++){
                        arrayList.add(courseDetailDataBean.getData().getCourse_pdf().get(i).getAttach_id());
                        arrayList1.add(courseDetailDataBean.getData().getCourse_pdf().get(i).getAttach_name());
                    }
            intent.putStringArrayListExtra("file_attch_id",arrayList);
            intent.putStringArrayListExtra("file_attch_name",arrayList1);
        }
        startActivityForResult(intent, 117);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 117:
                // A 115 result from the player is passed on to the host activity, which then
                // closes. Other result codes are ignored.
                if (resultCode == 115) {
                    getActivity().setResult(115);
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Must be implemented by the activity that contains this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
