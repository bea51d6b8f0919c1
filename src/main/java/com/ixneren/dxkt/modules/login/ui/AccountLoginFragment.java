/*
 * Drives the account login screen, which offers a phone-and-password panel, an SMS-code panel and
 * a one-tap carrier login through JVerification, and it also handles the result of a ShareSDK
 * third-party login. Text watchers keep the login and next buttons enabled only for usable input,
 * and the click handler checks the input before sending the matching Retrofit request on the io
 * scheduler and handling the reply on the main thread. Each successful path ends in upUserInfo, or
 * in updataHeadNickname for first-time third-party users. Those methods store the user in
 * SharedPreferenceUtil, post login events, ask IMManager for a token and start recordLoginDays.
 * getDeviceInfo must run before any request, because every request sends the device fields it
 * fills.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.DrawableUtils;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.common.utils.http.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.view.ChildClickableRelativeLayout;
import com.ixneren.dxkt.modules.im.IMManager;
import com.ixneren.dxkt.modules.login.domain.EventBusMainActivityLoginState;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.domain.RegisterPhoneExistEvent;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.utils.FastClickUtils;
import com.ixneren.dxkt.utils.ThreadUtils;
import com.ixneren.dxkt.utils.ToastUtils;
import com.ixneren.dxkt.utils.TrackUtils;
import com.ixneren.dxkt.utils.UtilsKotlin;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.piwik.sdk.extra.TrackHelper;

public class AccountLoginFragment extends BaseFragment implements PlatformActionListener {
    /**
     * Root container whose children are switched off with setChildClickable(false) while a
     * password login is in flight, and switched back on when a reply or error arrives.
     */
    @BindView(R.id.rl_root_click)
    ChildClickableRelativeLayout rlRootClick;
    @BindView(R.id.creAccountLogin)
    ChildClickableRelativeLayout creAccountLogin;
    @BindView(R.id.lyMsgLogin)
    LinearLayout lyMsgLogin;
    /**
     * Root of the inflated fragment layout, kept so ButterKnife can bind the views above.
     */
    private View rootView;
    /**
     * Both fields start as empty strings rather than null, so the length checks in each watcher
     * work before the other field has been typed into.
     */
    private String username = "";
    private String password = "";
    /**
     * Verification token returned by getfastLoginVerfication; it is passed to
     * RegisterVerCodeActivity and also saved in preferences.
     */
    private String verify;
    /**
     * Filled once by getDeviceInfo and sent with every login request; despite its name, imsi holds
     * Build.BRAND and is sent as factory_name.
     */
    private String device_message, mtype, imsi, osNumber, versionName;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.iv_login_state)
    ImageView ivLoginState;
    /**
     * Frame animation shown on ivLoginState while userLogin waits for the server.
     */
    private AnimationDrawable animationDrawable;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_msg)
    EditText etPhoneMsg;
    @BindView(R.id.btn_next)
    Button btNext;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_phone_login)
    TextView tvPhoneLogin;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    /**
     * Subscription to RegisterPhoneExistEvent, created in onCreate and disposed in onDestroyView.
     */
    private Disposable registerPhoneExist;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts a JVerification pre-login with a 4000 ms timeout so the later one-tap loginAuth
        // can be served; the result passed to the listener is ignored.
        JVerificationInterface.preLogin(this.getContext(), 4000, new PreLoginListener() {

            @Override
            public void onResult(int code, String message) {

            }
        });
        // Overwrites the field initializer of lastPhone, which has already run at construction,
        // with the phone saved by the last successful upUserInfo.
        lastPhone = SharedPreferenceUtil.getInstance().getLastLoginPhone();
        // Subscribes here, before the views are bound; the handler only touches the EditTexts when
        // an event arrives, so it relies on the view existing by then.
        initRxBus();
    }

    private void initRxBus() {
        // observeOn(mainThread) is needed because the handler writes to EditTexts, whatever thread
        // posted the event.
        registerPhoneExist = RxBus.getDefault().toObservable(RegisterPhoneExistEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
                    // Null or empty phones are ignored; otherwise the phone fills both panels and
                    // the cursor moves to the end, and it becomes lastPhone for onResume and the
                    // panel switches.
                    if (event.getPhone() != null && !event.getPhone().isEmpty()) {
                        lastPhone = event.getPhone();
                        etPhoneMsg.setText(lastPhone);
                        etPhoneMsg.setSelection(etPhoneMsg.length());
                        etPhone.setText(lastPhone);
                        etPhone.setSelection(etPhone.length());
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_account_login, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before any login request, because jVerifyLogin, userLogin and
        // submitShareSDKInfo all read the fields it sets.
        getDeviceInfo();   //获取设备信息
        initView();
    }

    private void initView() {
        // The screen always opens on the password panel; tv_ver_login and tv_phone_login swap the
        // two panels later.
        lyMsgLogin.setVisibility(View.GONE);
        creAccountLogin.setVisibility(View.VISIBLE);

        // Both action buttons start disabled, and only the watchers below enable them.
        llLogin.setEnabled(false);
        btNext.setEnabled(false);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rewrites the text through separateString; setText fires this watcher again, and
                // the equals guard stops any further change once a pass returns the same text.
                if (!TextUtils.isEmpty(s)) {
                    String result = UtilsKotlin.Companion.separateString(s.toString(), 3, 4, " ");
                    if (!TextUtils.equals(result, s)) {
                        etPhone.setText(result);
                        // The cursor is only moved to the end when the formatted text is at most
                        // 13 characters long.
                        if (result.length() <= 13) {
                            etPhone.setSelection(result.length());
                        }
                    }
                    // username keeps the displayed text here, spaces included; the ll_login click
                    // re-reads the field and strips the spaces before sending.
                    username = s.toString();
                    // Login is enabled only when the phone is non-empty and the password has at
                    // least 6 characters; for example a 5-character password keeps it off, and
                    // typing a sixth character turns it on.
                    if (username.length() < 1 || password.length() < 6) {
                        llLogin.setEnabled(false);
                    } else {
                        llLogin.setEnabled(true);
                    }
                } else {
                    llLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same enable rule as in the phone watcher, recomputed from the other field's last
                // value, so whichever field changes last decides the button state.
                password = s.toString();
                if (username.length() < 1 || password.length() < 6) {
                    llLogin.setEnabled(false);
                } else {
                    llLogin.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPhoneMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Same formatting pass as the password panel's phone field, except that the
                    // cursor is always moved to the end.
                    String result = UtilsKotlin.Companion.separateString(s.toString(), 3, 4, " ");
                    if (!TextUtils.equals(result, s)) {
                        etPhoneMsg.setText(result);
                        etPhoneMsg.setSelection(result.length());
                    }
                    // Next is enabled only for exactly 11 digits once spaces are removed; for
                    // example "138 0013 8000" gives 11 and enables it, while any shorter or longer
                    // input disables it.
                    if (s.toString().replace(" ", "").length() == 11) {
                        btNext.setEnabled(true);
                    } else {
                        btNext.setEnabled(false);
                    }

                } else {
                    btNext.setEnabled(false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The cast requires R.drawable.login_anim to be an animation-list drawable; setting it as
        // background lets userLogin start and stop it.
        animationDrawable = (AnimationDrawable) getResources().getDrawable(
                R.drawable.login_anim);
        ivLoginState.setBackground(animationDrawable);
    }

    /**
     * Last phone used, for pre-filling whichever panel is visible; kept non-null so isEmpty() is
     * always safe to call.
     */
    private String lastPhone = "";

    @Override
    public void onResume() {
        super.onResume();
        // Pre-fills only the visible panel, and only when its field is still empty, so text the
        // user typed survives a pause and resume.
        if (lyMsgLogin.getVisibility() == View.VISIBLE) {
            if (lastPhone.isEmpty()) {
                return;
            }
            if (this.etPhoneMsg.getText().toString().isEmpty()) {
                this.etPhoneMsg.setText(lastPhone);
                etPhoneMsg.setSelection(etPhoneMsg.length());
            }
        } else if (creAccountLogin.getVisibility() == View.VISIBLE) {
            if (lastPhone.isEmpty()) {
                return;
            }
            if (etPhone.getText().toString().isEmpty()) {
                etPhone.setText(lastPhone);
                etPhone.setSelection(etPhone.length());
            }
        }
    }

    /**
     * One handler for every button on the screen; the two fast-login ids share the one-tap branch.
     */
    @OnClick({ R.id.tv_forget_pwd, R.id.ll_login, R.id.tv_phone_login, R.id.btn_next, R.id.tv_ver_login,
            R.id.btn_ver_fast, R.id.btn_pwd_fast })
    public void onclick(View view) {
        switch (view.getId()) {
        case R.id.tv_phone_login:
            lyMsgLogin.setVisibility(View.GONE);
            creAccountLogin.setVisibility(View.VISIBLE);
            // An early return here behaves like break, because nothing follows the switch.
            if (lastPhone.isEmpty()) {
                return;
            }
            if (this.etPhone.getText().toString().isEmpty()) {
                this.etPhone.setText(lastPhone);
                etPhone.setSelection(etPhone.length());
            }
            break;

        case R.id.tv_ver_login:
            creAccountLogin.setVisibility(View.GONE);
            lyMsgLogin.setVisibility(View.VISIBLE);
            // Same pre-fill rule as onResume, applied to the SMS panel just shown.
            if (lastPhone.isEmpty()) {
                return;
            }
            if (this.etPhoneMsg.getText().toString().isEmpty()) {
                this.etPhoneMsg.setText(lastPhone);
                etPhoneMsg.setSelection(etPhoneMsg.length());
            }
            break;
        case R.id.btn_ver_fast://快速登录的
        case R.id.btn_pwd_fast:
            // isFastClick guards against repeated taps starting loginAuth twice; the UI config has
            // to be set before loginAuth opens the authorization page.
            if (!FastClickUtils.INSTANCE.isFastClick()) {
                JVerificationInterface.setCustomUIWithConfig(getJVerifyUIConfig());
                JVerificationInterface.loginAuth(getContext(), (code, msg, operator) -> {
                    // The loginAuth callback is moved onto the UI thread because it may toast and
                    // start network work tied to views.
                    ThreadUtils.INSTANCE.runOnUiThread(() -> {
                        // Code 6000 is the only case handled as success, and msg is then passed on
                        // as the login token; code 6002 skips the failure toast, and every other
                        // code shows it.
                        if (code == 6000) {
                            jVerifyLogin(msg);
                            TrackUtils.INSTANCE.doCountTrack(getContext(), "login_oneclicklogin", "登录-一键登录");
                        } else {
                            Log.e("code", "code..." + code + "..." + msg + ".." + operator);
                            if (code != 6002) {
                                ToastUtils.INSTANCE.showLong("登录失败，请使用其他方式登录",
                                        ToastUtils.INSTANCE.getPersonalCenterToastStyle());
                            }
                        }
                    });

                });
            }
            break;
        case R.id.btn_next:
            // Spaces inserted by the formatter are removed before validation, so "138 0013 8000"
            // is checked as "13800138000".
            String phone = etPhoneMsg.getText().toString().replaceAll(" ", "");
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(getActivity(), "输入手机号码", Toast.LENGTH_SHORT).show();
            } else if (!StringUtils.isChinaPhoneLegal(phone)) {
                Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else if (SystemUtils.isServiceRunning(getActivity(),
                    "com.ixneren.dxkt.modules.login.listener.CountDownService")) {
                // While CountDownService is running, no new code is requested; the screen reopens
                // with the phone and verify that getVerifyCode saved in preferences, which may
                // differ from the phone now typed.
                TrackHelper.track().event("frequency", "click").name("验证码登录").with(
                        MyApplication.getInstance().getTracker());
                MobclickAgent.onEvent(getActivity(), "register");
                Intent intent = new Intent(getActivity(), RegisterVerCodeActivity.class);
                intent.putExtra("phone", SharedPreferenceUtil.getInstance().getString("phone", ""));
                intent.putExtra("verify", SharedPreferenceUtil.getInstance().getString("verify", ""));
                intent.putExtra("type", 2);
                startActivity(intent);
            } else {
                // No countdown is running, so a fresh code is requested; the code screen opens
                // only if the server accepts it.
                getVerifyCode(phone);
            }
            break;
        case R.id.tv_forget_pwd:
            Intent intent = new Intent(getActivity(), RegisterPhoneActivity.class);
            // Type 3 tells RegisterPhoneActivity which flow to run; type 2 and type 4 are used by
            // the code screen and the third-party binding path.
            intent.putExtra("type", 3);
            startActivity(intent);
            break;
        case R.id.ll_login:
            MobclickAgent.onEvent(getActivity(), "login_key");
            TrackHelper.track().impression("登录").piece("密码登录").with(
                    MyApplication.getInstance().getTracker());
            // Values are re-read from the fields instead of trusting the watcher copies, with
            // phone spaces stripped and the password trimmed.
            username = etPhone.getText().toString().replaceAll(" ", "");
            password = etPwd.getText().toString().trim();
            // Checks run in this order: network, empty phone, phone format from this class's
            // isChinaPhoneLegal, empty password. The six-character rule is only applied through
            // the button's enabled state.
            if (!((BaseActivity) getActivity()).checkNetWorkStatus(getActivity())) {
                Toast.makeText(getActivity(), "网络没有连接!", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(username)) {
                Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
            } else if (!isChinaPhoneLegal(username)) {
                Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
            } else {
                // The keyboard is hidden using the decor view's window token before the request
                // starts.
                View v = getActivity().getWindow().peekDecorView();//关闭系统键盘
                if (null != view) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                userLogin(username, password);

            }
            break;
        }
    }

    /**
     * Builds the JVerification authorization page: status and navigation bar styling, number
     * field, login button image, agreement text with a pre-checked hidden checkbox, slogan, and a
     * separate style for the agreement web page.
     */
    private JVerifyUIConfig getJVerifyUIConfig() {
        //自定义授权登录界面
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();
        configBuilder.setStatusBarColorWithNav(true);
        configBuilder.setStatusBarDarkMode(true); //状态条深色模式 高版本深色
        configBuilder.setNavTransparent(true);
        // The button image is referred to by drawable name, and the sizes and offsets below are
        // numbers the SDK reads.
        configBuilder.setNavReturnImgPath("j_verify_back_icon"); //返回按钮图片

        configBuilder.setNavReturnBtnWidth(20);
        configBuilder.setNavReturnBtnHeight(20);
        configBuilder.setNavReturnBtnOffsetX(11);
        configBuilder.setNavReturnBtnOffsetY(13);

        //隐藏应用图标
        configBuilder.setLogoHidden(true);
        //设置手机号码字段属性
        configBuilder.setNumberColor(0xFF333333);
        configBuilder.setNumberSize(23);
        configBuilder.setNumFieldOffsetY(168);
        configBuilder.setNumberTextBold(true);
        //设置登录按钮控件属性
        configBuilder.setLogBtnText("");
        configBuilder.setLogBtnImgPath("selector_j_verify_login"); //设置登录按钮图片
        configBuilder.setLogBtnOffsetY(252);
        configBuilder.setLogBtnWidth(325);
        configBuilder.setLogBtnHeight(45);

        //设置隐私条款文字属性，并设置条款点击跳转H5页面
        configBuilder.setAppPrivacyTwo("《用户协议》", "http://m.site.example/index/page/yonghuxieyi?type=1");
        configBuilder.setAppPrivacyColor(0xFF999999, 0xFF015F23);

        configBuilder.setPrivacyOffsetY(40);
        // With the checkbox hidden and the default state checked, the agreement is always
        // accepted.
        configBuilder.setPrivacyState(true);//设置默认勾选状态  这里默认勾选
        configBuilder.setPrivacyTextCenterGravity(true); //隐私栏文字是否居中对齐
        // The four pieces surround the one agreement link set by setAppPrivacyTwo.
        configBuilder.setPrivacyText("登录即同意", "和", "", "并授权示例学堂获取本机号码");
        configBuilder.setPrivacyTextSize(12);
        configBuilder.setPrivacyCheckboxHidden(true);
        configBuilder.setPrivacyWithBookTitleMark(true);//隐私栏是否携带《》符号
        configBuilder.setPrivacyTextWidth(282);
        configBuilder.setPrivacyWithBookTitleMark(true);//隐私栏中运营商条款是否需要添加书名号

        configBuilder.setSloganTextColor(0xFF999999);
        configBuilder.setSloganOffsetY(201);
        configBuilder.setSloganTextSize(12);

        configBuilder.setPrivacyNavColor(0xffffffff);
        configBuilder.setPrivacyStatusBarColorWithNav(true);
        configBuilder.setPrivacyStatusBarDarkMode(true);
        configBuilder.setPrivacyNavTitleTextColor(0xff000000);

        //设置授权页标题栏按钮
        ImageView returnBtn = new ImageView(this.getContext());
        returnBtn.setImageResource(R.drawable.j_verify_back_icon);
        // Return button for the agreement page, 20x20 dp with an 11 dp left margin and centered
        // vertically in its title bar.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(UIUtils.dip2px(20),
                UIUtils.dip2px(20));
        layoutParam.setMargins(UIUtils.dip2px(11), 0, 0, 0);
        layoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        returnBtn.setLayoutParams(layoutParam);
        configBuilder.setPrivacyNavReturnBtn(returnBtn);

        // Custom welcome title in 27 sp fake-bold text, placed 26 dp from the left and 14 dp from
        // the top of the authorization page; its click listener does nothing.
        TextView textView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParam1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam1.setMargins(UIUtils.dip2px(26), UIUtils.dip2px(14), 0, 0);
        layoutParam1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        textView.setText("欢迎登录示例学堂");
        textView.setTextSize(27);
        textView.setTextColor(0xff333333);
        textView.getPaint().setFakeBoldText(true);
        textView.setLayoutParams(layoutParam1);
        configBuilder.addCustomView(textView, false, (context, view1) -> {
        });

        return configBuilder.build();
    }

    /**
     * Exchanges the one-tap token for a user session: it builds the device parameters, signs them
     * and posts them, then hands a successful reply to upUserInfo.
     */
    private void jVerifyLogin(String jVerifyLoginToken) {
        // getActivity() can be null once the fragment is detached, so the dialog title is only set
        // when an activity exists.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).loadingDialog.setTitleText("正在登录...");
        }
        HashMap<String, String> params = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        String key = "YOUR_SIGN_KEY";
        params.put("login_token", jVerifyLoginToken);
        params.put("device_code", device_message);
        params.put("software_code", "DXKT");
        params.put("software_version", versionName);
        params.put("device_type", mtype);
        params.put("factory_name", imsi);

        params.put("os", "Android");
        params.put("os_version", osNumber);

        // The signature covers only the parameters put before this line, together with time and
        // key; hash and time are added afterwards, so moving them above would change what gets
        // signed.
        String hash = EncryptUtils.generateSign(params, time, key);
        params.put("hash", hash);
        params.put("time", time);
        // Failures are handled in doOnError, which hides the loading dialog, shows the error text
        // and reports a failed login to JAnalytics; the empty error consumer in subscribe keeps
        // RxJava from raising a missing-handler error.
        RetrofitSingleton.getInstance().getsApiService().jVerifyLogin(params).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(throwable -> {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).loadingDismiss();
            }
            ToastUtil.showShortToast(getActivity(), throwable.getLocalizedMessage());
            LoginEvent jverigyCodeSuccess = new LoginEvent("native", false);
            JAnalyticsInterface.onEvent(MyApplication.getContext(), jverigyCodeSuccess);
        }).subscribe(jsonObject -> {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).loadingDismiss();
            }
            // The reply's message is always shown, but the session is only stored when status is
            // true and both data and data.user are not JSON null.
            rlRootClick.setChildClickable(true);
            ToastUtil.showShortToast(getActivity(), jsonObject.get("message").getAsString());
            boolean status = jsonObject.get("status").getAsBoolean();
            if (status && !jsonObject.get("data").isJsonNull() && !jsonObject.getAsJsonObject("data").get(
                    "user").isJsonNull()) {
                upUserInfo(jsonObject);
            }
        }, throwable -> {
        });
    }

    /**
     * Requests an SMS code for the phone; when the server accepts it, the token and phone are
     * saved for later reuse by the btn_next branch and the code-entry screen opens.
     */
    public void getVerifyCode(String phone) {
        ((BaseActivity) getActivity()).loadingDialog.setTitleText("正在获取验证码...");
        final HashMap<String, String> params = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        String key = "YOUR_SIGN_KEY";
        params.put("phone", phone);
        // Signed in the same way as jVerifyLogin: only the phone is inside the signature, and hash
        // and time are added after it.
        String hash = EncryptUtils.generateSign(params, time, key);
        params.put("hash", hash);
        params.put("time", time);
        RetrofitSingleton.getInstance().getsApiService().getfastLoginVerfication(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(
                        throwable -> {
                            ((BaseActivity) getActivity()).loadingDismiss();
                        }).subscribe(jsonObject -> {
                    ((BaseActivity) getActivity()).loadingDismiss();
                    // toString() keeps JSON quoting, so comparing with "1" matches a numeric flag
                    // of 1 and would not match the string "1".
                    String flag = jsonObject.get("flag").toString();
                    String msg = jsonObject.get("msg").getAsString();
                    if (flag.equals("1")) { //发送成功了
                        verify = jsonObject.get("data").getAsJsonObject().get("verify").getAsString();
                        // Saved so a later btn_next tap while CountDownService is running can
                        // reopen the code screen without sending a new request.
                        SharedPreferenceUtil.getInstance().putString("verify", verify);
                        SharedPreferenceUtil.getInstance().putString("phone", phone);
                        Intent intent = new Intent(getActivity(), RegisterVerCodeActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("verify", verify);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    } else {
                        // Any other flag shows the server's msg, and the user stays on this
                        // screen.
                        com.ixneren.dxkt.common.utils.ToastUtil.showShort(msg);
                    }
                }, throwable -> {
                });
    } //获得验证码

    /**
     * Opens the dialer with the number filled in through ACTION_DIAL; nothing is called
     * automatically.
     */
    public void callPhone(String phone) {
        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                Uri.parse("tel:" + phone));
        startActivity(phoneIntent);
    }

    /**
     * Password login: while waiting it shows the animation and blocks the children of rlRootClick,
     * and every outcome unblocks them.
     */
    private void userLogin(String username, String password) {
        ivLoginState.setVisibility(View.VISIBLE);
        animationDrawable.start();
        rlRootClick.setChildClickable(false);
        // Device fields come from getDeviceInfo; "DXKT" and "Android" are sent as fixed software
        // and OS values.
        RetrofitSingleton.getInstance().getsApiService().login(username, password, device_message,
                "DXKT", versionName, mtype, imsi, "Android", osNumber).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(
                        throwable -> {
                            // On failure the loading state is fully undone, the error text is
                            // shown and a failed login is reported to JAnalytics.
                            animationDrawable.stop();
                            rlRootClick.setChildClickable(true);
                            ivLoginState.setVisibility(View.GONE);
                            ToastUtil.showShortToast(getActivity(), throwable.getLocalizedMessage());
                            LoginEvent jverigyCodeSuccess = new LoginEvent(
                                    "native", false);
                            JAnalyticsInterface.onEvent(MyApplication.getContext(),
                                    jverigyCodeSuccess);
                        }).subscribe(jsonObject -> {
                    rlRootClick.setChildClickable(true);
                    ToastUtil.showShortToast(getActivity(), jsonObject.get("msg").getAsString());
                    int flag = jsonObject.get("flag").getAsInt();
                    // On flag 1 the animation is left running because upUserInfo finishes the
                    // activity; any other flag stops it and hides the spinner after the message
                    // toast.
                    if (flag == 1) {
                        // 成功登录
                        upUserInfo(jsonObject);
                    } else {
                        animationDrawable.stop();
                        ivLoginState.setVisibility(View.GONE);
                    }
                }, throwable -> {
                });
    }

    /**
     * ShareSDK success callback; the platform's stored user id and token are forwarded to the
     * server.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
        //得到第三方平台返回信息
        submitShareSDKInfo(platform, map);
    }

    /**
     * 将sharesdk 信息提交到自己的服务器上
     */
    private void submitShareSDKInfo(final Platform platform, HashMap<String, Object> map) {
        // unionid is optional in the platform map, so null is sent when it is missing.
        String unionID = null;
        if (map.get("unionid") != null) { // 判断是否有UnionID
            unionID = map.get("unionid").toString();
        }
        RetrofitSingleton.getInstance().getsApiService().submitWeChatInfo(platform.getName(), unionID,
                platform.getDb().getUserId(), platform.getDb().getToken(), device_message,
                "DXKT", versionName, mtype, imsi,"Android", osNumber).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).doOnError(throwable -> {
            Logger.e(throwable.toString());
            ((BaseActivity) getActivity()).loadingDismiss();
        }).subscribe(jsonObject -> {
            ((BaseActivity) getActivity()).loadingDismiss();
            // Flag 3 means the account is new: only the uid is stored, old profile strings are
            // cleared, and the third-party name and icon are synced. Flag 2 logs in directly, and
            // any other flag just shows msg.
            int flag = jsonObject.get("flag").getAsInt();
            if (flag == 3) { //说明第一次，需要跳转到绑定手机页面
                User user = new User();
                user.setUid(jsonObject.get("data").getAsJsonObject().get("uid").getAsInt());
                SharedPreferenceUtil.getInstance().setUser(user);
                SharedPreferenceUtil.getInstance().putString("professional", "");
                SharedPreferenceUtil.getInstance().putString("intention_college", "");
                // 同步微信上面的头像和名字
                updataHeadNickname(platform, jsonObject, platform.getDb().getUserName(),
                        platform.getDb().getUserIcon());
            } else if (flag == 2) { //绑定过了并且登录成功了
                upUserInfo(jsonObject);
            } else {
                ToastUtil.showShortToast(getActivity(), jsonObject.get("msg").getAsString());
            }
        }, throwable -> {
        });
    }

    /**
     * 同步头像和昵称
     */
    private void updataHeadNickname(Platform platform, JsonObject jsonObject, String nickname,
            String iconPath) {
        // Handles a first third-party login: it sets the nickname, uploads the platform avatar on
        // a worker thread, marks the user as logged in and opens RegisterPhoneActivity with type
        // 4.
        int uid = jsonObject.getAsJsonObject("data").get("uid").getAsInt();
        RetrofitSingleton.getInstance().getsApiService().updateUserInfo(uid, nickname).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                jsonObject1 -> {
                    // The local user's name only changes after the server confirms with flag 1,
                    // and only for a non-empty nickname.
                    if (jsonObject1.get("flag").getAsInt() == 1) {
                        if (!TextUtils.isEmpty(nickname)) {
                            SharedPreferenceUtil.getInstance().getUser().setUname(nickname);
                        }
                    }
                }, throwable -> {
                });
        // 更改头像
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a plain thread because downloading the icon into a Bitmap is blocking
                // work; with no icon path the upload is skipped.
                if (TextUtils.isEmpty(iconPath))
                    return;
                //地址转为Bitmap
                Bitmap bm = DrawableUtils.returnBitMap(iconPath);
                //bitmap转为本地文件
                DrawableUtils.saveImageToPhotos(getActivity(), bm, "headimg.png");
                // The multipart key carries the filename inside it, so as a part name it gives
                // name="headimg";filename="headimg.png", the file form the server reads.
                Map<String, RequestBody> params = new HashMap<>();
                //获取文件
                File file = new File(Environment.getExternalStorageDirectory() + "/douxue/",
                        "headimg.png");
                //创建request.body,注意MediaType是okhttp的,parse里面带type
                RequestBody image = RequestBody.create(MediaType.parse("image/png"), file);
                //image/png 代表传输的参数的类型,设置好type字段,将文件名字作为Key值,文件作为value值进行传输
                params.put("headimg\";filename=\"" + file.getName(), image);
                //再传个其他的键值对
                RequestBody position = RequestBody.create(MediaType.parse("text/plain"),
                        jsonObject.get("data").getAsJsonObject().get("uid").getAsString());

                params.put("uid", position);
                // The response callbacks are moved back to the main thread even though the request
                // was started from this worker thread.
                RetrofitSingleton.getInstance().getsApiService().upHeader(params).subscribeOn(
                        Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        jsonObject -> {
                            if (jsonObject.get("flag").getAsInt() == 1) {
                                String data = jsonObject.get("data").getAsString();
                                SharedPreferenceUtil.getInstance().getUser().setHeadimg(data);
                            }
                        }, throwable -> {
                        });
            }
        }).start();
        // These steps run right after the thread starts and do not wait for the avatar upload or
        // the nickname update to finish.
        RxBus.getDefault().post(new LoginStateEvent(true));
        LoginEvent jverigyCodeSuccess = new LoginEvent("native", true);
        JAnalyticsInterface.onEvent(getActivity(), jverigyCodeSuccess);
        EventBus.getDefault().post(new EventBusMainActivityLoginState("500", true));
        // Records which platform was used, by its ShareSDK name.
        SharedPreferenceUtil.getInstance().putString("shareSDK_type", platform.getName());
        recordLoginDays();
        IMManager.getInstance().getRongYunToken();
        // Type 4 sends the new third-party user to RegisterPhoneActivity, presumably to bind a
        // phone.
        Intent intent = new Intent(getActivity(), RegisterPhoneActivity.class);
        intent.putExtra("type", 4);
        startActivity(intent);
    }

    /**
     * 更新用户信息
     */
    private void upUserInfo(JsonObject jsonObject) {
        // Turns a login reply into the stored session: data.user is parsed into User, and the
        // token and sess_id from data are added before saving.
        Gson gson = new Gson();
        JsonObject data = jsonObject.getAsJsonObject("data");
        User user = gson.fromJson(data.get("user"), User.class);
        user.setToken(data.get("token").getAsString());
        user.setSess_id(data.get("sess_id").getAsString());
        // This phone becomes lastPhone the next time the fragment is created.
        SharedPreferenceUtil.getInstance().putLastLoginPhone(user.getPhone());
        JsonObject user1 = data.getAsJsonObject("user");
        // getAsString requires these three profile fields to be JSON strings in data.user.
        String professional = user1.get("professional").getAsString();
        String profession = user1.get("profession").getAsString();
        String intention_college = user1.get("intention_college").getAsString();
        SharedPreferenceUtil.getInstance().putString("professional", professional);
        SharedPreferenceUtil.getInstance().putString("profession", profession);
        SharedPreferenceUtil.getInstance().putString("intention_college",
                intention_college);
        SharedPreferenceUtil.getInstance().setUser(user);
        RxBus.getDefault().post(new LoginStateEvent(true));
        IMManager.getInstance().getRongYunToken();
        // setResult must come before finish so the activity that launched login gets RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        ToastUtil.showShortToast(getActivity(), "登录成功");

        // 极光统计登录事件
        LoginEvent loginEvent = new LoginEvent("native", true);
        // Login success is also reported to JAnalytics and broadcast through EventBus after the
        // activity has been asked to finish.
        JAnalyticsInterface.onEvent(getActivity(), loginEvent);
        EventBus.getDefault().post(new EventBusMainActivityLoginState("500", true));
        getActivity().finish();
        recordLoginDays();
    }

    /**
     * Sends the login-day record on a background thread after a one-second pause; a successful
     * reply updates the stored day count and the welfare flag.
     */
    private void recordLoginDays() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the thread is interrupted during the pause, the catch below prints the
                    // stack trace and no request is sent.
                    Thread.sleep(1000);
                    HashMap<String, String> params = new HashMap<>();
                    String time = String.valueOf(System.currentTimeMillis());
                    String key = "YOUR_SIGN_KEY";
                    // Fixed source_type "2" and an empty locktime are signed together with time
                    // and key; hash and time are added after signing.
                    params.put("source_type", "2");
                    params.put("locktime", "");
                    String hash = EncryptUtils.generateSign(params, time, key);
                    params.put("hash", hash);
                    params.put("time", time);
                    RetrofitSingleton.getInstance().getsApiService().recordLoginDays(params)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(loginRecordBean -> {
                                if (loginRecordBean.getStatus() && loginRecordBean.getData() != null) {
                                    SharedPreferenceUtil.getInstance().putLoginDays(
                                            loginRecordBean.getData().getApp_login_days());
                                    // The welfare flag is stored as true only when the server
                                    // returns exactly 1.
                                    SharedPreferenceUtil.getInstance().putIsGetWelfare(
                                            loginRecordBean.getData().is_allowed_receive_welfare()
                                                    == 1);
                                }
                            }, throwable -> {
                            });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * ShareSDK failure and cancel both just close the loading dialog, so the user stays on this
     * screen.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        ((BaseActivity) getActivity()).loadingDismiss();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ((BaseActivity) getActivity()).loadingDismiss();
    }

    //获取手机设备信息
    private void getDeviceInfo() {
        // Gathers the device description sent with every login: Android release, brand (stored in
        // imsi), model, app version and the device id from SystemUtils.
        osNumber = Build.VERSION.RELEASE;
        imsi = Build.BRAND;
        mtype = Build.MODEL;
        versionName = getAPKVersion();
        device_message = SystemUtils.getDeviceId(getActivity());
    }

    //以1开头的11位号码视为合法手机号
    public static boolean isChinaPhoneLegal(String number) throws PatternSyntaxException {
        // Accepts any 11-character string that starts with "1", digits or not; for example
        // "13800138000" passes, while "1380013800" (10 characters) and "23800138000" fail. number
        // must not be null.
        if (number.startsWith("1") && number.length() == 11) {
            return true;
        }
        return false;
    }

    // 获取版本
    private String getAPKVersion() {
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            // Looks up the version of one fixed package name and returns "" when that package is
            // not installed.
            info = pm.getPackageInfo("com.valtarix.ixneren", 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Nothing is loaded lazily; all setup happens in onCreate and onActivityCreated.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        // Disposing stops RegisterPhoneExistEvent from writing into EditTexts after they are
        // unbound.
        registerPhoneExist.dispose();
        super.onDestroyView();
    }
}
