/*
 * Shows a stock-tracking screen for one product and SKU: a header with the product summary, and
 * five tabbed pages of trade records. The product and SKU codes come from the launching Intent in
 * initData, which then builds the tab pages and fires one summary request through
 * FCInventoryTrackingApi. The response callback fills the header views. The pages come from
 * fragmentList, and their labels come from titleList, through the inner ViewPagerAdapter.
 */
package com.fc.ui

import android.content.Context
import android.content.Intent
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.App
import com.fc.entity.InventoryTrackingEntity
import com.fc.remote.api.FCInventoryTrackingApi
import com.fc.ui.fragment.FCInventoryTrackingFragmentT
import com.fl.activity.R
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.util.GlideUtil
import com.util.StrUtil
import com.util.UIUtil
import kotlinx.android.synthetic.main.activity_fcinventory_track.*

/**
 * 存货跟踪（商品概要，交易记录）
 */
class FCInventoryTrackActivity: BaseActivity(), AppBarLayout.OnOffsetChangedListener {
    private var productCodeStr = ""
    private var skuCodeStr = ""
    // Page number sent with the summary request; nothing in this class changes it from 1.
    private var page = 1
    // One page per entry of titleList, filled once by initFragment and read by the adapter by
    // position.
    private var fragmentList: MutableList<Fragment> = ArrayList()
    // Tab labels, in the same order as the pages in fragmentList.
    private val titleList = arrayListOf("全部", "待付款", "已付款", "交易关闭", "交易成功")

    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        title = "库存跟踪"
        setContentView(R.layout.activity_fcinventory_track)
        appbar.addOnOffsetChangedListener(this)
    }

    override fun initData() {
        super.initData()
        // The codes must be read before initFragment, because each page is created with them as
        // arguments.
        productCodeStr = intent.getStringExtra("productCode")
        skuCodeStr = intent.getStringExtra("skuCode")
        initFragment()
        getProductInventory()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    }

    private fun getProductInventory(){
        // The response is written into views only if it has at least one entry in resultList and a
        // non-null productInventory. For example, an empty resultList leaves the header as the
        // layout defines it.
        val onNextListener = object :HttpOnNextListener<InventoryTrackingEntity>(){
            override fun onNext(inventoryTrackingModel: InventoryTrackingEntity?) {
                inventoryTrackingModel?.let {
                    if (it.resultList.size > 0){
                        it.productInventory?.let {
                            txt_goods_name.text = StrUtil.getString(it.shortName)
                            txt_goods_type.text = StrUtil.getString(it.spec)
                            txt_total_purchase.text = "进货总数：${it.stockTotalNum}"
                            txt_sales_return_num.text = "销售总量：${it.sellNum}"
                            txt_now_inventory.text = "当前库存：${it.currentInventory}"
                            txt_sale_success.text = "交易成功：${it.successfulTradeNum}"
                            tv_incoming.text = "入账中：${it.inTheAccountNum}"
                            tv_will_pay.text = "待付款：${it.toPayNum}"
                            GlideUtil.loadImgAll(getInstance as Context, img_goods, R.mipmap.bg_logo_logistics, StrUtil.getString(it.productImg),true)
                        }
                    }
                }
            }
        }
        // The request object carries its query fields and the activity, cast to
        // RxAppCompatActivity, for the HTTP manager to run it.
        val subscriberOnNextListener = FCInventoryTrackingApi(onNextListener, getInstance as RxAppCompatActivity)
        subscriberOnNextListener.buyerId = App.getUserName()
        subscriberOnNextListener.pageNo = page.toString()
        subscriberOnNextListener.pageSize = "20"
        subscriberOnNextListener.productCode = productCodeStr
        subscriberOnNextListener.skuCode = skuCodeStr
        subscriberOnNextListener.logType = ""
        HttpJavaManager.getInstance().doHttpDeal(subscriberOnNextListener)
    }

    private fun initFragment() {
        // Creates five pages, one per title; each gets its index as a string ("0" to "4") with the
        // product and SKU codes.
        for (i in 0 until titleList.size) {
            fragmentList.add(FCInventoryTrackingFragmentT.newInstance("$i", productCodeStr, skuCodeStr))
        }
        view_pager.adapter = ViewPagerAdapter(supportFragmentManager)
        // With the limit set to the page count (5), every page stays alive after its first load
        // instead of being rebuilt on swipe.
        view_pager.offscreenPageLimit = fragmentList.size
        tab_layout.addTab(tab_layout.newTab().setText(titleList[0]))
        tab_layout.addTab(tab_layout.newTab().setText(titleList[1]))
        tab_layout.addTab(tab_layout.newTab().setText(titleList[2]))
        tab_layout.addTab(tab_layout.newTab().setText(titleList[3]))
        tab_layout.addTab(tab_layout.newTab().setText(titleList[4]))
        UIUtil.setIndicator(tab_layout, 1, 1)
        // Links tab selection to the pager; after this call the tab labels come from the adapter's
        // getPageTitle.
        tab_layout.setupWithViewPager(view_pager)
    }

    // Serves pages straight from the outer fragmentList. getCount uses titleList, so both lists
    // must stay the same length, or getItem goes out of range.
    inner class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return titleList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titleList[position]
        }
    }

}
