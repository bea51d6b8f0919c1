/*
 * Binds StudyPlanCourseBean items to expandable rows. Each row has a cover image, a title,
 * content, a section count with time, and a nested list of sections. An item's open flag, kept on
 * the bean, decides whether the nested section list is visible. Tapping the arrow flips that flag
 * and rebinds the row, so the view state is re-derived from the bean. Each bind gives the nested
 * RecyclerView a fresh StudyPlanCourseSectionAdapter over the item's sections.
 */
package com.ixneren.dxkt.modules.studyplan.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.component.view.RoundBackgroundColorSpan;
import com.ixneren.dxkt.modules.studyplan.domain.StudyPlanCourseBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class StudyPlanCourseAdapter extends BaseQuickAdapter<StudyPlanCourseBean, BaseViewHolder> {


    private Context context;

    public StudyPlanCourseAdapter(int layoutResId, @Nullable List<StudyPlanCourseBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyPlanCourseBean item) {
        ImageView image_cover = helper.getView(R.id.image_cover);
        ImageView iv_arrow = helper.getView(R.id.iv_arrow);
        // The arrow is tagged with the row's adapter position at bind time. The click handler
        // below reads the position again when tapped instead of using this tag.
        iv_arrow.setTag(helper.getAdapterPosition());
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time_count = helper.getView(R.id.tv_time_count);
        TextView tv_status = helper.getView(R.id.tv_status);
        RecyclerView recycler_view = helper.getView(R.id.recycler_view);
        LinearLayout ll_section = helper.getView(R.id.ll_section);

        // Same Glide setup as the other course rows. A null or empty imageurl skips loading and
        // leaves image_cover as it was.
        if(!TextUtils.isEmpty(item.getImageurl())){
            RequestOptions options = new RequestOptions();
            options.optionalTransform(new GlideRoundTransform(10, 0, GlideRoundTransform.CornerType.ALL));
            options.error(R.mipmap.image_default);
            options.placeholder(R.mipmap.image_default);
            options.format(DecodeFormat.PREFER_RGB_565);
            Glide.with(context)
                    .load(item.getImageurl())
                    .apply(options)
                    .into(image_cover);
        }

        // Only even adapter positions, such as 0 and 2, get the highlighted prefix. Odd rows show
        // the plain title. The choice depends on position, not on any field of the item.
        if(helper.getAdapterPosition() % 2 == 0){
            SpannableString spannableString = new SpannableString("未购买"+item.getTitle());
            // RoundBackgroundColorSpan is given R.color.color_99, the same three-character prefix,
            // 22.0F, white, 0.0F and 10.0F.
            RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(context, R.color.color_99, "未购买", 22.0F,
                    bokecc.livesdk.R.color.white,0.0F,10.0F);
            // Span range 0 to 3 covers exactly the three characters of the prefix, so the title
            // text after it is unstyled.
            spannableString.setSpan(span,0,3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(spannableString);
        }else{
            tv_title.setText(item.getTitle());
        }
        tv_content.setText(item.getContent());
        // Section count and time are joined with two spaces into one line.
        tv_time_count.setText(item.getSection_count()+"  "+item.getTime());

        // The bean's open flag alone drives visibility. Because every bind sets both branches, a
        // recycled row never keeps the state of a previous item.
        if(item.isOpen()){
            ll_section.setVisibility(View.VISIBLE);
        }else{
            ll_section.setVisibility(View.GONE);
        }
        // The icon is also chosen from the open flag on each bind, so it matches the bean after
        // any rebind.
        iv_arrow.setImageResource(item.isOpen() ? R.mipmap.plan_open : R.mipmap.plan_close);
        // The lambda captures item and helper from this bind. Since convert runs again on every
        // rebind, a fresh listener replaces this one each time.
        iv_arrow.setOnClickListener((v)->{
            if(item.isOpen()){
                item.setOpen(false);
                iv_arrow.setImageResource(R.mipmap.plan_open);
            }else{
                item.setOpen(true);
                iv_arrow.setImageResource(R.mipmap.plan_close);
            }
            // getAdapterPosition is read at click time so the right row is refreshed even if items
            // moved since binding. The rebind then recomputes section visibility and the arrow
            // icon from the updated flag.
            notifyItemChanged(helper.getAdapterPosition());
        });

        // A new layout manager and a new section adapter are created on every bind. This makes the
        // nested list always reflect the current item's getSectionBeans().
        recycler_view.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        recycler_view.setAdapter(new StudyPlanCourseSectionAdapter(R.layout.item_study_plan_course_section,item.getSectionBeans(),context));
    }


}
