/*
 * Shows a course's section catalog in an ExpandableListView whose groups stay expanded, and
 * refreshes it when DownloadController reports a change. onCreateView inflates the layout and
 * finds the list. setData must come after that, because it builds the adapter from the bean's dir
 * data and needs both context and expandableListView. The fragment observes downloads only after
 * the host calls onFragmentResume, and it detaches in onCreateView and onDestroyView. update posts
 * the refresh onto the list view, and child clicks go to the listener set through
 * setOnChildClickListener.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ixneren.dxkt.common.utils.download.DownloadController;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseDetailExpandableListAdapter;
import com.renraro.version.bean.SectionBean;
import com.valtarix.ixneren.R;

public class SectionCatalogFragment extends Fragment implements DownloadController.Observer {
    private View view;
    private ExpandableListView expandableListView;
    private CourseDetailExpandableListAdapter courseDetailExpandableListAdapter;
    private Handler handler;
    private OnChildClickListener onChildClickListener;
    private SectionBean sectionBean;
    private Context context;

    /**
     * The handler is passed on to the adapter. The no-argument constructor leaves it null, and the
     * adapter then receives null.
     */
    public SectionCatalogFragment(Handler handler) {
        this.handler = handler;
    }

    public SectionCatalogFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.popup_section_catalog, container, false);
        context = getActivity();
        // Drops any earlier registration, so observing starts again only when onFragmentResume
        // attaches.
        DownloadController.detach(this);
        initView();
        return view;
    }



    /**
     * Called by the host, not by the fragment lifecycle. Until this runs, update is never
     * delivered.
     */
    public void onFragmentResume(){
        DownloadController.attach(this);
    }

    @Override
    public void onDestroyView() {
        DownloadController.detach(this);
        super.onDestroyView();
    }

    @Override
    public void update() {
        // The list is null before onCreateView, so an update that arrives that early is ignored.
        if (expandableListView != null) {
            expandableListView.post(new Runnable() {
                @Override
                public void run() {
                    notifyData();
                }
            });
        }
    }

    public void notifyData(){
        // update can fire before setData has built the adapter, so there may be nothing to refresh
        // yet.
        if(courseDetailExpandableListAdapter==null){
            return;
        }
        courseDetailExpandableListAdapter.notifyDataSetChanged();
    }

    public void setData(SectionBean sectionBean,String sectionId) {
        this.sectionBean = sectionBean;
        // Each call replaces the adapter. If it runs before onCreateView, expandableListView is
        // still null and this fails.
        courseDetailExpandableListAdapter = new CourseDetailExpandableListAdapter(context,sectionBean.getData().getDir(),handler);
        expandableListView.setAdapter(courseDetailExpandableListAdapter);
        // Returning true consumes group clicks so groups cannot collapse. Together with the loop
        // below, every group stays open.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        for (int i = 0; i < courseDetailExpandableListAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // setOnChildClickListener must have been called before the first child click.
                // Returning false leaves the click unconsumed.
                onChildClickListener.onChildClick(groupPosition,childPosition);
                return false;
            }
        });
    }

    private void initView() {
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    /**
     * Receives the group and child positions in the adapter's order.
     */
    public interface OnChildClickListener{
        void onChildClick(int groupPosition,int childPosition);
    }

}
