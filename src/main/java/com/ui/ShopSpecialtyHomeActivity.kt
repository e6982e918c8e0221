/*
 * Shows a store's column home page: three tabs (owner picks, all goods, top 100) in a ViewPager
 * under a header that is filled from one home-store request. initView fills fragmentList, and
 * initData hands that list to TabPagerAdapter, so initData depends on initView having run first.
 * loadData posts a JSON body for ShopDecorate.myHomeStore. Its callback flattens the goods groups
 * into goodsList for the choice fragment and keeps storeInfo and isStoreDecorate, which the
 * more-menu reads later. A ReleaseSpecialtyPlateEvent on RxBus reloads the data with refresh set,
 * until the activity is destroyed.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.App
import com.ManagerStartAc
import com.event.ReleaseSpecialtyPlateEvent
import com.fl.activity.R
import com.manager.ProductNativeTitleMenuManager
import com.model.threeEightFour.SpecialtyGoodsEntity
import com.model.threeEightFour.SpecialtyHomeEntity
import com.model.threeEightFour.SpecialtyStoreInfoEntity
import com.ixsavo.api.store.ShopSpecialtyHomeApi
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.ActivityEvent
import com.ui.adapter.TabPagerAdapter
import com.ui.fragment.ShopSpecialtyAllGoodsFragment
import com.ui.fragment.ShopSpecialtyChoiceFragment
import com.util.GlideUtil
import com.util.RxBus
import kotlinx.android.synthetic.main.activity_shop_specialty_home_parent.*
import org.json.JSONException
import org.json.JSONObject
import rx.functions.Action1

/**
 * 店铺专栏首页
 */
class ShopSpecialtyHomeActivity : BaseActivity() {
    /**
     * Pages in the same order as tabList, so index i of both lists names the same tab.
     */
    private var fragmentList: MutableList<Fragment> = mutableListOf()
    /**
     * Tab titles; initIndicator takes the number of tabs to style from this list's size.
     */
    private var tabList: List<String> = mutableListOf("店主精选", "全部宝贝", "热销TOP100")
    private var allGoodsFragment: ShopSpecialtyAllGoodsFragment? = null
    private var topHundredFragment: ShopSpecialtyAllGoodsFragment? = null
    private var choiceFragment : ShopSpecialtyChoiceFragment?= null
    private var storeId: String? = null
    private var storeType: String? = null



    private var storeInfo : SpecialtyStoreInfoEntity?= null

    private var goodsList : MutableList<SpecialtyGoodsEntity> = mutableListOf()
    /**
     * The same value is set on the API object and written into the request params.
     */
    private val type = "0"

    private var tabPagerAdapter: TabPagerAdapter<out Fragment>? = null
    /**
     * Read from the intent and used only in onBackPressed.
     */
    private var need_back: Boolean = false

    /**
     * The menu gets true only for the value "1"; it is set only when a response contained goods,
     * so it stays null until then.
     */
    private var isStoreDecorate : String?= null
    private var isAdvancedStoreFront : String?= null
    override fun checkIntent(intent: Intent?): Boolean {
        storeId = intent?.getStringExtra("store_id")
        storeType = intent?.getStringExtra("store_type")
        need_back = getIntent().getBooleanExtra("need_back", false)
        // Always true, whether or not the extras were present.
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_shop_specialty_home_parent)
        setHasNoTitle()


        ivBack.setOnClickListener{
            onBackPressed()
        }

        // All three pages get storeId, and only the two goods pages get storeType; the non-null
        // assertions below rely on these assignments.
        choiceFragment = ShopSpecialtyChoiceFragment.newInstance(storeId)
        allGoodsFragment = ShopSpecialtyAllGoodsFragment.newInstance(ShopSpecialtyAllGoodsFragment.TYPE_ALL_GOODS, storeId, storeType)
        topHundredFragment = ShopSpecialtyAllGoodsFragment.newInstance(ShopSpecialtyAllGoodsFragment.TYPE_TOP_HUNDRED, storeId, storeType)
        fragmentList.add(choiceFragment!!)
        fragmentList.add(allGoodsFragment!!)
        fragmentList.add(topHundredFragment!!)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        tabPagerAdapter = TabPagerAdapter(supportFragmentManager, fragmentList, tabList)
        viewpager.adapter = tabPagerAdapter
        tabLayout.setupWithViewPager(viewpager)
        initIndicator()
            viewpager.currentItem = 0 // 设置默认进来的页面
        loadData(true)
        initListener()

    }

    private fun initIndicator() {
        // Posted so the tabs built by setupWithViewPager exist before their custom views are set.
        tabLayout.post {
            for ((index, _) in tabList.withIndex()) {
                tabLayout.getTabAt(index)?.setCustomView(R.layout.tab_item);
                val view = tabLayout.getTabAt(index)?.customView
                val tvTabContent = view?.findViewById<TextView>(R.id.tab_text)
                tvTabContent?.text = tabList.getOrNull(index)
                // Tab 0 is styled by hand because the listener below is added after the initial
                // selection and does not fire for it.
                if (index == 0) {
                    tabLayout.getTabAt(index)?.customView?.findViewById<TextView>(R.id.tab_text)
                            ?.setTextColor(resources.getColor(R.color.color_333333))
                    tabLayout.getTabAt(index)?.customView?.findViewById<View>(R.id.tab_text_line)
                            ?.setBackgroundColor(resources.getColor(R.color.color_ffb30f))
                }
            }
            // Selected tabs get dark text and a yellow underline, and unselected tabs get grey
            // text and a white underline; reselecting changes nothing.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    tab?.customView?.findViewById<TextView>(R.id.tab_text)?.setTextColor(resources.getColor(R.color.color_333333))
                    tab?.customView?.findViewById<View>(R.id.tab_text_line)?.setBackgroundColor(resources.getColor(R.color.color_ffb30f))

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab?.customView?.findViewById<TextView>(R.id.tab_text)?.setTextColor(resources.getColor(R.color.color_999999))
                    tab?.customView?.findViewById<View>(R.id.tab_text_line)?.setBackgroundColor(resources.getColor(R.color.white))

                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        }
    }


    private fun initListener() {
        etSpecialtySearch.setOnClickListener {
            ManagerStartAc.toSearchAc(this@ShopSpecialtyHomeActivity,storeId,storeType,1,false)
        }
        ivClassify.setOnClickListener {
            ManagerStartAc.toProductcategoryAc(this@ShopSpecialtyHomeActivity, storeId, storeType,1)
        }
        ivCheckMore.setOnClickListener {
            // The owner flag is storeType == "me" and the decoration flag is isStoreDecorate ==
            // "1". If this is tapped before the response arrives, storeInfo is null and both
            // string checks on null give false.
            ProductNativeTitleMenuManager(this@ShopSpecialtyHomeActivity)
                    .showShopSpecialtyMenu(ivCheckMore, "", storeId, TextUtils.equals(storeType, "me"),
                            TextUtils.equals(isStoreDecorate,"1"), ll_special_shop_root, storeInfo, storeType)

        }

    }


    private fun loadData(refresh : Boolean) {
        val specialtyHomeApi = ShopSpecialtyHomeApi(object : HttpOnNextListener<SpecialtyHomeEntity>() {
            override fun onNext(entity: SpecialtyHomeEntity?) {
                //初始化数据
                if ((entity?.goods_info?.list?.size ?: 0) > 0){
                    if (refresh){
                        goodsList.clear()
                    }
                    entity?.goods_info?.list?.forEach {
                        // A group counts as discounted if any of its goods has isAct true and a
                        // productPrice above 0. For example, in a group of three where one item
                        // has productPrice "9.9", all three items get hasActivityPrice.
                        var activityGoodsList = it.goods?.filter {
                            (it.activity_info?.isAct == true) && (it.activity_info?.productPrice?.toDouble() ?: 0.0) > 0.0
                        }
                        if (activityGoodsList?.size ?: 0 > 0){
                            it.goods?.forEach {
                                it.hasActivityPrice = true
                            }
                        }
                        // Groups are appended in response order, so goodsList is the flat
                        // concatenation of every group.
                        goodsList.addAll(it.goods!!)
                    }
                    isStoreDecorate = entity?.is_store_decorate
                    choiceFragment?.updateData(goodsList)
                }

                // These run even when there were no goods, so the header and store info still
                // refresh.
                storeInfo = entity?.store_info
                isAdvancedStoreFront = entity?.is_advanced_store_front
                headerShow(entity?.store_info)
            }

        }, this@ShopSpecialtyHomeActivity)

        specialtyHomeApi.type = type
        specialtyHomeApi.storeId = storeId
        specialtyHomeApi.storeType = storeType
        val params = JSONObject()
        try {
            // Credentials are added only for a logged-in user; otherwise the request is anonymous.
            if (App.isLogin()) {
                params.put("username", App.userName)
                params.put("check_code", App.checkCode)
            }
            params.put("type", type)
            // The page is always 1; the refresh argument only decides whether goodsList is cleared
            // first.
            params.put("page", 1)
            params.put("source", "2")
            params.put("store_id", storeId)
            params.put("store_type", storeType)
            params.put("method", "ShopDecorate.myHomeStore")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The params object is sent as a string body, and results come back through the listener
        // above.
        HttpPHPBaseNewManager.getInstance().setDataStr(params.toString()).doHttpDeal(specialtyHomeApi)
    }

    private fun headerShow(storeInfo: SpecialtyStoreInfoEntity?) {
        if (storeInfo != null) {
            GlideUtil.loadImgAll(this@ShopSpecialtyHomeActivity, ivBackground, R.drawable.default_storebg, storeInfo!!.bgpath, true)
            GlideUtil.uploadCircleImage(this@ShopSpecialtyHomeActivity, ivLogo, R.mipmap.shop_activate_btn, storeInfo!!.logopath, true)
            tvIntro.text = storeInfo?.store_name
            tvIntroduction.text = storeInfo?.store_desc
            txtShopCloudId.text = "店铺ID：" + storeInfo.short_number
            // Maps store_version to a label, for example "5" gives 高级版 and "2" or "6" gives 专业版. A
            // null version or any value outside 1–7 falls to 标准版.
            tvShopTag.text = when (storeInfo!!.store_version?.toInt()) {
                2, 6 -> {
                    "专业版"
                }
                3 -> {
                    "基础版"
                }
                1, 4 -> {
                    "标准版"
                }
                5 -> {
                    "高级版"
                }
                7 -> {
                    "旗舰版"
                }
                else -> {
                    "标准版"
                }
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        // bindUntilEvent ends the subscription at DESTROY, so events arriving after that do not
        // trigger a reload.
        RxBus.getInstance().toObserverable(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(object : Action1<Any>{
            override fun call(obj: Any?) {
                if (obj is ReleaseSpecialtyPlateEvent){
                    loadData(true)
                }
            }
        })
    }

    /**
     * The superclass handling runs first. After that, need_back opens the cloud-shop screen, and
     * otherwise finish is called.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (need_back){
            ManagerStartAc.toMyCloudShopAcNeedBcak(getInstance, "")
        }else{
            finish()
        }
    }
}
