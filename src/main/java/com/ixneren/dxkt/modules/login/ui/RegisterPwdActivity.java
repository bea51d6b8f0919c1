/*
 * Collects a password of 6 to 16 characters for the phone number and verification code passed in
 * the launching Intent, then acts according to the Intent's "type" extra: it registers a new
 * account, resets a forgotten password, or binds the phone to a third-party login. Registration
 * chains into a login call, and both login and binding end in upUserInfo. upUserInfo stores the
 * returned user, posts the logged-in state on RxBus and EventBus, starts the login-day count,
 * requests the IM token and, two seconds later, opens DuxueBindWechatActivity. A password reset
 * instead returns to LoginActivity. Device details gathered in onCreate feed the registration and
 * login requests, so getDeviceInfo must run before either.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jiguang.analytics.android.api.RegisterEvent;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.im.IMManager;
import com.ixneren.dxkt.modules.login.domain.EventBusMainActivityLoginState;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.listener.CountDownService;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.wechatbind.ui.DuxueBindWechatActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class RegisterPwdActivity extends BaseActivity  {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.til_pwd)
    TextInputLayout tilPwd;
    @BindView(R.id.btn_sure)
    Button btnSure;
    private String vercode;
    private String phone;
    /**
     * Mode read from the Intent. Any value other than 1, 3 or 4 leaves the title unchanged and
     * makes the confirm button do nothing.
     */
    private int type;
    private Context context;
    private String versionName;
    private String osNumber;
    /**
     * Holds Build.BRAND; it is sent as factory_name in json and as a login argument.
     */
    private String imsi;
    private String mtype;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Device description sent with the registration request, built by getDeviceInfo during
     * onCreate.
     */
    String json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pwd);
        // Registers this screen with MyApplication, whose clearActivity is called in upUserInfo
        // before moving on.
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        initToolbar("返回");
        // Must be set before getDeviceInfo, which passes it to SystemUtils to read the version
        // name.
        context=this;
        Intent intent = getIntent();
        vercode=intent.getStringExtra("vercode");
        phone=intent.getStringExtra("phone");
        //type=1 注册  3修改密码 4app第三方登陆绑定手机号
        type = intent.getIntExtra("type",1);
        getDeviceInfo();
        initView();
    }

    private void initView() {
        if(type==1){
            tvTitle.setText("输入密码");
        }else if(type==3){
            tvTitle.setText("输入新密码");
        }else if(type==4){
            tvTitle.setText("输入密码");
        }
        // The button starts disabled, and the watcher below enables it once the text reaches six
        // characters: "abc12" keeps it off and "abc123" turns it on. The 16-character limit is
        // checked only in onclick.
        btnSure.setEnabled(false);
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length()>=6){
                    btnSure.setEnabled(true);
                }else{
                    btnSure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Stops CountDownService if SystemUtils reports it running. The string must equal the
        // service's full class name for the check to find it.
        if(SystemUtils.isServiceRunning(context,"com.ixneren.dxkt.modules.login.listener.CountDownService")){
            Intent stopService = new Intent(context, CountDownService.class);
            stopService(stopService);
        }
    }
    /**
     * 注册用户
     */
    private void userRegistration() {
        // The loading dialog is only retitled here. It is dismissed on error or on a failure flag,
        // and on success it stays up through the chained login.
        loadingDialog.setTitleText("加载中...");
        // The request runs on an io thread and its result is handled on the main thread. doOnError
        // dismisses the dialog, and the empty error consumer absorbs the error so it never reaches
        // RxJava's global handler; a network failure therefore shows no message.
        RetrofitSingleton
                .getInstance().
                        getsApiService()
                .registration(phone,etPwd.getText().toString(),vercode,json).

                         subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    loadingDismiss();
                })
                .subscribe(jsonObject -> {
                    // toString returns the element's JSON text, so a numeric flag of 1 yields "1"
                    // and takes the success branch.
                    String flag = jsonObject.get("flag").toString();
                    ToastUtil.showShort(jsonObject.get("msg").getAsString());
                    if(flag.equals("1")){
                        RegisterEvent registerEvent = new RegisterEvent("注册成功", true);
                        JAnalyticsInterface.onEvent(getBaseContext(), registerEvent);
                        // The password is re-read from etPwd, so login uses whatever the field
                        // holds when the response arrives.
                        userLogin(phone,etPwd.getText().toString());
                    }else {
                        loadingDismiss();
                        RegisterEvent registerEvent = new RegisterEvent("注册失败", false);
                        JAnalyticsInterface.onEvent(getBaseContext(), registerEvent);
                    }
                }, throwable -> {});
    }

    /**
     * 忘记密码->修改密码
     */
    private void changePwd() {
        loadingDialog.setTitleText("加载中");
        // Sends the phone, the new password and the code. Only a flag read as the integer 1 leaves
        // this screen; any other value dismisses the dialog and stays here.
        RetrofitSingleton.getInstance().getsApiService()
                .changeForgetPwd(phone,etPwd.getText().toString(),vercode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    loadingDismiss();
                })
                .subscribe(jsonObject -> {
                    ToastUtil.showShort(jsonObject.get("msg").getAsString());
                    if(jsonObject.get("flag").getAsInt()==1){
                        Intent intent = new Intent(context, LoginActivity.class);
                        // If LoginActivity is already in the task, the activities above it are
                        // removed rather than a second copy being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }else {
                        loadingDismiss();
                    }
                }, throwable -> {});
    }


    @OnClick(R.id.btn_sure)
    public void onclick(View view){
        switch (view.getId()) {
            case R.id.btn_sure: {
                // The watcher already keeps the button disabled below six characters, so a click
                // that reaches the else branch has more than 16. For example, 17 characters shows
                // the toast and sends nothing.
                if(etPwd.getText().toString().length()>=6&&etPwd.getText().toString().length()<=16){
                    if(type==1){
                        userRegistration();
                    }else if(type==3){
                        changePwd();
                    }else if(type==4){
                        bindNewUser();
                    }
                }else {
                    Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * 第三方登录绑定手机号
     */
    private void bindNewUser() {
        // The uid comes from the stored user, and the "shareSDK_type" preference falls back to an
        // empty string when unset.
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        String uuid = SharedPreferenceUtil.getInstance().getString("shareSDK_type", "");
        loadingDialog.setTitleText("加载中");
        // The dialog is dismissed as soon as a response arrives, before upUserInfo runs; a flag
        // other than 1 only shows the server message and keeps the user here.
        RetrofitSingleton
                .getInstance().
                        getsApiService()
                .bindPhone(phone,vercode,etPwd.getText().toString(),uid,uuid,"1",SystemUtils.getDeviceId(this)).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    loadingDismiss();
                })
                .subscribe(jsonObject -> {
                    loadingDismiss();
                    ToastUtil.showShort(jsonObject.get("msg").getAsString());
                    if(jsonObject.get("flag").getAsInt()==1){
                        upUserInfo(jsonObject);
                    }
                }, throwable -> {});
    }


    /**
     * 获取版本号、操作系统、系统品牌名称、手机型号
     */
    private void getDeviceInfo() {
        osNumber = Build.VERSION.RELEASE; // 操作系统 版本号
        imsi = Build.BRAND; // 系统品牌名称
        mtype  = Build.MODEL; // 手机型号
        versionName = SystemUtils.getVersionName(context);
        // Built by string concatenation. For example, brand b1, model m1, release 9 and version
        // 1.0 give
        // {"factory_name":"b1","software_code":"DXKT","device_type":"m1","os":"Android","os_version":"9","software_version":"1.0"}.
        json = "{\"factory_name\":\"" + imsi + "\"," + "\"software_code\"" + ":\"DXKT\"," + "\"device_type\":\"" + mtype + "\"," + "\"os\":\"" + "Android" + "\"," + "\"os_version\":\"" + osNumber + "\"," + "\"software_version\":\"" + versionName + "\"}";
    }
    /**
     * Called only after registration succeeds, with the device id and the fields from
     * getDeviceInfo. A network error shows its message and reports a failed login event; a non-1
     * flag shows the server message.
     */
    private void userLogin(String phone,String password) {
        RetrofitSingleton.getInstance()
                .getsApiService()
                .login(phone,password, SystemUtils.getDeviceId(context),"DXKT",versionName,mtype,imsi,"Android",osNumber)

                .subscribeOn(Schedulers.io()) // 被观察者请求在io线程
                .observeOn(AndroidSchedulers.mainThread()) // 观察者在主线程接收请求
                .doOnError(throwable -> {
                    loadingDismiss();
                    com.ixneren.dxkt.common.utils.http.ToastUtil.showShortToast(context,throwable.getLocalizedMessage());
                    LoginEvent loginEvent = new LoginEvent("native", false);
                    JAnalyticsInterface.onEvent(MyApplication.getContext(), loginEvent);
                })
                .subscribe(jsonObject -> {
                    loadingDismiss();
                    if(jsonObject.get("flag").getAsInt()==1){
                        upUserInfo(jsonObject);
                    }else {
                        com.ixneren.dxkt.common.utils.http.ToastUtil.showShortToast(context,jsonObject.get("msg").getAsString());
                    }
                }, throwable -> {});
    }
    //更新用户信息
    private void upUserInfo(JsonObject lSONObject) {
        // Expects data.user, data.token and data.sess_id in the response. The user is parsed by
        // Gson from data.user, and the token and session id are copied onto it. The professional,
        // profession and intention_college strings of data.user are also stored as separate
        // preferences.
        Gson gson = new Gson();
        JsonObject jsonObject = lSONObject.getAsJsonObject("data");
        User user = gson.fromJson(jsonObject.get("user"), User.class);
        user.setToken(jsonObject.get("token").getAsString());
        user.setSess_id(jsonObject.get("sess_id").getAsString());

        JsonObject asJsonObject = jsonObject.getAsJsonObject("user");
        String professional = asJsonObject.get("professional").getAsString();
        String profession = asJsonObject.get("profession").getAsString();
        String intention_college = asJsonObject.get("intention_college").getAsString();

        SharedPreferenceUtil.getInstance().putString("professional",professional);
        SharedPreferenceUtil.getInstance().putString("profession",profession);
        SharedPreferenceUtil.getInstance().putString("intention_college",intention_college);

        // The user is saved before the events below are posted, so any handler of them that reads
        // SharedPreferenceUtil already sees this user.
        SharedPreferenceUtil.getInstance().setUser(user);
        RxBus.getDefault().post(new LoginStateEvent(true));
        LoginEvent loginEvent = new LoginEvent("native", true);
        JAnalyticsInterface.onEvent(context, loginEvent);
        EventBus.getDefault().post(new EventBusMainActivityLoginState("500",true));
        //登录成功，开始统计登陆天数
        recordLoginDays();
        //更新im，并跳转
        RegisterCompletedialog dialog = new RegisterCompletedialog(context);
        dialog.setTitleText("登录成功");
        // Callers reach this from main-thread subscribers, so this Handler and its Runnable use
        // the main thread. After 2000 ms the dialog is dismissed, the registered activities are
        // cleared and the WeChat binding screen opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                //同步微信授权信息
                MyApplication.clearActivity();
                Intent intent = new Intent(context, DuxueBindWechatActivity.class);
                startActivity(intent);
                finish();

            }
        },2000);
        // Runs immediately, before the delayed navigation above.
        IMManager.getInstance().getRongYunToken();
    }

    /**
     * 统计登录天数
     */
    private void recordLoginDays() {
        // Work runs on a new thread that first sleeps 1000 ms. An interrupt skips the request
        // entirely and only prints the stack trace.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    HashMap<String, String> params = new HashMap<>();
                    String time = String.valueOf(System.currentTimeMillis());
                    params.put("source_type", "2");
                    params.put("locktime", "");
                    // The signature covers source_type and locktime with the timestamp. hash and
                    // time are added afterwards, so they are not part of what is signed.
                    String sign = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY");
                    params.put("hash", sign);
                    params.put("time", time);
                    RetrofitSingleton.getInstance().getsApiService().recordLoginDays(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(loginDaysBean ->{
                                // Preferences are written only when status is true and data is
                                // present. The welfare flag is stored as true only when
                                // is_allowed_receive_welfare equals 1.
                                if(loginDaysBean.getStatus()&& loginDaysBean.getData()!=null){
                                    SharedPreferenceUtil.getInstance().putLoginDays(loginDaysBean.getData().getApp_login_days());
                                    SharedPreferenceUtil.getInstance().putIsGetWelfare(loginDaysBean.getData().is_allowed_receive_welfare()==1);
                                }
                            }, throwable -> {});
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }
}
