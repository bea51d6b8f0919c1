/*
 * Builds the course list from a filter tree. getTab fetches the tree, caching its JSON and falling
 * back to the cache on error. setTabData then fills the three tab rows and wires their listeners,
 * and getData requests courses for the selected category, sub-category and major codes. Selection
 * lives in three indexes that the listeners update, and the isSelecting flag stops loading while
 * tabs are set in code, so one change sends one request. A RecycleviewScrollListener subclass
 * moves the header and fades the collapsed title, and setTopHeight keeps the list padding and the
 * listener's threshold equal to the header height.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.base.BaseFragment;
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
import com.ixneren.dxkt.modules.home.ui.ScanActivity;
import com.ixneren.dxkt.modules.home.ui.SearchCenterActivity;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Course centre as a main-page tab: category, sub-category and major filter rows over the course
 * list, with scan and search in the toolbar. The filter header slides away while the list scrolls
 * and the collapsed title ("category • sub-category • major") brings it back when tapped.
 * A deep link selects a category through getSingleTon().setSelectTabLayout(mc, sc); codes that
 * arrive before the tabs have loaded are kept and applied once they have.
 */
public class CourseCenterFragment extends BaseFragment {
    /**
     * Request code for the scan screen; onActivityResult acts only on this code.
     */
    private static final int REQUEST_SCAN = 0xA1;
    /**
     * SharedPreferences key holding the last successful filter tree JSON, read back when getTab
     * fails.
     */
    private static final String CACHE_KEY = "course_center_tag_new";
    /**
     * Points at the most recently constructed instance. The constructor overwrites it, and
     * onDestroy clears it only if it still points at that instance.
     */
    private static CourseCenterFragment singleTon;

    @BindView(R.id.category_tab)
    FilterTabFlayout categoryTab;
    @BindView(R.id.majors_tab)
    FilterTabFlayout majorsTab;
    @BindView(R.id.category_children_tab)
    FilterTabFlayout categoryChildrenTab;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.ib_toolbar_scan)
    ImageView imgScan;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    private Unbinder unbinder;
    private CourseCenterAdapterNew courseCenterAdapter;
    /**
     * One list shared with the adapter. getData clears and refills it in place instead of
     * replacing it.
     */
    private final ArrayList<CourseCenterBeanNew.DataBean.ItemsBean> list = new ArrayList<>();
    private ImageView imgEmpty;
    private TextView tvEmpty;
    /**
     * Null until a tree parses with at least one category. Refresh and empty-view taps check it to
     * choose between reloading the tabs and reloading the courses.
     */
    private CourseCenterSelectTabBeanNew tabBean;
    private RecycleviewScrollListener scrollListener;
    private Disposable loginDisposable;
    /**
     * Header height in px, set by setTopHeight. onMoved divides by it, so it is checked to be
     * positive first.
     */
    private int topViewHeight;
    /**
     * Tracks whether the header is shown, so getData animates it back only after onSortViewHide
     * has hidden it.
     */
    private boolean isShowTop = true;
    /**
     * Set just before getData jumps to the top, so the next onMoved hides the title instead of
     * fading it. onMoved clears it after one call.
     */
    private boolean isScrollTo;

    /**
     * Indexes into the category list, the filtered children list and the majors list. A category
     * change resets the other two to 0.
     */
    private int categoryIndex = 0;
    private int childrenIndex = 0;
    private int majorIndex = 0;
    /** Codes from a deep link that still wait for the tabs. */
    private String pendingCategory;
    private String pendingChildren;
    /** True while tabs are being selected programmatically, so the listeners do not load. */
    private boolean isSelecting;

    /**
     * The instance the main page shows. Created on first use, so a deep link can hand over its
     * codes even before the tab has been opened.
     */
    public static CourseCenterFragment getSingleTon() {
        // Creates an instance lazily if none exists. The constructor also assigns singleTon, so an
        // instance the system recreates replaces it too.
        if (singleTon == null) {
            singleTon = new CourseCenterFragment();
        }
        return singleTon;
    }

    public CourseCenterFragment() {
        // Every construction, including the one Android performs when restoring a fragment, makes
        // this the instance getSingleTon returns.
        singleTon = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_center, container, false);
        // Binding must come before initView touches any bound view; onDestroyView undoes it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Each login event reloads the courses, because the request carries the user's token. The
        // subscription is disposed in onDestroyView.
        loginDisposable = RxBus.getDefault().toObservable(LoginStateEvent.class)
                .subscribe(new Consumer<LoginStateEvent>() {
                    @Override
                    public void accept(LoginStateEvent event) {
                        getData();
                    }
                });
        // Tabs load last, after initView has created the adapter and the scroll listener that
        // setTabData and setTopHeight use.
        getTab();
    }

    private void initView() {
        // The collapsed title starts invisible and untappable. It becomes tappable only when the
        // header hides.
        llTitle.setAlpha(0f);
        llTitle.setClickable(false);
        swiperefreshlayout.setColorSchemeResources(R.color.theme, R.color.black);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a filter tree there are no codes to query, so a pull retries the tab
                // request instead.
                if (tabBean == null) {
                    getTab();
                } else {
                    getData();
                }
            }
        });
        // This view also serves as the error view: getTab and getData swap its image and text
        // between the no-data and network-failure states.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empey_view_course_center, null);
        imgEmpty = emptyView.findViewById(R.id.img_emptyview);
        tvEmpty = emptyView.findViewById(R.id.tv_emptyview);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabBean == null) {
                    getTab();
                } else {
                    getData();
                }
            }
        });
        recycleview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        courseCenterAdapter = new CourseCenterAdapterNew(R.layout.item_course_center, list, context);
        recycleview.setAdapter(courseCenterAdapter);
        // Paging is off; each getData call replaces the whole list.
        courseCenterAdapter.setEnableLoadMore(false);
        courseCenterAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        courseCenterAdapter.setEmptyView(emptyView);
        courseCenterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the fragment's list, which is the same object the adapter displays.
                openCourse(list.get(position));
            }
        });

        scrollListener = new RecycleviewScrollListener(context) {
            @Override
            public void onHide() {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onMoved(int distance) {
                // The fade follows the scroll. For example, 150 px into a 300 px header gives
                // alpha 0.5 while the header moves up 150 px. After a jump to the top, or before
                // the height is known, the title is just hidden.
                if (!isScrollTo && topViewHeight > 0) {
                    llTitle.setAlpha(distance / (float) topViewHeight);
                    llTop.setTranslationY(-distance);
                } else {
                    llTitle.setAlpha(0);
                }
                // Cleared after one call, so only the first movement after scrollToPosition is
                // ignored.
                isScrollTo = false;
            }

            @Override
            public void onSortViewHide() {
                isShowTop = false;
                llTitle.setAlpha(1f);
                llTitle.setClickable(true);
                // Moves the header up by its full height. The accelerating curve starts slowly and
                // ends fast.
                llTop.animate().translationY(-topViewHeight).setInterpolator(new AccelerateInterpolator(2)).start();
            }

            @Override
            public void onSortViewShow() {
                showTop();
            }
        };
        // Starts with the smallest header (no sub-category or major row) until the tabs arrive.
        // This needs scrollListener assigned above.
        setTopHeight(false, false);
        recycleview.addOnScrollListener(scrollListener);
    }

    /** Opens the detail page; the server kctype maps to the detail screen type. */
    private void openCourse(CourseCenterBeanNew.DataBean.ItemsBean item) {
        int type;
        // A null kctype becomes an empty string, because switching on a null String throws.
        // Unknown codes open nothing.
        switch (item.getKctype() == null ? "" : item.getKctype()) {
            // Server codes map to screen types as 1→1, 5→2, 3→3, 0→4, 2→5. The two sides are not
            // in the same order, so check both when adding a type.
            case "1":
                type = 1;
                break;
            case "5":
                type = 2;
                break;
            case "3":
                type = 3;
                break;
            case "0":
                type = 4;
                break;
            case "2":
                type = 5;
                break;
            default:
                return;
        }
        // The detail screen receives the course id as vid and the mapped number as type.
        Intent intent = new Intent(context, CourseVideoCourseDetailActivity.class);
        intent.putExtra("vid", item.getId());
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void showTop() {
        // Counterpart of onSortViewHide: hides and disables the collapsed title and slides the
        // header back to 0 on a decelerating curve.
        isShowTop = true;
        llTitle.setAlpha(0f);
        llTitle.setClickable(false);
        llTop.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    /** Header height: toolbar and category row, plus one row each for sub-categories and majors. */
    private void setTopHeight(boolean hasChildren, boolean showMajor) {
        // For example, a category with sub-categories but no majors gives 96 + 43 = 139 dp, and
        // both rows give 182 dp, converted to px for the screen density.
        int dp = 96 + (hasChildren ? 43 : 0) + (showMajor ? 43 : 0);
        topViewHeight = DensityUtil.dip2px(context, dp);
        // Top padding equal to the header keeps the first item below the overlaid header. The same
        // value marks where onMoved stops and hiding starts.
        recycleview.setPadding(0, topViewHeight, 0, 0);
        scrollListener.setToolbarHeight(topViewHeight);
    }

    /** Loads the filter tree; on failure the last cached copy is used. */
    private void getTab() {
        // The spinner starts here. setTabData or getData stops it, or the error branch does when
        // no cache exists.
        swiperefreshlayout.setRefreshing(true);
        RetrofitSingleton.getInstance().getsApiService().getCourseSelectTabNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) {
                        // Only a successful response overwrites the cache, so a failed request
                        // keeps the previous copy.
                        SharedPreferenceUtil.getInstance().putString(CACHE_KEY, new Gson().toJson(jsonObject));
                        setTabData(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        String cached = SharedPreferenceUtil.getInstance().getString(CACHE_KEY, "");
                        if (!TextUtils.isEmpty(cached)) {
                            // With a cached tree the tabs are still built, and the course request
                            // is then tried, though it may fail on its own.
                            setTabData(new Gson().fromJson(cached, JsonObject.class));
                        } else if (swiperefreshlayout != null) {
                            swiperefreshlayout.setRefreshing(false);
                            imgEmpty.setImageResource(R.mipmap.img_connection_failure);
                            tvEmpty.setText(R.string.tv_neterror_course_center);
                        }
                    }
                });
    }

    private void setTabData(JsonObject jsonObject) {
        // The view is already unbound, so there is nothing to fill.
        if (categoryTab == null) {
            return;
        }
        CourseCenterSelectTabBeanNew bean = new Gson().fromJson(jsonObject, CourseCenterSelectTabBeanNew.class);
        // A tree without categories is ignored and tabBean keeps its earlier value, so no method
        // indexes an empty category list through it.
        if (bean == null || bean.getCategory() == null || bean.getCategory().isEmpty()) {
            swiperefreshlayout.setRefreshing(false);
            return;
        }
        tabBean = bean;
        List<String> categories = new ArrayList<>();
        for (CourseCenterSelectTabBeanNew.CategoryBean c : bean.getCategory()) {
            categories.add(c.getName());
        }
        List<String> majors = new ArrayList<>();
        if (bean.getMajors() != null) {
            for (CourseCenterSelectTabBeanNew.MajorsBean m : bean.getMajors()) {
                majors.add(m.getName());
            }
        }
        // Listeners are attached before the setCurrentTab call below, so that call reaches them.
        // Each one loads only when isSelecting is false.
        categoryTab.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                categoryIndex = position;
                // A new category makes the old sub-category and major positions meaningless, so
                // both restart at the first entry.
                childrenIndex = 0;
                majorIndex = 0;
                showCategoryRows();
                if (!isSelecting) {
                    getData();
                }
            }
        });
        categoryChildrenTab.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                childrenIndex = position;
                if (!isSelecting) {
                    getData();
                }
            }
        });
        majorsTab.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                majorIndex = position;
                if (!isSelecting) {
                    getData();
                }
            }
        });
        majorsTab.setTitles(majors);
        categoryTab.setTitles(categories);
        // Reapplies the previous category position, clamped to the new count (index 4 with 3
        // categories becomes 2). isSelecting stops this from loading, so only the branch below
        // loads.
        isSelecting = true;
        categoryTab.setCurrentTab(Math.min(categoryIndex, categories.size() - 1));
        isSelecting = false;
        // A deep link that came before the tabs is applied now. applySelection ends with its own
        // getData, so the plain load is skipped.
        if (pendingCategory != null) {
            applySelection(pendingCategory, pendingChildren);
        } else {
            getData();
        }
    }

    /** Fills the sub-category row for the chosen category and shows the major row if it has one. */
    private void showCategoryRows() {
        // Built from the filtered children, so row positions line up with the getChildren indexes
        // that getData and applySelection use.
        List<CourseCenterSelectTabBeanNew.ChildrenBean> children = getChildren(categoryIndex);
        List<String> names = new ArrayList<>();
        for (CourseCenterSelectTabBeanNew.ChildrenBean child : children) {
            names.add(child.getName());
        }
        boolean hasChildren = !names.isEmpty();
        // The major row shows only when this category has show_major equal to 1 and the shared
        // majors list is non-empty.
        boolean showMajor = tabBean.getCategory().get(categoryIndex).getShow_major() == 1
                && tabBean.getMajors() != null && !tabBean.getMajors().isEmpty();
        categoryChildrenTab.setVisibility(hasChildren ? View.VISIBLE : View.GONE);
        majorsTab.setVisibility(showMajor ? View.VISIBLE : View.GONE);
        // Saves and restores the flag instead of clearing it, because this runs inside the
        // category listener during setTabData or applySelection, which must keep suppressing
        // loads.
        boolean selecting = isSelecting;
        isSelecting = true;
        categoryChildrenTab.setTitles(names);
        if (hasChildren) {
            // Resets to the first entry to match childrenIndex and majorIndex, which the category
            // listener set to 0.
            categoryChildrenTab.setCurrentTab(0);
        }
        if (showMajor) {
            majorsTab.setCurrentTab(0);
        }
        isSelecting = selecting;
        // The header height follows the visible rows, so the padding and scroll threshold change
        // with the category.
        setTopHeight(hasChildren, showMajor);
    }

    private List<CourseCenterSelectTabBeanNew.ChildrenBean> getChildren(int index) {
        CourseCenterSelectTabBeanNew.CategoryBean category = tabBean.getCategory().get(index);
        List<CourseCenterSelectTabBeanNew.ChildrenBean> result = new ArrayList<>();
        // A category with no children object or no data list yields an empty list, never null.
        if (category.getChildren() == null || category.getChildren().getData() == null) {
            return result;
        }
        for (CourseCenterSelectTabBeanNew.ChildrenBean child : category.getChildren().getData()) {
            // "全部" is dropped so every entry in the row is a real sub-category.
            if (child != null && !"全部".equals(child.getName())) {
                result.add(child);
            }
        }
        // Returns a new list on each call, so callers can keep it without affecting tabBean.
        return result;
    }

    /**
     * Selects the category with code categoryid and, when given, its sub-category with code
     * categoryChildrenid, then loads the list. Called by MainActivity for deep links; codes are
     * kept until the tabs are loaded.
     */
    public void setSelectTabLayout(String categoryid, String categoryChildrenid) {
        // Without a category code there is nothing to select, and any earlier pending codes are
        // kept.
        if (TextUtils.isEmpty(categoryid)) {
            return;
        }
        // Before the tabs load, or after the view is gone, the codes are stored. A later call
        // overwrites them, so only the last deep link is applied.
        if (tabBean == null || categoryTab == null) {
            pendingCategory = categoryid;
            pendingChildren = categoryChildrenid;
            return;
        }
        applySelection(categoryid, categoryChildrenid);
    }

    private void applySelection(String categoryid, String categoryChildrenid) {
        // Pending codes are cleared first, so a later setTabData does not apply them again.
        pendingCategory = null;
        pendingChildren = null;
        isSelecting = true;
        for (int i = 0; i < tabBean.getCategory().size(); i++) {
            // Codes are compared as text: the int code becomes its decimal string, so "12" matches
            // code 12 but "012" does not.
            if (categoryid.equals("" + tabBean.getCategory().get(i).getCode())) {
                categoryTab.setCurrentTab(i);
                if (!TextUtils.isEmpty(categoryChildrenid)) {
                    // Sub-category positions come from getChildren(i), the same filtered list that
                    // fills the row, so j is a valid tab index.
                    List<CourseCenterSelectTabBeanNew.ChildrenBean> children = getChildren(i);
                    for (int j = 0; j < children.size(); j++) {
                        if (categoryChildrenid.equals("" + children.get(j).getCode())) {
                            categoryChildrenTab.setCurrentTab(j);
                        }
                    }
                }
                // Stops at the first matching category. An unknown code leaves the current
                // selection as it is, and the list still reloads below.
                break;
            }
        }
        isSelecting = false;
        getData();
    }

    /** Loads the courses of the current category, sub-category and major. */
    private void getData() {
        // Also guards the login-event path, which can fire after the view is unbound.
        if (swiperefreshlayout == null) {
            return;
        }
        if (tabBean == null) {
            swiperefreshlayout.setRefreshing(false);
            return;
        }
        swiperefreshlayout.setRefreshing(true);
        // The collapsed title is updated before the request, so it shows the new filter even if
        // loading fails.
        upTvTitle();
        int categoryCode = tabBean.getCategory().get(categoryIndex).getCode();
        List<CourseCenterSelectTabBeanNew.ChildrenBean> children = getChildren(categoryIndex);
        // childrenIndex is clamped to the filtered list; for example, index 3 with two
        // sub-categories uses the second one. A category with no sub-categories sends code 0.
        int childrenCode = children.isEmpty() ? 0 : children.get(Math.min(childrenIndex, children.size() - 1)).getCode();
        int majorCode = 0;
        // A major code is sent only while the major row is visible and the index is in range;
        // otherwise 0 goes out.
        if (majorsTab.getVisibility() == View.VISIBLE && tabBean.getMajors() != null && majorIndex < tabBean.getMajors().size()) {
            majorCode = tabBean.getMajors().get(majorIndex).getCode();
        }
        // The request gets either a non-empty token or null, never an empty string.
        String token = SharedPreferenceUtil.getInstance().getUser().getToken();
        if (TextUtils.isEmpty(token)) {
            token = null;
        }
        RetrofitSingleton.getInstance().getsApiService()
                .getCourseCenterDataNew(token, categoryCode, childrenCode, 0, majorCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseCenterBeanNew>() {
                    @Override
                    public void accept(CourseCenterBeanNew bean) {
                        if (swiperefreshlayout == null) {
                            return;
                        }
                        swiperefreshlayout.setRefreshing(false);
                        // Any flag other than 1 only stops the spinner and leaves the old list and
                        // empty-view text unchanged.
                        if (bean.getFlag() != 1) {
                            return;
                        }
                        List<CourseCenterBeanNew.DataBean.ItemsBean> items = new ArrayList<>();
                        if (bean.getData() != null) {
                            // Items from every returned group are flattened into one list, in the
                            // order received.
                            for (CourseCenterBeanNew.DataBean dataBean : bean.getData()) {
                                if (dataBean.getItems() != null) {
                                    items.addAll(dataBean.getItems());
                                }
                            }
                        }
                        // Only an empty result switches the empty view to the no-data image.
                        // Otherwise a failure image from an earlier error stays set but hidden
                        // behind the items.
                        if (items.isEmpty()) {
                            imgEmpty.setImageResource(R.drawable.empty_ic_no_data);
                            tvEmpty.setText(R.string.tv_emptyview_course_center);
                        }
                        list.clear();
                        list.addAll(items);
                        courseCenterAdapter.setNewData(list);
                        // Jumps to the top of the new list. isScrollTo makes the resulting onMoved
                        // hide the title instead of fading it by the old offset.
                        isScrollTo = true;
                        recycleview.scrollToPosition(0);
                        // A hidden header is brought back so the filter rows show above the new
                        // results.
                        if (!isShowTop) {
                            showTop();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (swiperefreshlayout == null) {
                            return;
                        }
                        swiperefreshlayout.setRefreshing(false);
                        // A failed load empties the list, so the network-error view shows instead
                        // of stale courses.
                        list.clear();
                        courseCenterAdapter.setNewData(list);
                        imgEmpty.setImageResource(R.mipmap.img_connection_failure);
                        tvEmpty.setText(R.string.tv_neterror_course_center);
                    }
                });
    }

    /** Collapsed title, e.g. "考研 • 公共课 • 管理学". */
    private void upTvTitle() {
        // Parts are joined with a spaced bullet. The sub-category and major parts use the same
        // clamping and visibility checks as getData, so the title matches the request.
        StringBuilder sb = new StringBuilder(tabBean.getCategory().get(categoryIndex).getName());
        List<CourseCenterSelectTabBeanNew.ChildrenBean> children = getChildren(categoryIndex);
        if (!children.isEmpty()) {
            sb.append(" • ").append(children.get(Math.min(childrenIndex, children.size() - 1)).getName());
        }
        if (majorsTab.getVisibility() == View.VISIBLE && tabBean.getMajors() != null && majorIndex < tabBean.getMajors().size()) {
            sb.append(" • ").append(tabBean.getMajors().get(majorIndex).getName());
        }
        tvTitle.setText(sb);
    }

    @OnClick({R.id.ib_toolbar_scan, R.id.tv_search, R.id.ll_title})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ib_toolbar_scan:
                startActivityForResult(new Intent(getActivity(), ScanActivity.class), REQUEST_SCAN);
                break;
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), SearchCenterActivity.class));
                // Uses a fade instead of the default activity transition for the search screen.
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ll_title:
                // Tapping the collapsed title restores the header. The title is clickable only
                // while the header is hidden.
                showTop();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that returns text under qr_scan_result opens the web view, with
        // that text as its url.
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            String url = data.getStringExtra("qr_scan_result");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(context, ImageAdapterWebview.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing stops login events from calling getData on an unbound view.
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if no newer instance has replaced it, so a fresh
        // fragment is not dropped.
        if (singleTon == this) {
            singleTon = null;
        }
    }
}
