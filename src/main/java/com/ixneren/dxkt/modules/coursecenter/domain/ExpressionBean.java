package com.ixneren.dxkt.modules.coursecenter.domain;

import android.graphics.drawable.Drawable;

/** One emoji of the live-chat emoji panel: its picture and the text code it stands for. */
public class ExpressionBean {

    private final Drawable drawable;
    private final String name;

    public ExpressionBean(Drawable drawable, String name) {
        this.drawable = drawable;
        this.name = name;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getName() {
        return name;
    }
}
