/*
 * Home cart tab fragment: newInstance only sets a tag, and getContentView returns 0 rather than a
 * layout id.
 */
package com.ui.fragment;

/**
 * 首页-购物车
 */

public class HomeCartFragment extends StateRxFragment {
    @Override
    protected int getContentView() {
        return 0;
    }

    public static HomeCartFragment newInstance(String tag){
        HomeCartFragment homeFMFragment = new HomeCartFragment();
        homeFMFragment.setTAG(tag);
        return homeFMFragment;
    }

}
