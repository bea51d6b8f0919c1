/*
 * Binds StudyPlanCourseBean.SectionBean items to rows with a title, a time line and a status
 * spinner. The spinner offers the three fixed entries in data. Each bind gives the spinner a new
 * ArrayAdapter, so it starts at the first entry. The chosen status is not stored on the section.
 */
package com.ixneren.dxkt.modules.studyplan.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.studyplan.domain.StudyPlanCourseBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class StudyPlanCourseSectionAdapter extends BaseQuickAdapter<StudyPlanCourseBean.SectionBean, BaseViewHolder> {


    private Context context;
    /**
     * Index 0 is the prompt entry and indexes 1 and 2 are the selectable statuses. This field
     * hides the constructor's data parameter, which goes to the superclass as the list of
     * sections.
     */
    private String[] data = {"请选择状态","已掌握","待强化"};

    public StudyPlanCourseSectionAdapter(int layoutResId, @Nullable List<StudyPlanCourseBean.SectionBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyPlanCourseBean.SectionBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time_count = helper.getView(R.id.tv_time_count);
        AppCompatSpinner spinner = helper.getView(R.id.spinner);

        tv_title.setText(item.getTitle());
        // The section's time and last_time are joined with two spaces.
        tv_time_count.setText(item.getTime()+"  "+item.getLast_time());
        // Setting a new adapter resets the selection to index 0 on every bind, so a recycled row
        // shows the prompt again rather than the previous row's choice.
        spinner.setAdapter(new ArrayAdapter(context, android.R.layout.simple_spinner_item, data));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


}
