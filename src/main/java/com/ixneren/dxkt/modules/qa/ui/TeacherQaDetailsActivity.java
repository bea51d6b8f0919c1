package com.ixneren.dxkt.modules.qa.ui;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ixneren.dxkt.modules.qa.bean.QaListBean;
import com.valtarix.ixneren.R;

/**
 * Detail of one of my questions to the answering teachers (MyQaActivity, section_id 0): the same
 * question-and-answers page as the course one, with the question's state (待解答 / 已关闭 / 在沟通)
 * in place of a course link.
 */
public class TeacherQaDetailsActivity extends CourseQaDetailsNewActivity {

    @Override
    protected String getScreenTitle() {
        return "答疑详情";
    }

    @Override
    protected void onTagClick() {
        // The tag names the subject only; there is no course to open.
    }

    @Override
    protected void bindHeader(QaListBean.DataBean.QstOneDetail one) {
        super.bindHeader(one);
        String status = one.getOwd_status() == null ? "" : one.getOwd_status();
        switch (status) {
            case "1":
                tvStatus.setText("待解答");
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_33));
                break;
            case "2":
                tvStatus.setText("已关闭");
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                break;
            case "3":
                tvStatus.setText("在沟通");
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_33));
                break;
            default:
                tvStatus.setText("");
                break;
        }
        tvStatus.setVisibility(status.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
