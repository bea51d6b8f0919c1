/*
 * Binds each group-buy entry to a list row by rebuilding its row of head images, starting a
 * one-second countdown to the group's expiry, and wiring the join button to the detail activity. A
 * row's countdown object is kept in the tag of its description TextView, so each bind can find and
 * stop the one left from the previous bind. When a countdown ends, it posts an
 * EventRefreshBuyCourse on the default EventBus. setActivity must be called before any join tap,
 * because the click handler calls buy on that field.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseIntroFragment;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.GroupBuyHeadImgRelativeLayout;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.valtarix.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupBuyInfosAdapter extends BaseQuickAdapter<CourseIntroFragment.GroupInfo, BaseViewHolder> {
    /**
     * Only the timer of the most recently bound row is kept here; each bind replaces it, and a
     * row's earlier timer is cancelled when that row is rebound.
     */
    private CountDownTimer groupInfoDesTimer;
    /**
     * Receives join taps; it stays null until setActivity is called, and the click handler
     * dereferences it.
     */
    private CourseVideoCourseDetailActivity activity;

    /**
     * 设置activity
     */
    public void setActivity(CourseVideoCourseDetailActivity activity) {
        this.activity = activity;

    }


    /**
     * 拼团信息适配器,用于拼团信息的列表
     *
     * @param layoutResId The layout resource id of each item.
     * @param data        The initial data.
     */
    public GroupBuyInfosAdapter(int layoutResId, @Nullable List<CourseIntroFragment.GroupInfo> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(final BaseViewHolder helper, final CourseIntroFragment.GroupInfo item) {

        //team head img
        GroupBuyHeadImgRelativeLayout headImg = helper.getView(R.id.gb_rl_group_infos_head);
        // A recycled view keeps the children added by earlier binds, so they are removed before
        // new ones are added.
        headImg.setHaveTag(false);
        headImg.removeAllViews();
        final TextView tvGroupInfoDes = helper.getView(R.id.tv_group_infos_des);
        TextView tvJoin = helper.getView(R.id.tv_group_buy_item_join);


        // The -1 (MATCH_PARENT) sizes given here are replaced at once by a fixed 50 x 30 dp box.
        LinearLayout.LayoutParams headImgLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        headImgLayoutParams.width = UIUtils.dip2px(50);
        headImgLayoutParams.height = UIUtils.dip2px(30);
        headImg.setLayoutParams(headImgLayoutParams);

        // Starts as WRAP_CONTENT (-2) and is then set to 30 x 30 dp; every head view added below
        // shares this one params object.
        RelativeLayout.LayoutParams itemHeadParams = new RelativeLayout.LayoutParams(-2, -2);
        itemHeadParams.width = UIUtils.dip2px(30);
        itemHeadParams.height = UIUtils.dip2px(30);

        //lack people
        for (int i = 0; i < item.getLackPeople(); i++) {
            ImageView imgDefault = new ImageView(UIUtils.getContext());
            imgDefault.setLayoutParams(itemHeadParams);
            imgDefault.setImageResource(R.mipmap.group_buy_info_head_icon_default);
            headImg.addView(imgDefault);
        }
        //have people
        for (int i = item.getHeadImgList().size() - 1; i >= 0; i--) {
            CircleImageView circleImageView = new CircleImageView(UIUtils.getContext());
            circleImageView.setLayoutParams(itemHeadParams);
            ImageLoader.loadHead(UIUtils.getContext(), "http:" + item.getHeadImgList().get(i), circleImageView);
            headImg.addView(circleImageView);
        }

        // Expiry is in seconds and becomes milliseconds left: expireTime 5,060 with the clock at
        // 5,000,000 ms gives 60,000 ms, about 60 ticks. A past expiry gives a negative value, and
        // CountDownTimer then calls onFinish at once. Non-numeric text throws
        // NumberFormatException.
        long l = Long.parseLong(item.getExpireTime() + "") * 1000 - System.currentTimeMillis();
        // The view's own id is the tag key; the timer found under it belongs to this view's
        // previous bind and is stopped before a new one starts.
        Object oldTimer = tvGroupInfoDes.getTag(R.id.tv_group_infos_des);
        if (oldTimer instanceof CountDownTimer) {
            ((CountDownTimer) oldTimer).cancel();
        }
        groupInfoDesTimer = new CountDownTimer(l, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick rewrites the whole text from the bound item's lack count and the whole
                // seconds left, formatted by MyTimeUtils.
                tvGroupInfoDes.setText("还差" + item.getLackPeople() + "人"
                        + " 距结束仅剩" + MyTimeUtils.secondToDataHour(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {

                EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
                cancel();  //到时间自动结束

            }
        }.start();
        tvGroupInfoDes.setTag(R.id.tv_group_infos_des, groupInfoDesTimer);


        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen group's id, invitation id and price are written to static fields of
                // the activity before buy is called.
                CourseVideoCourseDetailActivity.toOrderGroupId = item.getGroupId();
                CourseVideoCourseDetailActivity.toInvitationId = item.getInvitationId();
                CourseVideoCourseDetailActivity.toOrderPrice = item.getPrice();

                    // The price is replaced only when is_new_user is exactly "1" and the discount
                    // parses above zero: price "100" with discount "0.8" becomes "80.0". A null
                    // is_new_user or non-numeric text throws.
                    if(item.getIs_new_user().equals("1") && Float.parseFloat(item.getNewUserDiscount()) > 0){
                        //新用户拼团
                        CourseVideoCourseDetailActivity.toOrderPrice = Float.parseFloat(item.getPrice())*Float.parseFloat(item.getNewUserDiscount())+"";

                    }

                activity.buy("参加拼团");
            }
        });

    }

    /**
     * 获取倒计时
     */
    public CountDownTimer getCountDownTimer() {
        // Returns the timer of the most recently bound row; other rows' timers are reachable only
        // through their TextViews' tags.
        return groupInfoDesTimer;
    }
}
