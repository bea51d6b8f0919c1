/*
 * Binds error-question rows, showing each question's type name followed by its text in tv_question
 * after markup is removed. For the two passage types, 完形填空 and 阅读理解, angle-bracket tags are
 * stripped and the text is cut to 150 characters. Other types instead lose markdown image links
 * and \phantom{...} groups, with no length limit.
 */
package com.ixneren.dxkt.modules.tiku.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.tiku.bean.ErrorQuestionListBean;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 错题列表
 *
 */

public class ErrorQuestionListAdapter extends BaseQuickAdapter<ErrorQuestionListBean.DataBean, BaseViewHolder> {
    private Context context;

    public ErrorQuestionListAdapter(int layoutResId, @Nullable List<ErrorQuestionListBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ErrorQuestionListBean.DataBean item) {
        TextView num = helper.getView(R.id.num);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_question = helper.getView(R.id.tv_question);
        String s = " " + item.getQuestion().getQuestion_type().getQuestion_type() + "   " + item.getQuestion().getQuestion();
        String question_type1 = item.getQuestion().getQuestion_type().getQuestion_type();
        if ("完形填空".equals(question_type1) || "阅读理解".equals(question_type1)) {
            // The match is non-greedy, so "<p>a</p>" loses each tag separately and leaves "a".
            String replace = s.replaceAll("<(.*?)>", "");
            // Math.min keeps substring in range for text shorter than 150 characters.
            String substring = replace.substring(0, Math.min(150, replace.length()));
            tv_question.setText(substring);
        } else {
            String replace = s.replaceAll("!\\[\\]\\((.*?)\\)", "");
            String substring = replace.replaceAll("\\\\phantom\\{(.+?)\\}", "");
            tv_question.setText(substring);
        }
    }

    /**
     * Collects capture group 1 of every match of regex in str1, in order, so regex needs at least
     * one group. For example, "<(.*?)>" on "<b>x</b>" yields ["b", "/b"].
     */
    public List<String> getlatex(String str1, String regex) {
        List<String> list = new ArrayList<>();
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str1);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list;
    }
}
