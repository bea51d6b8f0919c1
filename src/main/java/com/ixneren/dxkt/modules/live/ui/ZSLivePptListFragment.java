/*
 * Lists the slide pages of a replay with the tapped one marked, and seeks playback to that page's
 * time. setPageInfoList replaces the data once the view exists. A row tap passes the item's time
 * to LivePlayBackActivity.onItemPptClick when that activity is the host. It then sets the select
 * flag on every item so only the tapped one is true, and redraws. While the list is empty an empty
 * view with a no-chapters message is shown.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.modules.live.adapter.ZSLivePptListAdapter;
import com.ixneren.dxkt.modules.live.domain.ZSReplayPageBean;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

public class ZSLivePptListFragment extends BaseFragment {

    @BindView(2131820918)
    RecyclerView recycleview;
    private View view;
    private ZSLivePptListAdapter listAdapter;
    /**
     * Replaced by setPageInfoList; the click handler reads items from this field, so it must stay
     * the same list the adapter shows.
     */
    private List<ZSReplayPageBean> dataList = new ArrayList<ZSReplayPageBean>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cc_live_ppt_list, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews(){
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(manager);
        listAdapter = new ZSLivePptListAdapter(R.layout.item_cc_live_ppt,dataList,getActivity());
        recycleview.setAdapter(listAdapter);
        // Inflated with no parent, then set as the adapter's empty view.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.course_note_empey_view,null);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_content);
        textView.setText("暂无章节");
        listAdapter.setEmptyView(emptyView);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping row 2 reads that item's time.
                ZSReplayPageBean item = dataList.get(position);
                int time = item.getTime();
                if (getActivity()==null){
                    return;
                }
                // Only this host activity receives the seek; under any other host the tap changes
                // the marked row only.
                if (getActivity() instanceof LivePlayBackActivity){
                    ((LivePlayBackActivity)getActivity()).onItemPptClick(time);
                }
                // Sets every flag, e.g. position 1 of 3 gives false, true, false, so any previous
                // mark is cleared.
                for (int i = 0; i < dataList.size(); i++) {
                    ZSReplayPageBean zsReplayPageBean = dataList.get(i);
                    zsReplayPageBean.setSelect(i==position);
                }
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Does nothing; data arrives only through setPageInfoList.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Ignores a null or empty list, and calls made before onCreateView binds the recycler view.
     * Such early data is dropped rather than kept for later.
     */
    public void setPageInfoList(List<ZSReplayPageBean> pageInfoList) {
        if (pageInfoList==null){
            return;
        }
        if (pageInfoList.size()==0){
            return;
        }
        if (recycleview==null){
            return;
        }
        // Assigns before setNewData so the field and the adapter hold the same list object that
        // the click handler indexes.
        dataList = pageInfoList;
        if (listAdapter!=null)
        listAdapter.setNewData(dataList);
    }

    /**
     * Redraws all rows without replacing data, for changes made to the current items in place.
     */
    public void notifyData() {
        if (listAdapter!=null)
        listAdapter.notifyDataSetChanged();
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
