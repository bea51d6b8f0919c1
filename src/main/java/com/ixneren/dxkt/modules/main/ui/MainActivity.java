/*
 * Hosts the app's four bottom tabs in a ViewPager kept in step with a RadioGroup. On creation it
 * also starts a chain of background work: storage setup for DWStorageUtil, the VIP token lookup,
 * login-day recording, the upload of pending study time, a password-change check, push alias
 * registration, and either the privacy dialog or the ad dialog. RxJava calls run on the io
 * scheduler and report back on the main thread, where they update preferences or the study-center
 * tab's look. Login-state events on RxBus tie logout, re-login and the VIP check together. It also
 * downloads and installs app updates with a progress notification, and asks before exiting while
 * downloads are running.
 */
package com.ixneren.dxkt.modules.main.ui;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bokecc.sdk.mobile.util.DWSdkStorage;
import com.bokecc.sdk.mobile.util.DWStorageUtil;
import com.bokecc.sdk.mobile.util.HttpUtil;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.DoubleClickExit;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StatusBarUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.DownloadController;
import com.ixneren.dxkt.common.utils.download.DownloaderWrapper;
import com.ixneren.dxkt.common.utils.download.ExitSharedPreferencesUtil;
import com.ixneren.dxkt.component.IxnerenApi;
import com.ixneren.dxkt.component.OkHttpRequest;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.database.CourseStudyRecordDBHlper;
import com.ixneren.dxkt.component.database.LiveStudyRecordDBHlper;
import com.ixneren.dxkt.component.download.DownloadService;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseStudyRecordBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseCenterFragment;
import com.ixneren.dxkt.modules.home.event.HomeGoTopEvent;
import com.ixneren.dxkt.modules.home.listener.OnHomeGoTopListener;
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.home.ui.NewHomeFragment;
import com.ixneren.dxkt.modules.home.ui.NewStudyCenterFragment;
import com.ixneren.dxkt.modules.live.domain.LiveStudyRecordBean;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.personal.ui.NewPersonalCenterFragment;
import com.ixneren.dxkt.modules.steps.ui.SelectProjectActivity;
import com.ixneren.dxkt.modules.tiku.ui.TikuHomeFragment;
import com.ixneren.dxkt.modules.vipwritten.bean.VipCheckStuServiceBean;
import com.ixneren.dxkt.modules.vipwritten.event.EventCheckIsVip;
import com.ixneren.dxkt.utils.ToastUtils;
import com.ixneren.dxkt.utils.TrackUtils;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.renraro.version.bean.StudyTimeBean;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.piwik.sdk.extra.TrackHelper;

/**
 * Other screens reach this activity through the static instance field and switch tabs with
 * changePageToTab or the goTo methods. It also receives the home page's go-to-top state and the
 * privacy dialog's answer.
 */
public class MainActivity extends BaseActivity implements UserPrivacyDialog.OnUserPrivacyDialogListener, OnHomeGoTopListener {
    /**
     * Requested in onAgreeUserPrivacyClick with request code 1, which onRequestPermissionsResult
     * matches.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    private Fragment mFragment;
    private String homeProjectId;


    private String is_promote;

    public FragmentManager fragmentManager;


    @BindView(R.id.radioBt_studycenter)
    RadioButton rbStudyCenter;
    @BindView(R.id.radioBt_mainPage)
    RadioButton radioMainPage;
    @BindView(R.id.radioBt_courseCenter)
    RadioButton radioBtCourseCenter;
    @BindView(R.id.rg_main_activity)
    RadioGroup mRadioGroup;
    protected SharedPreferences preferences;
    private boolean isFirst;
    private String uid;
    private Notification updateAppNotification;
    private NotificationManager updateAppNotificationManager;
    private Notification.Builder updateAppNotificationBuilder;
    private String downloadNewVersionUrl;
    private String downloadNewVersionIntroduce;
    private Disposable subscribeVip;

    /**
     * Assigned in onCreate before any other setup. getAPKVersion and the analytics calls in the
     * tab handlers read it, so they rely on onCreate having run.
     */
    public static MainActivity instance;

    private int sdcardVersion;
    private ProgressDialog pBar;
    private boolean tikuHasSelected;
    public FragmentTransaction mFragmentTransaction;
    private boolean isChooseProjectBack = false;//是否选择过专业
    @BindView(R.id.main_activity_viewpager)
    public ViewPager viewPager;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    private int currentFragmentTag = 0;//记录选择的是哪个RadioButton0:首页，1：课程中心，2：我的学习，3：我的
    public String curFragmentTag = "";//当前显示的Fragment的Tag
    @BindView(R.id.ll_tips_dot)
    LinearLayout llTipsDot;
    private MainAdDialog mainAdDialog;
    private Disposable subscribeLogin;
    /**
     * showHintDialog parses this as an integer version code and treats an empty or non-numeric
     * value as 0.
     */
    private String service_version = "";//web端的版本号
    private String service_version_name = "";//web端的版本号名称

    /**
     * The progress, install and failure paths all use this id, so each later update replaces or
     * cancels the same notification.
     */
    private int UPDATE_APP_NOTIFICATION_ID = 1;

    /**
     * Set by onGoTopState. The home button's click handler reads it to decide whether to relabel
     * itself.
     */
    private boolean isGoTop = false;

    /**
     * The list order fixes the positions used everywhere else: 0 NewHomeFragment, 1
     * TikuHomeFragment, 2 NewStudyCenterFragment, 3 NewPersonalCenterFragment. Only the home
     * fragment gets this activity as its go-to-top listener.
     */
    private List<Fragment> initFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        NewHomeFragment newHomeFragment = new NewHomeFragment();
        newHomeFragment.setOnHomeGoTopListener(this);
        fragmentList.add(newHomeFragment);
        fragmentList.add(new TikuHomeFragment());
        fragmentList.add(new NewStudyCenterFragment());
        fragmentList.add(new NewPersonalCenterFragment());
        return fragmentList;
    }



    private void setStatusBar() {
        StatusBarUtil.setColor(MainActivity.this, ContextCompat.getColor(this, R.color.statusbar), 0);
    }

    /**
     * Handles an intent delivered while the activity already exists. A URI wins over the extra:
     * its mc and sc query values go to the CourseCenterFragment singleton after switching to
     * position 1. Otherwise an int extra named jump picks the tab, and -1 (missing) or any value
     * outside 0 to 3 leaves the page unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getData() != null) {
            Uri uri = intent.getData();//跳转链接中带的 mc、sc 参数
            String mcString = uri.getQueryParameter("mc");
            String scString = uri.getQueryParameter("sc");
            changePageToTab(1);
            CourseCenterFragment.getSingleTon().setSelectTabLayout(mcString, scString);
        } else {
            int jump = intent.getIntExtra("jump", -1);
            if (jump >= 0) {
                changePageToTab(jump);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        ButterKnife.bind(this);
        // Set before the adapter and listeners are built, because the tab handlers and
        // getAPKVersion reach the activity through this static field.
        instance = this;
        TrackHelper.track().screen(this).title("主界面").with(MyApplication.getInstance().getTracker());
        Intent intent = getIntent();
        setStatusBar();
        List<Fragment> fragmentList = initFragments();
        // On API 19 only, the root view gets top padding equal to the status bar height so content
        // starts below it. Other versions get no padding here.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            rlMain.setPadding(0, DensityUtil.getStatusBarHeight(context), 0, 0);
        }
        viewPager.setAdapter(new MyFragmentAdapter(fragmentList, getSupportFragmentManager()));
        // With four pages, a limit of 3 keeps every other page alive whichever one is selected.
        // This lets the getFragments lookups in goToTiku and goToHomeProject find the tab
        // fragments once they have been added.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        // Keeps the radio group in step with swipes. RadioGroup.check fires the checked-change
        // listener only when the id changes, so a swipe also runs that listener's setCurrentItem
        // on the page already shown and logs the same tab analytics as a tap.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mRadioGroup.check(R.id.radioBt_mainPage);
                        break;
                    case 1:
                        mRadioGroup.check(R.id.radioBt_courseCenter);
                        break;
                    case 2:
                        mRadioGroup.check(R.id.radioBt_studycenter);
                        break;
                    case 3:
                        mRadioGroup.check(R.id.radioBt_mine);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // isFirst defaults to true, so the alias registration below runs on the first launch and,
        // once the flag is committed as false, not again for this preference file.
        preferences = getSharedPreferences("DOUXUE", MODE_PRIVATE);
        isFirst = preferences.getBoolean("isFirst", true);
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
        DownloadController.init();
        initDWStorage();
        getVipToken(SharedPreferenceUtil.getInstance().getUser().getUidString());
        initView();
        initRxBusEvent();
        showAppStartDialog();

        // The flag is cleared before setAlias runs. setAlias returns silently when uid is empty or
        // fails isValidTagAndAlias, and in that case nothing retries it on a later start.
        if (isFirst) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFirst", false);
            editor.commit();

            setAlias();
        }
        // Same deep-link handling as onNewIntent, applied to the intent that created the activity.
        // An intent without data leaves page 0 selected and ignores any jump extra.
        if (intent.getData() != null) {
            Uri uri = intent.getData();//跳转链接中带的 mc、sc 参数
            String mcString = uri.getQueryParameter("mc");
            String scString = uri.getQueryParameter("sc");
            changePageToTab(1);
            CourseCenterFragment.getSingleTon().setSelectTabLayout(mcString, scString);
        }

        submitVideoRecordData();
        checkPwdChange();
        recordLoginDays();
        Intent intent1 = new Intent(this, DownloadService.class);

        // startService can throw IllegalStateException on Android 8 and later when the app may not
        // start background services. The exception is only logged and startup continues.
        try {
            startService(intent1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 记录用户登录天数
     */
    private void recordLoginDays() {
        // The signed-request pattern used by the other signed calls: business params go in first,
        // the hash is computed from them and the current millisecond time, then hash and time are
        // added. A successful result stores the login-day count and whether
        // is_allowed_receive_welfare equals 1. Errors are ignored.
        Map<String, String> params = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        params.put("source_type", "2");
        params.put("locktime", "");
        String hash = EncryptUtils.generateSign(params, time, "YOUR_SIGN_SECRET");
        params.put("hash", hash);
        params.put("time", time);
        RetrofitSingleton.getInstance()
                .getsApiService().recordLoginDays(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getStatus() && bean.getData() != null) {
                        SharedPreferenceUtil.getInstance().putLoginDays(bean.getData().getApp_login_days());
                        SharedPreferenceUtil.getInstance().putIsGetWelfare(bean.getData().is_allowed_receive_welfare() == 1);
                    }
                }, throwable -> {
                });
    }

    /**
     * 获取首页专业选择信息
     */
    private void getSelectProject() {
        // Returns without opening the picker for a non-positive uid or when a non-empty
        // professional value is already stored. Otherwise it starts SelectProjectActivity every
        // time it is called.
        if (SharedPreferenceUtil.getInstance().getUser().getUid() <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getString("professional", ""))) {
            return;
        }
        Intent intent = new Intent(this, SelectProjectActivity.class);
        startActivity(intent);
    }



    /**
     * 打开一个webview
     *
     * @param path
     */
    public void setUrlActivity(String path) {
        // The target page reads the address from the url extra.
        Intent intent = new Intent(context, ImageAdapterWebview.class);
        intent.putExtra("url", path);
        startActivity(intent);
    }

    /**
     * 初始化StorageUtil
     */
    private void initDWStorage() {
        // Installs a storage backend for DWStorageUtil that writes each value to the mystorage
        // preferences and mirrors it through ExitSharedPreferencesUtil.
        DWStorageUtil.setDWSdkStorage(new DWSdkStorage() {
            private SharedPreferences sp = getApplicationContext().getSharedPreferences("mystorage", Context.MODE_PRIVATE);

            @Override
            public void put(String key, String value) {
                SharedPreferences.Editor edit = sp.edit();
                edit.putString(key, value);
                edit.commit();
                // commit makes the primary write synchronous before the copy is saved, so a
                // following get sees the value at once.
                ExitSharedPreferencesUtil.saveData(MainActivity.this, key, value);
            }

            @Override
            public String get(String key) {
                // An empty string counts as missing. get then falls back to the mirrored copy, and
                // returns "" when neither store holds the key.
                String value = sp.getString(key, "");
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
                return (String) ExitSharedPreferencesUtil.getData(MainActivity.this, key, "");
            }
        });
    }

    /**
     * 获取当前应用程序版本号
     *
     * @return
     */
    private int getAPKVersion() {
        try {
            // Uses the static instance rather than this, so it only works after onCreate has
            // assigned it. A missing package name is logged and reported as version 0.
            PackageManager pm = instance.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo("com.valtarix.ixneren", 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 初始化view
     */
    private void initView() {
        initRadioGroup();
    }

    private void initRadioGroup() {

        // The home button's label doubles as a state flag. A tap while it reads 首页 relabels it to
        // 顶部, but only when the home page last reported isTop as true. A tap while it reads 顶部
        // posts HomeGoTopEvent for the project last reported by onGoTopState, and does nothing if
        // no project id has arrived yet.
        radioMainPage.setOnClickListener(view -> {
            if (radioMainPage.getText().equals("首页")) {
                if (isGoTop) {
                    radioMainPage.setText("顶部");
                }
            } else {
                if (homeProjectId != null) {
                    RxBus.getDefault().post(new HomeGoTopEvent(homeProjectId));
                    TrackUtils.INSTANCE.doCountTrack(instance, "home_totop", "首页_回顶按钮");
                }
            }

        });

        // Each tab switch calls setCurrentItem without animation and logs the tab to both
        // analytics trackers. Leaving the home tab resets its label to 首页, while the home case
        // leaves the label as it is.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radioBt_mainPage:
                    viewPager.setCurrentItem(0, false);
                    MobclickAgent.onEvent(MainActivity.instance, "bottom_navigation_home");
                    TrackHelper.track().event("frequency", "click").name("首页").with(MyApplication.getInstance().getTracker());
                    break;
                case R.id.radioBt_courseCenter:
                    viewPager.setCurrentItem(1, false);
                    radioMainPage.setText("首页");
                    TrackHelper.track().event("frequency", "click").name("题库").with(MyApplication.getInstance().getTracker());
                    MobclickAgent.onEvent(MainActivity.instance, "bottom_navigation_tiku");
                    break;
                case R.id.radioBt_studycenter:
                    viewPager.setCurrentItem(2, false);
                    radioMainPage.setText("首页");
                    TrackHelper.track().event("frequency", "click").name("学习").with(MyApplication.getInstance().getTracker());
                    MobclickAgent.onEvent(MainActivity.instance, "bottom_navigation_mystudy");
                    break;
                case R.id.radioBt_mine:
                    viewPager.setCurrentItem(3, false);
                    radioMainPage.setText("首页");
                    TrackHelper.track().event("frequency", "click").name("我的").with(MyApplication.getInstance().getTracker());
                    MobclickAgent.onEvent(MainActivity.instance, "bottom_navigation_my");
                    break;
            }
        });
    }

    /**
     * Serves the prebuilt fragment instances in list order. getItem never creates new ones, so
     * initFragments fixes which fragment sits at each position.
     */
    public static class MyFragmentAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;

        public MyFragmentAdapter(List<Fragment> fragmentList, FragmentManager fm) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * A NullPointerException thrown while restoring saved pager state is swallowed, so
         * restoration continues without that state instead of ending the activity.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            try {
                super.restoreState(state, loader);
            } catch (NullPointerException npe) {

            }
        }
    }


    /**
     * Streams the APK at url into the app cache as IxneRen.apk, replacing any earlier file, then
     * hands it to installUpdate. initUpdateAppNotification must have set up the notification
     * builder and manager first. showHintDialog does that only when notifications are enabled, and
     * every use here sits behind the same check or a null check.
     */
    public void downFile(final String url) {
        OkHttpRequest okHttpRequest = new OkHttpRequest();
        okhttp3.Callback callback = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    // The manager is null when notifications were disabled as the download
                    // started, because only initUpdateAppNotification assigns it.
                    if (updateAppNotificationManager != null) updateAppNotificationManager.cancel(UPDATE_APP_NOTIFICATION_ID);
                    ToastUtils.INSTANCE.showShort(MainActivity.this, "下载失败");
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is;
                is = response.body().byteStream();
                {
                    FileOutputStream writer = null;
                    try {
                        //这边定义下载APK存放位置（应用自己的缓存目录），以及名称
                        float max = response.body().contentLength();
                        File file = new File(getCacheDir(), "IxneRen.apk");
                        float total = 0;
                        writer = new FileOutputStream(file);
                        byte[] b = new byte[1024];
                        int len;
                        if (is != null) {
                            // Copies in chunks of up to 1024 bytes. read returns -1 at the end of
                            // the stream.
                            while ((len = is.read(b)) != -1) {
                                writer.write(b, 0, len);
                                total += len;
                                //为避免过于频繁更改进度，每下载完1K更新一次
                                if (total % 1000 == 0 || total == max) {
                                    // Progress is pushed only when the running total is an exact
                                    // multiple of 1000 bytes or equals the reported length, and
                                    // only while notifications are enabled. The total == max case
                                    // makes the last update show the complete value.
                                    if (Utils.isNotificationEnabled(MainActivity.this)) {
                                        updateAppNotificationBuilder.setProgress((int) max, (int) total, false);
                                        // Percentage example: total 512000 of max 2048000 gives
                                        // 0.25 × 100 = 25%.
                                        updateAppNotificationBuilder.setContentText("下载进度:" + (int) (total / max * 100) + "%");
                                        updateAppNotification = updateAppNotificationBuilder.build();
                                        updateAppNotificationManager.notify(UPDATE_APP_NOTIFICATION_ID, updateAppNotification);
                                    }
                                }
                            }
                            // Flushing first means installUpdate sees the whole file. The streams
                            // are closed in finally only after installUpdate has returned.
                            writer.flush();
                            //下载完成，安装
                            installUpdate(file);
                        }
                    } catch (Exception e) {
                        // Any read, write or install error is only logged, and the notification
                        // stays at its last progress.
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (writer != null) {
                            try {
                                writer.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        };
        okHttpRequest.askGet(url, callback);
    }

    /**
     * 下载完成后安装
     */
    public void installUpdate(File file) {
        // FLAG_ACTIVITY_NEW_TASK lets the same intent be fired from the notification's
        // PendingIntent as well as directly below.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= 24) {
            data = FileProvider.getUriForFile(MainActivity.this, "com.valtarix.ixneren.fileprovider", file);
            // 给目标应用一个临时的授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            file.setReadable(true, false); // 安装器经 file:// 读取私有目录中的安装包
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // When notifications are enabled, the progress notification becomes a tap-to-install entry
        // that dismisses itself, so the installer can be reopened later. The installer is also
        // launched right away below.
        if (Utils.isNotificationEnabled(MainActivity.this)) {
            updateAppNotificationBuilder.setContentText("点击安装")
                    .setAutoCancel(true);
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(context, 0, intent, 0);
            updateAppNotification = updateAppNotificationBuilder.setContentIntent(pendingIntent).build();
            updateAppNotificationManager.notify(UPDATE_APP_NOTIFICATION_ID, updateAppNotification);

        }
        startActivity(intent);
    }

    private static final String TAG = "JPush";

    /*为设备设置Aliase(别名)*/
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    /**
     * Created without a Looper argument, so it handles messages on the thread that built the
     * activity, the main thread. Only MSG_SET_ALIAS is handled; any other code, MSG_SET_TAGS
     * included, is only logged.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Tags are passed as null, so only the alias is set, and mAliasCallback
                    // receives the result.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success");
                    break;
                // On code 6002, logged as a timeout, a retry with the same alias is scheduled 60
                // 000 ms later, but only if a network is connected now. The retry reports through
                // this same callback, so timeouts keep retrying each minute while online.
                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    Log.e(TAG, "Failed with errorCode = " + code);
            }
        }
    };

    public boolean isValidTagAndAlias(String s) {
        // Matches ASCII letters, digits, underscore, hyphen and the CJK range given in the class.
        // The {0,} quantifier also accepts an empty string, which setAlias rules out first. For
        // example, 12345 matches and a@b does not.
        Pattern p = Pattern.compile("^[一-龥0-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(s);
        return m.matches();
    }


    /**
     * Uses the uid field read in onCreate, so it must run after that field is set.
     */
    private void setAlias() {
        String alias = uid;
        // 调用 Handler 来异步设置别名
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        if (!isValidTagAndAlias(alias)) {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disposing the two bus subscriptions stops events from reaching this activity once it is
        // gone. A still-showing ad dialog is dismissed so its window does not outlive the
        // activity.
        if (subscribeLogin != null) {
            subscribeLogin.dispose();
        }
        if (subscribeVip != null) {
            subscribeVip.dispose();
        }
        if (mainAdDialog != null && mainAdDialog.isShowing()) {
            mainAdDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 根据是否是强制更新状态，而实现的弹窗
     *
     * @param promote 1 普通更新  2 强制更新
     */
    private void showHintDialog(final String promote) {
        // Compares the server version code with the installed one. For example, service_version
        // "215" against versionCode 210 shows the dialog, while an empty or non-numeric value
        // parses to 0 and never exceeds the installed version.
        int localCode = 0;
        try {
            localCode = Integer.parseInt(service_version);
        } catch (NumberFormatException e) {
        }
        Log.e("MainActivity", localCode + "..." + getAPKVersion());
        if (localCode > getAPKVersion()) {
            AppUpdateDialog appUpdateDialog = new AppUpdateDialog(this, downloadNewVersionIntroduce, promote);
            // promote must not be null, since equals is called on it. The value "2" makes the
            // dialog non-cancelable and turns cancel into finishing the activity.
            if (promote.equals("2")) {
                appUpdateDialog.setCancelable(false);
            }
            appUpdateDialog.show();
            appUpdateDialog.setOnClickListener(new AppUpdateDialog.onClickListener() {
                @Override
                public void onSureClick() {
                    // The notification must be built before downFile starts, because the download
                    // callbacks reuse its builder and manager.
                    if (Utils.isNotificationEnabled(MainActivity.this)) {
                        initUpdateAppNotification();
                    }
                    ToastUtils.INSTANCE.showShort(MainActivity.this, "后台下载中");

                    downFile(downloadNewVersionUrl);
                }

                @Override
                public void onCancelClick() {
                    if (promote.equals("2")) {
                        MainActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * 设置下载进度的通知
     */
    private void initUpdateAppNotification() {
        // On Android 8 and later a notification needs a channel, so a low-importance channel is
        // created and the builder is bound to it. Earlier versions use the builder without a
        // channel.
        updateAppNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            String NOTIFICATION_CHANNEL_ID = "update_app_notification";
            String channelName = "Primary Channel";
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            updateAppNotificationManager.createNotificationChannel(mChannel);
            updateAppNotificationBuilder = new Notification.Builder(MainActivity.this, NOTIFICATION_CHANNEL_ID);
        } else {
            updateAppNotificationBuilder = new Notification.Builder(MainActivity.this);
        }

        // Starts at 0 of 100. downFile later replaces this range with byte counts.
        updateAppNotificationBuilder.setContentTitle("都学考研")
                .setSmallIcon(R.drawable.ixneren_ico_05)
                .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.ixneren_ico_05))
                .setDefaults(Notification.DEFAULT_LIGHTS)//只用默认灯光
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(false)
                .setContentText("下载进度:" + 0 + "%")
                .setProgress(100, 0, false);

        updateAppNotification = updateAppNotificationBuilder.build();
        updateAppNotificationManager.notify(UPDATE_APP_NOTIFICATION_ID, updateAppNotification);
    }


    @Override
    public void onBackPressed() {
        // Download progress is saved on every back press, before deciding whether to ask about
        // background downloading.
        DataSet.saveDownloadData();
        if (hasDownloadingTask()) {
            showDialog();
        } else {
            // With no active download, all downloader tasks are paused first. Then DoubleClickExit
            // decides: a press it rejects only shows a toast, and a press it accepts finishes the
            // activity.
            FileDownloader.getImpl().pauseAll();
            if (!DoubleClickExit.check()) {
                ToastUtil.showShort(getString(R.string.double_exit));
            } else {
                finish();
            }
        }
    }

    private boolean hasDownloadingTask() {
        for (DownloaderWrapper wrapper : DownloadController.downloadingList) {
            // Either status value, 200 or 100, counts as an active task, and the first match ends
            // the scan.
            if (wrapper.getStatus() == 200) {
                return true;
            } else if (wrapper.getStatus() == 100) {
                return true;
            }
        }
        return false;
    }

    private void showDialog() {
        // Both choices finish the activity. Confirm marks downloads to continue in the background;
        // cancel stops DownloadService and clears that flag first.
        AlertDialog.Builder b = new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DownloadController.setBackDownload(true);
                finish();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stopDownloadService();
                DownloadController.setBackDownload(false);
                finish();
            }
        }).setTitle("有正在下载的任务，是否需要后台下载？");
        AlertDialog dialog = b.create();
        dialog.show();
    }

    private void stopDownloadService() {
        Intent intent = new Intent(MainActivity.this, DownloadService.class);
        stopService(intent);
    }

    /**
     * Switches tabs by checking a radio button, so the checked-change listener moves the pager and
     * logs analytics. Ids outside 0 to 3 do nothing, and so does the id of the tab already
     * checked.
     */
    public void changePageToTab(int id) {
        switch (id) {
            case 0:
                mRadioGroup.check(R.id.radioBt_mainPage);
                break;
            case 1:
                mRadioGroup.check(R.id.radioBt_courseCenter);
                break;
            case 2:
                mRadioGroup.check(R.id.radioBt_studycenter);
                break;
            case 3:
                mRadioGroup.check(R.id.radioBt_mine);
                break;
        }
    }

    /**
     * 从其他页面返回时根据结果码切换底部页签
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Routes by result code only, ignoring requestCode and data. 130 and 20 open position 2,
        // 131 opens position 3, and 115 or 137 open position 1 and set tikuHasSelected. These go
        // straight to the pager, so the radio group follows through onPageSelected.
        switch (resultCode) {
            case 130:
                goToKanKe();
                break;
            case 131:
                goToDiscovery();
                break;
            case 20:
                viewPager.setCurrentItem(2);
                break;
            case 115:
            case 137:
                tikuHasSelected = true;
                viewPager.setCurrentItem(1, false);
                TrackHelper.track().event("frequency", "click").name("题库").with(MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(MainActivity.instance, "bottom_navigation_tiku");
                break;
        }

    }

    /**
     * 去看课中心
     */
    private void goToKanKe() {
        // Moves the pager directly, and the radio button catches up through onPageSelected.
        viewPager.setCurrentItem(2, false);
        TrackHelper.track().event("frequency", "click").name("学习").with(MyApplication.getInstance().getTracker());
        MobclickAgent.onEvent(MainActivity.instance, "bottom_navigation_mystudy");
    }

    public void goToTiku() {
        viewPager.setCurrentItem(1, false);
        TrackHelper.track().event("frequency", "click").name("题库").with(MyApplication.getInstance().getTracker());
        MobclickAgent.onEvent(MainActivity.instance, "bottom_navigation_tiku");
    }

    public void goToTiku(String mc) {
        viewPager.setCurrentItem(1, false);
        // Only a numeric mc is passed on, shifted down by one: mc "3" asks TikuHomeFragment for
        // index 2. If that fragment is not among the added fragments yet, nothing is requested.
        if (StringUtils.isNumeric(mc)) {
            int mcInt = Integer.parseInt(mc) - 1;
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TikuHomeFragment) {
                    ((TikuHomeFragment) fragment).requestTikuSubjectByType(mcInt);
                    break;
                }
            }
        }
        TrackHelper.track().event("frequency", "click").name("题库").with(MyApplication.getInstance().getTracker());
        MobclickAgent.onEvent(MainActivity.instance, "bottom_navigation_tiku");
    }

    public void goToHomeProject(String mc) {
        viewPager.setCurrentItem(0, false);
        // Hands the project code to the first NewHomeFragment found among the added fragments. If
        // none has been added yet, only the page switch and analytics happen.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewHomeFragment) {
                ((NewHomeFragment) fragment).switchProjectPage(mc);
                break;
            }
        }
        MobclickAgent.onEvent(MainActivity.instance, "bottom_navigation_home");
        TrackHelper.track().event("frequency", "click").name("首页").with(MyApplication.getInstance().getTracker());
    }

    /**
     * 去发现
     */
    public void goToDiscovery() {
        // Position 3 holds NewPersonalCenterFragment, so this shows that tab while logging it
        // under the discovery event names.
        viewPager.setCurrentItem(3, false);
        TrackHelper.track().event("frequency", "click").name("发现").with(MyApplication.getInstance().getTracker());
        MobclickAgent.onEvent(MainActivity.instance, "bottom_navigation_discover");
    }


    private void submitVideoRecordData() {
        // A non-positive uid stops here, before either database is read.
        if (Integer.parseInt(uid) <= 0) return;
        List<StudyTimeBean> dataList = new ArrayList<>();

        // Each course row maps to one StudyTimeBean. Empty studytime, endtime, video_from or
        // video_to values become "0", so the uploaded JSON carries "0" rather than an empty value
        // for those fields.
        ArrayList<CourseStudyRecordBean> courseUnUploadList = CourseStudyRecordDBHlper.getIntance().getUnUploadList();
        if (courseUnUploadList != null && courseUnUploadList.size() != 0) {
            for (int i = 0; i < courseUnUploadList.size(); i++) {
                StudyTimeBean courseStudyRecordBean = new StudyTimeBean();
                courseStudyRecordBean.setZid(courseUnUploadList.get(i).getZid());
                courseStudyRecordBean.setKid(courseUnUploadList.get(i).getKid() + "");
                courseStudyRecordBean.setJid(courseUnUploadList.get(i).getJid());
                courseStudyRecordBean.setStudytime(TextUtils.isEmpty(courseUnUploadList.get(i).getStudytime()) ? "0" : courseUnUploadList.get(i).getStudytime());
                courseStudyRecordBean.setEndtime(TextUtils.isEmpty(courseUnUploadList.get(i).getEndtime()) ? "0" : courseUnUploadList.get(i).getEndtime());
                courseStudyRecordBean.setVideoFrom(TextUtils.isEmpty(courseUnUploadList.get(i).getVideo_from()) ? "0" : courseUnUploadList.get(i).getVideo_from());
                courseStudyRecordBean.setVideoTo(TextUtils.isEmpty(courseUnUploadList.get(i).getVideo_to()) ? "0" : courseUnUploadList.get(i).getVideo_to());

                dataList.add(courseStudyRecordBean);
            }
        }
        ArrayList<LiveStudyRecordBean> liveUnUploadList = LiveStudyRecordDBHlper.getIntance().getUnUploadList();
        if (liveUnUploadList != null && liveUnUploadList.size() != 0) {
            for (int i = 0; i < liveUnUploadList.size(); i++) {
                StudyTimeBean liveStudyRecordBean = new StudyTimeBean();
                // Live rows hold zid and jid as strings, and empty ones become "0" before
                // parseInt. Each live row is marked with type "3", which course rows do not set.
                liveStudyRecordBean.setZid(Integer.parseInt(TextUtils.isEmpty(liveUnUploadList.get(i).getZid()) ? "0" : liveUnUploadList.get(i).getZid()));
                liveStudyRecordBean.setKid(TextUtils.isEmpty(liveUnUploadList.get(i).getKid()) ? "0" : liveUnUploadList.get(i).getKid());
                liveStudyRecordBean.setJid(Integer.parseInt(TextUtils.isEmpty(liveUnUploadList.get(i).getJid()) ? "0" : liveUnUploadList.get(i).getJid()));
                liveStudyRecordBean.setStudytime(TextUtils.isEmpty(liveUnUploadList.get(i).getStudytime()) ? "0" : liveUnUploadList.get(i).getStudytime());
                liveStudyRecordBean.setEndtime(TextUtils.isEmpty(liveUnUploadList.get(i).getEndtime()) ? "0" : liveUnUploadList.get(i).getEndtime());
                liveStudyRecordBean.setType("3");
                dataList.add(liveStudyRecordBean);
            }
        }

        if (dataList.size() != 0) {
            if (dataList == null) return;
            String gsonTime = new Gson().toJson(dataList);
            // The JSON list is Base64-encoded with the DEFAULT flag, which inserts line breaks
            // into long output, and sent along with the uid and the platform name android.
            String JsonTime = Base64.encodeToString(gsonTime.getBytes(), Base64.DEFAULT);
            RetrofitSingleton.getInstance().getsApiService().commitWatchRecords(uid + "", "android", JsonTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((jsonObject) -> {
                        int flag = jsonObject.get("flag").getAsInt();
                        // Deletes exactly the lists read above, so rows written while the request
                        // was in flight stay for the next upload.
                        if (flag == 1) {//上传成功后删除本地已提交的记录
                            LiveStudyRecordDBHlper.getIntance().deleteList(liveUnUploadList);
                            CourseStudyRecordDBHlper.getIntance().deleteList(courseUnUploadList);
                        }
                    }, throwable -> {//上传失败，记录留待下次提交
                    });
        }
    }



    /**
     * 单独逐个打开其中某个index为黄色小点
     * @param indices
     */
    public void setTipsDotShow(int... indices) {
        for (int i = 0; i < indices.length; i++) {
            // Each index must name an existing child of llTipsDot, because getChildAt returns null
            // for an index out of range.
            View childAt = llTipsDot.getChildAt(indices[i]);
            childAt.setVisibility(View.VISIBLE);
        }
    }

    /*
    *小点不显示
    */
    public void setTipsDotHide(int... indices) {
        for (int i = 0; i < indices.length; i++) {
            View childAt = llTipsDot.getChildAt(indices[i]);
            // INVISIBLE rather than GONE keeps each dot's space in the layout.
            childAt.setVisibility(View.INVISIBLE);
        }
    }


    //检测用户密码是否被改变
    public void checkPwdChange() {
        // Runs only when a password is stored. A flag of 2 in the response triggers logout with
        // this device's id; other flags and network errors change nothing.
        String password = SharedPreferenceUtil.getInstance().getUser().getPassword();
        if (TextUtils.isEmpty(password)) {
            return;
        }
        String userId = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .checkPWD(userId, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((object) -> {
                    int flag = object.get("flag").getAsInt();
                    if (flag == 2) {//密码被修改
                        logout(SystemUtils.getDeviceId(this));
                    }
                }, throwable -> {
                });
    }

    //退出登录
    public void logout(String deviceId) {
        RetrofitSingleton.getInstance().getsApiService().logout(deviceId, "DXKT")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((object) -> {
                    int flag = object.get("flag").getAsInt();
                    if (flag == 1) {//退出登录成功
                        // Clears the stored user and both tokens, then posts
                        // LoginStateEvent(false). initRxBusEvent receives that event and restores
                        // the normal study-center tab look.
                        SharedPreferenceUtil.getInstance().setUser(null);
                        SharedPreferenceUtil.getInstance().setVipToken(null);
                        SharedPreferenceUtil.getInstance().setRongYunToken(null);
                        RxBus.getDefault().post(new LoginStateEvent(false));
                        RongIMClient.getInstance().logout();
                    }
                }, throwable -> {
                });
    }


    /**
     * 获取vipService
     *
     * @param uid
     */
    private void getVipToken(String uid) {
        // The uid argument is what gets sent, but the early return checks the stored user's
        // numeric uid, so a stored uid of 0 sends no request.
        int uidInt = SharedPreferenceUtil.getInstance().getUser().getUid();
        if (uidInt == 0) {
            return;
        }
        RetrofitSingleton.getInstance().getsApiService().getVipToken(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vipTokenBean -> {
                    if (vipTokenBean != null && vipTokenBean.getData() != null) {
                        String token = vipTokenBean.getData().getToken();
                        SharedPreferenceUtil.getInstance().setVipToken(token);
                        // The VIP service check starts only after a token is stored, which keeps
                        // the two requests in order.
                        checkStudentService();
                    }
                }, throwable -> {
                });
    }

    /**
     * 获取是否有vip权限
     */
    private void checkStudentService() {
        Map<String, String> params = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        // The hash is computed over the empty map and the current time, and then hash and time are
        // the only params added.
        String hash = EncryptUtils.generateSign(params, time, "YOUR_SIGN_SECRET");
        params.put("hash", hash);
        params.put("time", time);
        RetrofitSingleton.getInstance().getsApiService().checkStudentService(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((VipCheckStuServiceBean bean) -> {
                    if (bean == null || bean.getData() == null) {
                        return;
                    }
                    // A failed status with a message shows that message and stops. A failed status
                    // without a message still goes on to check the service flags.
                    if (!bean.isStatus() && !TextUtils.isEmpty(bean.getMessage())) {
                        com.blankj.utilcode.util.ToastUtils.showShort(bean.getMessage());
                        return;
                    }
                    // Either service set to 1 is enough. Nothing here switches the tab back to the
                    // normal look.
                    if (bean.getData().getWritten_service() == 1 ||
                            bean.getData().getInterview_service() == 1) {//笔试班或面试班开通了权限
                        setVipStudyCenterTabColor();
                    }
                }, throwable -> {
                });
    }

    private void setVipStudyCenterTabColor() {
        // Swaps the top drawable and the text color list of the study-center button. If loading
        // the colors fails, the error is logged and the new icon is kept with the old colors.
        Drawable drawable = getResources().getDrawable(R.mipmap.mystudy_vip_d);
        rbStudyCenter.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
        ColorStateList csl = null;
        try {
            csl = getResources().getColorStateList(R.color.rb_mainpage_text_vip);
            rbStudyCenter.setTextColor(csl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setNormalStudyCenterTabColor() {
        // The reverse of setVipStudyCenterTabColor: restores the default icon and colors.
        Drawable drawable = getResources().getDrawable(R.drawable.rb_mystudy_ic);
        rbStudyCenter.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
        ColorStateList csl = null;
        try {
            csl = getResources().getColorStateList(R.color.rb_mainpage_text);
            rbStudyCenter.setTextColor(csl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRxBusEvent() {
        // Login events rerun the VIP token and service check, which can switch the study-center
        // tab to the VIP look; logout events reset it. Both subscriptions are disposed in
        // onDestroy.
        subscribeLogin = RxBus.getDefault().toObservable(LoginStateEvent.class)
                .doOnNext(event -> {
                    if (event.isLogin()) {
                        getVipToken(SharedPreferenceUtil.getInstance().getUser().getUidString());
                    } else {
                        setNormalStudyCenterTabColor();
                    }
                }).subscribe();
        // Any EventCheckIsVip switches the tab to the VIP look without contacting the server.
        subscribeVip = RxBus.getDefault().toObservable(EventCheckIsVip.class)
                .doOnNext(event -> {
                    setVipStudyCenterTabColor();
                }).subscribe();
    }



    private void showUserPrivacyDialog() {
        if (isFinishing()) {
            return;
        }
        UserPrivacyDialog userPrivacyDialog = new UserPrivacyDialog();
        // The listener is set through a static method, so the most recently registered activity
        // receives the answer.
        UserPrivacyDialog.setOnUserPrivacyDialogListener(this);
        userPrivacyDialog.show(getSupportFragmentManager(), this.getClass().getSimpleName());
    }

    private void showAppStartDialog() {
        if (isFinishing()) {
            return;
        }

        // Until the privacy terms are accepted, only the privacy dialog appears, and no ad is
        // requested on this path.
        if (SharedPreferenceUtil.getInstance().getAgreeUserPrivacy() == false) {
            showUserPrivacyDialog();
        } else {
            BaseActivity baseActivity = new BaseActivity();
            // The ad request runs only when a network is reported. Otherwise nothing is shown and
            // no retry is scheduled.
            if (baseActivity.checkNetWorkStatus(getBaseContext())) {
                IxnerenApi aMobclientService = RetrofitSingleton.getInstance().getsApiService();
                Map<String, String> params = new HashMap<>();
                String time = String.valueOf(System.currentTimeMillis());
                params.put("is_app", "1");
                params.put("ad_id", "73");
                String hash = EncryptUtils.generateSign(params, time, "YOUR_SIGN_SECRET");
                params.put("hash", hash);
                params.put("time", time);
                aMobclientService.getAdData(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(monthAgentBean -> {
                            if (monthAgentBean.getStatus()) {
                                if (monthAgentBean.getData() != null && !monthAgentBean.getData().isEmpty()) {
                                    // Only the first ad in the returned list is shown. The dialog
                                    // is kept in mainAdDialog so onDestroy can dismiss it.
                                    mainAdDialog = new MainAdDialog(this, monthAgentBean.getData().get(0));
                                    mainAdDialog.show();
                                }
                            }
                        }, throwable -> {
                        });
            }
        }

    }

    @Override
    public void onGoTopState(String projectId, boolean isTop) {
        // Called by NewHomeFragment. The label set here is what the home button's click handler
        // reads later.
        isGoTop = isTop;
        homeProjectId = projectId;
        radioMainPage.setText(isTop ? "顶部" : "首页");
    }

    public int getRadioGroupTop() {
        // Subtracts the radio group's Y position and the status bar height from the value of
        // SystemUtils.getDpi(this), truncating the result to int.
        return (int) (SystemUtils.getDpi(this) - mRadioGroup.getY() - StatusBarUtil.getStatusBarHeight(context));
    }

    @Override
    public void onNoAgreeUserPrivacyClick() {
        finish();
    }

    @Override
    public void onAgreeUserPrivacyClick() {
        // Storage permission is requested with code 1 when write access is missing; otherwise the
        // first-use page opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
        } else {
            showFirstDownApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 opens the first-use page whatever the user chose in the permission
        // prompt.
        if (requestCode == 1) {
            showFirstDownApp();
        }
    }

    /**
     * 首次启动（同意隐私政策之后）打开首次使用页面
     */
    private void showFirstDownApp() {
        // The flag is stored before the activity starts, so the first-use page opens at most once
        // even if this runs again.
        if (!SharedPreferenceUtil.getInstance().getIsNotFirstLaunch()) {
            SharedPreferenceUtil.getInstance().putIsNotFirstLaunch(true);
            startActivity(new Intent(this, FirstDownAppActivity.class));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }
}
