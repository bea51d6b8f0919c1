/*
 * Builds a popup holding a vertical ListView whose ArrayAdapter is backed by the items list, so
 * addItems changes what the list shows. getView reads checkedPosition and itemHeight on every
 * bind. A row click updates checkedPosition, redraws and dismisses, so the highlight follows the
 * last pick.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Small drop-down list for the player's definition choice. The background drawable and the height
 * of one row come from the caller; the row at checkedPosition is drawn in the theme colour. Picking
 * a row marks it and closes the menu.
 */
public class PopMenu extends PopupWindow {
    private final Context context;
    private final List<String> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final int itemHeight;
    /**
     * Index of the highlighted row; it starts at the caller's value and may point past the items
     * until they are added.
     */
    private int checkedPosition;

    public PopMenu(Context context, int backgroundResId, int checkedPosition, int itemHeight) {
        super(context);
        this.context = context;
        this.checkedPosition = checkedPosition;
        this.itemHeight = itemHeight;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(backgroundResId);
        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        // The adapter wraps items itself, so rows added later show after notifyDataSetChanged
        // without a new adapter.
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                // Rows are at least itemHeight pixels tall, as passed by the caller; longer text
                // can make them taller.
                tv.setMinHeight(PopMenu.this.itemHeight);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(position == PopMenu.this.checkedPosition
                        ? context.getResources().getColor(R.color.theme) : Color.WHITE);
                return tv;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PopMenu.this.checkedPosition = position;
                // Redraws the rows so the new pick takes the theme colour before the window
                // closes.
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside touch, with the transparent background drawable set below, lets a
        // tap outside or back close the menu.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Adds the menu rows, e.g. the definition names "清晰", "高清". */
    public void addItems(String[] names) {
        // Names are appended, so calling this twice adds duplicate rows.
        for (String name : names) {
            items.add(name);
        }
        adapter.notifyDataSetChanged();
    }
}
