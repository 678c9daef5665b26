// Stand-in for the banner library's click listener (com.youth.banner.listener), which is not served
// here.
package com.youth.banner.listener;

/**
 * Called when a banner page is clicked; the position is 1-based.
 */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
