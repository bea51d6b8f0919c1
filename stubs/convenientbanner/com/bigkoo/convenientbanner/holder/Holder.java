/* Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner.holder.Holder), not served by
 * any registry: one page view of the banner; initView finds the views, updateUI fills them. */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {
    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
