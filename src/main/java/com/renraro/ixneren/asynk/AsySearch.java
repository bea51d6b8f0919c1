package com.renraro.ixneren.asynk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.live.domain.SendLiveMessageEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * Looks up, off the main thread, whether the user bought a live course and when its broadcast
 * runs (the course detail answer, data.video), and posts the result as a SendLiveMessageEventBus
 * on EventBus. Nothing is posted when the request fails or the answer has no video.
 */
public class AsySearch extends AsyncTask<Void, Void, SendLiveMessageEventBus> {

    private static final String TAG = "AsySearch";

    private final String uid;
    private final String vid;
    private final Context context;

    public AsySearch(String uid, String vid, Context context) {
        this.uid = uid;
        this.vid = vid;
        this.context = context;
    }

    @Override
    protected SendLiveMessageEventBus doInBackground(Void... voids) {
        try {
            JsonObject answer = RetrofitSingleton.getInstance().getsApiService()
                    .getCourseDEtailData(uid, vid, null, null)
                    .blockingFirst();
            if (answer == null || !answer.has("data") || !answer.get("data").isJsonObject()) {
                return null;
            }
            JsonObject data = answer.getAsJsonObject("data");
            if (!data.has("video") || !data.get("video").isJsonObject()) {
                return null;
            }
            JsonObject video = data.getAsJsonObject("video");
            int isBuy = 0;
            try {
                isBuy = video.has("isbuy") && !video.get("isbuy").isJsonNull() ? video.get("isbuy").getAsInt() : 0;
            } catch (NumberFormatException e) {
                Log.w(TAG, "isbuy is not a number: " + video.get("isbuy"));
            }
            return new SendLiveMessageEventBus(isBuy, text(video, "broadcast_endtime"),
                    text(video, "broadcast_time"), text(video, "live_url"));
        } catch (RuntimeException e) {
            Log.e(TAG, "course lookup failed for vid " + vid, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(SendLiveMessageEventBus event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    /** The member as text, or null when it is missing or JSON null. */
    private static String text(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
