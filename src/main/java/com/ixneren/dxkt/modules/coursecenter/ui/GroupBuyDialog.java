/*
 * Builds one group-buy popup whose content depends on the type passed in. The modes are an
 * explanation of the process, an invite screen with a countdown and WeChat share buttons, or a
 * failed, too-late or finished notice with a button to buy again or buy alone. onCreate reads type
 * once and reveals only the matching views of a shared layout. onClick then sends taps back into
 * the hosting CourseVideoCourseDetailActivity, which must be the Context given to the constructor.
 * The countdown exists only in invite mode and is stopped in dismiss, which closing through cancel
 * also reaches.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.modules.coursecenter.domain.GroupBuyShareBean;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.valtarix.ixneren.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import net.sourceforge.simcpux.Util;

import org.greenrobot.eventbus.EventBus;

public class GroupBuyDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Selects the mode by comparison with the five constants below; any value other than 0 to 3
     * falls into the finished-group branch.
     */
    private int type;
    private  int GROUP_BUY_DIALOG_SHOW_PROCESS = 0;//显示拼团流程
    private  int GROUP_BUY_DIALOG_SHOW_ASK = 1;//显示邀请好友
    private  int GROUP_BUY_DIALOG_SHOW_LATE = 2;//显示来晚了
    private  int GROUP_BUY_DIALOG_SHOW_FAIL = 3;//显示拼团失败
    private  int GROUP_BUY_DIALOG_SHOW_OVER = 4;//显示拼团结束
    /**
     * Heads of members who already joined. In fail or late mode each view is added straight into
     * the container, so none may already have a parent, or addView throws.
     */
    private List<CircleImageView> imgList;
    private float saveMoney;
    private int lackPeople;
    private boolean isNewUser;
    /**
     * Expiry treated as a numeric string of epoch seconds; it is parsed only in invite mode, where
     * a null or non-numeric value makes Long.parseLong throw.
     */
    private String expireTime;
    private GroupBuyShareBean  groupBuyShareBean;
    /**
     * Assigned only in invite mode, so it stays null in every other mode, which is why dismiss
     * checks it.
     */
    private CountDownTimer joinGroupTimer;



    public GroupBuyDialog(@NonNull Context context, List<CircleImageView> imgList, int type, float saveMoney, int lackPeople, boolean isNewUser, String expireTime, GroupBuyShareBean groupBuyShareBean) {
        super(context);
        this.mContext=context;
        this.imgList=imgList;
        this.type=type;
        this.saveMoney=saveMoney;
        this.lackPeople=lackPeople;
        this.isNewUser=isNewUser;
        this.groupBuyShareBean=groupBuyShareBean;
        this.expireTime=expireTime;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_buy_layout);
        TextView tv_dialog_group_buy_title=findViewById(R.id.tv_dialog_group_buy_title);
        ImageView iv_cancel=findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this);
        if(type==GROUP_BUY_DIALOG_SHOW_FAIL||type==GROUP_BUY_DIALOG_SHOW_LATE){
            GroupBuyHeadImgRelativeLayout rl_dialog_group_buy_container=findViewById(R.id.rl_dialog_group_buy_container);
            // Marks the last child as the badge, so GroupBuyHeadImgRelativeLayout lays it out as
            // an overlay rather than as another head.
            rl_dialog_group_buy_container.setHaveTag(true);
            TextView tv_group_buy_dialog_fail=findViewById(R.id.tv_group_buy_dialog_fail);
            TextView tv_group_buy_again=findViewById(R.id.tv_group_buy_again);
            LinearLayout ll_group_buy_dialog_late=findViewById(R.id.ll_group_buy_dialog_late);
            TextView tv_group_buy_save_money=findViewById(R.id.tv_group_buy_save_money);
            rl_dialog_group_buy_container.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                // Sizes the strip from the activity's lackPeople plus the joined heads: 125dp when
                // the total is below 3, else 200dp. For example, 1 joined and 1 missing gives 2,
                // so 125dp.
                params.width= UIUtils.dip2px((imgList.size()+((CourseVideoCourseDetailActivity)mContext).lackPeople)<3?125:200);
            params.height=UIUtils.dip2px(53);;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW,R.id.tv_dialog_group_buy_title);
            params.setMargins(0,UIUtils.dip2px(17),0,0);
            rl_dialog_group_buy_container.setLayoutParams(params);
            //添加默认占位头像
            RelativeLayout.LayoutParams headImgParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            headImgParams.width=UIUtils.dip2px(50);
            headImgParams.height=UIUtils.dip2px(50);
            // Placeholders go in first and real heads after, so the child order is placeholders,
            // joined heads, then the badge last, which the container's layout depends on.
            for (int i = 0; i < ((CourseVideoCourseDetailActivity)mContext).lackPeople; i++) {
                ImageView headImg=new ImageView(UIUtils.getContext());
                headImg.setLayoutParams(headImgParams);
                headImg.setImageResource(R.mipmap.group_buy_dialog_head_icon_default);
                rl_dialog_group_buy_container.addView(headImg);
            }
            for (int i = 0; i < imgList.size(); i++) {
                rl_dialog_group_buy_container.addView(imgList.get(i));
            }
            // The badge must be added last, because with the tag flag set the container positions
            // the final child as the badge.
            ImageView itemImg=new ImageView(UIUtils.getContext());
            RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.width=UIUtils.dip2px(32);
            params1.height=UIUtils.dip2px(18);
            itemImg.setLayoutParams(params1);
            itemImg.setImageResource(R.mipmap.head_icon);
            rl_dialog_group_buy_container.addView(itemImg);
            if (type==GROUP_BUY_DIALOG_SHOW_FAIL){
                tv_dialog_group_buy_title.setText("很遺憾，拼团失败了！");
                tv_group_buy_dialog_fail.setVisibility(View.VISIBLE);
            }else {
                tv_dialog_group_buy_title.setText("来晚了，拼团已结束！");
                ll_group_buy_dialog_late.setVisibility(View.VISIBLE);
                // Plain float concatenation, so 12.5 shows as 共省下了12.5元.
                tv_group_buy_save_money.setText("共省下了"+saveMoney+"元");
            }
            tv_group_buy_again.setVisibility(View.VISIBLE);
            tv_group_buy_again.setOnClickListener(this);
        }else if(type==GROUP_BUY_DIALOG_SHOW_PROCESS) {
            LinearLayout tv_group_buy_process=findViewById(R.id.tv_group_buy_process);
            tv_dialog_group_buy_title.setText("拼团流程");
            tv_group_buy_process.setVisibility(View.VISIBLE);
        }else if(type==GROUP_BUY_DIALOG_SHOW_ASK){
            LinearLayout ll_ask_group_buy_time=findViewById(R.id.ll_ask_group_buy_time);
            LinearLayout ll_dialog_group_buy_share=findViewById(R.id.ll_dialog_group_buy_share);
            TextView tv_dialog_group_buy_new_user=findViewById(R.id.tv_dialog_group_buy_new_user);
            ImageView iv_dialog_group_buy_wx_friend=findViewById(R.id.iv_dialog_group_buy_wx_friend);
            ImageView iv_dialog_group_buy_wx_space=findViewById(R.id.iv_dialog_group_buy_wx_space);
            TextView tv_group_buy_dialog_time=findViewById(R.id.tv_group_buy_dialog_time);
            tv_dialog_group_buy_title.setText("再邀"+lackPeople+"人，立即成团！");
            //设置计时器
            long joinGroupTime=Long.parseLong(expireTime)*1000;
            // A duration at or below zero makes start() call onFinish at once, so an already
            // expired group fires the refresh event immediately; otherwise it ticks every 1000 ms.
            joinGroupTimer=new CountDownTimer(joinGroupTime-System.currentTimeMillis(),1000){

                @Override
                public void onTick(long millisUntilFinished) {
                    // millisUntilFinished is the remaining milliseconds, divided to whole seconds
                    // for formatting.
                    tv_group_buy_dialog_time.setText("剩余时间 "+ MyTimeUtils.secondToDataHour(millisUntilFinished/1000));
                }

                @Override
                public void onFinish() {
                    // Inside the anonymous timer, cancel() is the timer's own method, so this
                    // stops the timer and leaves the dialog open.
                    cancel();
                    // Tells EventBus subscribers to reload course purchase state once the invite
                    // window has run out.
                    EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
                }
            }.start();
            ll_ask_group_buy_time.setVisibility(View.VISIBLE);
            ll_dialog_group_buy_share.setVisibility(View.VISIBLE);
            if(isNewUser){
                tv_dialog_group_buy_new_user.setVisibility(View.VISIBLE);
            }
            iv_dialog_group_buy_wx_friend.setOnClickListener(this);
            iv_dialog_group_buy_wx_space.setOnClickListener(this);
        }else {
            TextView tv_only_buy=findViewById(R.id.tv_only_buy);
            tv_dialog_group_buy_title.setText("很遗憾，拼团结束了！");
            tv_only_buy.setVisibility(View.VISIBLE);
            tv_only_buy.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Casts the context to the activity; a dialog built with any other context throws here on
        // the first tap.
        CourseVideoCourseDetailActivity activity=(CourseVideoCourseDetailActivity) mContext;
        switch (view.getId()){
            case R.id.tv_group_buy_again:
                //再次发起拼团(设置想要去购买的那个课程的属性)
                CourseVideoCourseDetailActivity.toOrderGroupId=activity.groupId;
                CourseVideoCourseDetailActivity.toInvitationId=null;
                CourseVideoCourseDetailActivity.toOrderPrice=activity.groupPrice+"";
                activity.buy("发起拼团");
                cancel();
                break;
            case R.id.iv_cancel:
                //关闭对话框
                cancel();
                break;
            case R.id.tv_only_buy:
                //单独购买（设置想要去购买的那个课程）
                CourseVideoCourseDetailActivity.toOrderGroupId=null;
                CourseVideoCourseDetailActivity.toInvitationId=null;
                CourseVideoCourseDetailActivity.toOrderPrice=CourseVideoCourseDetailActivity.t_price;
                activity.buy("立即购买");
                cancel();
                break;
            case R.id.iv_dialog_group_buy_wx_friend:
                //分享微信好友
                shareWx(true);
                cancel();
                break;
            case R.id.iv_dialog_group_buy_wx_space:
                //分享微信朋友圈
                shareWx(false);
                cancel();
                break;
        }
    }

    private void shareWx(boolean isFriends){
        // Returns early with a toast when the WeChat package is absent, so no SDK call is made.
        if (!isWeixinAvilible(UIUtils.getContext())) {
            ToastUtils.showShort("目前您的微信版本过低或未安装微信，需要安装微信才能使用");
            return;
        }
        Log.e("GroupBuyDialog","分享");
        // The API is created and registered with the same app id before any request is sent
        // through it.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        // Runs on a worker thread because the thumbnail is downloaded with URL.openStream, which
        // Android forbids on the main thread.
        new Thread(() -> {
            try {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = groupBuyShareBean.getUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = groupBuyShareBean.getTitle();
                msg.description = groupBuyShareBean.getDescription();
                Bitmap bmp;
                // try-with-resources closes the stream whether or not decoding succeeds.
                try (InputStream in = new URL(groupBuyShareBean.getImgUrl()).openStream()) {
                    bmp = BitmapFactory.decodeStream(in);
                }
                // Scales the image to a fixed 150 by 85 thumbnail, then frees the full-size
                // bitmap, which is not used again.
                Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 85, true);
                bmp.recycle();
                msg.thumbData = Util.bmpToByteArray(thumb, true);
                //构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction string for this
                // request.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                if (isFriends) {
                    //表示发送给朋友
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    //表示发送到朋友圈
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                api.sendReq(req);
            } catch (Exception e) {
                // Any failure, such as an unreachable image URL or an image that cannot be
                // decoded, is only printed. Nothing is sent and the user sees no message.
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 判断微信是否可用
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        // Scans every installed package for WeChat's package name and returns false when the list
        // is null or holds no match.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the invite countdown so it neither ticks nor posts the refresh event after the
        // dialog is gone; closing through cancel() also ends up here.
        if (joinGroupTimer!=null) {
            joinGroupTimer.cancel();
        }
    }
}
