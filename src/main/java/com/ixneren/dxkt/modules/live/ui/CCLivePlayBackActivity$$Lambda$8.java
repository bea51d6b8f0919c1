package com.ixneren.dxkt.modules.live.ui;

import android.content.DialogInterface;

/**
 * Third dialog button listener for the same check; the clicked dialog and button index go to its
 * own static handler.
 */
final class CCLivePlayBackActivity$$Lambda$8 implements DialogInterface.OnClickListener {
    private final CCLivePlayBackActivity arg$1;

    private CCLivePlayBackActivity$$Lambda$8(CCLivePlayBackActivity activity) {
        this.arg$1 = activity;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(CCLivePlayBackActivity activity) {
        return new CCLivePlayBackActivity$$Lambda$8(activity);
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        CCLivePlayBackActivity._lambda$checkIfAllowNoWifiDownloadOrPlay$7(this.arg$1, dialogInterface, i);
    }
}
