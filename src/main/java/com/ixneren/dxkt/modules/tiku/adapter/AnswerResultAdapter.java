/*
 * Binds the graded answer sheet of a test report: headers show section text, and each question
 * cell is a square one-sixth of the screen wide showing its sort number. The cell's color comes
 * from comparing the user answer with the right answer. Both answers are untyped, so convert
 * dispatches on their runtime types (String, Double, ArrayList) to pick the _n, _s, _e or _s_e
 * background. parseIntegersList turns a user's list of option strings into integers for the
 * multi-answer comparison.
 */
package com.ixneren.dxkt.modules.tiku.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.modules.tiku.bean.AnswerCordBean;
import com.ixneren.dxkt.modules.tiku.bean.TestReportSection;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 答案解析列表适配器
 *
 */

public class AnswerResultAdapter extends BaseSectionQuickAdapter<TestReportSection, BaseViewHolder> {
    private Context context;

    public AnswerResultAdapter(int layoutResId, int sectionHeadResId, List<TestReportSection> data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, TestReportSection item) {
        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestReportSection item) {
        AnswerCordBean data = item.t;
        RelativeLayout rl_root = helper.getView(com.valtarix.ixneren.R.id.rl_root);
        ImageView iv_mark = helper.getView(R.id.iv_mark);
        ViewGroup.LayoutParams layoutParams = rl_root.getLayoutParams();
        layoutParams.width = DensityUtil.getScreenWidth(context) / 6;
        layoutParams.height = layoutParams.width;
        rl_root.setLayoutParams(layoutParams);
        TextView tv_answer_code_sort = helper.getView(R.id.tv_sort);
        tv_answer_code_sort.setText(data.getSort() + "");
        // A missing right or user answer is shown as unanswered, and the mark icon follows the
        // item's mark state.
        if (data.getRightAnswer() == null || data.getUserAnswer() == null) {
            tv_answer_code_sort.setBackgroundResource(R.drawable.item_question_answercode_n);
            tv_answer_code_sort.setTextColor(ContextCompat.getColor(context, R.color.color_33));
            if (data.isMark()) iv_mark.setVisibility(View.VISIBLE);
            else iv_mark.setVisibility(View.GONE);
        } else {
            if (data.getUserAnswer() instanceof String) {
                String string1 = (String) (data.getUserAnswer());
                // A String "-1" is styled like an unanswered question, with _n.
                if ("-1".equals(string1)) {
                    tv_answer_code_sort.setBackgroundResource(R.drawable.item_question_answercode_n);
                    tv_answer_code_sort.setTextColor(ContextCompat.getColor(context, R.color.color_33));
                } else if (string1.length() >= 2) {
                    // A user answer of two or more characters takes the _s_e style without being
                    // compared to the right answer.
                    tv_answer_code_sort.setBackgroundResource(R.drawable.item_question_answercode_s_e);
                    tv_answer_code_sort.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                } else if (data.getRightAnswer() instanceof String) {
                    // A single-character answer is compared as text: user "B" against right "B"
                    // gives _s, against "C" gives _e.
                    if (string1.equals((String) (data.getRightAnswer()))) {
                        tv_answer_code_sort.setBackgroundResource(R.drawable.item_question_answercode_s);
                    } else {
                        tv_answer_code_sort.setBackgroundResource(R.drawable.item_question_answercode_e);
                    }
                    tv_answer_code_sort.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                } else if (data.getRightAnswer() instanceof Double) {
                    // A numeric right answer is truncated to an int and compared as text: 2.0
                    // becomes "2", so user "2" gets _s and user "3" gets _e.
                    if (string1.equals("" + ((Double) (data.getRightAnswer())).intValue())) {
                        tv_answer_code_sort.setBackgroundResource(R.drawable.item_question_answercode_s);
                    } else {
                        tv_answer_code_sort.setBackgroundResource(R.drawable.item_question_answercode_e);
                    }
                    tv_answer_code_sort.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                } else if (data.getRightAnswer() instanceof ArrayList) {
                    // The user answer must be numeric, or parseInt throws NumberFormatException.
                    // It matches only when the list holds an equal Integer, e.g. user "1" against
                    // [0, 1] gives _s.
                    if (((ArrayList) data.getRightAnswer()).contains(Integer.parseInt(string1))) {
                        tv_answer_code_sort.setBackgroundResource(R.drawable.item_question_answercode_s);
                    } else {
                        tv_answer_code_sort.setBackgroundResource(R.drawable.item_question_answercode_e);
                    }
                    tv_answer_code_sort.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                }
                //设置标记样式
                if (data.isMark()) iv_mark.setVisibility(View.VISIBLE);
                else iv_mark.setVisibility(View.GONE);
            } else if (data.getUserAnswer() instanceof ArrayList) {

                // A list user answer against a single String right answer is always styled _e.
                if (data.getRightAnswer() instanceof String) {
                    tv_answer_code_sort.setBackgroundResource(R.drawable.item_question_answercode_e);
                    tv_answer_code_sort.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                    if (data.isMark()) iv_mark.setVisibility(View.VISIBLE);
                    else iv_mark.setVisibility(View.GONE);
                } else {
                    // Here the right answer must be an ArrayList; the cast throws
                    // ClassCastException for any other type.
                    ArrayList s = (ArrayList) (data.getRightAnswer());
                    ArrayList<Integer> pp = parseIntegersList(((ArrayList) (data.getUserAnswer())));
                    // Correct when the sizes match and every parsed user choice is in the right
                    // list, so order does not matter. Right [0, 2] and user ["2", "0"] give [2,
                    // 0], same size, all contained, so the style is _s; user ["0"] has size 1 and
                    // gets _e.
                    if (pp.size() == s.size() && s.containsAll(pp)) {
                        tv_answer_code_sort.setBackgroundResource(R.drawable.item_question_answercode_s);
                    } else {
                        tv_answer_code_sort.setBackgroundResource(R.drawable.item_question_answercode_e);
                    }
                    tv_answer_code_sort.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                    //设置标记样式
                    if (data.isMark()) iv_mark.setVisibility(View.VISIBLE);
                    else iv_mark.setVisibility(View.GONE);
                }
            } else {
                // A user answer of any other type is styled _e.
                tv_answer_code_sort.setBackgroundResource(R.drawable.item_question_answercode_e);
                tv_answer_code_sort.setTextColor(ContextCompat.getColor(context, bokecc.livesdk.R.color.white));
                //设置标记样式
                if (data.isMark()) iv_mark.setVisibility(View.VISIBLE);
                else iv_mark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Converts each element with Integer.parseInt in order, e.g. ["0", "3"] becomes [0, 3]. A
     * non-numeric element throws NumberFormatException, and a non-String element in the raw list
     * passed by convert throws ClassCastException in the loop.
     */
    public static ArrayList<Integer> parseIntegersList(ArrayList<String> array) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (String s : array) {
            list.add(Integer.parseInt(s));
        }
        return list;
    }
}
