/*
 * Shows a vertical list of replay page entries and lets the user jump playback to one of them.
 * Tapping a row reads that entry's page time and passes it to a hosting CCLivePlayBackActivity,
 * then marks only that row selected. The host supplies the entries through setPageInfoList, which
 * may be called before or after the view exists. notifyData redraws the rows after the beans have
 * been changed in place.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bokecc.livemodule.CCReplayPageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.modules.live.adapter.CCLivePptListAdapter;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

public class CCLivePptListFragment extends BaseFragment {

    /**
     * Bound in onCreateView, so it is null before the view exists, which setPageInfoList checks.
     */
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private View view;

    /**
     * The click listener indexes this list with adapter positions, so it must hold the same
     * entries as the adapter; setPageInfoList keeps them in step by handing this same list to
     * setNewData.
     */
    private List<CCReplayPageBean> dataList = new ArrayList<>();
    private CCLivePptListAdapter listAdapter;


    public CCLivePptListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_cc_live_ppt_list, container, false);
        ButterKnife.bind(this, view);

        initViews();
        return view;
    }


    @Override
    protected void lazyLoad() {

    }

    private void initViews(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recycleview.setLayoutManager(layoutManager);
        // The adapter starts with whatever dataList holds at this moment, so a list passed to
        // setPageInfoList before the view was created is still shown.
        listAdapter = new CCLivePptListAdapter(R.layout.item_cc_live_ppt,dataList,getActivity());
        recycleview.setAdapter(listAdapter);

        View nodatatime= LayoutInflater.from(getActivity()).inflate(R.layout.course_note_empey_view,null);
        TextView tv_content=(TextView)nodatatime.findViewById(R.id.tv_content);
        tv_content.setText("暂无章节");
        // This view appears while the adapter has no rows, for example after setPageInfoList is
        // given null or an empty list.
        listAdapter.setEmptyView(nodatatime);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                int curTime = dataList.get(position).getPageInfo().getTime();
                if(getActivity() == null){
                    return;
                }

                // Only a CCLivePlayBackActivity host receives the time; with any other host the
                // tap only changes the selection.
                if(getActivity() instanceof CCLivePlayBackActivity){
                    ((CCLivePlayBackActivity) getActivity()).onItemPptClick(curTime);
                }

                // Exactly one row ends up selected: tapping position 2 of 4 sets index 2 to true
                // and indexes 0, 1 and 3 to false.
                for(int i=0;i<dataList.size();i++){
                    dataList.get(i).setSelect(i == position);
                }



                listAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The new list is stored even when it is null or empty. A null or empty list clears the
     * adapter's rows; a non-empty list refreshes the adapter while the view exists.
     */
    public void setPageInfoList(List<CCReplayPageBean> pageBeens){
        this.dataList = pageBeens;

        // This runs before the null and empty returns below, so an empty update still reaches the
        // adapter.
        if(listAdapter != null && (dataList == null || dataList.size() == 0)){
            listAdapter.setNewData(dataList);
        }

        if(dataList == null){
            return;
        }

        if(dataList.size() == 0){
            return;
        }

        // A non-empty list that arrives before the view exists is only stored here, and initViews
        // picks it up later.
        if(recycleview == null){
            return;
        }

        if(listAdapter != null){
            listAdapter.setNewData(dataList);
        }
    }

    /**
     * A no-op until initViews has built the adapter.
     */
    public void notifyData(){
        if(listAdapter != null){
            listAdapter.notifyDataSetChanged();
        }


    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
