/*
 * Lists the papers in one group of an exam paper list and opens the chosen one for practice.
 * onCreateView inflates and binds the RecyclerView. onActivityCreated, which runs after it, reads
 * the "index" and "data" arguments and builds the adapter from that group's items. A tap records
 * Piwik and Umeng events and starts DoProblemsActivity with the paper's id.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.tiku.adapter.SelectExamPaperAdapter;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperListBean;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.piwik.sdk.extra.TrackHelper;

public class SelectExamPaperFragment extends BaseFragment {


    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_select_exampaper, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    protected void lazyLoad() {

    }

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private SelectExamPaperAdapter paperAdapter;
    private int index;
    private ExamPaperListBean examPaperListBean;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        index = bundle.getInt("index");
        examPaperListBean = (ExamPaperListBean) bundle.getSerializable("data");
        initView();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(manager);
        // The adapter shows only the items of the chosen group, so click positions index into that
        // same items list.
        paperAdapter = new SelectExamPaperAdapter(R.layout.item_select_exampaper, examPaperListBean.getData().get(index).getItems());
        recycleview.setAdapter(paperAdapter);
        paperAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The impression names the group's title and the tapped paper's name.
                TrackHelper.track().impression("做题_套卷演练-" + examPaperListBean.getData().get(index).getTitle() + "_进入做题")
                        .piece(examPaperListBean.getData().get(index).getItems().get(position).getPaper())
                        .with(MyApplication.getInstance().getTracker());

                Intent intent = new Intent(getActivity(), DoProblemsActivity.class);
                // Passes the paper's nested id with type 0 to the practice screen.
                intent.putExtra("id", examPaperListBean.getData().get(index).getItems().get(position).get_id().get$id());
                intent.putExtra("type", 0);
                    startActivity(intent);
                    // The Umeng event is chosen by keywords in the group title, and the first
                    // match wins: past exam, then simulated, then the third keyword. A title with
                    // none of them sends only the Piwik impression.
                    if (examPaperListBean.getData().get(index).getTitle().contains("真题")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", examPaperListBean.getData().get(index).getItems().get(position).getPaper());
                        MobclickAgent.onEvent(getActivity(), "tiku_volume_pastexam_enterpractice", map);
                    } else if (examPaperListBean.getData().get(index).getTitle().contains("模拟")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", examPaperListBean.getData().get(index).getItems().get(position).getPaper());
                        MobclickAgent.onEvent(getActivity(), "tiku_volume_simulated_enterpractice", map);
                    } else if (examPaperListBean.getData().get(index).getTitle().contains("高教社")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", examPaperListBean.getData().get(index).getItems().get(position).getPaper());
                        MobclickAgent.onEvent(getActivity(), "tiku_volume_hepexam_enterpractice", map);
                    }


                }
        });
    }
}
