/*
 * Feeds a pager a fixed list of fragments, with tab titles matched to them by index. titleList
 * needs at least as many entries as list.
 */
package com.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class TabPagerAdapter<T:Fragment>(fm: FragmentManager, private var list: List<Fragment>, private  var titleList: List<String>) : FragmentPagerAdapter (fm){

    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position]
    }
}
