/*
 * Maps each page position to the fragment at that index and to the title at the same index of a
 * string array. Only the fragment list sets the count.
 */
package com.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the order-state tabs: one fragment per title, in the same order.
 */
public class TradePagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final List<? extends Fragment> fragments;

    public TradePagerAdapter(FragmentManager fm, String[] titles, List<? extends Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end of the array get a null title, so 4 fragments with 3 titles leave
        // the last tab untitled.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
