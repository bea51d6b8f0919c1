/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * shows the room's interactive pop-ups (here: the lottery winners) over a root view. */
package com.bokecc.livemodule.live.function;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class FunctionHandler {
    private Context context;
    private View rootView;

    public void initFunctionHandler(Context context) {
        this.context = context;
    }

    public void setRootView(View root) {
        this.rootView = root;
    }

    public void removeRootView() {
        this.rootView = null;
    }

    public void showWinnerName(String names) {
        if (context == null || rootView == null) return;
        new AlertDialog.Builder(context).setTitle("中奖名单").setMessage(names).setPositiveButton(android.R.string.ok, null).show();
    }
}
