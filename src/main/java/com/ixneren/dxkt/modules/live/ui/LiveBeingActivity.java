/*
 * Runs a live class on the Gensee Player. onCreate reads the intent extras, builds the views, the
 * danmu layer and three tabs, then starts requests for the user's rating, the section data and the
 * collect state before joining the room. Player callbacks arrive through OnPlayListener and are
 * reposted to a main-looper Handler, which drives the stream-state overlay, the welcome banner and
 * the error or full-room dialogs. Retrofit results come back on the main thread into small
 * Consumer classes that forward to static handlers with the captured activity. All subscriptions
 * share one CompositeDisposable, which onDestroy clears along with the Handler before the Player
 * leaves and is released.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.view.GSVideoView;
import com.gensee.vote.VotePlayerGroup;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.compont.danmu.DanmuController;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCommentsBean;
import com.ixneren.dxkt.modules.coursecenter.ui.EvaluateDialog;
import com.ixneren.dxkt.modules.live.domain.LiveSectionBean;
import com.ixneren.dxkt.modules.live.domain.UserHeaderBean;
import com.ixneren.dxkt.modules.note.bean.ShareBean;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.share.event.VideoCollectEvent;
import com.ixneren.dxkt.modules.share.ui.VideoShareDialog;
import com.valtarix.ixneren.R;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * A Gensee (ZSHD, live_platform "1") live class: joins the room with the room number and the
 * student client token, shows the stream state over the video area with danmu, and below it the
 * tabs chat (ChatFragment on the room's Player), materials and notes. The section list gives the
 * chapter id and materials; the user's own rating of the course decides whether the rating is
 * offered; collect state follows VideoCollectEvent.
 */
public class LiveBeingActivity extends BaseActivity implements OnPlayListener {

    /** Delivers a frame of the live video for a note screenshot. */
    public interface BitmapReadyCallbacks {
        /**
         * Receives the bitmap drawn by captureBitmap, or null when the video area has no size yet.
         */
        void onBitmapReady(Bitmap bitmap);
    }

    /** True once the user rated this course (set from the server, or by EvaluateActivity). */
    public static boolean isUserComment;

    /**
     * Tab titles in page order; they match by index the three fragments that initTab adds, so both
     * lists must change together.
     */
    private static final String[] TITLES = {"聊天", "资料", "笔记"};

    /** Set when the room was joined; ChatFragment lets chats through only some seconds after it. */
    public boolean bJoinSuccess;
    /**
     * Wall-clock millis of the last JOIN_OK; getTime subtracts it from the current time while
     * bJoinSuccess is true.
     */
    public long joinSuccessTime;

    /**
     * Bound to the main looper so SDK callbacks, the vote dialog and the welcome timeout all touch
     * views on the UI thread; onDestroy removes every pending message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds every Retrofit and RxBus subscription; clearing it in onDestroy disposes them so their
     * results no longer reach this activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    private RelativeLayout rlVideo;
    private RelativeLayout rlTopLayout;
    private FrameLayout flDanmu;
    private ImageView ivVideoDefaultBg;
    private LinearLayout llNoStream;
    private TextView tvNoStream;
    private TextView tvTitle;
    private ImageView ivCollect;
    private ImageView ivCheckFull;
    private LinearLayout llWelcome;
    private ImageView ivWelcomeHead;
    private TextView tvWelcome;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    /**
     * Created in initTab and shared with ChatFragment and LiveVoteDialog; joinRoom calls join on
     * it, so initTab must run before joinRoom.
     */
    private Player mPlayer;
    private DanmuController mDanmuController;
    private LiveMaterialFileFragment materialFileFragment;
    private NoteFragment noteFragment;

    private String number;
    private String time;
    private String title;
    private String sectionId;
    private String zid;
    private String id;
    private String imageUrl;
    private String materialFileUrl;
    private String clientToken;
    private boolean isFromMessage;
    /**
     * Mirrors the favourite state from the server or the last VideoCollectEvent; changeCollect
     * reads it to choose between removing and adding.
     */
    private boolean isCollected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is kept on for the whole class, since the user may only watch without
        // touching it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_being);
        // Order matters: initView must find the views before any text or overlay is set, initTab
        // must create mPlayer before joinRoom, and isUserComment is reset before getUserCommments
        // so the static value left by an earlier class is not reused.
        getIntentData();
        initView();
        initDanmu();
        initTab();
        initRxBus();
        isUserComment = false;
        getUserCommments();
        getSectionData();
        getCollectState();
        joinRoom();
    }

    /**
     * Each extra is read once; a missing string extra stays null, which later TextUtils.isEmpty
     * checks in joinRoom, getSectionData and getCollectState treat as empty.
     */
    private void getIntentData() {
        number = getIntent().getStringExtra("number");
        time = getIntent().getStringExtra("time");
        title = getIntent().getStringExtra("title");
        sectionId = getIntent().getStringExtra("section_id");
        zid = getIntent().getStringExtra("zid");
        id = getIntent().getStringExtra("id");
        imageUrl = getIntent().getStringExtra("url");
        materialFileUrl = getIntent().getStringExtra("material_file_url");
        clientToken = getIntent().getStringExtra("client_token");
        isFromMessage = getIntent().getBooleanExtra("is_form_message", false);
    }

    private void initView() {
        rlVideo = findViewById(R.id.rl_video);
        rlTopLayout = findViewById(R.id.rl_top_layout);
        flDanmu = findViewById(R.id.fl_danmu);
        ivVideoDefaultBg = findViewById(R.id.iv_video_default_bg);
        llNoStream = findViewById(R.id.ll_no_stream);
        tvNoStream = findViewById(R.id.tv_no_stream);
        tvTitle = findViewById(R.id.tv_title);
        ivCollect = findViewById(R.id.iv_collect);
        ivCheckFull = findViewById(R.id.iv_check_full);
        llWelcome = findViewById(R.id.ll_welcome);
        ivWelcomeHead = findViewById(R.id.iv_welcome_head);
        tvWelcome = findViewById(R.id.tv_welcome);
        slidingTabLayout = findViewById(R.id.slidingtablayout);
        viewPager = findViewById(R.id.viewpager);

        // 0.5625 is 9/16, the proportion of a 16:9 frame; onConfigurationChanged applies the same
        // value when returning to portrait.
        UIUtils.setViewHeight(rlVideo, 0.5625);
        tvTitle.setText(title);
        // The cover image stays behind the video until onVideoBegin hides it; the default image is
        // shown while loading and on failure.
        Glide.with(this).load(imageUrl).apply(new RequestOptions().placeholder(R.mipmap.image_default)
                .error(R.mipmap.image_default)).into(ivVideoDefaultBg);
        // The overlay starts with the entering text; onJoin replaces it once the SDK reports the
        // join result.
        showStreamState("正在进入直播间...");

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivCheckFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between sensor landscape and portrait depending on isPortrait();
                // onBackPressed uses the same check to go back to portrait first.
                setRequestedOrientation(isPortrait() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCollect();
            }
        });
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        findViewById(R.id.iv_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current id, zid and sectionId, which showSectionData may
                // have replaced after the section list loaded.
                if (noteFragment != null && noteFragment.isAdded()) {
                    new EditNoteDialog(LiveBeingActivity.this, noteFragment, id, zid, sectionId, 3).show();
                }
            }
        });
    }

    private void initTab() {
        mPlayer = new Player();
        GSVideoView videoView = new GSVideoView(this);
        // Inserting at index 0 puts the video view first among rlVideo's children, so the cover
        // image, overlays and danmu added in the layout are drawn on top of it.
        rlVideo.addView(videoView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayer.setGSVideoView(videoView);
        // Votes from the SDK go to showVote, which reposts them to the main thread.
        mPlayer.setOnVoteListener(this::showVote);
        ChatFragment chatFragment = new ChatFragment(mPlayer);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        chatFragment.setArguments(bundle);
        materialFileFragment = LiveMaterialFileFragment.create(materialFileUrl, title);
        // Materials and notes start from the intent values; showSectionData later swaps in the
        // chapter id, the numbered title and the material URL.
        noteFragment = NoteFragment.create(id, zid, sectionId, "" + getUserUid(), title);
        fragments.add(chatFragment);
        fragments.add(materialFileFragment);
        fragments.add(noteFragment);
        slidingTabLayout.setViewPager(viewPager, TITLES, this, fragments);
        // A limit of 3 with three pages keeps every fragment alive, so chat and notes are not
        // rebuilt when tabs change.
        viewPager.setOffscreenPageLimit(3);
        // Opening from a message selects index 2, the notes tab.
        if (isFromMessage) {
            slidingTabLayout.setCurrentTab(2);
        }
    }

    private void initDanmu() {
        mDanmuController = new DanmuController();
        mDanmuController.createDanmakuView(this, flDanmu, new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Danmu playback starts from time 0 once the view reports it is prepared.
                mDanmuController.start(0);
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void drawingFinished() {
            }
        });
    }

    /** Adds a chat message of the room as danmu (colour like "0xffffff"). */
    public void addToDanmu(String content, String color) {
        // Nothing is added before initDanmu or for null or empty text; each danmu is stamped with
        // the controller's current time as the moment it is placed.
        if (mDanmuController == null || TextUtils.isEmpty(content)) return;
        mDanmuController.addDanmu(content, color, mDanmuController.getCurrentTime(), DanmuController.DanmuEmojiType.ZSHD, false);
    }

    private void joinRoom() {
        User user = SharedPreferenceUtil.getInstance().getUser();
        // Without a room number or a logged-in user no join is attempted and the error text stays
        // on the overlay.
        if (TextUtils.isEmpty(number) || user == null) {
            showStreamState("直播间参数有错误,无法打开,请联系工作人员");
            return;
        }
        String nickName = user.getUname();
        if (TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(user.getPhone())) {
            // Masks the middle of the phone number when there is no user name, e.g. 12345678901
            // becomes 123****8901, keeping the first three and last four digits.
            nickName = user.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        InitParam param = new InitParam();
        param.setDomain("demo.gensee.example");
        param.setNumber(number);
        param.setNickName(nickName);
        // The client token from the intent serves as the join password.
        param.setJoinPwd(clientToken);
        param.setServiceType(ServiceType.TRAINING);
        // the room user id is the uid plus 1000000000, as chat and avatars expect
        param.setUserId(user.getUid() + 1000000000L);
        // The outcome arrives later through onJoin on this listener; retries from the error and
        // full-room dialogs call joinRoom again on the same Player.
        mPlayer.join(getApplicationContext(), param, this);
    }

    private void showStreamState(String text) {
        // Shows the overlay with the given text; onVideoBegin and onPublish(true) are what hide
        // it.
        llNoStream.setVisibility(View.VISIBLE);
        tvNoStream.setText(text);
    }

    //region OnPlayListener (may come from the SDK's threads)
    @Override
    public void onJoin(final int result) {
        // Each SDK callback is reposted to the main looper because the SDK may call from its own
        // threads and views must be changed on the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (result) {
                    case JOIN_OK:
                        // Only JOIN_OK sets bJoinSuccess and the join time, which ChatFragment and
                        // getTime read.
                        bJoinSuccess = true;
                        joinSuccessTime = System.currentTimeMillis();
                        showStreamState("等待老师开始直播");
                        welcome();
                        break;
                    case JOIN_CONNECTING:
                        showStreamState("正在进入直播间...");
                        break;
                    case JOIN_TOO_EARLY:
                        showStreamState("直播未开始");
                        break;
                    // A license refusal means the room is full, so the full-room dialog with its
                    // retry is shown.
                    case JOIN_LICENSE:
                        showStreamState("直播间人数已满");
                        showNumberFull();
                        break;
                    default:
                        // Any other code counts as a failure: bJoinSuccess is cleared and the
                        // retry dialog is offered.
                        bJoinSuccess = false;
                        showStreamState("进入直播间失败");
                        showNetError();
                        break;
                }
            }
        });
    }

    @Override
    public void onLeave(int reason) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                bJoinSuccess = false;
                showStreamState("您已离开直播间");
            }
        });
    }

    @Override
    public void onVideoBegin() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The stream is running, so both the overlay and the cover image are hidden.
                llNoStream.setVisibility(View.GONE);
                ivVideoDefaultBg.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onVideoEnd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ivVideoDefaultBg.setVisibility(View.VISIBLE);
                showStreamState("直播已结束");
                // The rating dialog appears only if the course is not yet marked as rated and the
                // activity is not finishing.
                if (!isUserComment && !isFinishing()) {
                    EvaluateDialog d = new EvaluateDialog();
                    d.setParams(id);
                    d.show(getSupportFragmentManager(), "evaluate");
                }
            }
        });
    }

    @Override
    public void onPublish(final boolean isPlaying) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isPlaying) {
                    // Publishing again hides the overlay; a pause shows the waiting text instead.
                    llNoStream.setVisibility(View.GONE);
                } else {
                    showStreamState("老师暂时离开，请稍候");
                }
            }
        });
    }

    @Override
    public void onReconnecting() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showStreamState("网络不稳定，正在重连...");
            }
        });
    }

    @Override
    public void onErr(int errCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showNetError();
            }
        });
    }
    //endregion

    /** A vote the teacher published in the room, answered in LiveVoteDialog (its 提交 sends it through the Player). */
    private void showVote(final VotePlayerGroup group) {
        handler.post(() -> {
            // The vote is dropped if the activity is already finishing when the post runs.
            if (isFinishing()) return;
            LiveVoteDialog dialog = new LiveVoteDialog(this, mPlayer);
            dialog.show();
            dialog.setData(group);
        });
    }

    private void showNetError() {
        // No dialog is shown while finishing, since the user is already leaving.
        if (isFinishing()) return;
        LiveNetErrorDialog dialog = new LiveNetErrorDialog();
        dialog.setOnBtnClickListener(new LiveNetErrorDialog.OnBtnClickListener() {
            @Override
            public void retryClick() {
                // Retry resets the overlay text and runs joinRoom again on the same Player.
                showStreamState("正在进入直播间...");
                joinRoom();
            }

            @Override
            public void quit() {
                finish();
            }
        });
        // show can throw IllegalStateException once the state is saved; it is swallowed so a late
        // SDK error does not crash the activity.
        try {
            dialog.show(getSupportFragmentManager(), "net_error");
        } catch (IllegalStateException ignored) {
        }
    }

    private void showNumberFull() {
        if (isFinishing()) return;
        LiveNumberFullDialog dialog = new LiveNumberFullDialog();
        dialog.setParams(id);
        dialog.setOnUnFollowSuccess(new LiveNumberFullDialog.OnBtnClickListener() {
            @Override
            public void connectServiceClick() {
                finish();
            }

            @Override
            public void retryClick() {
                showStreamState("正在进入直播间...");
                joinRoom();
            }
        });
        try {
            dialog.show(getSupportFragmentManager(), "number_full");
        } catch (IllegalStateException ignored) {
        }
    }

    /** Greets the user in the room with their head image for a few seconds. */
    private void welcome() {
        User user = SharedPreferenceUtil.getInstance().getUser();
        if (user == null) return;
        // The room user id is rebuilt here and getUserHeadImg subtracts the same offset, so the
        // API gets the plain uid: uid 42 becomes 1000000042 and then "42".
        getUserHeadImg(user.getUid() + 1000000000L, "欢迎进入直播间：" + title);
    }

    private void getUserHeadImg(long userId, String text) {
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getUserHeadImg(String.valueOf(userId - 1000000000L))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HeadImgConsumer.create(this, userId, text),
                        HeadImgErrorConsumer.create(this, userId)));
    }

    static void welcomeWithoutHead(LiveBeingActivity activity, long userId, Throwable throwable) {
        // On failure the banner still shows, with the default head and the greeting built from the
        // current title.
        activity.showWelcome(null, "欢迎进入直播间：" + activity.title);
    }

    static void welcomeWithHead(LiveBeingActivity activity, long userId, String text, UserHeaderBean bean) {
        // bean.getData() is used as the head image URL; a null bean gives a null URL, and Glide
        // then shows the default head.
        activity.showWelcome(bean == null ? null : bean.getData(), text);
    }

    private void showWelcome(String headUrl, String text) {
        if (isFinishing()) return;
        Glide.with(this).load(headUrl).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.head).error(R.mipmap.head))
                .into(ivWelcomeHead);
        tvWelcome.setText(text);
        llWelcome.setVisibility(View.VISIBLE);
        // The banner hides 5000 ms later; the Runnable sits on the main Handler, so onDestroy's
        // removeCallbacksAndMessages drops it if the activity ends first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llWelcome.setVisibility(View.GONE);
            }
        }, 5000);
    }

    private void getUserCommments() {
        User user = SharedPreferenceUtil.getInstance().getUser();
        // Skips the request without a user or course id, which leaves isUserComment false, so the
        // rating dialog can appear when the stream ends.
        if (user == null || TextUtils.isEmpty(id)) return;
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getCourseEvaluate(user.getUidString(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserCommentsConsumer.create(), LiveBeingActivity::ignore));
    }

    static void updateUserComment(CourseCommentsBean bean) {
        // Rated means the response holds at least one comment; a null bean, null data or an empty
        // list all count as not rated.
        isUserComment = bean != null && bean.getData() != null && bean.getData().size() > 0;
    }

    /** Finds this section in the course's list: its chapter, numbered title and materials. */
    private void getSectionData() {
        // Without a course id the intent's title, chapter id and material URL stay as they are.
        if (TextUtils.isEmpty(id)) return;
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getLiveSections(id, getUserUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SectionDataConsumer.create(this), LiveBeingActivity::ignore));
    }

    static void showSectionData(LiveBeingActivity activity, LiveSectionBean bean) {
        // Walks the chapters in order and the sections in each, stopping at the first section
        // whose id equals sectionId; nothing changes if none matches.
        if (bean == null || bean.getData() == null || bean.getData().getDir() == null) return;
        for (int i = 0; i < bean.getData().getDir().size(); i++) {
            LiveSectionBean.DataBean.DirBean chapter = bean.getData().getDir().get(i);
            if (chapter.getJielist() == null) continue;
            for (LiveSectionBean.DataBean.DirBean.JielistBean section : chapter.getJielist()) {
                if (section.getId() != null && section.getId().equals(activity.sectionId)) {
                    activity.zid = chapter.getId();
                    // The chapter number is the 1-based loop index, e.g. the third chapter (i = 2)
                    // with section order 4 and title Intro gives "3.4 Intro".
                    activity.title = (i + 1) + "." + section.getOrder() + " " + section.getVideo_title();
                    activity.tvTitle.setText(activity.title);
                    // The material URL is replaced only when the section has a non-empty one;
                    // otherwise the intent value stays.
                    if (!TextUtils.isEmpty(section.getTeach_material_file()) && activity.materialFileFragment != null) {
                        activity.materialFileUrl = section.getTeach_material_file();
                        activity.materialFileFragment.setMaterialUrl(activity.materialFileUrl, section.getVideo_title());
                    }
                    if (activity.noteFragment != null) {
                        // The note fragment is given the found chapter id so new notes file under
                        // the right chapter.
                        activity.noteFragment.resetParam(activity.id, activity.zid, activity.sectionId, "" + activity.getUserUid(), section.getVideo_title());
                    }
                    return;
                }
            }
        }
    }

    private void initRxBus() {
        // Listens for collect changes posted by any screen, including changeCollect here, so the
        // icon follows the latest posted state.
        disposables.add(RxBus.getDefault().toObservable(VideoCollectEvent.class)
                .subscribe(CollectEventConsumer.create(this), LiveBeingActivity::ignore));
    }

    static void onCollectEvent(LiveBeingActivity activity, VideoCollectEvent event) {
        activity.isCollected = event.isCollect();
        activity.showCollect();
    }

    /**
     * Error handler for requests whose failure just leaves the current UI unchanged.
     */
    private static void ignore(Throwable throwable) {
    }

    private void showCollect() {
        ivCollect.setImageResource(isCollected ? com.bokecc.livemodule.R.drawable.live_icon_collected_small
                : com.bokecc.livemodule.R.drawable.live_icon_collect_small);
    }

    private void getCollectState() {
        if (TextUtils.isEmpty(sectionId)) return;
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getCourseFavoriteData("" + getUserUid(), sectionId, "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // Only a flag of 1 updates isCollected; any other flag keeps the previous
                    // state and icon.
                    if (jsonObject.get("flag").getAsInt() == 1) {
                        isCollected = jsonObject.get("data").getAsBoolean();
                        showCollect();
                    }
                }, LiveBeingActivity::ignore));
    }

    private void changeCollect() {
        if (TextUtils.isEmpty(sectionId)) return;
        // The action is fixed from isCollected before the request, so the toast and the posted
        // event match the call that was sent even if the state changes meanwhile.
        final boolean remove = isCollected;
        disposables.add((remove
                ? RetrofitSingleton.getInstance().getsApiService().removeFavoriteCourseData("" + getUserUid(), sectionId, "2", "dxkt")
                : RetrofitSingleton.getInstance().getsApiService().favoriteCourseData("" + getUserUid(), sectionId, sectionId, "2", "dxkt"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    if (jsonObject.get("flag").getAsInt() == 1) {
                        ToastUtil.showShort(remove ? "取消收藏" : "已收藏");
                        // Success is broadcast as an event carrying the new state; onCollectEvent
                        // then updates isCollected and the icon, rather than this callback setting
                        // them directly.
                        RxBus.getDefault().post(new VideoCollectEvent(!remove));
                    }
                }, LiveBeingActivity::ignore));
    }

    private void share() {
        // The intent's time string is parsed as a long timestamp and formatted as month, day, hour
        // and minute for the share text.
        String studyTime = MyTimeUtils.TimeStamp2date("MM月dd日 HH:mm", StringUtils.stringToLong(time));
        ShareBean bean = new ShareBean(title == null ? "" : title, "我在示例学堂预约了" + studyTime + "的直播课:" + title + ",快来一起学习吧",
                "http://www.course-site.example/m_live/detail/" + id, imageUrl == null ? "" : imageUrl);
        // The share dialog gets the current collect state and an empty string when sectionId is
        // null.
        new VideoShareDialog(this, bean, isCollected, sectionId == null ? "" : sectionId).show();
    }

    /** Time in the class (ms since joining) for notes. */
    public long getTime() {
        // Returns 0 before a successful join; e.g. 90 s after JOIN_OK it returns 90000.
        return bJoinSuccess ? System.currentTimeMillis() - joinSuccessTime : 0;
    }

    /** What is drawn over the video (danmu layer), laid over the frame in a note screenshot. */
    @Nullable
    public Bitmap getBitmap() {
        // Only the danmu layer is drawn, not the video; the result is null while that layer has no
        // size.
        return drawView(flDanmu);
    }

    /** The current frame of the video area, delivered after layout on the main thread. */
    public void captureBitmap(final BitmapReadyCallbacks callbacks) {
        // Posting to rlVideo runs the capture on the UI thread after the view's queued work, so a
        // pending layout can give it a size first.
        rlVideo.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onBitmapReady(drawView(rlVideo));
            }
        });
    }

    @Nullable
    private static Bitmap drawView(View view) {
        // A view that is not laid out has zero size, and createBitmap would throw on that, so null
        // is returned instead.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        // ARGB_8888 takes 4 bytes per pixel: a 1080×608 area needs 1080 × 608 × 4 = 2,626,560
        // bytes, about 2.6 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams lp = rlVideo.getLayoutParams();
        // Landscape makes the video fill the window, hides the tabs, goes full screen and shows
        // the danmu; portrait restores the 9/16 height, the tabs and the status bar.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlVideo.setLayoutParams(lp);
            slidingTabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (mDanmuController != null) mDanmuController.show();
        } else {
            UIUtils.setViewHeight(rlVideo, 0.5625);
            slidingTabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back first returns to portrait instead of leaving the class.
        if (!isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Queued UI posts are dropped and subscriptions disposed before the Player leaves and is
        // released, then the danmu controller is released.
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
        if (mPlayer != null) {
            mPlayer.leave();
            mPlayer.release(getApplicationContext());
        }
        if (mDanmuController != null) {
            mDanmuController.release();
        }
        super.onDestroy();
    }

    /**
     * Stateless Consumer shared as one singleton; it forwards each CourseCommentsBean to the static
     * handler in LiveBeingActivity.
     */
    private static final class UserCommentsConsumer implements Consumer {
        private static final UserCommentsConsumer instance = new UserCommentsConsumer();

        private UserCommentsConsumer() {
        }

        public static Consumer create() {
            return instance;
        }

        @Override
        public void accept(Object value) throws Exception {
            // The cast fails with ClassCastException if the stream emits anything other than
            // CourseCommentsBean.
            LiveBeingActivity.updateUserComment((CourseCommentsBean) value);
        }
    }

    /**
     * Consumer bound to one activity that forwards each LiveSectionBean to the section-data handler.
     */
    private static final class SectionDataConsumer implements Consumer {
        private final LiveBeingActivity activity;

        private SectionDataConsumer(LiveBeingActivity activity) {
            this.activity = activity;
        }

        /**
         * A new instance is made per call because each one holds a reference to its activity.
         */
        public static Consumer create(LiveBeingActivity activity) {
            return new SectionDataConsumer(activity);
        }

        @Override
        public void accept(Object value) throws Exception {
            LiveBeingActivity.showSectionData(this.activity, (LiveSectionBean) value);
        }
    }

    /**
     * Consumer bound to one activity that forwards each VideoCollectEvent from the bus to the
     * activity's handler.
     */
    private static final class CollectEventConsumer implements Consumer {
        private final LiveBeingActivity activity;

        private CollectEventConsumer(LiveBeingActivity activity) {
            this.activity = activity;
        }

        public static Consumer create(LiveBeingActivity activity) {
            // Holds the activity strongly, so the subscription must be disposed to let the activity be
            // collected.
            return new CollectEventConsumer(activity);
        }

        @Override
        public void accept(Object value) throws Exception {
            LiveBeingActivity.onCollectEvent(this.activity, (VideoCollectEvent) value);
        }
    }

    /**
     * Error Consumer for the head-image request; it passes the captured user id along with the
     * Throwable.
     */
    private static final class HeadImgErrorConsumer implements Consumer {
        private final LiveBeingActivity activity;
        private final long userId;

        private HeadImgErrorConsumer(LiveBeingActivity activity, long userId) {
            this.activity = activity;
            // The user id is captured at creation, so the handler gets the user id the request was
            // made for.
            this.userId = userId;
        }

        public static Consumer create(LiveBeingActivity activity, long userId) {
            return new HeadImgErrorConsumer(activity, userId);
        }

        @Override
        public void accept(Object value) throws Exception {
            LiveBeingActivity.welcomeWithoutHead(this.activity, this.userId, (Throwable) value);
        }
    }

    /**
     * Success Consumer for the head-image request that carries the captured user id and text
     * alongside the result.
     */
    private static final class HeadImgConsumer implements Consumer {
        private final LiveBeingActivity activity;
        private final long userId;
        private final String text;

        private HeadImgConsumer(LiveBeingActivity activity, long userId, String text) {
            this.activity = activity;
            this.userId = userId;
            this.text = text;
        }

        public static Consumer create(LiveBeingActivity activity, long userId, String text) {
            return new HeadImgConsumer(activity, userId, text);
        }

        @Override
        public void accept(Object value) throws Exception {
            // The user id and text are fixed at creation and travel unchanged with the UserHeaderBean.
            LiveBeingActivity.welcomeWithHead(this.activity, this.userId, this.text, (UserHeaderBean) value);
        }
    }
}
