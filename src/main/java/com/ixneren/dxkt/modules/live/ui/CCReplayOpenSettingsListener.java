/*
 * A DialogInterface click listener that holds one CCLivePlayBackActivity; onClick passes the
 * activity, dialog and button index to the static onOpenSettingsClick.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.content.DialogInterface;

final class CCReplayOpenSettingsListener implements DialogInterface.OnClickListener {
    private final CCLivePlayBackActivity activity;

    private CCReplayOpenSettingsListener(CCLivePlayBackActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new listener tied to the activity given.
     */
    public static DialogInterface.OnClickListener create(CCLivePlayBackActivity activity) {
        return new CCReplayOpenSettingsListener(activity);
    }

    public void onClick(DialogInterface dialog, int which) {
        CCLivePlayBackActivity.onOpenSettingsClick(this.activity, dialog, which);
    }
}
