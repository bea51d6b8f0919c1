/* Stand-in for RadioGroupLib (com.kyle.radiogrouplib.NestedRadioGroup), not served by any
 * registry: a radio group whose NestedRadioLayout items may sit at any depth below it; checking
 * one unchecks the others and reports the checked id. */
package com.kyle.radiogrouplib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class NestedRadioGroup extends LinearLayout {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestedRadioGroup group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener listener;

    private final NestedRadioLayout.OnCheckedChangeListener childListener = new NestedRadioLayout.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(NestedRadioLayout layout, boolean isChecked) {
            if (protectFromCheckedChange || !isChecked) return;
            protectFromCheckedChange = true;
            if (checkedId != View.NO_ID && checkedId != layout.getId()) {
                setCheckedStateForView(checkedId, false);
            }
            protectFromCheckedChange = false;
            setCheckedId(layout.getId());
        }
    };

    public NestedRadioGroup(Context context) {
        this(context, null);
    }

    public NestedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hook(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    private void hook(View view) {
        if (view instanceof NestedRadioLayout) {
            NestedRadioLayout l = (NestedRadioLayout) view;
            if (l.getId() == View.NO_ID) l.setId(View.generateViewId());
            l.setOnCheckedChangeWidgetListener(childListener);
            if (l.isChecked()) {
                protectFromCheckedChange = true;
                if (checkedId != View.NO_ID) setCheckedStateForView(checkedId, false);
                protectFromCheckedChange = false;
                setCheckedId(l.getId());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) hook(g.getChildAt(i));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) hook(getChildAt(i));
    }

    public void check(int id) {
        if (id != View.NO_ID && id == checkedId) return;
        if (checkedId != View.NO_ID) setCheckedStateForView(checkedId, false);
        if (id != View.NO_ID) setCheckedStateForView(id, true);
        setCheckedId(id);
    }

    public void clearCheck() {
        check(View.NO_ID);
    }

    public int getCheckedId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (listener != null) listener.onCheckedChanged(this, id);
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        View v = findViewById(viewId);
        if (v instanceof NestedRadioLayout) {
            boolean old = protectFromCheckedChange;
            protectFromCheckedChange = true;
            ((NestedRadioLayout) v).setChecked(checked);
            protectFromCheckedChange = old;
        }
    }
}
