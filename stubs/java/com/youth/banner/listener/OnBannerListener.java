// Stand-in for youth banner 1.4.x's page-click callback (the library is not served).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
