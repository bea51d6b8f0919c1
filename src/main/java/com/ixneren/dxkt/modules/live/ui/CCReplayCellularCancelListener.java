/*
 * A DialogInterface click listener that holds one CCLivePlayBackActivity and passes each click,
 * with its dialog and button index, to the activity's static onCellularCancelClick.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.content.DialogInterface;

final class CCReplayCellularCancelListener implements DialogInterface.OnClickListener {
    private final CCLivePlayBackActivity activity;

    /**
     * Private, so instances come only from create, each tied to the activity it was given.
     */
    private CCReplayCellularCancelListener(CCLivePlayBackActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(CCLivePlayBackActivity activity) {
        return new CCReplayCellularCancelListener(activity);
    }

    public void onClick(DialogInterface dialog, int which) {
        CCLivePlayBackActivity.onCellularCancelClick(this.activity, dialog, which);
    }
}
