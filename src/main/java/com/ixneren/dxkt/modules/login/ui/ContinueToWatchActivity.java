/*
 * Resets a forgotten password with an SMS code, then returns to ContinueToWatchLoginActivity.
 * Tapping get-code checks the phone, then either asks the server for a code or, while
 * CountDownService is still running, reuses the code saved in preferences for the same phone. The
 * code and the phone it was sent to are kept in verify and codePhone. Confirm checks the phone,
 * the code and the password locally before sending the change. CountDownService broadcasts drive
 * the get-code label, and both that service and the "phone" and "verify" preference keys are
 * shared with RegisterActivity.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.login.listener.CountDownService;
import com.valtarix.ixneren.R;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 观看视频 - 找回密码
 * <p>
 * Opened from "忘记密码" on the login screen shown when a video needs an account
 * ({@link ContinueToWatchLoginActivity}). The user sets a new password with an SMS code on one
 * page and is then taken back to that login screen to sign in and keep watching.
 */
public class ContinueToWatchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fully qualified name of CountDownService, the form SystemUtils.isServiceRunning is given to
     * tell whether a countdown is still going.
     */
    private static final String COUNT_DOWN_SERVICE =
            "com.ixneren.dxkt.modules.login.listener.CountDownService";

    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;
    private TextView tvGetCode;
    /**
     * Code the server returned for codePhone. It stays empty until a request succeeds or a running
     * countdown's stored code is reused, and changePwd refuses to go on while it is empty.
     */
    private String verify = "";
    /**
     * Phone the code in verify belongs to. changePwd compares it with the current phone field, so
     * a code cannot be used after the number has been edited.
     */
    private String codePhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_to_watch);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        Button btnSure = (Button) findViewById(R.id.btn_sure);
        ivClose.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // back to the login screen of the video
                SystemUtils.closeSoftInput(this);
                backToLogin();
                break;
            case R.id.tv_get_code:
                requestCode();
                break;
            case R.id.btn_sure:
                changePwd();
                break;
        }
    }

    /**
     * Back never just pops this screen: like the close button, it opens the login screen again and
     * finishes this one.
     */
    @Override
    public void onBackPressed() {
        backToLogin();
    }

    private void backToLogin() {
        startActivity(new Intent(this, ContinueToWatchLoginActivity.class));
        finish();
    }

    /**
     * Spaces are removed, so a number typed in spaced groups is checked, compared and sent as one
     * run of digits.
     */
    private String phone() {
        return etPhone.getText().toString().replaceAll(" ", "");
    }

    /**
     * Shows a toast and returns false for an empty phone or one that StringUtils.isChinaPhoneLegal
     * rejects; requestCode and changePwd both stop there.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("请输入手机号码");
            return false;
        }
        if (!StringUtils.isChinaPhoneLegal(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    private void requestCode() {
        String phone = phone();
        if (!checkPhone(phone)) {
            return;
        }
        // While the countdown runs, no new code is sent. If the number is the one the running code
        // went to, its stored code is loaded back into verify, which also restores it after this
        // activity was recreated. Any other number is told to wait.
        if (SystemUtils.isServiceRunning(context, COUNT_DOWN_SERVICE)) {
            if (phone.equals(SharedPreferenceUtil.getInstance().getString("phone", ""))) {
                codePhone = phone;
                verify = SharedPreferenceUtil.getInstance().getString("verify", "");
                ToastUtil.showShort("验证码已发送，请查看短信");
            } else {
                ToastUtil.showShort("请稍后再获取验证码");
            }
            return;
        }
        loadingDialog.setTitleText("正在获取验证码...");
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // The sign is computed over a map that holds only phone, with the time passed separately.
        // Hash and time are put in afterwards, so they are not part of what is signed, and the
        // same time string goes into both the sign and the request.
        String time = String.valueOf(System.currentTimeMillis());
        params.put("phone", phone);
        String hash = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY");
        params.put("hash", hash);
        params.put("time", time);
        RetrofitSingleton.getInstance().getsApiService().getForgetVerifcode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    loadingDismiss();
                    String flag = jsonObject.get("flag").toString();
                    if (flag.equals("1")) {
                        // On flag 1 the code and its phone are kept in fields and in preferences,
                        // then the countdown is started; its broadcasts lock the get-code label
                        // until it ends.
                        codePhone = phone;
                        verify = jsonObject.get("data").getAsJsonObject().get("verify").getAsString();
                        SharedPreferenceUtil.getInstance().putString("verify", verify);
                        SharedPreferenceUtil.getInstance().putString("phone", phone);
                        startService(new Intent(context, CountDownService.class));
                        ToastUtil.showShort("验证码已发送");
                    } else {
                        ToastUtil.showShort(jsonObject.get("msg").getAsString());
                    }
                }, throwable -> {
                    loadingDismiss();
                    ToastUtil.showShort("网络错误");
                });
    }

    /**
     * Checks run in this order: phone, a code requested for this phone, the code equal to the one
     * received, then password length. The first failure shows its toast and stops. Length is
     * counted in chars, so 6 and 16 pass while 5 or 17 are refused.
     */
    private void changePwd() {
        String phone = phone();
        if (!checkPhone(phone)) {
            return;
        }
        String code = etCode.getText().toString().trim();
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(verify) || !phone.equals(codePhone)) {
            ToastUtil.showShort("请先获取验证码");
            return;
        }
        if (!verify.equals(code)) {
            ToastUtil.showShort("验证码错误");
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtil.showShort("请输入6-16位密码");
            return;
        }
        SystemUtils.closeSoftInput(this);
        loadingDialog.setTitleText("加载中");
        loadingDialog.show();
        RetrofitSingleton.getInstance().getsApiService()
                .changeForgetPwd(phone, pwd, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // The server's msg is shown whether or not the change worked. Only flag 1
                    // stops the countdown, so a later request sends a fresh code rather than
                    // reusing this one, stores the phone as the last login phone and returns to
                    // login.
                    loadingDismiss();
                    ToastUtil.showShort(jsonObject.get("msg").getAsString());
                    if (jsonObject.get("flag").getAsInt() == 1) {
                        stopService(new Intent(context, CountDownService.class));
                        SharedPreferenceUtil.getInstance().putLastLoginPhone(phone);
                        backToLogin();
                    }
                }, throwable -> {
                    loadingDismiss();
                    ToastUtil.showShort("网络错误");
                });
    }

    // 倒计时广播
    private final BroadcastReceiver countDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // RUNNING carries the seconds left in the "time" extra (0 if absent) and locks the
            // label in grey. END unlocks it with the theme colour and the get-code text.
            if (CountDownService.ACTION_RUNNING.equals(intent.getAction())) {
                long left = intent.getLongExtra("time", 0);
                tvGetCode.setEnabled(false);
                tvGetCode.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                tvGetCode.setText(left + "秒后重新获取");
            } else if (CountDownService.ACTION_END.equals(intent.getAction())) {
                tvGetCode.setEnabled(true);
                tvGetCode.setTextColor(ContextCompat.getColor(context, R.color.theme));
                tvGetCode.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CountDownService.ACTION_RUNNING);
        filter.addAction(CountDownService.ACTION_END);
        // The receiver is registered only while the screen is in front and is removed in onPause,
        // so each register has one unregister. Ticks sent while paused are not seen; the label
        // catches up on the next tick.
        registerReceiver(countDownReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(countDownReceiver);
    }
}
