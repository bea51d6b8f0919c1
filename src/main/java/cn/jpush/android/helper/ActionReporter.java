package cn.jpush.android.helper;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;

import org.json.JSONObject;

/** Reports what happened to a pushed message (download/install steps) through JCore. */
public final class ActionReporter {
    private ActionReporter() {
    }

    /** code: the step reached, e.g. 1245 download completed, 1275 install started. */
    public static void report(String msgId, int code, Context context) {
        if (context == null) return;
        try {
            JSONObject body = new JSONObject();
            body.put("msg_id", msgId == null ? "" : msgId);
            body.put("result", code);
            body.put("itime", System.currentTimeMillis() / 1000);
            JCoreInterface.report(context, JCoreInterface.fillBaseReport(body, "msg_status"), true);
        } catch (Throwable t) {
            Logger.w("ActionReporter", "report failed: " + t.getMessage());
        }
    }
}
