/*
 * Lets the user type a question or an answer and post it in one request. onCreate reads the extras
 * and shapes the form for the chosen type, and the toolbar's submit item calls submit. submit
 * checks the fields, calls the API off the main thread and handles the reply back on it. The
 * screen closes only when the reply reports success; otherwise it stays open with the typed text
 * kept.
 */
package com.ixneren.dxkt.modules.qa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Older posting screen of the course Q&A (CourseQADetailsActivity, QADetailsSecondActivity): type 1
 * asks a question on section "id", type 2 answers the question "parent_id". Posts through
 * addCourseQAData and finishes with is_success true in the result data when the server accepts it.
 */
public class CoursePutQuestionActivity extends BaseActivity {
    private EditText etTitle;
    private EditText etContent;

    private String sectionId;
    /**
     * Falls back to 1 when the extra is missing, so a caller that passes no type gets the question
     * form.
     */
    private int type;
    private String parentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_put_question);
        etTitle = (EditText) findViewById(R.id.et_title);
        etContent = (EditText) findViewById(R.id.et_content);
        sectionId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 1);
        // Read for both types and may be null when the extra is absent; it is passed on to
        // addCourseQAData unchanged.
        parentId = getIntent().getStringExtra("parent_id");
        initToolbar(type == 2 ? "回答" : "提问");
        // Answers carry no title.
        etTitle.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        etContent.setHint(type == 2 ? "请输入你的回答" : "请描述你的问题");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu runs every time the menu is about to be shown, so the menu is
        // emptied first; without this each pass would add one more submit item.
        menu.clear();
        // Item id 202 is the one onOptionsItemSelected matches to call submit.
        menu.add(201, 202, 100, "提交").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 202:
                submit();
                return true;
            case android.R.id.home:
                SystemUtils.closeSoftInput(this);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit() {
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        // The title is required only for questions; for an answer it is hidden and sent as an
        // empty string.
        if (type != 2 && TextUtils.isEmpty(title)) {
            ToastUtil.showShort("请输入问题标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(type == 2 ? "请输入回答内容" : "请输入问题描述");
            return;
        }
        String uid = SharedPreferenceUtil.getInstance().getUser().getUid() + "";
        // Both the success and the error callback dismiss this dialog, so each path closes it.
        loadingDialog.show();
        RetrofitSingleton.getInstance().getsApiService()
                .addCourseQAData(sectionId, String.valueOf(type), type == 2 ? "" : title, content,
                        parentId, uid, "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    loadingDismiss();
                    // The port/video answers carry flag 1 on success and a message in "info".
                    boolean ok = jsonObject.has("flag") && jsonObject.get("flag").getAsInt() == 1;
                    // The server message is shown whether or not the post succeeded, and skipped
                    // when it is absent or JSON null.
                    if (jsonObject.has("info") && !jsonObject.get("info").isJsonNull()) {
                        ToastUtil.showShort(jsonObject.get("info").getAsString());
                    }
                    // On failure the screen stays open with both fields intact, so the user can
                    // edit and submit again.
                    if (ok) {
                        SystemUtils.closeSoftInput(this);
                        Intent intent = new Intent();
                        intent.putExtra("is_success", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, throwable -> {
                    loadingDismiss();
                    ToastUtil.showShort("提交出错");
                });
    }
}
