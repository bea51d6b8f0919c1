/*
 * Feeds a list view from the DistrictBean.DataBean list given to setList, showing each item's
 * title in the platform's one-line row layout. The list is kept by reference, and setList does not
 * call notifyDataSetChanged, so a bound view redraws only when that is called.
 */
package com.renraro.version.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renraro.version.bean.DistrictBean;

import java.util.List;

/**
 * List of districts (counties) of one city for the address picker; each row shows the district name.
 */
public class DistrictAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<DistrictBean.DataBean> list;

    public DistrictAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setList(List<DistrictBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A list that has not been set counts as empty, so the view draws no rows before setList.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here, so this relies on the list view asking only for positions
        // below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled one is given; text1 is the TextView id
            // inside simple_list_item_1.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getTitle());
        return convertView;
    }
}
