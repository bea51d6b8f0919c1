/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * result of opening a recording. */
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;

public abstract class DWLiveReplayLoginListener {
    public void onLogin(TemplateInfo templateInfo) {
    }

    public abstract void onException(DWLiveException exception);
}
