/*
 * Renders a course catalog as a sectioned list. Head rows show a chapter and child rows show a
 * lesson. Both are looked up in chapterList through the groupPosition and childPostition stored in
 * each CourseCatalogSectionBean, so setData must run before any bind, and the section beans must
 * index into that same list. The adapter also observes DownloadController between registerObserver
 * and unRegisterObserver, and turns each change into a message on the supplied Handler.
 */
package com.ixneren.dxkt.modules.mycourse.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hzw.doodle.R;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.download.DownloadController;
import com.ixneren.dxkt.modules.mycourse.domain.CourseCatalogSectionBean;
import com.renraro.version.bean.SectionBean;

import java.util.ArrayList;
import java.util.List;

public class CourseCatalogAdapter extends BaseSectionQuickAdapter<CourseCatalogSectionBean, BaseViewHolder> implements DownloadController.Observer{

    private Context context;
    /**
     * Chapters, each holding its lessons in getJielist(). It is set only by setData.
     */
    private List<SectionBean.DataBean.DirBean> chapterList;
    /**
     * -1 means no lesson is selected. Set together with selectgroup by setSelectChildGroup.
     */
    private int selectChild = -1;
    private int selectgroup = -1;
    /**
     * Receives message 1 on each download update. Its looper decides which thread handles it.
     */
    private Handler handler;

    public CourseCatalogAdapter(int layoutResId, int sectionHeadResId, List<CourseCatalogSectionBean> data, Context
            context,  Handler handler) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
        this.handler = handler;
    }



    /**
     * ArrayList.clone is a shallow copy: adding or removing items in the caller's list later
     * leaves the adapter's list alone, but the chapter objects are shared.
     */
    public void setData(ArrayList<SectionBean.DataBean.DirBean> chapterList) {
        this.chapterList = (ArrayList<SectionBean.DataBean.DirBean>) chapterList.clone();
        notifyDataSetChanged();
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CourseCatalogSectionBean item) {
        View view_line = helper.getView(R.id.line);
        TextView text = (TextView) helper.getView(com.valtarix.ixneren.R.id.group_textView);
        // if 第一组 隐藏
        if (helper.getLayoutPosition() == 0) {
            view_line.setVisibility(View.GONE);
        }else {
            view_line.setVisibility(View.VISIBLE);
        }
        // Overwritten two lines below. The header text only stays if the chapter lookup throws.
        text.setText(item.header);
        // 刷新group 文本
        SectionBean.DataBean.DirBean dirBean = chapterList.get(item.groupPosition);
        String chapterTitle = dirBean.getVideo_title();
        // Prefixes the chapter's order number, so order 3 with title "Intro" reads "3. Intro".
        text.setText(dirBean.getOrder() + ". " + chapterTitle);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCatalogSectionBean item) {
        // Both indices must be valid for chapterList and the chapter's lesson list, or get throws
        // IndexOutOfBoundsException.
        SectionBean.DataBean.DirBean.JielistBean children = chapterList.get(item.groupPosition).getJielist().get(item.childPostition);
        // Only the value 1 counts as bought.
        boolean isBuy = children.getIsBuy() == 1 ? true : false;
        SectionBean.DataBean.DirBean groupPosition = chapterList.get(item.groupPosition);
        // Joins chapter and lesson order numbers with a dot, so chapter 2, lesson 5 gives "2.5"
        // before the title.
        String chapterOrderNum = groupPosition.getOrder() + "." + groupPosition.getJielist().get(item
                .childPostition).getOrder();
        String chapterTitle = children.getVideo_title();
        String chapterTime = children.getDuration();
        TextView childTo = (TextView) helper.getView(com.valtarix.ixneren.R.id.childTo);
        TextView time = (TextView) helper.getView(com.valtarix.ixneren.R.id.child_course_time);
        ImageView showPlayImageView = (ImageView) helper.getView(com.valtarix.ixneren.R.id.showPlayImageView);
        ImageView chidLockImageView = (ImageView) helper.getView(com.valtarix.ixneren.R.id.iv_single_buy);
        ImageView iv_try = (ImageView) helper.getView(com.valtarix.ixneren.R.id.iv_try);
        childTo.setText(chapterOrderNum + " " + chapterTitle);
        // Free chapters get the play icon and try badge; bought, unexpired chapters get the play
        // icon; all others show the lock.
        if (children.getIsfree() > 0) {
            showPlayImageView.setImageResource(com.valtarix.ixneren.R.drawable.course_detail_play);
            chidLockImageView.setVisibility(View.GONE);
            iv_try.setVisibility(View.VISIBLE);

        }else  {
            showPlayImageView.setImageResource(isBuy && !children.isExpire() ? com.valtarix.ixneren.R.drawable.course_detail_play : com.valtarix.ixneren.R.drawable.course_detail_lock);
            chidLockImageView.setVisibility(isBuy && !children.isExpire() ? View.GONE : View.VISIBLE);
            iv_try.setVisibility(View.GONE);
        }
        time.setText(chapterTime);
    }

    /**
     * Takes the selection only when the lesson is bought. Otherwise the call changes nothing and
     * triggers no refresh. Out-of-range indices throw.
     */
    public void setSelectChildGroup(int selectgroup, int selectChild) {
        boolean isBuy = chapterList.get(selectgroup).getJielist().get(selectChild).getIsBuy() == 1 ? true : false;
        if (isBuy) {
            this.selectgroup = selectgroup;
            this.selectChild = selectChild;
            // 刷新
            notifyDataSetChanged();
        }
    }

    /**
     * 将适配器对象注册到被观察者集合里面
     */
    public void registerObserver() {
        DownloadController.attach(this);
    }

    /**
     * 从被观察者集合中界解绑定
     */
    public void unRegisterObserver() {
        DownloadController.detach(this);
    }

    @Override
    public void update() {
        // Only posts message 1, so the receiving handler does the UI work on its own thread, not
        // on the thread that called update.
        handler.sendEmptyMessage(1);
    }
}
