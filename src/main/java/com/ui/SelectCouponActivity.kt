/*
 * Shows a two-tab screen that splits the coupons passed in the intent into usable and unusable
 * lists, each shown by its own list fragment. The store and the current coupon selection arrive as
 * JSON extras and are parsed in checkIntent. initView then styles the tabs, splits the list and
 * creates the fragments, in that order. When a fragment reports a tap through doSomeThing, the
 * activity sends the store's goods and a recomputed coupon id set to the coupon API. It then
 * replaces the coupon entity with the first one returned, splits it again and pushes both new
 * lists, as JSON, to the fragments.
 */
package com.ui

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.App
import com.fl.activity.R
import com.model.coupon.MyCouponUseEntity
import com.model.coupon.MyCouponUseListEntity
import com.model.coupon.ProductCouponEntity
import com.model.coupon.ProductCouponStoreEntity
import com.model.shop.ShopCartPay
import com.ixsavo.api.coupon.CouponUseApi
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.TabPagerAdapter
import com.ui.fragment.MyCounponListSelectFragment
import com.util.GsonUtil
import kotlinx.android.synthetic.main.activity_select_coupon.*

class SelectCouponActivity : BaseActivity(), MyCounponListSelectFragment.OnTitleChangeListener {

    var tabList = mutableListOf("可用优惠券", "不可用优惠券")
    private var tabPagerAdapter: TabPagerAdapter<*>? = null
    private var fragmentList = mutableListOf<Fragment>()
    private var myCouponFragment: MyCounponListSelectFragment? = null
    private var myCouponFragmentNo: MyCounponListSelectFragment? = null

    // Raw JSON extras, parsed by checkIntent into storeBean and mCouponUseEntity.
    private var dataStr = ""
    private var selectOrderCoupon = ""


    private var storeBean: ShopCartPay.GoodsShopBean.StoreBean? = null

    private var mCouponUseEntity: MyCouponUseEntity? = null

    // Comma-joined coupon ids, rebuilt from empty on each request in getCouponData.
    private var ids = ""


    // Filled by updataView from mCouponUseEntity.list and cleared first, so they reflect only the
    // latest entity.
    private var useCouponList: MutableList<MyCouponUseListEntity> = mutableListOf()
    private var unUseableCouponList: MutableList<MyCouponUseListEntity> = mutableListOf()

    // Missing extras fall back to empty strings before parsing, and the method returns true in
    // every case.
    override fun checkIntent(intent: Intent?): Boolean {
        dataStr = intent?.getStringExtra("select_coupon") ?: ""
        selectOrderCoupon = intent?.getStringExtra("select_order_coupon") ?: ""
        storeBean = GsonUtil.GsonToBean(dataStr, ShopCartPay.GoodsShopBean.StoreBean::class.java)
        mCouponUseEntity = GsonUtil.GsonToBean(selectOrderCoupon, MyCouponUseEntity::class.java)
        return true
    }

    // Order matters: updataView fills the two lists before initFragment hands them to the
    // fragments, and setListener needs the fragments that initFragment creates.
    override fun initView() {
        setContentView(R.layout.activity_select_coupon)
        setTitle("优惠券")
        initIndicator()
        updataView()
        initFragment()

        setListener()
    }

    private fun setListener() {
        myCouponFragment?.setOnTitleChangeListener(this)
        myCouponFragmentNo?.setOnTitleChangeListener(this)
    }

    private fun updataView() {

        useCouponList.clear()
        unUseableCouponList.clear()
        // Coupons with status "1", "2" or "5" are usable, all others are not
        mCouponUseEntity?.list?.forEach {
            if (it.isRead != "1" && it.isRead != "2" && it.isRead != "5") {
                unUseableCouponList.add(it)
            } else {
                useCouponList.add(it)
            }
        }
        // The header update is posted to run after pending layout work. For example, 3 usable and
        // 2 unusable coupons give headers ending in "(3)" and "(2)".
        tabLayout.post {
            val tab1 = tabLayout.getTabAt(0)
            val view1 = tab1?.customView?.findViewById(R.id.tab_text) as TextView?
            view1?.text = tabList.getOrNull(0) + "(" + useCouponList.size + ")"

            val tab2 = tabLayout.getTabAt(1)
            val view2 = tab2?.customView?.findViewById(R.id.tab_text) as TextView?
            view2?.text = tabList.getOrNull(1) + "(" + unUseableCouponList.size + ")"
        }
    }


    // position is the index of the tapped coupon in mCouponUseEntity.list.
    private fun getCouponData(position: Int) {
        val listener = object : HttpOnNextListener<ArrayList<MyCouponUseEntity>>() {
            override fun onNext(couponUseEntity: ArrayList<MyCouponUseEntity>?) {
                // Only the first element of the response is used, so a null or empty response
                // leaves the screen unchanged.
                couponUseEntity?.getOrNull(0)?.let {
                    mCouponUseEntity = it
                    updataView()
                    // Each fragment gets the new entity plus its own freshly split list,
                    // serialized to JSON.
                    myCouponFragment?.upDataData(mCouponUseEntity!!, GsonUtil.toJson(useCouponList))
                    myCouponFragmentNo?.upDataData(mCouponUseEntity!!, GsonUtil.toJson(unUseableCouponList))
                }


            }
        }
        val api = CouponUseApi(listener, getInstance as RxAppCompatActivity)
        //购物车
        val mCouponStoreEntities = mutableListOf<ProductCouponStoreEntity>()
        val mCouponEntity = mutableListOf<ProductCouponEntity>()

        storeBean?.let {
            it.goods.forEach { goodsBean ->
                val activity_number = if (!TextUtils.isEmpty(goodsBean.activity_type)) "0" else "1"
                mCouponEntity.add(ProductCouponEntity(goodsBean.number, activity_number, goodsBean.product_id, goodsBean.sku_no))
            }
            ids = ""
            // Keep the other coupons with status "1" and add the tapped one if its status is "5"
            mCouponUseEntity?.list?.forEachIndexed { index, myCouponUseListEntity ->
                if ((index != position && myCouponUseListEntity.isRead == "1") || (index == position && myCouponUseListEntity.isRead == "5")) {
                    // Example with ids A, B, C and statuses "1", "5", "1": position 1 gives
                    // "A,B,C". Position 0 gives only "C", because A is the tapped coupon without
                    // status "5" and B is not tapped.
                    ids += if (TextUtils.isEmpty(ids)) myCouponUseListEntity.id else "," + myCouponUseListEntity.id
                }
            }
            mCouponStoreEntities.add(ProductCouponStoreEntity(ids, "2", it.username, App.userName, mCouponEntity))
        }

        // The request is sent even when storeBean is null, in which case the store list is empty.
        api.setDatas(mCouponStoreEntities)
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(api)

    }

    private fun initFragment() {
        // "1" goes with the usable list and "2" with the unusable one.
        myCouponFragment = MyCounponListSelectFragment.newInstance("1", mCouponUseEntity!!, useCouponList)
        myCouponFragmentNo = MyCounponListSelectFragment.newInstance("2", mCouponUseEntity!!, unUseableCouponList)

        fragmentList.add(myCouponFragment!!)
        fragmentList.add(myCouponFragmentNo!!)

        tabPagerAdapter = TabPagerAdapter<Fragment>(supportFragmentManager, fragmentList, tabList)

        viewPager.adapter = tabPagerAdapter
        // The limit equals the page count, so neither page is dropped while off screen.
        viewPager.offscreenPageLimit = fragmentList.size
        // This creates the tabs from the adapter; initIndicator's posted block runs after initView
        // returns, so the tabs exist by the time their custom views are set.
        tabLayout.setupWithViewPager(viewPager)
    }


    private fun initIndicator() {
        // Only the first tab gets the selected colours here; after that the listener recolours
        // tabs on each change.
        tabLayout.post {
            tabList.forEachIndexed { index, _ ->
                val tab = tabLayout.getTabAt(index)
                tab?.setCustomView(R.layout.tab_item)
                val view = tab?.customView?.findViewById(R.id.tab_text) as TextView?
                view?.text = tabList.getOrNull(index)
                if (index == 0) {
                    tab?.customView?.findViewById<TextView>(R.id.tab_text)?.setTextColor(resources.getColor(R.color.color_333333))
                    tab?.customView?.findViewById<View>(R.id.tab_text_line)?.setBackgroundColor(resources.getColor(R.color.color_ffb30f))
                }
            }
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView?.findViewById<TextView>(R.id.tab_text)?.setTextColor(resources.getColor(R.color.color_999999))
                    tab.customView?.findViewById<View>(R.id.tab_text_line)?.setBackgroundColor(resources.getColor(R.color.white))
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    tab.customView?.findViewById<TextView>(R.id.tab_text)?.setTextColor(resources.getColor(R.color.color_333333))
                    tab.customView?.findViewById<View>(R.id.tab_text_line)?.setBackgroundColor(resources.getColor(R.color.color_ffb30f))
                }

            })
        }
    }

    // Called by both fragments through OnTitleChangeListener, with the tapped coupon's index.
    override fun doSomeThing(position: Int) {
        getCouponData(position)
    }
}
