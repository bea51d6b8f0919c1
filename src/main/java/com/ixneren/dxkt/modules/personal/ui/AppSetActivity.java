/*
 * A settings screen that shows stored download and playback preferences, writes each change
 * straight back to SharedPreferenceUtil as "1" or "2", and shows and clears the image cache and
 * downloaded course videos. onCreate binds views, then initView attaches listeners, then initData
 * sets the starting checked states. Because the listeners are attached first, restoring a state
 * can fire them, and they write the same value back. Clearing videos first removes records from
 * several download managers, then deletes three directories. Row clicks go through the
 * ButterKnife-bound onclick, which also records analytics events, and logout clears the stored
 * session when the server reports success.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.DataCleanManager;
import com.ixneren.dxkt.common.utils.FileUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.DownloadController;
import com.ixneren.dxkt.common.utils.download.LivebackDBHlper;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerDBController;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.utils.MarketEvaluateUtils;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoader;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.FileDownloader;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

/**
 * Views used only here are looked up by findViewById in initView. Only the rows with a click
 * handler, the first play radio button and the version label are ButterKnife fields, and
 * AppSetActivity_ViewBinding fills those.
 */
public class AppSetActivity extends BaseActivity implements View.OnClickListener {
    private TextView picture_cache_data, video_cache_data;
    private RelativeLayout picture_cache_clear, video_cache_item;
    private CheckBox set_download;//wifi下载
    private LinearLayout back;
    /**
     * These hold the raw preference strings and formatted sizes read in initData. Each is only set
     * there and is not read again after the screen is set up.
     */
    private String wifi_download_yes, download_cache_size,
            picture_cache_size, download_anytime_yes, play_clear, download_clear;
    private RadioGroup download_radioGroup, play_radioGroup;
    private RadioButton download_radio01, download_radio02, play_radio01, play_radio02;
    private String uid;
    private CheckBox set_download_any;
    /**
     * The confirmation builder for the image cache row; a new one is assigned on every click, so
     * it never holds state between clicks.
     */
    AlertDialog.Builder dialog;
    @BindView(R.id.play_radio01)
    RadioButton playRadio01;
    @BindView(R.id.rl_evaluate)
    RelativeLayout rlEvaluate;
    @BindView(R.id.feedback_item)
    RelativeLayout feedbackItem;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.tv_versionName)
    TextView tvVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_app_set);
        // Must run before initView, which reads tvVersionName right away to show the version name.
        ButterKnife.bind(this);
        initTitleCenterToolbar("系统设置");
        // Reads the logged-in user's id once, while the screen is being created.
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // initView must come before initData so the listeners exist when initData calls
        // setChecked. A radio button or a check box whose state changes then stores its value
        // again through those listeners.
        initView();
        initData();
    }

    private void initView() {
        tvVersionName.setText("V  " + SystemUtils.getVersionName(context));
        set_download = (CheckBox) findViewById(R.id.set_download);
        back = (LinearLayout) findViewById(R.id.back);
        download_radioGroup = (RadioGroup) findViewById(R.id.download_radioGroup);
        download_radio01 = (RadioButton) findViewById(R.id.download_radio01);
        download_radio02 = (RadioButton) findViewById(R.id.download_radio02);
        set_download_any = (CheckBox) findViewById(R.id.set_download_any);
        play_radioGroup = (RadioGroup) findViewById(R.id.play_radioGroup);
        play_radio01 = (RadioButton) findViewById(R.id.play_radio01);
        play_radio02 = (RadioButton) findViewById(R.id.play_radio02);
        picture_cache_data = (TextView) findViewById(R.id.picture_cache_data);
        video_cache_data = (TextView) findViewById(R.id.video_cache_data);
        picture_cache_clear = (RelativeLayout) findViewById(R.id.picture_cache_clear);
        video_cache_item = (RelativeLayout) findViewById(R.id.video_cache_item);
        set_download.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box is stored as "1" and an unchecked one as "2". initData treats only
                // "1" as on.
                if (isChecked) {
                    SharedPreferenceUtil.getInstance().putString("wifi_download_yes", "1");//wifi下载开关
                } else {
                    SharedPreferenceUtil.getInstance().putString("wifi_download_yes", "2");//wifi下载开关
                }
            }
        });
        set_download_any.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The same "1"/"2" pattern as the Wi-Fi switch, but under its own key.
                if (isChecked) {
                    SharedPreferenceUtil.getInstance().putString("download_anytime_yes", "1");//随时随地下载开关
                } else {
                    SharedPreferenceUtil.getInstance().putString("download_anytime_yes", "2");//随时随地下载开关
                }
            }
        });
        download_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The new id is compared with the two radio buttons' ids. The first option saves
                // "1", the second saves "2", and any other id saves nothing.
                if (checkedId == download_radio01.getId()) {
                    SharedPreferenceUtil.getInstance().putString("download_clear", "1");//保存下载清晰度
                } else if (checkedId == download_radio02.getId()) {
                    SharedPreferenceUtil.getInstance().putString("download_clear", "2");//保存下载清晰度
                }
            }
        });
        play_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The same mapping as the download quality group, stored under the play quality
                // key.
                if (checkedId == play_radio01.getId()) {
                    SharedPreferenceUtil.getInstance().putString("play_clear", "1");//保存播放清晰度
                } else if (checkedId == play_radio02.getId()) {
                    SharedPreferenceUtil.getInstance().putString("play_clear", "2");//保存播放清晰度
                }
            }
        });
        picture_cache_clear.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                dialog = new AlertDialog.Builder(AppSetActivity.this);
                dialog.setTitle("提示");
                dialog.setMessage("确认清除？");
                dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After clearing, the size is measured again rather than assumed to be
                        // zero. If that measurement throws, the label keeps its old text.
                        DataCleanManager.clearAllCache(getBaseContext());
                        try {
                            String totalCacheSize = DataCleanManager.getTotalCacheSize(getBaseContext());
                            picture_cache_data.setText(totalCacheSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.create().show();
            }
        });
        //清除缓存的视频
        video_cache_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //普通直播课程缓存在这个路径下
                final String CC_LIVE_DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + File.separator.concat("CCDownload").concat(File.separator);
                // The same three locations are summed in initData, so the size shown on the screen
                // and the size offered here come from the same paths.
                final String ZSHD_LIVE_DOWNLOAD_PATH = Constants.ZSHD_LIVE_DOWNLOAD_PATH; //智能互动课程缓存在这个路径下
                final String hide_path = Constants.CC_LIVE_DOWNLOAD_HIDE_PATH;
                // These are declared final so the anonymous confirm listener can delete the same
                // directories later.
                final File ccDir = new File(CC_LIVE_DOWNLOAD_PATH);
                final File zshdDir = new File(ZSHD_LIVE_DOWNLOAD_PATH);
                final File hideDir = new File(hide_path);
                //计算下载课程占用的空间
                long live_download_size = 0;
                // The three sizes are added only after all three calls return. If any call throws,
                // live_download_size stays 0 and the click falls through to the nothing-to-clear
                // dialog.
                try {
                    long fileSize = FileUtils.getFileSize(CC_LIVE_DOWNLOAD_PATH);
                    long fileSize1 = FileUtils.getFileSize(hide_path);
                    long fileSize2 = FileUtils.getFileSize(ZSHD_LIVE_DOWNLOAD_PATH);
                    live_download_size = fileSize + fileSize1 + fileSize2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String message;
                // With nothing cached the "nothing to clear" dialog below is shown. The message
                // uses live_download_size measured on this click.
                if (live_download_size > 0) {
                    // Puts the size, formatted by DataCleanManager.getFormatSize, into the
                    // resource string as its argument.
                    message = getString(R.string.cache_something_need_clear, DataCleanManager.getFormatSize(live_download_size));
                    new AlertDialog.Builder(AppSetActivity.this)
                            .setTitle(getResources().getString(R.string.clear_video_cache))
                            .setMessage(message)
                            .setPositiveButton(getString(R.string.ok_button),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //删除下载数据库数据
                                            deleteDatabaseRecord();
                                            // Deletes the three cache directories after the
                                            // download records are gone. The label is then set to
                                            // a fixed "0M" instead of being measured again.
                                            DataCleanManager.deleteDir(ccDir);
                                            DataCleanManager.deleteDir(hideDir);
                                            DataCleanManager.deleteDir(zshdDir);
                                            video_cache_data.setText("0M");
                                        }
                                    }
                            )
                            .setNegativeButton(getString(R.string.cancel_button), null)
                            .show();
                } else {
                    // Reached when nothing was measured. This dialog has only an OK button with no
                    // action.
                    message = getResources().getString(R.string.cache_no_need_clear_video_cache);
                    new AlertDialog.Builder(AppSetActivity.this)
                            .setTitle(getResources().getString(R.string.clear_video_cache))
                            .setMessage(message).setPositiveButton(getString(R.string.ok_button), null)
                            .show();
                }
            }
        });
    }

    /**
     * ButterKnife routes clicks on four rows here. The privacy row has no field of its own; it is
     * only bound to this method.
     */
    @OnClick({R.id.rl_evaluate, R.id.feedback_item, R.id.rl_about_us,R.id.rl_user_privacy})
    public void onclick(View view) {
        TrackHelper.EventBuilder builder;
        switch (view.getId()) {
            case R.id.rl_evaluate:
                // These are candidate store packages in order of preference. The first one found
                // installed is used to open this app's detail page.
                List<String> packageNames = new ArrayList<String>();
                packageNames.add("com.huawei.appmarket");
                packageNames.add("com.bbk.appstore");
                packageNames.add("com.oppo.market");
                packageNames.add("com.xiaomi.market");
                packageNames.add("com.qihoo.appstore");
                packageNames.add("com.wandoujia.phoenix2");
                packageNames.add("com.tencent.android.qqdownloader");
                packageNames.add("com.baidu.appsearch");
                List<MarketEvaluateUtils.AppInfo> filterInstallMarkets = MarketEvaluateUtils.INSTANCE.getFilterInstallMarkets(this, packageNames);
                // When no listed store is installed, the early return also skips the analytics
                // events below, so only an opened store counts as a click.
                if (!filterInstallMarkets.isEmpty()) {
                    MarketEvaluateUtils.INSTANCE.launchAppDetail(this, getPackageName(), filterInstallMarkets.get(0).getPackageName());
                }else {
                    return;
                }
                // Each tracked row records two events: a MobclickAgent event by key and a
                // TrackHelper "frequency"/"click" event named for the row, sent through the
                // application's tracker.
                MobclickAgent.onEvent(context, "my_evaluate");
                builder = TrackHelper.track().event("frequency", "click");
                builder.name("我的-给个好评").with(MyApplication.getInstance().getTracker());
                break;
            case R.id.feedback_item:
                startActivity(new Intent(context, AppFeedBackActivity.class));//调整意见反馈页面
                MobclickAgent.onEvent(context, "my_feedback");
                builder = TrackHelper.track().event("frequency", "click");
                builder.name("我的-意见反馈").with(MyApplication.getInstance().getTracker());
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(context, AboutIxnerenActivity.class));
                MobclickAgent.onEvent(context, "my_about_us");
                builder = TrackHelper.track().event("frequency", "click");
                builder.name("我的-关于我们").with(MyApplication.getInstance().getTracker());
                break;
            // Opens the privacy policy in the web view activity by passing the page address as the
            // "url" extra. This row records no analytics events.
            case R.id.rl_user_privacy:
                Intent intent = new Intent(this, ImageAdapterWebview.class);
                intent.putExtra("url", "http://www.edu-site.example/page/yinsizhengce?app_request_type=1");
                startActivity(intent);
                break;
        }
    }

    public void logout(String uid) {
        // Sends the request on the io scheduler and handles the reply on the main thread, because
        // the success path changes the UI and finishes the activity.
        RetrofitSingleton.getInstance().getsApiService().logout(uid, "DXKT")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject CampusEntity) throws Exception {
                        Gson gson = new Gson();
                        String toJson = gson.toJson(CampusEntity);
                        // Throws if "msg" or "flag" is missing from the response; the error
                        // consumer below logs it.
                        String msg = CampusEntity.get("msg").getAsString();
                        int flag = CampusEntity.get("flag").getAsInt();
                        // A flag of 1 means success. The stored user, VIP token and chat token are
                        // cleared, a logged-out LoginStateEvent is posted on RxBus, the chat
                        // client logs out, and the screen finishes with result code 200.
                        if (flag == 1) {
                            SharedPreferenceUtil.getInstance().setUser(null);
                            SharedPreferenceUtil.getInstance().setVipToken(null);
                            SharedPreferenceUtil.getInstance().setRongYunToken(null);
                            RxBus.getDefault().post(new LoginStateEvent(false));
                            RongIMClient.getInstance().logout();
                            setResult(200,
                                    new Intent());
                            finish();
                        } else {
                            // On any other flag the server's msg is shown as a toast and the
                            // activity stays open.
                            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network or parsing errors are only printed; nothing is shown to the user and
                    // no stored state changes.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    private void initData() {
        wifi_download_yes = SharedPreferenceUtil.getInstance().getString("wifi_download_yes", "");

        // An empty value is saved as "2" (off). The local string stays empty, which also leaves
        // the box unchecked below, so the screen and the stored value agree.
        if (TextUtils.isEmpty(wifi_download_yes)) {
            SharedPreferenceUtil.getInstance().putString("wifi_download_yes", "2");//wifi下载开关
        }

        // Only the exact value "1" checks the box. Empty, "2" or anything else leaves it
        // unchecked.
        if (wifi_download_yes.equals("1")) {
            set_download.setChecked(true);

        } else {
            set_download.setChecked(false);
        }
        download_clear = SharedPreferenceUtil.getInstance().getString("download_clear", "");

        // An empty value and "1" both select the first option; any other value, such as "2",
        // selects the second. On first launch, checking the first option fires the group listener,
        // which then stores "1".
        if (download_clear.equals("1")) {
            download_radio01.setChecked(true);
        } else if (TextUtils.isEmpty(download_clear)) {
            download_radio01.setChecked(true);
        } else {
            download_radio02.setChecked(true);
        }
        download_anytime_yes = SharedPreferenceUtil.getInstance().getString("download_anytime_yes", "");
        // No default is written for this key. An empty value just leaves the box unchecked, and
        // the listener does not fire when the state stays the same.
        if (download_anytime_yes.equals("1")) {
            set_download_any.setChecked(true);
        } else {
            set_download_any.setChecked(false);
        }

        play_clear = SharedPreferenceUtil.getInstance().getString("play_clear", "");

        // The same rule as download quality: "1" or empty picks the first option, anything else
        // picks the second.
        if (play_clear.equals("1")) {
            play_radio01.setChecked(true);
        } else if (TextUtils.isEmpty(play_clear)) {
            play_radio01.setChecked(true);
        } else {
            play_radio02.setChecked(true);
        }
        try {
            // If this throws, picture_cache_size keeps its earlier value (null on first run). The
            // check below then leaves the label with its text from the layout.
            picture_cache_size = DataCleanManager.getTotalCacheSize(getBaseContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(picture_cache_size)) {
            picture_cache_data.setText(picture_cache_size);
        }
        //图片缓存完毕，开始视频缓存
        //普通直播课程缓存在这个路径下
        String CC_LIVE_DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + File.separator.concat("CCDownload").concat(File.separator);
        String hide_path = Constants.CC_LIVE_DOWNLOAD_HIDE_PATH;
        //互动课程缓存在这个路径下
        String Zshd_path = Constants.ZSHD_LIVE_DOWNLOAD_PATH;
        //计算下载课程占用的空间
        long live_download_size = 0;
        // The same three-path sum as the video cache click. Any failure leaves the total at 0,
        // which is formatted and shown like a real size.
        try {
            long fileSize = FileUtils.getFileSize(CC_LIVE_DOWNLOAD_PATH);
            long fileSize1 = FileUtils.getFileSize(hide_path);
            long fileSize2 = FileUtils.getFileSize(Zshd_path);
            live_download_size = fileSize + fileSize1 + fileSize2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //计算最终缓存区域大小
        download_cache_size = DataCleanManager.getFormatSize(live_download_size);
        // Always overwrites the label, even when the size is 0.
        video_cache_data.setText(download_cache_size);
    }

    private Handler handler = new Handler() {
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home (up) button closes this screen; any other item goes to the base
        // class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
    删除下载相关的数据库数据和任务
    */
    private void deleteDatabaseRecord() {
        //1:正在下载的
        LivebackDBHlper.getIntance().deleteAll();
        //2：新版本下载的数据库和内存中的内容
        DataSet.deleteAll();
        //3：VodDownLoader下载的列表list
        VodDownLoader vodDownLoader = VodDownLoader.instance(context, null, Constants.ZSHD_LIVE_DOWNLOAD_PATH);
        // Each entry in the VOD downloader's list is deleted by its download id.
        List<VodDownLoadEntity> vodDownEntities = vodDownLoader.getDownloadList();
        for (int i = 0; i < vodDownEntities.size(); i++) {
            VodDownLoadEntity vodDownloadEntityTemp = vodDownEntities.get(i);
            String nID = vodDownloadEntityTemp.getDownLoadId();
            vodDownLoader.delete(nID);
        }
        //4：集团点播下载的内存list
        for (int i = 0; i < DownloadController.downloadingList.size(); i++) {
            DownloadController.deleteDownloadingInfo(i);
        }

        for (int i = 0; i < DownloadController.downloadedList.size(); i++) {
            DownloadController.deleteDownloadedInfo(DownloadController.downloadedList.get(i).getDownloadInfo().getVideoId());
        }
        //5：今日推荐视频的下载列表
        FileDownloader.getImpl().clearAllTaskData();
        // After FileDownloader's task data is cleared, each task stored in the task manager
        // database is also removed from TasksManager by its id.
        TasksManagerDBController controller = new TasksManagerDBController();
        List<TasksManagerModel> allTasks = controller.getAllTasks();
        for (TasksManagerModel model : allTasks) {
            TasksManager.getImpl().removeTask(model.getId());
        }

    }
}
