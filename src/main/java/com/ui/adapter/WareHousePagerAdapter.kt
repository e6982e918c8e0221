/*
 * Serves a fixed list of fragments to a view pager, one page per list entry.
 */
package com.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class WareHousePagerAdapter<T : Fragment>(val fm: FragmentManager, list: List<T>) : FragmentPagerAdapter(fm) {

    private val list: List<T> = list

    override fun getItem(position: Int): T = list[position]

    /**
     * The page count is the list size.
     */
    override fun getCount(): Int = list.size

}
