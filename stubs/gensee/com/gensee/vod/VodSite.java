/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * looks up recordings on a Gensee site. The site cannot be reached here, so every lookup
 * ends in onVodErr. */
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;

import java.util.List;

public class VodSite {
    public interface OnVodListener {
        void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more);

        void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more);

        void onVodErr(int errCode);

        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObj);
    }

    /** Error code for an unreachable site. */
    public static final int ERR_DOMAIN = -100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnVodListener listener;

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    private void fail() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onVodErr(ERR_DOMAIN);
            }
        });
    }

    public void getVodObject(InitParam param) {
        fail();
    }

    public void getVodDetail(String vodId) {
        fail();
    }
}
