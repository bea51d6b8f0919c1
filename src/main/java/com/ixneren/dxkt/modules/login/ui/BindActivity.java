/*
 * Lets a logged-in user see and manage which Wechat, QQ and SinaWeibo accounts are linked to their
 * account. onCreate gathers device values, builds the bind/unbind dialog and loads the current
 * bindings from the server. The response shows or hides three status labels and is kept in
 * bindInfoBean1. Tapping a row either shows the dialog, when that platform already has a value, or
 * starts ShareSDK authorization, whose callbacks come back to this activity. A completed
 * authorization is sent to the server with the device values, and a reply flag of 1 reloads the
 * bindings; returning from UnBindActivity reloads them too.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.login.domain.BindInfoBean;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class BindActivity extends BaseActivity implements PlatformActionListener{
    private Context context;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.tv_isbind_wechat)
    TextView tvIsbindWechat;
    @BindView(R.id.rl_qq)
    RelativeLayout rlQq;
    @BindView(R.id.tv_isbind_qq)
    TextView tvIsbindQq;
    @BindView(R.id.rl_sinaweobo)
    RelativeLayout rlSinaweobo;
    @BindView(R.id.tv_isbind_sina)
    TextView tvIsbindSina;
    /**
     * Holds the platform name of the last tapped row, which is also the ShareSDK platform name.
     * The dialog callbacks reuse it, so it must be set before the dialog is shown.
     */
    private String select="";
    private int authType = 0;
    /**
     * Holds the last bind-info response, stored even when its flag is not 1. While it is still
     * null, onclick treats every platform as unlinked and goes straight to authorization.
     */
    private BindInfoBean bindInfoBean1;
    private String version;
    private String osNumber;
    private String imsi;
    private String make;
    private String mtype;
    private String versionName;
    private String device_message;
    private TelephonyManager telephonyMgr;
    private String szImei;
    private BindAndUnbindDialog bindAndUnbindDialog;
    private int phonetype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        context = this;
        ButterKnife.bind(this);
        initToolbar("绑定账号");
        // getDeviceInfo runs before any authorization can finish, because replaceShareSDKInfo
        // sends its fields. initView must run before the first click, because onclick uses the
        // dialog.
        getDeviceInfo();
        initView();
        initData();
    }

    private void initData() {
        // Requests the bindings for the stored user id on an io thread and handles the reply on
        // the main thread, where the labels can be changed. A flag other than 1 shows the server
        // message and leaves the labels as they were. A failed request is only printed.
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance()
                .getsApiService().getBindInfo(""+uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BindInfoBean bindInfobean) -> {
                    this.bindInfoBean1 = bindInfobean;
                    if (bindInfobean.getFlag() == 1) {
                      // Each label is visible when the server returns a non-empty value for its
                      // platform and is hidden otherwise.
                      if (!TextUtils.isEmpty(bindInfobean.getData().getQQ())) {
                          tvIsbindQq.setVisibility(View.VISIBLE);
                      } else {
                          tvIsbindQq.setVisibility(View.GONE);
                      }
                      if (!TextUtils.isEmpty(bindInfobean.getData().getSinaWeibo())) {
                          tvIsbindSina.setVisibility(View.VISIBLE);
                      } else {
                          tvIsbindSina.setVisibility(View.GONE);
                      }
                      if (!TextUtils.isEmpty(bindInfobean.getData().getWechat())) {
                          tvIsbindWechat.setVisibility(View.VISIBLE);
                      } else {
                          tvIsbindWechat.setVisibility(View.GONE);
                      }
                  } else {
                      ToastUtil.showShort(bindInfobean.getMsg());
                  }
              }, Throwable::printStackTrace);
    }
    private void initView() {
        bindAndUnbindDialog = new BindAndUnbindDialog(context);
        // Replace dismisses the dialog and authorizes the same platform again, so a new account
        // goes through the usual onComplete path and replaces the linked one.
        bindAndUnbindDialog.setOnReplaceListener(new BindAndUnbindDialog.OnReplaceListener() {
            @Override
            public void replace() {
                bindAndUnbindDialog.dismiss();
                loadingDialog.setTitleText("加载中");
                authType = 1;
                toAuthorization(select);
            }
        });
        bindAndUnbindDialog.setOnSureListener(new BindAndUnbindDialog.OnSureListener() {
            @Override
            public void sure() {
                bindAndUnbindDialog.dismiss();
                // Unbind passes the platform and the user's name and avatar from the last response
                // to UnBindActivity. Request code 100 is what onActivityResult checks before
                // reloading.
                Intent intent = new Intent(context, UnBindActivity.class);
                intent.putExtra("type",select);
                intent.putExtra("nickname",bindInfoBean1.getData().getUserinfo().getUname());
                intent.putExtra("headimg",bindInfoBean1.getData().getUserinfo().getHeadimg());
                startActivityForResult(intent, 100);
            }
        });
    }
    public void toAuthorization(String Platform) {
        loadingDialog.setTitleText("加载中");

        // The platform name comes from onclick, for example "QQ".
        Platform weibo = ShareSDK.getPlatform(Platform);
        // A valid stored authorization is removed first, so that showUser asks the user to
        // authorize again instead of reusing the stored one.
        if (weibo.isAuthValid()) {
            weibo.removeAccount(true);
        }
        weibo.SSOSetting(false);
        //设置监听
        weibo.setPlatformActionListener(this);
        // The outcome arrives in onComplete, onError or onCancel below.
        weibo.showUser(null);//授权并获取用户信息
    }
    @OnClick({R.id.rl_wechat, R.id.rl_qq, R.id.rl_sinaweobo})
    public void onclick(View view) {
        // Each row sets select and then either shows the dialog, because setTvTitle calls show, or
        // authorizes directly. For example, tapping the QQ row while getQQ() is empty calls
        // toAuthorization("QQ").
        switch (view.getId()) {
            case R.id.rl_wechat:
                select = "Wechat";
                if (bindInfoBean1 != null && !TextUtils.isEmpty(bindInfoBean1.getData().getWechat())) {
                    bindAndUnbindDialog.setTvTitle("微信账号");
                } else {
                    authType = 2;
                    toAuthorization(select);
                }
                break;
            case R.id.rl_qq:
                select = "QQ";
                if (bindInfoBean1 != null && !TextUtils.isEmpty(bindInfoBean1.getData().getQQ())) {
                    bindAndUnbindDialog.setTvTitle("QQ账号");
                } else {
                    authType = 2;
                    toAuthorization(select);
                }
                break;
            case R.id.rl_sinaweobo:
                select = "SinaWeibo";
                if (bindInfoBean1 != null && !TextUtils.isEmpty(bindInfoBean1.getData().getSinaWeibo())) {
                    bindAndUnbindDialog.setTvTitle("微博账号");
                } else {
                    authType = 2;
                    toAuthorization(select);
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from UnBindActivity reloads the bindings, whatever the result code, because
        // this activity uses request code 100 only for that screen.
        if (requestCode == 100) {
            initData();
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        replaceShareSDKInfo(platform,hashMap);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.showShort("三方授权错误");
        loadingDialog.dismiss();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.showShort("取消");
        loadingDialog.dismiss();
    }

    private void replaceShareSDKInfo(Platform platform, HashMap<String, Object> hashMap) {
        String unionid =null;
        // unionid is optional in the platform's user map and stays null when it is absent. The
        // user id and token are read from the platform's stored db instead.
        if(hashMap.get("unionid")!=null){
            unionid = hashMap.get("unionid").toString();
        }
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance()
                .getsApiService().bindOrUpdata(uid,platform.getName(),unionid,platform.getDb().getUserId(),platform.getDb().getToken(),
                        device_message,"DXKT",versionName,mtype,imsi,"Android", osNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e->{
                    loadingDialog.dismiss();
                })
                .subscribe((JsonObject jsonObject) -> {
                    loadingDialog.dismiss();
                    // The reply is read as raw JSON. msg is shown in every case, and only flag 1
                    // triggers a reload of the bindings.
                    int flag = jsonObject.get("flag").getAsInt();
                    com.ixneren.dxkt.common.utils.http.ToastUtil.showShortToast(context, jsonObject.get("msg").getAsString());
                    if (flag == 1) {
                        initData();
                    }
                }, Throwable::printStackTrace);
    }
    /**
     * Fills the fields that every bind request sends along with the platform data.
     */
    private void getDeviceInfo() {
        telephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        //系统版本
        osNumber = android.os.Build.VERSION.RELEASE;
        //手机品牌
        imsi = android.os.Build.BRAND;
        //具体型号
        mtype = android.os.Build.MODEL;
        versionName = getAPKVersion();//版本号
        device_message = SystemUtils.getDeviceId(this);
    }
    /**
     * Returns an empty string when the package is not found, so the bind request then carries an
     * empty version.
     */
    private String getAPKVersion() {
        try {
            return getPackageManager().getPackageInfo("com.valtarix.ixneren", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
