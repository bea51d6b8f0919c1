/*
 * Lists study plan courses vertically and opens MyStudyPlanActivity from the my-plan control.
 * onCreate binds views, creates the adapter over the list field, and then fills that list in place
 * through initData. No network request is made here; every course is built in memory with fixed
 * text, image and timing values.
 */
package com.ixneren.dxkt.modules.studyplan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.studyplan.adapter.StudyPlanCourseAdapter;
import com.ixneren.dxkt.modules.studyplan.domain.StudyPlanCourseBean;
import com.valtarix.ixneren.R;

import java.util.ArrayList;

public class StudyPlanActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Shared with the adapter from initView. initData appends to this same list object.
     */
    private ArrayList<StudyPlanCourseBean> list = new ArrayList<>();
    private StudyPlanCourseAdapter studyPlanCourseAdapter;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan);
        context=this;
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        studyPlanCourseAdapter = new StudyPlanCourseAdapter(R.layout.item_study_plan_course, list, context);
        recyclerView.setAdapter(studyPlanCourseAdapter);
     }


    /**
     * Back closes this screen. The my-plan view starts MyStudyPlanActivity on top of it.
     */
    @OnClick({R.id.back, R.id.tv_my_plan})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
               finish();
                break;
            case R.id.tv_my_plan:
                startActivity(new Intent(context,MyStudyPlanActivity.class));
                break;
        }
    }

    /**
     * Creates 40 identical course beans. Each one carries six identical section beans with state
     * 1, a last-watched label and a duration label. section_count is set to 12.
     */
    private void initData(){
        for (int i = 0; i < 40; i++) {
            StudyPlanCourseBean bean = new StudyPlanCourseBean();
            bean.setContent("大纲解析与复习规划");
            bean.setTitle("管理类联考历年真题解");
            bean.setImageurl("https://image.studyplan.example/data/upload/201709/01/1504251634457512_640x360.jpg");
            bean.setSection_count(12);
            bean.setTime("视频总时长00:20:30");
            ArrayList<StudyPlanCourseBean.SectionBean> list1 = new ArrayList<>();
            for (int j = 0; j < 6; j++) {
                StudyPlanCourseBean.SectionBean sectionBean = new StudyPlanCourseBean.SectionBean();
                sectionBean.setLast_time("上次观看到12:12");
                sectionBean.setState(1);
                sectionBean.setTime("视频时长18:18");
                sectionBean.setTitle("1.1 自然数的概念");
                list1.add(sectionBean);
            }
            bean.setSectionBeans(list1);
            list.add(bean);
            studyPlanCourseAdapter.setNewData(list);
        }

    }
}
