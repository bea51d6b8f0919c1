/*
 * Full-screen dialog for reporting a problem with a question. setData stores the question id and
 * shows the dialog, and onCreate binds the views and fills a wrapping grid with the fixed reason
 * labels. Tapping a label toggles it in selectedReason, and the confirm button runs submitData,
 * which joins the chosen labels and the typed text and posts them with the user's uid and the id.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.tiku.adapter.TikuFeedbackReasonAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TikuFeedBackDialog extends Dialog {
    @BindView(bokecc.livesdk.R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.et_evaluate)
    EditText etEvaluate;
    @BindView(R.id.rv_reason)
    RecyclerView rvReason;

    private List<String> reasons = Arrays.asList("题目有错", "答案错误", "解析错误", "知识点错误", "听完解析还是不懂", "其他");
    /**
     * Labels currently toggled on, in tap order; this order is kept in the submitted text.
     */
    private ArrayList<String> selectedReason = new ArrayList<>();
    /**
     * Question id sent with the feedback; it stays null unless setData ran first.
     */
    private String id;
    private Context context;

    public TikuFeedBackDialog(@NonNull Context context) {
        super(context, R.style.ActivityMainAdDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiku_feedback_dialog);
        ButterKnife.bind(this);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // -1 is the value of MATCH_PARENT, so the window fills the screen in both directions.
        attributes.height = -1;
        getWindow().setAttributes(attributes);
        initView();
    }

    private void initView() {
        // Places labels left to right, wraps them onto a new line when a row is full, and spreads
        // spare space between them.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        rvReason.setLayoutManager(flexboxLayoutManager);
        TikuFeedbackReasonAdapter feedbackReasonAdapter = new TikuFeedbackReasonAdapter(R.layout.item_tiku_feedback_reason, reasons);
        rvReason.setAdapter(feedbackReasonAdapter);
        // Toggle the tapped reason in and out of the selection
        feedbackReasonAdapter.setOnItemClickListener((adapter, view, position) -> {
            String item = feedbackReasonAdapter.getItem(position);
            // The item view's own selected flag records whether the label is on, so the highlight
            // and the list flip together.
            if (view.isSelected()) {
                view.setSelected(false);
                selectedReason.remove(item);
            } else {
                view.setSelected(true);
                selectedReason.add(item);
            }
        });
    }

    @OnClick({bokecc.livesdk.R.id.tv_cancel, R.id.tv_sure})
    public void onclick(View view) {
        switch (view.getId()) {
            case bokecc.livesdk.R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                submitData();
                break;
        }
    }

    public void setData(String id) {
        this.id = id;
        show();
    }

    public void submitData() {
        // Each chosen label is followed by a plus sign and the typed text comes last: labels A and
        // B with text x give "A+B+x", and label A with no text gives "A+".
        StringBuilder content = new StringBuilder();
        if (!selectedReason.isEmpty()) {
            for (int i = 0; i < selectedReason.size(); i++) {
                content.append(selectedReason.get(i)).append("+");
            }
        }
        content.append(etEvaluate.getText().toString());

        // This is empty only when no label is chosen and the text box is empty; a toast then asks
        // for input and nothing is sent.
        if(TextUtils.isEmpty(content.toString())){
            ToastUtil.showShort("请输入反馈内容");
            return;
        }

        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // The request runs on an io thread and its reply arrives on the main thread, where the msg
        // field is toasted; failures are only printed.
        RetrofitSingleton.getInstance().getsApiService().submitFeedbackQuestion("" + uid, id, content.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ToastUtil.showShort(result.get("msg").getAsString());
                }, Throwable::printStackTrace);
        // The dialog closes right after subscribing without waiting for the reply, so the toast
        // can appear after it is gone.
        dismiss();
    }
}
