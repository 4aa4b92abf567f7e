// Stand-in for the banner widget library's click listener.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the 0-based index of the tapped image. */
    void OnBannerClick(int position);
}
