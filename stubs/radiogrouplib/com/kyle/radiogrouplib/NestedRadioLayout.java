/* Stand-in for RadioGroupLib (com.kyle.radiogrouplib.NestedRadioLayout), not served by any
 * registry: a checkable layout used as a "radio button" inside a NestedRadioGroup, at any depth.
 * A tap checks it; the checked state is passed down to checkable children. */
package com.kyle.radiogrouplib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class NestedRadioLayout extends LinearLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    interface OnCheckedChangeListener {
        void onCheckedChanged(NestedRadioLayout layout, boolean isChecked);
    }

    private boolean checked;
    private OnCheckedChangeListener groupListener;

    public NestedRadioLayout(Context context) {
        this(context, null);
    }

    public NestedRadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        this.groupListener = listener;
    }

    @Override
    public boolean performClick() {
        if (!checked) {
            setChecked(true);
        }
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        refreshDrawableState();
        setChildrenChecked(this, checked);
        if (groupListener != null) groupListener.onCheckedChanged(this, checked);
    }

    private static void setChildrenChecked(ViewGroup parent, boolean checked) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else if (child instanceof ViewGroup) {
                setChildrenChecked((ViewGroup) child, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) mergeDrawableStates(state, CHECKED_STATE_SET);
        return state;
    }
}
