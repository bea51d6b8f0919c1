/*
 * Shows a filterable course list: a header of up to four tab rows (three category levels and a
 * major row) sits over a RecyclerView, and the selected tabs pick the codes sent with the course
 * request. onCreate reads optional preset codes from the Intent. getTab then fetches the tab tree,
 * falling back to a JSON copy in SharedPreferences; setData flattens it into name lists,
 * setTabData fills the tabs and wires their listeners, and getData loads courses for the current
 * indices. initView must run before getTab, because setTabData and the tab listeners use the
 * scroll listener it creates. The parsed tab bean, the four selected indices and the isJumpTab
 * flag are shared by these methods: while isJumpTab is true, tab changes only restore the preset
 * selection, and a single load follows.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.view.FilterTabFlayout;
import com.ixneren.dxkt.component.view.RecycleviewCustomLoadMoreView;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseCenterAdapterNew;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBeanNew;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterSelectTabBeanNew;
import com.ixneren.dxkt.modules.coursecenter.listener.RecycleviewScrollListener;
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

public class CourseCenterActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_first_category)
    FilterTabFlayout firstCategoryTab;
    @BindView(R.id.tab_second_category)
    FilterTabFlayout secondCategoryTab;
    @BindView(R.id.tab_third_category)
    FilterTabFlayout thirdCategoryTab;
    @BindView(R.id.majors_tab)
    FilterTabFlayout majorsTab;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Built in initView over list; getData replaces its data on every successful or failed load.
     */
    private CourseCenterAdapterNew courseCenterAdapter;
    /**
     * Flattened course items in display order; the item click handler reads this list by adapter
     * position, so getData refills it with the same items it hands to the adapter.
     */
    private ArrayList<CourseCenterBeanNew.DataBean.ItemsBean> list = new ArrayList<>();
    /**
     * The empty view's image and text; getData switches them between the no-data state and the
     * network-failure state.
     */
    private ImageView imgEmpty;
    private TextView tvEmpty;
    /**
     * Parsed tab tree after removeOptionAll has filtered it; it stays null until getTab delivers a
     * response or a cached copy, and getData does nothing while it is null.
     */
    private CourseCenterSelectTabBeanNew mCourseCenterSelectTabBean;
    /**
     * Result code checked in onActivityResult; as a field it hides Activity.RESULT_OK inside this
     * class, so the comparison is against 0xA1.
     */
    private int RESULT_OK = 0xA1;
    /**
     * Pixel height of the header block llTop, from 96 dp or 139 dp depending on which tab rows are
     * visible; it is the RecyclerView top padding, the distance the header slides when hidden, and
     * the divisor for the title fade in onMoved.
     */
    private int topViewHeight;
    /**
     * True while llTop is fully shown; after a reload scrolls the list to the top, getData uses it
     * to slide the header back if it was hidden.
     */
    private boolean isShowTop = true;
    /**
     * Created in initView; every place that changes topViewHeight passes the new value to it, so
     * its hide and show thresholds match the visible header.
     */
    private RecycleviewScrollListener recycleviewScrollListener;
    /**
     * Set just before getData scrolls to the top, so the next onMoved keeps the title bar
     * transparent instead of fading it by scroll distance; onMoved clears it again.
     */
    private boolean isScrollTo;
    /**
     * Login-event subscription; disposed in onDestroy so later events no longer reload this
     * activity.
     */
    private Disposable loginStateDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_center);
        ButterKnife.bind(this);
        initToolbar("课程");

        TrackHelper.track().screen(this).title("课程中心").with(MyApplication.getInstance().getTracker());
        Intent intent = getIntent();
        firstCategoryCode = intent.getStringExtra("firstCode");
        secondCategoryCode = intent.getStringExtra("secondCode");
        thirdCategoryCode = intent.getStringExtra("thirdCode");
        majorCode = intent.getStringExtra("majorCode");
        showMajor = intent.getStringExtra("showMajor");
        // Preset mode starts only with a first or second code; third, major and showMajor values
        // are applied only through setSelectTabLayout, so on their own they change nothing.
        isJumpTab = (!TextUtils.isEmpty(firstCategoryCode)) || (!TextUtils.isEmpty(secondCategoryCode));
        SharedPreferenceUtil.getInstance().getUser().getUid();
        // initView must precede getTab, because setTabData calls the scroll listener that initView
        // creates.
        initRxBus();
        initView();
        getTab();
        // The tab response is delivered on the main thread, which is still running onCreate, so
        // the tab bean is null here; this call only turns the refresh indicator off, and the real
        // first load starts from setTabData.
        getData();
    }

    private void initRxBus() {
        // Each LoginStateEvent reloads the list, so the course request is repeated with the token
        // of the new login state.
        loginStateDisposable = RxBus.getDefault().toObservable(LoginStateEvent.class)
                .doOnNext(new Consumer<LoginStateEvent>() {
                    @Override
                    public void accept(LoginStateEvent event) throws Exception {
                        getData();
                    }
                }).subscribe();
    }

    /**
     * While true, tab listeners update the layout and indices but do not load; setSelectTabLayout
     * performs the single load, and getData clears the flag on success or failure so later taps
     * load normally.
     */
    private boolean isJumpTab = false;

    private void getTab() {
        // The spinner is shown at once; getData turns it off after the first course load finishes.
        swiperefreshlayout.setRefreshing(true);
        RetrofitSingleton.getInstance().getsApiService().getCourseSelectTabNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failure path: the last cached tab JSON is used instead; with no cache,
                        // no tabs are set and getData keeps returning early because the tab bean
                        // stays null.
                        String courseBean = SharedPreferenceUtil.getInstance().getString("course_center_tag_new", "");
                        if (!TextUtils.isEmpty(courseBean)) {
                            setData(new Gson().fromJson(courseBean, JsonObject.class));
                        }
                    }
                })
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) {
                        // The raw response is cached before parsing, so a later failed request can
                        // still build the tabs.
                        String courseBean = new Gson().toJson(jsonObject);
                        SharedPreferenceUtil.getInstance().putString("course_center_tag_new", courseBean);
                        setData(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The cached copy is already applied in doOnError.
                    }
                });
    }

    /**
     * Flattens the tab tree into parallel name lists indexed like the tree: firstCategoryList[i],
     * secondCategoryList[i][j] and thirdCategoryList[i][j][k]. Example: A with children B1 (thirds
     * C1, C2) and B2 (none), and D with no children, gives [A, D], [[B1, B2], []] and [[[C1, C2],
     * []], []].
     */
    private void setData(JsonObject jsonObject) {
        CourseCenterSelectTabBeanNew courseCenterSelectTabBean = new Gson().fromJson(jsonObject, CourseCenterSelectTabBeanNew.class);
        mCourseCenterSelectTabBean = courseCenterSelectTabBean;
        // removeOptionAll also stores the filtered tree in mCourseCenterSelectTabBean, so the
        // lists built below match the tree that getData and upTvTitle index.
        removeOptionAll(courseCenterSelectTabBean);
        firstCategoryList.clear();
        for (int i = 0; i < courseCenterSelectTabBean.getCategory().size(); i++) {
            firstCategoryList.add(courseCenterSelectTabBean.getCategory().get(i).getName());
            ArrayList<String> strings = new ArrayList<>();
            ArrayList<ArrayList<String>> arrayLists = new ArrayList<>();
            // A category without children still gets empty entries in both nested lists, keeping
            // their positions aligned with category positions.
            if (courseCenterSelectTabBean.getCategory().get(i).getChildren() == null){
                secondCategoryList.add(strings);
                thirdCategoryList.add(arrayLists);
            }else {
                for (int j = 0; j < courseCenterSelectTabBean.getCategory().get(i).getChildren().getData().size(); j++) {
                    strings.add(courseCenterSelectTabBean.getCategory().get(i).getChildren().getData().get(j).getName());
                    ArrayList<String> thirds = new ArrayList<>();
                    if (courseCenterSelectTabBean.getCategory().get(i).getChildren().getData().get(j).getChildren() != null && courseCenterSelectTabBean.getCategory().get(i).getChildren().getData().get(j).getChildren().getData() != null && courseCenterSelectTabBean.getCategory().get(i).getChildren().getData().get(j).getChildren().getData().size() != 0) {
                        for (int k = 0; k < courseCenterSelectTabBean.getCategory().get(i).getChildren().getData().get(j).getChildren().getData().size(); k++) {
                            thirds.add(courseCenterSelectTabBean.getCategory().get(i).getChildren().getData().get(j).getChildren().getData().get(k).getName());
                        }
                        arrayLists.add(thirds);
                    } else {
                        arrayLists.add(thirds);
                    }
                }
                thirdCategoryList.add(arrayLists);
                secondCategoryList.add(strings);
            }
        }

        // Major names in server order; majorIndex indexes both this array and getMajors().
        majorsString = new String[courseCenterSelectTabBean.getMajors().size()];
        for (int i = 0; i < courseCenterSelectTabBean.getMajors().size(); i++) {
            majorsString[i] = courseCenterSelectTabBean.getMajors().get(i).getName();
        }
        setTabData();
    }

    /**
     * Preset codes from the Intent; they are matched as strings against "" + each numeric code in
     * the tree.
     */
    private String firstCategoryCode;
    private String secondCategoryCode;
    private String thirdCategoryCode;
    private String majorCode;
    private String showMajor;

    /**
     * Fills all tab rows for the first category, sizes the header, attaches the four selection
     * listeners and then either restores the preset selection or loads the first page.
     */
    private void setTabData() {
        firstCategoryTab.setTitles(firstCategoryList);
        majorsTab.setTitles(majorsString);
        secondCategoryTab.setTitles(secondCategoryList.get(0));
        secondCategoryTab.setCurrentTab(0);
        if (!thirdCategoryList.get(0).isEmpty()) {
            thirdCategoryTab.setTitles(thirdCategoryList.get(0).get(0));
        }
        thirdCategoryTab.setCurrentTab(0);
        // The second and third rows are shown only when the first category has second-level
        // entries, which needs a 139 dp header; otherwise the header is 96 dp.
        if (mCourseCenterSelectTabBean.getCategory().get(0).getChildren() != null && mCourseCenterSelectTabBean.getCategory().get(0).getChildren().getData() != null && mCourseCenterSelectTabBean.getCategory().get(0).getChildren().getData().size() != 0) {
            secondCategoryTab.setVisibility(View.VISIBLE);
            secondCategoryTab.setTitles(secondCategoryList.get(0));
            secondCategoryTab.setCurrentTab(0);
            thirdCategoryTab.setCurrentTab(0);
            thirdCategoryTab.setTitles(thirdCategoryList.get(0).get(0));
            thirdCategoryTab.setCurrentTab(0);
            topViewHeight = DensityUtil.dip2px(context, 139);
            // The top padding keeps the first list item below the header that overlays the list,
            // and the scroll listener is given the same height.
            recycleview.setPadding(0, topViewHeight, 0, 0);
            recycleviewScrollListener.setToolbarHeight(topViewHeight);
        } else {
            secondCategoryTab.setVisibility(View.GONE);
            topViewHeight = DensityUtil.dip2px(context, 96);
            recycleview.setPadding(0, topViewHeight, 0, 0);
            recycleviewScrollListener.setToolbarHeight(topViewHeight);
        }

        // A new first-level selection resets the lower indices to 0 and chooses the visible rows
        // from the category's show_major value and whether it has second-level entries.
        firstCategoryTab.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                firstCategoryIndex = position;
                secondCategoryIndex = 0;
                thirdCategoryIndex = 0;
                if (mCourseCenterSelectTabBean.getCategory().get(position).getShow_major() == 0){
                    majorsTab.setVisibility(View.GONE);
                    majorIndex = 0;
                    majorsTab.setCurrentTab(0);
                    secondCategoryTab.setVisibility(View.VISIBLE);
                    secondCategoryTab.setTitles(secondCategoryList.get(position));
                    thirdCategoryTab.setVisibility(View.VISIBLE);
                    if (!thirdCategoryList.get(position).isEmpty()) {
                        thirdCategoryTab.setTitles(thirdCategoryList.get(position).get(0));
                    }
                    // During a preset jump that carries a second code, the lower tabs keep their
                    // positions so the selection being restored by setSelectTabLayout is not
                    // reset.
                    if (!isJumpTab || secondCategoryCode == null) {
                        secondCategoryTab.setCurrentTab(0);
                        thirdCategoryTab.setCurrentTab(0);
                    }
                    topViewHeight = DensityUtil.dip2px(context, 96);
                    recycleview.setPadding(0, topViewHeight, 0, 0);
                    recycleviewScrollListener.setToolbarHeight(topViewHeight);
                }else {
                    majorsTab.setVisibility(View.VISIBLE);
                    if (mCourseCenterSelectTabBean.getCategory().get(position).getChildren() == null || mCourseCenterSelectTabBean.getCategory().get(position).getChildren().getData() == null || mCourseCenterSelectTabBean.getCategory().get(position).getChildren().getData().size() == 0) {
                        secondCategoryTab.setVisibility(View.GONE);
                        thirdCategoryTab.setVisibility(View.GONE);
                        topViewHeight = DensityUtil.dip2px(context, 96);
                        recycleview.setPadding(0, topViewHeight, 0, 0);
                        recycleviewScrollListener.setToolbarHeight(topViewHeight);
                    } else {
                        secondCategoryTab.setVisibility(View.VISIBLE);
                        secondCategoryTab.setTitles(secondCategoryList.get(position));
                        thirdCategoryTab.setVisibility(View.VISIBLE);
                        thirdCategoryTab.setTitles(thirdCategoryList.get(position).get(0));
                        if (!isJumpTab || secondCategoryCode == null) {
                            secondCategoryTab.setCurrentTab(0);
                            thirdCategoryTab.setCurrentTab(0);
                        }
                        topViewHeight = DensityUtil.dip2px(context, 139);
                        recycleview.setPadding(0, topViewHeight, 0, 0);
                        recycleviewScrollListener.setToolbarHeight(topViewHeight);
                    }
                }
                // Outside preset mode every selection reloads and retitles; in preset mode
                // setSelectTabLayout loads once at the end.
                if (!isJumpTab) {
                    getData();
                    upTvTitle();
                }
            }
        });
        secondCategoryTab.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                secondCategoryIndex = position;
                thirdCategoryIndex = 0;
                // The third row is refilled with the names under the current first index and the
                // newly chosen second index, then reset to its first entry.
                thirdCategoryTab.setTitles(thirdCategoryList.get(firstCategoryIndex).get(secondCategoryIndex));
                thirdCategoryTab.setCurrentTab(0);
                if (!isJumpTab) {
                    getData();
                    upTvTitle();
                }
            }
        });
        thirdCategoryTab.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                thirdCategoryIndex = position;
                if (!isJumpTab) {
                    getData();
                    upTvTitle();
                }
            }
        });
        majorsTab.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                majorIndex = position;
                if (!isJumpTab) {
                    getData();
                    upTvTitle();
                }
            }
        });

        // With preset codes, the saved selection is restored before any load; otherwise the list
        // loads at once for index 0 in every row.
        if (isJumpTab) {
            setSelectTabLayout(firstCategoryCode, secondCategoryCode);
        } else {
            getData();
            upTvTitle();
        }
    }

    /**
     * Selects the tabs whose codes equal the given first- and second-level codes, then the
     * third-level and major tabs from the Intent, and finally loads and retitles once.
     */
    public void setSelectTabLayout(String categoryid, String categoryChildrenid) {
        if (mCourseCenterSelectTabBean != null) {
            // The selection runs 100 ms later on a Handler of the calling thread, after the titles
            // set by setTabData; isJumpTab is still true then, so any tab listener triggered here
            // updates indices and layout without loading.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < mCourseCenterSelectTabBean.getCategory().size(); i++) {
                        if (("" + mCourseCenterSelectTabBean.getCategory().get(i).getCode()).equals(categoryid)) {
                            firstCategoryTab.setCurrentTab(i);
                            // A matching category without children only moves the first-level tab.
                            if (mCourseCenterSelectTabBean.getCategory().get(i).getChildren() == null){

                            }else {
                                // With no second-level code, the first entries stay selected and
                                // the loop stops; the major selection and the load after the loop
                                // still run.
                                if (TextUtils.isEmpty(categoryChildrenid)) {
                                    secondCategoryTab.setCurrentTab(0);
                                    thirdCategoryTab.setCurrentTab(0);
                                    // With no second-level code, the first entries stay selected.
                                    // Breaking here ends the search; the major selection and the
                                    // load at the end of this runnable still run.
                                    break;
                                } else {
                                    for (int j = 0; j < mCourseCenterSelectTabBean.getCategory().get(i).getChildren().getData().size(); j++) {
                                        // On a second-level match, that tab is selected and the
                                        // third level is then chosen inside the same branch.
                                        if (categoryChildrenid.equals("" + mCourseCenterSelectTabBean.getCategory().get(i).getChildren().getData().get(j).getCode())) {
                                            secondCategoryTab.setCurrentTab(j);
                                            setThirdCategoryTabSelect(i, j);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // These run whether or not any code matched; without a match the load uses the
                    // indices already in place.
                    setMajorTabSelect();
                    getData();
                    upTvTitle();
                }
            }, 100);
        } else {
            // With no tab data yet, the flag makes getData return at once on every later call.
            isSelectTab = true;//如果数据没有
        }
    }

    /**
     * Set only by setSelectTabLayout when called before the tab data exists; getData checks it
     * first.
     */
    private boolean isSelectTab = false;

    /**
     * showMajor "1" shows the major row and selects the major whose code equals majorCode (the
     * first one if none is given); any other value hides the row. The header height and the list
     * padding follow.
     */
    private void setMajorTabSelect() {
        if (!TextUtils.isEmpty(showMajor) && showMajor.equals("1")) {
            majorsTab.setVisibility(View.VISIBLE);
            topViewHeight = DensityUtil.dip2px(context, 139);
            if (TextUtils.isEmpty(majorCode)) {
                majorsTab.setCurrentTab(0);
            } else {
                // With no matching code, majorIndex and the major tab keep their current values.
                for (int k = 0; k < mCourseCenterSelectTabBean.getMajors().size(); k++) {
                    if (majorCode.equals("" + mCourseCenterSelectTabBean.getMajors().get(k).getCode())) {
                        majorsTab.setCurrentTab(k);
                        majorIndex = k;
                    }
                }
            }
        } else {
            majorsTab.setVisibility(View.GONE);
            topViewHeight = DensityUtil.dip2px(context, 96);
        }
        recycleview.setPadding(0, topViewHeight, 0, 0);
        recycleviewScrollListener.setToolbarHeight(topViewHeight);
    }

    /**
     * Selects the third-level tab whose code equals thirdCategoryCode under the given first and
     * second positions; an empty code selects the first entry, and a second level without
     * third-level data leaves the tab as it is.
     */
    private void setThirdCategoryTabSelect(int firstTab, int secondTab) {
        if (mCourseCenterSelectTabBean.getCategory().get(firstTab).getChildren().getData().get(secondTab).getChildren() == null || mCourseCenterSelectTabBean.getCategory().get(firstTab).getChildren().getData().get(secondTab).getChildren().getData() == null) {
        } else {
            if (TextUtils.isEmpty(thirdCategoryCode)) {
                thirdCategoryTab.setCurrentTab(0);
            } else {
                for (int k = 0; k < mCourseCenterSelectTabBean.getCategory().get(firstTab).getChildren().getData().get(secondTab).getChildren().getData().size(); k++) {
                    if (thirdCategoryCode.equals("" + mCourseCenterSelectTabBean.getCategory().get(firstTab).getChildren().getData().get(secondTab).getChildren().getData().get(k).getCode())) {
                        thirdCategoryTab.setCurrentTab(k);
                    }
                }
            }
        }
    }

    /**
     * Builds the title from the selected names. Example: category A, second B, third C, show_major
     * 1 and major M give "A • " + "B • " + "C" + " • M" = "A • B • C • M".
     */
    private void upTvTitle() {
        StringBuffer stringBuffer = new StringBuffer();
        if (mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren() != null && mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren().getData() != null && mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren().getData().size() != 0) {
            stringBuffer.append(mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getName() + " • ");
            stringBuffer.append(mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren().getData().get(secondCategoryIndex).getName() + " • ");
            if (mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren().getData().get(secondCategoryIndex).getChildren() != null && mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren().getData().get(secondCategoryIndex).getChildren().getData() != null && mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren().getData().get(secondCategoryIndex).getChildren().getData().size() != 0) {
                stringBuffer.append(mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren().getData().get(secondCategoryIndex).getChildren().getData().get(thirdCategoryIndex).getName());
            }
        } else {
            stringBuffer.append(mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getName() + " • ");
        }
        // The major name is added only for categories whose show_major is 1.
        stringBuffer.append(mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getShow_major() == 1 ? (" • " + mCourseCenterSelectTabBean.getMajors().get(majorIndex).getName()) : "");
        tvTitle.setText(stringBuffer);
    }

    private void initView() {
        swiperefreshlayout.setColorSchemeResources(R.color.theme, R.color.black);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads after a 1000 ms delay, using the current tab indices.
                recycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 1000);
            }
        });
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empey_view_course_center, null);
        imgEmpty = emptyView.findViewById(R.id.img_emptyview);
        tvEmpty = emptyView.findViewById(R.id.tv_emptyview);

        // Tapping the empty view (no data or a network error) retries the load.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager);
        courseCenterAdapter = new CourseCenterAdapterNew(R.layout.item_course_center, list, context);
        recycleview.setAdapter(courseCenterAdapter);

        courseCenterAdapter.setEnableLoadMore(true);
        RecycleviewCustomLoadMoreView customLoadMoreView = new RecycleviewCustomLoadMoreView();
        courseCenterAdapter.setLoadMoreView(customLoadMoreView);

        courseCenterAdapter.setEmptyView(emptyView);
        courseCenterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyApplication.getContext(), CourseVideoCourseDetailActivity.class);
                intent.putExtra("vid", list.get(position).getId());
                // Maps the course's kctype to the detail screen's type: "1"→1, "5"→2, "3"→3,
                // "0"→4, "2"→5; any other kctype opens nothing.
                switch (list.get(position).getKctype()) {
                    case "1":
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case "5":
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    case "3":
                        intent.putExtra("type", 3);
                        startActivity(intent);
                        break;
                    case "0":
                        intent.putExtra("type", 4);
                        startActivity(intent);
                        break;
                    case "2":
                        intent.putExtra("type", 5);
                        startActivity(intent);
                        break;

                }
            }
        });

        recycleviewScrollListener = new RecycleviewScrollListener(context) {
            @Override
            public void onHide() {
            }

            @Override
            public void onShow() {
            }

            // Outside a programmatic scroll, the title fades in as the list scrolls and the header
            // moves up with it; with topViewHeight 300 and i 150 the alpha is 150 / 300 = 0.5.
            @Override
            public void onMoved(int i) {
                if (!isScrollTo){
                    llTitle.setAlpha(i / (float) topViewHeight);
                    llTop.setTranslationY(-i);
                }else {
                    llTitle.setAlpha(0);
                }
                isScrollTo = false;
            }

            // Header fully hidden: it slides up by its own height, and the compact title becomes
            // opaque and clickable so a tap can bring the header back.
            @Override
            public void onSortViewHide() {
                isShowTop = false;
                llTitle.setAlpha(1f);
                llTitle.setClickable(true);
                llTop.animate().translationY(-topViewHeight).setInterpolator(new AccelerateInterpolator(2)).start();
            }

            // Header shown again: it slides back to 0, and the title turns transparent and stops
            // taking clicks.
            @Override
            public void onSortViewShow() {
                isShowTop = true;
                llTitle.setAlpha(0f);
                llTitle.setClickable(false);
                llTop.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }
        };
        // Starting height before the tab data arrives; setTabData replaces it once it knows which
        // rows are visible.
        topViewHeight = DensityUtil.dip2px(context, 96);
        recycleviewScrollListener.setToolbarHeight(topViewHeight);
        recycleview.addOnScrollListener(recycleviewScrollListener);
    }

    /**
     * Parallel name lists built by setData; positions match those in the tab tree.
     */
    private ArrayList<String> firstCategoryList = new ArrayList<>();
    private ArrayList<ArrayList<String>> secondCategoryList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> thirdCategoryList = new ArrayList<>();

    private String[] majorsString;

    /**
     * Selected position in each tab row; getData and upTvTitle use them to index the tab tree, and
     * a first-level change resets the second and third to 0.
     */
    private int firstCategoryIndex = 0;
    private int secondCategoryIndex = 0;
    private int thirdCategoryIndex = 0;
    private int majorIndex = 0;

    /**
     * Loads courses for the current tab indices and shows them, or shows the network-error empty
     * view on failure.
     */
    private void getData() {
        // Nothing loads before tab data exists or after isSelectTab has been set.
        if (isSelectTab) {
            return;
        }
        swiperefreshlayout.setRefreshing(true);
        if (mCourseCenterSelectTabBean == null){
            swiperefreshlayout.setRefreshing(false);
            return;
        }
        int categoryCode = mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getCode();
        // Levels that the selected category lacks are sent as code 0.
        int categoryChildrenCode = 0;
        int categoryChildrenChildrenCode = 0;
        if (mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren() != null && mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren().getData() != null
                && mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren().getData().size() != 0
        ) {
            categoryChildrenCode = mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren().getData().get(secondCategoryIndex).getCode();
            if (mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren().getData().get(secondCategoryIndex).getChildren() != null && mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren().getData().get(secondCategoryIndex).getChildren().getData() != null && mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren().getData().get(secondCategoryIndex).getChildren().getData().size() != 0) {
                categoryChildrenChildrenCode = mCourseCenterSelectTabBean.getCategory().get(firstCategoryIndex).getChildren().getData().get(secondCategoryIndex).getChildren().getData().get(thirdCategoryIndex).getCode();
            }
        }
        int majorCode = mCourseCenterSelectTabBean.getMajors().get(majorIndex).getCode();
        // An empty token is sent as null instead of an empty string.
        String uid = SharedPreferenceUtil.getInstance().getUser().getToken();
        if (TextUtils.isEmpty(uid)) {
            uid = null;
        }
        RetrofitSingleton.getInstance()
                .getsApiService()
                .getCourseCenterDataNew(uid, categoryCode, categoryChildrenCode, categoryChildrenChildrenCode, majorCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Error path: the list is emptied so the empty view shows the
                        // connection-failure image and text, and preset mode ends.
                        if (swiperefreshlayout.isRefreshing()) {
                            swiperefreshlayout.setRefreshing(false);
                        }
                        list.clear();
                        courseCenterAdapter.setNewData(list);
                        imgEmpty.setImageResource(R.mipmap.img_connection_failure);
                        tvEmpty.setText(R.string.tv_neterror_course_center);
                        isJumpTab = false;
                    }
                })
                .subscribe(new Consumer<CourseCenterBeanNew>() {
                    @Override
                    public void accept(CourseCenterBeanNew courseCenterBeanNew) {
                        // Any response ends preset mode, so later tab taps load directly.
                        isJumpTab = false;
                        if (swiperefreshlayout.isRefreshing()) {
                            swiperefreshlayout.setRefreshing(false);
                        }
                        if (courseCenterBeanNew.getFlag() == 1) {
                            // Only the empty view's content changes here; the adapter shows that
                            // view when the new data is empty.
                            if (courseCenterBeanNew.getData() == null || courseCenterBeanNew.getData().size() == 0) {
                                imgEmpty.setImageResource(R.drawable.empty_ic_no_data);
                                tvEmpty.setText(R.string.tv_emptyview_course_center);
                            }
                            list.clear();
                            courseCenterAdapter.setNewData(getCoursesData(courseCenterBeanNew.getData()));
                            // Marks the jump to the top as programmatic so onMoved keeps the title
                            // bar transparent.
                            isScrollTo = true;
                            recycleview.scrollToPosition(0);
                            // If the header was hidden by scrolling, it slides back, because the
                            // list is now at its top.
                            if (!isShowTop) {
                                llTop.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                                llTitle.setAlpha(0f);
                                llTitle.setClickable(false);
                                isShowTop = true;
                            }
                            // list is refilled with the same flattened items the adapter received,
                            // so the click handler's list.get(position) matches what is shown.
                            list.addAll(getCoursesData(courseCenterBeanNew.getData()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error state is already shown in doOnError.
                    }
                });

    }

    /**
     * Flattens the grouped response into one list, keeping group order and item order within each
     * group. Example: groups [a, b] and [c] give [a, b, c]; null data gives an empty list.
     */
    private List<CourseCenterBeanNew.DataBean.ItemsBean> getCoursesData(List<CourseCenterBeanNew.DataBean> data) {
        List<CourseCenterBeanNew.DataBean.ItemsBean> coursesCenters = new ArrayList<>();
        if (data == null) {
            return coursesCenters;
        }
        for (CourseCenterBeanNew.DataBean dataBean:data
             ) {
            for (CourseCenterBeanNew.DataBean.ItemsBean bean :dataBean.getItems()
                 ) {
                coursesCenters.add(bean);
            }
        }
        return coursesCenters;
    }

    /**
     * Removes second- and third-level entries whose name equals "全部" from the tab tree in place,
     * keeps every first-level category, and stores the result in mCourseCenterSelectTabBean.
     */
    private CourseCenterSelectTabBeanNew removeOptionAll(CourseCenterSelectTabBeanNew courseCenterSelectTabBean){
        List<CourseCenterSelectTabBeanNew.CategoryBean> category = courseCenterSelectTabBean.getCategory();
        if (category == null){
            return courseCenterSelectTabBean;
        }
        if (category.size() == 0){
            return courseCenterSelectTabBean;
        }
        List<CourseCenterSelectTabBeanNew.CategoryBean> categories = new ArrayList<>();
        for (CourseCenterSelectTabBeanNew.CategoryBean categoryBean:category){
            categories.add(categoryBean);
            if (categoryBean.getChildren() == null) {
                continue;
            }
            List<CourseCenterSelectTabBeanNew.ChildrenBean> childrenBeans = new ArrayList<>();
            // The for-each keeps iterating the original children list while the category's data is
            // replaced by the filtered list being filled, so every original entry is visited.
            for (CourseCenterSelectTabBeanNew.ChildrenBean childrenBean:categoryBean.getChildren().getData()){
                if (categoryBean == null){
                    continue;
                }
                if (!childrenBean.getName().equals("全部")){
                    childrenBeans.add(childrenBean);
                }
                categoryBean.getChildren().setData(childrenBeans);
                if (childrenBean.getChildren() == null || childrenBean.getChildren().getData() == null) {
                    continue;
                }
                List<CourseCenterSelectTabBeanNew.ThirdCategoryBean> second = new ArrayList<>();
                // The third-level list is filtered the same way and written back to the same
                // second-level entry.
                for (CourseCenterSelectTabBeanNew.ThirdCategoryBean three:childrenBean.getChildren().getData()){
                    if (!three.getName().equals("全部")){
                        second.add(three);
                    }
                }
                childrenBean.getChildren().setData(second);
            }
        }
        courseCenterSelectTabBean.setCategory(categories);
        mCourseCenterSelectTabBean = courseCenterSelectTabBean;
        return courseCenterSelectTabBean;
    }

    /**
     * Tapping the compact title slides the header back and hides the title bar again.
     */
    @OnClick(R.id.ll_title)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_title://点击标题中的滚动
                llTop.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                llTitle.setAlpha(0f);
                llTitle.setClickable(false);
                isShowTop = true;
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Stops login events from reloading the list after this activity is destroyed.
        if (loginStateDisposable != null) {
            loginStateDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On the 0xA1 result code, the string under "qr_scan_result" is opened as a URL in
        // ImageAdapterWebview.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String url = bundle.getString("qr_scan_result");
            Intent intent = new Intent(context, ImageAdapterWebview.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }
}
