/*
 * Adapter for a sectioned calendar grid built on BaseSectionQuickAdapter. Header items show their
 * header text in tv_title. Each day item is drawn as a square cell sized to one seventh of the
 * screen width, showing the bean's sort number.
 */
package com.ixneren.dxkt.modules.studyplan.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.modules.studyplan.domain.PlanCalendarBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class PlanCalendarAdapter extends BaseSectionQuickAdapter<PlanCalendarSection, BaseViewHolder> {
    /**
     * Needed to read the screen width and to resolve colors while binding.
     */
    private Context context;

    public PlanCalendarAdapter(int layoutResId, int sectionHeadResId, List<PlanCalendarSection> data,Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, PlanCalendarSection item) {
        // Header rows use only item.header. The PlanCalendarBean held in item.t is not read for
        // headers.
        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(item.header);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PlanCalendarSection item) {

        PlanCalendarBean planCalendarBean = item.t;
        RelativeLayout relativeLayout = helper.getView(R.id.rl_root);
        //这个item需要定宽，跟bean没关系
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        // Integer division of the screen width, so on a 1080 px wide screen each cell is 154 px.
        // Copying the width into the height keeps every cell square.
        layoutParams.width = DensityUtil.getScreenWidth(context) / 7;
        layoutParams.height = layoutParams.width;
        relativeLayout.setLayoutParams(layoutParams);
        TextView tv_sort = helper.getView(R.id.tv_sort);
        // Concatenating with an empty string turns the number into text. Passing an int directly
        // to setText would be treated as a string resource id.
        tv_sort.setText(planCalendarBean.getSort()+"");

        // Every day cell gets the same background and white text, whatever its bean holds.
        tv_sort.setBackgroundResource(R.drawable.item_question_answercode_s);
        tv_sort.setTextColor(ContextCompat.getColor(context,bokecc.livesdk.R.color.white));


    }
}
