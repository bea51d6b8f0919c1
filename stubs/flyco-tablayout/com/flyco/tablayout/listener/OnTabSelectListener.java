/* Stand-in for FlycoTabLayout (com.flyco.tablayout.listener), not served by any registry:
 * told when a tab is selected, or tapped again while selected. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
