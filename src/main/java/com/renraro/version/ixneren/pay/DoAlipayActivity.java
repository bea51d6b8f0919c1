/*
 * Reads the order details from the launching intent and shows them. On the pay button it builds a
 * signed Alipay order string, runs the blocking PayTask on a worker thread and passes the raw
 * result back to the main thread through the handler. onPayResult then reports a success flag to
 * the server and shows a toast. For a 9000 or an unrecognised status it opens
 * PaymentStatusActivity; 9000 also posts a course refresh event and finishes every screen
 * registered with CacheActivity, this one included.
 */
package com.renraro.version.ixneren.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.PayUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.mycourse.ui.PaymentStatusActivity;
import com.renraro.alipay.sdk.pay.PayResult;
import com.renraro.version.ixneren.CacheActivity;
import com.valtarix.ixneren.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Alipay screen for an order created elsewhere (confirm order, interview course): shows the course
 * title, the amount and the order id, and pays the order with the Alipay SDK (PayTask). Extras:
 * course_title, vid, course_type, rechargeid, price.
 */
public class DoAlipayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The what code that marks a PayTask result in the handler; any other message is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    private String courseTitle;
    private String vid;
    private String courseType;
    private String rechargeid;
    private String price;
    private Button btnPay;

    /**
     * Created during construction on the main thread, so the no-argument Handler is bound to that
     * thread's looper and onPayResult can touch views.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                onPayResult((String) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_alipay);
        // Registered so that CacheActivity.finishPayActivity closes this screen together with the
        // rest of the pay flow.
        CacheActivity.addActivity(this);
        initToolbar("支付宝支付");
        Intent intent = getIntent();
        courseTitle = intent.getStringExtra("course_title");
        vid = intent.getStringExtra("vid");
        courseType = intent.getStringExtra("course_type");
        rechargeid = intent.getStringExtra("rechargeid");
        // Any extra may be missing: the texts below fall back to empty or 0, and pay refuses to
        // run without rechargeid and price.
        price = intent.getStringExtra("price");

        ((TextView) findViewById(R.id.tv_course_title)).setText(courseTitle == null ? "" : courseTitle);
        ((TextView) findViewById(R.id.tv_price)).setText("￥" + (price == null ? "0" : price));
        ((TextView) findViewById(R.id.tv_order_id)).setText(rechargeid == null ? "" : rechargeid);
        btnPay = (Button) findViewById(R.id.btn_alipay);
        btnPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_alipay) {
            pay();
        }
    }

    /** Signs the order text and hands it to the Alipay SDK on a worker thread. */
    private void pay() {
        if (TextUtils.isEmpty(rechargeid) || TextUtils.isEmpty(price)) {
            ToastUtil.showShort("订单信息有误");
            return;
        }
        SharedPreferenceUtil.getInstance().putString("paystate", "1");
        String subject = TextUtils.isEmpty(courseTitle) ? "课程" : courseTitle;
        // Example: title Java, type live and vid 12 give the body Java(live)#12. With type video
        // the bracket part is dropped, giving Java#12.
        String body = subject + ("video".equals(courseType) ? "" : "(" + courseType + ")") + (vid == null ? "" : "#" + vid);
        String orderInfo = PayUtils.getOrderInfo(subject, body, price, rechargeid);
        String sign = PayUtils.sign(orderInfo);
        try {
            // The signature is URL-encoded before it is quoted into payInfo; if UTF-8 encoding
            // were unavailable, the unencoded signature would be used instead.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The result is the order text followed by the sign and sign_type fields, each value
        // wrapped in double quotes.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        // Disabled so a second tap cannot start another payment while the SDK runs; onPayResult
        // enables it again for every outcome.
        btnPay.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(DoAlipayActivity.this);
                // PayTask.pay blocks until Alipay returns, which is why it runs off the main
                // thread; true asks the SDK to show its loading view.
                String result = payTask.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void onPayResult(String raw) {
        btnPay.setEnabled(true);
        PayResult payResult = new PayResult(raw);
        String result = payResult.getResult() == null ? "" : payResult.getResult();
        String success = "";
        try {
            // Turns the key=value text into loose JSON for org.json. For example, success=true&x=1
            // becomes {success:true,x:1}, and optString then gives the text true. A result that
            // does not parse leaves success empty.
            JSONObject jsonObject = new JSONObject("{" + result.replace("&", ",").replace("=", ":") + "}");
            success = jsonObject.optString("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With the success flag set, the order id, user id and channel name are reported to the
        // server; the response is ignored and errors are only printed.
        if ("true".equals(success)) {
            RetrofitSingleton.getInstance().getsApiService()
                    .getPayChange(rechargeid, SharedPreferenceUtil.getInstance().getUser().getUidString(), "android_alipay")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jsonObject -> {
                    }, Throwable::printStackTrace);
        }
        // The toast and navigation depend only on resultStatus, not on the success flag above.
        // 9000 opens the status screen with state 0, 8000 and 6001 only show a toast, and any
        // other status opens it with state -1.
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtil.showShort("支付成功");
            openStatus(0);
            EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
            CacheActivity.finishPayActivity();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            ToastUtil.showShort("支付结果确认中");
        } else if (TextUtils.equals(resultStatus, "6001")) {
            ToastUtil.showShort("取消");
        } else {
            ToastUtil.showShort("支付失败");
            openStatus(-1);
        }
    }

    /**
     * The order id goes along under rechargeid; state is 0 after a 9000 status and -1 for an
     * unrecognised one.
     */
    private void openStatus(int state) {
        Intent intent = new Intent(this, PaymentStatusActivity.class);
        intent.putExtra("rechargeid", rechargeid);
        intent.putExtra("state", state);
        startActivity(intent);
    }
}
