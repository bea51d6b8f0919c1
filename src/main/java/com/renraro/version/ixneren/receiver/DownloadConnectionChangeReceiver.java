package com.renraro.version.ixneren.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Registered by the downloading screen for connectivity changes: tells the user when the
 * connection is lost or when downloads now go over the mobile network. The broadcast delivered at
 * registration (the current state) is ignored.
 */
public class DownloadConnectionChangeReceiver extends BroadcastReceiver {

    private final Context context;

    public DownloadConnectionChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        if (isInitialStickyBroadcast()) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            Toast.makeText(context, "网络连接已断开", Toast.LENGTH_SHORT).show();
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            Toast.makeText(context, "当前为移动网络", Toast.LENGTH_SHORT).show();
        }
    }
}
