/*
 * A ViewFlipper that cycles through a caller-supplied list of views every 3000 ms, sliding each
 * one in from the bottom and out the top over 500 ms. setViews replaces the children and starts
 * flipping. A click on any child is reported, with the child's index, to the listener set through
 * setOnItemClickListener.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.valtarix.ixneren.R;

import java.util.List;

public class RollingViewFlipper extends ViewFlipper {

    private Context mContext;
    /**
     * Always true here, so init overrides whatever duration the animation resources define with
     * animDuration.
     */
    private boolean isSetAnimDuration = true;
    private int interval = 3000;
    private int animDuration = 500;
    private OnItemClickListener onItemClickListener;

    public RollingViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the two-argument constructor is defined, so the view can be inflated from a layout
        // but not built from a Context alone; defStyle is passed as 0 and init does not use it.
        init(context, attrs, 0);
    }


    private void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
        if (isSetAnimDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_up);
        if (isSetAnimDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }

    /**
     * @param views View列表
     */

    public void setViews(final List<View> views) {
        // Null or empty input leaves the current children and the flipping state untouched.
        if (views == null || views.size() == 0) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // position is copied into a final local so each listener reports its own index; the
            // listener field is read at click time, so setOnItemClickListener may be called before
            // or after setViews.
            final int position = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, views.get(position));
                    }
                }
            });
            // A View can have only one parent and addView throws otherwise, so a view still
            // attached elsewhere is detached by clearing all of that parent's children.
            ViewParent viewParent = views.get(i).getParent();

            if (viewParent != null) {
                ViewGroup parent = (ViewGroup) views.get(i).getParent();
                parent.removeAllViews();
            }
            addView(views.get(i));
        }
        startFlipping();
    }

    /**
     * 点击事件监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
