/*
 * Loads the signed-in user's messages from the API into two parallel lists: parsed beans that the
 * adapter renders, and the raw JSON objects that supply id, is_check and url. Each refresh
 * rebuilds both lists. Tap and long-press handlers read the raw entry at the tapped index, call
 * the check or delete endpoint, and apply the result only after finding that entry again in the
 * current list. Every request goes into one CompositeDisposable, which is cleared when the screen
 * is destroyed.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.personal.adapter.PersonalMessageAdapter;
import com.ixneren.dxkt.modules.personal.domain.MessageBean;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 消息中心 of the personal centre: the user's messages (unread ones with a red dot). Tapping a
 * message marks it read and opens its link, if it has one; a long press deletes it. The result
 * tells the caller to refresh its unread badge.
 */
public class MessageActivityNew extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private PersonalMessageAdapter adapter;
    /**
     * Index i here must match index i in rawMessages; every fill, update and removal touches both
     * lists at the same index.
     */
    private final List<MessageBean.DataBean> messages = new ArrayList<>();
    /** The raw messages, same order as {@link #messages}: ids and links are read from here. */
    private final List<JsonObject> rawMessages = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Gson gson = new Gson();
    /**
     * Read once in onCreate; the load, check and delete requests all send this value.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_new);
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        initToolbar("消息中心");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonalMessageAdapter(R.layout.item_message_new, messages, this);
        View empty = LayoutInflater.from(this).inflate(R.layout.message_new_empty_view, recyclerView, false);
        ((TextView) empty.findViewById(R.id.tv_empty)).setText("暂无消息");
        adapter.setEmptyView(empty);
        adapter.setOnItemClickListener((a, view, position) -> openMessage(position));
        adapter.setOnItemLongClickListener((a, view, position) -> {
            confirmDelete(position);
            return true;
        });
        recyclerView.setAdapter(adapter);
        // The result is set before anything loads, so leaving the screen by any route, including
        // back, reports OK to the caller.
        setResult(RESULT_OK);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is switched on explicitly because the first call comes from onCreate, where
        // no swipe gesture started it.
        swipeRefreshLayout.setRefreshing(true);
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getMessageData(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    swipeRefreshLayout.setRefreshing(false);
                    messages.clear();
                    rawMessages.clear();
                    JsonElement data = jsonObject.get("data");
                    // A missing or non-array data field leaves both lists empty, so the adapter
                    // shows the empty view.
                    if (data != null && data.isJsonArray()) {
                        for (JsonElement e : data.getAsJsonArray()) {
                            // Non-object elements are skipped for both lists together, which keeps
                            // the two lists aligned.
                            if (e.isJsonObject()) {
                                rawMessages.add(e.getAsJsonObject());
                                messages.add(gson.fromJson(e, MessageBean.DataBean.class));
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }, throwable -> {
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtil.showShort("消息加载失败");
                }));
    }

    /**
     * Absent keys and JSON null both yield "". A numeric value comes back as its text, so is_check
     * given as 1 or as "1" compares equal below.
     */
    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private void openMessage(int position) {
        if (position < 0 || position >= rawMessages.size()) {
            return;
        }
        JsonObject raw = rawMessages.get(position);
        // Any value other than "1", including a missing field, counts as unread. The link below
        // opens at once without waiting for this request.
        if (!"1".equals(str(raw, "is_check"))) {
            disposables.add(RetrofitSingleton.getInstance().getsApiService()
                    .checkMessage(uid, str(raw, "id"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // The raw object is marked read and re-parsed into a fresh bean, so the
                        // row's red dot disappears without a reload.
                        raw.addProperty("is_check", "1");
                        // The row is looked up again rather than trusting position, because a
                        // refresh may have rebuilt the lists while the request was in flight. If
                        // the entry is gone, the update is dropped.
                        int index = rawMessages.indexOf(raw);
                        if (index >= 0) {
                            messages.set(index, gson.fromJson(raw, MessageBean.DataBean.class));
                            // The adapter's header count is added because notifyItemChanged takes
                            // an adapter position, not a data index.
                            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
                        }
                    }, Throwable::printStackTrace));
        }
        String url = str(raw, "url");
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, ImageAdapterWebview.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    private void confirmDelete(int position) {
        if (position < 0 || position >= rawMessages.size()) {
            return;
        }
        // The raw entry is captured when the dialog opens, because the lists can change while the
        // dialog stays up.
        JsonObject raw = rawMessages.get(position);
        new AlertDialog.Builder(this)
                .setMessage("删除这条消息?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> disposables.add(RetrofitSingleton.getInstance().getsApiService()
                        .delMessage(uid, str(raw, "id"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // Both lists lose the same index. If a refresh already replaced the
                            // entry, nothing is removed locally.
                            int index = rawMessages.indexOf(raw);
                            if (index >= 0) {
                                rawMessages.remove(index);
                                messages.remove(index);
                                adapter.notifyDataSetChanged();
                            }
                        }, throwable -> ToastUtil.showShort("删除失败"))))
                .show();
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes pending requests, so their callbacks cannot touch views after the
        // activity is gone.
        disposables.clear();
        super.onDestroy();
    }
}
