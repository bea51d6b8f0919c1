/*
 * Course search screen: the user types a query and presses send, results load ten at a time from
 * the search API into a paged list, and each query becomes a tappable tag in a history strip. The
 * history is persisted as a JSON string array in shared preferences. initView restores the history
 * and wires the editor, adapter and item clicks. searchCourse requests page number page, then
 * fills the list and advances page. onLoadMoreRequested compares totalCount and currentCount to
 * decide whether another page exists, and tapping a result opens a detail screen chosen by its
 * kctype.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.FlowLayout;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseInterviewCourseDetailActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.home.adapter.SearchResultAdapter;
import com.ixneren.dxkt.modules.home.domain.SearchResultBean;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class SearchCenterActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    private RecyclerView recyclerView;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Holds every result loaded so far for the current query, in display order; the item click
     * handler indexes it by adapter position, so it must stay in step with the adapter's data.
     */
    private ArrayList<SearchResultBean.DataBean.VideosBean> list = new ArrayList<>();
    private EditText mEditText;
    /**
     * Next page to request, starting at 1; reset to 1 on a new search from the keyboard and
     * incremented after each response.
     */
    private int page = 1;
    private Context context;
    /**
     * totalCount is an estimate, not a server count: it is one more than currentCount while the
     * last page was full, which keeps the load-more check going.
     */
    private int totalCount, currentCount;
    private TextView mTextView;
    private String searchText;
    /**
     * In-memory copy of the saved history in the order searches were made; each entry also has a
     * matching tag in searchHistoryView.
     */
    private ArrayList<String> historyList;
    private String searchHistory;
    private FlowLayout searchHistoryView;
    private static final int TAG_OK = 100;
    private Disposable searchDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        historyList = new ArrayList<>();

        initView();
    }

    public void initView() {

        recyclerView = findViewById(R.id.rv_search);
        mTextView = findViewById(R.id.tv_search);
        recyclerView.setVisibility(View.GONE);


        mEditText = findViewById(R.id.et_search_center);
        searchHistoryView = findViewById(R.id.search_history);
        // History is stored as a JSON array under course_search_history; an empty or missing value
        // hides the history strip.
        searchHistory = SharedPreferenceUtil.getInstance().getString("course_search_history", "");

        if (TextUtils.isEmpty(searchHistory)) {
            searchHistoryView.setVisibility(View.GONE);
        } else {
            searchHistoryView.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            // The saved array is parsed back into strings, and a tag is created for each one,
            // oldest first.
            historyList.addAll(gson.fromJson(searchHistory,new TypeToken<ArrayList<String>>() {
            }.getType()));
            for (int i = 0; i < historyList.size(); i++) {
                setsearchHistoryData(historyList.get(i));
            }
        }
        searchHistoryView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Logger.e("11111111111");
                return true;
            }
        });

        TextView tv_search_return = findViewById(R.id.tv_search_return);
        tv_search_return.setOnClickListener(this);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Triggers on the keyboard's send action or a hardware Enter key; for Enter both
                // the down and up events arrive, so only ACTION_UP or a null event runs the
                // search, which prevents a double search.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        MobclickAgent.onEvent(SearchCenterActivity.this, "search_activity_search_event");
                        SystemUtils.hideKeyboard(mEditText);
                        // A new query restarts paging, so searchCourse replaces the results
                        // instead of appending them.
                        page = 1;
                        searchText = v.getText().toString();

                        searchCourse();
                        // The strip is shown on the first entry because it may have been hidden at
                        // start with an empty history.
                        if (historyList.size() == 0) {
                            searchHistoryView.setVisibility(View.VISIBLE);
                        }
                        // Every search is appended even if the same text is already present, so a
                        // repeated query gets its own tag; the whole list is rewritten to
                        // preferences each time.
                        historyList.add(searchText);
                        Gson gson = new Gson();
                        SharedPreferenceUtil.getInstance().putString("course_search_history", gson.toJson(historyList));
                        setsearchHistoryData(searchText);
                    }
                    // Returning true consumes every send or Enter event, including the key-down
                    // that did not search.
                    return true;
                }
                return false;
            }
        });
        LinearLayoutManager lm = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(lm);

        // The adapter starts with list as its data; afterwards setNewData and addData update the
        // adapter while list is refilled separately.
        searchResultAdapter = new SearchResultAdapter(R.layout.item_search_result, list);
        searchResultAdapter.setEnableLoadMore(true);
        searchResultAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        searchResultAdapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.setAdapter(searchResultAdapter);
        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // kctype picks the destination: 1, 3, 5 and 0 open CourseVideoCourseDetailActivity
                // with type 1, 3, 2 and 4 respectively, 2 opens a live-detail page in
                // ImageAdapterWebview, and any other value opens
                // CourseInterviewCourseDetailActivity. Constants.KCTYPE is set to the same value
                // before any screen is started.
                String id = list.get(position).getId();
                String kctype = list.get(position).getKctype();
                Constants.KCTYPE = kctype;
                Intent intent;
                if (kctype.equals("1")) {
                    intent = new Intent(MyApplication.getContext(),
                            CourseVideoCourseDetailActivity.class);
                    intent.putExtra("vid",id);
                    intent.putExtra("type",1);
                    startActivity(intent);
                } else if (kctype.equals("2")) {
                    // 进入直播页
                    intent = new Intent(SearchCenterActivity.this, ImageAdapterWebview.class);
                    intent.putExtra("url", "http://www.learning-portal.example/m_live/detail/" + id);
                    intent.putExtra("isAddIndex", "");
                    startActivity(intent);
                } else if (kctype.equals("3")) {
                    intent = new Intent(MyApplication.getContext(),
                            CourseVideoCourseDetailActivity.class);
                    intent.putExtra("vid",id);
                    intent.putExtra("type",3);
                    startActivity(intent);
                } else if (kctype.equals("5")) {
                    intent = new Intent(MyApplication.getContext(),
                            CourseVideoCourseDetailActivity.class);
                    intent.putExtra("vid",id);
                    intent.putExtra("type",2);
                    startActivity(intent);
                } else if (kctype.equals("0")) {
                    intent = new Intent(MyApplication.getContext(),
                            CourseVideoCourseDetailActivity.class);
                    intent.putExtra("vid",id);
                    intent.putExtra("type",4);
                    startActivity(intent);
                } else {
                    intent = new Intent(MyApplication.getContext(),
                            CourseInterviewCourseDetailActivity.class);
                    intent.putExtra("vid",id);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The return button is the only view registered with this listener, so any click here
        // closes the keyboard and leaves the screen.
        SystemUtils.closeSoftInput(this);
        finish();
    }

    public void searchCourse() {

        //piwik
         {
            // Every request, including load-more pages and history taps, is reported to both
            // analytics trackers with the query text.
            TrackHelper.track().search(searchText)
                    .category("课程搜索")
                    .with(MyApplication.getInstance().getTracker());
        }

        //umeng
        {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", searchText);
            MobclickAgent.onEvent(context, "home_searchcontent", map);
        }
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // Requests page number page with a page size of 10 on the io scheduler and handles the
        // response on the main thread, since the handler touches views.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        searchDisposable = RetrofitSingleton.getInstance().getsApiService().getSearchData(uid, page + "", "10",
                searchText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Page 1 replaces the list and switches between the empty-result message and
                    // the list; later pages append and tell the load-more footer that loading has
                    // finished.
                    List<SearchResultBean.DataBean.VideosBean> videos = bean.getData() == null
                            ? new ArrayList<SearchResultBean.DataBean.VideosBean>() : bean.getData().getVideos();
                    if (page == 1) {
                        if (bean.getData() == null || bean.getData().getVideos().size() == 0) {
                            mTextView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            mTextView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        list.clear();
                        searchResultAdapter.setNewData(videos);
                    } else {
                        searchResultAdapter.addData(videos);
                        searchResultAdapter.loadMoreComplete();
                    }
                    list.addAll(videos);
                    // page advances only after a response arrives, so the next request asks for
                    // the following page.
                    page++;
                    if (bean.getData() == null) {
                        totalCount = list.size();
                    } else {
                        // Worked example: page 1 returns 10 items, so list has 10 and totalCount
                        // becomes 11, one more than currentCount, and the next load runs. Page 2
                        // returns 4, list has 14 and totalCount is 14, which equals currentCount
                        // and ends loading. If the last page holds exactly 10, one extra request
                        // returns fewer and then ends it.
                        totalCount = bean.getData().getVideos().size() >= 10 ? list.size() + 1 : list.size();
                    }
                    currentCount = list.size();
                }, throwable -> {
                    if (page > 1) {
                        searchResultAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }


    @Override
    public void onLoadMoreRequested() {
        // The check runs after a one-second delay on the list's message queue, so the load-more
        // footer stays visible for at least that long.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentCount >= totalCount) {
                    // Reached once the last page came back shorter than 10, so no further request
                    // is made.
                    searchResultAdapter.loadMoreEnd(false); //true is gone,false is visible
                } else {
                    searchCourse();
                }
            }
        }, 1000);
    }


    /**
     * @param text
     * 动态配置搜过索历史
     */

    public void setsearchHistoryData(String text) {

        // Builds one history tag: 10 sp single-line text capped at 4 ems with an end ellipsis, so
        // a long query is shortened in the strip but kept whole in text for the search.
        TextView historyTextView = new TextView(context);
        historyTextView.setText(text);
        historyTextView.setTextSize(10);
        historyTextView.setMaxEms(4);
        historyTextView.setLines(1);
        historyTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Tapping a tag puts its text into the editor with the cursor at the end and searches for
        // it directly.
        historyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.closeSoftInput(SearchCenterActivity.this);
                mEditText.setText(text);
                mEditText.setSelection(text.length());
                page = 1;
                searchText = text;
                searchCourse();
            }
        });
        historyTextView.setTextColor(Color.parseColor("#666666"));
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Left and bottom margins of 15 dp, converted to pixels, space the tags within the
        // FlowLayout.
        params.setMargins(DensityUtil.dip2px(context, 15), 0, 0, DensityUtil.dip2px(context, 15));
        searchHistoryView.addView(historyTextView, params);

    }
}
