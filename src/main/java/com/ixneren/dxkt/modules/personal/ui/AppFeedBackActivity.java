/*
 * Legacy "意见反馈" screen (settings, home menus): the user types the feedback and optionally an
 * e-mail or phone number to be contacted on, and it is posted with sendFeedbackData together with
 * the signed-in uid and a short device description. On success the screen closes.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppFeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText etContent;
    private EditText etContact;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_feedback);
        initTitleCenterToolbar(getString(R.string.personal_feedback_title));
        etContent = (EditText) findViewById(R.id.et_feedback_content);
        etContact = (EditText) findViewById(R.id.et_feedback_contact);
        btnSubmit = (Button) findViewById(R.id.btn_feedback_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_feedback_submit) {
            submit();
        }
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort("请输入反馈内容");
            return;
        }
        // The contact field takes either an e-mail or a phone number; it is sent in the matching
        // form field and the other stays empty.
        String contact = etContact.getText().toString().trim();
        String email = contact.contains("@") ? contact : "";
        String phone = contact.contains("@") ? "" : contact;
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + ", app " + SystemUtils.getVersionName(this);
        btnSubmit.setEnabled(false);
        loadingDialog.show();
        RetrofitSingleton.getInstance().getsApiService()
                .sendFeedbackData(uid, email, phone, content, "", deviceInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    loadingDismiss();
                    btnSubmit.setEnabled(true);
                    if (jsonObject.has("flag") && jsonObject.get("flag").getAsInt() == 1) {
                        ToastUtil.showShort("感谢您的反馈");
                        finish();
                    } else {
                        ToastUtil.showShort("提交失败，请稍后重试");
                    }
                }, throwable -> {
                    loadingDismiss();
                    btnSubmit.setEnabled(true);
                    ToastUtil.showShort("提交失败，请稍后重试");
                });
    }
}
