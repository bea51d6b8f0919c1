/* Stand-in for FlycoTabLayout (com.flyco.tablayout.listener), not served by any registry:
 * one tab of a CommonTabLayout (title and the two icons). */
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
