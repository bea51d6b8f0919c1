/*
 * Shows the study-path pictures handed in by the caller. start stores the list in the launch
 * intent as parcelables. initView reads it back into a vertical list with a header that shows the
 * page count. The back button is the only click handled.
 */
package com.ixneren.dxkt.modules.vipwritten.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.modules.vipwritten.adapter.VipWrittenStudyPathPicAdapter;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenStudyPathPicBean;
import com.jaeger.library.StatusBarUtil;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

public class VipWrittenStudyPathPicActivity extends BaseActivity {

    private static final String INTENT_KEY_PIC_LIST = "pic_list";

    /**
     * The items are carried as a parcelable ArrayList; this key must match the one initView reads.
     */
    public static void start(@NonNull Context context, ArrayList<VipWrittenStudyPathPicBean.ItemPicBean> picBeans) {
        Intent intent = new Intent(context, VipWrittenStudyPathPicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(INTENT_KEY_PIC_LIST, picBeans);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_written_activity_study_path_pic);
        initView();
    }

    private void initView() {
        setBgTitle();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("学习路径图");
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Null if the activity was launched without this extra; the adapter receives it as it is.
        List<VipWrittenStudyPathPicBean.ItemPicBean> picList = getIntent().getParcelableArrayListExtra(INTENT_KEY_PIC_LIST);

        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(rvList.getContext()));
        VipWrittenStudyPathPicAdapter adapter = new VipWrittenStudyPathPicAdapter(
                R.layout.vip_written_recycle_item_study_path_pic, picList, this);
        rvList.setAdapter(adapter);

        View view = LayoutInflater.from(context).inflate(R.layout.vip_written_recycle_head_view_path_pic, null);
        // The page count is only filled in when a list exists, e.g. five items show 共5页; otherwise
        // the header keeps its layout text.
        if (picList != null) {
            TextView tvPicCount = view.findViewById(R.id.tv_pic_count);
            tvPicCount.setText("共" + picList.size() + "页");
        }
        // The header goes in through the adapter, so it appears above the first picture row.
        adapter.addHeaderView(view);
    }

    /**
     * 设置背景以及title的位置
     */
    private void setBgTitle() {
        // Same status-bar handling as the plan screen: the title background is the status bar
        // height plus 44dp.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.rl_bg));
        ImageView ivBgTitle = findViewById(R.id.iv_bg_title);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBgTitle.getLayoutParams();
        layoutParams.height = DensityUtil.getStatusBarHeight(this) + SizeUtils.dp2px(44);
        ivBgTitle.setLayoutParams(layoutParams);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only iv_back is registered here, so every other id falls through unhandled.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
