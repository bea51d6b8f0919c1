/*
 * Turns messages posted to a ConfirmOrderActivity's handler into the next step of a course
 * purchase, reading and setting that activity's fields. Message 1 carries a payment result string.
 * A reported success triggers a server call, and the status code then picks the analytics event,
 * the toast and the PaymentStatusActivity state. Messages 2001 and 2002 end the path tagged
 * unionPay with a success or failure dialog. Message 6 carries the order-creation reply and either
 * completes a free order or opens DoAlipayActivity.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.analytics.android.api.Currency;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.PurchaseEvent;

import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.renraro.alipay.sdk.pay.PayResult;
import com.renraro.version.ixneren.CacheActivity;
import com.renraro.version.ixneren.pay.DoAlipayActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built with the no-argument Handler constructor, so it uses the looper of the creating thread and
 * all handling runs there.
 */
class OrderPayHandler extends Handler {
    OrderPayHandler(ConfirmOrderActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        PurchaseEvent purchaseEvent;
        switch (message.what) {
            case 1:
                // message.obj must be the raw result String that PayResult parses.
                PayResult payResult = new PayResult((String) message.obj);
                // Rewrites key=value&key=value pairs as a JSON-like body. For example, a=1&b=2
                // becomes {a:1,b:2}, which org.json's lenient parser accepts with unquoted names
                // and values.
                String result = payResult.getResult().replace("&", ",").replace("=", ":");
                String result2 = "{" + result.toString() + "}";
                // Stays empty if parsing fails or either key is missing, and then the server call
                // below is skipped.
                String susses = "";
                try {
                    JSONObject jSONObject = new JSONObject(result2);
                    jSONObject.getString("out_trade_no");
                    susses = jSONObject.getString("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (susses.equals("true")) {
                    // Reports the payment with the recharge id, the user id and a channel string.
                    // The call runs on the io scheduler; its reply is ignored and only errors are
                    // printed.
                    RetrofitSingleton.getInstance().getsApiService().getPayChange(this.owner.rechargeid + "", this.owner.uid, "android_alipay")
                            .subscribeOn(Schedulers.io()).observeOn(
                            AndroidSchedulers.mainThread()
                    ).subscribe(jsonObject -> {
                    }, Throwable::printStackTrace);
                }

                // The status code, not the success flag, decides what the user sees, so the server
                // call and the screens are chosen independently.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // The event carries the recharge id as the order id, the static course title,
                    // the owner's price, the success flag, CNY and a count of 1.
                    purchaseEvent = new PurchaseEvent(this.owner.rechargeid + "", CourseVideoCourseDetailActivity.title, this.owner.price, true, Currency.CNY, "课程", 1);
                    purchaseEvent.addKeyValue("from", "alipay");
                    JAnalyticsInterface.onEvent(this.owner.getBaseContext(), purchaseEvent);

                    ToastUtil.showShort("支付成功");
                    Intent intent = new Intent(this.owner.context, PaymentStatusActivity.class);
                    intent.putExtra("rechargeid", this.owner.rechargeid + "");
                    intent.putExtra("state", 0);
                    this.owner.startActivity(intent);
                    // Asks subscribers to refresh the bought-course lists before the pay screens
                    // are finished.
                    EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
                    CacheActivity.finishPayActivity();
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // A pending status only shows a toast: it sends no event, opens no status
                        // screen and posts no refresh.
                        ToastUtil.showShort("支付结果确认中");
                    } else {
                        // 其他值就可以判断为支付失败，包含用户主动取消支付，或者系统返回的错误
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showShort("取消");
                        } else {
                            // Any other status counts as failure. It records a failed event and
                            // opens the status screen with state -1, but posts no refresh and
                            // leaves the pay screens open.
                            purchaseEvent = new PurchaseEvent(this.owner.rechargeid + "", CourseVideoCourseDetailActivity.title, this.owner.price, false, Currency.CNY, "课程", 1);
                            purchaseEvent.addKeyValue("from", "alipay");
                            JAnalyticsInterface.onEvent(this.owner.getBaseContext(), purchaseEvent);

                            ToastUtil.showShort("支付失败");
                            Intent intent = new Intent(this.owner.context, PaymentStatusActivity.class);
                            intent.putExtra("rechargeid", this.owner.rechargeid + "");
                            intent.putExtra("state", -1);
                            this.owner.startActivity(intent);
                            return;
                        }
                    }
                }
                return;
            // Here the event uses unionOrderId instead of rechargeid, and the progress dialog is
            // dismissed before the result dialog is shown.
            case 2001:
                this.owner.ixnerenMsg = "课程购买成功";
                purchaseEvent = new PurchaseEvent(this.owner.unionOrderId, CourseVideoCourseDetailActivity.title, this.owner.price, true, Currency.CNY, "课程", 1);
                purchaseEvent.addKeyValue("from", "unionPay");
                JAnalyticsInterface.onEvent(this.owner.getBaseContext(), purchaseEvent);
                this.owner.progressDialog.dismiss();
                this.owner.displayPaySuccess(this.owner.ixnerenMsg);
                EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
                CacheActivity.finishPayActivity();
                return;
            // Failure goes through displayPayResult. It posts no refresh event and does not close
            // the pay screens.
            case 2002:
                this.owner.ixnerenMsg = "课程购买失败";
                purchaseEvent = new PurchaseEvent(this.owner.unionOrderId, CourseVideoCourseDetailActivity.title, this.owner.price, false, Currency.CNY, "课程", 1);
                purchaseEvent.addKeyValue("from", "unionPay");
                JAnalyticsInterface.onEvent(this.owner.getBaseContext(), purchaseEvent);
                this.owner.progressDialog.dismiss();
                this.owner.displayPayResult(this.owner.ixnerenMsg);

                return;
            // The reply is a JSON string with flag, msg and data. data holds rechargeid and price
            // and is parsed again from its text.
            case 6:
                String result4 = (String) message.obj;
                try {
                    JSONObject jSONObject2 = new JSONObject(result4);
                    String flag = jSONObject2.getString("flag");
                    String msg = jSONObject2.getString("msg");
                    // Any flag other than "1" shows the server's msg and stops before data is
                    // read.
                    if (!flag.equals("1")) {
                        ToastUtil.showShort(msg);
                        return;
                    }
                    String data = jSONObject2.getString("data");
                    JSONObject jsonObject = new JSONObject(data);
                    String rechargeid = jsonObject.getString("rechargeid");
                    String price = jsonObject.getString("price");
                    if (!flag.equals("1")) {
                        ToastUtil.showShort(msg);
                        return;
                    } else if (Float.parseFloat(price) == 0f) {
                        ToastUtil.showShort("课程购买成功");
                        EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
                        CacheActivity.finishPayActivity();
                        return;
                    } else {
                        Intent intent2;
                        if (!this.owner.isdanjiegoumai) {
                            // Hands the new recharge id and price, with the course title and vid,
                            // to DoAlipayActivity to collect payment.
                            intent2 = new Intent(this.owner.instance, DoAlipayActivity.class);
                            intent2.putExtra("course_title", CourseVideoCourseDetailActivity.course_title);
                            intent2.putExtra("vid", this.owner.vid);
                            intent2.putExtra("course_type", "video");
                            intent2.putExtra("rechargeid", rechargeid);
                            intent2.putExtra("price", price);
                            this.owner.startActivity(intent2);
                            return;
                        }
                        intent2 = new Intent(this.owner.instance, DoAlipayActivity.class);
                        intent2.putExtra("course_title", CourseVideoCourseDetailActivity.course_title);
                        intent2.putExtra("vid", this.owner.vid);
                        intent2.putExtra("course_type", "video");
                        intent2.putExtra("rechargeid", rechargeid);
                        intent2.putExtra("price", price);
                        this.owner.startActivity(intent2);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    final ConfirmOrderActivity owner;
}
