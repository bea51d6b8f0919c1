/*
 * Inflates the old home layout, lets ButterKnife bind its views and routes every tap through
 * onclick. Taps start the countdown or course-center screens, switch MainActivity tabs, or start
 * ScanActivity for a result. That result comes back to onActivityResult here, which opens the
 * scanned text in ImageAdapterWebview under the "url" extra. Bound views are valid only between
 * onCreateView and onDestroyView, where the Unbinder releases them.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseCenterActivity;
import com.ixneren.dxkt.modules.discovery.ui.ExamCountdownActivity;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.valtarix.ixneren.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * 旧版首页:考试倒计时、我的学习入口、近期直播、精品套餐与文章列表的"更多"入口和扫一扫。
 * 视图由HomePageFragment_ViewBinding绑定,所有点击进入onclick。
 */
public class HomePageFragment extends BaseFragment {

    /**
     * Request code for ScanActivity; onActivityResult checks it together with RESULT_SCAN, so
     * other results reaching this fragment are ignored.
     */
    private static final int REQUEST_SCAN = 1;
    /** 扫码页返回的结果码 */
    private static final int RESULT_SCAN = 0xa1;

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and cleared by unbind in
     * onDestroyView, so they must not be used outside that span.
     */
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_more_package)
    TextView tvMorePackage;
    @BindView(R.id.tv_more_article_list)
    TextView tvMoreArticle;
    @BindView(R.id.tv_studycenter_more)
    TextView tvStudycenterMore;
    @BindView(R.id.bt_studycenter)
    TextView tvStudycenter;
    @BindView(R.id.ib_toolbar_scan)
    ImageView imageviewScan;
    @BindView(R.id.study_center)
    LinearLayout studyCenter;
    @BindView(R.id.ll_recent_live)
    LinearLayout llRecentLive;
    @BindView(R.id.rl_article_list)
    RelativeLayout rlArticleList;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.home_fragment_home_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_count_down, R.id.tv_more_package, R.id.tv_more_article_list, R.id.tv_studycenter_more,
            R.id.bt_studycenter, R.id.ib_toolbar_scan, R.id.tv_more_live})
    public void onclick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_count_down:
                //考试倒计时
                startActivity(new Intent(getActivity(), ExamCountdownActivity.class));
                break;
            case R.id.tv_more_package:
                //更多套餐
                intent = new Intent(getActivity(), CourseCenterActivity.class);
                intent.putExtra("firstCode", "1");
                intent.putExtra("secondCode", "1005");
                intent.putExtra("thirdCode", "1005002");
                intent.putExtra("majorCode", "0");
                intent.putExtra("showMajor", "1");
                startActivity(intent);
                break;
            case R.id.tv_more_article_list:
                //更多文章:发现页
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).goToDiscovery();
                }
                break;
            case R.id.tv_studycenter_more:
            // Both the "more" text and the button switch MainActivity to tab index 2.
            case R.id.bt_studycenter:
                //我的学习:学习中心tab
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).changePageToTab(2);
                }
                break;
            case R.id.ib_toolbar_scan:
                // The fragment's own startActivityForResult is used so the result is delivered to
                // this fragment's onActivityResult.
                startActivityForResult(new Intent(getActivity(), ScanActivity.class), REQUEST_SCAN);
                break;
            case R.id.tv_more_live:
                //更多直播
                intent = new Intent(getActivity(), CourseCenterActivity.class);
                intent.putExtra("firstCode", "1");
                intent.putExtra("secondCode", "1003");
                intent.putExtra("thirdCode", "1003002");
                intent.putExtra("majorCode", "0");
                intent.putExtra("showMajor", "1");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫码得到的链接在应用内网页打开
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_SCAN && data != null) {
            Intent intent = new Intent(getActivity(), ImageAdapterWebview.class);
            // A missing extra yields null, which ImageAdapterWebview treats as empty, so it loads
            // nothing.
            intent.putExtra("url", data.getStringExtra("qr_scan_result"));
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
