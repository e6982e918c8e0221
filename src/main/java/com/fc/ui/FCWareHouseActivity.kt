/*
 * Shows the user's warehouse summary screen and routes taps on its tiles and ads to other screens.
 * initView sets the layout, computes pixel sizes and wires the navigation tiles. onResume requests
 * the summary again on every return to the foreground, fills the figure labels, and chooses
 * between an ad area and a plain divider and between showing or hiding a recommendation list.
 * initBanner draws the ads either as text headlines or as an image carousel, based on the first
 * ad's link type. hor, ver and height are set in initView and only read in initBanner, so initView
 * has to run before any response arrives.
 */
package com.fc.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.fc.entity.AdLinkEntity
import com.fc.entity.AdListEntity
import com.fc.entity.FCWareHouseEntity
import com.fc.remote.api.FCWareHouseApi
import com.fc.ui.adapter.FCHomeRecommendAdapter
import com.fl.activity.R
import com.google.gson.Gson
import com.model.goods.ShareDTO
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.sunfusheng.marqueeview.MarqueeView
import com.ui.BaseActivity
import com.ui.MainFMScreen
import com.util.GsonUtil
import com.util.StrUtil
import com.util.UIUtil
import com.widget.GlideImageLoader
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.fc_activity_warehouse.*

class FCWareHouseActivity : BaseActivity() {

    // Any starting intent is accepted
    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    override fun initView() {
        super.initView()

        // The layout must be set before the synthetic view references below are used, or lookups
        // such as ll_delivery_record find no view.
        setContentView(R.layout.fc_activity_warehouse)
        this.setTitle("我的蜂仓")

        // Converts dp to pixels once, so at a density of 2.0, 15 dp becomes 30 px. initBanner uses
        // these values for headline padding and marquee height.
        hor = UIUtil.dipToPixels(this, 15)
        ver = UIUtil.dipToPixels(this, 12)
        height = UIUtil.dipToPixels(this, 35)

        ll_delivery_record.setOnClickListener {
            // Each tile only opens another screen and passes getInstance as the context.
            ManagerStartAc.toFCDeliverryRecordAc(getInstance)
        }

        ll_purchase_orders.setOnClickListener(View.OnClickListener {
            ManagerStartAc.toFCShoppingListAc(getInstance)
        })

        ll_purchase.setOnClickListener(View.OnClickListener {
            ManagerStartAc.toFCClassifyCategoryProductAc(getInstance)
        })

        ll_shop_space.setOnClickListener(View.OnClickListener {
            ManagerStartAc.toFCMyWareInventoryAc(getInstance, "1")
        })

        tv_myware_more.setOnClickListener(View.OnClickListener {
            ManagerStartAc.toFCMyWareDataStatistic(getInstance)
        })
    }

    override fun onResume() {
        super.onResume()

        // The request is built in onResume, not in initView, so the figures refresh after the user
        // comes back from any of the screens opened above.
        var wareHouseApi = FCWareHouseApi(object : HttpOnNextListener<FCWareHouseEntity>() {

            override fun onNext(result: FCWareHouseEntity?) {
                // A null result leaves every view as it was, including any ads drawn on an earlier
                // resume.
                if (result != null) {
                    StrUtil.priceTextWithSemicolon(txt_total_assets, result.totalAssets)
                    txt_total_inventory?.setText("${result.totalInventory}")
                    // With usedWareHouseNum 3 and wareHouseNum 10, the label reads "（仓位： 3/10）".
                    tv_shop_space?.setText("（仓位： " + "${result.usedWareHouseNum}" + "/" + "${result.wareHouseNum}" + "）")
                    txt_validity_time?.setText("蜂仓有效期至：" + "${result.beearehouseIndate}")


                    // A null adList counts as size 0, so both null and empty lists take the else
                    // branch. That branch hides both ad forms and shows the divider instead.
                    if ((result.adList?.size ?: 0) > 0) {
                        vLines.setVisibility(View.GONE)

                        initBanner(result.adList!!)

                    } else {
                        bannerProductCategory.setVisibility(View.GONE)
                        llTextContainer.setVisibility(View.GONE)

                        vLines.setVisibility(View.VISIBLE)
                    }

                    if ((result.projectList?.size ?: 0) > 0) {
                        recyclerViewLine.setVisibility(View.VISIBLE)

                        recyclerView.setVisibility(View.VISIBLE)
                        // The layout manager is attached only once. Later resumes reuse it but
                        // replace the adapter with a new one that holds the fresh list.
                        if (recyclerView.layoutManager == null) {
                            recyclerView.setLayoutManager(LinearLayoutManager(this@FCWareHouseActivity, LinearLayoutManager.VERTICAL, false))
                        }
                        recyclerView.setAdapter(FCHomeRecommendAdapter(this@FCWareHouseActivity, result.projectList!!))

                    } else {
                        recyclerViewLine.setVisibility(View.GONE)

                        recyclerView.setVisibility(View.GONE)
                    }
                }
            }
        }, getInstance)
        // Both request fields must be set before doHttpDeal sends the request.
        wareHouseApi.buyerId = App.userName
        wareHouseApi.adLinkType = "2"
        HttpJavaManager.getInstance().doHttpDeal(wareHouseApi)
    }

    // These stay 0 until initView fills them, and they are read when initBanner builds padding and
    // layout params.
    var hor = 0
    var ver = 0
    var height = 0

    private fun initBanner(dataBanner: List<AdListEntity>) {

        // The first entry's type alone decides the rendering, so a list that mixes types is drawn
        // entirely as text or entirely as images.
        val type = dataBanner?.getOrNull(0)?.adLinkType  // 1：商品 2：活动 3：频道，4：营销内容 5：产品文章
        if (type.equals("5")) {
            llTextContainer.setVisibility(View.VISIBLE)
            bannerProductCategory.setVisibility(View.GONE)

            // Clears the headlines added on the previous resume, so they don't pile up each time
            // the screen returns.
            llTextContainer.removeAllViews()

            if (dataBanner?.size == 1) {
                var view: View = LayoutInflater.from(getInstance).inflate(R.layout.layout_text, null)
                // Each entry's adLink is a JSON string that is parsed into an AdLinkEntity to read
                // its title and id.
                var adlink = Gson().fromJson(dataBanner[0]?.adLink, AdLinkEntity::class.java)
                view.findViewById<TextView>(R.id.tv_banner)?.setText(adlink.title)
                view.setPadding(hor, ver, hor, ver)
                llTextContainer.addView(view)
                // The listener sits on the whole container. It opens the headline page only when
                // clickType is "1", and any other click type does nothing.
                llTextContainer.setOnClickListener {
                    if (dataBanner?.getOrNull(0)?.clickType == "1") {
                        ManagerStartAc.toHeadLineWebView(getInstance, "https://m.shop.example/Index/headline?id=${adlink?.id}&isinapp=")
                    }
                }
            } else {
                // Reached with two or more entries, because the caller only passes non-empty
                // lists. Titles are added in list order, so marquee position i maps back to
                // dataBanner[i] in the click handler.
                var arr: ArrayList<String> = ArrayList<String>()
                dataBanner.forEachIndexed{
                    index, item -> var adlink = Gson().fromJson(item.adLink, AdLinkEntity::class.java)
                    arr.add("${adlink.title}")
                }
                val view = LayoutInflater.from(getInstance).inflate(R.layout.layout_vertical_witch_textview_blue, null)
                // The marquee gets full width and a fixed height from height, which is 35 dp
                // converted to pixels.
                val param = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                view.findViewById<MarqueeView>(R.id.marqueeView).setLayoutParams(param)
                view.findViewById<MarqueeView>(R.id.marqueeView).startWithList(arr, R.anim.anim_bottom_in, R.anim.anim_top_out)
                // 第二个参数是定义动画进入方式，第三个参数定义退出方式，也可以使用startWithList(arr)开始动画
                view.findViewById<MarqueeView>(R.id.marqueeView).setOnItemClickListener {
                    position, textView ->
                        if (dataBanner?.getOrNull(position.toInt())?.clickType == "1") {
                            var adlink = Gson().fromJson(dataBanner[position]?.adLink, AdLinkEntity::class.java)
                            ManagerStartAc.toHeadLineWebView(getInstance, "https://m.shop.example/Index/headline?id=${adlink?.id}&isinapp=")
                        }
                }
                // Unlike the single-line case, there is no vertical padding here, so the fixed
                // marquee height sets the row's size.
                view.setPadding(hor, 0, hor, 0)
                llTextContainer.addView(view)
                llTextContainer.setVisibility(View.VISIBLE)
           }
        } else {
            bannerProductCategory.setVisibility(View.VISIBLE)
            llTextContainer.setVisibility(View.GONE)

            // Image URLs are collected in list order, so a carousel position in OnBannerClick
            // indexes the same entry in dataBanner.
            var listBanner: ArrayList<String> = arrayListOf()
            dataBanner.forEach {
                listBanner.add("${it?.img}")
            }
            bannerProductCategory.setImageLoader(GlideImageLoader())
            bannerProductCategory.setImages(listBanner)
            bannerProductCategory.setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(position: Int) {
                    // The link is parsed on every tap, before the clickType check, even when the
                    // tap then does nothing.
                    var adlink = Gson().fromJson(dataBanner[position]?.adLink, AdLinkEntity::class.java)
                    val linkType = dataBanner?.getOrNull(position)?.adLinkType // 1：商品 2：活动 3：频道，4：营销内容 5：产品文章
                    if (dataBanner?.getOrNull(position)?.clickType == "1") {
                        if (linkType != null) {
                            // Routes by link type: "1" opens product detail with a share payload
                            // built from sku and store ids, "2" chooses by plateType, "3" opens
                            // category search with cateId and brandId, "4" opens adlink.url, and
                            // "5" opens the headline page. Any other value does nothing.
                            when (linkType) {
                                "1" -> {
                                    var shareDTO = ShareDTO(adlink.skuNo, adlink.skuId, adlink.storeId, "", "", "")
                                    ManagerStartAc.toProductDetail(getInstance, GsonUtil.toJson(shareDTO), adlink.skuId, adlink.storeId, "", "")
                                }
                                "2" -> {
                                    when {
                                        adlink.plateType.equals("001") -> {
                                            ManagerStartAc.toBuyLimitAc(getInstance, "", true)
                                        }
                                        adlink.plateType.equals("002") -> {
                                            ManagerStartAc.toMyFMListAc(getInstance, 3, "", true)
                                        }
                                        adlink.plateType.equals("003") -> {
                                            ManagerStartAc.toHomeFXActivity(getInstance, "", true)
                                        }
                                        adlink.plateType.equals("004") -> {
                                            // plateType "004" opens MainFMScreen with will_check
                                            // 1, and any unmatched plateType opens it with
                                            // will_check 0.
                                            var intentFM = Intent(getInstance, MainFMScreen::class.java);
                                            intentFM.putExtra("will_check", 1);
                                            startActivity(intentFM)
                                        }
                                        else -> {
                                            var intentFM = Intent(getInstance, MainFMScreen::class.java);
                                            intentFM.putExtra("will_check", 0);
                                            startActivity(intentFM)
                                        }
                                    }
                                }
                                "3" -> {
                                    ManagerStartAc.toClassifySearch(getInstance, "", 2, "other", "", adlink.cateId, adlink.brandId, false)
                                }
                                "4" -> {
                                    ManagerStartAc.toStoreIntroductionEditAc(getInstance, adlink?.url, "蜂雷推送")
                                }
                                "5" -> {
                                    ManagerStartAc.toHeadLineWebView(getInstance, "https://m.shop.example/Index/headline?id=${adlink?.id}&isinapp=")
                                }
                            }
                        }
                    }
                }
            })
            // Started last, after the loader, images and click listener are set, so the first
            // frame has everything it needs.
            bannerProductCategory.start()
        }
    }

}
