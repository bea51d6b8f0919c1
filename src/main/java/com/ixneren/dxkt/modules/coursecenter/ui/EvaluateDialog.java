/*
 * Collects a star score, score-dependent tags and free text, then posts them in one request
 * through the API service. initView wires the five stars, the tag grid and the text box, and ends
 * with showScore so the first render matches the default score of 5. Each star tap changes score
 * and runs showScore, which swaps the tag list and clears the checked marks. submit reads score,
 * the adapter's checked positions against the current tags list, and the text. The request is held
 * in disposables, which onDestroyView clears.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.base.BaseDialogFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.adapter.EvaluateTagAdapter;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Rating dialog shown at the end of a live class or replay: 1-5 stars, tags that follow the score
 * (low scores get the critical list) and an optional text of up to 200 characters. The course id
 * is set with setParams before show; the review goes to newCourseEvaluate.
 */
public class EvaluateDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Tag lists per score band, chosen in showScore: 5 stars use TAGS_GOOD, 3 or 4 use TAGS_FAIR,
     * and 0 to 2 use TAGS_BAD.
     */
    private static final List<String> TAGS_GOOD = Arrays.asList("干货满满", "性价比高", "大招频出", "专业耐心", "深受启发", "讲解透彻");
    private static final List<String> TAGS_FAIR = Arrays.asList("比较生动", "有亲和力", "善于引导", "老师负责", "板书工整", "考虑推荐");
    private static final List<String> TAGS_BAD = Arrays.asList("听不太懂", "略显无聊", "讲的太快", "讲的太慢", "板书潦草", "帮助不大");

    private String id;
    /**
     * Starts at 5, so the dialog opens fully rated with TAGS_GOOD; it ranges from 0 to 5, and 0
     * blocks submit.
     */
    private int score = 5;
    /**
     * Mirrors the list shown in the adapter; submit maps checked positions back to strings through
     * it, so it must change together with the adapter's data.
     */
    private List<String> tags = new ArrayList<>(TAGS_GOOD);
    private EvaluateTagAdapter tagAdapter;
    private ImageView[] stars;
    private EditText etEvaluate;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Course (kid) the review belongs to. */
    public void setParams(String id) {
        this.id = id;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_course_evaluate;
    }

    @Override
    protected void initView(View view) {
        // Back and a touch outside the dialog both close it without submitting.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        stars = new ImageView[]{
                view.findViewById(R.id.iv_star1), view.findViewById(R.id.iv_star2), view.findViewById(R.id.iv_star3),
                view.findViewById(R.id.iv_star4), view.findViewById(R.id.iv_star5)};
        for (ImageView star : stars) {
            star.setOnClickListener(this);
        }
        etEvaluate = view.findViewById(R.id.et_evaluate);
        RecyclerView recyclerView = view.findViewById(R.id.rv_recycler_view);
        // Tags are laid out three per row, so each six-tag list fills two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        tagAdapter = new EvaluateTagAdapter(R.layout.course_evaluate_recycle_item_tag, new ArrayList<>(tags), activity);
        tagAdapter.setDatas(tags);
        recyclerView.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Toggles the position in the adapter's checked array, which submit later reads by
                // index.
                tagAdapter.setItemChecked(position);
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        TextView tvSubmit = view.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        etEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns once the text passes 200 characters; the text is left as typed.
                if (s != null && s.length() > 200) {
                    ToastUtil.showShort("最多200个字~");
                }
            }
        });
        // Runs after the adapter exists, since showScore writes to it.
        showScore();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            dismiss();
            return;
        }
        if (viewId == R.id.tv_submit) {
            submit();
            return;
        }
        // Any other clicked view is matched against the star array; its index plus one is that
        // star's count.
        for (int i = 0; i < stars.length; i++) {
            if (stars[i] == v) {
                // Tapping the star of the current score takes one star away.
                score = score == i + 1 ? i : i + 1;
                // E.g. at score 3, tapping the third star (i = 2) gives 2 and tapping the fifth
                // gives 5; at score 1, tapping the only lit star gives 0.
                showScore();
                return;
            }
        }
    }

    /** Lights the stars up to the score and swaps the tag list to the one for that score. */
    private void showScore() {
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < score ? R.drawable.star_selected_84 : R.drawable.star_noselect_84);
        }
        // Score 0 to 2 gives TAGS_BAD, 5 gives TAGS_GOOD, and 3 or 4 gives TAGS_FAIR; e.g. going
        // from 4 to 3 keeps TAGS_FAIR and skips the reload.
        List<String> newTags = score <= 2 ? TAGS_BAD : (score == 5 ? TAGS_GOOD : TAGS_FAIR);
        if (!newTags.equals(tags)) {
            // One copy is stored and another is handed to the adapter, so tags never aliases the
            // static lists or the adapter's list.
            tags = new ArrayList<>(newTags);
            tagAdapter.setNewData(new ArrayList<>(tags));
        }
        // Checked positions refer to the old list, so they are cleared on every score change.
        tagAdapter.clearBooleanArray();
    }

    private void submit() {
        // Without a course id nothing can be posted, so the dialog just closes.
        if (TextUtils.isEmpty(id)) {
            dismiss();
            return;
        }
        if (score <= 0) {
            ToastUtil.showShort("请先打分");
            return;
        }
        // Checked tags are joined with commas in list order, e.g. positions 0 and 2 of TAGS_FAIR
        // give the first and third tag separated by a comma.
        StringBuilder tagStr = new StringBuilder();
        SparseBooleanArray checked = tagAdapter.getBooleanArray();
        for (int i = 0; i < tags.size(); i++) {
            if (checked != null && checked.get(i)) {
                if (tagStr.length() > 0) {
                    tagStr.append(",");
                }
                tagStr.append(tags.get(i));
            }
        }
        String comment = etEvaluate.getText().toString().trim();
        // At least one tag or a non-blank comment is required; whitespace-only text counts as
        // empty after trim.
        if (tagStr.length() == 0 && TextUtils.isEmpty(comment)) {
            ToastUtil.showShort("请输入评价内容或选择标签");
            return;
        }
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // The score goes as a decimal string and an empty tag string is sent as null; the call
        // runs on the IO scheduler and its result is handled on the main thread.
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .newCourseEvaluate(uid, id, comment, score + "", tagStr.length() == 0 ? null : tagStr.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) {
                        // A flag of 1 means accepted and closes the dialog; any other reply shows
                        // the server's msg if it has one and leaves the dialog open for another
                        // try.
                        if (jsonObject.has("flag") && jsonObject.get("flag").getAsInt() == 1) {
                            ToastUtil.showShort("评价成功");
                            dismiss();
                        } else if (jsonObject.has("msg")) {
                            ToastUtil.showShort(jsonObject.get("msg").getAsString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil.showShort("评价失败");
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // Disposing the pending request keeps its callbacks from toasting or dismissing after the
        // view is gone.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // etEvaluate is null when dismiss runs before initView, so the keyboard is only hidden
        // once the view exists.
        if (etEvaluate != null) {
            SystemUtils.hideKeyboard(etEvaluate);
        }
        super.dismiss();
    }
}
