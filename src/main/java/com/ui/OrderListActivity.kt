/*
 * Shows a four-tab order list in which each tab holds an OrderListFragment built from its own
 * position, and opens on the tab index passed in the launching intent. The adapter supplies both
 * the pages and the tab titles.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.fl.activity.R
import com.ui.fragment.OrderListFragment

class OrderListActivity : BaseActivity() {

    private var selectIndex: Int = 0

    override fun checkIntent(intent: Intent?): Boolean {
        // A null intent or a missing extra falls back to 0, the first tab.
        selectIndex = intent?.getIntExtra("select_index", 0) ?: 0
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_fy_my_order)
        setTitle("我的购物清单")
        setBGColor("#fff6f6f6")
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)


        findViewById<ViewPager>(R.id.viewpager).adapter = ViewPagerAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))

        // Set only after the adapter is attached, because the pager needs its page count before it
        // can select a page.
        findViewById<ViewPager>(R.id.viewpager).currentItem = selectIndex
    }

    inner class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        private val titles = arrayOf(
                "全部",
                "待付款",
                "待发货",
                "待收货"
        )

        override fun getItem(position: Int): Fragment {
            // The position (0–3) follows the order of titles, so each fragment gets the same index
            // as the tab it sits under.
            return OrderListFragment.newInstance(position)
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

}
