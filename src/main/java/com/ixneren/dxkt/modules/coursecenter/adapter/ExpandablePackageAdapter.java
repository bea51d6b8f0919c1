/*
 * Builds a three-level expandable list for a course package, with courses, their chapters and
 * their sections, each with its own layout registered by item type. convert switches on
 * getItemType and casts the item to the matching bean, so each entity's type value has to agree
 * with its class. Section rows show either a live lesson, for kctype "2", or a recorded one. Live
 * rows take their tag, colours and info text from the current time against the broadcast start and
 * end, from the purchase flag and from whether a local download record exists. Attach and detach
 * hooks start and stop the spectrum animation as rows scroll in and out.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.common.utils.download.LivebackDBHlper;
import com.ixneren.dxkt.component.view.GlideRoundTransform;
import com.ixneren.dxkt.modules.coursecenter.domain.PackageChapterBean;
import com.ixneren.dxkt.modules.coursecenter.domain.PackageCourseBean;
import com.ixneren.dxkt.modules.coursecenter.domain.PackageSectionBean;
import com.ixneren.dxkt.modules.home.view.LiveSpectrumView;
import com.ixneren.dxkt.modules.live.cclivebackdownload.TasksManager;
import com.valtarix.ixneren.R;

import java.util.List;

public class ExpandablePackageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{

    /**
     * The three type values match what getItemType returns for course, chapter and section
     * entities; types with other values are bound with nothing.
     */
    public static final int COURSE = 0;
    public static final int CHAPTER = 1;
    public static final int SECTION = 2;
    /**
     * Both image views are reassigned on each course bind, so they only point at the most recently
     * bound course row.
     */
    private ImageView ivArrow;
    private ImageView ivPackageCourseImg;
    private Context context;

    /**
     * Each item type is mapped to its layout here; convert then finds views by the ids in that
     * layout.
     */
    public ExpandablePackageAdapter(List<MultiItemEntity> data,Context context) {
        super(data);
        addItemType(COURSE, R.layout.item_course_package_details);
        addItemType(CHAPTER, R.layout.item_chapter_package_details);
        addItemType(SECTION, R.layout.item_section_package_details);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        switch (item.getItemType()) {
            case COURSE:
                // The first row gets no top margin and every later course row gets a 10dp gap
                // above it. The params are set on every bind because rows are reused at other
                // positions.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                if (helper.getLayoutPosition() == 0){
                    layoutParams.setMargins(0,0,0,0);
                }else{
                    layoutParams.setMargins(0,UIUtils.dip2px(10),0,0);
                }
                ivPackageCourseImg = helper.getView(R.id.iv_package_course_img);
                ivArrow = helper.getView(R.id.iv_arrow);
                final PackageCourseBean packageCourseBean = (PackageCourseBean) item;
                RequestOptions options = new RequestOptions();
	            options.optionalTransform( new GlideRoundTransform(12,0));
                options.error(R.mipmap.image_default).placeholder(R.mipmap.image_default);
                // No fallback drawable is set, so a null image URL ends up showing the error
                // drawable, which is the default image.
                Glide.with(context).load(packageCourseBean.getVideo_image()).apply(options).into(ivPackageCourseImg);
                helper.setText(cn.hzw.doodle.R.id.title, packageCourseBean.getVideo_title());
                // The arrow only follows the expanded state when the row is bound, so it changes
                // only after the row is rebound following an expand or collapse.
                if (packageCourseBean.isExpanded()){
                    ivArrow.setImageResource(R.mipmap.up_arrow);
                }else{
                    ivArrow.setImageResource(R.mipmap.down_arrow);
                }
                break;
            case CHAPTER:
                View line = helper.getView(cn.hzw.doodle.R.id.line);
                PackageChapterBean packageChapterBean = (PackageChapterBean) item;
                // The divider is hidden when the chapter bean's position is 0 and shown otherwise.
                line.setVisibility(packageChapterBean.getPosition()==0? View.GONE:View.VISIBLE);
                helper.setText(cn.hzw.doodle.R.id.title, packageChapterBean.getChapter_title());
                break;
            case SECTION:
                PackageSectionBean packageSectionBean = (PackageSectionBean) item;
                RelativeLayout rlCourseType = helper.getView(R.id.rl_course_type);
                RelativeLayout rlLiveType = helper.getView(R.id.rl_live_type);
                // Only kctype "2" takes the live layout; any other value, null included, falls
                // through to the recorded-course layout.
                if ("2".equals(packageSectionBean.getKctype())){
                    rlLiveType.setVisibility(View.VISIBLE);
                    rlCourseType.setVisibility(View.GONE);
                    ImageView ivLivePlay = helper.getView(R.id.iv_live_play);
                    RelativeLayout rlPlayAnim = helper.getView(R.id.rl_play_anim);
                    final LiveSpectrumView lsv = helper.getView(R.id.lsv);
                    CardView cvFile = helper.getView(R.id.cv_file);
                    TextView tvLiveTitle = helper.getView(R.id.tv_live_title);
                    CardView cvTag = helper.getView(R.id.cv_tag);
                    TextView tvTag = helper.getView(R.id.tv_tag);
                    TextView tvInfo = helper.getView(R.id.tv_info);
                    TextView tvLiveRecord = helper.getView(R.id.tv_live_record);

                    // The title is the directory order, a dot, the section order, two spaces and
                    // the video title, so orders 2 and 3 give "2.3  " followed by the title.
                    tvLiveTitle.setText(packageSectionBean.getDirOrder() + "." + packageSectionBean.getSectionOrder() + "  "
                            + packageSectionBean.getJielistBean().getVideo_title());
                    // A local copy is looked up by playback URL, in TasksManager for platform "3"
                    // and in LivebackDBHlper for platform "1"; for any other platform isLocal
                    // stays false. A null platform throws a NullPointerException from the string
                    // switch.
                    boolean isLocal = false;
                    boolean isBuy = packageSectionBean.getJielistBean().getIsBuy() == 1;
                    switch (packageSectionBean.getJielistBean().getLive_platform()) {
                        case "3":
                            if (TasksManager.getImpl().getModelByRecordId(packageSectionBean.getJielistBean().getLive_playback_url()) != null) {
                                isLocal = true;
                            }
                            break;
                        case "1":
                            if (LivebackDBHlper.getIntance().getBeanByPlayBackUrl(packageSectionBean.getJielistBean().getLive_playback_url()) != null) {
                                isLocal = true;
                            }
                            break;
                    }
                    // Unbought rows hide the file card and study record and show the lock icon.
                    // Later branches may change visibility but never replace this lock, except the
                    // ended-lesson branch when the lesson is bought.
                    if (!isBuy) {
                        cvFile.setVisibility(View.GONE);
                        tvLiveRecord.setVisibility(View.GONE);
                        ivLivePlay.setImageResource(R.drawable.course_detail_lock);
                    }else{
                        tvLiveRecord.setVisibility(View.VISIBLE);
                        // The study record is filled in only when video_to is a positive number of
                        // seconds, converted with secondsToMinute. A null study, a null or empty
                        // video_to, or a value of 0 or less leaves it empty, and a non-numeric
                        // value throws.
                        tvLiveRecord.setText(packageSectionBean.getJielistBean().getStudy() == null || packageSectionBean.getJielistBean().getStudy().getVideo_to() == null || packageSectionBean.getJielistBean().getStudy().getVideo_to().isEmpty() || Long.parseLong(packageSectionBean.getJielistBean().getStudy().getVideo_to()) <= 0 ? "" : MyTimeUtils.secondsToMinute(Long.parseLong(packageSectionBean.getJielistBean().getStudy().getVideo_to())));
                        // The file card is shown only when the lesson has teaching materials.
                        if (packageSectionBean.getJielistBean().getTeach_material_file()!=null && !packageSectionBean.getJielistBean().getTeach_material_file().isEmpty()){
                            cvFile.setVisibility(View.VISIBLE);
                        }else{
                            cvFile.setVisibility(View.GONE);
                        }
                    }
                    // Defaults for a reused row are restored before the time branches: play icon
                    // shown, animation hidden, tag shown, and normal title and info colours.
                    ivLivePlay.setVisibility(View.VISIBLE);
                    rlPlayAnim.setVisibility(View.GONE);
                    cvTag.setVisibility(View.VISIBLE);

                    tvLiveTitle.setTextColor(context.getResources().getColor(R.color.color_33));
                    tvInfo.setTextColor(context.getResources().getColor(R.color.color_66));

                    // Times are compared in Unix seconds. Before the start it is "今日直播" if the
                    // start falls today and "即将直播" otherwise; strictly between start and end it is
                    // "直播中"; anything else, including now equal to the start, goes to the ended
                    // branch. With a start of 1000, an end of 4600 and now at 2000, the live-now
                    // branch runs.
                    if ((System.currentTimeMillis() / 1000) < Long.parseLong(packageSectionBean.getJielistBean().getBroadcast_time()) && MyTimeUtils.isToday(Long.parseLong(packageSectionBean.getJielistBean().getBroadcast_time()))) {
                        cvTag.setCardBackgroundColor(context.getResources().getColor(R.color.color_FAB820));
                        tvTag.setText("今日直播");
                        tvTag.setTextColor(context.getResources().getColor(R.color.color_33));
                        // The formatted start time goes into setInfo's duration argument and the
                        // time argument is empty, so the info reads as the start time followed by
                        // " | " and the teacher.
                        setInfo(tvInfo, isBuy, isLocal, packageSectionBean.getJielistBean().getTeacher_name(), "", MyTimeUtils.TimeStamp2date("MM月dd日(EEE)HH:mm", Long.parseLong(packageSectionBean.getJielistBean().getBroadcast_time())));
                    } else if ((System.currentTimeMillis() / 1000) < Long.parseLong(packageSectionBean.getJielistBean().getBroadcast_time()) && !MyTimeUtils.isToday(Long.parseLong(packageSectionBean.getJielistBean().getBroadcast_time()))) {
                        cvTag.setCardBackgroundColor(context.getResources().getColor(R.color.color_969696));
                        tvTag.setText("即将直播");
                        tvTag.setTextColor(context.getResources().getColor(bokecc.livesdk.R.color.white));
                        setInfo(tvInfo, isBuy, isLocal, packageSectionBean.getJielistBean().getTeacher_name(), "", MyTimeUtils.TimeStamp2date("MM月dd日(EEE)HH:mm", Long.parseLong(packageSectionBean.getJielistBean().getBroadcast_time())));
                    } else if ((System.currentTimeMillis() / 1000) > Long.parseLong(packageSectionBean.getJielistBean().getBroadcast_time()) && (System.currentTimeMillis() / 1000) < Long.parseLong(packageSectionBean.getJielistBean().getBroadcast_endtime())) {
                        // The play animation replaces the play icon only for bought lessons;
                        // unbought live rows keep the lock icon.
                        if (isBuy){
                            ivLivePlay.setVisibility(View.GONE);
                            rlPlayAnim.setVisibility(View.VISIBLE);
                            // statAnim is posted so it runs on the UI thread after the current
                            // bind has finished.
                            lsv.post(new Runnable() {
                                @Override
                                public void run() {
                                    lsv.statAnim();
                                }
                            });
                        }
                        cvTag.setCardBackgroundColor(context.getResources().getColor(R.color.color_FF5B42));
                        tvTag.setText("直播中");
                        tvTag.setTextColor(context.getResources().getColor(bokecc.livesdk.R.color.white));
                        tvLiveTitle.setTextColor(context.getResources().getColor(R.color.color_1CB877));
                        tvInfo.setTextColor(context.getResources().getColor(R.color.color_1CB877));
                        setInfo(tvInfo, isBuy, isLocal, packageSectionBean.getJielistBean().getTeacher_name(), "", MyTimeUtils.TimeStamp2date("MM月dd日(EEE)HH:mm", Long.parseLong(packageSectionBean.getJielistBean().getBroadcast_time())));
                    } else {
                        // Bought lessons that have ended switch to the play icon; unbought ones
                        // keep the lock set above.
                        if (isBuy){
                            ivLivePlay.setImageResource(R.drawable.course_detail_play);
                        }
                        // With no playback URL the tag is hidden and the info shows the lesson
                        // duration. With a URL the "回放" tag is shown and the broadcast date,
                        // formatted "MM月dd日", comes before the duration.
                        if (TextUtils.isEmpty(packageSectionBean.getJielistBean().getLive_playback_url())) {
                            cvTag.setVisibility(View.GONE);
                            setInfo(tvInfo, isBuy, isLocal, packageSectionBean.getJielistBean().getTeacher_name(), "", packageSectionBean.getJielistBean().getDuration());
                        } else {
                            cvTag.setCardBackgroundColor(context.getResources().getColor(R.color.color_F2F5F7));
                            tvTag.setText("回放");
                            tvTag.setTextColor(context.getResources().getColor(R.color.color_66));
                            setInfo(tvInfo, isBuy, isLocal, packageSectionBean.getJielistBean().getTeacher_name(), MyTimeUtils.TimeStamp2date("MM月dd日", Long.parseLong(packageSectionBean.getJielistBean().getBroadcast_time())), packageSectionBean.getJielistBean().getDuration());
                        }
                    }

                    cvFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

                }else{
                    // Recorded-course branch: the live layout is hidden and this row shows its
                    // title, duration, play or lock icon and last-watched position.
                    rlLiveType.setVisibility(View.GONE);
                    rlCourseType.setVisibility(View.VISIBLE);

                    ImageView ivCoursePlay = helper.getView(R.id.iv_course_play);
                    ImageView ivSingleBuy = helper.getView(R.id.iv_single_buy);
                    TextView tvTitle = helper.getView(R.id.tv_title);
                    TextView tvDuration = helper.getView(R.id.tv_duration);
                    TextView tvCourseRecord = helper.getView(R.id.tv_course_record);

                    tvTitle.setText(packageSectionBean.getDirOrder() + "." + packageSectionBean.getSectionOrder() + "  " + packageSectionBean.getJielistBean().getVideo_title());
                    tvDuration.setText(packageSectionBean.getJielistBean().getDuration());
                    // An isBuy of exactly 1 counts as bought. Bought rows hide the single-purchase
                    // icon and show "上次观看至" plus the converted time when video_to is positive. Any
                    // other value shows the lock and the single-purchase icon and clears the
                    // record.
                    if (packageSectionBean.getJielistBean().getIsBuy() == 1){
                        ivCoursePlay.setImageResource(R.drawable.course_detail_play);
                        ivSingleBuy.setVisibility(View.GONE);
                        tvCourseRecord.setText(packageSectionBean.getJielistBean().getStudy() == null || packageSectionBean.getJielistBean().getStudy().getVideo_to() == null || packageSectionBean.getJielistBean().getStudy().getVideo_to().isEmpty() || Long.parseLong(packageSectionBean.getJielistBean().getStudy().getVideo_to()) <= 0 ? "" : "上次观看至" + MyTimeUtils.secondsToMinute(Long.parseLong(packageSectionBean.getJielistBean().getStudy().getVideo_to())));
                    }else{
                        ivCoursePlay.setImageResource(R.drawable.course_detail_lock);
                        ivSingleBuy.setVisibility(View.VISIBLE);
                        tvCourseRecord.setText("");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the info line by joining parts with " | ". A bought, locally stored lesson gets "本地"
     * first. With teacher X, time T and duration D the result is "T D | X", or "本地 | T D | X" when
     * the lesson is bought and local. With an empty duration it is "T | X", and just "X" when the
     * time is empty as well.
     */
    private void setInfo(TextView textView, boolean isBuy, boolean isLocal, String instructor, String time, String duration) {
        StringBuilder builder = new StringBuilder();
        if (instructor != null && !instructor.isEmpty()) {
            if (duration != null && !duration.isEmpty()) {
                if (isBuy && isLocal) {
                    builder.append("本地");
                    builder.append(" | ");
                    builder.append(time);
                    builder.append(TextUtils.isEmpty(time) ? "" : " ");
                    builder.append(duration);
                    builder.append(" | ");
                    builder.append(instructor);
                } else {
                    builder.append(time);
                    builder.append(TextUtils.isEmpty(time) ? "" : " ");
                    builder.append(duration);
                    builder.append(" | ");
                    builder.append(instructor);
                }
            } else {
                if (isBuy && isLocal) {
                    builder.append("本地");
                    builder.append(" | ");
                    builder.append(time);
                    builder.append(TextUtils.isEmpty(time) ? "" : " | ");
                    builder.append(instructor);
                } else {
                    builder.append(time);
                    builder.append(TextUtils.isEmpty(time) ? "" : " | ");
                    builder.append(instructor);
                }
            }
        } else {
            // With no instructor and a null duration, the text is cleared and the method returns
            // early. An empty duration also clears it.
            if (duration == null) {
                textView.setText("");
                return;
            } else {
                // With no teacher, a non-local row shows only the duration and leaves out the
                // time, while a bought local row gets "本地 | " followed by the time and the
                // duration.
                if (isBuy && isLocal) {
                    builder.append("本地");
                    builder.append(" | ");
                    builder.append(time);
                    builder.append(TextUtils.isEmpty(time) ? "" : " ");
                    builder.append(duration);
                } else {
                    builder.append(duration);
                }
            }
        }
        textView.setText(builder.toString());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only section rows have this view, so the lookup can return null for course and chapter
        // rows, which is why it is checked. A playing animation is stopped when its row leaves the
        // window.
        LiveSpectrumView lsv = holder.getView(R.id.lsv);
        if (lsv!=null && lsv.isPlaying()){
            lsv.stopAnim();
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RelativeLayout rlPlayAnim = holder.getView(R.id.rl_play_anim);
        LiveSpectrumView lsv = holder.getView(R.id.lsv);// 列表恢复展示时，频谱动画自动播放
        // The animation container is visible only on rows last bound as live-now and bought, so
        // only those rows restart their animation when they are attached again.
        if (rlPlayAnim!=null && lsv!=null && !lsv.isPlaying() && rlPlayAnim.getVisibility() == View.VISIBLE){
            lsv.statAnim();
        }
    }
}
