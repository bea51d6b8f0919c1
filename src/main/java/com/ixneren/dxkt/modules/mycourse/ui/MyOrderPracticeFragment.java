/*
 * Shows a paged list of notes for one section in a RecyclerView with pull-to-refresh and
 * load-more, and lets the user collect, like or delete a note. initData builds a signed parameter
 * map from vid, zid, jid and the current page. It fetches on an IO thread and, on the main thread,
 * either replaces the list (page 1) or appends to it. The fields page, mRequestSeq and mIsLoading
 * are shared by every reload path, so responses from superseded requests are discarded. Reloads
 * come from a swipe, from a CourseNoteListRefreshEvent on RxBus, from a successful delete, or from
 * the host calling refresh; collect and like clicks update the row at once and bring the note's
 * data in line after the server replies.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the adapter's load-more, collect, support and remove listener; initView registers this
 * fragment for each of them.
 */
public class MyOrderPracticeFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, CourseNoteAdapter.OnCollectListener, CourseNoteAdapter.OnSupportListener, CourseNoteAdapter.OnRemoveListerner {

    private RecyclerView recycleview;
    private OnFragmentInteractionListener mListener;
    private RelativeLayout view;
    private ArrayList<CourseNoteMultiItem> list;
    private CourseNoteAdapter courseNoteAdapter;
    /**
     * Next page to request, starting at 1; every reload path resets it to 1, and it only advances
     * after a current response has been applied.
     */
    private int page = 1;
    /**
     * True from the start of initData until its response is applied or the request fails;
     * refresh() reads it to decide whether to start a request or only reset page.
     */
    private boolean mIsLoading = false;
    /**
     * Incremented by each initData call; a response is applied only if the value it captured still
     * equals this, so only the newest request's result reaches the list.
     */
    private int mRequestSeq;
    private String jieid;
    public static final String TAG = "MyOrderPracticeFragment";
    /**
     * With currentCount, decides in onLoadMoreRequested whether another page is fetched; initData
     * sets both after each applied response.
     */
    private int totalCount;
    private int currentCount;
    private Disposable mSubscribeRefresh;
    /**
     * Timestamp of the latest signed request; each request overwrites it before signing and sends
     * the same value as its time parameter.
     */
    private String time;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    public String uid;
    private String vid;
    private String zid;
    public String jid;
    public String title;
    private String zhangid;


    public MyOrderPracticeFragment() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, or getArguments() returns null and this throws; the section id is
        // kept as jid, the name used in the request parameters.
        this.jid = getArguments().getString("section_id");
        vid = getArguments().getString("vid");
        this.zid = getArguments().getString("zid");
        this.title = getArguments().getString("title");
        uid = getArguments().getString("uid");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = (RelativeLayout) inflater.inflate(R.layout.fragment_my_orderpractice, container, false);
        ButterKnife.bind(this, view);
        list = new ArrayList<>();
        // Order matters: ButterKnife has bound swiperefreshlayout and initView creates
        // courseNoteAdapter before initData's response handler uses both.
        initRxBus();
        initView();
        initData();


        return view;

    }

    private void initRxBus() {
        // onCreateView can run again for the same fragment, so any earlier subscription is
        // disposed first; otherwise each event would trigger one reload per live subscription.
        if (mSubscribeRefresh != null && !mSubscribeRefresh.isDisposed()) {
            mSubscribeRefresh.dispose();
        }
        mSubscribeRefresh = RxBus.getDefault().toObservable(CourseNoteListRefreshEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CourseNoteListRefreshEvent>() {
            @Override
            public void accept(CourseNoteListRefreshEvent courseNoteListRefreshEvent) throws Exception {
                refresh();
            }
        });
    }


    private void initData() {
        mIsLoading = true;
        // seq and reqPage are captured so the response handler can tell whether this request is
        // still the latest and whether page changed while it ran.
        final int seq = ++mRequestSeq;
        final int reqPage = page;
        HashMap<String, String> params = new HashMap<>();
        //签名开始
        time = String.valueOf(System.currentTimeMillis());
        params.put("vid", vid);
        params.put("zid", zid);
        params.put("jid", jid);
        params.put("pagesize", "10");
        params.put("pageNum", page + "");
        params.put("only_self", "0");
        params.put("is_open", "1");
        // The signature covers only the query parameters; time is passed in separately and, like
        // hash, is put into the map after signing.
        String sign = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY");
        params.put("time", time);
        params.put("hash", sign);


        RetrofitSingleton.getInstance().getsApiService().getCourseNoteDataNew(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {//网络异常，加载状态复原
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mIsLoading = false;
                    }
                })
                .subscribe(new Consumer<CourseNoteBean>() {
                    @Override
                    public void accept(CourseNoteBean courseNoteBean) throws Exception {
                        // initData has been called again since this request started, so this
                        // response is ignored and the newer one will update the list.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Seen from the response: a page-3 request that returns after a refresh
                        // set page to 1 is dropped, and page 1 is fetched instead; mIsLoading
                        // stays true until that retry finishes.
                        if (page != reqPage) {
                            initData();
                            return;
                        }
                        if (swiperefreshlayout.isRefreshing()) {
                            swiperefreshlayout.setRefreshing(false);
                        }
                        ArrayList<CourseNoteMultiItem> tempList = new ArrayList<>();
                        // A null inner list yields an empty tempList, which clears the list on
                        // page 1 and appends nothing on later pages.
                        if (courseNoteBean.getData().getData() != null) {
                            for (int i = 0; i < courseNoteBean.getData().getData().size(); i++) {
                                // Notes that have attachment images are tagged 1, all others 2.
                                if (courseNoteBean.getData().getData().get(i).getAttach_imgs() != null) {
                                    tempList.add(new CourseNoteMultiItem(1, courseNoteBean.getData().getData().get(i)));
                                } else {
                                    tempList.add(new CourseNoteMultiItem(2, courseNoteBean.getData().getData().get(i)));
                                }
                            }
                        }
                        // Page 1 replaces everything and re-arms load-more; later pages append and
                        // end the current load-more cycle.
                        if (page == 1) {
                            courseNoteAdapter.replaceData(tempList);
                            courseNoteAdapter.notifyLoadMoreToLoading();//恢复上拉状态
                        } else {
                            courseNoteAdapter.addData(tempList);
                            courseNoteAdapter.loadMoreComplete();//恢复上拉状态
                        }
                        // Advanced only here, after a result has been applied, so a failed request
                        // leaves page unchanged and the same page is requested next time.
                        page++;
                        // a full page means more data may follow
                        totalCount = courseNoteBean.getData() != null && courseNoteBean.getData().getData() != null && courseNoteBean.getData().getData().size() >= 10 ? list.size() + 1 : list.size();
                        currentCount = list.size();
                        mIsLoading = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the spinner is stopped here; doOnError above has already cleared
                        // mIsLoading.
                        swiperefreshlayout.setRefreshing(false);
                    }
                });
    }


    public void refresh() {
        page = 1;
        // If a load is in flight, only page is reset. The running request's response is then
        // dropped and page 1 is requested in its place.
        if (!mIsLoading) {
            initData();
        }
    }

    /**
     * Switches the list to another section's notes. Unlike refresh(), it starts a request even
     * while one is loading; the newer sequence number then makes the older response be ignored.
     */
    public void refresh(String vid, String zid, String jid, String title) {
        this.vid = vid;
        this.zid = zid;
        this.jid = jid;
        this.title = title;
        page = 1;
        initData();
    }

    private void initView() {

        recycleview = (RecyclerView) view.findViewById(R.id.wrv_course_note);
        //设置布局,子项显示
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(layoutManager);
        // The adapter is built over list, the same list whose size initData uses to set the
        // load-more counts.
        courseNoteAdapter = new CourseNoteAdapter(list, getActivity(), this, 0);
        courseNoteAdapter.setEnableLoadMore(true);
        courseNoteAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        // Ties load-more to recycleview, so scrolling to the end of the list calls
        // onLoadMoreRequested.
        courseNoteAdapter.setOnLoadMoreListener(this, recycleview);
        courseNoteAdapter.setOnCollectListener(this);
        courseNoteAdapter.setOnSupportListener(this);
        courseNoteAdapter.setOnRemoveListerner(this);
        recycleview.setAdapter(courseNoteAdapter);
        //空页面
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.course_note_empey_view, null);
        courseNoteAdapter.setEmptyView(emptyView);
        swiperefreshlayout.setColorSchemeResources(R.color.theme, bokecc.livesdk.R.color.black);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay, reloads from page 1 without checking mIsLoading; the
                // response of any request still in flight is then dropped by the sequence check.
                recycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        initData();
                    }
                }, 1000);
            }
        });
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is off during the one-second wait, so a page-1 reload cannot start while
        // the next page is being decided; it is turned back on once the choice is made, not when
        // the request finishes.
        swiperefreshlayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Equal counts mean the last page came back short, so load-more is ended instead
                // of requesting another page.
                if (currentCount >= totalCount) {
                    courseNoteAdapter.loadMoreEnd(false);
                } else {
                    initData();
                }
                swiperefreshlayout.setEnabled(true);
            }
        }, 1000);
    }

    @Override
    public void onCollectClick(final int position) {
        final TextView tvCollectCount = (TextView) courseNoteAdapter.getViewByPosition(position, R.id.tv_collect_count);
        final ImageView ivCollect = (ImageView) courseNoteAdapter.getViewByPosition(position, R.id.iv_collect);
        // The row changes at once, before the server replies: collecting shows the selected icon
        // and the stored count plus one.
        if (courseNoteAdapter.getItem(position).getContent().getNote_collect_state() == 0) {
            ivCollect.setImageResource(R.drawable.course_note_collect_icon_select);
            tvCollectCount.setText(courseNoteAdapter.getItem(position).getContent().getCollect_count() + 1 + "人");
        } else {
            ivCollect.setImageResource(R.drawable.course_note_collect_icon_normal);
            // Un-collecting reads the count back from the label, drops its last character (the 人
            // suffix) and subtracts one; for example "12人" becomes "11人". The label must therefore
            // end in exactly one non-digit character.
            tvCollectCount.setText((Integer.parseInt(tvCollectCount.getText().toString().substring(0, tvCollectCount.getText().toString().length() - 1)) - 1) + "人");
        }
        HashMap<String, String> params = new HashMap<>();
        //签名开始
        time = String.valueOf(System.currentTimeMillis());
        params.put("id", courseNoteAdapter.getItem(position).getContent().getId());
        params.put("section_id", jid);
        params.put("app_id", "");
        // Only id, section_id and an empty app_id are signed; time and hash are added afterwards,
        // as in initData.
        String sign = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY");
        //签名结束
        params.put("time", time);
        params.put("hash", sign);
        RetrofitSingleton.getInstance().getsApiService().collectNote(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // A false status means the server rejected the change. The note's data was
                        // not touched, so the row is redrawn from its unchanged state and count,
                        // undoing the early update.
                        if (!jsonObject.get("status").getAsBoolean()) {
                            if (((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().getNote_collect_state() == 0) {
                                ivCollect.setImageResource(R.drawable.course_note_collect_icon_normal);
                                tvCollectCount.setText(((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().getCollect_count() + "人");
                            } else {
                                ivCollect.setImageResource(R.drawable.course_note_collect_icon_select);
                                tvCollectCount.setText(((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().getCollect_count() + "人");
                            }
                        } else {
                            // On success the note's data is brought in line with what the row
                            // already shows: the state flips and the count moves by one in the
                            // same direction.
                            if (((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().getNote_collect_state() == 0) {
                                ((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().setCollect_count(((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().getCollect_count() + 1);
                                ((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().setNote_collect_state(1);
                            } else {
                                ((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().setCollect_count(((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().getCollect_count() - 1);
                                ((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().setNote_collect_state(0);
                            }
                        }
                        ToastUtil.showShort(jsonObject.get("message").getAsString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the row is likewise restored from the unchanged note
                        // data.
                        if (courseNoteAdapter.getItem(position).getContent().getNote_collect_state() == 0) {
                            ivCollect.setImageResource(R.drawable.course_note_collect_icon_normal);
                        } else {
                            ivCollect.setImageResource(R.drawable.course_note_collect_icon_select);
                        }
                        tvCollectCount.setText(courseNoteAdapter.getItem(position).getContent().getCollect_count() + "人");
                    }
                });
    }

    @Override
    public void onSupportClick(final int position) {
        final TextView tvSupportCount = (TextView) courseNoteAdapter.getViewByPosition(position, R.id.tv_support_count);
        final ImageView ivSupport = (ImageView) courseNoteAdapter.getViewByPosition(position, R.id.iv_support);
        // Same early-update pattern as onCollectClick, applied to the like state and like count.
        if (courseNoteAdapter.getItem(position).getContent().getNote_zan_state() == 0) {
            ivSupport.setImageResource(R.drawable.course_note_support_icon_select);
            tvSupportCount.setText(courseNoteAdapter.getItem(position).getContent().getZan_count() + 1 + "人");
        } else {
            ivSupport.setImageResource(R.drawable.course_note_support_icon_normal);
            // Reads the displayed count back by dropping the trailing suffix character, as in
            // onCollectClick.
            tvSupportCount.setText((Integer.parseInt(tvSupportCount.getText().toString().substring(0, tvSupportCount.getText().toString().length() - 1)) - 1) + "人");
        }
        HashMap<String, String> params = new HashMap<>();
        //签名开始
        time = String.valueOf(System.currentTimeMillis());
        // Only the note id is signed for this request.
        params.put("id", courseNoteAdapter.getItem(position).getContent().getId());
        String sign = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY");
        //签名结束
        params.put("time", time);
        params.put("hash", sign);
        RetrofitSingleton.getInstance().getsApiService().supportNote(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // A rejected like leaves the note's data unchanged, so the row is redrawn
                        // from it.
                        if (!jsonObject.get("status").getAsBoolean()) {
                            if (((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().getNote_zan_state() == 0) {
                                ivSupport.setImageResource(R.drawable.course_note_support_icon_normal);
                                tvSupportCount.setText(((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().getZan_count() + "人");
                            } else {
                                ivSupport.setImageResource(R.drawable.course_note_support_icon_select);
                                tvSupportCount.setText(((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().getZan_count() + "人");
                            }
                        } else {
                            // On success the stored like state flips and the count follows,
                            // matching the row.
                            if (((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().getNote_zan_state() == 0) {
                                ((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().setZan_count(((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().getZan_count() + 1);
                                ((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().setNote_zan_state(1);
                            } else {
                                ((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().setZan_count(((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().getZan_count() - 1);
                                ((CourseNoteMultiItem) courseNoteAdapter.getItem(position)).getContent().setNote_zan_state(0);
                            }
                        }
                        ToastUtil.showShort(jsonObject.get("message").getAsString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (courseNoteAdapter.getItem(position).getContent().getNote_zan_state() == 0) {
                            ivSupport.setImageResource(R.drawable.course_note_support_icon_normal);
                        } else {
                            ivSupport.setImageResource(R.drawable.course_note_support_icon_select);
                        }
                        tvSupportCount.setText(courseNoteAdapter.getItem(position).getContent().getZan_count() + "人");
                    }
                });
    }

    @Override
    public void onRemoveClick(int i) {
        // Deletion only happens after the user confirms in the dialog; cancelling just closes it.
        showDeleteDialog(i);
    }

    private void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确定删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeNote(position);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Requires the host activity to be a SectionPlayerActivity, whose loadingDialog is shown while
     * the request runs; any other host makes the cast throw.
     */
    private void removeNote(int position) {
        ((SectionPlayerActivity) getActivity()).loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        //签名开始
        time = String.valueOf(System.currentTimeMillis());
        params.put("id", courseNoteAdapter.getItem(position).getContent().getId());
        String sign = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY");
        //签名结束
        params.put("time", time);
        params.put("hash", sign);
        RetrofitSingleton.getInstance().getsApiService().removeNote(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        ((SectionPlayerActivity) getActivity()).loadingDialog.dismiss();
                        // After a successful delete the whole list is reloaded from page 1 instead
                        // of the row being removed locally; the server's message is shown either
                        // way.
                        if (jsonObject.get("status").getAsBoolean()) {
                            refresh();
                        }
                        ToastUtil.showShort(jsonObject.get("message").getAsString());
                    }
                }, new Consumer<Throwable>() {
                    // On a network error only the loading dialog is closed, with no message to the
                    // user.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ((SectionPlayerActivity) getActivity()).loadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription, so refresh events no longer reach this fragment once it is
        // destroyed.
        if (mSubscribeRefresh != null && !mSubscribeRefresh.isDisposed()) {
            mSubscribeRefresh.dispose();
        }
    }

    /**
     * Callback a host can supply for onButtonPressed, which forwards the uri only while a listener
     * is set; onDetach clears the reference.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
