/*
 * A DialogInterface click listener that holds one CCLivePlayBackActivity and passes each click to
 * the activity's static onCellularContinueClick.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.content.DialogInterface;

final class CCReplayCellularContinueListener implements DialogInterface.OnClickListener {
    private final CCLivePlayBackActivity activity;

    private CCReplayCellularContinueListener(CCLivePlayBackActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(CCLivePlayBackActivity activity) {
        return new CCReplayCellularContinueListener(activity);
    }

    /**
     * The which argument is passed on unchanged, so the static method can tell which button was
     * pressed.
     */
    public void onClick(DialogInterface dialog, int which) {
        CCLivePlayBackActivity.onCellularContinueClick(this.activity, dialog, which);
    }
}
