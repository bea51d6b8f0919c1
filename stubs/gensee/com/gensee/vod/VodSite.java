/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * looks up recordings on a Gensee site. The site is the backend stand-in when "ixneren.baseUrl" is
 * set ("gensee/vod/object?number=" answers the vod id of a recording it knows); otherwise, for an
 * unknown recording and for details, the lookup ends in onVodErr. Callbacks come on the main thread. */
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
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

    public void getVodObject(final InitParam param) {
        final String base = System.getProperty("ixneren.baseUrl");
        if (base == null || base.trim().isEmpty() || param == null || param.getNumber() == null) {
            fail();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String site = base.trim().endsWith("/") ? base.trim() : base.trim() + "/";
                    JSONObject body = new JSONObject(read(new URL(site + "gensee/vod/object?number="
                            + URLEncoder.encode(param.getNumber(), "UTF-8")).openStream()));
                    if (body.optInt("flag") != 1) {
                        fail();
                        return;
                    }
                    final String vodId = body.getJSONObject("data").getString("vod_id");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onVodObject(vodId);
                        }
                    });
                } catch (Exception e) {
                    fail();
                }
            }
        }).start();
    }

    /** The whole stream as UTF-8 text (the stand-in's VODPlayer reads its recording with it too). */
    public static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public void getVodDetail(String vodId) {
        fail();
    }
}
