/*
 * Shows a dialog listing option strings in a vertical list with one row marked, and reports the
 * chosen index to a listener when confirm is pressed. The constructor stores the starting index
 * and the list. onCreate binds the views and builds the adapter. Each row tap updates both this
 * dialog's index and the adapter's marked row. Confirm dismisses and then passes the last tapped
 * index to the listener, while cancel only dismisses.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.modules.live.adapter.SelectNetAdapter;
import com.valtarix.ixneren.R;

import java.util.List;

public class SelectNetDialog  extends Dialog {

    private Context context;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<String> list;
    /**
     * Current choice: it starts as the constructor value and changes on each row tap, so
     * confirming without tapping returns the original index.
     */
    private int itemindex = 0;

    private OnSureListener onSureListener;

    public SelectNetDialog(@NonNull Context context,int itemindex,List<String> list) {
        super(context, R.style.ExitLive);
        this.context = context;
        this.list = list;
        this.itemindex = itemindex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_net);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Relies on ButterKnife.bind having already filled recyclerView, which is why onCreate calls
     * it after binding.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        final SelectNetAdapter selectNetAdapter = new SelectNetAdapter(R.layout.item_select_net, list,itemindex);
        recyclerView.setAdapter(selectNetAdapter);
        selectNetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index is kept in two places: here for the confirm button, and in the adapter
                // for drawing the mark. The full refresh redraws every row so the previous mark
                // disappears.
                itemindex = position;
                selectNetAdapter.setItemindex(position);
                selectNetAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.tv_sure, R.id.tv_cancel})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            // Dismisses before notifying, so the listener runs with the dialog already closed.
            case R.id.tv_sure:
                dismiss();
                onSureListener.sure(itemindex);
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    /**
     * Callback receiving a position within the list given to the constructor, for example 2 for
     * the third string.
     */
    interface OnSureListener{
        public void sure(int index);
    }
}
