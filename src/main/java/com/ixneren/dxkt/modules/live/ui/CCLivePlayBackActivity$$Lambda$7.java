package com.ixneren.dxkt.modules.live.ui;

import android.content.DialogInterface;

/**
 * Second dialog button listener for the same check; it differs from its siblings only in which
 * static handler receives the click.
 */
final class CCLivePlayBackActivity$$Lambda$7 implements DialogInterface.OnClickListener {
    private final CCLivePlayBackActivity arg$1;

    private CCLivePlayBackActivity$$Lambda$7(CCLivePlayBackActivity activity) {
        this.arg$1 = activity;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(CCLivePlayBackActivity activity) {
        return new CCLivePlayBackActivity$$Lambda$7(activity);
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        CCLivePlayBackActivity._lambda$checkIfAllowNoWifiDownloadOrPlay$6(this.arg$1, dialogInterface, i);
    }
}
