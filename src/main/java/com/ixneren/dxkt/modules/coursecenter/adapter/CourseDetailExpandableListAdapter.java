/*
 * Builds a course's two-level catalogue for an expandable list: chapters are the groups and each
 * chapter's section list (jielist) supplies the children. Each section row is styled from its
 * purchase, expiry and studied flags. Its download state comes from DataSet and
 * DownloadController, looked up by the section's video id. The adapter keeps its own shallow copy
 * of the chapter list, replaced by setData. While registered as a DownloadController observer,
 * each download change is forwarded to the owner's Handler as message 1 rather than redrawing
 * here, so registerObserver and unRegisterObserver should be called as a pair.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.DownloadController;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.renraro.version.bean.SectionBean;
import com.orhanobut.logger.Logger;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 课程目录适配器
 */
public class CourseDetailExpandableListAdapter extends BaseExpandableListAdapter implements DownloadController.Observer {
    /**
     * 章的集合
     */
    private List<SectionBean.DataBean.DirBean> chapterList;
    private Context context;
    private final LayoutInflater layoutInflater;
    /**
     * Both selection indexes start at -1 (nothing selected) and change only through
     * setSelectChildGroup, which ignores sections that are not bought.
     */
    private int selectChild = -1;
    private int selectgroup = -1;
    /**
     * Owned by the caller; update() posts message 1 to it, so whatever refresh follows runs on the
     * handler's thread.
     */
    private Handler handler;

    public CourseDetailExpandableListAdapter(Context context, ArrayList<SectionBean.DataBean.DirBean> directories, Handler mHandler) {
        this.context = context;
        this.handler = mHandler;
        // ArrayList.clone is shallow: later adds or removals on the caller's list do not reach the
        // adapter, but the chapter objects themselves are shared.
        this.chapterList =(ArrayList) directories.clone();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the copy wholesale and notifies, so the list rebuilds every group and child from
     * the new chapters.
     */
    public void setData(ArrayList<SectionBean.DataBean.DirBean> data) {
        chapterList = (ArrayList) data.clone();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return chapterList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing section list counts as zero children, so getChildView is never asked for
        // children of such a chapter.
        if (chapterList.get(groupPosition).getJielist()==null){
            return 0;
        }
        if (chapterList.get(groupPosition).getJielist().size()==0){
            return 0;
        }
        return chapterList.get(groupPosition).getJielist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return  chapterList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for a chapter with no sections instead of throwing; with a non-empty list
        // an out-of-range childPosition still throws.
        if (chapterList.get(groupPosition).getJielist()==null){
            return null;
        }
        if (chapterList.get(groupPosition).getJielist().size()==0){
            return null;
        }
        return chapterList.get(groupPosition).getJielist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SectionBean.DataBean.DirBean groupDataBean = chapterList.get(groupPosition);
        String title = groupDataBean.getVideo_title();
        String order = groupDataBean.getOrder();
        // A fresh header is inflated on every call. The label joins order and title, e.g. order
        // "3" and title "Intro" give "3. Intro".
        RelativeLayout headerLayout = (RelativeLayout) layoutInflater.inflate(R.layout.version_buied_coursegroup, null);
        TextView courseName_txt = (TextView) headerLayout.findViewById(R.id.group_textView);
        courseName_txt.setText(order + ". " + title);
        ImageView groupIcon = (ImageView) headerLayout.findViewById(R.id.groupIcon);
        return headerLayout;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Relies on getChildrenCount having been positive for this group, so jielist is non-null
        // and childPosition is in range here.
        final SectionBean.DataBean.DirBean.JielistBean courseKeypoints = chapterList.get(groupPosition).getJielist().get(childPosition);
        int isBuy = courseKeypoints.getIsBuy();
        SectionBean.DataBean.DirBean bean = chapterList.get(groupPosition);
        String parentOrder = bean.getOrder();
        String childOrder = bean.getJielist().get(childPosition).getOrder();
        // Section number combines both orders, e.g. chapter "2" and section "5" give "2.5", then a
        // space and the title.
        String order = parentOrder + "." + childOrder;
        String title = courseKeypoints.getVideo_title();
        String vtime = courseKeypoints.getDuration();

        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.version_unbuied_coursechild, null);
        TextView childTo = (TextView) layout.findViewById(R.id.childTo);
        TextView jiedu = (TextView) layout.findViewById(R.id.child_course_time);

        ImageView showPlayImageView = layout.findViewById(R.id.showPlayImageView);
        ImageView showLocalImageView = (ImageView) layout.findViewById(R.id.img_local);

        ImageView ivSingle = layout.findViewById(R.id.iv_single_buy);
        ivSingle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Logger.e("1111111111111111");
                                        }
                                    });
        childTo.setText(order + " " + title);

        // Bought sections split on the bean's own isExpire flag; only bought sections can reach
        // the download-status logic further down.
        if (isBuy == 1) {
            //已购买
            boolean isExpire = courseKeypoints.isExpire();

            // An expired purchase greys the text, shows the expired icons and the single-buy icon,
            // and keeps the duration as the second label.
            if (isExpire) {
                //已过期
                showPlayImageView.setImageResource(R.mipmap.expired_nosee);
                childTo.setTextColor(ContextCompat.getColor(context, R.color.color_ea));
                jiedu.setTextColor(ContextCompat.getColor(context, R.color.color_ea));
                showLocalImageView.setImageResource(R.mipmap.catalog_section_state_expired);
                ivSingle.setVisibility(View.VISIBLE);
                jiedu.setText(vtime);
            } else {
                //未过期
                ivSingle.setVisibility(View.GONE);
                int is_study = courseKeypoints.getIsStudy();
                // Studied and unstudied sections differ only in the second label: "已学" replaces
                // the duration once is_study is 1.
                if (is_study == 1) {
                    //已学
                    showPlayImageView.setImageResource(R.mipmap.catalog_is_buy);
                    childTo.setTextColor(ContextCompat.getColor(context, R.color.color_66));
                    jiedu.setTextColor(ContextCompat.getColor(context, R.color.color_66));
                    showLocalImageView.setImageResource(R.mipmap.this_locality_did_not_see);
                    jiedu.setText("已学");
                } else {
                    //未学
                    showPlayImageView.setImageResource(R.mipmap.catalog_is_buy);
                    childTo.setTextColor(ContextCompat.getColor(context, R.color.color_66));
                    jiedu.setTextColor(ContextCompat.getColor(context, R.color.color_66));
                    showLocalImageView.setImageResource(R.mipmap.this_locality_did_not_see);
                    jiedu.setText(vtime);
                }
            }
        } else {
            //未购买
            if(courseKeypoints.getIs_single_buy() == 1){ //可以单独购买
                ivSingle.setVisibility(View.VISIBLE);
            }else{
                ivSingle.setVisibility(View.GONE);
            }

            // Unbought rows show the no-buy play icon; the single-buy icon appears only when
            // is_single_buy is 1 (set just above).
            showPlayImageView.setImageResource(R.mipmap.catalog_no_buy);
            childTo.setTextColor(ContextCompat.getColor(context, R.color.color_66));
            jiedu.setTextColor(ContextCompat.getColor(context, R.color.color_66));
            jiedu.setText(vtime);
        }

        NumberProgressBar numberProgressBar = (NumberProgressBar) layout.findViewById(R.id.numberProgressBar);
        // The bar works in percent (0–100); its value comes from the download wrapper's progress,
        // truncated to int.
        numberProgressBar.setMax(100);
        // Null when no download record exists for this video id, which sends the row to the final
        // else branch.
        DownloadInfo downloadInfo = DataSet.getDownloadInfo(courseKeypoints.getVideo_id());
        //已购买且已过期
        if (courseKeypoints.getIsBuy() == 1 && Constants.isExpireNew(courseKeypoints.getExpire_time())) {
            //已经过期
            numberProgressBar.setVisibility(View.GONE);
            // This second expiry test uses Constants.isExpireNew on expire_time, not the bean's
            // isExpire flag. When it holds, the row returns early with the local icon shown and
            // both bar and duration hidden, so download status is not applied.
            showLocalImageView.setVisibility(View.VISIBLE);
            jiedu.setVisibility(View.GONE);
            return layout;
        }
        //进度条的变化
        if (downloadInfo != null && courseKeypoints.getIsBuy() == 1) {
            // A download record may exist without an active wrapper; the bar's progress is then
            // left unset.
            if (DownloadController.getDownloadWrapper(courseKeypoints.getVideo_id()) != null) {
                numberProgressBar.setProgress((int) DownloadController.getDownloadWrapper(courseKeypoints.getVideo_id()).getDownloadProgressBarValue());
            }
            int status = downloadInfo.getStatus();
            // Status 400 is the only case that shows the local icon in place of the duration; the
            // bar is hidden.
            if (downloadInfo.getStatus() == 400) {
                //显示本地图标
                showLocalImageView.setVisibility(View.VISIBLE);
                jiedu.setVisibility(View.GONE);
                numberProgressBar.setVisibility(View.GONE);
            } else {
                // Status 0 and any status other than 100, 200, 300 or 400 show only the duration.
                // Status 100, 200 and 300 show the bar beside it.
                if (status == 0) {
                    numberProgressBar.setVisibility(View.GONE);
                    showLocalImageView.setVisibility(View.GONE);
                    jiedu.setVisibility(View.VISIBLE);
                } else if (status == 200 || status == 300 || status == 100) {
                    numberProgressBar.setVisibility(View.VISIBLE);
                    showLocalImageView.setVisibility(View.GONE);
                    jiedu.setVisibility(View.VISIBLE);
                } else {
                    numberProgressBar.setVisibility(View.GONE);
                    showLocalImageView.setVisibility(View.GONE);
                    jiedu.setVisibility(View.VISIBLE);
                }
            }
        } else {
            //隐藏进度条和本地图标
            numberProgressBar.setVisibility(View.GONE);
            // Reached for unbought sections or when no download record exists: the row shows only
            // the duration.
            showLocalImageView.setVisibility(View.GONE);
            jiedu.setVisibility(View.VISIBLE);
        }
        return layout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setSelectChildGroup(int selectgroup, int selectChild) {
        // The group must have a non-null section list containing selectChild, or this throws
        // before any check.
        SectionBean.DataBean.DirBean.JielistBean keyBean = chapterList.get(selectgroup).getJielist().get(selectChild);
        if (keyBean.getIsBuy() == 1) {
            this.selectgroup = selectgroup;
            this.selectChild = selectChild;
            // The redraw is requested only when the stored selection actually changed to a bought
            // section.
            notifyDataSetChanged();
        }
    }

    public void registerObserver() {
        // Adds this adapter to DownloadController's observers; pair with unRegisterObserver so a
        // dead screen stops receiving updates.
        DownloadController.attach(this);
    }

    public void unRegisterObserver() {
        DownloadController.detach(this);
    }

    @Override
    public void update() {
        // Called by DownloadController when download state changes. Only an empty message with
        // what = 1 is sent, so the handler's owner must rebind the list (e.g.
        // notifyDataSetChanged) for progress to appear.
        handler.sendEmptyMessage(1);
    }
}
