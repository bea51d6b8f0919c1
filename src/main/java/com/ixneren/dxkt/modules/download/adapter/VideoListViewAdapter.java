/*
 * Builds a ListView's rows from two position-aligned lists. Each row is a new VideoListView made
 * from the string in pairs, the string in pairs01 at the same index, and the integer in pairs. The
 * row count comes from pairs alone, so pairs01 must be at least as long, or getView throws
 * IndexOutOfBoundsException.
 */
package com.ixneren.dxkt.modules.download.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixneren.dxkt.component.view.VideoListView;

import java.util.ArrayList;
import java.util.List;

public class VideoListViewAdapter extends BaseAdapter {
	protected List<Pair<String, Integer>> pairs;
	protected List<Pair<String, Integer>> pairs01;
	protected Context context;
	private ArrayList<String> jiedata_array = new ArrayList<String>();
	private ArrayList<String> xuhao_array = new ArrayList<String>();

	public VideoListViewAdapter(Context context,
			List<Pair<String, Integer>> pairs, List<Pair<String, Integer>> pairs01,ArrayList<String> jiedata_array) {
		super();
		this.pairs = pairs;
		this.pairs01 = pairs01;
		this.context = context;
		// Replaces the empty list created at the field declaration with the caller's list.
		this.jiedata_array = jiedata_array;

	}

	@Override
	public int getCount() {
		return pairs.size();
	}

	@Override
	public Object getItem(int position) {
		return pairs.get(position);
	}

	/**
	 * Reads the second list at the same position. No bounds check is done beyond the list's own.
	 */
	public Object getItem01(int position) {
		return pairs01.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int positon, View view, ViewGroup group) {
		Pair<String, Integer> pair = pairs.get(positon);
		Pair<String, Integer> pair01 = pairs01.get(positon);
		VideoListView videoListView = new VideoListView(context, pair.first,
				pair01.first,pair.second);
		videoListView.setTag(pair.first);
		return videoListView;
	}

}
