/*
 * Shows a list of course attachment files, picking a type icon from each file name's extension and
 * showing the full name beside it.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseFileBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class CourseFileAdapter extends BaseQuickAdapter<CourseFileBean, BaseViewHolder> {


    public CourseFileAdapter(int layoutResId, @Nullable List<CourseFileBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseFileBean item) {
        String attachName = item.getAttach_name();
        // 文件扩展名
        String urlsu = attachName.substring(attachName.lastIndexOf('.') + 1);
        int icon = 0;
        // Matching is exact and case-sensitive, so "PDF", or any extension not listed, falls
        // through to the zip icon.
        if (urlsu.equals("pdf")) {
            icon = R.mipmap.course_file_pdf;
        } else if (urlsu.equals("xls") || urlsu.equals("xlsx")) {
            icon = R.mipmap.course_file_ecxel;
        } else if (urlsu.equals("jpg")) {
            icon = R.mipmap.course_file_jpg;
        } else if (urlsu.equals("rar")) {
            icon = R.mipmap.course_file_rar;
        } else if (urlsu.equals("doc") || urlsu.equals("docx")) {
            icon = R.mipmap.course_file_word;
        } else {
            icon = R.mipmap.course_file_zip;
        }
        helper.setImageDrawable(R.id.iv_file_type, UIUtils.getDrawable(icon));
        helper.setText(R.id.tv_file_name, item.getAttach_name());
    }
}
