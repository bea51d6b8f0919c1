/*
 * Shows the test papers planned for one day in a RecyclerView, with each non-empty paper title
 * numbered by its position. create places the list in the arguments. onCreate reads it, copies it
 * through a Parcel with copyList, and adds number prefixes to the titles in the copy. onCreateView
 * binds the views and passes the copy to the adapter, with an empty view for a list that has no
 * items.
 */
package com.ixneren.dxkt.modules.vipwritten.ui.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.modules.vipwritten.adapter.VipWrittenOneDayPlanPaperListAdapter;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenOneDayPlanItemPaperBean;
import com.valtarix.ixneren.R;

import java.util.ArrayList;

public class VipPlanPaperListFragment extends BaseFragment {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private VipWrittenOneDayPlanPaperListAdapter adapter;
    private static final String ARGUMENT_LIST = "model";
    /**
     * After onCreate, this holds the numbered copy when the argument list had items, and otherwise
     * the argument value as read.
     */
    private ArrayList<VipWrittenOneDayPlanItemPaperBean> list;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = getArguments().getParcelableArrayList(ARGUMENT_LIST);
        if (list != null && list.size() > 0) {
            list = copyList(list);
            String pre;
            for (int i = 0; i < list.size(); i++) {
                VipWrittenOneDayPlanItemPaperBean bean = list.get(i);
                if (!TextUtils.isEmpty(bean.getPaper())) {
                    // Numbers come from the index: i = 0 gives 1 + "." = "1.", so a paper "Essay"
                    // becomes "1.Essay". A bean with an empty title leaves its number unused, and
                    // the next title gets the number after it.
                    pre = i + 1 + ".";
                    // This edits copies of the beans, so the beans passed in keep their
                    // original titles.
                    bean.setPaper(pre + bean.getPaper());
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vip_written_fragment_one_day_plan_paper_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(manager);
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter takes the item layout, the list and a context. It shows the empty view below
        // when list holds no items.
        adapter = new VipWrittenOneDayPlanPaperListAdapter(R.layout.vip_written_recycle_item_paper_in_one_day_plan, list, getContext());
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.vip_written_recycle_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty_view)).setText(getString(R.string.vip_written_no_paper_plan));
        adapter.setEmptyView(emptyView);
        recycleview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates new bean objects by writing the list into a Parcel, rewinding to position 0 and
     * reading it back with the bean class's loader. Because recycle sits in finally, the parcel is
     * returned even if reading fails.
     */
    @SuppressWarnings("unchecked")
    private static ArrayList<VipWrittenOneDayPlanItemPaperBean> copyList(
            ArrayList<VipWrittenOneDayPlanItemPaperBean> source) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeList(source);
            parcel.setDataPosition(0);
            return parcel.readArrayList(VipWrittenOneDayPlanItemPaperBean.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Nothing to fetch here: all the data arrives in the arguments.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Use this instead of the constructor, because onCreate reads getArguments() without a null
     * check.
     */
    public static VipPlanPaperListFragment create(
            ArrayList<VipWrittenOneDayPlanItemPaperBean> list) {
        VipPlanPaperListFragment fragment = new VipPlanPaperListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARGUMENT_LIST, list);
        fragment.setArguments(bundle);
        return fragment;
    }

}
