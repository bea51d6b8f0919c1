/* Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner.listener), not served by any
 * registry: told which page (index into the data list) was tapped. */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
