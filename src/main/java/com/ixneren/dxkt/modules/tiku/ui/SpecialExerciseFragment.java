/*
 * Shows the question-bank knowledge points for one subject at a time as an expandable list, with
 * one tab per subject. Subjects come from a cached JSON copy in shared preferences and from the
 * network, and setSubjectData builds the tabs and loads the first subject's root points through
 * getKnowledgePoint. The refresh gesture, tab selection and group clicks call getKnowledgePoint
 * too. The fields subjectBean and subjectPosition pick the current subject for each request, and
 * list is the adapter's backing data, refilled on top-level loads and extended when a group
 * expands. All requests are gathered in one CompositeDisposable that is cleared when the view is
 * destroyed.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.tiku.adapter.QuestionBankClassifyAdapter;
import com.ixneren.dxkt.modules.tiku.bean.ClassifyParentBean;
import com.ixneren.dxkt.modules.tiku.bean.KnowledgePointBean;
import com.ixneren.dxkt.modules.tiku.bean.SubjectBean;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class SpecialExerciseFragment extends BaseFragment {


    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.category_tablayout)
    CommonTabLayout category_tablayout;
    /**
     * Adapter's backing rows. getKnowledgePoint clears it only for top-level loads (no point_id),
     * while children fetched for a group are stored as that group's sub-items.
     */
    private ArrayList<MultiItemEntity> list;
    private QuestionBankClassifyAdapter questionBankClassifyAdapter;
    private View rootView;
    private ArrayList<CustomTabEntity> mTabEntities;
    /**
     * Subject list shown as tabs; it stays null until a cached or fetched copy arrives, which is
     * why the refresh listener checks it before loading.
     */
    private SubjectBean subjectBean;
    /**
     * Index into subjectBean's data for the selected tab; it starts at 0 to match the first
     * subject that setSubjectData loads.
     */
    private int subjectPosition = 0;
    /**
     * Holds the network subscriptions so onDestroyView can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.special_exercise_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // initView must run before getSubject, because a cached subject list calls setSubjectData
        // at once, and that needs mTabEntities, the tab layout and the refresh layout to be ready.
        initView();
        getSubject();
        return rootView;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        // Clearing before super disposes pending requests, so their callbacks do not run once the
        // view is destroyed.
        disposables.clear();
        super.onDestroyView();
    }

    private void initView() {
        list = new ArrayList<>();
        mTabEntities = new ArrayList<>();
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The null checks skip the load when no subject list has arrived yet.
            if (subjectBean != null) {
                if (subjectBean.getData() != null) {
                    if (subjectBean.getData().get(subjectPosition) != null) {
                        // A null point and group with -1 for position and depth make
                        // getKnowledgePoint replace the whole list with root points of depth 0 (-1
                        // + 1).
                        getKnowledgePoint(subjectBean.getData().get(subjectPosition).getId(), null, null, -1, -1);
                        recycleview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 3000);
                    }
                }
            }
        });
        category_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stored before loading, so later group clicks and exercise starts use the newly
                // selected subject.
                subjectPosition = position;
                // Tab positions line up with subjectBean's data because setSubjectData adds one
                // tab per data entry, in order.
                getKnowledgePoint(subjectBean.getData().get(position).getId(), null, null, -1, -1);
//                答题科目选项卡埋点事件
                switch (mTabEntities.get(position).getTabTitle()) {
                    case "数学":
                        MobclickAgent.onEvent(getActivity(), "tiku_specific_math");
                        break;
                    case "逻辑":
                        MobclickAgent.onEvent(getActivity(), "tiku_specific_logic");
                        break;
                    case "写作":
                        MobclickAgent.onEvent(getActivity(), "tiku_specific_writing");
                        break;
                    case "英语二":
                        MobclickAgent.onEvent(getActivity(), "tiku_specific_English2");
                        break;
                    // A tab title outside these four sends no event.
                    default:
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(linearLayoutManager);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setHasFixedSize(true);
        questionBankClassifyAdapter = new QuestionBankClassifyAdapter(list);
        // The adapter shows this view while its list holds no rows, for example before the first
        // load finishes or when a subject returns no points.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tiku_empty_view, null);
        ((ImageView) view.findViewById(R.id.img_emptyview)).setImageResource(R.mipmap.ktiku_refulse);
        ((TextView) view.findViewById(R.id.tv_emptyview)).setText("习题暂未找到,尝试刷新页面吧~");
        questionBankClassifyAdapter.setEmptyView(view);
        recycleview.setAdapter(questionBankClassifyAdapter);
        questionBankClassifyAdapter.setOnGroupitemClickListener(new QuestionBankClassifyAdapter.OnGroupitemClickListener() {
            @Override
            public void onClick(int position, boolean expandedOrNot) {
                // A negative position means no adapter row, so getItem is not called for it.
                if (position < 0) {
                    return;
                }
                ClassifyParentBean classifyBean = (ClassifyParentBean) questionBankClassifyAdapter.getItem(position);
                String pointId = classifyBean.knowledgePointBean.getPoint_id();
                // Passing the group, its adapter position and its depth makes getKnowledgePoint
                // attach the children at depth + 1 and expand the group; a root at depth 0 gets
                // children of depth 1.
                getKnowledgePoint(subjectBean.getData().get(subjectPosition).getId(), pointId, classifyBean, position, classifyBean.knowledgePointBean.getTreeDepth());
            }

            @Override
            public void onSpecialExercise(String id, String pointName) {
                // The request runs asynchronously, so the analytics below are sent before the
                // practice screen opens.
                intoSpecialExercise(id);
                // The piece is "subject title:point name", the same string the matching event
                // below sends as its name attribute.
                TrackHelper.track().impression("做题_专项训练")
                        .piece(subjectBean.getData().get(subjectPosition).getTitle() + ":" + pointName)
                        .with(MyApplication.getInstance().getTracker());
//                专项练习进入点
                switch (subjectBean.getData().get(subjectPosition).getTitle()) {
                    case "数学":
                        HashMap<String, String> mathPointMap = new HashMap<String, String>();
                        mathPointMap.put("name", subjectBean.getData().get(subjectPosition).getTitle() + ":" + pointName);
                        MobclickAgent.onEvent(getActivity(), "tiku_specific_math_enterpractice", mathPointMap);
                        break;
                    case "逻辑":
                        HashMap<String, String> logicPointMap = new HashMap<String, String>();
                        logicPointMap.put("name", subjectBean.getData().get(subjectPosition).getTitle() + ":" + pointName);
                        MobclickAgent.onEvent(getActivity(), "tiku_specific_logic_enterpractice", logicPointMap);
                        break;
                    case "写作":
                        HashMap<String, String> writingPointMap = new HashMap<String, String>();
                        writingPointMap.put("name", subjectBean.getData().get(subjectPosition).getTitle() + ":" + pointName);
                        MobclickAgent.onEvent(getActivity(), "tiku_specific_writing_enterpractice", writingPointMap);
                        break;
                    case "英语二":
                        HashMap<String, String> englishPointMap = new HashMap<String, String>();
                        englishPointMap.put("name", subjectBean.getData().get(subjectPosition).getTitle() + ":" + pointName);
                        MobclickAgent.onEvent(getActivity(), "tiku_specific_English2_enterpractice", englishPointMap);
                        break;
                    // A subject title outside these four sends no event.
                    default:
                }
            }
        });
    }

    /**
     * Asks the server to start a practice session for one knowledge point of the current subject
     * and, on success, opens DoProblemsActivity with type 2, the returned paper_id, the point id
     * and the subject id.
     */
    private void intoSpecialExercise(String point_id) {
        int userId = SharedPreferenceUtil.getInstance().getUser().getUid();

//        调用进入专项练习接口
        String uuid = null;
        // A user id of 0 or less is treated as a guest, so the device id is sent; for a logged-in
        // user uuid stays null.
        if (userId <= 0) {
            uuid = SystemUtils.getDeviceId(getActivity());
        }
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getSpecialExercise(userId + "", subjectBean.getData().get(subjectPosition).getId(), point_id, uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // state 1 means success; any other state shows the server's msg. Network
                    // failures go to the error handler below, which only logs them.
                    if (jsonObject.get("state").getAsInt() == 1) {
                        JsonObject data = jsonObject.get("data").getAsJsonObject();
                        String paper_id = data.get("paper_id").getAsString();
                        String record_id = data.get("record_id").getAsString();
                        Intent intent = new Intent(getActivity(), DoProblemsActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("id", paper_id);
                        intent.putExtra("point_id", point_id);
                        intent.putExtra("subject_id", subjectBean.getData().get(subjectPosition).getId());
                        startActivity(intent);
                    } else {
                        String msg = jsonObject.get("msg").getAsString();
                        ToastUtil.showShort(msg);
                    }
                }, throwable -> throwable.printStackTrace()));
    }

    /**
     * Shows the cached subject list at once if there is one, then fetches a fresh list from the
     * network.
     */
    public void getSubject() {
        // An empty default means nothing is cached yet; the first successful fetch then fills both
        // the cache and the tabs.
        String subjectStr = SharedPreferenceUtil.getInstance().getString("question_main_subject", "");
        if (!TextUtils.isEmpty(subjectStr)) {
            subjectBean = new Gson().fromJson(subjectStr, SubjectBean.class);
            setSubjectData(subjectBean);
        }
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getSubject(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subjectBean -> {
                    // The field is replaced only when tabs are built from this response, so it
                    // always matches the tabs shown.
                    if (subjectBean.getState() == 1) {
                        // A successful state without data neither caches nor changes the screen.
                        if (subjectBean.getData() == null) {
                            return;
                        }
                        // The cache is rewritten on each successful response, so the next time the
                        // fragment view is created it starts from this list.
                        SharedPreferenceUtil.getInstance().putString("question_main_subject", new Gson().toJson(subjectBean));
                        // When a cached copy was already shown, the fresh list is only saved;
                        // building tabs again would append a second set of entries to
                        // mTabEntities, which is never cleared.
                        if (TextUtils.isEmpty(subjectStr)) {
                            this.subjectBean = subjectBean;
                            setSubjectData(subjectBean);
                        }
                    }
                }, throwable -> {
                }));
    }

    /**
     * Builds one tab per subject in data order and loads the first subject's root points; data
     * must hold at least one entry because index 0 is read, and each call appends to mTabEntities.
     */
    public void setSubjectData(SubjectBean subjectBean) {
        List<SubjectBean.DataBean> data = subjectBean.getData();
        getKnowledgePoint(data.get(0).getId(), null, null, -1, -1);
        for (int i = 0; i < subjectBean.getData().size(); i++) {
            // A final copy of i lets each anonymous tab entity read its own subject's title
            // whenever the tab layout asks.
            int finalI = i;
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return subjectBean.getData().get(finalI).getTitle();
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        category_tablayout.setTabData(mTabEntities);
    }

    /**
     * Fetches the children of point_id, or the subject's root points when point_id is null, then
     * either replaces the top-level rows or attaches the children under classifyBean and expands
     * it at position. treeDepth is the parent's depth (-1 for roots), and each new point gets
     * treeDepth + 1.
     */
    public void getKnowledgePoint(String subject_id, String point_id, ClassifyParentBean classifyBean, int position, int treeDepth) {
        int userId = SharedPreferenceUtil.getInstance().getUser().getUid();
        // A running pull-to-refresh already shows progress, so the loading dialog is shown only
        // for other loads; the response handler closes whichever one is showing.
        if (!swipeRefreshLayout.isRefreshing()) {
            ((BaseActivity) getActivity()).loadingDialog.show();
        }
        String uuid = null;
        // Same guest rule as in intoSpecialExercise: only a user id of 0 or less sends the device
        // id.
        if (userId <= 0) {
            uuid = SystemUtils.getDeviceId(getActivity());
        }
        disposables.add(RetrofitSingleton.getInstance().getsApiService().getKnowledgePoint(userId + "", subject_id, point_id, uuid).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> ((BaseActivity) getActivity()).loadingDismiss())
                .subscribe(jsonObject -> {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        ((BaseActivity) getActivity()).loadingDismiss();
                    }
                    Gson gson = new Gson();
                    if (jsonObject.get("state").getAsInt() == 1) {
                        // Only a top-level load empties the rows; expanding a group keeps the rows
                        // already shown.
                        if (TextUtils.isEmpty(point_id)) {
                            list.clear();
                        }
                        JsonArray data = jsonObject.get("data").getAsJsonArray();
                        // This local list shadows the field; this.list below is the adapter's
                        // data.
                        List<ClassifyParentBean> list = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            KnowledgePointBean knowledgePointBean = gson.fromJson(data.get(i), KnowledgePointBean.class);
                            knowledgePointBean.setTreeDepth(treeDepth + 1);
                            // The index is the point's 0-based place among its siblings, in server
                            // order.
                            knowledgePointBean.setIndex(i);
                            // is_last is true only for the final sibling, and only when the load
                            // is top-level or the parent is itself last. Expanding a group that is
                            // not last marks all its children false, while the last of three roots
                            // and that root's own last child are both true.
                            if (classifyBean == null || classifyBean.knowledgePointBean.isIs_last()) {
                                if (i == data.size() - 1) {
                                    knowledgePointBean.setIs_last(true);
                                } else {
                                    knowledgePointBean.setIs_last(false);
                                }
                            } else {
                                knowledgePointBean.setIs_last(false);
                            }

                            ClassifyParentBean classifyParentBean = new ClassifyParentBean(knowledgePointBean);
                            if (classifyBean != null) {
                                // Children go into the group's sub-items instead of the row list;
                                // expand then inserts them as rows under the group.
                                classifyBean.addSubItem(classifyParentBean);
                            } else {
                                list.add(classifyParentBean);
                            }
                        }
                        if (classifyBean == null) {
                            this.list.addAll(list);
                        } else {
                            questionBankClassifyAdapter.expand(position);
                        }
                        // A full redraw also updates the expanded group's row, whose sub-items
                        // just changed.
                        questionBankClassifyAdapter.notifyDataSetChanged();
                    }
                }, throwable -> swipeRefreshLayout.setRefreshing(false)));
    }
}
