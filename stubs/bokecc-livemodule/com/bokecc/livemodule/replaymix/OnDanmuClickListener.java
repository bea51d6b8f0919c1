/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * the danmaku buttons of a replay room. */
package com.bokecc.livemodule.replaymix;

import android.view.View;

public interface OnDanmuClickListener {
    void onSendDanmuClick(View v);

    void onChangeDanmuClick(View v, boolean isShow);
}
