/*
 * Shows the result of a course order and lets the user pay again. onCreate binds views with
 * ButterKnife and reads rechargeid and state from the Intent. It then calls initView to choose the
 * success or failure layout, initWxPay to register the WeChat API, and getData to load the order
 * and fill in the name, price and order id. Paying again (btn_cancel → againPay) chooses Alipay or
 * WeChat from the stored "paystate". Both payment paths read mOrderInfoBean, which getData sets
 * only when the server returns flag 1. Alipay runs on a worker thread and reports back through
 * handler; WeChat gets a prepay id in GetPrepayIdTask and signs a PayReq in genPayReq.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.PayUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.mycourse.domain.OrderInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renraro.alipay.sdk.pay.PayResult;
import com.orhanobut.logger.Logger;
import com.valtarix.ixneren.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sourceforge.simcpux.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

////展示支付的状态的Activity
public class PaymentStatusActivity extends BaseActivity {

    /**
     * This id comes from the livemodule R class, not the app's own R; the binding class looks it
     * up with the same id.
     */
    @BindView(com.bokecc.livemodule.R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.btn_study)
    Button btnStudy;
    @BindView(R.id.iv_pay_state)
    ImageView ivPayState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.ll_pay_state)
    LinearLayout llPayState;
    @BindView(R.id.ll_pay_fail)
    LinearLayout llPayFail;
    /**
     * Sent to getOrderInfo as the order to load; null if the extra is missing.
     */
    private String rechargeid;  //充值记录ID
    /**
     * Defaults to -1 when the extra is absent; initView treats only 0 as success, so -1 shows the
     * failure panel.
     */
    private int payState;//0:成功 1：失败
    /**
     * The Message.what value that links payRunnable's result to the SDK_PAY_FLAG case in handler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Context context;
    private IWXAPI msgApi;//微信api
    /**
     * Stays null until getData gets flag 1; payali, the Alipay callback and GetPrepayIdTask all
     * dereference it.
     */
    OrderInfoBean mOrderInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_status);
        // Must come before initView, which reads the bound fields.
        ButterKnife.bind(this);
        context = this;
        initToolbar("确认订单");
        Intent intent = getIntent();
        rechargeid = intent.getStringExtra("rechargeid");
        payState = intent.getIntExtra("state", -1);
        // initView uses only payState; initWxPay runs before any retry, so msgApi is set by the
        // time genPayReq calls it.
        initView();
        initWxPay();
        getData();
    }

    //获取订单信息
    private void getData() {
        // 获取登录token
        String token = SharedPreferenceUtil.getInstance().getUser().getToken();
        // Only a success consumer is given, so this chain has no error handling of its own.
        RetrofitSingleton.getInstance().getsApiService()
                .getOrderInfo(token, rechargeid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((jsonObject) -> {
                    Gson gson = new Gson();
                    // Flag 1 means the order is still unpaid: it is parsed into OrderInfoBean and
                    // shows the "not completed" state with the first goods item's title.
                    int flag = jsonObject.get("flag").getAsInt();
                    if (flag == 1) {
                        //                成功
                        mOrderInfoBean = gson.fromJson(jsonObject, OrderInfoBean.class);
                        tvState.setText("支付未完成");
                        ivPayState.setImageResource(R.mipmap.states_paying_error);
                        // get(0) needs the goods list to hold at least one item.
                        tvCourseName.setText(mOrderInfoBean.getData().getGoods_list().get(0).getVideo_title());
                        tvPrice.setText(mOrderInfoBean.getData().getTotal_fee() + "");
                        tvOrderId.setText(mOrderInfoBean.getData().getRecharge_id());

                    } else if (jsonObject.get("flag").getAsInt() == 0) {
                        JsonObject asJsonObject = jsonObject.get("data").getAsJsonObject();
                        String money = asJsonObject.get("money").getAsString();
                        String s1 = asJsonObject.get("id").getAsString();
                        JsonObject jsonObject1 = asJsonObject.get("videodata").getAsJsonArray().get(0).getAsJsonObject();
                        String name = "";
                        // Gson's JsonObject.get returns null for a missing key, so the title comes
                        // from video_title, else album.album_title, else stays empty.
                        if (jsonObject1.get("video_title") != null) {
                            name = jsonObject1.get("video_title").getAsString();
                        } else if (jsonObject1.get("album") != null) {
                            JsonObject jsonObject2 = jsonObject1.get("album").getAsJsonObject();
                            name = jsonObject2.get("album_title").getAsString();
                        }

                        tvState.setText("支付完成");
                        ivPayState.setImageResource(R.mipmap.states_paying_success);
                        tvCourseName.setText(name);
                        tvPrice.setText(money);
                        tvOrderId.setText(s1);
                    }
                });
    }

    /**
     * On success, a 3000 ms timer ticks every 1000 ms and finishes the activity at the end; the
     * label uses integer division, so a tick with 2400 ms left shows 2.
     */
    private void initView() {
        //        支付成功
        if (payState == 0) {
            llPayFail.setVisibility(View.GONE);
            btnStudy.setVisibility(View.VISIBLE);
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnStudy.setText("立即学习(" + millisUntilFinished / 1000 + ")");
                }

                @Override
                public void onFinish() {
                    finish();
                }
            }.start();

        } else {
            llPayFail.setVisibility(View.VISIBLE);
            btnStudy.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the three click listeners that the binding class sets on btn_study, btn_sure and
     * btn_cancel.
     */
    @Override
    @OnClick({R.id.btn_sure, R.id.btn_cancel, R.id.btn_study})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
//                支付失败
                Intent intent = new Intent(this, MainActivity.class);
                // Opens MainActivity with "jump" set to 0 and closes this screen.
                intent.putExtra("jump", 0);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_cancel:
                // finish runs at once; the Alipay thread or GetPrepayIdTask started by againPay
                // keeps running after the activity is finishing.
                againPay();
                finish();
                break;
            case R.id.btn_study:
//                支付成功
                finish();
                break;
        }
    }

    /**
     * 再次支付
     */
    private void againPay() {
        // An unset value defaults to "1" (Alipay), "2" picks WeChat, and any other value starts no
        // payment.
        String paystate = SharedPreferenceUtil.getInstance().getString("paystate", "1");
        if (TextUtils.equals(paystate, "1")) {
            payali();
        } else if (TextUtils.equals(paystate, "2")) {
            payWe();
        }
    }

    /**
     * 支付
     */
    public void payali() {
        // Builds the order string from fixed titles plus the loaded order's total fee and recharge
        // id.
        String orderInfo = PayUtils.getOrderInfo("示例网课程", "示例网MBA课程",mOrderInfoBean.getData().getTotal_fee(),mOrderInfoBean.getData().getRecharge_id());
        String sign = PayUtils.sign(orderInfo);//为签名之后的编码
        try {
            //仅需要对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The result has the form orderInfo&sign="<encoded sign>"&sign_type="RSA".
        final String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&" + "sign_type=\"RSA\"";

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //构造PayTask 对象,创建了一个支付的Task
                PayTask payTask = new PayTask(PaymentStatusActivity.this);
                //调用pay()方法,传入订单字符串，调起支付
                //返回的数据处理在下面,是通过handler的
                String result = payTask.pay(payInfo, true);
                // handler was created on the main thread, so the result is handled there, not on
                // this worker thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 支付宝回调
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult splits the raw SDK string into its result and resultStatus parts.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 把 key=value&key=value 形式的结果转成json再解析
                    String resultString = "{" + payResult.getResult().replace("&", ",").replace("=", ":") + "}";
                    // For example success="true"&out_trade_no="1" becomes
                    // {success:"true",out_trade_no:"1"}; if parsing fails or "success" is missing,
                    // this stays empty and the server is not told.
                    String resultStatus1 = "";
                    try {
                        JSONObject jsonObject = new JSONObject(resultString);
                        String order_id = jsonObject.getString("out_trade_no");
                        resultStatus1 = jsonObject.getString("success");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only "true" reports the Alipay payment for this recharge id and uid; the
                    // server's reply is ignored.
                    if (resultStatus1.equals("true")) {
                        String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
                        RetrofitSingleton.getInstance()
                                .getsApiService()
                                .getPayChange(mOrderInfoBean.getData().getRecharge_id(), uidString + "", "android_alipay")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(jsonObject -> {
                                });
                    }
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = payResult.getResultStatus();

                    // The toast depends only on resultStatus, apart from the server report above.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShort("支付成功");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // "8000"代表支付结果还在等待确认
                        ToastUtil.showShort("支付结果确认中");
                    } else {
                        // 其他值判断为支付失败
                        ToastUtil.showShort("支付失败");
                    }
                    break;
            }
        }

        ;
    };

    /**
     * 微信支付
     */

    //------------------微信支付-----------------------------------------------------------------------------------------------

    private void initWxPay() {
        // Created without an app id; registerApp then sets it before any request is sent.
        msgApi = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
        msgApi.registerApp("WX_REGISTER_APP_ID");
    }

    public void payWe() {
        //判断是否安装微信 // 判断 手机是否安装微信客户端
        if (!PayUtils.isWXAppInstalledAndSupported(context)) {
            // Stops here when the WeChat client is missing or unsupported, so no prepay request is
            // made.
            Toast.makeText(this, "尚未微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
        getPrepayId.execute();
    }

    /**
     * doInBackground posts the product arguments to WeChat's unified-order endpoint off the UI
     * thread and decodes the XML reply into a map; onPostExecute gets that map on the UI thread
     * and passes it to genPayReq.
     */
    private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String, String>> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            genPayReq(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
            String entity = PayUtils.genProductArgs(context, mOrderInfoBean.getData().getTotal_fee() + "", mOrderInfoBean.getData().getRecharge_id());
            byte[] buf = Util.httpPost(url, entity);
            // Decodes the reply bytes with the platform's default charset.
            String content = new String(buf);
            Logger.e(content);
            Map<String, String> xml = PayUtils.decodeXml(content);
            return xml;
        }
    }


    /**
     * Builds the client payment request; if the map has no prepay_id, prepayId is null.
     */
    private void genPayReq(Map<String, String> result) {
        PayReq req = new PayReq();
        req.appId = "WX_PAY_APP_ID";
        req.partnerId = "WX_MCH_ID";
        req.prepayId = result.get("prepay_id");
        req.packageValue = "Sign=WXPay";
        req.nonceStr = PayUtils.genNonceStr();
        // Seconds, not milliseconds; e.g. 5123 ms gives "5".
        req.timeStamp = String.valueOf(SystemUtils.getSysTime() / 1000);


        // The six signed fields are added in ascending key order: appid, noncestr, package,
        // partnerid, prepayid, timestamp.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        req.sign = PayUtils.genSign(signParams);
        // Hands the signed request to the WeChat client through the API registered in initWxPay.
        msgApi.sendReq(req);
    }
}
