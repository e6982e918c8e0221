/*
 * Shows a store's home screen. The header holds the store's background, logo, name, description,
 * ID and version label, and below it sits a three-tab pager of goods fragments. checkIntent stores
 * the store id, store type and back flag. initView uses them to build the fragments in tab order,
 * and initData attaches those fragments to the pager, styles the tabs, requests the home data and
 * wires the buttons. Each response fills the first tab's goods, the header, and the store fields
 * the "more" menu reads later. A ReleaseFlagshipPlateEvent on RxBus reloads the data as a refresh
 * until the activity is destroyed.
 */
package com.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.event.ReleaseFlagshipPlateEvent
import com.fl.activity.R
import com.manager.ProductNativeTitleMenuManager
import com.model.threeEightFour.SpecialtyGoodsEntity
import com.model.threeEightFour.SpecialtyHomeEntity
import com.model.threeEightFour.SpecialtyStoreInfoEntity
import com.ixsavo.api.store.ShopFlagshipHomeApi
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.ActivityEvent
import com.ui.adapter.TabPagerAdapter
import com.ui.fragment.ShopFlagshipAllGoodsFragment
import com.ui.fragment.ShopFlagshipChoiceFragment
import com.util.GlideUtil
import com.util.RxBus

import kotlinx.android.synthetic.main.activity_shop_specialty_home_parent.*

import org.json.JSONException
import org.json.JSONObject

class ShopFlagshipHomeActivity : BaseActivity() {

    private var storeId: String? = null
    private var storeType: String? = null
    private val fragmentList = arrayListOf<Fragment>()
    private lateinit var tabPagerAdapter: TabPagerAdapter<out Fragment>
    private var choiceFragment: ShopFlagshipChoiceFragment? = null
    private var allGoodsFragment: ShopFlagshipAllGoodsFragment? = null
    private var topHundredFragment: ShopFlagshipAllGoodsFragment? = null
    /**
     * Titles are matched to fragmentList by index, in the adapter and in initIndicator, so both
     * lists must keep the same order and length.
     */
    var tabList = mutableListOf("店主精选", "全部宝贝", "热销TOP100")
    /**
     * Fixed at "0", so the isNotEmpty check in loadData always passes and "type" is always sent.
     */
    private val type = "0"
    private var goodsList: ArrayList<SpecialtyGoodsEntity>? = null
    private var isAdvancedStoreFront: String? = null
    private var storeInfo: SpecialtyStoreInfoEntity? = null
    /**
     * Stays null until the first response arrives, so the menu opened before then receives
     * isDecotate = false.
     */
    private var isStoreDecorate: String? = null
    private var need_back = false

    /**
     * With a null intent, storeId and storeType stay null and need_back is false; the method
     * returns true in every case.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        storeId = intent?.getStringExtra("store_id")
        storeType = intent?.getStringExtra("store_type")
        need_back = intent?.getBooleanExtra("need_back", false) ?: false
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_shop_specialty_home_parent)
        setHasNoTitle()
        val etSpecialtySearch = findViewById<TextView>(R.id.etSpecialtySearch)
        etSpecialtySearch.hint = "搜索店铺内的宝贝"

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

        // Each fragment receives the storeId and storeType that checkIntent stored; if they were
        // not set, the fragments get null.
        choiceFragment = ShopFlagshipChoiceFragment.newInstance(storeId, storeType)
        allGoodsFragment =
            ShopFlagshipAllGoodsFragment.newInstance(ShopFlagshipAllGoodsFragment.TYPE_ALL_GOODS, storeId, storeType)
        topHundredFragment =
            ShopFlagshipAllGoodsFragment.newInstance(ShopFlagshipAllGoodsFragment.TYPE_TOP_HUNDRED, storeId, storeType)
        // The add order fixes the tab positions: 0 is the choice fragment, 1 is all goods and 2 is
        // the top-hundred list.
        fragmentList.add(choiceFragment!!)
        fragmentList.add(allGoodsFragment!!)
        fragmentList.add(topHundredFragment!!)

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Relies on initView having already filled fragmentList; an empty list would give the
        // pager no pages and no tabs.
        tabPagerAdapter = TabPagerAdapter(supportFragmentManager, fragmentList, tabList)
        viewpager.adapter = tabPagerAdapter
        tabLayout.setupWithViewPager(viewpager)
        initIndicator()
        viewpager.currentItem = 0
        // With three pages, a limit of 3 keeps every fragment alive while the user switches tabs.
        viewpager.offscreenPageLimit = 3
        loadData(false)
        initListener()
    }

    private fun initIndicator() {
        // Posted so it runs after setupWithViewPager has created the tabs; getTabAt returns null
        // for tabs that do not exist yet, and the null-safe calls then skip them.
        tabLayout.post(object : Runnable {
            override fun run() {
                //使用for循环对每个Tab做类似ViewPagerIndicator的处理
                for (i in tabList.indices) {
                    val tab = tabLayout.getTabAt(i);
                    tab?.setCustomView(R.layout.tab_item)
                    val tvText = tab?.customView?.findViewById<TextView>(R.id.tab_text)
                    tvText?.text = tabList.getOrNull(i)
                    // Tab 0 is styled by hand because the selection listener is added only after
                    // the pager is already on item 0, so it never fires for that first tab.
                    if (i == 0) {
                        tab?.customView?.findViewById<TextView>(R.id.tab_text)
                            ?.setTextColor(resources.getColor(R.color.color_333333))
                        tab?.customView?.findViewById<View>(R.id.tab_text_line)
                            ?.setBackgroundColor(resources.getColor(R.color.color_ffb30f))
                    }
                }
                //监听tab的点击事件, 动态更改tab的field
                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    // Selected and unselected tabs only swap the text colour and the underline
                    // colour; reselecting a tab changes nothing.
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        tab.customView?.findViewById<TextView>(R.id.tab_text)
                            ?.setTextColor(resources.getColor(R.color.color_333333))
                        tab.customView?.findViewById<View>(R.id.tab_text_line)
                            ?.setBackgroundColor(resources.getColor(R.color.color_ffb30f))
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                        tab.customView?.findViewById<TextView>(R.id.tab_text)
                            ?.setTextColor(resources.getColor(R.color.color_999999))
                        tab.customView?.findViewById<View>(R.id.tab_text_line)
                            ?.setBackgroundColor(resources.getColor(R.color.white))
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {}
                })
            }
        })
    }

    private fun initListener() {
        val etSpecialtySearch = findViewById<TextView>(R.id.etSpecialtySearch)
        etSpecialtySearch.setOnClickListener {
            // The search field and the classify icon open the same category screen with the same
            // arguments.
            ManagerStartAc.toProductcategoryAc(
                getInstance,
                storeId,
                storeType,
                5
            )
        }
        findViewById<ImageView>(R.id.ivClassify).setOnClickListener {
            ManagerStartAc.toProductcategoryAc(
                getInstance,
                storeId,
                storeType,
                5
            )
        }
        findViewById<ImageView>(R.id.ivCheckMore).setOnClickListener {
            val manager = ProductNativeTitleMenuManager(this)
            val ivCheckMore = findViewById<ImageView>(R.id.ivCheckMore)
            // The menu treats the store as the user's own only when storeType is exactly "me".
            val sc_isme = TextUtils.equals(storeType, "me")
            val isDecotate = TextUtils.equals(isStoreDecorate, "1")
            val ll_special_shop_root = findViewById<LinearLayout>(R.id.ll_special_shop_root)
            // The menu always receives an empty invite code from this screen.
            val inviteCode = ""
            manager.showShopSpecialtyMenu(
                ivCheckMore,
                inviteCode,
                storeId,
                sc_isme,
                isDecotate,
                ll_special_shop_root, storeInfo, storeType
            )
        }

    }

    private fun loadData(isRefresh: Boolean) {
        val api = ShopFlagshipHomeApi(object : HttpOnNextListener<SpecialtyHomeEntity>() {
            override fun onNext(shopHomeNewEntity: SpecialtyHomeEntity?) {
                // Counts the outer groups, not the individual goods; a missing or empty list goes
                // to nodata() instead.
                val size = shopHomeNewEntity?.goods_info?.list?.size ?: 0
                if (size > 0) {
                    // A new list is built for each response, so a refresh replaces the earlier
                    // goods instead of adding to them.
                    goodsList = arrayListOf()
                    shopHomeNewEntity?.goods_info?.list?.forEach {
                        val innerGoods = it.goods
                        // A good counts as on activity when it has activity_info, isAct is true
                        // and its price is above 0, with a null price counted as 0. For example,
                        // if a group holds A (isAct, price "12.5") and B (no activity_info), the
                        // filter keeps only A, but both A and B are then marked hasActivityPrice.
                        val activityGoods = innerGoods?.filter {
                            val activity = it.activity_info
                            activity != null && activity.isAct && (activity.productPrice?.toDouble()
                                ?: 0.0) > 0
                        }
                        if ((activityGoods?.size ?: 0) > 0) {
                            innerGoods?.forEach {
                                it.hasActivityPrice = true
                            }
                        }
                        innerGoods?.let { goodsList!!.addAll(it) }
                    }
                    // isRefresh is passed through so the fragment can tell the first load from a
                    // reload triggered by an event.
                    choiceFragment?.updateGoodsList(
                        isRefresh,
                        shopHomeNewEntity?.show_status,
                        goodsList
                    )
                } else {
                    choiceFragment?.nodata()
                }
                // The store fields and the header are updated even when the goods list is empty.
                storeInfo = shopHomeNewEntity?.store_info
                isAdvancedStoreFront = shopHomeNewEntity?.is_advanced_store_front
                isStoreDecorate = shopHomeNewEntity?.is_store_decorate
                headerShow(shopHomeNewEntity?.store_info)
            }
        }, this)

        api.type = type
        api.storeId = storeId
        api.storeType = storeType
        api.page = 1

        // Login credentials are added only for a logged-in user; store_id and store_type are left
        // out when they are null or empty.
        val prams = JSONObject()
        try {
            if (App.isLogin()) {
                prams.put("username", App.getUserName())
                prams.put("check_code", App.getCheckCode())
            }
            if (type.isNotEmpty()) {
                prams.put("type", type)
            }
            prams.put("source", "2")
            if (!TextUtils.isEmpty(storeId)) {
                prams.put("store_id", storeId)
            }
            if (!TextUtils.isEmpty(storeType)) {
                prams.put("store_type", storeType)
            }
            prams.put("page", 1)
            prams.put("method", "FlagShipShopDecorate.myHomeStore")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The response is delivered to the HttpOnNextListener built above, which fills the goods
        // and the header.
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }

    @SuppressLint("SetTextI18n")
    private fun headerShow(store_info: SpecialtyStoreInfoEntity?) {
        store_info?.let {
            //加载类型
            GlideUtil.loadImgAll(
                this, ivBackground,
                R.drawable.default_storebg, store_info.bgpath,
                true
            )
            GlideUtil.uploadCircleImage(
                this, ivLogo, R.mipmap.shop_activate_btn, store_info.logopath,
                true
            )
            tvIntro.text = store_info.store_name
            tvIntroduction.text = store_info.store_desc
            txtShopCloudId.text = "店铺ID：" + store_info.short_number

            // A null version falls through to else. For example, "6" maps to 专业版 and "8" to 标准版.
            tvShopTag.text = when (store_info.store_version?.toInt()) {
                1, 4 -> "标准版"
                2, 6 -> "专业版"
                3 -> "基础版"
                5 -> "高级版"
                7 -> "旗舰版"
                else -> "标准版"
            }
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first. After that, the flag from the intent decides
        // whether to open the user's cloud shop or to call finish().
        super.onBackPressed()
        if (need_back) {
            ManagerStartAc.toMyCloudShopAcNeedBcak(getInstance, "")
        } else {
            finish()
        }
    }

    override fun initEvent() {
        super.initEvent()
        // bindUntilEvent ends the subscription at DESTROY. Only ReleaseFlagshipPlateEvent is acted
        // on, by reloading with isRefresh = true, and all other events are ignored.
        RxBus.getInstance().toObserverable(bindUntilEvent(ActivityEvent.DESTROY)).subscribe {
            when (it) {
                is ReleaseFlagshipPlateEvent -> {
                    loadData(true)
                }
            }
        }
    }
}
