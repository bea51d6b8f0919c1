/*
 * Lets the user write a question with a title, or an answer without one, and posts it as a signed
 * form. onCreate reads the extras, sets the toolbar's publish action to submit and keeps a live
 * length counter under the content box. submit checks the fields, builds the form map, signs it
 * with a timestamp and posts it off the main thread. The reply is handled on the main thread, and
 * the screen stays open unless the reply's status is true.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Posts a question on a course section (type 1) or an answer to a question (type 2, with the
 * question's id as parent_id) through submitCourseQuestion. Extras: "id" the section id, "type",
 * "parent_id". On success the screen finishes with is_success true in its result data, which the
 * Q&A list and detail screens read to reload.
 */
public class CoursePutQuestionNewActivity extends BaseActivity {
    /**
     * Longest content the editor accepts, counted in characters.
     */
    private static final int MAX_CONTENT = 500;

    private EditText etTitle;
    private EditText etContent;
    private TextView tvContentCount;

    private String sectionId;
    private int type;
    private String parentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_put_question_new);
        etTitle = (EditText) findViewById(R.id.et_title);
        etContent = (EditText) findViewById(R.id.et_content);
        tvContentCount = (TextView) findViewById(R.id.tv_content_count);
        sectionId = getIntent().getStringExtra("id");
        // Defaults to 1, the question form, when the caller passes no type.
        type = getIntent().getIntExtra("type", 1);
        parentId = getIntent().getStringExtra("parent_id");
        // An answer has no title of its own: only the content editor is shown.
        boolean isAnswer = type == 2;
        initTitleCenterAndMenuToolbar(isAnswer ? "回答" : "提问", "发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        etTitle.setVisibility(isAnswer ? View.GONE : View.VISIBLE);
        etContent.setHint(isAnswer ? "请输入你的回答" : "请描述你的问题");
        // Set once here because the watcher below fires only on changes, not for the empty
        // starting text.
        tvContentCount.setText("0/" + MAX_CONTENT);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw length, spaces included, while submit checks the trimmed text:
                // 503 characters with four trailing spaces show 503/500 yet pass the check as 499.
                tvContentCount.setText(s.length() + "/" + MAX_CONTENT);
            }
        });
    }

    private void submit() {
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (type != 2 && TextUtils.isEmpty(title)) {
            ToastUtil.showShort("请输入问题标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(type == 2 ? "请输入回答内容" : "请输入问题描述");
            return;
        }
        // Checked on the trimmed content, after the empty check, so only text that would be sent
        // is counted.
        if (content.length() > MAX_CONTENT) {
            ToastUtil.showShort("内容不能超过" + MAX_CONTENT + "字");
            return;
        }
        // Every field is put even when unused, and null ids become empty strings, so no value in
        // the map is null.
        HashMap<String, String> map = new HashMap<>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        map.put("type", String.valueOf(type));
        map.put("title", type == 2 ? "" : title);
        map.put("content", content);
        map.put("source", "");
        map.put("section_id", sectionId == null ? "" : sectionId);
        map.put("parent_id", parentId == null ? "" : parentId);
        map.put("tag_type", "");
        map.put("attach_ids", "");
        // Signed like the other Q&A posts: the form fields first, then time and hash.
        String sign = EncryptUtils.generateSign(map, timeStamp, "SIGN_KEY_PLACEHOLDER");
        // The same timestamp string that went into the signature is sent as time, so both must
        // come from this one variable.
        map.put("time", timeStamp);
        map.put("hash", sign);
        loadingDialog.show();
        RetrofitSingleton.getInstance().getsApiService().submitCourseQuestion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    loadingDismiss();
                    Log.e("CoursePutQuestion", jsonObject.toString());
                    // A reply without status counts as a failure; the message below is shown
                    // either way.
                    boolean ok = jsonObject.has("status") && jsonObject.get("status").getAsBoolean();
                    if (jsonObject.has("message") && !jsonObject.get("message").isJsonNull()) {
                        ToastUtil.showShort(jsonObject.get("message").getAsString());
                    }
                    if (ok) {
                        // The keyboard is closed before finishing so it does not stay up over the
                        // screen below.
                        SystemUtils.closeSoftInput(this);
                        Intent intent = new Intent();
                        intent.putExtra("is_success", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, throwable -> {
                    // A network or parsing error keeps the screen open with the text kept for
                    // another try.
                    loadingDismiss();
                    ToastUtil.showShort("提交出错");
                });
    }
}
