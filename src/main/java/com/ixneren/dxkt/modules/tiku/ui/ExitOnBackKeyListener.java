/*
 * Key listener for a dialog that finishes DoProblemsActivity when back is pressed while the dialog
 * is open, leaving every other key to the dialog.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ExitOnBackKeyListener implements DialogInterface.OnKeyListener {
    final DoProblemsActivity activity;

    ExitOnBackKeyListener(DoProblemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Returning false lets the dialog handle other keys as usual.
            return false;
        }
        this.activity.finish();
        return true;
    }
}
