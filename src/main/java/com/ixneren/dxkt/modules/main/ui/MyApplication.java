package com.ixneren.dxkt.modules.main.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.ixneren.dxkt.base.BaseApplication;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.component.database.DbUpgrade;
import com.liulishuo.filedownloader.FileDownloader;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.valtarix.ixneren.greendao.DaoMaster;
import com.valtarix.ixneren.greendao.DaoSession;

import org.piwik.sdk.Piwik;
import org.piwik.sdk.Tracker;
import org.piwik.sdk.TrackerConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application. onCreate sets up what the rest of the code takes for granted: the
 * greenDAO session over the local database (upgraded through DbUpgrade), the analytics tracker,
 * FileDownloader, the local DRM server the VOD player streams through, and the push/analytics/share
 * SDKs. It also remembers the activity in front (for dialogs shown from services) and a group of
 * sign-in/registration activities that are finished together once the user is signed in.
 */
public class MyApplication extends BaseApplication {

    /** File name of the local greenDAO database. */
    private static final String DATABASE_NAME = "ixneren.db";

    private static MyApplication instance;
    private static WeakReference<Activity> currentActivity;
    private static final List<Activity> activityList = new ArrayList<>();

    private DaoSession daoSession;
    private Tracker tracker;
    private DRMServer drmServer;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new CurrentActivityTracker());

        Logger.addLogAdapter(new AndroidLogAdapter());
        com.blankj.utilcode.util.Utils.init(this);

        DaoMaster.OpenHelper helper = new DbUpgrade(this, DATABASE_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();

        FileDownloader.setup(this);

        drmServer = new DRMServer();
        drmServer.start();

        JPushInterface.init(this);
        JAnalyticsInterface.init(this);
        MobSDK.init(this);
        CCInteractSDK.init(this, false);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /** The application context. */
    public static Context getContext() {
        return instance == null ? getAppContext() : instance.getApplicationContext();
    }

    /** The greenDAO session over the app's local database. */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** The analytics tracker; made on first use from the tracker URL and site id of Constants. */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = Piwik.getInstance(this).newTracker(
                    TrackerConfig.createDefault(Constants.getTrackerUrl(), Constants.getTrackerSiteId()));
        }
        return tracker;
    }

    /** The local DRM server that encrypted VOD streams are played through. */
    public DRMServer getDRMServer() {
        return drmServer;
    }

    /** The activity currently in front, or null before the first activity is created. */
    public static WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    /** Adds an activity to the group that clearActivity() finishes together. */
    public static void addActivity(Activity activity) {
        synchronized (activityList) {
            if (activity != null && !activityList.contains(activity)) {
                activityList.add(activity);
            }
        }
    }

    /** Finishes every activity added with addActivity() and empties the group. */
    public static void clearActivity() {
        List<Activity> toFinish;
        synchronized (activityList) {
            toFinish = new ArrayList<>(activityList);
            activityList.clear();
        }
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private static final class CurrentActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activityList) {
                activityList.remove(activity);
            }
            if (currentActivity != null && currentActivity.get() == activity) {
                currentActivity = null;
            }
        }
    }
}
