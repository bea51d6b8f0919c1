package com.ixneren.dxkt.component.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView for lists placed inside a scrolling page (the home page sections): it does not
 * scroll on its own, so vertical drags move the enclosing page and the list shows all its rows.
 */
public class BaseRecycleview extends RecyclerView {

    public BaseRecycleview(Context context) {
        this(context, null);
    }

    public BaseRecycleview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecycleview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }
}
