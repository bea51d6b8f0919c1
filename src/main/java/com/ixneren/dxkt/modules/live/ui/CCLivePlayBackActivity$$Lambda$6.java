package com.ixneren.dxkt.modules.live.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener; the dialog and the index of the clicked button are passed unchanged with
 * the captured activity to the handler.
 */
final class CCLivePlayBackActivity$$Lambda$6 implements DialogInterface.OnClickListener {
    private final CCLivePlayBackActivity arg$1;

    private CCLivePlayBackActivity$$Lambda$6(CCLivePlayBackActivity activity) {
        this.arg$1 = activity;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(CCLivePlayBackActivity activity) {
        return new CCLivePlayBackActivity$$Lambda$6(activity);
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        CCLivePlayBackActivity._lambda$checkIfAllowNoWifiDownloadOrPlay$5(this.arg$1, dialogInterface, i);
    }
}
