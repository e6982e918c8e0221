// Stand-in for SwipeToLoadLayout's load-more callback (the library is not served).
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
