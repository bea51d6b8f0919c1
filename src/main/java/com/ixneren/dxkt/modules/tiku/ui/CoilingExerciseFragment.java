/*
 * Shows one tab per exam-paper category fetched from the API, each tab backed by a page in a
 * pager. Creating the view binds the tab strip and pager, installs the tab listener, creates the
 * empty page list and then starts the request. A successful response fills the titles and pages,
 * and only then attaches the adapter and links the tabs to the pager. The pending request is
 * disposed when the view is destroyed, so a late response cannot touch views that were released.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.tiku.adapter.ExamPaperFragmentAdapter;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperListBean;
import com.ixneren.dxkt.modules.tiku.view.TikuViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CoilingExerciseFragment extends BaseFragment {

    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    TikuViewPager viewpager;
    private View rootView;
    /**
     * Tab titles in response order; index i here matches page i in the pager and tab position i in
     * the select listener.
     */
    private String[] mTitles;
    private ExamPaperFragmentAdapter examPaperFragmentAdapter;
    private ArrayList<Fragment> fragments;
    private Disposable disposable;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.coiling_exercise_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // initView must run first because it creates the fragments list that the success callback
        // appends to; reversing these calls would leave that list null when a response arrives.
        initView();
        getData();
        return rootView;
    }

    private void getData() {
        // Requests the list with argument 1; the network call runs on the IO scheduler and the
        // callback on the main thread, because the callback creates fragments and sets the
        // adapter.
        disposable = RetrofitSingleton.getInstance().getsApiService().getExamPaperList(1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExamPaperListBean>() {
                    @Override
                    public void accept(final ExamPaperListBean bean) throws Exception {
                        int state = bean.getState();
                        // Any state other than 1 is ignored, so the pager stays empty just as it
                        // does when the request fails.
                        if (state == 1) {
                            mTitles = new String[bean.getData().size()];
                            for (int i = 0; i < bean.getData().size(); i++) {
                                mTitles[i] = bean.getData().get(i).getTitle();
                                SelectExamPaperFragment params = new SelectExamPaperFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("index", i);
                                // Every page receives the whole response plus its own index; three
                                // categories give pages with index 0, 1 and 2 that share the same
                                // bean, so each page picks out its own entry.
                                bundle.putSerializable("data", bean);
                                params.setArguments(bundle);
                                fragments.add(params);
                            }
                            // The adapter is built only after the loop, so titles and pages have
                            // the same length.
                            examPaperFragmentAdapter = new ExamPaperFragmentAdapter(getChildFragmentManager(), mTitles, fragments);
                            viewpager.setAdapter(examPaperFragmentAdapter);
                            tablayout.setViewPager(viewpager);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves the pager without tabs.
                    }
                });

    }

    @Override
    public void onDestroyView() {
        // Cancels the request so its callback cannot reach views that are being released; clearing
        // the field lets a later onCreateView start from an empty state.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {
        fragments = new ArrayList<>();
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Logs an analytics event chosen by a keyword in the tab title; the checks run in
                // order, so a title holding two keywords logs only the first match, and a title
                // with none logs nothing.
                if (mTitles[position].contains("真题")) {
                    MobclickAgent.onEvent(getActivity(), "tiku_volume_pastexam");
                }else if (mTitles[position].contains("模拟")){
                    MobclickAgent.onEvent(getActivity(), "tiku_volume_simulated");

                }else if (mTitles[position].contains("高教社")){
                    MobclickAgent.onEvent(getActivity(), "tiku_volume_hepexam");

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
