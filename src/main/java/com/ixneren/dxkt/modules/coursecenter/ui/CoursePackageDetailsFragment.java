/*
 * Shows a course package as an expandable list of courses, chapters and sections, and sends taps
 * on those rows to recorded-video, live or replay players. The package bean comes in through the
 * constructor or, after recreation, as JSON in the arguments. onCreateView builds the course rows
 * and starts one asynchronous request per course; each response attaches chapters and sections to
 * its own course row. Those responses also share two fields that track the bought section with the
 * latest study end time, and toPlayVideo resumes from it, falling back to the first bought course.
 * Live sections pass a time-window check first, then a platform code chooses between two player
 * families, one of which logs in through the DWLive SDK.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.adapter.ExpandablePackageAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.ixneren.dxkt.modules.coursecenter.domain.PackageChapterBean;
import com.ixneren.dxkt.modules.coursecenter.domain.PackageCourseBean;
import com.ixneren.dxkt.modules.coursecenter.domain.PackageSectionBean;
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel;
import com.ixneren.dxkt.modules.live.domain.LiveSectionBean;
import com.ixneren.dxkt.modules.live.popup.LearnTogetherPop;
import com.ixneren.dxkt.modules.live.ui.CCLiveBeingActivity;
import com.ixneren.dxkt.modules.live.ui.CCLivePlayBackActivity;
import com.ixneren.dxkt.modules.live.ui.LiveBeingActivity;
import com.ixneren.dxkt.modules.live.ui.LivePlayBackActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Several paths cast getActivity() to BaseActivity for the user id and the popup, so the host must
 * be a BaseActivity.
 */
public class CoursePackageDetailsFragment extends BaseFragment {
    public static final String TAG = "CoursePackageDetailsFragment";
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.fl_empty_view)
    FrameLayout flEmptyView;
    private View view;
    private CoursePackageDetailsBean coursePackageDetailsBean;
    /**
     * Index of the first course that is bought and has kctype "1" or "2", stored as a string. The
     * empty string means no such course has been found. Once set it is not overwritten, so the
     * lowest matching index wins.
     */
    private String firstVideo = "";
    /**
     * Largest study end time seen so far across every course's section response. It starts at 0,
     * so any parsed end time above 0 replaces it.
     */
    private long lastPlayTime = 0;
    /**
     * Section paired with lastPlayTime. It stays null while no bought section has a study end
     * time, which both toPlayVideo and the buy-text check test for.
     */
    private PackageSectionBean lastPackageSectionBean;
    /**
     * The adapter holds this same list object. initData fills it with course rows only, and the
     * adapter's expand and collapse insert and remove child rows in it.
     */
    private ArrayList<MultiItemEntity> courselist;
    private String aid;
    private ExpandablePackageAdapter expandablePackageAdapter;
    private LearnTogetherPop learnTogetherPop;
    /**
     * Content root of the host window, used as the anchor when the learn-together popup is shown.
     */
    private View mRoot;

    /**
     * Keeps the bean in memory for the first creation, so in that case onCreateView skips the JSON
     * decode.
     */
    public CoursePackageDetailsFragment(CoursePackageDetailsBean coursePackageDetailsBean) {
        this.coursePackageDetailsBean = coursePackageDetailsBean;
        // The bean is not Serializable, so the arguments keep it as JSON for a fragment the system
        // recreates through the no-argument constructor; onCreateView reads it back.
        Bundle bundle = new Bundle();
        bundle.putString("coursePackageDetailsBean", new Gson().toJson(coursePackageDetailsBean));
        setArguments(bundle);
    }

    public CoursePackageDetailsFragment() {

    }

    /**
     * Left empty because all loading happens eagerly in onCreateView through initData, not when
     * the fragment becomes visible.
     */
    @Override
    protected void lazyLoad() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Decodes only while the field is still null, which is the case after the system rebuilt
        // the fragment through the empty constructor.
        if (coursePackageDetailsBean == null && getArguments() != null) {
            coursePackageDetailsBean = new Gson().fromJson(getArguments().getString("coursePackageDetailsBean"), CoursePackageDetailsBean.class);
        }
        view = inflater.inflate(R.layout.fragment_course_package_details, container, false);
        ButterKnife.bind(this, view);
        // A fresh list is made on every view creation, so a recreated view does not append course
        // rows to an older list.
        courselist = new ArrayList<>();
        // initView must run first, because initData fills the adapter that initView creates.
        initView();
        initData();
        return view;
    }

    private void initView() {
        // The popup is built again on each view creation and needs the host cast to BaseActivity.
        learnTogetherPop = new LearnTogetherPop((BaseActivity) getActivity());
        mRoot = (getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(layoutManager);
        expandablePackageAdapter = new ExpandablePackageAdapter(courselist,getActivity());
        recycleview.setAdapter(expandablePackageAdapter);
        // Row clicks are dispatched by item type: 0 is a course header and 2 is a section. Any
        // other type matches neither branch and does nothing.
        expandablePackageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                MultiItemEntity multiItemEntity = (MultiItemEntity) baseQuickAdapter.getItem(position);
                if (multiItemEntity.getItemType() == 0) {
                    PackageCourseBean lv0 = (PackageCourseBean) multiItemEntity;
                    // A course whose section request has not returned yet, or returned no
                    // chapters, has no sub-items, so the tap is ignored.
                    if (!lv0.hasSubItem()) {
                        return;
                    }
                    if (lv0.getSubItems() != null) {
                        // Toggles the course: collapse removes its visible children from the list,
                        // and expand inserts them after the clicked position.
                        if (lv0.isExpanded()) {
                            baseQuickAdapter.collapse(position);
                        } else {
                            baseQuickAdapter.expand(position);
                        }
                    }
                } else if (multiItemEntity.getItemType() == 2) {
                    PackageSectionBean lv2 = (PackageSectionBean) multiItemEntity;
                    // kctype "2" marks a live course. The section's times are epoch seconds, so
                    // the current time is divided by 1000 before each comparison.
                    if("2".equals(lv2.getKctype())){
                        // A live section is playable only when it is bought and its expire_time is
                        // still in the future. Otherwise control drops to the purchase toast
                        // below.
                        if( lv2.getJielistBean().getIsBuy()==1&& Long.parseLong(lv2.getJielistBean().getExpire_time())>System.currentTimeMillis()/1000){
                            // Example with broadcast_time 1000 and broadcast_endtime 4600: at now
                            // 900 the tap does nothing, at 2000 it joins the live room, and at
                            // 5000 it goes on to the replay check. A now equal to exactly 1000
                            // also skips the live branch and reaches the replay check.
                            if(System.currentTimeMillis()/1000<Long.parseLong(lv2.getJielistBean().getBroadcast_time())){
                                    // 直播尚未开始
                                    return;

                                }else if(System.currentTimeMillis()/1000>Long.parseLong(lv2.getJielistBean().getBroadcast_time())&&System.currentTimeMillis()/1000<Long.parseLong(lv2.getJielistBean().getBroadcast_endtime())){
                                    goLivingActivity(lv2);
                                    return ;
                            }

                                // After the live window a replay opens only if a playback url
                                // exists. Without one the tap ends quietly, with no toast.
                                if(!TextUtils.isEmpty(lv2.getJielistBean().getLive_playback_url())){
                                goReplayActivity(lv2);
                                return ;
                            }else{
                                return ;
                            }
                        }
                    }else{
                        // Recorded sections need only the purchase flag, with no expiry check on
                        // this path. The prepared PlayVideoBean carries the resume position.
                        if (lv2.getJielistBean().getIsBuy() == 1) {
                            Intent playintent = new Intent(getActivity(), SectionPlayerActivity.class);
                            playintent.putExtra("videoplay", lv2.getPlayVideoBean());
                            playintent.putExtra("video_title", lv2.getVideo_title());
                            playintent.putExtra("imageurl", lv2.getVideo_image());
                            getActivity().startActivity(playintent);
                            return;

                        }
                    }
                    // Reached for an unbought recorded section, or for a live section that is
                    // unbought or expired.
                    ToastUtil.showShort("请先购买课程");
                }
            }
        });
    }


    /**
     * Dispatches a replay by live_platform: "3" goes to doCCReplayLogin, "1" opens
     * LivePlayBackActivity, and any other code shows the upgrade toast.
     */
    private void goReplayActivity(PackageSectionBean lv2) {
        if(lv2.getJielistBean().getLive_platform().equals("3")){
            doCCReplayLogin(lv2);
        return;
        }

        if(lv2.getJielistBean().getLive_platform().equals("1")){
            Intent intent = new Intent(getActivity(),LivePlayBackActivity.class);
            // For platform "1" the playback url field is passed as the "number" extra.
            intent.putExtra("number", lv2.getJielistBean().getLive_playback_url());
            intent.putExtra("time",lv2.getJielistBean().getBroadcast_time());
            intent.putExtra("title",lv2.getJielistBean().getVideo_title());
            intent.putExtra("section_id", lv2.getJielistBean().getId());
            intent.putExtra("zid",lv2.getPlayVideoBean().getChapterId());
            intent.putExtra("id",coursePackageDetailsBean.getData().getAlbum().getId());
            intent.putExtra("url",lv2.getVideo_image());
            intent.putExtra("course_name",coursePackageDetailsBean.getData().getAlbum().getAlbum_title());
            intent.putExtra("show_tag_name",coursePackageDetailsBean.getData().getAlbum().getShow_tag_name());
            intent.putExtra("filesize",lv2.getJielistBean().getFilesize());
            // start_time resumes from the study record's video_to, so "125" gives 125. A missing
            // study record or an empty string gives 0.
            intent.putExtra("start_time", (lv2.getJielistBean().getStudy() != null && !TextUtils.isEmpty(lv2.getJielistBean().getStudy().getVideo_to())) ? Long.parseLong(lv2.getJielistBean().getStudy().getVideo_to()) : 0);
            intent.putExtra("material_file_url", lv2.getJielistBean().getTeach_material_file());
            startActivity(intent);
        }else{
            ToastUtils.showShort("该版本暂不支持, 请升级到最新版");
        }
    }

    /**
     * For platform "3" replays the playback url serves as the record id. A finished download for
     * that id plays from the local file; otherwise the replay streams.
     */
    private void doCCReplayLogin(PackageSectionBean lv2) {
        String recordId = lv2.getJielistBean().getLive_playback_url();
        TasksManagerModel model = TasksManager.getImpl().isDownloadFinished(recordId);
        // A non-null model means the download finished, so the local file name is passed instead
        // of room and user data.
        if(model!=null){
            Intent intent = new Intent(getContext(), CCLivePlayBackActivity.class);
            intent.putExtra("file_name",model.getName());
            intent.putExtra("title",lv2.getJielistBean().getVideo_title());
            intent.putExtra("id", lv2.getJielistBean().getVideo_id());
            intent.putExtra("zid",lv2.getPlayVideoBean().getChapterId());
            intent.putExtra("section_id", lv2.getJielistBean().getId());
            intent.putExtra("record_id", lv2.getJielistBean().getLive_playback_url());
            intent.putExtra("start_time", (lv2.getJielistBean().getStudy() != null && !TextUtils.isEmpty(lv2.getJielistBean().getStudy().getVideo_to())) ? Long.parseLong(lv2.getJielistBean().getStudy().getVideo_to()) : 0);
            intent.putExtra("course_name",coursePackageDetailsBean.getData().getAlbum().getAlbum_title());
            intent.putExtra("url",lv2.getVideo_image());
            intent.putExtra("material_file_url", lv2.getJielistBean().getTeach_material_file());
            startActivity(intent);
        }else {
            // Streaming path: passes the album id, title and tag, the section and room ids, the
            // broadcast time, the viewer's user id as a string, the expire time, the chapter id
            // and the same video_to resume position (0 when absent).
            CCLivePlayBackActivity.start(getActivity(), coursePackageDetailsBean.getData().getAlbum().getId(),
                    coursePackageDetailsBean.getData().getAlbum().getAlbum_title(),
                    coursePackageDetailsBean.getData().getAlbum().getShow_tag_name(), lv2.getJielistBean().getId(), lv2.getJielistBean().getLive_room_id(),
                    lv2.getJielistBean().getVideo_title(), lv2.getJielistBean().getBroadcast_time(), lv2.getVideo_image(),
                    lv2.getJielistBean().getLive_playback_url(), ((BaseActivity)getActivity()).getUserUid()+"", lv2.getJielistBean().getTeach_material_file(),lv2.getJielistBean().getExpire_time(),lv2.getPlayVideoBean().getChapterId(),
                    (lv2.getJielistBean().getStudy() != null && !TextUtils.isEmpty(lv2.getJielistBean().getStudy().getVideo_to()))&&(!TextUtils.isEmpty(lv2.getJielistBean().getStudy().getVideo_to()))? Long.parseLong(lv2.getJielistBean().getStudy().getVideo_to()) : 0);

        }

    }

    /**
     * Before entering a live room, fetches the course detail to read the student client token. The
     * request runs on the io scheduler and the result is handled on the main thread, where it
     * starts activities and shows toasts.
     */
    private void goLivingActivity(PackageSectionBean lv2) {
        RetrofitSingleton.getInstance().getsApiService().getCourseDEtailData(((BaseActivity) getActivity()).getUserUid() + "", lv2.getPlayVideoBean().getKid(),
                "2", lv2.getPlayVideoBean().getKid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    String msg = "";
                    // A flag other than 1 means the server refused, and its msg is the text that
                    // reaches the toast at the end.
                    if (jsonObject.get("flag").getAsInt() != 1) {
                        msg = jsonObject.get("msg").getAsString();
                    } else {
                        String live_student_client_token = jsonObject.getAsJsonObject("data").getAsJsonObject("video").get("live_student_client_token").getAsString();
                        // Platform "3" does not use the token; it hands off to the DWLive login
                        // instead.
                        if(lv2.getJielistBean().getLive_platform().equals("3")){
                            doCCLiveLoginInfo(lv2);
                            return ;
                        }
                        if(lv2.getJielistBean().getLive_platform().equals("1")) {
                            Intent intent = new Intent(getActivity(), LiveBeingActivity.class);
                            intent.putExtra("number", lv2.getJielistBean().getLive_room_id());
                            intent.putExtra("time", lv2.getJielistBean().getBroadcast_time());
                            intent.putExtra("title", lv2.getJielistBean().getVideo_title());
                            intent.putExtra("section_id", lv2.getJielistBean().getId());
                            intent.putExtra("zid", lv2.getPlayVideoBean().getChapterId());
                            intent.putExtra("id", lv2.getPlayVideoBean().getKid());
                            intent.putExtra("url", lv2.getVideo_image());
                            intent.putExtra("material_file_url",lv2.getJielistBean().getTeach_material_file());
                            // An empty token stops the activity from starting and replaces msg
                            // with an error message for the toast.
                            if (!TextUtils.isEmpty(live_student_client_token)) {
                                intent.putExtra("client_token", live_student_client_token);
                                startActivity(intent);
                                return;
                            } else {
                                msg = "直播间参数有错误,无法打开,请联系工作人员";
                            }
                        }else {
                            ToastUtils.showShort("该版本暂不支持, 请升级到最新版");
                            return ;
                        }
                    }
                    // Reached only on a refused request or an empty token, because the successful
                    // and unsupported-platform branches return before it.
                    ToastUtil.showShort(msg);
                }, throwable -> throwable.printStackTrace());
    }

    /**
     * Builds the DWLive login for the live room: the room id comes from the section, the user id
     * from the host, and the viewer name is derived from the stored user id.
     */
    private void doCCLiveLoginInfo(PackageSectionBean lv2) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(lv2.getJielistBean().getLive_room_id());
        loginInfo.setUserId(((BaseActivity)getActivity()).getUserUid()+"");
        // The uid plus 1000000000 is int arithmetic done before string concatenation, so uid 42
        // becomes "1000000042". A uid above 1147483647 wraps to a negative number.
        loginInfo.setViewerName(SharedPreferenceUtil.getInstance().getUser().getUid() + 1000000000 + "");
        loginInfo.setViewerToken("");
        // Login parameters must be set before startLogin is called. onLogin opens
        // CCLiveBeingActivity with the section's ids and material file; onException only shows a
        // toast.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // 登录成功，进入直播间
                CCLiveBeingActivity.start(getActivity(),lv2.getPlayVideoBean().getKid(),lv2.getPlayVideoBean().getSectionId(),lv2.getPlayVideoBean().getSectionTitle(),lv2.getJielistBean().getBroadcast_time(),lv2.getVideo_image(),lv2.getJielistBean().getTeach_material_file(),lv2.getPlayVideoBean().getChapterId());
            }
            @Override
            public void onException(DWLiveException e) {
                // 登录失败
                ToastUtils.showShort("登录失败");

            }
        }, loginInfo);
        DWLive.getInstance().startLogin();     // 开始登录

    }


    /**
     * Shows the empty view when there is no bean or no video list. Otherwise it builds one course
     * row per video and starts one section request per course.
     */
    private void initData() {
        if (coursePackageDetailsBean == null || coursePackageDetailsBean.getData().getVideos() == null) {
            flEmptyView.setVisibility(View.VISIBLE);
            recycleview.setVisibility(View.GONE);
            return;
        } else {
            flEmptyView.setVisibility(View.GONE);
            recycleview.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < coursePackageDetailsBean.getData().getVideos().size(); i++) {
            String video_title = coursePackageDetailsBean.getData().getVideos().get(i).getVideo_title();
            String id = coursePackageDetailsBean.getData().getVideos().get(i).getId();
            String imgurl = coursePackageDetailsBean.getData().getVideos().get(i).getImgurl();
            String kctype = coursePackageDetailsBean.getData().getVideos().get(i).getKctype();
            // Example: courses [unbought, bought "1", bought "2"] set firstVideo to "1", and the
            // later match is ignored because firstVideo is no longer empty.
            if (coursePackageDetailsBean.getData().getVideos().get(i).getIsbuy() == 1 && ("1".equals(kctype) || "2".equals(kctype)) && TextUtils.isEmpty(firstVideo)) {
                firstVideo = i + "";
            }
            PackageCourseBean packageCourseBean = new PackageCourseBean(video_title, id, imgurl, kctype);
            courselist.add(packageCourseBean);
            // Requests are fired inside the loop and may finish in any order. Each response
            // attaches children only to its own course bean.
            getCoueseData(packageCourseBean, coursePackageDetailsBean.getData().getVideos().get(i).getId(), i);
        }
        // At first the adapter shows course headers only. Chapters and sections become available
        // as each response arrives and notifies the adapter.
        expandablePackageAdapter.setNewData(courselist);
    }

    /**
     * Fetches one course's chapters and sections for the current user, turns them into chapter and
     * section rows under parentBean, and updates the shared resume fields.
     */
    public void getCoueseData(PackageCourseBean parentBean, String kid, int poi) {
        int id = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton
                .getInstance()
                .getsApiService()
                .getVideoChapterAndSections(kid, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    Gson gson = new Gson();
                    // Parses the response with Gson; data.dir is the chapter list and each
                    // chapter's jielist holds its sections.
                    LiveSectionBean videoSectionBean = gson.fromJson(s, LiveSectionBean.class);
                    for (int i = 0; i < videoSectionBean.getData().getDir().size(); i++) {
                        // Chapter titles are numbered by position in the response, not by the
                        // server order, so a third chapter "Basics" becomes "3.Basics".
                        PackageChapterBean chapterBean = new PackageChapterBean(i, (i + 1) + "." + videoSectionBean.getData().getDir().get(i).getVideo_title());
                        chapterBean.setExpanded(true);
                        for (int j = 0; j < videoSectionBean.getData().getDir().get(i).getJielist().size(); j++) {
                            PackageSectionBean sectionBean = new PackageSectionBean();
                            // dirOrder and sectionOrder are 1-based positions in the response.
                            sectionBean.setDirOrder(i + 1);
                            sectionBean.setSectionOrder(j + 1);
                            sectionBean.setKctype(videoSectionBean.getData().getKctype());
                            // Each section reuses its parent course's title and image for the
                            // player screen.
                            sectionBean.setVideo_title(parentBean.getVideo_title());
                            sectionBean.setVideo_image(parentBean.getVideo_image());
                            PlayVideoBean playVideoBean = new PlayVideoBean();
                            playVideoBean.setNeedCheckZeroBuy(false);
                            playVideoBean.setFromDown(false);
                            playVideoBean.setKid(kid);
                            playVideoBean.setVideoId(videoSectionBean.getData().getDir().get(i).getJielist().get(j).getVideo_id());
                            playVideoBean.setSectionId(videoSectionBean.getData().getDir().get(i).getJielist().get(j).getId());
                            // The section title carries both positions followed by two spaces, so
                            // chapter 2, section 3, "Intro" gives "2.3  Intro". sectionNum and
                            // chapterNum below instead parse the server's order strings.
                            playVideoBean.setSectionTitle((i + 1) + "." + (j + 1) + "  " + videoSectionBean.getData().getDir().get(i).getJielist().get(j).getVideo_title());
                            playVideoBean.setSectionNum(Integer.parseInt(videoSectionBean.getData().getDir().get(i).getJielist().get(j).getOrder()));
                            playVideoBean.setChapterId(videoSectionBean.getData().getDir().get(i).getId());
                            playVideoBean.setChapterNum(Integer.parseInt(videoSectionBean.getData().getDir().get(i).getOrder()));
                            // The resume position is video_to from the study record, or 0 when the
                            // record is missing or its value is empty.
                            playVideoBean.setVideoto(videoSectionBean.getData().getDir().get(i).getJielist().get(j).getStudy() == null || TextUtils.isEmpty(videoSectionBean.getData().getDir().get(i).getJielist().get(j).getStudy().getVideo_to()) ? 0 : Long.parseLong(videoSectionBean.getData().getDir().get(i).getJielist().get(j).getStudy().getVideo_to()));
                            sectionBean.setPlayVideoBean(playVideoBean);

                            // Copies the course-level can_buy_section onto every section before
                            // the section bean keeps it.
                            videoSectionBean.getData().getDir().get(i).getJielist().get(j).setIs_single_buy(videoSectionBean.getData().getPriceDetail().getCan_buy_section());
                            sectionBean.setJielistBean(videoSectionBean.getData().getDir().get(i).getJielist().get(j));
                            chapterBean.addSubItem(sectionBean);
                            // A section never studied has no study record (null).
                            if (videoSectionBean.getData().getDir().get(i).getJielist().get(j).getStudy() != null && !TextUtils.isEmpty(videoSectionBean.getData().getDir().get(i).getJielist().get(j).getStudy().getEndtime()) && videoSectionBean.getData().getDir().get(i).getJielist().get(j).getIsBuy() == 1) {
                                if (videoSectionBean.getData().getDir().get(i).getJielist().get(j).getStudy() != null) {
                                    // Keeps the bought, studied section with the largest end time.
                                    // Because the fields are shared, this maximum spans all
                                    // courses in whatever order the responses arrive. On a tie the
                                    // first one seen stays, since the test is strict.
                                    if (lastPlayTime < Long.parseLong(videoSectionBean.getData().getDir().get(i).getJielist().get(j).getStudy().getEndtime())) {
                                        lastPlayTime = Long.parseLong(videoSectionBean.getData().getDir().get(i).getJielist().get(j).getStudy().getEndtime());
                                        lastPackageSectionBean = sectionBean;
                                    }
                                }
                            }
                        }
                        parentBean.addSubItem(chapterBean);
                    }
                    // Refreshes the whole list so already expanded rows and the new children
                    // redraw.
                    expandablePackageAdapter.notifyDataSetChanged();
                    // Checked after each response. Only while no bought course and no studied
                    // section have been found does it update the host's buy text, casting the host
                    // to CourseVideoCourseDetailActivity; a null host is skipped.
                    if (TextUtils.isEmpty(firstVideo) && lastPackageSectionBean == null)  //都没有购买
                    {
                        CourseVideoCourseDetailActivity courseVideoCourseDetailActivity = (CourseVideoCourseDetailActivity) getActivity();
                        if (courseVideoCourseDetailActivity != null) {
                            courseVideoCourseDetailActivity.setBuyText();
                        }
                    }

                }, throwable -> throwable.printStackTrace());
    }

    /**
     * Starts the player at the resume point. A last studied section wins; otherwise it plays the
     * first section of the first chapter of the first bought course; with neither, nothing
     * happens. Both cases use request code 117.
     */
    public void toPlayVideo() {
        if (lastPackageSectionBean == null && !TextUtils.isEmpty(firstVideo)) {
            Intent playintent = new Intent(getActivity(), SectionPlayerActivity.class);
            // firstVideo is a course index written as a string in initData; expanded rows sit
            // between courses in courselist, so it is matched by counting course rows.
            PackageCourseBean packageCourseBean = null;
            int courseIndex = 0;
            for (MultiItemEntity item : courselist) {
                if (item instanceof PackageCourseBean && courseIndex++ == Integer.parseInt(firstVideo)) {
                    packageCourseBean = (PackageCourseBean) item;
                    break;
                }
            }
            // Relies on that course's section response having arrived, because its chapters are
            // added there.
            PackageChapterBean packageChapterBean = packageCourseBean.getSubItem(0);
            if (packageChapterBean != null) {
                PackageSectionBean packageSectionBean = (PackageSectionBean) packageChapterBean.getSubItem(0);
                playintent.putExtra("videoplay", packageSectionBean.getPlayVideoBean());
                playintent.putExtra("video_title", packageSectionBean.getVideo_title());
                playintent.putExtra("imageurl", packageSectionBean.getVideo_image());
                startActivityForResult(playintent, 117);
            }


        } else if (lastPackageSectionBean != null) {
            Intent playintent = new Intent(getActivity(), SectionPlayerActivity.class);
            playintent.putExtra("videoplay", lastPackageSectionBean.getPlayVideoBean());
            playintent.putExtra("video_title", lastPackageSectionBean.getVideo_title());
            playintent.putExtra("imageurl", lastPackageSectionBean.getVideo_image());
            startActivityForResult(playintent, 117);
        }
    }

    /**
     * Builds a PlayVideoBean straight from the given fields instead of from a prepared section,
     * and starts the player with the same request code 117.
     */
    private void toPlayVideo(String imageUrl, boolean isNeedCheckZeroBuy, String kid, String sectionId, String sectionTitle, int sectionNum, int chapterNum, String videoId, String chapterId, long videoto, boolean isFromDown) {
        Intent playintent = new Intent(getActivity(), SectionPlayerActivity.class);
        PlayVideoBean beanPlay = new PlayVideoBean(isNeedCheckZeroBuy, kid, sectionId, sectionTitle, sectionNum, chapterNum, videoId, chapterId, videoto, isFromDown);
        playintent.putExtra("videoplay", beanPlay);
        playintent.putExtra("video_title", sectionTitle);
        playintent.putExtra("imageurl", imageUrl);
        startActivityForResult(playintent, 117);
    }

    /**
     * Shows the popup with argument 1, anchored on the content root. It does nothing before
     * initView has created the popup.
     */
    private void showLearnTogetherPop() {
        if (learnTogetherPop != null) {
            learnTogetherPop.show(1, mRoot);
        }
    }

    /**
     * When the fragment is visible to a logged-in user (uid above 0), nothing happens. When it is
     * hidden or the user is logged out, a showing popup is dismissed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && SharedPreferenceUtil.getInstance().getUser() != null && SharedPreferenceUtil.getInstance().getUser().getUid() > 0) {

        } else {
            if (learnTogetherPop != null && learnTogetherPop.isShowing()) {
                learnTogetherPop.dismiss();
            }
        }
    }

    /**
     * Dismisses a popup that is still showing once the view is gone, because the popup is anchored
     * on the host window.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (learnTogetherPop != null && learnTogetherPop.isShowing()) {
            learnTogetherPop.dismiss();
        }
    }
}
