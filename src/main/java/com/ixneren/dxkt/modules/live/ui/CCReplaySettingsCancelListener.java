/*
 * Adapts a dialog button click to CCLivePlayBackActivity.onSettingsCancelClick, passing on the
 * bound activity, the dialog and the clicked index.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.content.DialogInterface;

final class CCReplaySettingsCancelListener implements DialogInterface.OnClickListener {
    private final CCLivePlayBackActivity activity;

    private CCReplaySettingsCancelListener(CCLivePlayBackActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(CCLivePlayBackActivity activity) {
        return new CCReplaySettingsCancelListener(activity);
    }

    /**
     * which arrives as Android supplies it, a button constant or an item index, and is not checked
     * or mapped here.
     */
    public void onClick(DialogInterface dialog, int which) {
        CCLivePlayBackActivity.onSettingsCancelClick(this.activity, dialog, which);
    }
}
