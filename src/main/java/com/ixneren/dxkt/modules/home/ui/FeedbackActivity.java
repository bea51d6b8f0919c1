/*
 * Screen that collects feedback text and an optional contact, then sends them through
 * sendAppFeedback. commit validates the content and builds a parameter map. It signs the map with
 * EncryptUtils.generateSign using the current time and Constants.VIP_SALT, then adds time and
 * hash. The request runs on the io scheduler and reports back on the main thread, which hides the
 * loading dialog, shows the outcome and closes the screen on success.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.valtarix.ixneren.R;

/**
 * 首页右上角菜单的"反馈建议":填写意见和联系方式后提交
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText etContent;
    private EditText etContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_feedback);
        initTitleCenterToolbar(getString(R.string.home_menu_feedback));
        etContent = (EditText) findViewById(R.id.et_feedback_content);
        etContact = (EditText) findViewById(R.id.et_feedback_contact);
        TextView tvCommit = (TextView) findViewById(R.id.tv_feedback_commit);
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_feedback_commit) {
            commit();
        }
    }

    private void commit() {
        // Trimming makes input of only spaces count as empty, so it stops here with a toast.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(this, "请填写反馈内容");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // One millisecond timestamp feeds both the signature and the time parameter, so both must
        // come from this single value.
        String time = String.valueOf(System.currentTimeMillis());
        params.put("feedback", content);
        // feedbacktype is sent as "0" from this screen.
        params.put("feedbacktype", "0");
        String contact = etContact.getText().toString().trim();
        // A blank contact leaves the phone key out entirely, so it is neither signed nor sent.
        if (!TextUtils.isEmpty(contact)) {
            params.put("phone", contact);
        }
        //签名只包含反馈字段,time与hash在签名后加入
        String hash = EncryptUtils.generateSign(params, time, Constants.VIP_SALT);
        params.put("time", time);
        params.put("hash", hash);
        // loadingDialog is inherited. Both result callbacks call loadingDismiss, so the dialog is
        // hidden whether the request succeeds or fails.
        loadingDialog.show();
        RetrofitSingleton.getInstance().getsApiService().sendAppFeedback(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    loadingDismiss();
                    // Success needs a status key that reads as true. Otherwise the server's
                    // message is shown if there is one; with neither key nothing is shown and the
                    // screen stays open.
                    if (jsonObject.has("status") && jsonObject.get("status").getAsBoolean()) {
                        ToastUtil.showShortToast(this, "意见反馈成功");
                        finish();
                    } else if (jsonObject.has("message")) {
                        ToastUtil.showShortToast(this, jsonObject.get("message").getAsString());
                    }
                }, throwable -> {
                    loadingDismiss();
                    ToastUtil.showShortToast(this, "意见反馈出错");
                });
    }
}
