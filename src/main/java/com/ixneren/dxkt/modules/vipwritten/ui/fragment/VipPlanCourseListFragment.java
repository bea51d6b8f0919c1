/*
 * Turns a list of course beans passed in the arguments into courses that carry their sections as
 * sub-items, and shows them in a RecyclerView. create stores the list in the arguments. onCreate
 * reads it and attaches each course's sections, copying the course's id, thumbnail, title and tag
 * name onto each section. onCreateView then binds the views and hands the built list to the
 * adapter. The fragment fetches nothing itself, so lazyLoad is empty.
 */
package com.ixneren.dxkt.modules.vipwritten.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.modules.vipwritten.adapter.VipWrittenOneDayPlanCourseListAdapter;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenOneDayPlanItemCourseBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenOneDayPlanItemSectionBean;
import com.valtarix.ixneren.R;

import java.util.ArrayList;

public class VipPlanCourseListFragment extends BaseFragment {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private VipWrittenOneDayPlanCourseListAdapter adapter;
    private static final String ARGUMENT_LIST = "model";
    private ArrayList<VipWrittenOneDayPlanItemCourseBean> videoList;
    /**
     * Adapter data, with one entry per element of videoList. It stays null when the argument list
     * is missing or empty.
     */
    private ArrayList<MultiItemEntity> list;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, which holds when the fragment is built through
        // create.
        videoList = getArguments().getParcelableArrayList(ARGUMENT_LIST);
        if (videoList != null && videoList.size() != 0) {
            list = new ArrayList<>();
            for (int i = 0; i < videoList.size(); i++) {
                VipWrittenOneDayPlanItemCourseBean courseItem = videoList.get(i);
                if (courseItem != null && courseItem.getJie() != null && courseItem.getJie().size() > 0) {
                    for (int j = 0; j < courseItem.getJie().size(); j++) {
                        VipWrittenOneDayPlanItemSectionBean jieItem = courseItem.getJie().get(j);
                        // Each section gets the id, image, title and tag name of its course before
                        // it is added as a sub-item.
                        jieItem.setCourseId(courseItem.getId());
                        jieItem.setCourseImg(courseItem.getThumb());
                        jieItem.setCourseTitle(courseItem.getVideo_title());
                        jieItem.setShow_tag_name(courseItem.getShow_tag_name());
                        courseItem.addSubItem(jieItem);
                    }
                }
                // A course is added even when it has no sections; it then simply has no sub-items.
                list.add(courseItem);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vip_written_fragment_one_day_plan_course_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(manager);
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new VipWrittenOneDayPlanCourseListAdapter(getContext(), list);
        // The adapter shows this view when list holds no items, and its text is replaced with the
        // no-course-plan string.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.vip_written_recycle_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty_view)).setText(getString(R.string.vip_written_no_course_plan));
        adapter.setEmptyView(emptyView);
        recycleview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void lazyLoad() {

    }

    public static VipPlanCourseListFragment create(
            ArrayList<VipWrittenOneDayPlanItemCourseBean> list) {
        VipPlanCourseListFragment fragment = new VipPlanCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARGUMENT_LIST, list);
        fragment.setArguments(bundle);
        return fragment;
    }
}
