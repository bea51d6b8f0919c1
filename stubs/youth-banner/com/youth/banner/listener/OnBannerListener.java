/* Stand-in for Banner 1.4 (com.youth.banner.listener), not served for the support library:
 * told which page (0-based, into the images list) was tapped. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
