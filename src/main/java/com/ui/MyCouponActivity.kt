/*
 * Shows the user's coupons as three swipeable pages, one list fragment per tab, and tells the
 * server when the screen opens that this user's coupons have been read. initView inflates the
 * layout, queues the tab styling, and builds the pager. initData then sends the read mark. Each
 * tab uses a custom view whose text and underline colors change as tabs are selected and
 * unselected.
 */
package com.ui

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.App
import com.fl.activity.R
import com.ixsavo.api.coupon.SetCouponHasReadApi
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.TabPagerAdapter
import com.ui.fragment.MyCounponListFragment
import kotlinx.android.synthetic.main.activity_my_coupon.*

//我的优惠券
class MyCouponActivity : BaseActivity() {
    private var tabPagerAdapter: TabPagerAdapter<*>? = null
    // Tab labels in page order; index i titles fragment i in the adapter and is also written into
    // tab i's custom view.
    var tabList = mutableListOf<String>("待使用", "已使用", "已过期")
    // Holds the pages in tab order; filled once by initFragment.
    private val fragmentList = ArrayList<Fragment>()

    override fun checkIntent(intent: Intent?): Boolean {
        return true
    }

    // setContentView must run first so the synthetic tabLayout and viewPager exist; initIndicator
    // only posts work, so its body runs after initFragment has created the tabs.
    override fun initView() {
        setContentView(R.layout.activity_my_coupon)
        setTitle("我的优惠券")
        initIndicator()
        initFragment()
    }

    override fun initData() {
        super.initData()
        setCouponHasRead()
    }

    // Marks the current user's coupons as read; the response body is ignored, so a failed call has
    // no visible effect here.
    private fun setCouponHasRead() {
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(
                SetCouponHasReadApi(object : HttpOnNextListener<String>() {
                    override fun onNext(t: String?) {

                    }
                }, getInstance as RxAppCompatActivity).apply {
                    this.userId = App.userName
                })
    }

    private fun initFragment() {
        // The arguments "1", "2", "3" match tabList indexes 0, 1, 2, so reordering either list
        // must reorder the other.
        fragmentList.add(MyCounponListFragment.newInstance("1"))
        fragmentList.add(MyCounponListFragment.newInstance("2"))
        fragmentList.add(MyCounponListFragment.newInstance("3"))
        tabPagerAdapter = TabPagerAdapter<Fragment>(
                supportFragmentManager,
                fragmentList, tabList)
        viewPager.adapter = tabPagerAdapter
        // With a limit of 3 for three pages, every fragment stays alive, so switching tabs does
        // not rebuild the lists.
        viewPager.offscreenPageLimit = fragmentList.size
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun initIndicator() {
        // Deferred with post because tabs exist only after setupWithViewPager; run directly inside
        // initView, getTabAt would return null and no custom views would be set.
        tabLayout.post {
            //创建自定义View
            tabList.forEachIndexed { index, it ->
                val tab = tabLayout.getTabAt(index)
                tab?.setCustomView(R.layout.tab_item)
                val view = tab?.customView?.findViewById<TextView>(R.id.tab_text)
                view?.text = tabList.getOrNull(index)
                // Tab 0 is already selected when the listener is added below, so onTabSelected
                // never fires for it and it gets the selected colors here; the other tabs get no
                // explicit colors until they are first unselected.
                if (index == 0) {
                    tab?.customView?.findViewById<TextView>(R.id.tab_text)?.setTextColor(resources.getColor(R.color.color_333333))
                    tab?.customView?.findViewById<View>(R.id.tab_text_line)?.setBackgroundColor(resources.getColor(R.color.color_ffb30f))

                }
            }

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                override fun onTabSelected(tab: TabLayout.Tab) {
                    tab.customView?.findViewById<TextView>(R.id.tab_text)?.setTextColor(resources.getColor(R.color.color_333333))
                    tab.customView?.findViewById<View>(R.id.tab_text_line)?.setBackgroundColor(resources.getColor(R.color.color_ffb30f))
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView?.findViewById<TextView>(R.id.tab_text)?.setTextColor(resources.getColor(R.color.color_999999))
                    tab.customView?.findViewById<View>(R.id.tab_text_line)?.setBackgroundColor(resources.getColor(R.color.white))
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

        }
    }
}
