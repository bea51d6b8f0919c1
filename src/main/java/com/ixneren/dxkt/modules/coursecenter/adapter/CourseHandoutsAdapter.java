/*
 * Lists course handout names, writing each string straight into the row's file-name text view.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * Description:课程讲义
 */

public class CourseHandoutsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Holds whichever row's text view was bound most recently; each convert call overwrites it.
     */
    private TextView tvFileName;

    public CourseHandoutsAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        tvFileName = helper.getView(R.id.tv_file_name);
        tvFileName.setText(item);
    }
}
