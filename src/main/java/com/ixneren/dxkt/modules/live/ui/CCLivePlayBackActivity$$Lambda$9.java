package com.ixneren.dxkt.modules.live.ui;

import android.content.DialogInterface;

/**
 * Fourth dialog button listener for the same check; its click arguments are forwarded unchanged
 * with the bound activity.
 */
final class CCLivePlayBackActivity$$Lambda$9 implements DialogInterface.OnClickListener {
    private final CCLivePlayBackActivity arg$1;

    private CCLivePlayBackActivity$$Lambda$9(CCLivePlayBackActivity activity) {
        this.arg$1 = activity;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(CCLivePlayBackActivity activity) {
        return new CCLivePlayBackActivity$$Lambda$9(activity);
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        CCLivePlayBackActivity._lambda$checkIfAllowNoWifiDownloadOrPlay$8(this.arg$1, dialogInterface, i);
    }
}
