/*
 * Shows the signed-in user's profile summary on a personal-center screen and routes taps on its
 * rows to the related screens. Login changes arrive as LoginStateEvent on RxBus, and every resume
 * also triggers a refresh. getdata fetches the server's user record and copies it into the User
 * kept by SharedPreferenceUtil, then initUserInfo renders only from that stored copy, so the
 * preference store is the state shared between fetching and display. Page start and end are
 * reported to analytics on resume and pause and on hide and show, and each click handler logs
 * Umeng and Piwik events alongside starting the target activity.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.mycourse.ui.MessageActivityNew;
import com.ixneren.dxkt.modules.mycourse.ui.MyLearnRankActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.personal.domain.UserInfo;
import com.ixneren.dxkt.modules.qa.ui.MyQaActivity;
import com.ixneren.dxkt.modules.wechatbind.domain.UserInfoBean;
import com.ixneren.dxkt.modules.wechatbind.ui.StartWeiChatNotificationStep1;
import com.ixneren.dxkt.modules.wechatbind.ui.StartWeiChatNotificationStep2;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.piwik.sdk.extra.TrackHelper;

public class PersonalCenterFragment extends BaseFragment {

    public static final String TAG = "PersonalCenterFragment";

    /**
     * Cached fragment returned by newInstance until deleteInstance clears it, so callers reuse one
     * fragment across tab switches.
     */
    private static PersonalCenterFragment newFragment;
    @BindView(R.id.img_header)
    CircleImageView imHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_start_day)
    TextView tvStartDay;
    @BindView(R.id.img_message_noread)
    ImageView imgMessageNoread;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_study_time)
    TextView tvStudyTime;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    private View view;
    private PersonalCenterFragment instance;
    private String new_message;

    /**
     * Creates the fragment only on the first call, or on the first call after deleteInstance;
     * every other call returns the same object.
     */
    public static PersonalCenterFragment newInstance() {
        if (newFragment == null) {
            newFragment = new PersonalCenterFragment();
        }
        return newFragment;
    }

    public static void deleteInstance() {
        if (newFragment != null) {
            newFragment = null;
        }
    }

    /**
     * Showing or hiding a fragment through a transaction does not call onResume or onPause, so the
     * page start and end for "个人中心" are reported here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            JAnalyticsInterface.onPageStart(getContext(), "个人中心");
        } else {
            JAnalyticsInterface.onPageEnd(getContext(), "个人中心");
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.version_person_info, container, false);
        // Binding happens before initRxBus, so the bound views are already set when a login event
        // arrives and getdata or initUserInfo writes to them.
        ButterKnife.bind(this, view);
        instance = this;
        // Read once per view creation; the message-center click clears the stored preference but
        // leaves this field as it was.
        new_message = SharedPreferenceUtil.getInstance().getString("new_message", "");
        initRxBus();
        return view;
    }

    private Disposable subscribe;
    private Disposable userInfoDisposable;
    /**
     * 0 means logged out and 1 means logged in. Bus events and initUserInfo set it, and the
     * rl_user click reads it to choose between the profile screen and the login screen.
     */
    private int loginState = 0; // 0: 没登录, 1: 登录

    /**
     * A login event sets the state and fetches fresh data from the server. A logout event renders
     * from whatever User is stored, and initUserInfo then decides between the profile and the
     * placeholder.
     */
    private void initRxBus() {
        subscribe = RxBus.getDefault().toObservable(LoginStateEvent.class)
                .doOnNext(event -> {
                    if (event.isLogin()) {
                        loginState = 1;
                        getdata();
                    } else {
                        loginState = 0;
                        initUserInfo();
                    }
                })
                .subscribe();
    }

    /**
     * An empty uid, or "0", counts as logged out: the coupon text is cleared, both unread dots are
     * hidden and the stored user is rendered. Otherwise one network request is made, whose success
     * path saves the user and redraws.
     */
    private void getdata() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            tv_amount.setText("");
            imgMessageNoread.setVisibility(View.GONE);
            ((MainActivity) getActivity()).setTipsDotHide(4);
            initUserInfo();
        } else {
            // Any earlier request still in flight is cancelled, so when calls overlap, for example
            // onResume followed by a 101 activity result, only the latest response writes to the
            // views.
            if (userInfoDisposable != null) {
                userInfoDisposable.dispose();
            }
            // The network call runs on the IO scheduler and its result is delivered on the main
            // thread, because the consumer touches views.
            userInfoDisposable = RetrofitSingleton.getInstance().getsApiService().getUserInfo(uid)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UserInfo>() {
                        @Override
                        public void accept(UserInfo bean) throws Exception {
                            // Only a flag of 1 updates anything. Any other flag, or a failed
                            // request, leaves the current display and the stored user unchanged.
                            if (bean.getFlag() == 1) {
                                // The coupon count is shown with a suffix, for example a
                                // discount_num of 3 gives "3张优惠券".
                                tv_amount.setText(bean.getData().getDiscount_num() + "张优惠券");
                                // The unread count drives two dots together: the one on this
                                // screen and the one that MainActivity shows or hides when passed
                                // 4.
                                if (bean.getData().getUnread_message_count() == 0) {
                                    imgMessageNoread.setVisibility(View.GONE);
                                    ((MainActivity) getActivity()).setTipsDotHide(4);
                                } else {
                                    imgMessageNoread.setVisibility(View.VISIBLE);
                                    ((MainActivity) getActivity()).setTipsDotShow(4);
                                }
                                // The server's fields overwrite the stored User, which is saved
                                // before initUserInfo reads it back. uid and study_time arrive as
                                // strings and go through Integer.parseInt; a non-numeric value
                                // throws inside accept, the error reaches the empty error
                                // consumer, and neither the save nor the redraw happens.
                                User user = SharedPreferenceUtil.getInstance().getUser();
                                user.setUname(bean.getData().getUser().getUname());
                                user.setHeadimg(bean.getData().getUser().getHeadimg());
                                user.setEmail(bean.getData().getUser().getEmail());
                                user.setUid(Integer.parseInt(bean.getData().getUser().getUid()));
                                user.setPhone(bean.getData().getUser().getPhone());
                                user.setRank(bean.getData().getUser().getRank());
                                user.setPassword(bean.getData().getUser().getPassword());
                                user.setDay_number(bean.getData().getUser().getDay_number());
                                user.setStudy_time(Integer.parseInt(bean.getData().getUser().getStudy_time()));
                                SharedPreferenceUtil.getInstance().setUser(user);
                                initUserInfo();
                            }
                        }
                    }, throwable -> {
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(getContext(), "个人中心");
        // Fetching again on every resume makes changes made in screens opened from here, such as
        // profile edits, appear on return.
        getdata();
    }

    @Override
    public void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(getContext(), "个人中心");
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Handles rows that need an account. A stored uid of 0 or less sends the user to login before
     * the switch, so none of these targets can open while logged out. Each case that breaks sets
     * builder and name for the shared Piwik call after the switch; the notification case and
     * default return early, which also keeps builder from being used unassigned.
     */
    @OnClick({R.id.img_message_noread, R.id.rl_myqa, R.id.rl_collection, R.id.rl_book, R.id.rl_order, R.id.rl_user_info, R.id.rl_open_notification, R.id.rl_mycoupon})
    public void onclick(View view) {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        if (uid <= 0) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        TrackHelper.EventBuilder builder;
        String name;
        switch (view.getId()) {
            case R.id.rl_open_notification: // 开通通知服务
                getUserdata();
                return;
            case R.id.img_message_noread: // 消息中心
                // The message center clears the stored "new_message" preference when the cached
                // copy is non-empty.
                if (!TextUtils.isEmpty(new_message))
                    SharedPreferenceUtil.getInstance().putString("new_message", "");
                // Opened for result with request code 100; onActivityResult refreshes the data
                // when this screen finishes with result code 101.
                startActivityForResult(new Intent(getActivity(), MessageActivityNew.class), 100);
                MobclickAgent.onEvent(getActivity(), "my_message");
                builder = TrackHelper.track().event("frequency", "click");
                name = "我的-消息中心";
                break;
            case R.id.rl_collection: // 我的收藏
                MobclickAgent.onEvent(getActivity(), "mystudy_mycollection");
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                MobclickAgent.onEvent(getActivity(), "my_mycollection");
                builder = TrackHelper.track().event("frequency", "click");
                name = "我的-我的收藏";
                break;
            case R.id.rl_book: // 我的书籍
                MobclickAgent.onEvent(getActivity(), "mystudy_mybook");
                startActivity(new Intent(getActivity(), BuyBooksAndCoursesActivity.class));
                MobclickAgent.onEvent(getActivity(), "my_mybook");
                builder = TrackHelper.track().event("frequency", "click");
                name = "我的-我的书籍";
                break;
            case R.id.rl_order: // 我的订单
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                MobclickAgent.onEvent(getActivity(), "my_myorder");
                builder = TrackHelper.track().event("frequency", "click");
                name = "我的-我的订单";
                break;
            case R.id.rl_myqa: // 我的问答
                startActivity(new Intent(getActivity(), MyQaActivity.class));
                builder = TrackHelper.track().event("frequency", "click");
                name = "我的-我的问答";
                break;

            case R.id.rl_mycoupon: // 优惠券
                // Also request code 100, so returning from the coupon screen with result 101
                // refreshes the coupon count shown here.
                startActivityForResult(new Intent(getActivity(), MyCouponActivity.class), 100);
                MobclickAgent.onEvent(getActivity(), "my_coupon");
                builder = TrackHelper.track().event("frequency", "click");
                name = "我的-优惠券";
                break;

            case R.id.rl_user_info: // 个人资料
                startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                MobclickAgent.onEvent(getActivity(), "my_profile");
                builder = TrackHelper.track().event("frequency", "click");
                name = "我的-个人资料";
                break;

            default:
                return;
        }
        builder.name(name).with(MyApplication.getInstance().getTracker());
    }

    /**
     * Decides which WeChat notification step to open from the server's copy of the user. A
     * non-empty weixin_openid means the service is already open and only a toast is shown.
     * Otherwise a non-empty weixin_authlogin_id opens step 2 with the stored name and head image,
     * and if both are empty step 1 opens. Null data opens nothing.
     */
    private void getUserdata() {
        ((BaseActivity) getActivity()).loadingDialog.setTitleText("加载中...");
        final User user = SharedPreferenceUtil.getInstance().getUser();
        if (user == null) {
            ((BaseActivity) getActivity()).loadingDialog.dismiss();
            return;
        }
        // An empty uid, or "0", returns without a request.
        String uid = user.getUidString();
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            return;
        } else {
            // On success the dialog is dismissed before branching. On error doOnError dismisses it
            // first and the error then ends at the empty consumer, so a failure shows nothing
            // beyond closing the dialog.
            RetrofitSingleton.getInstance().getsApiService().getUserInfoNew(uid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> ((BaseActivity) getActivity()).loadingDialog.dismiss())
                    .subscribe(userInfo -> {
                        ((BaseActivity) getActivity()).loadingDialog.dismiss();
                        if (userInfo.getData() != null) {
                            if (!TextUtils.isEmpty(userInfo.getData().getWeixin_openid())) { // 有 weixin_openid，服务已开通
                                ToastUtil.showLong("服务已开通");
                            } else if (!TextUtils.isEmpty(userInfo.getData().getWeixin_authlogin_id())) { // 有 weixin_authlogin_id，已关注但未绑定服务
                                Intent intent2 = new Intent(getActivity(), StartWeiChatNotificationStep2.class);
                                intent2.putExtra("weiChatName", user.getUname());
                                intent2.putExtra("weiChatUserIcon", user.getHeadimg());
                                startActivity(intent2);
                            } else { // 都为空，未关注且未绑定
                                startActivity(new Intent(getActivity(), StartWeiChatNotificationStep1.class));
                            }
                        }
                    }, throwable -> {
                    });
        }
    }

    /**
     * Rows here are not gated on a stored uid. Only rl_user checks loginState; ranking, study time
     * and settings open for any user.
     */
    @OnClick({R.id.rl_set, R.id.rl_user, R.id.rl_ranking, R.id.ll_study_time})
    public void onViewClicked(View view) {
        TrackHelper.EventBuilder builder;
        String name;
        switch (view.getId()) {
            case R.id.rl_user:
                // Logged-in users open the profile for result with code 100, so a 101 result from
                // it triggers a refresh.
                if (loginState == 1) {
                    startActivityForResult(new Intent(getActivity(), PersonInfoActivity.class), 100);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            case R.id.ll_study_time:
                MobclickAgent.onEvent(getActivity(), "mystudy_studytime");
                // The Piwik event is sent before the activity starts. Unlike onclick, each case
                // makes its own tracking call.
                builder = TrackHelper.track().event("frequency", "click");
                name = "学习-学习时间";
                builder.name(name).with(MyApplication.getInstance().getTracker());
                startActivity(new Intent(getActivity(), LearningProcessActivity.class));
                break;

            case R.id.rl_ranking:
                MobclickAgent.onEvent(getActivity(), "mystudy_ranking");
                builder = TrackHelper.track().event("frequency", "click");
                name = "学习-当前排名";
                builder.name(name).with(MyApplication.getInstance().getTracker());
                startActivity(new Intent(getActivity(), MyLearnRankActivity.class));
                break;

            case R.id.rl_set:
                startActivity(new Intent(getActivity(), AppSetActivity.class));
                MobclickAgent.onEvent(getActivity(), "my_setting");
                builder = TrackHelper.track().event("frequency", "click");
                name = "我的-设置";
                builder.name(name).with(MyApplication.getInstance().getTracker());
                break;

            default:
        }
    }

    /**
     * Renders from the stored User only. A non-null user with uid greater than 0 counts as logged
     * in, which also sets loginState to 1; anything else shows the logged-out placeholders and
     * sets it to 0.
     */
    private void initUserInfo() {
        User user = SharedPreferenceUtil.getInstance().getUser();
        if (user != null && user.getUid() > 0) {
            loginState = 1;
            ImageLoader.loadHead(getActivity(), user.getHeadimg(), imHeader);
            tvNickname.setText(user.getUname());
            tvStartDay.setVisibility(View.VISIBLE);
            tvStartDay.setText("在都学奋斗了" + user.getDay_number() + "天");
            // Only the digits of the rank are enlarged. For example rank 15 gives "15位" with a
            // 22dip span over [0, 2), leaving "位" at the view's normal size; the true argument
            // makes 22 a dip value.
            SpannableString spanNum = new SpannableString(user.getRank() + "位");
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(22, true);
            spanNum.setSpan(absoluteSizeSpan, 0, Integer.toString(user.getRank()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvRanking.setText(spanNum);

            // study_time is in seconds, and leftover seconds are dropped. For example 5430 gives
            // hour 1 and minute (5430 - 3600) / 60 = 30.
            int hour = user.getStudy_time() / 3600;
            int minute = (user.getStudy_time() - (hour * 3600)) / 60;
            if (hour != 0) {
                SpannableString spannableStr = new SpannableString(hour + "h" + minute + "m");
                AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(22, true);
                AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(22, true);
                // For "1h30m" the spans cover [0, 1) for "1" and [2, 4) for "30", which skips the
                // "h" and leaves "m" at normal size.
                spannableStr.setSpan(absoluteSizeSpan1, 0, Integer.toString(hour).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStr.setSpan(absoluteSizeSpan2, Integer.toString(hour).length() + 1, Integer.toString(hour).length() + 1 + Integer.toString(minute).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvStudyTime.setText(spannableStr);
            } else {
                // With no whole hour only minutes are shown. For example 125 seconds gives "2m",
                // and here the span length adds 1, so it covers [0, 2), enlarging the "m" as well.
                SpannableString spannableStr = new SpannableString(minute + "m");
                AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(22, true);
                spannableStr.setSpan(absoluteSizeSpan1, 0, Integer.toString(minute).length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvStudyTime.setText(spannableStr);
            }
        } else {
            loginState = 0;
            // Logged-out placeholders. The day counter is hidden instead of cleared, so its old
            // text comes back with the next logged-in render.
            imHeader.setImageResource(R.mipmap.head);
            tvNickname.setText("登录/注册");
            tvRanking.setText("--/--");
            tvStudyTime.setText("--/--");
            tvStartDay.setVisibility(View.GONE);
        }
    }

    private int uid;
    private static final int UPDATE_STUDY_RANK_TIME = 1000;

    /**
     * Refreshes only the profile fields, not the coupon count or the unread dots. Before any
     * request it returns when the stored uid, saved in the uid field, is 0 or less.
     */
    private void getRankAndTimeData() {
        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        if (uid <= 0) {
            return;
        }
        RetrofitSingleton.getInstance().getsApiService().getUserInfo(uid + "")
                .flatMap(userInfo -> {
                    if (userInfo.getFlag() != 1) {
                        return Observable.error(new RuntimeException(userInfo.getMsg()));
                    }
                    return Observable.just(userInfo);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                })
                .subscribe(userInfo -> {
                    // Same copy, save and redraw sequence as in getdata, so the stored User and
                    // the screen stay in step. Here a parse failure or an error from flatMap
                    // reaches subscribe without an error consumer.
                    User user = SharedPreferenceUtil.getInstance().getUser();
                    user.setUname(userInfo.getData().getUser().getUname());
                    user.setHeadimg(userInfo.getData().getUser().getHeadimg());
                    user.setEmail(userInfo.getData().getUser().getEmail());
                    user.setUid(Integer.parseInt(userInfo.getData().getUser().getUid()));
                    user.setPhone(userInfo.getData().getUser().getPhone());
                    user.setRank(userInfo.getData().getUser().getRank());
                    user.setPassword(userInfo.getData().getUser().getPassword());
                    user.setStudy_time(Integer.parseInt(userInfo.getData().getUser().getStudy_time()));
                    user.setDay_number(userInfo.getData().getUser().getDay_number());
                    SharedPreferenceUtil.getInstance().setUser(user);
                    initUserInfo();
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked. Any screen returning 101 triggers a refresh, whatever
        // request code it was started with; both starts in this class use 100.
        if (resultCode == 101) {
            getdata();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscribe is assigned in onCreateView, so this call relies on the view having been
        // created. Disposing the bus subscription and any pending request stops callbacks from
        // writing to this fragment's views once it is destroyed.
        subscribe.dispose();
        if (userInfoDisposable != null) {
            userInfoDisposable.dispose();
        }
    }
}
