/*
 * Shows four swipeable pages with a linked tab strip, each page an OrderListFragment built from
 * its position. initView sets the layout, title and background. initData then attaches the pager
 * adapter and links the tabs, so it depends on the bound views already existing.
 */
package com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.fl.activity.R;
import com.ui.fragment.OrderListFragment;

/**
 * 我的购物清单
 */
public class MyOrderActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_fy_my_order);
        setTitle("我的购物清单");
        setBGColor("#fff6f6f6");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The tabs are linked after the adapter is set so setupWithViewPager can read each page
        // title from it.
        viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewpager);
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The length of this array fixes the page count at four, and each position indexes it, so
         * positions 0 to 3 take these titles in order; getItem passes the same position on to
         * newInstance.
         */
        private final String[] titles = {"全部", "待付款", "待发货", "待收货"};

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet, so each page is built from its index once and then reused.
            return OrderListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
