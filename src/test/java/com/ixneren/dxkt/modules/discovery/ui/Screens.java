package com.ixneren.dxkt.modules.discovery.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.modules.main.ui.StandIn;

import java.time.Duration;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Test helpers of the discovery, search, note, share and Q&A tests: list rows and stand-in reads. */
public final class Screens {

    private Screens() {
    }

    /**
     * A screen to host a fragment whose own host is missing or heavy (the discovery page was a
     * main tab; the Q&A tab lives in the player): the search screen, which shows nothing else.
     */
    public static com.ixneren.dxkt.base.BaseActivity host() {
        return org.robolectric.Robolectric.buildActivity(com.ixneren.dxkt.modules.search.ui.SearchActivity.class).setup().get();
    }

    /** Lays the list out (as a screen would) and returns the view of the row at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        return holder.itemView;
    }

    /** Every text shown in the view and its children, joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((android.widget.TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Taps the row at position. */
    public static void click(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** Runs what the screens post with a delay (load-more waits a second), then lets calls answer. */
    public static void later() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        StandIn.settle();
    }

    /** Asks the stand-in itself (GET, or POST when form is given) and returns its answer. */
    public static JsonObject ask(String path, Map<String, String> query, Map<String, String> form) throws Exception {
        HttpUrl.Builder url = HttpUrl.parse(StandIn.server().baseUrl() + path).newBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) url.addQueryParameter(e.getKey(), e.getValue());
        Request.Builder request = new Request.Builder().url(url.build());
        if (form != null) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : form.entrySet()) body.add(e.getKey(), e.getValue());
            request.post(body.build());
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }
}
