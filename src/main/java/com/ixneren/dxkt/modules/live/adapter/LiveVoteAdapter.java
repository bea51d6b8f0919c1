/*
 * Binds the question list of a live vote using two row types: type 1 shows choice questions
 * through a nested LiveVoteOptionsAdapter, and type 2 shows an EditText for a written answer. Each
 * title begins with a two-character type label that an icon is drawn over, followed by the
 * question number and text. Selections and typed answers are written back into the item's
 * VotePlayerQuestion, so later readers of those objects see the user's input. Once the item is
 * submitted or its result is public, the row is read-only.
 */
package com.ixneren.dxkt.modules.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtarix.ixneren.R;

import java.util.List;

public class LiveVoteAdapter extends BaseMultiItemQuickAdapter<VoteMultipleItem, BaseViewHolder> {
    private Context context;

    public LiveVoteAdapter(Context context, List<VoteMultipleItem> data) {
        super(data);
        this.context = context;
        // The type each VoteMultipleItem reports selects the layout: 1 is the option list and 2 is
        // the free-text answer.
        addItemType(1, R.layout.item_live_vote_select);
        addItemType(2, R.layout.item_live_vote_question);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VoteMultipleItem item) {
        TextView title = helper.getView(R.id.tv_title);
        // Icon size for the type label, converted to pixels from the 30dp and 16dp dimension
        // resources.
        int width = (int) context.getResources().getDimension(R.dimen.base30dp);
        int height = (int) context.getResources().getDimension(R.dimen.base16dp);
        switch (item.getVotePlayerQuestion().getM_strType()) {
            case "single":
                // The number is the adapter position plus one, so the third row reads "3."; a type
                // other than single, multi or text leaves the title from the previous bind.
                String single = "单选 " + (helper.getAdapterPosition() + 1) + "." + item.getVotePlayerQuestion().getM_strText();
                SpannableString ss = new SpannableString(single);
                Drawable drawable = context.getResources().getDrawable(R.mipmap.vote_single_type);
                drawable.setBounds(0, 0, width, height);
                //本功能是同来图文混排
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                // The span covers characters 0 to 2, which is the two-character label, so the icon
                // replaces the label while the space and number stay as text.
                ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                title.setText(ss);
                break;
            case "multi":
                String multi = "多选 " + (helper.getAdapterPosition() + 1) + "." + item.getVotePlayerQuestion().getM_strText();
                SpannableString ss2 = new SpannableString(multi);
                Drawable drawableMulti = context.getResources().getDrawable(R.mipmap.vote_multi_type);
                drawableMulti.setBounds(0, 0, width, height);
                //本功能是同来图文混排
                ImageSpan spanMulti = new ImageSpan(drawableMulti, ImageSpan.ALIGN_BASELINE);
                ss2.setSpan(spanMulti, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                title.setText(ss2);
                break;
            case "text":
                String text = "问答 " + (helper.getAdapterPosition() + 1) + "." + item.getVotePlayerQuestion().getM_strText();
                SpannableString ss3 = new SpannableString(text);
                Drawable drawableText = context.getResources().getDrawable(R.mipmap.vote_text_type);
                drawableText.setBounds(0, 0, width, height);
                //本功能是同来图文混排
                ImageSpan spanText = new ImageSpan(drawableText, ImageSpan.ALIGN_BASELINE);
                ss3.setSpan(spanText, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                title.setText(ss3);
                break;
        }


        switch (helper.getItemViewType()) {
            case 1:
                RecyclerView optionsRecyclerview = helper.getView(R.id.recyclerview_options);
                // A new options adapter is built on every bind from the current item's answers and
                // flags, so a recycled row never shows another question's options.
                optionsRecyclerview.setLayoutManager(
                        new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                final LiveVoteOptionsAdapter adapter = new LiveVoteOptionsAdapter(R.layout.item_live_vote_options, item.getVotePlayerQuestion().getM_answers(),
                        context, item.isPublicResult(), item.isPublic(), item.getTotal(), item.isUserSubmit());
                optionsRecyclerview.setAdapter(adapter);
                // Taps are accepted only before submission and while results are private;
                // otherwise the listener is cleared so a recycled row does not keep one.
                if (!item.isUserSubmit() && !item.isPublicResult()) {
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter clickedAdapter, View view, int position) {
                            switch (item.getVotePlayerQuestion().getM_strType()) {
                                case "single":
                                    // Single choice clears every answer before setting the tapped
                                    // one, so at most one stays chosen.
                                    for (int i = 0; i < item.getVotePlayerQuestion().getM_answers().size(); i++) {
                                        item.getVotePlayerQuestion().getM_answers().get(i).setM_bChoose(false);
                                    }
                                    item.getVotePlayerQuestion().getM_answers().get(position).setM_bChoose(true);
                                    break;
                                case "multi":
                                    // Multiple choice toggles only the tapped answer.
                                    if (item.getVotePlayerQuestion().getM_answers().get(position).isM_bChoose()) {
                                        item.getVotePlayerQuestion().getM_answers().get(position).setM_bChoose(false);
                                    } else {
                                        item.getVotePlayerQuestion().getM_answers().get(position).setM_bChoose(true);
                                    }
                                    break;
                            }

                            // Redraws every option so the colors follow the new choose flags.
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    adapter.setOnItemClickListener(null);
                }
                break;
            case 2:
                EditText editText = helper.getView(R.id.et_answer);
                // The previous bind's watcher is kept in the view's tag and removed before
                // setText; otherwise setting the new item's text would overwrite the old item's
                // stored answer.
                Object oldWatcher = editText.getTag(R.id.et_answer);
                if (oldWatcher instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                editText.setText(item.getVotePlayerQuestion().getM_strAnwser());
                // Disabled after submission or once results are public, and re-enabled otherwise
                // because the recycled view may come from a disabled row.
                if (item.isPublicResult() || item.isUserSubmit()) {
                    editText.setEnabled(false);
                } else {
                    editText.setEnabled(true);
                }
                // Each bind replaces the watcher on the recycled EditText, so only the current
                // item receives the typed text.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        item.getVotePlayerQuestion().setM_strAnwser(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                editText.addTextChangedListener(watcher);
                editText.setTag(R.id.et_answer, watcher);
                break;
        }
    }
}
