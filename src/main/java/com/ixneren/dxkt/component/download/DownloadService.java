/*
 * Keeps downloads running as a foreground service, watching connectivity and polling the shared
 * DownloadController list. A dynamically registered receiver pauses every downloader and asks the
 * user through a dialog when the active network turns mobile, and resumes downloads and closes
 * that dialog when it turns Wi-Fi. A one-second timer calls DownloadController.update on each tick
 * and shows a success toast when the list goes from non-empty to empty. onDestroy undoes the
 * setup: it unregisters the receiver, stops the timer, and pauses what is left.
 */
package com.ixneren.dxkt.component.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ixneren.dxkt.common.utils.download.DownloadController;
import com.ixneren.dxkt.common.utils.download.DownloaderWrapper;
import com.ixneren.dxkt.modules.download.ui.DownloadCourseNetChangeDialog;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class DownloadService extends Service {
    /**
     * A single Timer runs its tasks on its own background thread; it is cancelled in onDestroy and
     * cannot be scheduled again after that.
     */
    Timer timer = new Timer();
    private DownloadCourseNetChangeDialog mNetChangeDialog;

    /**
     * Set from the timer thread and read on the next tick; it records whether the list was
     * non-empty last time. Example: tick 1 sees two items and sets it true, tick 2 sees none and
     * shows the toast, then resets it, so tick 3 with the list still empty shows nothing.
     */
    private boolean mIsDownloading = false;
    /**
     * Created with no Looper argument while the service is constructed on the main thread, so
     * anything posted here runs on the main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Pauses each wrapper in the static shared list, without removing any from it.
     */
    private void pauseAllDownloader() {
        for (DownloaderWrapper mDownloaderWrapper : DownloadController.downloadingList) {
            mDownloaderWrapper.pause();
        }
    }

    class NetChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when something is downloading and a current-activity reference exists; the
            // activity that reference holds may still be null, so each branch checks it again.
            if (!DownloadController.downloadingList.isEmpty() && MyApplication.getCurrentActivity() != null) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                @SuppressLint("MissingPermission") Network[] allNetworks = mConnectivityManager.getAllNetworks();
                NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();


                NetworkInfo mobNetInfo = mConnectivityManager.getActiveNetworkInfo();
                // With no active network the method returns early, so losing connectivity leaves
                // downloads in whatever state they were in.
                if (mobNetInfo == null)
                    return;

                switch (mConnectivityManager.getActiveNetworkInfo().getType()) {
                    case ConnectivityManager.TYPE_WIFI: {
                        Activity currentActivity = MyApplication.getCurrentActivity().get();

                        boolean showing = false;
                        // The dialog is dismissed only while it is showing and its activity is
                        // still alive, because dismissing after the activity is destroyed can
                        // throw.
                        if ((mNetChangeDialog != null) && (mNetChangeDialog.isShowing())) {
                            showing = true;
                        }

                        if (showing && (currentActivity != null) && !currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
                            mNetChangeDialog.dismiss();
                        }
                        // Downloads resume on Wi-Fi whether or not a dialog was open.
                        DownloadController.resumeDownLoad();
                    }
                    break;
                    case ConnectivityManager.TYPE_MOBILE: {
                        // Pausing happens before the dialog check, so downloads stop on mobile
                        // data even when no live activity is available to show the dialog.
                        pauseAllDownloader();

                        boolean showing = false;
                        if ((mNetChangeDialog != null) && (mNetChangeDialog.isShowing())) {
                            showing = true;
                        }

                        // Skipped while a dialog is already showing, so repeated connectivity
                        // broadcasts do not stack dialogs.
                        if (!showing) {
                            Activity currentActivity = MyApplication.getCurrentActivity().get();
                            if (currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
                                mNetChangeDialog = new DownloadCourseNetChangeDialog(currentActivity);
                                // Choosing to continue resumes downloads while still on mobile
                                // data.
                                mNetChangeDialog.setDownloadContinueCallback(() -> {
                                    DownloadController.resumeDownLoad();
                                });
                                mNetChangeDialog.show();
                            }
                        }
                    }
                    break;
                    // Bluetooth, and any type not listed, changes nothing.
                    case ConnectivityManager.TYPE_BLUETOOTH:
                        break;
                }
            }
        }
    }

    private NetChangedReceiver mNetReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification id 1 with an empty Notification keeps the service in the foreground.
        startForeground(1, new Notification());

        if (mNetReceiver == null) {
            mNetReceiver = new NetChangedReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        // Listens for the connectivity-change broadcast through a receiver registered in code, so
        // it is only active while this service lives.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNetReceiver, intentFilter);

        // The first tick comes one second after creation, and each later tick follows one second
        // apart.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (DownloadController.downloadingList.isEmpty()) {
                    // the download list just became empty: all downloads finished
                    if (mIsDownloading &&
                            (MyApplication.getCurrentActivity() != null) && !DownloadController.isClearAll) {
                        // Toasts must be shown on the main thread, so the call is posted through
                        // mHandler instead of running on the timer thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.INSTANCE.showShort("视频下载成功",ToastUtils.INSTANCE.getPersonalCenterToastStyle());
                            }
                        });
                    }
                    mIsDownloading = false;
                    DownloadController.isClearAll = false;
                } else {
                    mIsDownloading = true;
                }
                // Called on every tick, whether or not the list is empty.
                DownloadController.update();
            }
        }, 1000, 1000);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered and the timer cancelled before pausing, so neither a
        // broadcast nor a tick can resume downloads once they are paused.
        if (mNetReceiver != null) {
            unregisterReceiver(mNetReceiver);
        }

        timer.cancel();

        pauseAllDownloader();
        super.onDestroy();
    }
}
