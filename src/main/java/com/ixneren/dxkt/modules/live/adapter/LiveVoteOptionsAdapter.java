/*
 * Binds the answer options of one choice question, showing a letter, the option text, a vote count
 * and a progress bar scaled to the question's total votes. The flags and total passed in by
 * LiveVoteAdapter decide the colors. Before submission, the chosen option uses the theme color.
 * After submission or once results are public, a chosen option turns red and the correct one uses
 * the theme color.
 */
package com.ixneren.dxkt.modules.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gensee.vote.VotePlayerAnswer;
import com.valtarix.ixneren.R;

import java.util.List;

public class LiveVoteOptionsAdapter extends BaseQuickAdapter<VotePlayerAnswer, BaseViewHolder> {
    private Context context;
    private boolean isPublicResult;
    private boolean isPublic;
    private int total;
    private boolean isUserSubmit;
    /**
     * Indexed by adapter position, so the first option is labelled "A" and the fourth "D".
     */
    private String[] option = new String[]{"A", "B", "C", "D", "E", "F", "G", "H"};

    public LiveVoteOptionsAdapter(int layoutResId, @Nullable List<VotePlayerAnswer> data, Context context, boolean isPublicResult, boolean isPublic, int total, boolean isUserSubmit) {
        super(layoutResId, data);
        this.isPublic = isPublic;
        this.isPublicResult = isPublicResult;
        this.total = total;
        this.isUserSubmit = isUserSubmit;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VotePlayerAnswer item) {
        TextView title = helper.getView(R.id.tv_title);
        TextView textOption = helper.getView(R.id.tv_option);
        ProgressBar pb = helper.getView(R.id.percentlemon_progress);
        LinearLayout result = helper.getView(R.id.ll_result);
        final TextView select_number = helper.getView(R.id.tv_select_num);
        select_number.setText(item.getTotal() + "人");
        // The bar's maximum is the question total, so with a total of 40 and 10 votes for this
        // option the bar is a quarter full.
        pb.setMax(total);
        pb.setProgress(item.getTotal());

        textOption.setText(option[helper.getAdapterPosition()] + ".");
        title.setText(item.getM_strText());
        // Only public results show the count-and-bar row; the other two states hide it.
        if (isPublicResult) {
            result.setVisibility(View.VISIBLE);
            if (item.isM_bChoose()) {
                title.setTextColor(Color.parseColor("#CE000C"));
                textOption.setTextColor(Color.parseColor("#CE000C"));
            } else {
                title.setTextColor(ContextCompat.getColor(context, R.color.color_66));
                textOption.setTextColor(ContextCompat.getColor(context, R.color.color_66));
            }
            // Checked after the chosen color, so a correct option shows the theme color even when
            // the user picked it.
            if (item.isM_bCorrect()) {
                title.setTextColor(ContextCompat.getColor(context, R.color.theme));
                textOption.setTextColor(ContextCompat.getColor(context, R.color.theme));
            }
        } else if (!isUserSubmit) {
            // Not yet submitted: only the current choice is highlighted, in the theme color, so
            // the user sees the selection being built.
            result.setVisibility(View.GONE);
            if (item.isM_bChoose()) {
                title.setTextColor(ContextCompat.getColor(context, R.color.theme));
                textOption.setTextColor(ContextCompat.getColor(context, R.color.theme));
            } else {
                title.setTextColor(ContextCompat.getColor(context, R.color.color_66));
                textOption.setTextColor(ContextCompat.getColor(context, R.color.color_66));
            }
        } else {
            // Submitted with results still private: the same red and theme coloring as the public
            // case, but the count row stays hidden.
            result.setVisibility(View.GONE);
            if (item.isM_bChoose()) {
                title.setTextColor(Color.parseColor("#CE000C"));
                textOption.setTextColor(Color.parseColor("#CE000C"));
            } else {
                title.setTextColor(ContextCompat.getColor(context, R.color.color_66));
                textOption.setTextColor(ContextCompat.getColor(context, R.color.color_66));
            }
            if (item.isM_bCorrect()) {
                title.setTextColor(ContextCompat.getColor(context, R.color.theme));
                textOption.setTextColor(ContextCompat.getColor(context, R.color.theme));
            }
        }
    }
}
