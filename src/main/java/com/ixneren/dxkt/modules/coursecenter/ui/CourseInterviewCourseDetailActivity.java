/*
 * Shows an interview course's introduction page in a WebView and lets the user buy the course or
 * enter its live broadcast. An AsySearch task is started with uid and vid. Purchase and live state
 * arrive as a SendLiveMessageEventBus event, which hellEventBus stores before swapping the buy
 * button for the live button. Buying creates an order through the API and posts the JSON reply to
 * the handler, which confirms a free course or opens the payment screen, and a PAY_FINISH
 * broadcast closes this screen. The EventBus and receiver registrations made in onCreate are
 * undone in onDestroy.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.live.domain.SendLiveMessageEventBus;
import com.ixneren.dxkt.modules.live.ui.LiveBroadcastActivity;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.renraro.ixneren.asynk.AsySearch;
import com.renraro.version.ixneren.pay.DoAlipayActivity;
import com.valtarix.ixneren.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CourseInterviewCourseDetailActivity extends AppCompatActivity {


  private String TAG = "CourseInterview";

  private WebView mCourseIntroduceWebView;

  @BindView(R.id.tv_enter_live_broadcast)
  TextView tvEnterLiveBroadcast;
  private TextView quick_buy;
  private String uid;
  private String vid;

  private Context context=this;
  private CourseInterviewCourseDetailActivity instance;
  private BroadcastReceiver mReceiver;
  private String course_title;

  public int is_buy; //是否购买，1购买，0未购买
  public String live_url; //直播链接
  public String broadcast_time;//直播时间
  public String broadcast_endtime;//直播结束时间

  private String address_id;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this registration hellEventBus never runs. It is paired with the unregister in
    // onDestroy.
    EventBus.getDefault().register(this);
    setContentView(R.layout.version_course_writenintro);
    ButterKnife.bind(this);
    registerBroadCastReceiver();
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    instance=this;
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSharedPreferences("DOUXUE", MODE_PRIVATE);
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    // The launching intent must carry extras holding vid. course_title is only passed on to the
    // payment screen.
    vid = bundle.getString("vid");
    course_title = bundle.getString("course_title");

    mCourseIntroduceWebView = (WebView) findViewById(R.id.course_introduce);

    mCourseIntroduceWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color));
    WebSettings webSettings = mCourseIntroduceWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    mCourseIntroduceWebView.loadUrl("http://m.course-site.example/course/get_video_view?vid=" + vid +"&type=1&app=1");
    // uid is read here for AsySearch and again on every buy click, so a login that happens in
    // between is picked up.
    uid = SharedPreferenceUtil.getInstance().getUser().getUidString();

    new AsySearch(uid, vid,this).execute();

    quick_buy = (TextView) findViewById(R.id.quick_buy);

    // This listener is set after ButterKnife.bind, so it replaces the one bound to onViewClicked,
    // since a view holds a single click listener.
    tvEnterLiveBroadcast.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Times are compared in whole seconds and the window is inclusive at both ends. For
        // example, start 100, end 200 and now 150 opens the live screen, and now 201 shows the
        // toast.
        long currentTimeMillis = System.currentTimeMillis()/1000;
        long startTime = Long.parseLong(String.valueOf(broadcast_time));//开播时间
        long endTime = Long.parseLong(String.valueOf(broadcast_endtime));//结束时间
        if (startTime<=currentTimeMillis && currentTimeMillis<=endTime){

          Intent intent = new Intent(CourseInterviewCourseDetailActivity.this, LiveBroadcastActivity.class);
          intent.putExtra("live_url", live_url);
          startActivity(intent);
        }else {
          showTextToast("直播暂未开播!");
        }
      }
    });

    quick_buy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // An empty uid or "0" counts as not logged in and sends the user to LoginActivity.
        if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
          String hackJson = "";
          try {
            // Builds a nested object by putting the text of {"0":vid} inside another object, then
            // strips the escaping. For vid 12, {"0":"{\"0\":\"12\"}"} loses its backslashes and
            // the quotes around the inner braces, ending as {"0":{"0":"12"}}.
            JSONObject json2 = new JSONObject();
            json2.put("0", vid);
            String json = "" + json2;
            JSONObject json3 = new JSONObject();
            json3.put("0", json);
            String json4 = "" + json3;
            hackJson = json4.replace("\\", "");
            hackJson = hackJson.replace("\"{", "{");
            hackJson = hackJson.replace("}\"", "}");
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // The order is created for Alipay; its reply goes to the handler (what 6).
          RetrofitSingleton.getInstance().getsApiService()
              .createOrderData("0", hackJson, uid, "android_alipay", null, null, null)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(bean -> handler.obtainMessage(6, new Gson().toJson(bean)).sendToTarget(), Throwable::printStackTrace);
        } else {
          Intent intent = new Intent(CourseInterviewCourseDetailActivity.this, LoginActivity.class);
          startActivity(intent);
        }
      }
    });
  }

  private Toast mtoast;
  /**
   * Reuses one Toast, so repeated calls replace the text instead of queueing new toasts.
   */
  public void showTextToast(String str) {

    if (mtoast == null) {
      mtoast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
    } else {
      mtoast.setText(str);
    }
    mtoast.show();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }





  /**
   * Created while the activity initialises its fields, so the handler runs messages on the main
   * thread. what 6 carries the order reply as JSON text, and case 1 only reads its object.
   */
  Handler handler=new Handler(){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what){
        case 1:
          String html = (String) msg.obj;
          break;

        case 6:
          String confirmOrder_str = (String) msg.obj;
          try {
            // Expects flag, msg and data at the top level, and rechargeid and price inside data,
            // which is parsed again as JSON. A missing key throws JSONException, which is caught
            // below, so nothing is shown.
            JSONObject jsonObject = new JSONObject(confirmOrder_str);
            String flag = jsonObject.getString("flag");
            String msgimg = jsonObject.getString("msg");
            String data = jsonObject.getString("data");
            JSONObject json3 = new JSONObject(data);
            String rechargeid = json3.getString("rechargeid");
            String price = json3.getString("price");
            if (flag.equals("1")) {
              // A price of zero, such as "0.00", means no payment is needed. After the toast the
              // live screen opens only inside the broadcast window, and the activity finishes
              // either way.
              if (Float.parseFloat(price) == 0) {
                Toast.makeText(instance, "课程购买成功", Toast.LENGTH_SHORT).show();

                long currentTimeMillis = System.currentTimeMillis()/1000;
                long startTime = Long.parseLong(String.valueOf(broadcast_time));//开播时间
                long endTime = Long.parseLong(String.valueOf(broadcast_endtime));//结束时间
                if (startTime<=currentTimeMillis && currentTimeMillis<=endTime){

                  Intent intent = new Intent(CourseInterviewCourseDetailActivity.this, LiveBroadcastActivity.class);
                  intent.putExtra("live_url", live_url);
                  startActivity(intent);
                }
                finish();
              } else {
                // Any other price goes to DoAlipayActivity with the order's rechargeid and price.
                Intent intentpay = new Intent(instance, DoAlipayActivity.class);
                intentpay.putExtra("vid", vid);
                intentpay.putExtra("course_type", "video");
                intentpay.putExtra("rechargeid", rechargeid);
                intentpay.putExtra("price", price);
                intentpay.putExtra("course_title", course_title);
                startActivity(intentpay);
              }


            } else {
              // A flag other than "1" shows the server's msg text.
              Toast.makeText(instance, msgimg, Toast.LENGTH_SHORT).show();
            }

          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
      }
    }
  };

  //  动态注册广播
  private void registerBroadCastReceiver() {
    // Any PAY_FINISH broadcast finishes this screen, so it closes when a payment flow sends one.
    mReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        finish();
      }
    };
    IntentFilter intentFilter = new IntentFilter("android.intent.action.PAY_FINISH");
    // context is this activity, so the unregisterReceiver call in onDestroy matches this
    // registration.
    context.registerReceiver(mReceiver, intentFilter);
  }

  @Override
  protected void onDestroy() {
    unregisterReceiver(mReceiver);
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void hellEventBus(SendLiveMessageEventBus event) {
    is_buy = event.is_buy;
    broadcast_time = event.broadcast_time;
    broadcast_endtime = event.getBroadcast_endtime();
    live_url = event.live_url;

    if (is_buy == 1 && broadcast_time!=null) {
      tvEnterLiveBroadcast.setVisibility(View.VISIBLE);
      quick_buy.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.tv_enter_live_broadcast)
  public void onViewClicked() {

  }
}
