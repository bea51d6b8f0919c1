/*
 * Renders the answer options of a cloze or reading question as lettered rows, comparing each
 * item's user and right answers with the row's adapter position. When isRight is false, only the
 * user's choice is highlighted. When it is true, the row is first reset, then the user's choice
 * gets the cc3333 background and a ✘ tip, and finally any row matching the right answer gets the
 * 1cb877 background and a ✔ tip. The untyped right answer is matched as a String, an ArrayList of
 * Strings, a Double or an Integer.
 */
package com.ixneren.dxkt.modules.tiku.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.tiku.bean.ClozeOptionsBean;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 完型、阅读答案
 */

public class ClozeOptiosAdapter extends BaseQuickAdapter<ClozeOptionsBean, BaseViewHolder> {
    private Context context;

    public ClozeOptiosAdapter(int layoutResId, @Nullable List<ClozeOptionsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    private String[] options = {"A", "B", "C", "D", "E", "F", "G"};

    @Override
    protected void convert(BaseViewHolder holder, ClozeOptionsBean item) {
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_option = holder.getView(R.id.tv_option);
        TextView tv_tip = holder.getView(com.bokecc.livemodule.R.id.tv_tip);
        RelativeLayout rl_bg = holder.getView(R.id.rl_bg);
        RelativeLayout rl_root = holder.getView(R.id.rl_root);
        tv_content.setText(item.getOption());
        // Rows past the seventh get an empty letter instead of indexing past the array.
        tv_option.setText(holder.getAdapterPosition() < options.length ? options[holder.getAdapterPosition()] : "");
        // The tip is hidden at the start of each bind because a recycled row may still show a ✘ or
        // ✔ from its previous item.
        tv_tip.setVisibility(View.GONE);
        if (!item.isRight()) {//未批改

            // The user answer is the position as text: "1" selects row B, which is filled with the
            // 1cb877 background and white text.
            if (item.getUserAnswer() != null && item.getUserAnswer().equals(holder.getAdapterPosition() + "")) {
                tv_option.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                tv_content.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                rl_bg.setBackgroundResource(R.drawable.shape_rectangle_color_1cb877_corner4);
            } else {
                tv_option.setTextColor(ContextCompat.getColor(context, R.color.color_33));
                tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_33));
                rl_bg.setBackgroundResource(R.drawable.shape_rectangle_color_ffffff_corner4);
            }
        } else {//已批改
            // Resets to the plain style first so a recycled row does not keep an earlier
            // highlight; the checks below then override it.
            tv_option.setTextColor(ContextCompat.getColor(context, R.color.color_33));
            tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_33));
            rl_bg.setBackgroundResource(R.drawable.shape_rectangle_color_ffffff_corner4);
            if (item.getUserAnswer() != null && item.getUserAnswer().equals(holder.getAdapterPosition() + "")) {
                tv_option.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                tv_content.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                tv_tip.setText("✘");
                tv_tip.setVisibility(View.VISIBLE);
                rl_bg.setBackgroundResource(R.drawable.shape_rectangle_color_cc3333_corner4);
            }
            // Runs after the user check, so when the user's choice is also the right one, the ✔
            // and green background replace the ✘ and red.
            if (item.getRightAnswer() != null && item.getRightAnswer().equals(holder.getAdapterPosition() + "")) {
                tv_option.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                tv_content.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                tv_tip.setText("✔");
                tv_tip.setVisibility(View.VISIBLE);
                rl_bg.setBackgroundResource(R.drawable.shape_rectangle_color_1cb877_corner4);
            }

            if (item.getRightAnswer() != null && item.getRightAnswer() instanceof ArrayList) {
                // Supports several right answers: a list ["0", "2"] marks rows A and C. Elements
                // must be Strings equal to the position text.
                if (((ArrayList) item.getRightAnswer()).contains(holder.getAdapterPosition() + "")) {
                    tv_option.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                    tv_content.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                    tv_tip.setText("✔");
                    tv_tip.setVisibility(View.VISIBLE);
                    rl_bg.setBackgroundResource(R.drawable.shape_rectangle_color_1cb877_corner4);
                }
            } else if (item.getRightAnswer() != null && item.getRightAnswer() instanceof String) {
                // Removes ".0" so a right answer of "3.0" matches row 3 (D), while "3" is left
                // unchanged.
                String replace1 = ((String) item.getRightAnswer()).replace(".0", "");
                if ((holder.getAdapterPosition() + "").equals(replace1)) {
                    tv_option.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                    tv_content.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                    tv_tip.setText("✔");
                    tv_tip.setVisibility(View.VISIBLE);
                    rl_bg.setBackgroundResource(R.drawable.shape_rectangle_color_1cb877_corner4);
                }
            } else if (item.getRightAnswer() != null && item.getRightAnswer() instanceof Double) {
                double v = (Double) item.getRightAnswer();
                // The int position is widened to double, so a right answer of 2.0 matches row C
                // and a fractional value matches no row.
                if (holder.getAdapterPosition() == v) {
                    tv_option.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                    tv_content.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                    tv_tip.setText("✔");
                    tv_tip.setVisibility(View.VISIBLE);
                    rl_bg.setBackgroundResource(R.drawable.shape_rectangle_color_1cb877_corner4);
                }
            } else if (item.getRightAnswer() != null && item.getRightAnswer() instanceof Integer) {
                int v = (Integer) item.getRightAnswer();
                if (holder.getAdapterPosition() == v) {
                    tv_option.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                    tv_content.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                    tv_tip.setText("✔");
                    tv_tip.setVisibility(View.VISIBLE);
                    rl_bg.setBackgroundResource(R.drawable.shape_rectangle_color_1cb877_corner4);
                }
            }
        }
    }

}
