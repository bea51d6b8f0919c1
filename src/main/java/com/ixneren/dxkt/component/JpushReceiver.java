/*
 * Handles push broadcasts. It reads a JSON extra holding "type" and "url", then dispatches on the
 * intent action. The only action that leads anywhere is an opened notification with type 1, which
 * opens the web page at "url". printBundle formats every bundle entry into text, reading each
 * known key with its matching type.
 */
package com.ixneren.dxkt.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JpushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            JsonParser jsonParser = new JsonParser();
            // The extra is parsed before the action is checked. If the extra is missing, is not
            // JSON, or lacks "type" or "url", the exception ends onReceive and no branch runs.
            JsonObject asJsonObject = jsonParser.parse(bundle.getString("cn.jpush.android.EXTRA")).getAsJsonObject();
            int type = asJsonObject.get("type").getAsInt();
            String url = asJsonObject.get("url").getAsString();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                bundle.getString("cn.jpush.android.REGISTRATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                //打开自定义的Activity
                switch (type) {
                    case 1: //自定义页面
                        // Example: an opened notification with extra {"type":1,"url":"u"} starts
                        // ImageAdapterWebview with the extra "url" set to "u".
                        Intent i = new Intent(context, ImageAdapterWebview.class);
                        i.putExtra("url", url);
                        // NEW_TASK is needed because a receiver's context is not an Activity.
                        // CLEAR_TOP reuses a matching activity that is already in the task and
                        // drops the activities above it.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                        break;
                    default:
                        break;
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each entry becomes a line of the form "key:K, value:V". NOTIFICATION_ID is read as an int
     * and CONNECTION_CHANGE as a boolean; other keys are read as strings.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra is logged and skipped, so it adds no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each JSON field gets its own line. Example: {"type":1} adds
                    // "key:cn.jpush.android.EXTRA, value: [type - 1]".
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Invalid JSON is only logged, and the loop goes on with the other keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
