package com.ixneren.dxkt.modules.tiku.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DoProblemsActivity$3 implements DialogInterface.OnKeyListener {
    final DoProblemsActivity this$0;

    DoProblemsActivity$3(DoProblemsActivity doProblemsActivity) {
        this.this$0 = doProblemsActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i != 4) {
            return false;
        }
        this.this$0.finish();
        return true;
    }
}
