/*
 * Hosts three MyWalletLooseChangeFragment pages, created with arguments 1, 2 and 3, in a ViewPager
 * under three tab labels. The intent extra "type" (default 1) is one-based and picks the starting
 * page as type - 1. Tapping a label and swiping both lead to showBottomLine, which shows the
 * chosen tab's underline and colours its label black while the other two turn gray. initView
 * builds the fragments, the adapter and the two colours, and initData depends on all of them when
 * it wires the pager and listeners.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.fl.activity.R
import com.ui.adapter.CommonViewPagerAdapter
import com.ui.fragment.MyWalletLooseChangeFragment

/**
 * 钱包
 */
class WalletHomeActivity : BaseActivity() {


    /**
     * One-based starting page: 1 opens page 0 and 3 opens page 2. ViewPager clamps an out-of-range
     * result to a valid page.
     */
    private var type = 1

    /**
     * List order is page order: index i holds the fragment created with i + 1.
     */
    private val fragmentList: MutableList<MyWalletLooseChangeFragment> = ArrayList()
    private lateinit var adapter: CommonViewPagerAdapter
    /**
     * Both colours stay 0 until initView resolves them, so showBottomLine must not run before
     * initView.
     */
    private var blackColor = 0
    private var grayColor = 0

    override fun checkIntent(intent: Intent): Boolean {
        type = intent.getIntExtra("type", 1)
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_wallet_details_fys)
        setHasNoTitle()
        blackColor = ContextCompat.getColor(this, R.color.search_font_black)
        grayColor = ContextCompat.getColor(this, R.color.search_font_color)
        fragmentList.add(MyWalletLooseChangeFragment.newInstance(1))
        fragmentList.add(MyWalletLooseChangeFragment.newInstance(2))
        fragmentList.add(MyWalletLooseChangeFragment.newInstance(3))
        adapter = CommonViewPagerAdapter(supportFragmentManager, fragmentList)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        findViewById<ImageButton>(R.id.ibBack).setOnClickListener { finish() }
        // The label updates the tabs directly. setCurrentItem also fires onPageSelected when the
        // page actually changes, which repeats the same update.
        findViewById<TextView>(R.id.tvMoneyDetails).setOnClickListener {
            showBottomLine(0)
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(0)
        }
        findViewById<TextView>(R.id.tvFeeleeDetails).setOnClickListener {
            showBottomLine(1)
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(1)
        }
        findViewById<TextView>(R.id.tvBaragainMoney).setOnClickListener {
            showBottomLine(2)
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(2)
        }
        // The adapter is attached before the initial page is set at the end of initData, so that
        // index has pages to select.
        findViewById<ViewPager>(R.id.viewpager).setAdapter( adapter)


        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Covers swipes, keeping the underline and colours in step with the visible page.
            override fun onPageSelected(position: Int) {
                showBottomLine(position)
            }
        })
        // The listener is already registered here. A type other than 1 therefore styles its tab
        // through onPageSelected. With type 1 the page is already 0, so no selection event fires
        // and the tabs keep their layout styling.
        findViewById<ViewPager>(R.id.viewpager).currentItem = (type - 1)
    }

    /**
     * Index 0, 1 or 2 selects the money, feelee or bargain tab. Any other index changes nothing.
     */
    private fun showBottomLine(index: Int) {
        when (index) {
            0 -> {
                findViewById<View>(R.id.linesSmallMoney).visibility = View.VISIBLE
                findViewById<View>(R.id.linesFeebiDetails).visibility = View.INVISIBLE
                findViewById<View>(R.id.linesBaragainMoney).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvMoneyDetails).setTextColor(blackColor)
                findViewById<TextView>(R.id.tvFeeleeDetails).setTextColor(grayColor)
                findViewById<TextView>(R.id.tvBaragainMoney).setTextColor(grayColor)
            }
            1 -> {
                findViewById<View>(R.id.linesSmallMoney).visibility = View.INVISIBLE
                findViewById<View>(R.id.linesFeebiDetails).visibility = View.VISIBLE
                findViewById<View>(R.id.linesBaragainMoney).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvMoneyDetails).setTextColor(grayColor)
                findViewById<TextView>(R.id.tvFeeleeDetails).setTextColor(blackColor)
                findViewById<TextView>(R.id.tvBaragainMoney).setTextColor(grayColor)
            }
            2 -> {
                findViewById<View>(R.id.linesSmallMoney).visibility = View.INVISIBLE
                findViewById<View>(R.id.linesFeebiDetails).visibility = View.INVISIBLE
                findViewById<View>(R.id.linesBaragainMoney).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvMoneyDetails).setTextColor(grayColor)
                findViewById<TextView>(R.id.tvFeeleeDetails).setTextColor(grayColor)
                findViewById<TextView>(R.id.tvBaragainMoney).setTextColor(blackColor)
            }
        }
    }
}
