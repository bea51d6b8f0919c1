/*
 * Registers a new account from one page and logs it straight in. Get-code follows the same
 * CountDownService and preference rules as the password reset screen, with one more answer: flag
 * -2 sends the user to LoginActivity. The register button checks phone, code and password locally
 * and posts them with the device JSON built in getDeviceInfo. On success it chains userLogin, and
 * a successful login is passed to saveUser, which stores and announces the user before closing
 * with RESULT_OK. A failed or unreachable login after a successful registration also ends on
 * LoginActivity.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jiguang.analytics.android.api.RegisterEvent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.im.IMManager;
import com.ixneren.dxkt.modules.login.domain.EventBusMainActivityLoginState;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.listener.CountDownService;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.valtarix.ixneren.R;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册（单页）
 * <p>
 * One-page registration opened from a course page when a purchase needs an account: phone, SMS
 * code, password. After registering, the new account is logged in at once and the screen closes,
 * so the user is back on the course signed in. A phone that already has an account is sent to
 * the login screen.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Class name isServiceRunning looks for. The reset screen checks the same service, so a
     * countdown started on either screen blocks a new code on both.
     */
    private static final String COUNT_DOWN_SERVICE =
            "com.ixneren.dxkt.modules.login.listener.CountDownService";

    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;
    private TextView tvGetCode;
    private Button btnRegister;
    /** Code sent by the server for the phone in {@link #codePhone}. */
    private String verify = "";
    /**
     * Phone the code in verify was sent to. register refuses the code once the phone field no
     * longer matches it.
     */
    private String codePhone = "";
    /**
     * Device description sent with the registration. getDeviceInfo sets it once in onCreate, and
     * nothing changes it afterwards.
     */
    private String json;
    private String versionName;
    private String osNumber;
    /**
     * Holds Build.BRAND, which is sent both as the login's imsi argument and as the factory_name
     * field of json.
     */
    private String imsi;
    private String mtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // This runs before any click handler can fire, so json and the login fields are set before
        // register or userLogin reads them.
        getDeviceInfo();
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        btnRegister = (Button) findViewById(R.id.btn_register);
        ivClose.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        findViewById(R.id.tv_user_protocol).setOnClickListener(this);
        findViewById(R.id.tv_to_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Close only finishes without setting a result, so an opener waiting for one gets
                // the default cancelled result.
                SystemUtils.closeSoftInput(this);
                finish();
                break;
            case R.id.tv_get_code:
                requestCode();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.tv_user_protocol:
                // Opens the user agreement in RegisterInfoWebview through the title and url extras
                // it reads.
                Intent protocol = new Intent(context, RegisterInfoWebview.class);
                protocol.putExtra("title", "用户协议");
                protocol.putExtra("url", "http://m.studyapp.example/index/page/yonghuxieyi?type=1");
                startActivity(protocol);
                break;
            case R.id.tv_to_login:
                // Switching to login finishes this screen, so back from the login screen does not
                // return here.
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                break;
        }
    }

    private String phone() {
        return etPhone.getText().toString().replaceAll(" ", "");
    }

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

    /**
     * 获取验证码. While a code sent earlier is still counting down, that code is reused when it
     * went to the same phone.
     */
    private void requestCode() {
        String phone = phone();
        if (!checkPhone(phone)) {
            return;
        }
        // Nothing is sent to the server while a countdown runs. A different number only gets a
        // wait message, and the same number gets its earlier code back from preferences.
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
        String time = String.valueOf(System.currentTimeMillis());
        params.put("phone", phone);
        // Only phone is in the map when it is signed. Time goes in as a separate argument and is
        // added to the request together with the hash afterwards.
        String hash = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY");
        params.put("hash", hash);
        params.put("time", time);
        RetrofitSingleton.getInstance().getsApiService().getVerifyCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    loadingDismiss();
                    String flag = jsonObject.get("flag").toString();
                    if (flag.equals("1")) {
                        codePhone = phone;
                        verify = jsonObject.get("data").getAsJsonObject().get("verify").getAsString();
                        SharedPreferenceUtil.getInstance().putString("verify", verify);
                        SharedPreferenceUtil.getInstance().putString("phone", phone);
                        // Starting the service makes isServiceRunning true for later requests and
                        // drives the label through the receiver below.
                        startService(new Intent(context, CountDownService.class));
                        ToastUtil.showShort("验证码已发送");
                    } else if (flag.equals("-2")) {
                        // the phone already has an account
                        ToastUtil.showShort("您输入的手机号码已注册，可直接登录");
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                    } else {
                        ToastUtil.showShort(jsonObject.get("msg").getAsString());
                    }
                }, throwable -> {
                    loadingDismiss();
                    ToastUtil.showShort("网络错误");
                });
    }

    private void register() {
        String phone = phone();
        if (!checkPhone(phone)) {
            return;
        }
        String code = etCode.getText().toString().trim();
        String pwd = etPwd.getText().toString();
        // Same local checks as the reset screen: a code must have been received for this exact
        // phone and must equal the trimmed typed code, and the password must be 6 to 16 chars (5
        // or 17 fail).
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
        loadingDialog.setTitleText("正在注册...");
        loadingDialog.show();
        RetrofitSingleton.getInstance().getsApiService()
                .registration(phone, pwd, code, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // On flag 1 the loading dialog is left up, because userLogin dismisses it once
                    // the login answer arrives; only the failure paths dismiss it here.
                    String flag = jsonObject.get("flag").toString();
                    if (flag.equals("1")) {
                        JAnalyticsInterface.onEvent(getBaseContext(), new RegisterEvent("注册成功", true));
                        // Stopping the countdown means a later request sends a new code instead of
                        // reusing the stored one.
                        stopService(new Intent(context, CountDownService.class));
                        userLogin(phone, pwd);
                    } else {
                        loadingDismiss();
                        JAnalyticsInterface.onEvent(getBaseContext(), new RegisterEvent("注册失败", false));
                        ToastUtil.showShort(jsonObject.get("msg").getAsString());
                    }
                }, throwable -> {
                    loadingDismiss();
                    ToastUtil.showShort("网络错误");
                });
    }

    /** Logs the new account in with the same device fields the other login screens send. */
    private void userLogin(String phone, String password) {
        // "DXKT" and "Android" are fixed. The device id comes from SystemUtils, and the version,
        // model, brand and OS release come from getDeviceInfo.
        RetrofitSingleton.getInstance().getsApiService()
                .login(phone, password, SystemUtils.getDeviceId(context), "DXKT", versionName, mtype,
                        imsi, "Android", osNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    loadingDismiss();
                    if (jsonObject.get("flag").getAsInt() == 1) {
                        saveUser(jsonObject);
                    } else {
                        // registered but not logged in: let the user log in by hand
                        ToastUtil.showShort(jsonObject.get("msg").getAsString());
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                    }
                }, throwable -> {
                    loadingDismiss();
                    // A network error here comes after registration already succeeded, so the
                    // toast says so and the user is sent to log in by hand.
                    ToastUtil.showShort("注册成功，请登录");
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                });
    }

    private void saveUser(JsonObject result) {
        // The user is built from data.user, then token and sess_id are attached; these two sit
        // beside user in data, not inside it.
        JsonObject data = result.getAsJsonObject("data");
        User user = new Gson().fromJson(data.get("user"), User.class);
        user.setToken(data.get("token").getAsString());
        user.setSess_id(data.get("sess_id").getAsString());
        SharedPreferenceUtil.getInstance().putLastLoginPhone(user.getPhone());
        // The three profile strings are read from the raw user JSON and kept as separate
        // preferences next to the User record.
        JsonObject jsonUser = data.getAsJsonObject("user");
        SharedPreferenceUtil.getInstance().putString("professional", jsonUser.get("professional").getAsString());
        SharedPreferenceUtil.getInstance().putString("profession", jsonUser.get("profession").getAsString());
        SharedPreferenceUtil.getInstance().putString("intention_college",
                jsonUser.get("intention_college").getAsString());
        // The user is saved before the events below are posted, so a listener that reads the
        // stored user when an event arrives finds the new account.
        SharedPreferenceUtil.getInstance().setUser(user);
        RxBus.getDefault().post(new LoginStateEvent(true));
        JAnalyticsInterface.onEvent(context, new LoginEvent("native", true));
        // Login state goes out on both RxBus and EventBus, so listeners on either bus learn of it,
        // and IMManager is then asked for its token.
        EventBus.getDefault().post(new EventBusMainActivityLoginState("500", true));
        IMManager.getInstance().getRongYunToken();
        ToastUtil.showShort("注册成功");
        // RESULT_OK tells an opener that started this screen for a result that the user is now
        // signed in.
        setResult(RESULT_OK);
        finish();
    }

    private void getDeviceInfo() {
        osNumber = Build.VERSION.RELEASE;
        imsi = Build.BRAND;
        mtype = Build.MODEL;
        versionName = SystemUtils.getVersionName(this);
        // The JSON is built by concatenation, so each value is inserted as it is between quotes.
        // For example, brand B and model M give "factory_name":"B" and "device_type":"M".
        json = "{\"factory_name\":\"" + imsi + "\",\"software_code\":\"DXKT\",\"device_type\":\"" + mtype
                + "\",\"os\":\"Android\",\"os_version\":\"" + osNumber + "\",\"software_version\":\""
                + versionName + "\"}";
    }

    // 倒计时广播
    private final BroadcastReceiver countDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same label handling as the reset screen: RUNNING shows the seconds left from "time"
            // and disables the label; END re-enables it with the get-code text.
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
        // Registered only while in front; onPause removes it again, so each register has one
        // unregister.
        registerReceiver(countDownReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(countDownReceiver);
    }
}
