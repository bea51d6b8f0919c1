/*
 * Runs the video area of a course detail screen. It sizes its root view to a 16:9 box and wires
 * the volume, seek, fullscreen, replay, exercise, notes and next controls. It also keeps a list of
 * study-time records, which it posts as Base64 JSON when the view is destroyed, and saves them for
 * the next start if the upload fails. Lesson lists arrive through an RxBus subscription made in
 * onCreate and feed refreshCourseList. getNextVideoId and platNextVideo use the bought list from
 * refreshCourseList to find the next lesson in NewCourseDetailFragment's shared static
 * chapterList. A single Timer, progressTimer, carries both the progress task and the network-check
 * task, so cancelling it stops both.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.ParamsUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.view.CountDownView;
import com.ixneren.dxkt.component.view.VerticalSeekBar;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailDataBean;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.mycourse.domain.EventBusSendGroupsChilds;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.mycourse.ui.AfterSchoolNotesActivity;
import com.ixneren.dxkt.modules.mycourse.ui.ExerciseActivity;
import com.ixneren.dxkt.modules.mycourse.ui.NewCourseDetailFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renraro.version.bean.SectionBean;
import com.renraro.version.bean.StudyTimeBean;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaPlayFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "CoursePlayerFragment";
    /**
     * These statics are shared across the process. onCreate fills jid and zid from last_info,
     * setBtnPlayAndVideoTitle fills idVideo, and onDestroyView nulls jid, zhangid and idVideo but
     * leaves zid and jieid as they are.
     */
    public static String idVideo;
    public static String jid;
    public static String jieid;
    public static String zhangid;
    public static String zid;
    private RelativeLayout view;
    private DisplayMetrics dm;
    private ImageView playOp;
    public TextView tvCurrentPosition;
    private ImageButton screenChangeBtn;
    private RelativeLayout playFinishRL;
    private ImageView startImageView;
    private RelativeLayout playerBottomLayout;
    public RelativeLayout playerTopLayout;
    private SeekBar skbProgress;
    /**
     * The index of the preselected entry in the definition menu, chosen in initDefinitionPopMenu
     * by matching defaultDefinition against the map's values.
     */
    private int currentDefinitionIndex = 0;
    private int defaultDefinition = DWMediaPlayer.NORMAL_DEFINITION;
    private VerticalSeekBar verticalSeekBar;
    private PopMenu definitionMenu;
    private ImageView firstStartImageview;
    private TextView continuePlayTextView, mRefreshTextView;
    private LinearLayout continuePlayLinearLayout, mRefreshLayout;
    public String path;
    /**
     * Maps menu labels to definition values. initDefinitionPopMenu reads it, so it must be filled
     * before that method runs, or size() throws on null.
     */
    private Map<String, Integer> definitionMap;
    private String[] definitionArray;
    /**
     * Created in initView. It writes a per-video_id "0"/"1" flag that onPause, onResume and
     * onDetach test and flip around each BaseActivity.EnDecodeVideo call.
     */
    private SharedPreferences.Editor editor;
    private String imei;
    private SharedPreferences preferences;
    private String watchrecords;
    private WindowManager wm;
    /**
     * A preferences file named after CourseVideoCourseDetailActivity.vid, so each course keeps its
     * own "keepprogress" value for the continue and refresh actions.
     */
    private SharedPreferences vidPreferences;
    private CourseDetailDataBean courseDetailDataBean;
    private int requestedOrientation;
    private AudioManager audioManager;
    private ProgressBar bufferProgressBar;
    private Disposable disposable;
    private int currentVolume;
    private int maxVolume;
    /**
     * Editor for the same "DOUXUE" file that initView opens again as preferences. saveWatchRecords
     * writes through it with a synchronous commit.
     */
    private SharedPreferences.Editor keyEditor;
    private String video_title, video_id, vid;
    private SharedPreferences.Editor vidEditor;
    @BindView(R.id.btn_back_to_parent1)
    ImageView btnBackToParent1;
    @BindView(R.id.tv_video_duration)
    TextView tvVideoDuration;
    @BindView(R.id.tv_speed_play)
    TextView tvSpeedPlay;
    @BindView(R.id.img_rebroadcast)
    ImageView imgRebroadcast;
    @BindView(R.id.ll_exercise)
    LinearLayout llExercise;
    @BindView(R.id.ll_assess)
    LinearLayout llAssess;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.play_complete)
    CountDownView countDownView;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    private MyApplication myApplication;
    public String first_group_child;
    ConnectivityManager cm;
    /**
     * Written by parseNetworkInfo on the Timer thread and read by the seek-bar handler on the UI
     * thread. It starts as true, so seeks work before the first network check.
     */
    private boolean networkConnected = true;
    /**
     * The start position a new study record takes as its VideoFrom. The continue and refresh
     * actions load it from "keepprogress" before replaying.
     */
    private int progress = 0;
    private TimerTask networkInfoTimerTask;
    private TimerTask timerTask;
    private boolean isLocalPlay = false;
    /**
     * While false, the per-second progress task returns at once without doing anything.
     */
    private boolean isPrepared = false;
    /**
     * One Timer shared by the progress and network tasks. stopTimerTask and onDetach cancel it and
     * set it to null, and both init methods create a new one when they find null, because a
     * cancelled Timer cannot take new tasks.
     */
    private Timer progressTimer = new Timer();
    /**
     * The bought list (hasbuychilds) is replaced by a reference to
     * NewCourseDetailFragment.hasbuychilds on each refresh. The unbought list (hasnotbuychilds) is
     * cleared and rebuilt.
     */
    public List<SectionBean.DataBean.DirBean> groups = new ArrayList<>();
    public List<SectionBean.DataBean.DirBean.JielistBean> hasbuychilds = new ArrayList<>();
    public List<SectionBean.DataBean.DirBean.JielistBean> hasnotbuychilds = new ArrayList<>();
    private boolean isCompletion = false;
    /**
     * Unix time in seconds, taken once when the fragment is built. Every expiry check in
     * refreshCourseList compares against this snapshot, not the current clock.
     */
    public long currenttime = System.currentTimeMillis() / 1000L;
    public int hasbuyamount = 0;
    public int allcourse = 0;
    /**
     * -1 means no record is open. Otherwise it holds the jid of the lesson whose last record
     * recordPlaybackData opened, so the next call closes that record first.
     */
    public int currentStudyItem = -1;
    /**
     * Playback position in milliseconds. Records store it in seconds after integer division, so
     * 65400 becomes "65".
     */
    public int currentPlayPosition;
    /**
     * Pending study records in the order they were opened. The last element is the open one, whose
     * endtime and VideoTo are filled when it closes.
     */
    public ArrayList<StudyTimeBean> studyTimeRecordList = new ArrayList<>();

    public MediaPlayFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments bundle holding a serializable
        // CourseDetailDataBean under "courseDetailDataBean"; without it getArguments() returns
        // null and this line throws.
        courseDetailDataBean = (CourseDetailDataBean) getArguments().getSerializable("courseDetailDataBean");
        vid = courseDetailDataBean.getData().getVideo().getId();
        // Without last_info, jid and zid keep whatever static values an earlier instance left.
        if (courseDetailDataBean.getData().getLast_info() != null) {
            jid = courseDetailDataBean.getData().getLast_info().getId();
            zid = courseDetailDataBean.getData().getLast_info().getPid();
        }

        myApplication = MyApplication.getInstance();
        // Resets the application's DRM server before this fragment plays anything. onDestroyView
        // later disconnects its current stream.
        myApplication.getDRMServer().reset();

        SharedPreferences keyPreferences = getActivity().getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);

        keyEditor = keyPreferences.edit();
        // Null when no value is stored under the plain "watchrecords" key.
        watchrecords = keyPreferences.getString("watchrecords", null);

        vidPreferences = getActivity().getSharedPreferences(CourseVideoCourseDetailActivity.vid, Context.MODE_PRIVATE);
        vidEditor = vidPreferences.edit();

        wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        dm = new DisplayMetrics();
        // Fills dm with the default display's metrics. Only onCreate touches dm in the shown code.
        wm.getDefaultDisplay().getMetrics(dm);
        //注册事件
        initRxBus();
        //获取SharedPreference里的上传数据
        initVideoRecordData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast requires the layout's root to be a RelativeLayout. ButterKnife binds the
        // @BindView fields against this root, so they are null until this line runs.
        view = (RelativeLayout) inflater.inflate(R.layout.fragment_media_play, container, false);
        ButterKnife.bind(this, view);
        int screenWidth = Utils.getScreenWidth(getActivity());
        // The height follows from the width at 16:9 with integer division; for example, 1080 * 9 =
        // 9720, and 9720 / 16 = 607 (the .5 is dropped).
        int screenHeight = (screenWidth * 9) / 16;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        view.setLayoutParams(layoutParams);
        initView();
        initListener();

        return view;
    }

    private void initView() {
        // Opens the same "DOUXUE" file as keyPreferences in onCreate, through a second editor.
        preferences = getActivity().getSharedPreferences("DOUXUE", Activity.MODE_PRIVATE);
        editor = preferences.edit();

        playerTopLayout = (RelativeLayout) view.findViewById(R.id.topRL);
        playerBottomLayout = (RelativeLayout) view.findViewById(R.id.bottomRL);
        playOp = (ImageView) view.findViewById(R.id.btnPlay);
        bufferProgressBar = (ProgressBar) view.findViewById(R.id.bufferProgressBar);
        // Must run after inflation, since it looks its SeekBar up on view.
        initVolumeSeekBar();


        //SeekBar
        initProgressSeekBar();
        tvCurrentPosition = (TextView) view.findViewById(R.id.tv_current_position);
        screenChangeBtn = (ImageButton) view.findViewById(R.id.screenChangeBtn);
        playFinishRL = (RelativeLayout) view.findViewById(R.id.playFinishRL);
        firstStartImageview = (ImageView) view.findViewById(R.id.firstStartImageview);
        if (courseDetailDataBean.getData() != null || !TextUtils.isEmpty(courseDetailDataBean.getData().getVideo().getImgurl())) {
            // The cover image uses the same placeholder and error drawable, and decodes as
            // RGB_565, which takes two bytes per pixel instead of four.
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.image_default)
                    .placeholder(R.mipmap.image_default)
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(getActivity())
                    .load(courseDetailDataBean.getData().getVideo().getImgurl())
                    .apply(options)
                    .into(firstStartImageview);
        }
        startImageView = (ImageView) view.findViewById(R.id.startImageView);
        continuePlayLinearLayout = (LinearLayout) view.findViewById(R.id.continuePlayLinearLayout);
        continuePlayTextView = (TextView) view.findViewById(R.id.continuePlayTextView);
        mRefreshTextView = (TextView) view.findViewById(R.id.refreshPlayTextView);
        mRefreshLayout = (LinearLayout) view.findViewById(R.id.refreshPlayLinearLayout);

        // A tap on the countdown view starts its countdown. When it finishes, the listener below
        // moves on to the next lesson.
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownView.startCountDown();

            }
        });

        countDownView.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
            @Override
            public void countDownFinished() {
                platNextVideo();
            }
        });
    }

    /**
     * 初始化声量调节的SeekBar
     */
    private void initVolumeSeekBar() {
        // The volume bar covers 0 to the music stream's maximum and starts at the current level,
        // so its positions map one-to-one to system volume steps.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        verticalSeekBar = (VerticalSeekBar) view.findViewById(R.id.volumeSeekBar);
        verticalSeekBar.setThumbOffset(2);
        verticalSeekBar.setMax(maxVolume);
        verticalSeekBar.setProgress(currentVolume);
        verticalSeekBar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(VerticalSeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(VerticalSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
                // Flag 0 changes the stream volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                currentVolume = progress;
                verticalSeekBar.setProgress(progress);
            }
        });
    }

    private void initProgressSeekBar() {
        skbProgress = (SeekBar) view.findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // This field shadows the fragment's progress. It keeps the last seek position in
            // milliseconds from onProgressChanged for use when the drag ends.
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag that ends while offline and not playing a local file is ignored, so the
                // position label and records stay unchanged.
                if (networkConnected || isLocalPlay) {
                    tvCurrentPosition.setText(ParamsUtil.millsecondsToStr(progress));
                    //如果记录过播放记录，则按时间小的来存
                    if (studyTimeRecordList.size() > 0 && Integer.parseInt(studyTimeRecordList.get(studyTimeRecordList.size() - 1).getVideoFrom()) > progress / 1000) {
                        studyTimeRecordList.get(studyTimeRecordList.size() - 1).setVideoFrom("" + progress / 1000);
                    }
                }
            }
        });
    }

    /**
     * 初始化清晰度PopMenu
     */
    private void initDefinitionPopMenu() {
        // With zero or one definition, the index keeps its previous value. Otherwise it starts at
        // 1 and is overwritten by the position of the last value equal to defaultDefinition, if
        // any.
        if (definitionMap.size() > 1) {
            currentDefinitionIndex = 1;  //默认选中高清
            Integer[] templateArray = new Integer[0];
            // A zero-length template makes toArray allocate an array of the right size.
            Integer[] definitionValues = definitionMap.values().toArray(templateArray);
            for (int i = 0; i < definitionValues.length; i++) {
                // The Integer element is unboxed, so this compares numbers, not references.
                if (definitionValues[i] == defaultDefinition)
                    currentDefinitionIndex = i;
            }
        }
        definitionMenu = new PopMenu(getContext(), R.drawable.popdown, currentDefinitionIndex, getResources().getDimensionPixelSize(R.dimen.popmenu_height));
        String[] templateString = new String[0];
        // Labels come from keySet in the same iteration order that values() used above, so
        // currentDefinitionIndex points at the label of the matched value.
        definitionArray = definitionMap.keySet().toArray(templateString);
        definitionMenu.addItems(definitionArray);

    }

    public void refreshCourseList(EventBusSendGroupsChilds eventBusSendGroupsChilds) {
        // Clears the old list before rebuilding, so repeated events do not add duplicates.
        // hasbuyamount and allcourse are reset for the same reason.
        hasnotbuychilds.clear();
        groups = eventBusSendGroupsChilds.getGroups();
        hasbuyamount = 0;
        allcourse = 0;
        hasbuychilds = NewCourseDetailFragment.hasbuychilds;
        for (int i = 0; i < hasbuychilds.size(); i++) {
            if (hasbuychilds.get(i).getVideo_id().equals(video_id)) {
            }
        }


        setBtnPlayAndVideoTitle();
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getJielist().size(); j++) {
                // expire_time must be a numeric string in seconds, or Long.parseLong throws and
                // the rest of the refresh is skipped.
                long expiretime = Long.parseLong(groups.get(i).getJielist().get(j).getExpire_time());
                int compareTo;
                if (groups.get(i).getJielist().get(j).getIsBuy() == 0) {
                    if (expiretime < currenttime) {
                        compareTo = -1;
                    } else if (expiretime == currenttime) {
                        compareTo = 0;
                    } else {
                        compareTo = 1;
                    }
                }
                // A lesson counts as bought only while its expiry lies in the future. allcourse is
                // reset at the start, so each refresh counts every lesson once.
                if (groups.get(i).getJielist().get(j).getIsBuy() == 1 && expiretime > currenttime) {
                    hasbuyamount++;
                }
                allcourse++;
            }
        }
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getJielist().size(); j++) {
                // A lesson counts as unbought if isBuy is 0 or its expiry is strictly before
                // currenttime. A bought lesson expiring exactly at currenttime falls into neither
                // group: it fails the > test for hasbuyamount and the < test here.
                if (groups.get(i).getJielist().get(j).getIsBuy() == 0 || Long.parseLong(groups.get(i).getJielist().get(j).getExpire_time()) < currenttime) {
                    hasnotbuychilds.add(groups.get(i).getJielist().get(j));
                }
            }
        }
    }

    public void setBtnPlayAndVideoTitle() {
        // Copies the last-viewed lesson into video_title, video_id and idVideo. first_group_child
        // joins the group and item order with a dot; for example, porder 2 and order 3 give "2.3".
        if (courseDetailDataBean.getData().getLast_info() != null) {
            video_title = courseDetailDataBean.getData().getLast_info().getVideo_title();
            video_id = courseDetailDataBean.getData().getLast_info().getVideo_id();
            idVideo = courseDetailDataBean.getData().getVideo().getId();
            first_group_child = courseDetailDataBean.getData().getLast_info().getPorder() + "." + courseDetailDataBean.getData().getLast_info().getOrder();
        }

        if (CourseVideoCourseDetailActivity.can_buy_section == 1) {
            if (courseDetailDataBean.getData().getVideo().getIsbuy() == 1) {

            } else if (courseDetailDataBean.getData().getVideo().getJie_buy_count() == 0) {

            }
        } else {

        }
    }


    private void initListener() {

        playOp.setOnClickListener(this);
        startImageView.setOnClickListener(this);
        continuePlayLinearLayout.setOnClickListener(this);
        continuePlayTextView.setOnClickListener(this);
        playFinishRL.setOnClickListener(this);

        playerTopLayout.setOnClickListener(this);
        playerBottomLayout.setOnClickListener(this);

        screenChangeBtn.setOnClickListener(this);
        mRefreshLayout.setOnClickListener(this);
        mRefreshTextView.setOnClickListener(this);
    }

    @OnClick(R.id.btn_back_to_parent1)
    public void backToParentTapped(View v) {
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value returns to portrait and restores the
        // enlarge icon. Any other requested orientation closes the host activity.
        requestedOrientation = getActivity().getRequestedOrientation();
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            screenChangeBtn.setImageResource(R.drawable.icon_pingbig);

        } else {
            getActivity().finish();
        }
    }

    /**
     * 保存观看记录
     *
     * @param watchRecords 观看记录
     */
    private void saveWatchRecords(String watchRecords) {
        // Updates the in-memory copy, then writes it under "watchrecords" plus the course vid.
        // commit() writes synchronously on the calling thread.
        watchrecords = watchRecords;
        keyEditor.putString("watchrecords" + vid, watchrecords);

        keyEditor.commit();
    }

    private void initVideoRecordData() {
        // Reloads records that commitWatchRecords stored after a failed upload. Clearing the key
        // afterwards keeps them from loading twice; they now live only in memory until
        // postStudyData sends them again.
        String videoRecords = SharedPreferenceUtil.getInstance().getString("video_records", "");

        if (!TextUtils.isEmpty(videoRecords)) {
            Gson gson = new Gson();

            ArrayList<StudyTimeBean> timeBeans = gson.fromJson(videoRecords, new TypeToken<ArrayList<StudyTimeBean>>() {
            }.getType());
            studyTimeRecordList.addAll(timeBeans);
            SharedPreferenceUtil.getInstance().putString("video_records", "");
        }
    }

    private void recordPlaybackData() {
        long currenttimestamp = System.currentTimeMillis() / 1000;
        // Closes the record still open from the previous lesson by stamping its end time and end
        // position. After completion (isCompletion), the open record is left as it is.
        if (currentStudyItem != -1 && !isCompletion) {
            studyTimeRecordList.get(studyTimeRecordList.size() - 1).setEndtime("" + currenttimestamp);
            studyTimeRecordList.get(studyTimeRecordList.size() - 1).setVideoTo("" + currentPlayPosition / 1000);
        }
        StudyTimeBean recordBean = new StudyTimeBean();
        // jid must be a numeric string; null or text makes parseInt throw before any record is
        // added. zid has the same rule on the next lines.
        currentStudyItem = Integer.parseInt(jid);
        recordBean.setJid(Integer.parseInt(jid));
        recordBean.setZid(Integer.parseInt(zid));
        recordBean.setStudytime("" + currenttimestamp);
        recordBean.setVideoFrom("" + progress);
        studyTimeRecordList.add(recordBean);
        //所有课列表为NewCourseDetailFragment里的chapterList
        if (NewCourseDetailFragment.chapterList.get(NewCourseDetailFragment.groupPosition).getJielist().get(NewCourseDetailFragment.childPosition).getIsStudy() == 1) {
            NewCourseDetailFragment.chapterList.get(NewCourseDetailFragment.groupPosition).getJielist().get(NewCourseDetailFragment.childPosition).getStudy().setVideo_to("" + currentPlayPosition / 1000);
        } else {
            NewCourseDetailFragment.chapterList.get(NewCourseDetailFragment.groupPosition).getJielist().get(NewCourseDetailFragment.childPosition).setIsStudy(1);
            SectionBean.DataBean.DirBean.JielistBean.StudyBean studyBean = new SectionBean.DataBean.DirBean.JielistBean.StudyBean();
            studyBean.setVideo_to("" + currentPlayPosition / 1000);
            NewCourseDetailFragment.chapterList.get(NewCourseDetailFragment.groupPosition).getJielist().get(NewCourseDetailFragment.childPosition).setStudy(studyBean);
        }
    }

    /**
     * 初始化timerTask
     */
    private void initTimerTask() {

        // Cancels the previous progress task, so that only one runs after each network change.
        if (timerTask != null) {
            timerTask.cancel();
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!isPrepared) {
                    return;
                }
            }
        };

        if (progressTimer == null) {
            progressTimer = new Timer();
        }

        // The task runs on the Timer's background thread every 1000 ms, starting at once. It must
        // not touch views directly.
        progressTimer.schedule(timerTask, 0, 1000);
    }

    /**
     * 停止timerTask
     */
    private void stopTimerTask() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * 网络信息检查timeTask
     */
    private void initNetworkTimerTask() {
        // Polls connectivity every 600 ms on the same Timer thread. parseNetworkInfo acts only
        // when the network type changes.
        networkInfoTimerTask = new TimerTask() {
            @Override
            public void run() {
                parseNetworkInfo();
            }
        };
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        progressTimer.schedule(networkInfoTimerTask, 0, 600);
    }

    @Override
    public void onDestroyView() {
        // Posts study data first, while currentPlayPosition and the record list still hold this
        // session's values.
        postStudyData();
        if (timerTask != null)
            timerTask.cancel();
        myApplication.getDRMServer().disconnectCurrentStream();
        if (countDownView != null)
            countDownView.stopCountDown();

        jid = null;
        zhangid = null;
        idVideo = null;
        // Ends the RxBus subscription, so refreshCourseList is no longer called after the view is
        // gone.
        if (disposable != null) disposable.dispose();
        super.onDestroyView();
    }

    enum NetworkStatus {
        WIFI, MOBILEWEB, NETLESS
    }

    /**
     * Null until the first network check. Null counts as a change, so the first check always
     * applies a state.
     */
    private NetworkStatus currentNetworkStatus;


    /**
     * 检测网络类型，2G/3G/WIFI等，此方法在调用线程中运行
     * <p>
     * <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>
     */
    private void parseNetworkInfo() {
        // Needs the ACCESS_NETWORK_STATE permission. For example, going from WIFI to WIFI returns
        // early. Going from WIFI to mobile sets MOBILEWEB, restarts the progress task and sets
        // networkConnected to true. Going to no network cancels the progress task and sets
        // networkConnected to false.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (currentNetworkStatus == null || currentNetworkStatus != NetworkStatus.WIFI) {
                    currentNetworkStatus = NetworkStatus.WIFI;
                } else {
                    return;
                }
            } else {
                if (currentNetworkStatus == null || currentNetworkStatus != NetworkStatus.MOBILEWEB) {
                    currentNetworkStatus = NetworkStatus.MOBILEWEB;
                } else {
                    return;
                }
            }
            initTimerTask();
            networkConnected = true;
        } else {
            if (currentNetworkStatus == null || currentNetworkStatus != NetworkStatus.NETLESS) {
                currentNetworkStatus = NetworkStatus.NETLESS;
            } else {
                return;
            }
            if (timerTask != null) {
                timerTask.cancel();
            }
            networkConnected = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screenChangeBtn:
                // The same toggle as backToParentTapped, except that a non-landscape request
                // switches to landscape with the shrink icon instead of closing.
                requestedOrientation = getActivity().getRequestedOrientation();
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    screenChangeBtn.setImageResource(R.drawable.icon_pingbig);

                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    screenChangeBtn.setImageResource(R.drawable.icon_pingsmall);

                }
                break;
            case R.id.continuePlayLinearLayout:
                break;
            case R.id.playFinishRL:
                break;
            case R.id.topRL:
                break;
            case R.id.bottomRL:
                break;
            case R.id.continuePlayTextView:
                // Loads the saved position before replaying, so the next record starts from it.
                // The default is 0 when nothing is stored.
                progress = vidPreferences.getInt("keepprogress", 0);
                itemClickPlay(video_id, "");
                continuePlayLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.refreshPlayTextView:
                progress = vidPreferences.getInt("keepprogress", 0);
                mRefreshLayout.setVisibility(View.GONE);
                itemClickPlay(video_id, "");
                break;
            case R.id.refreshPlayLinearLayout:
                break;

        }
    }

    private int isNext = 0;

    private SectionBean.DataBean.DirBean.JielistBean getNextVideoId() {
        SectionBean.DataBean.DirBean.JielistBean nextBean = null;
        // Returns the lesson that follows the current video_id in hasbuychilds. isNext is a field
        // and is reset at the start of each call, so the last entry yields null every time.
        isNext = 0;
        for (int j = 0; j < hasbuychilds.size(); j++) {
            if (isNext == 1) {
                nextBean = hasbuychilds.get(j);
                isNext = 0;
            } else if (video_id.equals(hasbuychilds.get(j).getVideo_id())) {
                isNext = 1;
            }
        }
        return nextBean;
    }

    public void itemClickPlay(String video_id, String video_title) {
        // Stores the lesson in the fields, so that replay, exercise and next all act on this
        // video_id.
        this.video_id = video_id;
        this.video_title = video_title;
        // The seek-bar handler reads this flag to allow seeks while offline.
        isLocalPlay = checkIfLocalPlay(video_id);
        tvVideoTitle.setText(video_title);
        playFinishRL.setVisibility(View.GONE);
        continuePlayLinearLayout.setVisibility(View.GONE);
        firstStartImageview.setVisibility(View.INVISIBLE);
        bufferProgressBar.setVisibility(View.VISIBLE);
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Activity.AUDIO_SERVICE);
        //判断系统中的音量是否为0
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            ToastUtil.showShort("你的手机正处于静音状态");
        }
    }


    /**
     * 检查是否本地播放
     *
     * @param videoId 视频Id
     * @return 有且仅有在sd卡中存在对应videoId的视频文件时，才返回true，其他情况下返回false
     */
    private boolean checkIfLocalPlay(String videoId) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // File.separator.concat builds the tail "/CCDownload/<videoId>.pcm" first, and that
            // tail is then appended to the storage directory's path. For example, videoId "v1"
            // gives "<storage>/CCDownload/v1.pcm".
            String pcmFilePath = Environment.getExternalStorageDirectory()
                    + File.separator.concat("CCDownload")
                    .concat(File.separator)
                    .concat(videoId).concat(".pcm");
            boolean isLocalPcmFileExists = new File(pcmFilePath).exists();
            Log.i(TAG, (isLocalPcmFileExists ? "[checkIfLocalPlay] 在目录中找到视频文件：" : "[checkIfLocalPlay] 没有找到视频文件：") + pcmFilePath);
            return isLocalPcmFileExists;
        }
        return false;
    }

    @Override
    public void onPause() {
        // When the stored flag for this video is "0", it runs EnDecodeVideo on path and sets the
        // flag to "1". onResume does the reverse, so each pause and resume runs the call once.
        // imei falls back to path when it is empty.
        if (preferences != null && preferences.getString(video_id, "").equals("0")) {
            if (TextUtils.isEmpty(imei)) {
                imei = path;
            }
            BaseActivity.EnDecodeVideo(path, imei);
            //表示操作完成
            editor.putString(video_id, "1");
            editor.commit();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (preferences != null && preferences.getString(video_id, "").equals("1")) {
            if (TextUtils.isEmpty(imei)) {
                imei = path;
            }
            BaseActivity.EnDecodeVideo(path, imei);
            //表示操作完成
            editor.putString(video_id, "0");
            editor.commit();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling the shared Timer also drops the network-check task. The same "0" flag check
        // as onPause then runs once more.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (preferences != null && preferences.getString(video_id, "").equals("0")) {
            if (TextUtils.isEmpty(imei)) {
                imei = path;
            }
            BaseActivity.EnDecodeVideo(path, imei);
            //表示操作完成
            editor.putString(video_id, "1");
            editor.commit();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void postStudyData() {
        long currenttimestamp = System.currentTimeMillis() / 1000;

        // Milliseconds, converted to whole seconds when stored as VideoTo.
        long currentpos = currentPlayPosition;
        if (studyTimeRecordList.size() > 0 && studyTimeRecordList.size() != 0) {
            studyTimeRecordList.get(studyTimeRecordList.size() - 1).setEndtime("" + currenttimestamp);
            studyTimeRecordList.get(studyTimeRecordList.size() - 1).setVideoTo("" + currentpos / 1000);
            for (int i = 0; i < studyTimeRecordList.size(); i++) {
                // Removes records that cover 10 seconds or less. For example, 30 to 38 (8 s) is
                // dropped, and 30 to 45 (15 s) is kept. The i-- keeps the index on the element
                // that shifted into place. Every record must hold integer VideoFrom and VideoTo
                // strings, or parseInt throws.
                if (Integer.parseInt(studyTimeRecordList.get(i).getVideoTo()) - Integer.parseInt(studyTimeRecordList.get(i).getVideoFrom()) <= 10) {
                    studyTimeRecordList.remove(i);
                    i--;
                }
            }
            // If every record was dropped, nothing is sent and no broadcast goes out.
            if (studyTimeRecordList.size() == 0) {
                return;
            }
            commitWatchRecords(new Gson().toJson(studyTimeRecordList));
            // Broadcasts a custom action after sending, for receivers that update a progress
            // percentage.
            Intent intent = new Intent("android.intent.action.CHANGE_PERCENT");
            getActivity().sendBroadcast(intent);
        }
    }

    private void commitWatchRecords(final String studyRecordJson) {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // A uid of zero or less returns without sending, and the records are not saved for retry.
        if (uid <= 0) return;
        // The JSON bytes use the platform default charset. Base64.DEFAULT inserts line breaks into
        // long output.
        String base64 = Base64.encodeToString(studyRecordJson.getBytes(), Base64.DEFAULT);
        RetrofitSingleton.getInstance().getsApiService().
                commitWatchRecords("" + uid, "android", base64)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        SharedPreferenceUtil.getInstance().putString("video_records", studyRecordJson);
                    }
                })
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        jsonObject.get("flag").getAsInt();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @OnClick({R.id.img_rebroadcast, R.id.ll_exercise, R.id.ll_assess, R.id.ll_next})
    public void onNewclick(View v) {
        Map<String, String> map;
        switch (v.getId()) {
            case R.id.img_rebroadcast:
                // Every branch stops the countdown first, so the automatic jump to the next lesson
                // cannot fire while the user chooses another action.
                countDownView.stopCountDown();
                itemClickPlay(video_id, video_title);
                map = new HashMap<>();
                // The analytics attribute combines the course title and price with a ¥ sign, for
                // example "Title¥99".
                map.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
                MobclickAgent.onEvent(getActivity(), "video_play_replay", map);
                break;
            case R.id.ll_exercise:
                countDownView.stopCountDown();
                // The lesson id comes from the download record for video_id. This local shadows
                // the static jieid field.
                String jieid = DataSet.getDownloadInfo(video_id).getJieid();
                Intent intent = new Intent(getActivity(), ExerciseActivity.class);
                intent.putExtra("video_id", video_id);
                intent.putExtra("jid", jieid);
                startActivity(intent);
                map = new HashMap<>();
                map.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
                MobclickAgent.onEvent(getActivity(), "video_play_view_exercise", map);
                break;
            case R.id.ll_assess:
                countDownView.stopCountDown();
                Intent intent1 = new Intent(getActivity(), AfterSchoolNotesActivity.class);
                intent1.putExtra("jieid", jid);
                intent1.putExtra("zhangid", zid);
                // Request code 100. onActivityResult plays the next lesson when this screen
                // returns result code 10.
                startActivityForResult(intent1, 100);
                map = new HashMap<>();
                map.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
                MobclickAgent.onEvent(getActivity(), "video_play_comment", map);
                break;
            case R.id.ll_next:
                break;
        }
    }


    public void initRxBus() {
        // Events are handled on the main thread, so refreshCourseList changes the lists on the UI
        // thread. The Disposable is kept for onDestroyView.
        disposable = RxBus.getDefault().toObservable(EventBusSendGroupsChilds.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventBusSendGroupsChilds -> {
                    refreshCourseList(eventBusSendGroupsChilds);
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hellEventBus(EventRefreshBuyCourse event) {
        String msg = event.getMsg();
        if (msg.equals("refreshCourse")) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks only the result code, so any request returning 10 advances to the next lesson.
        if (resultCode == 10) {
            platNextVideo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void platNextVideo() {
        // Finds the next bought lesson and hides the finish layout before deciding whether there
        // is one to play.
        SectionBean.DataBean.DirBean.JielistBean aBoolean = getNextVideoId();
        playFinishRL.setVisibility(View.GONE);
        if (aBoolean != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
            MobclickAgent.onEvent(getActivity(), "video_play_play_next", map);

            // One-based group and child positions of the next lesson in chapterList. If the id
            // appears more than once, the last match wins. If it is not found, both stay 0.
            int groupPop = 0;
            int childPop = 0;
            for (int i = 0; i < NewCourseDetailFragment.chapterList.size(); i++) {
                for (int j = 0; j < NewCourseDetailFragment.chapterList.get(i).getJielist().size(); j++) {
                    if (aBoolean.getId().equals(NewCourseDetailFragment.chapterList.get(i).getJielist().get(j).getId())) {
                        groupPop = i + 1;
                        NewCourseDetailFragment.chapterList.get(i).getId();
                        childPop = j + 1;
                    }
                }
            }

            int currentPosition = 0;
            for (int i = 0; i < NewCourseDetailFragment.chapterList.size(); i++) {
                if (i < groupPop - 1) {
                    currentPosition += NewCourseDetailFragment.chapterList.get(i).getJielist().size();
                }
            }
            // Adds the sizes of all earlier groups, plus one row per group up to and including its
            // own, which equals the lesson's index in a flat list where each group header precedes
            // its children. For example, with sizes [3,2,4] and a lesson at group 2, child 1: 3 +
            // 2 + 1 - 1 = 5. With no match the result is -1. The host activity must be
            // CourseVideoCourseDetailActivity, or the cast throws.
            currentPosition += groupPop + childPop - 1;
            ((CourseVideoCourseDetailActivity) getActivity()).courseDetailFragment.processItemClick(currentPosition);
        } else {
            // With no next lesson, the finish layout is shown again after being hidden above.
            ToastUtil.showShort("已经看到最后一个");
            playFinishRL.setVisibility(View.VISIBLE);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(boolean isPrepared, String path);
    }

}
