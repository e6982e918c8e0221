/*
 * Shows the user's warehouse stock screen: a two-tab strip, a pager holding one
 * MyWareStockFragment, a used/total slot label, and an ad area that is either scrolling text or an
 * image carousel. checkIntent stores the starting inventory type in the shared companion field,
 * initView builds the tabs and back button, and initData posts loadData to the main looper.
 * loadData sends one FCMyInventoryManagerApi request; its onNext fills tradeList, rebuilds the
 * pager and passes dataBanner to initBanner. A tab selection refreshes the current fragment
 * through setTagData, which calls loadData only when the pager has no fragment at that index.
 * onResume refreshes the current fragment only when one exists.
 */
package com.fc.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.view.PagerAdapter
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.fc.entity.AdLinkEntity
import com.fc.entity.AdListEntity
import com.fc.entity.FCResultListEntity
import com.fc.entity.MyInventoryManagerEntity
import com.fc.remote.api.FCMyInventoryManagerApi
import com.fl.activity.R
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.model.goods.ShareDTO
import com.model.goods.TabEntity
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.json.IJson
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.ui.MainFMScreen
import com.ui.adapter.WareHousePagerAdapter
import com.ui.fragment.MyWareStockFragment
import com.util.GsonUtil
import com.util.StrUtil
import com.util.UIUtil
import com.widget.GlideImageLoader
import com.widget.Lg
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.activity_fc_my_ware_house.*
import kotlinx.android.synthetic.main.layout_vertical_witch_textview_blue.view.*

class FCMyWareHouseActivity : BaseActivity() {
    // Tab titles, in-stock and zero-stock; onTabSelect maps index 0 to inventory type "1" and
    // index 1 to "2" through position + 1.
    private var mTitles = arrayOf("有库存", "零库存")
    // Pages behind the pager; each rebuild clears it and adds exactly one fragment, so after any
    // rebuild only index 0 exists.
    private var fragmentList: MutableList<MyWareStockFragment> = mutableListOf()
    // Rows from the last non-empty resultList; it is cleared only when such a list arrives, so an
    // empty or null response rebuilds the pager with the previous rows.
    private val tradeList = mutableListOf<FCResultListEntity>()
    // Replaced by a new instance each time the pager is rebuilt.
    private lateinit var adapter: WareHousePagerAdapter<MyWareStockFragment>
    // Product type copied onto the current fragment before each refresh in setTagData.
    private var productTypeID = "0"
    private val mFistTabEntities = ArrayList<CustomTabEntity>()
    // Optional intent from the caller; when present, onBackPressed starts it.
    private var jumpIntent: Intent? = null
    // Ad entries from the last response with a non-empty adList; initBanner and its click
    // listeners index into this list by position.
    private var dataBanner = ArrayList<AdListEntity>()

    // Companion-level and volatile, so the value outlives this activity and one thread's write is
    // seen by other threads; checkIntent and each tab selection overwrite it, and loadData reads
    // it for the request, defaulting to "1".
    companion object {
        @Volatile
        var inventoryType: String? = "1"
    }

    // Copies the "inventoryType" extra through StrUtil.getString into the shared field and keeps
    // the optional parcelable "jump_intent"; always returns true.
    override fun checkIntent(intent: Intent): Boolean {
        inventoryType = StrUtil.getString(intent.getStringExtra("inventoryType"))
        jumpIntent = intent.getParcelableExtra("jump_intent")

        return true
    }

    override fun initView() {
        super.initView()
        val dm = DisplayMetrics()
        // Real display size, including system decoration areas, used only for the log line below.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm)
        val width = dm.widthPixels
        val height = dm.heightPixels
        Lg.e("FCMyWareHouseActivity", "initView:width" + width + "---height:" + height)

        val activity = this
        // The layout must be inflated before the synthetic references such as st_tab and ib_back
        // are used below.
        setContentView(R.layout.activity_fc_my_ware_house)
        activity.setHasNoTitle()
        // Tab data is set before the listener is attached and before currentTab is chosen.
        setFirstTabData(mTitles)
        st_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The new type is stored for the next request, but setTagData only refreshes the
                // existing fragment and sends no new request unless there is no fragment.
                inventoryType = "${position + 1}"
                setTagData()
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Starting with type "2" selects the zero-stock tab; any other value leaves the first tab
        // selected.
        if (inventoryType == "2") {
            st_tab.currentTab = 1
        }
        //返回按钮
        ib_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                finish()

            }
        })

    }

    //设置顶部tab标题
    private fun setFirstTabData(mTitles: Array<String>) {
        // Cleared first so calling this again does not duplicate tabs.
        mFistTabEntities.clear()
        for (index in mTitles.indices) {
            this.mFistTabEntities.add(TabEntity(mTitles[index], 0, 0))
        }
        st_tab.setTabData(this.mFistTabEntities)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Posting to the main looper makes loadData run after the current message, including the
        // rest of this setup, has finished.
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                loadData()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // fragmentList is empty until the first response arrives, so the size check avoids
        // indexing past the end of the list.
        if (fragmentList.size > trade_viewPager.getCurrentItem()) {
            fragmentList[trade_viewPager.getCurrentItem()].onRefresh()
        }
    }

    // Requests the user's inventory for the current inventoryType with pagination flag "true" and
    // id "0", bound to this activity; the listener below handles the result.
    private fun loadData() {
        val api = FCMyInventoryManagerApi(object : HttpOnNextListener<MyInventoryManagerEntity>() {
            override fun onNext(inventoryModel: MyInventoryManagerEntity?) {
                if (inventoryModel != null) {
                    // Label text is used/total slots, e.g. "3/10" when 3 of 10 positions are in
                    // use.
                    val numStrInfo: String =
                        inventoryModel.usedWareHouseNum + "/" + inventoryModel.wareHouseNum
                    val tvFyMessageNum = findViewById(R.id.tv_fy_message_num) as TextView
                    tvFyMessageNum.setText("仓位：$numStrInfo")
                    if (inventoryModel.resultList != null && inventoryModel.resultList.size > 0) {
                        tradeList.clear()
                        for (m in inventoryModel.resultList) {
                            // Every row gets the same value, total minus used; with wareHouseNum
                            // "10" and usedWareHouseNum "3", each row holds "7". toInt throws
                            // NumberFormatException if either string is not an integer.
                            m.remainingInventory = (StrUtil.getString(inventoryModel.wareHouseNum)
                                .toInt() - StrUtil.getString(inventoryModel.usedWareHouseNum).toInt())
                                .toString()
                            tradeList.add(m)
                        }
                        // Builds the one-page pager over the fresh rows and refreshes it.
                        setTabsData(0)
                    } else {
                        // No rows: the pager is still rebuilt so a fragment exists, and it
                        // receives whatever tradeList already held.
                        fragmentList.clear()
                        fragmentList.add(MyWareStockFragment.newInstance(0, tradeList))
                        adapter = WareHousePagerAdapter(
                            getSupportFragmentManager(),
                            fragmentList
                        )
                        trade_viewPager.setAdapter(adapter)
                        if (trade_viewPager != null) {
                            // Reads back the adapter just set and notifies it so the pager
                            // redraws.
                            val adapter: PagerAdapter? = trade_viewPager.getAdapter()
                            adapter?.notifyDataSetChanged()
                        };
                    }
                    // Non-empty ads go to initBanner; otherwise both ad views are hidden.
                    if (inventoryModel.adList != null && inventoryModel.adList.size > 0) {
                        dataBanner.clear()
                        dataBanner.addAll(inventoryModel.adList)
                        initBanner()
                    } else {
                        bannerProductCategory.setVisibility(View.GONE)
                        llTextContainer.visibility = View.GONE
                    }
                } else {
                    // Null body: same fallback pager, while the slot label and ad views keep their
                    // previous state.
                    fragmentList.clear()
                    fragmentList.add(MyWareStockFragment.newInstance(0, tradeList))
                    adapter = WareHousePagerAdapter(
                        getSupportFragmentManager(),
                        fragmentList
                    )
                    trade_viewPager.setAdapter(adapter)
                    if (trade_viewPager != null) {
                        val adapter: PagerAdapter? = trade_viewPager.getAdapter()
                        adapter?.notifyDataSetChanged()
                    };
                }


            }

            // Errors are only logged; the pager is left unchanged, so after a failed first load
            // fragmentList stays empty and the next tab selection calls loadData again.
            override fun onError(e: Throwable) {
                super.onError(e)
                Lg.e("error:" + e.toString())
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                Lg.e("error:" + exception.toString())
            }

        }, getInstance as RxAppCompatActivity)
        // The buyer is the current App.userName, and the type is read from the shared field at
        // call time.
        api.setBuyerId(App.userName)
        api.setPaginationFlag("true")
        api.setInventoryType(inventoryType)
        api.setId("0")
        // Hands the configured request to HttpJavaManager for execution.
        HttpJavaManager.getInstance().doHttpDeal(api)

    }

    // Pushes productTypeID into the fragment on the current page and refreshes it; when no
    // fragment exists at that index, a full reload is requested instead.
    fun setTagData() {
        if (fragmentList.size > trade_viewPager.currentItem) {
            val fragment = fragmentList[trade_viewPager.currentItem]
            fragment.productType = productTypeID
            fragment.onRefresh()
        } else {
            loadData()
        }
    }

    // Rebuilds the pager with a single fragment over tradeList, moves to page 0, then calls
    // setTagData, which now finds that fragment and refreshes it instead of reloading.
    private fun setTabsData(position: Int) {
        fragmentList.clear()
        fragmentList.add(MyWareStockFragment.newInstance(0, tradeList))
        adapter = WareHousePagerAdapter(
            getSupportFragmentManager(),
            fragmentList
        )
        trade_viewPager.setAdapter(adapter)
        trade_viewPager?.adapter?.notifyDataSetChanged()
        trade_viewPager.currentItem = 0
        setTagData()
    }

    override fun onBackPressed() {
        // super.onBackPressed runs first; the stored jump intent is then started if present,
        // otherwise finish is called.
        super.onBackPressed()
        if (jumpIntent != null) {
            startActivity(jumpIntent)
        } else {
            finish()
        }
    }

    // The first ad's adLinkType sets the layout for the whole list: "5" shows text rows in
    // llTextContainer, and any other value, including null, shows an image carousel in
    // bannerProductCategory.
    private fun initBanner() {
        if (dataBanner.size > 0) {
            val adLinkType: String? = dataBanner.get(0).adLinkType
            if (adLinkType == "5") {
                // Padding of 15dp by 12dp, converted to pixels for the text rows.
                val hor = UIUtil.dipToPixels(getInstance, 15)
                val ver = UIUtil.dipToPixels(getInstance, 12)
                llTextContainer.visibility = View.VISIBLE
                bannerProductCategory.visibility = View.GONE
                // Old rows are removed so repeated loads do not stack views.
                llTextContainer.removeAllViews()
                // One ad: a static text row, and the whole container is the click target.
                if (dataBanner.size == 1) {
                    val view: View =
                        LayoutInflater.from(getInstance).inflate(R.layout.layout_text, null)
                    val gson = Gson()
                    // adLink holds JSON that is parsed into AdLinkEntity; malformed JSON makes
                    // Gson throw.
                    val adlink: AdLinkEntity = gson.fromJson<AdLinkEntity>(
                        dataBanner.get(0).adLink, AdLinkEntity::class.java
                    )
                    val marqueeView = view.findViewById(R.id.tv_banner) as TextView
                    marqueeView.setText(adlink.title)
                    view.setPadding(hor, ver, hor, ver)
                    llTextContainer.addView(view)
                    llTextContainer.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(it: View) {
                            // Only clickType "1" navigates, opening the headline web view with the
                            // parsed link's id.
                            if (dataBanner.get(0).clickType == "1") {
                                //头条详情
                                ManagerStartAc.toHeadLineWebView(
                                    getInstance as Context?,
                                    "https://m.shop.example/Index/headline?id=" + adlink.id + "&isinapp="
                                )
                            }
                        }
                    })
                } else {
                    // Several ads: titles are collected in dataBanner order, so a marquee position
                    // is also an index into dataBanner.
                    val list: MutableList<String> = ArrayList()
                    for (item in dataBanner) {
                        val gsonToBean =
                            GsonUtil.GsonToBean(item.adLink, AdLinkEntity::class.java)
                        // Adding "" turns a null title into the text "null".
                        list.add(gsonToBean.title + "")
                    }
                    val view: View =
                        LayoutInflater.from(getInstance)
                            .inflate(R.layout.layout_vertical_witch_textview_blue, null)
                    // Each marquee row is a fixed 35dp high and fills the width.
                    val height = UIUtil.dipToPixels(getInstance, 35)
                    val param = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        height
                    )
                    view.marqueeView.layoutParams = param
                    view.marqueeView.startWithList(list, R.anim.anim_bottom_in, R.anim.anim_top_out)
                    // The link JSON is parsed again at click time for the tapped position; only
                    // clickType "1" opens the headline page.
                    view.marqueeView.setOnItemClickListener { position, textView ->
                        if (dataBanner.get(position).clickType == "1") {
                            val adLinkBeanView: AdLinkEntity = IJson.gson.fromJson<AdLinkEntity>(
                                dataBanner.get(position).adLink, AdLinkEntity::class.java
                            )
                            ManagerStartAc.toHeadLineWebView(
                                getInstance as Context?,
                                "https://m.shop.example/Index/headline?id=" + adLinkBeanView.id + "&isinapp="
                            )
                        }
                    }
                    // Only horizontal padding here, because the row height is already fixed.
                    view.setPadding(hor, 0, hor, 0)
                    llTextContainer.addView(view)
                    llTextContainer.visibility = View.VISIBLE
                }
            } else {
                // Image carousel branch: each ad's img forms the image list, and a missing image
                // becomes the string "null".
                bannerProductCategory.visibility = View.VISIBLE
                llTextContainer.visibility = View.GONE
                val list: MutableList<String> = ArrayList()
                for (item in dataBanner) {
                    list.add(item.img + "")
                }
                // Loader, images and listener are set before start() at the end.
                bannerProductCategory.setImageLoader(GlideImageLoader())
                bannerProductCategory.setImages(list)
                bannerProductCategory.setOnBannerListener(object : OnBannerListener {
                    // The tapped ad's link JSON is parsed, and only clickType "1" navigates;
                    // adLinkType then picks the target, and a type outside "1" to "5" does
                    // nothing.
                    override fun OnBannerClick(position: Int) {
                        val adLinkBeanView =
                            GsonUtil.GsonToBean(
                                dataBanner.get(position).adLink,
                                AdLinkEntity::class.java
                            )
                        val adLinkType = dataBanner.get(position).adLinkType
                        // Type "1" builds a ShareDTO JSON from skuNo, skuId and storeId for
                        // product detail, "3" searches by cateId and brandId, "4" opens the link's
                        // url, and "5" opens the headline page by id.
                        if (dataBanner.get(position).clickType == "1") {
                            if (null != adLinkType) {
                                when (adLinkType) {
                                    "1" -> {

                                        //商品详情
                                        ManagerStartAc.toProductDetail(
                                            getInstance as Context?,
                                            GsonUtil.toJson(
                                                ShareDTO(
                                                    adLinkBeanView.skuNo,
                                                    adLinkBeanView.skuId,
                                                    adLinkBeanView.storeId,
                                                    "",
                                                    "",
                                                    ""
                                                )
                                            ),
                                            adLinkBeanView.skuId,
                                            adLinkBeanView.storeId,
                                            "",
                                            ""
                                        )
                                    }
                                    "2" -> {
                                        // plateType values "001" to "003" use ManagerStartAc
                                        // helpers; "004" opens MainFMScreen with will_check 1, and
                                        // any other value, including null, opens it with
                                        // will_check 0.
                                        val plateType = adLinkBeanView.plateType
                                        when (plateType) {
                                            "001" -> ManagerStartAc.toBuyLimitAc(getInstance as Context?, "", true)
                                            "002" -> ManagerStartAc.toMyFMListAc(getInstance as Context?, 3, "", true)
                                            "003" -> ManagerStartAc.toHomeFXActivity(getInstance as Context?, "", true)
                                            "004" -> {
                                                val intent04 = Intent(getInstance as Context, MainFMScreen::class.java)
                                                intent04.putExtra("will_check", 1)
                                                startActivity(intent04)
                                            }
                                            else -> {
                                                val intent05 = Intent(getInstance as Context, MainFMScreen::class.java)
                                                intent05.putExtra("will_check", 0)
                                                startActivity(intent05)
                                            }
                                        }
                                    }
                                    "3" -> ManagerStartAc.toClassifySearch(
                                        getInstance as Context?,
                                        "",
                                        2,
                                        "other",
                                        "",
                                        adLinkBeanView.cateId,
                                        adLinkBeanView.brandId,
                                        false
                                    )
                                    "4" -> ManagerStartAc.toStoreIntroductionEditAc(
                                        getInstance as Context?,
                                        adLinkBeanView?.url,
                                        "示例推送"
                                    )
                                    "5" ->                                     //头条详情
                                        ManagerStartAc.toHeadLineWebView(
                                            getInstance as Context?,
                                            "https://m.shop.example/Index/headline?id=" + adLinkBeanView?.id + "&isinapp="
                                        )
                                }
                            }
                        }
                    }
                })
                // Starts the carousel only after its images and click handling are in place.
                bannerProductCategory.start()
            }
        }
    }
}
