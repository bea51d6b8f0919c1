/*
 * Shows the user's study plan as a horizontal list of plan courses fetched from the server and a
 * seven-column calendar grid built locally. In onCreate, views are bound before initView creates
 * both adapters, and the two loaders run only after that, because each one calls setNewData on an
 * adapter. The course request runs asynchronously. Its Disposable is kept in a field so that
 * onDestroy can cancel it before the activity goes away. Tapping any course opens a
 * PlanCompleteDialog.
 */
package com.ixneren.dxkt.modules.studyplan.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.studyplan.adapter.PlanCalendarAdapter;
import com.ixneren.dxkt.modules.studyplan.adapter.PlanCalendarSection;
import com.ixneren.dxkt.modules.studyplan.adapter.PlanCourseAdapter;
import com.ixneren.dxkt.modules.studyplan.domain.PlanCalendarBean;
import com.ixneren.dxkt.modules.studyplan.domain.PlanCourseBean;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MyStudyPlanActivity extends BaseActivity {


    /**
     * ButterKnife sets both RecyclerViews when ButterKnife.bind runs in onCreate. They stay null
     * until then.
     */
    @BindView(R.id.recycleview_course)
    RecyclerView recyclerViewCourse;
    @BindView(R.id.recycleview_calendar)
    RecyclerView recycleviewCalendar;
    /**
     * Backing list given to the course adapter in initView. The success callback clears and
     * refills it with each response.
     */
    private ArrayList<PlanCourseBean.DataBean> plancourselist=new ArrayList<>();
    /**
     * Calendar entries in display order: one header section per month, followed by that month's
     * day sections.
     */
    private ArrayList<PlanCalendarSection>planCalendarList=new ArrayList<>();
    private Context context;
    private PlanCourseAdapter planCourseAdapter;
    private PlanCalendarAdapter planCalendarAdapter;
    /**
     * Held only so that onDestroy can dispose the pending course request.
     */
    private Disposable planCourseDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_study_plan);
        context=this;
        // Must run before initView, which reads the bound RecyclerView fields.
        ButterKnife.bind(this);
        // initView must come first because getPlanCourse and getData both use the adapters it
        // creates.
        initView();
        getPlanCourse();
        getData();

    }

    private void getPlanCourse() {
        // The user id is read from stored preferences on the calling thread, before the request is
        // built.
        String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // Network work runs on the io scheduler and the result is delivered on the main thread,
        // because the adapter may only be touched there. Errors are logged.
        planCourseDisposable = RetrofitSingleton.getInstance().getsApiService().getPlanCourse(uidString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listDoPlanCourseBean -> {
            // Keeps the field list in step with the response, although the adapter is then handed
            // the response's own list.
            plancourselist.clear();
            plancourselist.addAll(listDoPlanCourseBean.getData());
            planCourseAdapter.setNewData(listDoPlanCourseBean.getData());
        }, throwable -> Log.e("MyStudyPlanActivity", "getPlanCourse failed", throwable))
        ;
    }

    private void initView() {
        // Horizontal and not reversed, so courses scroll sideways in data order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCourse.setLayoutManager(linearLayoutManager);
        planCourseAdapter = new PlanCourseAdapter(R.layout.item_plan_course, plancourselist, context);
        recyclerViewCourse.setAdapter(planCourseAdapter);
        // Every item opens the same dialog. The tapped position and adapter are ignored.
        planCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                new PlanCompleteDialog(context).show();
            }
        });

        // Seven columns, so day entries wrap every seven cells.
        recycleviewCalendar.setLayoutManager(new GridLayoutManager(context,7));
        planCalendarAdapter = new PlanCalendarAdapter(R.layout.item_plan_calendar,R.layout.item_plan_calendar_header,planCalendarList,context);
        recycleviewCalendar.setAdapter(planCalendarAdapter);

    }
    /**
     * Only the back view is routed here, and it closes the activity.
     */
    @OnClick(R.id.back)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
    /**
     * Builds three month blocks. Each block is one header with label month 5 + i (months 5, 6 and
     * 7) followed by 31 day beans indexed 0 to 30, so 3 × 32 = 96 entries in all. Every month gets
     * 31 days regardless of its real length.
     */
    private void getData() {
        for (int i=0;i<3;i++){
            planCalendarList.add(new PlanCalendarSection(true ,"2018年"+(5+i)+"月"));
            for(int j=0;j<31;j++){
                planCalendarList.add(new PlanCalendarSection(
                        new PlanCalendarBean(j)
                ));
            }
        }
        // Passes the same list object that the adapter was constructed with in initView.
        planCalendarAdapter.setNewData(planCalendarList);
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before getPlanCourse has assigned the field.
        if (planCourseDisposable != null) {
            planCourseDisposable.dispose();
        }
        super.onDestroy();
    }



}
