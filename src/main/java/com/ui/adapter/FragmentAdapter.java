/*
 * Serves pages to a FragmentPagerAdapter by position from a fragment list, with titles from a
 * parallel string list. Only the fragment list sets the page count, so the titles only label the
 * pages.
 */
package com.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a list of fragments with one tab title each (read by TabLayout.setupWithViewPager).
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
        // A null or shorter title list leaves the remaining pages untitled. With 3 fragments and 2
        // titles, page 2 gets a null title.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
