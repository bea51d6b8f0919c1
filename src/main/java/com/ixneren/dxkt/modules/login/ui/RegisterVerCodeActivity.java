/*
 * Shows the verification-code entry step for a phone number and, depending on the type extra,
 * either moves on to RegisterPwdActivity (types 1, 3, 4) or logs in directly with the code (type
 * 2). The number and the expected code verify arrive as intent extras, and the entered code is
 * checked locally against verify, either automatically when four characters are typed or through
 * the next button. Resending calls one of four endpoints chosen by type and replaces verify with
 * the server's value. CountDownService drives the resend countdown through broadcasts, which the
 * receiver handles only between onResume and onPause. A successful login stores the user and
 * session, notifies listeners through RxBus and EventBus, and then records login days on a
 * background thread.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.IxnerenApi;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.view.VerificationCodeView;
import com.ixneren.dxkt.modules.im.IMManager;
import com.ixneren.dxkt.modules.login.domain.EventBusMainActivityLoginState;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.listener.CountDownService;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.piwik.sdk.extra.TrackHelper;

public class RegisterVerCodeActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.codeview)
    VerificationCodeView codeview;

    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_timecount)
    TextView tvTimecount;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    private Context context;
    private String phone;
    /**
     * Code issued by the server, which entered codes are compared against; it starts as the intent
     * extra and is replaced after a successful resend.
     */
    private String verify = "";
    /**
     * Last content read from the code view, refreshed on completion and on every deletion, so the
     * next button always compares what is currently entered.
     */
    private String code = "";
    /**
     * Selects the flow: 1, 3 and 4 continue to the password screen and 2 logs in; it also picks
     * the resend endpoint and whether the next button is shown.
     */
    private int type;
    private String osNumber;
    private String imsi;
    private String mtype;
    private String versionName;
    /**
     * Device description sent with the login request, built once in getDeviceInfo.
     */
    private String json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_ver_code);
        ButterKnife.bind(this);
        context = this;
        // Registered here so that a successful login can call clearActivity after finishing.
        MyApplication.addActivity(this);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        verify = intent.getStringExtra("verify");
        // A missing type falls back to 1, the password-screen flow.
        type = intent.getIntExtra("type", 1);
        // Must run after context is assigned, because getVersionName receives it; json has to
        // exist before any login call.
        getDeviceInfo();
        initView();


    }

    private void initView() {
        // Inserts a space before the characters at index 3 and 7, e.g. 13812345678 becomes 138
        // 1234 5678, so 11 characters grow to 13.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < phone.length(); i++) {
            if (i == 3 || i == 7) {
                stringBuffer.append(" ");
            }
            stringBuffer.append(phone.charAt(i));
        }
        String yet = "\u6211\u4eec\u5df2\u5411" + stringBuffer + "\u53d1\u9001\u9a8c\u77ed\u4fe1\uff0c\n\u8bf7\u67e5\u770b\u77ed\u4fe1\u5e76\u8f93\u5165\u9a8c\u8bc1\u7801";
        SpannableString ss = new SpannableString(yet);
        // The literal before the number is four characters long, so the range 4 to length+4 covers
        // exactly the formatted number, which is recolored and sized to 19 dp.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#151515")), 4, stringBuffer.length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(19, true), 4, stringBuffer.length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvPhone.setText(ss);

        codeview.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Only a full four-character entry is acted on; the next button is enabled even
                // when the code then turns out to be wrong.
                if (codeview.getInputContent().length() == 4) {
                    code = codeview.getInputContent();
                    tvNext.setTextColor(ContextCompat.getColor(context, R.color.theme));
                    tvNext.setEnabled(true);
                    // The check is local against the stored verify with no server round trip; a
                    // match branches like the next button, except that type 2 records analytics
                    // events first.
                    if (verify.equals(code)) {
                        if (type == 1 || type == 3 || type == 4) {
                            Intent intent = new Intent(context, RegisterPwdActivity.class);
                            intent.putExtra("vercode", codeview.getInputContent());
                            intent.putExtra("phone", phone);
                            intent.putExtra("type", type);
                            startActivity(intent);
                        } else if (type == 2) {
                            MobclickAgent.onEvent(context, "login_verificationcode");
                            TrackHelper.track().impression("\u767b\u5f55").piece("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u767b\u5f55").with(MyApplication.getInstance().getTracker());
                            userLogin();
                        }

                    } else {
                        ToastUtil.showShort("\u9a8c\u8bc1\u7801\u9519\u8bef");
                    }
                }
            }

            @Override
            public void deleteContent() {
                // Any deletion refreshes code with the shorter content and disables next, so no
                // partial entry can be submitted.
                code = codeview.getInputContent();
                tvNext.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                tvNext.setEnabled(false);
            }
        });

        // Only types 1 and 3 show the next button; types 2 and 4 rely on automatic completion.
        if (type == 1 || type == 3) {
            tvNext.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            tvNext.setVisibility(View.GONE);
        } else if (type == 4) {
            tvNext.setVisibility(View.GONE);
        }

        // Starts the countdown only when it is not already running, so reopening this screen keeps
        // an existing countdown instead of restarting it.
        if (!SystemUtils.isServiceRunning(context, "com.ixneren.dxkt.modules.login.listener.CountDownService")) {
            startService(new Intent(RegisterVerCodeActivity.this, CountDownService.class));
        }
    }

    /**
     * Single handler for the four bound clicks; tv_login brings back an existing LoginActivity
     * with FLAG_ACTIVITY_CLEAR_TOP before finishing this screen.
     */
    @OnClick({R.id.tv_next, R.id.tv_again, R.id.iv_close, R.id.tv_login})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                SystemUtils.closeSoftInput(this);
                finish();
                break;
            case R.id.tv_again:
                getVerifyCode();
                break;
            case R.id.tv_next:
                // Compares code, which after a deletion holds the partial content, so only a
                // current full match proceeds; unlike auto-completion, type 2 here logs in without
                // the analytics events.
                if (verify.equals(code)) {
                    if (type == 1 || type == 3 || type == 4) {
                        Intent intent = new Intent(context, RegisterPwdActivity.class);
                        intent.putExtra("vercode", codeview.getInputContent());
                        intent.putExtra("phone", phone);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    } else if (type == 2) {
                        userLogin();
                    }

                } else {
                    ToastUtil.showShort("\u9a8c\u8bc1\u7801\u9519\u8bef");
                }

                break;
            case R.id.tv_login:
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Requests a new code for phone from the endpoint that matches type.
     */
    public void getVerifyCode() {
        IxnerenApi ixnerenApi = RetrofitSingleton.getInstance().getsApiService();
        Observable<JsonObject> observable = null;
        Map<String, String> params = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        params.put("phone", phone);
        // The sign is computed over a map holding only phone, before hash and time are added, so
        // neither is part of the signed content; time is passed in separately and then sent too.
        String sign = EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY");
        params.put("hash", sign);
        params.put("time", time);

        if (type == 1) {
            observable = ixnerenApi.getVerifyCode(params);
        } else if (type == 2) {
            observable = ixnerenApi.getfastLoginVerfication(params);
        } else if (type == 3) {
            observable = ixnerenApi.getForgetVerifcode(params);
        } else if (type == 4) {
            observable = ixnerenApi.getSharesdkVerify(params);
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object -> {
            String flag = object.get("flag").toString();
            ToastUtil.showShort(object.get("msg").getAsString());
            // On success the server's verify replaces the old one, so earlier codes stop matching,
            // and the countdown starts if idle; on any other flag the resend controls are reset so
            // the user can retry at once.
            if (flag.equals("1")) {
                verify = object.get("data").getAsJsonObject().get("verify").getAsString();
                if (!SystemUtils.isServiceRunning(context, "com.ixneren.dxkt.modules.login.listener.CountDownService")) {
                    startService(new Intent(context, CountDownService.class));
                }
            } else {
                tvTimecount.setText("0\u79d2\u540e\u53ef\u518d\u6b21\u83b7\u53d6\u9a8c\u8bc1\u7801");
                tvTimecount.setVisibility(View.INVISIBLE);
                tvAgain.setTextColor(ContextCompat.getColor(context, R.color.theme));
                tvAgain.setClickable(true);
            }

        }, throwable -> ToastUtil.showShort("\u7f51\u7edc\u9519\u8bef"));

    }

    // 接到广播之后
    private final BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        // running_service carries the remaining seconds under time (0 if absent) and keeps resend
        // disabled; end_service re-enables resend and hides the counter.
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "running_service":    // 正在执行
                    long runTime = intent.getLongExtra("time", 0);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 禁用组件
                            tvAgain.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                            tvAgain.setEnabled(false);
                            tvTimecount.setText(runTime + "\u79d2\u540e\u53ef\u518d\u6b21\u83b7\u53d6\u9a8c\u8bc1\u7801");
                            tvTimecount.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                case "end_service":   // 结束执行
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvAgain.setTextColor(ContextCompat.getColor(context, R.color.theme));
                            tvAgain.setEnabled(true);
                            tvTimecount.setText("0\u79d2\u540e\u53ef\u518d\u6b21\u83b7\u53d6\u9a8c\u8bc1\u7801");
                            tvTimecount.setVisibility(View.INVISIBLE);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Only these two actions reach the receiver, matching the cases of its switch.
     */
    private static IntentFilter updateIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("running_service");
        filter.addAction("end_service");

        return filter;
    }

    private void userLogin() {
        loadingDialog.setTitleText("\u767b\u5f55\u4e2d...");
        // Sends phone, the server-issued verify, which equals the entered code on every path that
        // calls this, and the device json.
        RetrofitSingleton.getInstance().getsApiService().fastLogin(phone, verify, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    loadingDismiss();
                    ToastUtil.showShort("\u7f51\u7edc\u9519\u8bef");
                }).subscribe(object -> {
            loadingDismiss();
            int flag = object.get("flag").getAsInt();
            // Flags 1 and 2 both count as success; any other flag shows the server's msg.
            if (flag == 2 || flag == 1) {
                Gson gson = new Gson();
                JsonObject jsonObject = object.getAsJsonObject("data");
                User user = gson.fromJson(jsonObject.get("user"), User.class);
                // token and sess_id are read from data rather than from the user object and set on
                // the parsed User before it is saved.
                user.setToken(jsonObject.get("token").getAsString());
                user.setSess_id(jsonObject.get("sess_id").getAsString());
                SharedPreferenceUtil.getInstance().putLastLoginPhone(user.getPhone());
                //获取专业分类信息
                JsonObject jsonUser = jsonObject.getAsJsonObject("user");
                // These three user fields are also stored as separate preference strings next to
                // the full user.
                String professional = jsonUser.get("professional").getAsString();
                String profession = jsonUser.get("profession").getAsString();
                String intention_college = jsonUser.get("intention_college").getAsString();
                SharedPreferenceUtil.getInstance().putString("professional", professional);
                SharedPreferenceUtil.getInstance().putString("profession", profession);
                SharedPreferenceUtil.getInstance().putString("intention_college", intention_college);
                SharedPreferenceUtil.getInstance().setUser(user);
                // Login state is posted on both RxBus and EventBus so listeners on either bus are
                // updated.
                RxBus.getDefault().post(new LoginStateEvent(true));
                com.ixneren.dxkt.common.utils.http.ToastUtil.showShortToast(context, "\u767b\u5f55\u6210\u529f");
                //上报登录统计事件
                LoginEvent event = new LoginEvent("native", true);
                JAnalyticsInterface.onEvent(context, event);

                EventBus.getDefault().post(new EventBusMainActivityLoginState("500",true));

                IMManager.getInstance().getRongYunToken();
                // recordLoginDays runs after this screen is closed and starts its own thread, so
                // its request does not wait on this activity.
                finish();
                MyApplication.clearActivity();
                recordLoginDays();

            } else if (flag != 2 || flag != 1) {
                ToastUtil.showShort(object.get("msg").getAsString());
            }
        }, throwable -> {
        });
    }

    /**
     * Waits one second on a new thread, then signs source_type 2 and an empty locktime the same
     * way getVerifyCode does and posts them.
     */
    private void recordLoginDays() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    Map<String, String> signParamsMap = new HashMap<String, String>();
                    String time = String.valueOf(System.currentTimeMillis());
                    signParamsMap.put("source_type", "2");
                    signParamsMap.put("locktime", "");
                    String sign = EncryptUtils.generateSign(signParamsMap, time, "YOUR_SIGN_KEY");
                    signParamsMap.put("hash", sign);
                    signParamsMap.put("time", time);
                    RetrofitSingleton.getInstance().getsApiService().recordLoginDays(signParamsMap)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe((bean) -> {
                                // Preferences change only when status is true and data is present;
                                // the welfare flag is stored as true only for the value 1.
                                if (!bean.getStatus())
                                    return;
                                if (bean.getData() == null)
                                    return;
                                SharedPreferenceUtil.getInstance().putLoginDays(bean.getData().getApp_login_days());
                                SharedPreferenceUtil.getInstance().putIsGetWelfare(bean.getData().is_allowed_receive_welfare() == 1 ? true : false);
                            }, throwable -> {
                            });
                } catch (InterruptedException e) {
                    // An interrupt during the sleep skips the request entirely.
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private void getDeviceInfo() {
        osNumber = Build.VERSION.RELEASE;// 操作系统版本号
        imsi = Build.BRAND;// 厂商
        mtype = Build.MODEL; // 手机型号
        versionName = SystemUtils.getVersionName(context);
        // Built by plain string concatenation: the brand goes under factory_name, the model under
        // device_type, the release under os_version, plus the app version name.
        json = "{\"factory_name\":\"" + imsi + "\",\"software_code\":\"DXKT\",\"device_type\":\"" + mtype + "\",\"os\":\"Android\",\"os_version\":\"" + osNumber + "\",\"software_version\":\"" + versionName + "\"}";
    }

    /**
     * Because registration is tied to onResume and onPause, countdown broadcasts sent while paused
     * are missed, and the buttons only catch up on the next broadcast after resuming.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 注册广播
        registerReceiver(mUpdateReceiver, updateIntentFilter());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 解除广播
        unregisterReceiver(mUpdateReceiver);
    }
}
