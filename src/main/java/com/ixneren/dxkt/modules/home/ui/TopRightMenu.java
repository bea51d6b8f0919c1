/*
 * Inflates the menu layout into a wrap-content PopupWindow and handles taps on its three entries
 * itself. After dismissing, it turns the tapped id into a position for the listener.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valtarix.ixneren.R;

/**
 * 首页右上角的下拉菜单:扫一扫(0)、做题记录(1)、反馈建议(2)。
 */
public class TopRightMenu extends PopupWindow implements View.OnClickListener {

    /**
     * 菜单点击回调;可按位置处理onMenuItemClick,或只实现扫一扫/反馈两项
     */
    public interface OnMenuItemClickListener {
        /**
         * Position 1 has no default action, so the record entry only does something when an
         * implementer overrides this method.
         */
        default void onMenuItemClick(int position) {
            if (position == 0) {
                onZingItemClick();
            } else if (position == 2) {
                onBeedbackItemClick();
            }
        }

        default void onZingItemClick() {
        }

        default void onBeedbackItemClick() {
        }
    }

    private OnMenuItemClickListener mListener;

    public TopRightMenu(Activity activity) {
        super(activity);
        View content = LayoutInflater.from(activity).inflate(R.layout.home_pop_top_right_menu, null);
        content.findViewById(R.id.tv_menu_scan).setOnClickListener(this);
        content.findViewById(R.id.tv_menu_record).setOnClickListener(this);
        content.findViewById(R.id.tv_menu_feedback).setOnClickListener(this);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because the popup is focusable and outside-touchable, it closes on a tap outside it or
        // on the back key; the transparent drawable leaves only the layout's own look.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Holds one listener at a time; a later call replaces the earlier one, and with null every tap
     * just dismisses the popup.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The popup closes on every tap, even when no listener is set.
        dismiss();
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_menu_scan) {
            mListener.onMenuItemClick(0);
        } else if (id == R.id.tv_menu_record) {
            mListener.onMenuItemClick(1);
        } else if (id == R.id.tv_menu_feedback) {
            mListener.onMenuItemClick(2);
        }
    }
}
