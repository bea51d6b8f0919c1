/*
 * Binds a two-level expandable list for one day's plan: course rows at level 0 and section rows at
 * level 1. The list library calls convert for each row and switches on the view type. Course rows
 * expand or collapse on tap. Section rows dispatch through processClick, which picks a path by the
 * course type in kctype ("0" offline, "1" recorded, "2" live). Recorded and offline sections open
 * the section player. Live sections go to the replay or live-room path, chosen by whether a
 * playback id is present, then by the live_platform value. The CC paths log in to the shared
 * DWLive or DWLiveReplay singleton and open their screens only from the login callback.
 */
package com.ixneren.dxkt.modules.vipwritten.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.TimeUitl;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.VerticalImageSpan;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManagerModel;
import com.ixneren.dxkt.modules.live.ui.CCLiveBeingActivity;
import com.ixneren.dxkt.modules.live.ui.CCLivePlayBackActivity;
import com.ixneren.dxkt.modules.live.ui.LiveBeingActivity;
import com.ixneren.dxkt.modules.live.ui.LivePlayBackActivity;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenOneDayPlanItemCourseBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenOneDayPlanItemSectionBean;
import com.valtarix.ixneren.R;

import java.util.List;

/**
 * 描述：会员首页-一日计划
 */
public class VipWrittenOneDayPlanCourseListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * kctype values compared with equals against the bean's string; any other value renders only
     * the parts shared by every type and ignores taps.
     */
    public static final String COURSE_TYPE_OFFLINE = "0"; //线下课
    public static final String COURSE_TYPE_NORMAL = "1"; //课程录播
    public static final String COURSE_TYPE_LIVE = "2"; //课程直播
    /**
     * Item type returned by the course bean; the constructor maps it to the course row layout, and
     * convert casts such items to VipWrittenOneDayPlanItemCourseBean.
     */
    public static final int TYPE_LEVEL_0 = 0;
    /**
     * Item type for section rows, mapped to the live-section layout and cast to
     * VipWrittenOneDayPlanItemSectionBean.
     */
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Used for string and colour resources, Glide, and for starting every activity this adapter
     * opens.
     */
    private Context context;

    /**
     * Each MultiItemEntity in data must report one of the two registered item types, and its class
     * must match the cast convert makes for that type, or a ClassCastException is thrown while
     * binding.
     */
    public VipWrittenOneDayPlanCourseListAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        addItemType(TYPE_LEVEL_0, R.layout.vip_written_recycle_item_course_in_one_day_plan);
        addItemType(TYPE_LEVEL_1, R.layout.vip_written_recycle_item_live_section_in_one_day_plan);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, MultiItemEntity item) {
        // The view type equals the item's getItemType, so it selects both the layout inflated and
        // the bean cast below.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case TYPE_LEVEL_0: {
                final VipWrittenOneDayPlanItemCourseBean courseBean = (VipWrittenOneDayPlanItemCourseBean) item;
                showItemCourse(holder, courseBean);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind, because
                        // expanding or collapsing other courses shifts the rows below them.
                        int pos = holder.getAdapterPosition();
                        if (courseBean.isExpanded()) {
                            // collapse and expand come from the list library; they remove or
                            // insert this course's child section rows directly beneath it.
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            }
            case TYPE_LEVEL_1: {
                final VipWrittenOneDayPlanItemSectionBean sectionBean = (VipWrittenOneDayPlanItemSectionBean) item;
                showItemSection(holder, sectionBean);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Section rows do not expand; a tap is routed by course type and live
                        // state.
                        processClick(sectionBean);
                    }
                });

                break;
            }
        }
    }

    /**
     * Fills a course row: cover image, title, section count and duration line, and an arrow that
     * reflects the expanded state.
     */
    private void showItemCourse(BaseViewHolder holder, final VipWrittenOneDayPlanItemCourseBean bean) {
        //设置小节数量和课时的
        String format = context.getString(R.string.vip_written_section_count_and_play_duration_format, bean.getSectionCount(), bean.getDuration());
        holder.setText(R.id.tv_bottom_info, format);
        // The default image serves as both the placeholder and the error image, so a null or
        // failing thumb URL still shows a cover.
        RequestOptions options = new RequestOptions()
                .optionalTransform(new GlideRoundTransform(6, 0))
                .error(R.mipmap.image_default)
                .placeholder(R.mipmap.image_default);
        Glide.with(context).load(bean.getThumb()).apply(options).into((ImageView) holder.getView(com.bokecc.livemodule.R.id.iv_course_cover));
        //kctype表示课程的类型 0线下课 1课程录播 2课程直播 目前只对这个三种做处理.
        if (COURSE_TYPE_OFFLINE.equals(bean.getKctype())
                || COURSE_TYPE_NORMAL.equals(bean.getKctype())) {
            holder.setText(com.bokecc.livemodule.R.id.tv_course_name, bean.getVideo_title());
            String answerCount = context.getString(R.string.vip_written_section_count_and_play_duration_format, bean.getSectionCount(), bean.getDuration());
            holder.setText(R.id.tv_bottom_info, answerCount);
        } else if (COURSE_TYPE_LIVE.equals(bean.getKctype())) {
            // For live courses, a single-space string carries a VerticalImageSpan of the live icon
            // across its one character, and the title is appended after it, so the icon sits
            // inline in front of the title.
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.vip_icon_living);
            VerticalImageSpan imageSpan = new VerticalImageSpan(context, bm);
            String dot = " ";
            SpannableStringBuilder mGreenBuilder = new SpannableStringBuilder(dot);
            mGreenBuilder.setSpan(imageSpan, 0, dot.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGreenBuilder.append(bean.getVideo_title());
            holder.setText(com.bokecc.livemodule.R.id.tv_course_name, mGreenBuilder);
            // Live courses use a separate live-duration format, which replaces the line set at the
            // top of the method.
            String answerCount = context.getString(R.string.vip_written_section_count_and_live_duration_format, bean.getSectionCount(), bean.getDuration());
            holder.setText(R.id.tv_bottom_info, answerCount);
        } //else 先不处理其他课程下节的

        //设置箭头的状态
        int expanedRes = bean.isExpanded() ? R.drawable.vip_icon_arrow_up_dark : R.drawable.vip_icon_arrow_down_dark;
        holder.setImageResource(R.id.iv_arrow, expanedRes);


    }

    /**
     * Fills a section row. Recorded and offline sections show only a duration or learned label.
     * Live sections show teacher, start time and a status label computed from the current time.
     */
    private void showItemSection(BaseViewHolder holder, final VipWrittenOneDayPlanItemSectionBean bean) {
        TextView liveSectionNameTv = holder.getView(R.id.tv_live_section_name);
        liveSectionNameTv.setText(bean.getVideo_title());
        //kctype表示课程的类型 0线下课 1课程录播 2课程直播 目前只对这个三种做处理.
        if (COURSE_TYPE_OFFLINE.equals(bean.getKctype())
                || COURSE_TYPE_NORMAL.equals(bean.getKctype())) {
            final TextView sectionTimeTv = holder.getView(R.id.tv_section_time);
            // setGone(id, false) hides the view; the live-only views are hidden because recycled
            // holders may still carry a live section's state.
            holder.setGone(R.id.tv_teacher, false);
            holder.setGone(R.id.tv_live_time, false);
            holder.setGone(R.id.tv_status, false);
            sectionTimeTv.setVisibility(View.VISIBLE);
            // study == 1 marks a learned section: the duration is replaced by the learned label
            // and both texts turn grey.
            if (bean.getStudy() == 1) { //已经学习过了
                holder.setText(R.id.tv_section_time, "已学");
                sectionTimeTv.setTextColor(context.getResources().getColor(R.color.color_969696));
                liveSectionNameTv.setTextColor(context.getResources().getColor(R.color.color_969696));
            } else {
                holder.setText(R.id.tv_section_time, bean.getDuration());
                sectionTimeTv.setTextColor(context.getResources().getColor(R.color.color_6A4D31));
                liveSectionNameTv.setTextColor(context.getResources().getColor(R.color.color_6A4D31));
            }

        } else if (COURSE_TYPE_LIVE.equals(bean.getKctype())) {
            final TextView statusTv = (TextView) holder.getView(R.id.tv_status);
            holder.setGone(R.id.tv_teacher, true);
            holder.setGone(R.id.tv_live_time, true);
            holder.setGone(R.id.tv_status, true);
            // The reverse of the branch above: the live views are shown and the duration view is
            // hidden.
            holder.setGone(R.id.tv_section_time, false);
            holder.setBackgroundRes(R.id.tv_status, R.drawable.vip_shape_living); //设置背景色全部为浅色,文字色更具文字背景色改
            holder.setText(R.id.tv_teacher, bean.getTeacher_name());
            // getBottomInfo returns an empty string when the start time cannot be parsed or
            // formatted, so the row still binds.
            holder.setText(R.id.tv_live_time, context.getString(R.string.vip_written_live_time_format, getBottomInfo(bean.getBroadcast_time())));
            //获取当前时间和 开始的时间进行比较
            long curTime = System.currentTimeMillis() / 1000;
            // A learned live section shows the learned label whatever its time window.
            if (bean.getStudy() == 1) { //已经学习过了
                holder.setText(R.id.tv_status, "已学");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.vip_shape_stage_plan);
                ((TextView) holder.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.color_6A4D31));
                statusTv.setTextColor(context.getResources().getColor(R.color.color_969696));
                liveSectionNameTv.setTextColor(context.getResources().getColor(R.color.color_969696));
                ((TextView) holder.getView(R.id.tv_teacher)).setTextColor(context.getResources().getColor(R.color.color_969696));
                ((TextView) holder.getView(R.id.tv_live_time)).setTextColor(context.getResources().getColor(R.color.color_969696));
                ((TextView) holder.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.color_6A4D31));
            } else {
                statusTv.setTextColor(context.getResources().getColor(R.color.color_6A4D31));
                liveSectionNameTv.setTextColor(context.getResources().getColor(R.color.color_6A4D31));
                ((TextView) holder.getView(R.id.tv_teacher)).setTextColor(context.getResources().getColor(R.color.color_6A4D31));
                ((TextView) holder.getView(R.id.tv_live_time)).setTextColor(context.getResources().getColor(R.color.color_6A4D31));
                // broadcast_time and broadcast_endtime must be numeric second strings;
                // Long.parseLong throws on anything else, including null. Example with start 1000
                // and end 2000: now 900 shows not started; now 1000 through 2000 inclusive shows
                // live; now 2500 shows replay when a playback id is present, otherwise ended.
                if (curTime < Long.parseLong(bean.getBroadcast_time())) { //未开始
                    holder.setText(R.id.tv_status, "未开始");
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.vip_shape_ended);
                    statusTv.setTextColor(context.getResources().getColor(bokecc.livesdk.R.color.white));
                } else if (curTime >= Long.parseLong(bean.getBroadcast_time())
                        && curTime <= Long.parseLong(bean.getBroadcast_endtime())) { //直播中
                    holder.setText(R.id.tv_status, "直播中");
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.vip_shape_living);
                    statusTv.setTextColor(context.getResources().getColor(bokecc.livesdk.R.color.white));
                } else if (!TextUtils.isEmpty(bean.getLive_playback_url())) { //有回放
                    holder.setText(R.id.tv_status, "有回放");
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.vip_shape_stage_plan);
                    statusTv.setTextColor(context.getResources().getColor(R.color.color_6A4D31));
                } else { //已结束
                    holder.setText(R.id.tv_status, "已结束");
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.vip_shape_ended);
                    statusTv.setTextColor(context.getResources().getColor(bokecc.livesdk.R.color.white));
                }
            }
        } //else 先不处理其他课程下节的
    }

    /**
     * Routes a section tap. Recorded and offline sections open SectionPlayerActivity. Live
     * sections prefer replay whenever a playback id exists, and otherwise enter the room only
     * during the broadcast window.
     */
    private void processClick(VipWrittenOneDayPlanItemSectionBean sectionBean) {
        if (COURSE_TYPE_OFFLINE.equals(sectionBean.getKctype())
                || COURSE_TYPE_NORMAL.equals(sectionBean.getKctype())) {
            // The video bean is built from the section's course, video, section and chapter ids,
            // with zero numeric fields and a 0L start position.
            PlayVideoBean tmpVideoBean = new PlayVideoBean(false, sectionBean.getCourseId(), sectionBean.getVideo_id(), sectionBean.getVideo_title(), 0, 0, sectionBean.getId(), sectionBean.getZhangid(), 0L, false);
            Intent intent = new Intent(context, SectionPlayerActivity.class);
            intent.putExtra("videoplay", tmpVideoBean);
            intent.putExtra("video_title", sectionBean.getVideo_title());
            intent.putExtra("imageurl", sectionBean.getCourseImg());
            context.startActivity(intent);
        } else if (COURSE_TYPE_LIVE.equals(sectionBean.getKctype())) {
            // A playback id takes priority over timing, so a section with a replay opens it even
            // before its start time.
            if (!TextUtils.isEmpty(sectionBean.getLive_playback_url())) { //进入回放的地方
                goReplayActivity(sectionBean);
            } else {

                //获取当前时间和 开始的时间进行比较
                long curTime = System.currentTimeMillis() / 1000;
                // The window here is strict on both ends, unlike the inclusive check that labels a
                // row as live. With start 1000 and end 2000, a tap at exactly 1000 or 2000 returns
                // without doing anything, and so does any tap outside the window.
                if (!(curTime > Long.parseLong(sectionBean.getBroadcast_time())
                        && curTime < Long.parseLong(sectionBean.getBroadcast_endtime()))) {
                    return;
                }
                goLivingActivity(sectionBean);
            }
        } //else 先不处理其他课程下节的的点击
    }

    /**
     * Opens the live room. live_platform 3 goes through the CC login. Platform value 1 opens
     * LiveBeingActivity directly. Every other value only shows an upgrade toast.
     */
    private void goLivingActivity(VipWrittenOneDayPlanItemSectionBean sectionBean) {
        if (sectionBean.getLive_platform() == 3) {//CC_LIVE
            doCCLiveLoginInfo(sectionBean);
        } else if (sectionBean.getLive_platform() == 1) {
            Intent intent = new Intent(context, LiveBeingActivity.class);
            intent.putExtra("number", sectionBean.getLive_room_id());
            intent.putExtra("time", sectionBean.getBroadcast_time());
            intent.putExtra("title", sectionBean.getVideo_title());
            intent.putExtra("id", sectionBean.getId());
            intent.putExtra("url", sectionBean.getCourseImg());
            intent.putExtra("material_file_url", sectionBean.getTeach_material_file());
            // Platform 1 rooms need the student client token. When it is empty, an error toast is
            // shown and the activity is not started, even though the intent is already filled.
            if (TextUtils.isEmpty(sectionBean.getLive_student_client_token())) {
                ToastUtil.showShort("直播间参数有错误,无法打开,请联系工作人员");
                return;
            } else {
                intent.putExtra("client_token", sectionBean.getLive_student_client_token());
            }

            context.startActivity(intent);
        } else {
            ToastUtils.showShort("该版本暂不支持, 请升级到最新版");
        }
    }

    /**
     * Logs in to the shared DWLive singleton for this room. The live screen is started only from
     * onLogin. A login failure shows a toast and opens nothing.
     */
    private void doCCLiveLoginInfo(final VipWrittenOneDayPlanItemSectionBean sectionBean) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(sectionBean.getLive_room_id());
        loginInfo.setUserId(sectionBean.getUserId());
        //观看者名称由用户uid偏移得出
        loginInfo.setViewerName(String.valueOf(SharedPreferenceUtil.getInstance().getUser().getUid() + 1000000000));
        loginInfo.setViewerToken(sectionBean.getLive_student_client_token());
        DWLiveLoginListener loginListener = new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                CCLiveBeingActivity.start(context, sectionBean.getCourseId(), sectionBean.getId(), sectionBean.getVideo_title(),
                        sectionBean.getBroadcast_time(), sectionBean.getCourseImg(), sectionBean.getTeach_material_file(), sectionBean.getZhangid());
            }

            @Override
            public void onException(DWLiveException e) {
                ToastUtils.showShort("登录失败");
            }
        };

        // The listener and login info must be set before startLogin, because startLogin reads them
        // from the shared singleton.
        DWLive.getInstance().setDWLiveLoginParams(loginListener, loginInfo);
        DWLive.getInstance().startLogin();
    }

    //回放界面跳转
    private void goReplayActivity(VipWrittenOneDayPlanItemSectionBean sectionBean) {
        // Uses the same platform split as goLivingActivity: 3 goes through the CC replay path, 1
        // opens LivePlayBackActivity with the playback id passed as "number", and anything else
        // shows the upgrade toast.
        if (sectionBean.getLive_platform() == 3) {//CC_LIVE
            doCCReplayLogin(sectionBean);
        } else if (sectionBean.getLive_platform() == 1) {
            Intent intent = new Intent(context, LivePlayBackActivity.class);
            intent.putExtra("number", sectionBean.getLive_playback_url());
            intent.putExtra("time", sectionBean.getBroadcast_time());
            intent.putExtra("title", sectionBean.getVideo_title());
            intent.putExtra("id", sectionBean.getCourseId());
            intent.putExtra("zid", sectionBean.getZhangid());
            intent.putExtra("section_id", sectionBean.getId());
            intent.putExtra("url", sectionBean.getCourseImg());
            intent.putExtra("course_name", sectionBean.getCourseTitle());
            intent.putExtra("show_tag_name", sectionBean.getShow_tag_name());
            intent.putExtra("filesize", sectionBean.getFilesize());
            // Playback always starts from 0L here; no saved position is passed.
            intent.putExtra("start_time", 0L);
            intent.putExtra("material_file_url", sectionBean.getTeach_material_file());
            context.startActivity(intent);
        } else {
            ToastUtils.showShort("该版本暂不支持, 请升级到最新版");
        }
    }

    /**
     * Plays a CC replay. A finished local download of this record is opened directly, with no
     * network login. Otherwise the code logs in to DWLiveReplay and starts the replay screen from
     * the login callback.
     */
    private void doCCReplayLogin(final VipWrittenOneDayPlanItemSectionBean sectionBean) {
        //先判断回放是否已经下载
        String record_id = sectionBean.getLive_playback_url();
        // For CC replays the playback URL field holds the record id, and that id is the download
        // key; a null result means no finished download.
        TasksManagerModel model = TasksManager.getImpl().isDownloadFinished(record_id);
        if (model != null) { //进入回放的地方
            Intent intent = new Intent(context, CCLivePlayBackActivity.class);
            // The downloaded file's name is passed so the playback screen can open the local copy.
            intent.putExtra("file_name", model.getName());
            intent.putExtra("id", sectionBean.getCourseId());
            intent.putExtra("zid", sectionBean.getZhangid());
            intent.putExtra("section_id", sectionBean.getId());
            intent.putExtra("record_id", sectionBean.getLive_playback_url());
            intent.putExtra("start_time", 0L);
            intent.putExtra("course_name", sectionBean.getCourseTitle());
            intent.putExtra("url", sectionBean.getCourseImg());
            intent.putExtra("material_file_url", sectionBean.getTeach_material_file());
            context.startActivity(intent);
            return;
        }
        // Reached only when no finished download exists, so a replay that has been downloaded
        // never triggers a login.
        final ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setRoomId(sectionBean.getLive_room_id());
        replayLoginInfo.setUserId(sectionBean.getUserId());
        replayLoginInfo.setRecordId(sectionBean.getLive_playback_url());//回放ID
        replayLoginInfo.setViewerName(String.valueOf(SharedPreferenceUtil.getInstance().getUser().getUid() + 1000000000));
        // The replay login uses an empty viewer token, unlike the live login, which passes the
        // student client token.
        replayLoginInfo.setViewerToken("");
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                super.onLogin(templateInfo);
                CCLivePlayBackActivity.start(context, sectionBean.getCourseId(), sectionBean.getCourseTitle(), sectionBean.getShow_tag_name()
                        , sectionBean.getId(), sectionBean.getLive_room_id(), sectionBean.getVideo_title(),
                        sectionBean.getBroadcast_time(), sectionBean.getCourseImg(), sectionBean.getLive_playback_url(),
                        sectionBean.getUserId(), sectionBean.getTeach_material_file(), "", sectionBean.getZhangid(), 0L);

            }

            @Override
            public void onException(DWLiveException e) {
                ToastUtils.showShort("登录失败");
            }
        }, replayLoginInfo);
        // The login params are registered first; stop() is then called on the shared replay
        // singleton before startLogin begins the new login.
        DWLiveReplay.getInstance().stop();
        DWLiveReplay.getInstance().startLogin();
    }

    /**
     * Turns a numeric timestamp string into date, weekday and time. The "MM月dd日 HH:mm" result is
     * split at its single space into arr[0] (date) and arr[1] (time). A second "yyyy-MM-dd" format
     * feeds TimeUitl.dayForWeek. The parts are joined as date, two spaces, the weekday in
     * parentheses, two spaces, then the time.
     */
    private String getBottomInfo(String time) {
        String ss = "";
        try {
            String f = "MM月dd日 HH:mm";
            ss = MyTimeUtils.TimeStamp2date(f, Long.parseLong(time));
            //周几啊
            String[] arr = ss.split(" ");
            String yearDay = MyTimeUtils.TimeStamp2date("yyyy-MM-dd", Long.parseLong(time));
            String week = TimeUitl.dayForWeek(yearDay);
            return arr[0] + "  " + "(" + week + ")" + "  " + arr[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
