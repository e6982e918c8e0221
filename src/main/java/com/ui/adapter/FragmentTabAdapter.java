package com.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.ui.fragment.LazyFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bottom tabs of the main screen: tab button i shows fragment i in the container and hides the
 * others. Fragments are added under their own TAG on first show, so after a restore the screen
 * finds them again with findFragmentByTag. Tab 0 is shown at start.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private final FragmentManager fragmentManager;
    private final List<? extends LazyFragment> fragments;
    private final int containerId;
    private final CompoundButton[] tabs;
    /** Fragments whose add transaction was committed here (it may not have run yet). */
    private final Set<Fragment> added = new HashSet<>();
    private int currentTab = -1;
    private boolean homeHasShow;

    public FragmentTabAdapter(FragmentActivity activity, List<? extends LazyFragment> fragments, int containerId,
                              RadioGroup radioGroup, CompoundButton... tabs) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.fragments = fragments;
        this.containerId = containerId;
        this.tabs = tabs;
        radioGroup.setOnCheckedChangeListener(this);
        showTab(0);
        if (tabs.length > 0 && !tabs[0].isChecked()) {
            tabs[0].setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < tabs.length && i < fragments.size(); i++) {
            if (tabs[i].getId() == checkedId) {
                showTab(i);
                return;
            }
        }
    }

    /**
     * Once the home tab has shown its content, the other tabs are added hidden (and not visible
     * to the user, so their lazy load waits) so that switching to them later is immediate.
     */
    public void setHomeHasShow(boolean homeHasShow) {
        if (this.homeHasShow || !homeHasShow) {
            this.homeHasShow = homeHasShow;
            return;
        }
        this.homeHasShow = true;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            LazyFragment fragment = fragments.get(i);
            if (i != currentTab && !isIn(fragment)) {
                fragment.setUserVisibleHint(false);
                ft.add(containerId, fragment, tagOf(fragment));
                ft.hide(fragment);
                added.add(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    private void showTab(int index) {
        if (index == currentTab || index < 0 || index >= fragments.size()) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i != index && isIn(fragment) && !fragment.isHidden()) {
                fragment.setUserVisibleHint(false);
                ft.hide(fragment);
            }
        }
        LazyFragment target = fragments.get(index);
        if (isIn(target)) {
            ft.show(target);
        } else {
            ft.add(containerId, target, tagOf(target));
            added.add(target);
        }
        ft.commitAllowingStateLoss();
        target.setUserVisibleHint(true);
        currentTab = index;
    }

    private boolean isIn(Fragment fragment) {
        return fragment.isAdded() || added.contains(fragment);
    }

    private static String tagOf(LazyFragment fragment) {
        return fragment.TAG;
    }
}
