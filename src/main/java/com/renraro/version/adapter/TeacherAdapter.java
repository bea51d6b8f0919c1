/*
 * Binds teacher entries into list rows through BaseQuickAdapter, filling name, title and intro
 * text plus an avatar. A non-empty head_img5 path is given an https scheme when it lacks one and
 * is passed to ImageLoader.loadHead. An empty or null path loads the bundled head image instead.
 */
package com.renraro.version.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.ImageLoader;
import com.renraro.version.bean.TeacherBean;
import com.valtarix.ixneren.R;

import java.util.List;

public class TeacherAdapter extends BaseQuickAdapter<TeacherBean.DataBean, BaseViewHolder>{


    /**
     * Passed to ImageLoader for each avatar load.
     */
    private Context context;

    /**
     * The base adapter inflates layoutResId for each row and calls convert with that row's bean.
     */
    public TeacherAdapter(@LayoutRes int layoutResId, @Nullable List<TeacherBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean.DataBean item) {
        ImageView ivLogo = helper.getView(R.id.iv_teacher_logo);
        TextView tvTeacherName = helper.getView(R.id.tv_teacher_name);
        TextView tvTeacherTitle = helper.getView(R.id.tv_teacher_title);
        TextView tvTeacherIntro = helper.getView(R.id.tv_teacher_intro);
        tvTeacherName.setText(item.getName());
        tvTeacherTitle.setText(item.getTitle());
        tvTeacherIntro.setText(item.getInro());
        // TextUtils.isEmpty is true for both null and "", and either one falls to the default
        // image.
        if (!TextUtils.isEmpty(item.getHead_img5())) {
            Log.e("TeacherAdapter", item.getHead_img5());
            String imgPath = item.getHead_img5();
            if (!imgPath.startsWith("http")) {
                if (imgPath.startsWith("//")) {
                    imgPath = "https:" + imgPath;
                }else{
                    imgPath = "https://" + imgPath;
                }
            }
            ImageLoader.loadHead(context, imgPath, ivLogo);
        }else{
            ImageLoader.load(context, R.mipmap.head, ivLogo);
        }
    }
}
