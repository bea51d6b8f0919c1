/*
 * Handles phone-and-password login. onCreate binds the views and collects device details, focus
 * listeners warn about empty or malformed input, and the login button repeats those checks before
 * sending the credentials and device details through the Retrofit API service. An accepted
 * response is parsed into the user fields, reported as a native login to JAnalytics, and announced
 * with an EventBusInstantLoginState of "500", after which the activity finishes. Closing the
 * screen posts "400" instead. The Handler runs the same parse-and-finish path for a JSON string
 * delivered as message 0, and loginDisposable ties the pending request to the screen so close and
 * onDestroy can cancel it.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.login.domain.EventBusInstantLoginState;
import com.google.gson.Gson;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观看视频登录
 */
public class ContinueToWatchLoginActivity extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate through the generated binding, so these fields are
     * null before that call.
     */
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    /**
     * A single toast is reused, so a new message replaces the shown text instead of queuing
     * another toast. It is created on the first showTextToast call.
     */
    public Toast mtoast;
    /**
     * Device details are filled once by getDeviceInfo and sent by position with every login
     * request. The field named imsi holds the device brand.
     */
    private String osNumber;
    private String imsi;
    private String mtype;
    private String versionName;
    private String device_message;
    /**
     * Filled from the response's data.user object and token by both the Handler and the login
     * callback. A parse failure leaves the fields from the failing key onward at their earlier
     * values.
     */
    private String token, uid, nickname, ctime, phone, email, location, headimg;
    /**
     * Holds the latest login subscription so the close button and onDestroy can dispose it, which
     * stops a late result from posting "500" or calling finish.
     */
    private Disposable loginDisposable;
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 is handled; any other code passes through super and is otherwise
            // ignored.
            switch (msg.what) {
                case 0:
                    // msg.obj must be the response JSON as a String; any other type throws
                    // ClassCastException here.
                    String json = (String) msg.obj;
                    try {
                        JSONObject json1 = new JSONObject(json);
                        // data and user are objects whose string form is parsed again. A missing
                        // key throws JSONException and skips the remaining assignments: with no
                        // email key, uid through phone are set while email, location and headimg
                        // keep their old values.
                        String data = json1.getString("data");
                        JSONObject json2 = new JSONObject(data);
                        String user = json2.getString("user");
                        token = json2.getString("token");
                        JSONObject json3 = new JSONObject(user);
                        uid = json3.getString("uid");
                        nickname = json3.getString("uname");
                        ctime = json3.getString("ctime");
                        phone = json3.getString("phone");
                        email = json3.getString("email");
                        location = json3.getString("location");
                        headimg = json3.getString("headimg");
                        LoginEvent event = new LoginEvent("native", true);//第一个参数为登录方式
                        JAnalyticsInterface.onEvent(getBaseContext(), event);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached even after a JSONException, so message 0 always ends with "500" and
                    // finish.
                    EventBus.getDefault().post(new EventBusInstantLoginState("500"));
                    finish();
            }
        }
    };
    private ImageView tv_wechatLogin;
    /**
     * Password rule: 6 to 16 characters, each a digit, an ASCII letter or one of the listed
     * symbols. "abc123" passes, "abc12" fails on length, and "abc 123" fails because space is not
     * in the set.
     */
    public String str_1 = "[-\\da-zA-Z`=\\\\\\[\\];',./~!@#$%^&*()_+|{}:\"<>?]{6,16}";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_to_watch_login);
        ButterKnife.bind(this);
        getDeviceInfo();
        // Validation runs when the field loses focus (b false). The empty check comes first, so an
        // empty field never gets the format message.
        etPhone.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                if ("".equals(etPhone.getText().toString())) {
                    showTextToast("手机号不能为空!");
                } else if (!isChinaPhoneLegal(etPhone.getText().toString())) {
                    showTextToast("您输入的手机号不符合要求!");
                }
            }
        });
        etPwd.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                if ("".equals(etPwd.getText().toString())) {
                    showTextToast("密码不能为空!");
                } else if (!Pattern.matches(str_1, etPwd.getText().toString())) {
                    showTextToast("密码不符合要求");
                }
            }
        });

    }

    @OnClick({R.id.iv_close, R.id.et_phone, R.id.tv_forget_pwd, R.id.ll_login, R.id.et_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Cancels any pending login so a late success cannot post "500" after this "400"
                // and finish a second time.
                if (loginDisposable != null) {
                    loginDisposable.dispose();
                }
                EventBus.getDefault().post(new EventBusInstantLoginState("400"));
                finish();
                break;
            case R.id.et_pwd:

                break;
            case R.id.et_phone:

                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(ContinueToWatchLoginActivity.this, ContinueToWatchActivity.class));
                finish();
                break;
            case R.id.ll_login:
                // Checks run in this order and only the first failure is shown: empty phone, empty
                // password, phone format, password format. Only a pair that passes all four
                // reaches the request.
                if ("".equals(etPhone.getText().toString())) {
                    showTextToast("手机号不能为空!");
                } else if ("".equals(etPwd.getText().toString())) {
                    showTextToast("密码不能为空!");
                } else if (!isChinaPhoneLegal(etPhone.getText().toString())) {
                    showTextToast("您输入的手机号不符合要求!");
                } else if (Pattern.matches(str_1, etPwd.getText().toString())) {
                    // The request runs on the IO scheduler and the result is handled on the main
                    // thread, so finish() and the EventBus post happen on the UI thread. Errors are
                    // logged and shown as a toast.
                    loginDisposable = RetrofitSingleton.getInstance()
                            .getsApiService()
                            .login(etPhone.getText().toString(), etPwd.getText().toString()
                                    , device_message, "DXKT", versionName, mtype, imsi, "Android", osNumber)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(loginBean -> {
                                // Only flag 1 is an accepted login; a rejection shows the server's
                                // message and keeps the screen open for another try.
                                if (loginBean.get("flag").getAsInt() != 1) {
                                    showTextToast(loginBean.get("msg").getAsString());
                                    return;
                                }
                                // loginBean is serialized back to a string so the org.json parsing
                                // below walks it the same way as the Handler path.
                                Gson gson = new Gson();
                                String json = gson.toJson(loginBean);
                                try {
                                    JSONObject json1 = new JSONObject(json);
                                    String data = json1.getString("data");
                                    JSONObject json2 = new JSONObject(data);
                                    String user = json2.getString("user");
                                    token = json2.getString("token");
                                    JSONObject json3 = new JSONObject(user);
                                    uid = json3.getString("uid");
                                    nickname = json3.getString("uname");
                                    ctime = json3.getString("ctime");
                                    phone = json3.getString("phone");
                                    email = json3.getString("email");
                                    location = json3.getString("location");
                                    headimg = json3.getString("headimg");
                                    LoginEvent event = new LoginEvent("native", true);//第一个参数为登录方式
                                    JAnalyticsInterface.onEvent(getBaseContext(), event);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Posted for an accepted login whether or not parsing succeeded,
                                // so subscribers see "500" even when the user fields stayed unset.
                                EventBus.getDefault().post(new EventBusInstantLoginState("500"));
                                ContinueToWatchLoginActivity.this.finish();
                            }, throwable -> {
                                // Network or HTTP errors keep the screen open and post no EventBus
                                // state, so the user can retry.
                                throwable.printStackTrace();
                                showTextToast("登录失败，请检查网络");
                            });
                } else {
                    showTextToast("密码不符合要求");
                }
                break;
        }
    }

    /**
     * 获取设备信息的方法
     */
    private void getDeviceInfo() {
        // Runs from onCreate, before any login tap can read these fields.
        osNumber = Build.VERSION.RELEASE;   //设备的系统版本
        imsi = Build.BRAND;                  //设备的品牌
        mtype = Build.MODEL; // 手机型号
        versionName = getAPKVersion();                   //软件的版本号
        device_message =SystemUtils.getDeviceId(this);
    }

    /**
     * 获取软件版本号的名字
     */
    private String getAPKVersion() {
        // Looks up a fixed package name. If that package is not found, the version sent with the
        // login is the empty string.
        try {
            PackageManager manager = this.getBaseContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo("com.valtarix.ixneren", 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 验证手机格式
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // Accepts exactly 11 digits starting with 130-139, 150-153, 155-159, 180-189, 170-178, 147
        // or 145. "13812345678" matches, while "15412345678" (excluded prefix) and "1381234567"
        // (10 digits) do not. The pattern is compiled on every call.
        String regExp = "^((13[0-9])|(15[0-35-9])|(18[0-9])|(17[0-8])|(147)|(145))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public void showTextToast(String msg) {
        // The toast is built on the application context, so it holds no reference to this
        // activity.
        if (mtoast == null) {
            mtoast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mtoast.setText(msg);
        }
        mtoast.show();

    }

    @Override
    protected void onDestroy() {
        // Disposing here stops the subscriber from calling finish or showing toasts after the
        // activity is destroyed.
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
        super.onDestroy();
    }


}
