/*
 * Lets the user finish paying for an existing order passed in as the serializable "orderbean"
 * extra. onCreate binds the views, shows the order's first video title, its cover and the amount,
 * and registers the WeChat API. The radio group records the chosen method in payment, and the
 * submit button dispatches on it. Alipay runs its blocking pay call on a new thread and hands the
 * result to a main-thread Handler, which on success posts a refresh event and closes the screen.
 * WeChat fetches a prepay id in an AsyncTask, then signs a payment request and sends it to the
 * WeChat app.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.PayResult;
import com.ixneren.dxkt.common.utils.PayUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastAlone;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.personal.domain.MyOrderBean;
import com.ixneren.dxkt.modules.personal.ui.MyOrderFragment;
import com.orhanobut.logger.Logger;
import com.valtarix.ixneren.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sourceforge.simcpux.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;

public class PayAgainActivity extends BaseActivity {
    private Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_pay_imageview)
    LinearLayout llPayImageview;
    @BindView(R.id.tv_total_price1)
    TextView tvTotalPrice1;
    @BindView(R.id.rbtn_zhifubao_Pay)
    RadioButton rbtnZhifubaoPay;
    @BindView(R.id.rbtn_wechat_Pay)
    RadioButton rbtnWechatPay;
    @BindView(R.id.rbtn_yinlian_Pay)
    RadioButton rbtnYinlianPay;
    /**
     * Order being paid; set once in onCreate and read by both payment paths.
     */
    MyOrderBean.DataBean orderbean;
    @BindView(R.id.RadioGroup_pay)
    RadioGroup RadioGroupPay;
    /**
     * 1 is Alipay, 2 is WeChat and 3 is the third radio button; it starts at 1, so submitting
     * without touching the group takes the Alipay path.
     */
    private int payment=1;

    int uid;
    private String token;
    /**
     * Value of Message.what that marks an Alipay result for handler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI msgApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_again);
        initToolbar("继续付款");
        // context must be set before initView and initWxPay, which both use it.
        context = this;
        ButterKnife.bind(this);

        orderbean= (MyOrderBean.DataBean)getIntent().getSerializableExtra("orderbean");

        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        token = SharedPreferenceUtil.getInstance().getUser().getToken();
        initView();
        initWxPay();

    }

    private void initView() {
        // Only the first entry of videodata is shown; the price and the total are both taken from
        // getMoney.
        tvTitle.setText(orderbean.getVideodata().get(0).getVideo_title());
        tvPrice.setText(orderbean.getMoney());
        tvTotalPrice1.setText(orderbean.getMoney());
        // A non-empty picture URL is loaded with its bottom corners rounded by 6 and the default
        // image as placeholder and error image; otherwise the cover is cleared.
        if (!TextUtils.isEmpty(orderbean.getVideodata().get(0).getPicture_url())){
            RequestOptions options = new RequestOptions();
            options.optionalTransform(new GlideRoundTransform(6, 0, GlideRoundTransform.CornerType.BOTTOM));
            options.error(R.mipmap.image_default);
            options.placeholder(R.mipmap.image_default);
            Glide.with(context).load(orderbean.getVideodata().get(0).getPicture_url()).apply(options).into(ivCover);
        }else{
            ivCover.setImageBitmap(null);
        }

        RadioGroupPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_zhifubao_Pay:
                        payment = 1;
                        break;
                    case R.id.rbtn_wechat_Pay:
                        payment = 2;
                        break;
                    case R.id.rbtn_yinlian_Pay:
                        payment = 3;
                        break;
                }
            }
        });

    }

    @OnClick(R.id.tv_submit)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                if (payment==1) {
                    payali();
                } else if (payment==2) {
                    payWe();
                }else if (payment==3) {
                    initUnionPay();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Builds the Alipay order string from the order's oprice and id, signs it, and appends the
     * signature with sign_type RSA. PayTask.pay blocks until the user leaves the Alipay flow, so
     * it runs on a new thread, and the raw result string goes back through handler.
     */
    public void payali() {
        String orderinfo = PayUtils.getOrderInfo("示例网课程","示例网MBA课程",orderbean.getOprice(),orderbean.getId() );
        String sign = PayUtils.sign(orderinfo);
        try {
            // The signature is URL-encoded before it is quoted into payInfo; the catch only logs,
            // which would leave the unencoded signature in place.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String payInfo = orderinfo + "&sign=\"" + sign + "\"&"
                + "sign_type=\"RSA\"";
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayAgainActivity.this);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the main thread, so handleMessage runs there and may show toasts and finish the
     * activity; PayResult splits the raw result string into status and result.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastAlone.showShort("支付成功");
                        // Posted on EventBus before finishing, so any subscriber for IsRefresh can
                        // react to the paid order.
                        EventBus.getDefault().post(new MyOrderFragment.IsRefresh());
                        PayAgainActivity.this.finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastAlone.showShort( "支付结果确认中");

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastAlone.showShort( "支付失败");

                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    private void initWxPay() {
        // Created and registered in onCreate, so msgApi is ready before genPayReq sends through
        // it.
        msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WECHAT_REGISTER_APP_ID");
    }

    public void payWe() {
        // The prepay request starts only when PayUtils reports the WeChat app as installed and
        // supported; otherwise a toast is the only effect.
        if (PayUtils.isWXAppInstalledAndSupported(context)) {
            // 如果安装微信客户端，调起微信支付
            GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
            getPrepayId.execute();
        } else {
            // 没有安装微信客户端
            Toast.makeText(this, "尚未微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the request for the WeChat app from the prepay_id in the unifiedorder reply, a fresh
     * nonce and a timestamp. It then signs the six fields appid, noncestr, package, partnerid,
     * prepayid and timestamp, which are added in ascending alphabetical order, and sends the
     * request through msgApi.
     */
    private void genPayReq(Map<String, String> resultunifiedorder) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_PAY_APP_ID";
        req.partnerId = "YOUR_WECHAT_MCH_ID";
        req.prepayId = resultunifiedorder.get("prepay_id");
        req.packageValue = "Sign=WXPay";
        req.nonceStr = PayUtils.genNonceStr();
        // The system time divided by 1000, written as a decimal string.
        req.timeStamp = String.valueOf(SystemUtils.getSysTime() / 1000);
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        req.sign = PayUtils.genSign(signParams);
        msgApi.sendReq(req);
    }

    private void initUnionPay() {

    }

    /**
     * doInBackground posts the product arguments for the order's money and id to the unifiedorder
     * endpoint off the main thread, then decodes the XML reply into a map. onPostExecute runs on
     * the main thread and passes that map to genPayReq.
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
            String entity = PayUtils.genProductArgs(context,orderbean.getMoney(),orderbean.getId());
            byte[] buf = Util.httpPost(url, entity);
            String content = new String(buf);
            Logger.e(content);
            Map<String, String> xml = PayUtils.decodeXml(content);
            return xml;
        }
    }

}
