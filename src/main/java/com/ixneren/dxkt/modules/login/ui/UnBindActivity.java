/*
 * Shows what will be lost by unlinking a QQ, WeChat or Weibo login and sends the unlink request.
 * onCreate reads the type, nickname and headimg extras, and initVitw fills the prompt, nickname
 * and avatar from them. A click on the unbind button posts the stored user's uid together with the
 * type. When the reply's flag is 1, the screen finishes with result code 200 for the caller to
 * check.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.google.gson.JsonObject;
import com.valtarix.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UnBindActivity extends BaseActivity {

    @BindView(R.id.tv_tishi)
    TextView tvTishi;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(com.bokecc.livemodule.R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.btn_unbind)
    Button btnUnbind;
    private Context context;
    private String type;
    private String nickname;
    private String headimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_bind);
        context = this;
        ButterKnife.bind(this);
        initToolbar("返回");
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        nickname = intent.getStringExtra("nickname");
        headimg = intent.getStringExtra("headimg");
        initVitw();
    }

    private void initVitw() {
        // Only "QQ" and "Wechat" are matched; any other type, including null, shows the Weibo
        // prompt.
        if ("QQ".equals(type)) {
            tvTishi.setText("解绑QQ后，将无法使用QQ快捷登录\n部分功能将无法使用");
        } else if ("Wechat".equals(type)) {
            tvTishi.setText("解绑微信后，将无法使用微信快捷登录\n部分功能将无法使用");
        } else {
            tvTishi.setText("解绑微博后，将无法使用微博快捷登录\n部分功能将无法使用");
        }
        // An empty or missing nickname or headimg leaves the layout's default in place.
        if(!TextUtils.isEmpty(nickname))
        tvNickname.setText(nickname);
        if(!TextUtils.isEmpty(headimg))
        ImageLoader.load(context,headimg,ivHeader);

    }

    @OnClick({R.id.btn_unbind})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_unbind:
                // Reads the uid of the user held by SharedPreferenceUtil and sends it as a decimal
                // string.
                int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
                RetrofitSingleton.getInstance().getsApiService()
                        .unBindInfo(uid+"",type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result->{
                              // msg is shown for every reply, while a network or parse error shows
                              // the fixed failure toast instead.
                              ToastUtil.showShort(result.get("msg").getAsString());
                              int flag = result.get("flag").getAsInt();
                              if(flag==1){
                                  setResult(200);
                                  finish();
                              }
                        }, throwable -> ToastUtil.showShort("解绑失败，请稍后重试"));
                break;
        }
    }
}
