/*
 * Shows a small focusable popup listing the options of one cloze blank. Tapping an option posts a
 * ClozeOptionsUserBean with the chosen index to RxBus and closes the popup. Callers fill the popup
 * with setData, which also records the blank's position, and pick a bubble background with setbg.
 * The adapter is built over this class's own list, so setData replaces that list's contents in
 * place rather than adopting the caller's list.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.tiku.adapter.ClozeOptionPopupAdapter;
import com.ixneren.dxkt.modules.tiku.bean.ClozeOptionsBean;
import com.ixneren.dxkt.modules.tiku.bean.ClozeOptionsUserBean;
import com.valtarix.ixneren.R;

import java.util.ArrayList;

public class PopupWindowCloze  extends PopupWindow{

    private View conentView;
    private RecyclerView recycleview;
    private ArrayList<ClozeOptionsBean> list = new ArrayList<>();
    private ClozeOptionPopupAdapter clozeOptionPopupAdapter;

    /**
     * Only sets the size. No content view, list view or adapter is created here.
     */
    public PopupWindowCloze(int width, int height) {
        super(width, height);
    }
    private RelativeLayout rlRoot;
    private int pos;
    private int firstIndex;
    private  int secondIndex;
    /**
     * firstIndex and secondIndex are stored before initView. The item listener reads them at click
     * time and reports these values.
     */
    public PopupWindowCloze(Context context, int firstIndex, int secondIndex) {
        super(context);
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        initView(context);
    }

    public PopupWindowCloze(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PopupWindowCloze(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's own setWidth and setHeight calls below decide
        // its size.
        conentView = inflater.inflate(R.layout.popupwindow_cloze, null);

        setContentView(conentView);
        /* 设置宽度 */
        setWidth((int) context.getResources().getDimension(R.dimen.base150dp));
        setHeight((int) context.getResources().getDimension(R.dimen.base160dp));
        /* 设置焦点 */
        setFocusable(true);
        setOutsideTouchable(true);
        /* 设置事件 */
        setTouchable(true);
        /* 刷新状态 */
        update();
        /* 背景并不能没有 不设置的话*/
        /* 点击外部不消失 没有背景预期是不显示*/
        setBackgroundDrawable(new ColorDrawable(0x0));
        // recycleview and rlRoot come from popupwindow_cloze. setbg later changes rlRoot's
        // background.
        recycleview = (RecyclerView) conentView.findViewById(R.id.recycleview);
        rlRoot = (RelativeLayout) conentView.findViewById(R.id.rl_root);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycleview.setLayoutManager(linearLayoutManager);
        clozeOptionPopupAdapter = new ClozeOptionPopupAdapter(R.layout.item_cloze_options_popup, list, context);
        recycleview.setAdapter(clozeOptionPopupAdapter);
        clozeOptionPopupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The event carries the tapped option's position, the two indices from the
                // constructor, and pos from the last setData call. Subscribers of the default
                // RxBus receive it, and then the popup closes.
                RxBus.getDefault().post(new ClozeOptionsUserBean(position,firstIndex,secondIndex,pos));
                PopupWindowCloze.this.dismiss();
            }
        });

    }

    public void setData(ArrayList<ClozeOptionsBean> list, int position) {
        this.pos = position;
        // Clearing and refilling keeps the adapter pointing at the same list object. An empty
        // input therefore leaves the popup with no rows, and notifyDataSetChanged redraws them
        // all.
        this.list.clear();
        this.list.addAll(list);
        clozeOptionPopupAdapter.notifyDataSetChanged();
    }

    /**
     * These parameters are independent of the constructor's fields. firstIndex 0 picks a left
     * bubble and any other value a right one; secondIntex 0 picks top and any other value bottom.
     * For example, (1, 2) gives cloze_right_bottom and (0, 0) gives cloze_left_top.
     */
    public void setbg(int firstIndex,int secondIntex){
        //根据位置选择对应的气泡背景

        if(firstIndex == 0){
            if(secondIntex == 0){
                rlRoot.setBackgroundResource(R.drawable.cloze_left_top);
            }else{
                rlRoot.setBackgroundResource(R.drawable.cloze_left_bottom);
            }
        }else{
            if(secondIntex == 0){
                rlRoot.setBackgroundResource(R.drawable.cloze_right_top);
            }else{
                rlRoot.setBackgroundResource(R.drawable.cloze_right_bottom);
            }
        }
        // Hands the same list back to the adapter and refreshes it, so calling setbg after setData
        // still shows the current options.
        clozeOptionPopupAdapter.setNewData(list);
    }
}
