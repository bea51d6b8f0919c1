/*
 * Shows a paged, pull-to-refresh list of course notes for the ids passed in through its arguments,
 * and lets the user collect, like or delete a note. initData fetches one signed page of ten notes
 * and either replaces or appends the adapter's rows. refresh restarts from page 1, and the
 * adapter's load-more requests go through onLoadMoreRequested. The mIsLoading and mRefreshPending
 * flags make a refresh that arrives mid-request wait, and it replays when that request ends. Bus
 * events for a written note or a list refresh also call refresh, and the collect and like handlers
 * change the row's views at once, then restore them from the note model if the server refuses or
 * the call fails.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseNoteAdapter;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseNoteMultiItem;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseNoteBean;
import com.ixneren.dxkt.modules.coursecenter.event.CourseNoteListRefreshEvent;
import com.ixneren.dxkt.modules.live.event.EventWriteNoteSuccess;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class NoteFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        CourseNoteAdapter.OnCollectListener, CourseNoteAdapter.OnSupportListener, CourseNoteAdapter.OnRemoveListerner {

    @BindView(com.valtarix.ixneren.R.id.recycleview)
    RecyclerView recycleview;
    private View view;
    /**
     * The list handed to the adapter in initView; after each page, initData reads its size to set
     * currentCount and totalCount.
     */
    private ArrayList<CourseNoteMultiItem> list;

    private Disposable mSubscribeRefresh;
    private Disposable mSubscribeWriteNote;
    private static final String ARGUMENT_KID = "kid";
    private static final String ARGUMENT_JID = "jid";
    private static final String ARGUMENT_ZID = "zid";

    private static final String ARGUMENT_UID = "uid";
    /**
     * Ids read from the arguments or set by resetParam; initData sends id as vid and turns a null
     * zid or jid into an empty string.
     */
    private String id = "";
    private String jid = "";
    private static final String ARGUMENT_TITLE = "title";
    public String title;
    /**
     * 1-based number of the next page to fetch; refresh sets it back to 1 and each successful
     * reply adds one.
     */
    private int page = 1;
    @BindView(com.valtarix.ixneren.R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    CourseNoteAdapter courseNoteAdapter;
    private String zid = "";
    /**
     * Display modes for CourseNoteAdapter; this fragment passes CC_LIVE_TYPE in initView.
     */
    private static final int CC_BACK_TYPE = 0;
    private static final int CC_LIVE_TYPE = 1;
    private static final int BACK_TYPE = 2;
    private static final int LIVE_TYPE = 3;
    /**
     * totalCount is one more than the loaded row count after a full page and equal to it after a
     * short one; onLoadMoreRequested stops paging once currentCount reaches it.
     */
    private int totalCount;
    private int currentCount;
    /**
     * True from the start of initData until its reply or error is handled; refresh reads it to
     * decide whether to load now or to queue.
     */
    private boolean mIsLoading = false;
    /**
     * Set when refresh is asked for while a request is in flight. That reply is then dropped and
     * page 1 is loaded again.
     */
    private boolean mRefreshPending = false;
    WriteNoteDialog writeNoteDialog;
    public String uid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_liveing_note, container, false);
        ButterKnife.bind(this, view);
        list = new ArrayList<>();

        // Arguments must have been set, as create does; on a fragment built with the bare
        // constructor this is null and the next line throws.
        Bundle arguments = getArguments();
        id = arguments.getString(ARGUMENT_KID);
        jid = arguments.getString(ARGUMENT_JID);
        zid = arguments.getString(ARGUMENT_ZID);
        uid = arguments.getString(ARGUMENT_UID);
        title = arguments.getString(ARGUMENT_TITLE);
        // initView must run before initData, because the reply handler uses the adapter and the
        // swipe layout that initView sets up.
        initView();
        initData();

        initRxBus();
        return view;
    }

    private void initView() {
        swiperefreshlayout.setColorSchemeResources(R.color.theme, bokecc.livesdk.R.color.black);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second before reloading page 1; the spinner keeps turning until the
                // reply or error handler in initData stops it.
                recycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 1000);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(layoutManager);
        courseNoteAdapter = new CourseNoteAdapter(list, getActivity(), this, CC_LIVE_TYPE);
        courseNoteAdapter.setEnableLoadMore(true);
        courseNoteAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        courseNoteAdapter.setOnLoadMoreListener(this, recycleview);
        courseNoteAdapter.setOnCollectListener(this);
        courseNoteAdapter.setOnSupportListener(this);
        courseNoteAdapter.setOnRemoveListerner(this);
        recycleview.setAdapter(courseNoteAdapter);
        // Inflated without a parent; the adapter shows it while it holds no rows.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.course_note_empey_view, null);
        courseNoteAdapter.setEmptyView(inflate);
    }

    private void initRxBus() {
        // A note-written event reloads page 1; both bus subscriptions are disposed in
        // onDestroyView.
        mSubscribeWriteNote = RxBus.getDefault().toObservable(EventWriteNoteSuccess.class)
                .doOnNext(s -> {
                    refresh();
                })
                .subscribe();

        // Moves to the main thread before refresh reads the flags and starts a request.
        mSubscribeRefresh = RxBus.getDefault().toObservable(CourseNoteListRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    refresh();
                });
    }


    private void initData() {
        // Set before the request so that a refresh arriving meanwhile is queued instead of
        // started.
        mIsLoading = true;
        HashMap<String, String> params = new HashMap<String, String>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Null ids become empty strings so that every parameter has a value to sign and send.
        if (zid == null) {
            zid = "";
        }
        if (jid == null) {
            jid = "";
        }
        params.put("vid", id);
        params.put("zid", zid);
        params.put("jid", jid);
        params.put("pagesize", "10");
        params.put("pageNum", "" + page);
        params.put("only_self", "0");
        params.put("is_open", "1");
        // The sign covers only the query parameters and the timestamp; time and hash are added
        // after it is computed, so they are not part of the signed set.
        String sign = EncryptUtils.generateSign(params, timestamp, "YOUR_SIGN_KEY");
        params.put("time", timestamp);
        params.put("hash", sign);

        RetrofitSingleton.getInstance().getsApiService().getCourseNoteDataNew(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mIsLoading = false;
            }
        }).subscribe(new Consumer<CourseNoteBean>() {
            @Override
            public void accept(CourseNoteBean courseNoteBean) throws Exception {
                // A refresh arrived while this page was loading, so this reply is dropped and the
                // page that refresh reset to 1 is fetched; mIsLoading stays true through the new
                // call.
                if (mRefreshPending) {
                    mRefreshPending = false;
                    initData();
                    return;
                }
                if (swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(false);
                }
                // Holds this page only and shadows the field, which is reached below as
                // NoteFragment.this.list.
                ArrayList<CourseNoteMultiItem> list = new ArrayList<>();


                // A null inner list gives an empty page, which on page 1 leaves the adapter with
                // no rows.
                if (courseNoteBean.getData().getData() != null) {

                    for (int i = 0; i < courseNoteBean.getData().getData().size(); i++) {
                        // Notes with attached images get item type 1 and all others get type 2.
                        if (courseNoteBean.getData().getData().get(i).getAttach_imgs() != null) {
                            list.add(new CourseNoteMultiItem(1, courseNoteBean.getData().getData().get(i)));
                        } else {
                            list.add(new CourseNoteMultiItem(2, courseNoteBean.getData().getData().get(i)));
                        }
                    }
                }
                // Page 1 replaces every row and resets the load-more footer to its loading state;
                // later pages append their rows and mark the current load finished.
                if (page == 1) {
                    courseNoteAdapter.replaceData(list);
                    courseNoteAdapter.notifyLoadMoreToLoading();
                } else {
                    courseNoteAdapter.addData(list);
                    courseNoteAdapter.loadMoreComplete();
                }
                // Advanced only on success, so after a failure the next load-more asks for the
                // same page again.
                page++;


                // A full page means more notes may follow
                if (courseNoteBean.getData() != null && courseNoteBean.getData().getData() != null && courseNoteBean.getData().getData().size() >= 10) {
                    // Example: a page of 10 that leaves the list at 20 rows gives totalCount 21
                    // and currentCount 20, so the next load-more fetches; a page of 4 leaves both
                    // values equal, and paging ends.
                    totalCount = NoteFragment.this.list.size() + 1;
                } else {
                    totalCount = NoteFragment.this.list.size();
                }

                currentCount = NoteFragment.this.list.size();
                mIsLoading = false;

            }
        }, throwable -> {
            // On failure a queued refresh still runs; otherwise only the spinner stops and the
            // load-more footer is left as it is.
            if (mRefreshPending) {
                mRefreshPending = false;
                initData();
            } else {
                swiperefreshlayout.setRefreshing(false);
            }
        });

    }

    public void refresh() {
        // Reset before the check in both branches, so a request already running sees
        // mRefreshPending when it returns and reloads with this page number.
        page = 1;
        if (!mIsLoading) {
            initData();
        } else {
            mRefreshPending = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Empty: loading starts in onCreateView, not through lazy loading.
     */
    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is turned off while the one-second delay runs and turned back on after
        // the decision below.
        swiperefreshlayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The counts are equal only after a short page, so no further page is requested
                // and the adapter is told loading has ended.
                if (currentCount >= totalCount) {
                    courseNoteAdapter.loadMoreEnd(false);//true is gone,false is visible
                } else {
                    initData();
                }
                swiperefreshlayout.setEnabled(true);
            }
        }, 1000);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ending both subscriptions with the view stops bus events from calling refresh on a
        // fragment whose views are gone.
        if (mSubscribeWriteNote != null && !mSubscribeWriteNote.isDisposed()) {
            mSubscribeWriteNote.dispose();
        }
        if (mSubscribeRefresh != null && !mSubscribeRefresh.isDisposed()) {
            mSubscribeRefresh.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded by isDisposed, so running after onDestroyView changes nothing.
        if (mSubscribeRefresh != null) {
            if (!mSubscribeRefresh.isDisposed()) {
                mSubscribeRefresh.dispose();
            }
        }
    }

    public NoteFragment() {
    }


    /**
     * Stores the values under the keys that onCreateView reads, with id under the kid key; a
     * fragment built with the bare constructor has no arguments and fails in onCreateView.
     */
    public static NoteFragment create(String id, String zid, String jid, String uid, String title) {
        NoteFragment fragment = new NoteFragment();
        Log.e("MyNoteFragment", "zid=" + zid + ",jid=" + jid);
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_KID, id);
        arguments.putString(ARGUMENT_JID, jid);
        arguments.putString(ARGUMENT_ZID, zid);
        arguments.putString(ARGUMENT_UID, uid);
        arguments.putString(ARGUMENT_TITLE, title);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCollectClick(int adapterPosition) {
        // The row's views are fetched once here and reused by the reply handlers below to keep or
        // undo the change shown now.
        TextView tvCollectCount = (TextView) courseNoteAdapter.getViewByPosition(adapterPosition, R.id.tv_collect_count);
        ImageView ivCollect = (ImageView) courseNoteAdapter.getViewByPosition(adapterPosition, R.id.iv_collect);
        // The icon and count change before the request, while the note model keeps its old state
        // until the server agrees. When collecting, the count is the model's count plus one. When
        // uncollecting, it is parsed from the shown text without its last character, so "12人"
        // gives 12 and shows "11人".
        if (courseNoteAdapter.getItem(adapterPosition).getContent().getNote_collect_state() == 0) {
            ivCollect.setImageResource(R.drawable.course_note_collect_icon_select);
            tvCollectCount.setText((courseNoteAdapter.getItem(adapterPosition).getContent().getCollect_count() + 1) + "人");
        } else {
            String s = tvCollectCount.getText().toString();
            Log.e("onCollectClick", s.substring(0, s.length() - 1));
            ivCollect.setImageResource(R.drawable.course_note_collect_icon_normal);
            tvCollectCount.setText((Integer.parseInt(tvCollectCount.getText().toString().substring(0, tvCollectCount.getText().toString().length() - 1)) - 1) + "人");
        }
        // section_id carries this fragment's jid and app_id is sent empty; all three go into the
        // sign before time and hash are added.
        HashMap<String, String> signMap = new HashMap<String, String>();
        String time = String.valueOf(System.currentTimeMillis());

        signMap.put("id", courseNoteAdapter.getItem(adapterPosition).getContent().getId());
        signMap.put("section_id", jid);
        signMap.put("app_id", "");
        String sign = EncryptUtils.generateSign(signMap, time, "YOUR_SIGN_KEY");
        signMap.put("time", time);
        signMap.put("hash", sign);

        RetrofitSingleton.getInstance().getsApiService().collectNote(signMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        Log.e("CourseNoteAdapter", jsonObject.toString());
                        // Refused: the model is unchanged, so the icon and count are rebuilt from
                        // it, undoing the early update.
                        if (jsonObject.get("status").getAsBoolean() == false) {
                            if (courseNoteAdapter.getItem(adapterPosition).getContent().getNote_collect_state() == 0) {
                                ivCollect.setImageResource(R.drawable.course_note_collect_icon_normal);
                                tvCollectCount.setText(courseNoteAdapter.getItem(adapterPosition).getContent().getCollect_count() + "人");
                            } else {
                                ivCollect.setImageResource(R.drawable.course_note_collect_icon_select);
                                tvCollectCount.setText(courseNoteAdapter.getItem(adapterPosition).getContent().getCollect_count() + "人");
                            }
                        } else {
                            // Accepted: the model takes the new count and the flipped state to
                            // match what the views show, so the next tap toggles back.
                            if (courseNoteAdapter.getItem(adapterPosition).getContent().getNote_collect_state() == 0) {

                                courseNoteAdapter.getItem(adapterPosition).getContent().setCollect_count(courseNoteAdapter.getItem(adapterPosition).getContent().getCollect_count() + 1);
                                courseNoteAdapter.getItem(adapterPosition).getContent().setNote_collect_state(1);
                            } else {
                                courseNoteAdapter.getItem(adapterPosition).getContent().setCollect_count(courseNoteAdapter.getItem(adapterPosition).getContent().getCollect_count() - 1);
                                courseNoteAdapter.getItem(adapterPosition).getContent().setNote_collect_state(0);
                            }
                        }
                        // The server's message is shown whether the change was accepted or
                        // refused.
                        ToastUtil.showShort(jsonObject.get("message").getAsString());
                    }
                }, throwable -> {
                    // Network or parse failure: the same undo as a refusal, from the unchanged
                    // model.
                    if (courseNoteAdapter.getItem(adapterPosition).getContent().getNote_collect_state() == 0) {
                        ivCollect.setImageResource(R.drawable.course_note_collect_icon_normal);
                    } else {
                        ivCollect.setImageResource(R.drawable.course_note_collect_icon_select);
                    }
                    tvCollectCount.setText(courseNoteAdapter.getItem(adapterPosition).getContent().getCollect_count() + "人");
                });
    }

    @Override
    public void onSupportClick(int adapterPosition) {
        // Same pattern as onCollectClick, using the like state and like count; only the note id is
        // signed and sent.
        TextView tvSupportCount = (TextView) courseNoteAdapter.getViewByPosition(adapterPosition, R.id.tv_support_count);
        ImageView ivSupport = (ImageView) courseNoteAdapter.getViewByPosition(adapterPosition, R.id.iv_support);
        if (courseNoteAdapter.getItem(adapterPosition).getContent().getNote_zan_state() == 0) {
            ivSupport.setImageResource(R.drawable.course_note_support_icon_select);
            tvSupportCount.setText((courseNoteAdapter.getItem(adapterPosition).getContent().getZan_count() + 1) + "人");
        } else {
            ivSupport.setImageResource(R.drawable.course_note_support_icon_normal);
            tvSupportCount.setText((Integer.parseInt(tvSupportCount.getText().toString().substring(0, tvSupportCount.getText().toString().length() - 1)) - 1) + "人");

        }

        HashMap<String, String> signMap = new HashMap<String, String>();
        String time = String.valueOf(System.currentTimeMillis());
        signMap.put("id", courseNoteAdapter.getItem(adapterPosition).getContent().getId());
        String sign = EncryptUtils.generateSign(signMap, time, "YOUR_SIGN_KEY");
        signMap.put("time", time);
        signMap.put("hash", sign);

        RetrofitSingleton.getInstance().getsApiService().supportNote(signMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        if (jsonObject.get("status").getAsBoolean() == false) {
                            if (courseNoteAdapter.getItem(adapterPosition).getContent().getNote_zan_state() == 0) {
                                ivSupport.setImageResource(R.drawable.course_note_support_icon_normal);
                                tvSupportCount.setText(courseNoteAdapter.getItem(adapterPosition).getContent().getZan_count() + "人");

                            } else {
                                ivSupport.setImageResource(R.drawable.course_note_support_icon_select);
                                tvSupportCount.setText(courseNoteAdapter.getItem(adapterPosition).getContent().getZan_count() + "人");

                            }
                        } else {
                            // The model changes only here, on acceptance, so the next tap reads
                            // the new state.
                            if (courseNoteAdapter.getItem(adapterPosition).getContent().getNote_zan_state() == 0) {
                                courseNoteAdapter.getItem(adapterPosition).getContent().setZan_count(courseNoteAdapter.getItem(adapterPosition).getContent().getZan_count() + 1);
                                courseNoteAdapter.getItem(adapterPosition).getContent().setNote_zan_state(1);
                            } else {
                                courseNoteAdapter.getItem(adapterPosition).getContent().setZan_count(courseNoteAdapter.getItem(adapterPosition).getContent().getZan_count() - 1);
                                courseNoteAdapter.getItem(adapterPosition).getContent().setNote_zan_state(0);
                            }
                        }
                        ToastUtil.showShort(jsonObject.get("message").getAsString());
                    }
                }, throwable -> {
                    if (courseNoteAdapter.getItem(adapterPosition).getContent().getNote_zan_state() == 0) {
                        ivSupport.setImageResource(R.drawable.course_note_support_icon_normal);
                    } else {
                        ivSupport.setImageResource(R.drawable.course_note_support_icon_select);
                    }
                    tvSupportCount.setText(courseNoteAdapter.getItem(adapterPosition).getContent().getZan_count() + "人");
                });

    }

    @Override
    public void onRemoveClick(int adapterPosition) {
        showDeleteDialog(adapterPosition);
    }

    private void showDeleteDialog(int adapterPosition) {
        // The note is removed only after the user confirms; the negative button only closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确定删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeNote(adapterPosition);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).create().show();

    }

    /**
     * The loading dialog is dismissed when the request succeeds or errors.
     */
    private void removeNote(int adapterPosition) {
        // The host activity must be a BaseActivity, whose loadingDialog stays shown for the length
        // of the request.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.loadingDialog.show();
        HashMap<String, String> signMap = new HashMap<String, String>();
        String time = String.valueOf(System.currentTimeMillis());
        signMap.put("id", courseNoteAdapter.getItem(adapterPosition).getContent().getId());
        String sign = EncryptUtils.generateSign(signMap, time, "YOUR_SIGN_KEY");
        signMap.put("time", time);
        signMap.put("hash", sign);
        RetrofitSingleton.getInstance().getsApiService().removeNote(signMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        activity.loadingDialog.dismiss();
                        // A successful delete reloads from page 1 instead of removing one row
                        // locally, so the page and count fields are rebuilt as well.
                        if (jsonObject.get("status").getAsBoolean() == true) {
                            refresh();
                        }
                        ToastUtil.showShort(jsonObject.get("message").getAsString());
                    }
                }, throwable -> activity.loadingDialog.dismiss());
    }

    /**
     * Only replaces the stored ids and title and starts no request. A later refresh uses the new
     * values, but a recreated view reads the old arguments again in onCreateView.
     */
    public void resetParam(String kid, String zid, String jid, String uid, String title) {
        this.id = kid;
        this.zid = zid;
        this.jid = jid;
        this.uid = uid;
        this.title = title;
    }
}
