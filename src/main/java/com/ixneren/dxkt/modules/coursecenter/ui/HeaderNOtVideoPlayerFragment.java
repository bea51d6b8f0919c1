/*
 * Shows a course's cover image as a 16:9 header in place of a video player. The constructor keeps
 * a bean whose class depends on type, and onCreateView inflates and sizes the view and binds imgBg
 * with ButterKnife. Then initView, called from onActivityCreated, loads the matching bean's image
 * URL into imgBg. onDestroyView releases the binding.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.modules.coursecenter.domain.BookOfflineCoursesBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailDataBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.ixneren.dxkt.modules.live.domain.LiveCourseBean;
import com.valtarix.ixneren.R;

/**
 * <p>描述：不含视频播放器的课程头部，显示课程封面图</p>
 */
public class HeaderNOtVideoPlayerFragment extends BaseFragment {
    private String uid;
    private View view;
    public String vid;//视频id
    Unbinder unbinder;
    private int type;
    private CoursePackageDetailsBean coursePackageDetailsBean;
    private LiveCourseBean liveCourseBean;
    private BookOfflineCoursesBean bookOfflineCoursesBean;
    private CourseDetailDataBean courseDetailDataBean;
    private CountDownTimer countDownTimer;
    @BindView(R.id.img_bg)
    ImageView imgBg;

    /**
     * Casts the bean by type: 2 takes CoursePackageDetailsBean, 3, 4 and 6 take
     * BookOfflineCoursesBean, and 5 takes LiveCourseBean. A mismatched bean throws
     * ClassCastException, and any other type leaves every bean null.
     */
    public <T> HeaderNOtVideoPlayerFragment(T bean, int type, String vid) {
        this.type = type;
        this.vid = vid;
        if(type==2){
            coursePackageDetailsBean= (CoursePackageDetailsBean) bean;
        }else if(type==3||type==4||type==6){
            bookOfflineCoursesBean= (BookOfflineCoursesBean) bean;
        }else if(type==5){
            liveCourseBean= (LiveCourseBean) bean;
        }
    }
    /**
     * No-argument form used when the framework recreates the fragment; such an instance has type
     * 0, so initView loads no image.
     */
    public HeaderNOtVideoPlayerFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_heard_notvideoplayer, container, false);
        int screenWidth = Utils.getScreenWidth(getActivity());
        // Fixes a 16:9 header, e.g. 1080 px wide gives 1080 * 9 / 16 = 607 px after integer
        // division.
        int screenHeight = screenWidth * 9 / 16;
        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(screenWidth,screenHeight);
        view.setLayoutParams(layoutParams);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoad() {
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so imgBg is already bound when initView uses it.
        initView();
    }

    private void initView() {
        if (type==2) {
            ImageLoader.load(getActivity(),coursePackageDetailsBean.getData().getAlbum().getImgurl(),imgBg);
        }else if(type==3){
            ImageLoader.load(getActivity(),bookOfflineCoursesBean.getData().getVideo().getImgurl(),imgBg);
        }else if(type==4){
            ImageLoader.load(getActivity(),bookOfflineCoursesBean.getData().getVideo().getImgurl(),imgBg);
        }else if(type==5){
            // Type 5 returns without loading anything when no live bean was supplied.
            if(liveCourseBean==null){
                return;
            }
            ImageLoader.load(getActivity(),liveCourseBean.getData().getVideo().getImgurl(),imgBg);
        }else if(type==6){
            ImageLoader.load(getActivity(),bookOfflineCoursesBean.getData().getVideo().getImgurl(),imgBg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

}
