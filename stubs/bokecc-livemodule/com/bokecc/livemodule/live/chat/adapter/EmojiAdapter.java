/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * the grid adapter of the emoticon panel. */
package com.bokecc.livemodule.live.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class EmojiAdapter extends BaseAdapter {
    private final Context context;
    private int[] imgs = new int[0];

    public EmojiAdapter(Context context) {
        this.context = context;
    }

    public void bindData(int[] imgs) {
        this.imgs = imgs == null ? new int[0] : imgs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        return imgs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setImageResource(imgs[position]);
        return iv;
    }
}
