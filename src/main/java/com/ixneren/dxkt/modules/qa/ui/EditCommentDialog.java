/*
 * Shows a bottom-anchored dialog for writing a reply to one entry of a question-and-answer detail
 * list, posts the reply to the server and then reloads the hosting detail activity. The context
 * must be a CourseSectionQADetailsActivity, because the dialog uses that activity's loading dialog
 * and getData around the request. A tap on submit checks the text, sends the signed map built in
 * submitComent through RetrofitSingleton, and dismisses the dialog in every case. dismiss always
 * hides the soft keyboard first.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.qa.adapter.QAdetailsNewAdapter;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class EditCommentDialog extends Dialog {
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_submit_comment)
    TextView tvSubmitComment;
    private CourseSectionQADetailsActivity activity;
    private QAdetailsNewAdapter qAdetailsNewAdapter;
    private int position;
    private String sectionId;

    public EditCommentDialog(Context context, QAdetailsNewAdapter qAdetailsNewAdapter, int position) {
        super(context);
        // The cast throws ClassCastException if the dialog is opened from any other context. This
        // constructor leaves sectionId null.
        this.activity = (CourseSectionQADetailsActivity) context;
        this.qAdetailsNewAdapter = qAdetailsNewAdapter;
        this.position = position;
    }

    public EditCommentDialog(@NonNull Context context, int themeResId, String sectionId, QAdetailsNewAdapter qAdetailsNewAdapter, int position) {
        super(context, themeResId);
        this.activity = (CourseSectionQADetailsActivity) context;
        this.qAdetailsNewAdapter = qAdetailsNewAdapter;
        this.position = position;
        this.sectionId = sectionId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_comment_dialog_layout);
        ButterKnife.bind(this);
        Window window = getWindow();
        // The window is pinned to the bottom at full width and content height, with a transparent,
        // unpadded background, so only the layout's own drawing shows.
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(UIUtils.getColor(R.color.transparent));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(wl);

        initView();
    }

    private void initView() {
        tvSubmitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etComment.getText().toString().isEmpty()) {
                    ToastUtil.showShort("请输入评论内容");
                } else {
                    submitComent();
                }
                // The dialog closes after every tap, including an empty input where only the toast
                // is shown.
                dismiss();
            }
        });
    }

    private void submitComent() {
        HashMap<String, String> map = new HashMap<>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        map.put("type", "1");
        map.put("title", "");
        map.put("content", etComment.getText().toString());
        map.put("source", "");
        map.put("section_id", sectionId);
        // The adapter item at position - 1 becomes the parent of the reply. For example, position
        // 3 posts the reply under item 2.
        map.put("parent_id", this.qAdetailsNewAdapter.getItem(position - 1).getId());
        map.put("tag_type", "");
        map.put("attach_ids", "");
        // The signature covers only the form fields. time and hash are added afterwards, as in the
        // other requests.
        String sign = EncryptUtils.generateSign(map, timeStamp, "SIGN_KEY_PLACEHOLDER");
        map.put("time", timeStamp);
        map.put("hash", sign);
        Log.e("CoursePutQuestion", map.toString());
        // The loading dialog is shown before subscribing and is dismissed in both the error
        // handler and the success handler.
        activity.loadingDialog.show();
        RetrofitSingleton.getInstance().getsApiService().submitCourseQuestion(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    activity.loadingDismiss();
                    ToastUtil.showShort("提交出错");
                }).subscribe(jsonObject -> {
            activity.loadingDismiss();
            // On success the activity reloads its data, and the server's message field is then
            // shown as a toast.
            activity.getData();
            Log.e("CoursePutQuestion", jsonObject.toString());
            ToastUtil.showShort(jsonObject.get("message").getAsString());
        }, throwable -> Log.e("CoursePutQuestion", throwable.toString()));
    }

    @Override
    public void dismiss() {
        hideInput();

        super.dismiss();
    }

    protected void hideInput() {
        // peekDecorView returns null when the window has no decor view yet. In that case there is
        // no window token to hide the keyboard from.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
