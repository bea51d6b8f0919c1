/* Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner.holder), not served by any
 * registry: names the page layout and makes a Holder for an inflated page. */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator<VH extends Holder> {
    VH createHolder(View itemView);

    int getLayoutId();
}
