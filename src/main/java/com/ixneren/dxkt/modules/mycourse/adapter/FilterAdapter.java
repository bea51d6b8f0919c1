/*
 * Shows filter groups as rows, each with a title and a nested three-column grid of options. All
 * selection state lives in the FilterBean list held in the data field. A group's select of 0 greys
 * out its whole grid. An option's select_type of 0, 1 or 2 means disabled, selectable or selected.
 * A click on a selectable option marks it selected and sets the group's select_which. Clicks in
 * the first group also enable or disable the groups after it, and every click rebinds all rows,
 * which rebuilds each nested adapter.
 */
package com.ixneren.dxkt.modules.mycourse.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.home.ui.RecycleviewItemLiveDecoration;
import com.ixneren.dxkt.modules.mycourse.domain.FilterBean;
import com.valtarix.ixneren.R;

import java.util.ArrayList;

public class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    private Context context;
    /**
     * The same list the base adapter was built with. The nested binds and the click handler index
     * it by the outer row's adapter position.
     */
    private ArrayList<FilterBean> data;

    public FilterAdapter(int layoutResId, @Nullable ArrayList<FilterBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps only the list that the nested binds and the click handler read. It neither refreshes
     * the view nor replaces the base adapter's own list.
     */
    public void setData(ArrayList<FilterBean> data) {
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        // Keeps this holder from being reused for another position, so each row keeps its own
        // nested RecyclerView.
        helper.setIsRecyclable(false);
        helper.setText(R.id.title, item.getTitle());

        RecyclerView recyclerView = helper.getView(R.id.item_recyclerview);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // Holds the base10dp dimension in pixels, not a screen width.
        int screenWidth = (int)context.getResources().getDimension(R.dimen.base10dp);
        RecycleviewItemLiveDecoration recycleviewItemDecoration = new RecycleviewItemLiveDecoration(0, 0, screenWidth);

        recyclerView.addItemDecoration(recycleviewItemDecoration);

        BaseQuickAdapter<FilterBean.ItemsBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<FilterBean.ItemsBean, BaseViewHolder>(R.layout.item_test, item.getItems()) {
            @Override
            protected void convert(BaseViewHolder holder, FilterBean.ItemsBean bean) {
                TextView title = holder.getView(R.id.title);
                title.setText(bean.getContent());
                // Reads the group through the row's current adapter position, so the greyed state
                // follows data as the click handler changes it.
                if (data.get(helper.getAdapterPosition()).getSelect() != 0) {
                    // 1 draws a selectable option, 0 a disabled one and 2 the selected one. Any
                    // other value leaves the view's last style.
                    switch (bean.getSelect_type()) {
                        case 1:
                            title.setBackgroundResource(R.drawable.filter_noselected_bg);
                            title.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                            break;

                        case 0:
                            title.setBackgroundResource(R.drawable.filter_cannot_selected_bg);
                            title.setTextColor(ContextCompat.getColor(context, R.color.color_de));
                            break;
                        case 2:
                            title.setBackgroundResource(R.drawable.filter_selected_bg);
                            title.setTextColor(ContextCompat.getColor(context, R.color.white));
                            break;
                    }
                } else {
                    title.setBackgroundResource(R.drawable.filter_cannot_selected_bg);
                    title.setTextColor(ContextCompat.getColor(context, R.color.color_de));
                }


            }
        };

        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Clicks inside a disabled group are ignored entirely.
                if (data.get(helper.getAdapterPosition()).getSelect() == 0) {
                    return;
                }
                // Only a selectable option changes the selection. Clicks on disabled or
                // already-selected options skip to the first-group check below.
                switch (item.getItems().get(position).getSelect_type()) {
                    case 1:
                        for (int i = 0; i < item.getItems().size(); i++) {
                            // Disabled options keep 0. Every other option drops back to 1 before
                            // the clicked one becomes 2.
                            if(data.get(helper.getAdapterPosition()).getItems().get(i).getSelect_type() != 0) {
                                data.get(helper.getAdapterPosition()).getItems().get(i).setSelect_type(1);
                            }
                        }
                        data.get(helper.getAdapterPosition()).getItems().get(position).setSelect_type(2);
                        data.get(helper.getAdapterPosition()).setSelect_which(position);
                        break;
                }

                // In the first group, option 2 disables groups 1 through size-2. With four groups,
                // groups 1 and 2 get select 0 and group 3 keeps its value.
                if (helper.getAdapterPosition() == 0 && position == 2) {
                    for (int i = 1; i < data.size()-1; i++) {
                        data.get(i).setSelect(0);
                    }
                } else if(helper.getAdapterPosition() == 0 && (position == 1 || position == 0)){
                    for (int i = 1; i < data.size(); i++) {
                        data.get(i).setSelect(1);
                    }
                }

                // Refers to the outer FilterAdapter, so all rows rebind with the updated selection
                // state.
                notifyDataSetChanged();
            }
        });
    }
}
