/*
 * Shows a flagship store section's goods in a 12-column grid and lets the user add or remove goods
 * through a decorate request. Fields are set by newInstance before the view exists, then initView
 * builds the grid and adapter around the single goodsList instance, and initData either shows
 * goods passed in or fetches them. Adding and removing both post a decorate request and, on
 * success, reload the whole list with refresh set, so the screen is rebuilt from the server's
 * answer rather than edited locally.
 */
package com.ui.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.App
import com.Ralbebex.ShopSpecialtyDeleteGoodsCallback
import com.fl.activity.R
import com.model.threeEightFour.SpecialtyEntity
import com.model.threeEightFour.SpecialtyGoodsContinarEntity
import com.model.threeEightFour.SpecialtyGoodsEntity
import com.ixsavo.api.store.ShopFlagshipDecorateShopApi
import com.ixsavo.api.store.ShopFlagshipPrePlateGoodsApi
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.ShopSpecialtyEditPreviewAdapter
import com.widget.spanSizeLookup.SpanSizeLookupDefault
import org.json.JSONException
import org.json.JSONObject

/**
 * 旗舰店的专区编辑页面
 */
class ShopFlagshipEditFragment : StateRxFragment(), ShopSpecialtyDeleteGoodsCallback {

    private var plateId: String? = null
    private var storeId: String? = null
    private var storeType: String? = null
    private var type: String? = null
    /**
     * Defaults to the platform type id unless newInstance sets another; it is sent with every
     * request and passed to the adapter as text.
     */
    private var typeId = TYPE_PLATFORM
    private var isPreview: Boolean = false
    /**
     * Only ever changed in place (clear and addAll), never reassigned after newInstance, so the
     * instance given to the adapter and span lookup in initView stays the one that is filled.
     */
    private var goodsList: MutableList<SpecialtyGoodsEntity> = mutableListOf()
    private var adapter: ShopSpecialtyEditPreviewAdapter? = null

    override fun getContentView(): Int {
        return R.layout.common_recycler_view
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Builds the grid only when the recycler view has no layout manager yet; otherwise the
        // existing setup is kept and the adapter field is left as it was.
        if (this.view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager == null) {
            // Twelve spans per row; how many each item takes is decided by the span lookup built
            // from goodsList.
            val manager = GridLayoutManager(instance, 12)
            manager.orientation = GridLayoutManager.VERTICAL
            manager.spanSizeLookup = SpanSizeLookupDefault(goodsList)
            this.view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = manager //设置为网格布局
            // Reads storeId, storeType, isPreview and typeId here, so newInstance must have set
            // them before the view is created.
            adapter = ShopSpecialtyEditPreviewAdapter(instance, storeId, storeType, goodsList, isPreview, this, true, typeId.toString())
            this.view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Goods handed in through newInstance are shown as they are; an empty list means nothing
        // was passed, so the goods are fetched without clearing.
        if (goodsList.size > 0) {
            adapter?.notifyDataSetChanged()
        } else {
            loadData(false)
        }
    }

    override fun deleteGoods(position: Int) {
        // The position indexes goodsList directly, so it must match the adapter's current order.
        val info = goodsList[position]
        val subscriber: HttpOnNextListener<String> = object : HttpOnNextListener<String>() {
            override fun onNext(`object`: String?) {
                // Any success response triggers a full reload that clears and refills the list.
                loadData(true)
            }
        }
        val request = ShopFlagshipDecorateShopApi(subscriber, instance)
        request.plateId = plateId
        request.type = info.type.toString()
        request.sort = info.sort
        request.skuId = info.sku_id
        // The same values go both onto the request object and into the JSON body below.
        request.index = info.index!!
        request.operateType = "2" //操作类型:1增加 2删除
        request.typeId = typeId
        val prams = JSONObject()
        try {
            // Credentials are included only for a logged-in user; otherwise the body carries just
            // the section fields.
            if (App.isLogin()) {
                prams.put("username", App.getUserName()) //用户名
                prams.put("check_code", App.getCheckCode()) //check code
            }
            prams.put("plate_id", plateId) //专区id
            prams.put("type", info.type.toString())
            prams.put("sort", info.sort) //排序
            prams.put("sku_id", info.sku_id) //专区商品skuId
            prams.put("index", info.index)
            prams.put("operate_type", "2") //操作类型:1增加 2删除
            prams.put("type_id", typeId)
            prams.put("method", "FlagShipShopDecorate.decorateShop")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(request)
    }

    /**
     * 查看专区及专区内的商品
     *
     * @param refresh 是否先清空已有商品
     */
    fun loadData(refresh: Boolean) {
        val subscriber = object : HttpOnNextListener<SpecialtyEntity>() {
            override fun onNext(specialtyEntity: SpecialtyEntity?) {
                // A null entity or null list counts as zero containers, so only the refresh
                // clearing below can run.
                val specialtyItemSize = specialtyEntity?.list?.size ?: 0
                // Clearing happens once a response arrives, even an empty one. A failed
                // response leaves the current items on screen.
                if (refresh) {
                    goodsList.clear()
                    adapter?.notifyDataSetChanged()
                }
                if (specialtyItemSize > 0) {
                    val specialtyList = specialtyEntity?.list
                    specialtyList?.forEach { info: SpecialtyGoodsContinarEntity ->
                        var hasActivityPrice = false //是否包含活动价的商品
                        // A good counts when its activity flag is true and its price parses above
                        // zero; a missing price counts as 0.0.
                        val activityPriceGoods = info.goods?.filter { it.activity_info?.isAct == true && (it.activity_info?.productPrice?.toDouble() ?: 0.0) > 0.0 }
                        if ((activityPriceGoods?.size ?: 0) > 0) {
                            hasActivityPrice = true
                        }
                        // Every good takes its container's sort, and if any one good in the
                        // container has an activity price, all of them are flagged. Example: goods
                        // A (active, price 9.9) and B (no activity) in one container are both
                        // marked.
                        info.goods?.forEachIndexed { index, entity ->
                            entity.sort = info.sort
                            if (hasActivityPrice)
                                entity.hasActivityPrice = true
                        }
                        // A container that arrives with null goods adds nothing.
                        info.goods?.let { goodsList.addAll(it) }
                    }
                    // Runs only when containers arrived; with refresh and an empty response the
                    // earlier notify has already shown the empty list.
                    adapter?.notifyDataSetChanged()
                }
            }
        }
        val request = ShopFlagshipPrePlateGoodsApi(subscriber, instance)
        request.storeId = storeId
        // The type is always the platform constant here, whatever type the fragment was created
        // with.
        request.type = TYPE_PLATFORM.toString()
        request.typeId = typeId
        val prams = JSONObject()
        try {
            if (App.isLogin()) {
                prams.put("username", App.getUserName()) //用户名
                prams.put("check_code", App.getCheckCode()) //check code
            }
            prams.put("type_id", typeId)
            prams.put("store_id", storeId) //店铺id
            prams.put("type", TYPE_PLATFORM.toString())
            prams.put("method", "FlagShipShopDecorate.getShopDecorateStyleOne")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(request)
    }

    /**
     * 添加商品
     *
     * @param info 要添加的商品
     */
    fun selectGoods(info: SpecialtyGoodsEntity) {
        // Same flow as deleteGoods but with operate type 1, and the good comes from the caller
        // rather than from goodsList.
        val subscriber = object : HttpOnNextListener<String>() {
            override fun onNext(`object`: String?) {
                loadData(true)
            }
        }
        val request = ShopFlagshipDecorateShopApi(subscriber, instance)
        request.plateId = plateId
        request.type = info.type.toString()
        request.sort = info.sort
        request.skuId = info.sku_id
        // Index must be non-null on the passed good, or this throws before any request is sent.
        request.index = info.index!!
        request.operateType = "1" //操作类型:1增加 2删除
        request.typeId = typeId
        val prams = JSONObject()
        try {
            if (App.isLogin()) {
                prams.put("username", App.getUserName()) //用户名
                prams.put("check_code", App.getCheckCode()) //check code
            }
            prams.put("plate_id", plateId) //专区id
            prams.put("type", info.type.toString())
            prams.put("sort", info.sort) //排序
            prams.put("sku_id", info.sku_id) //专区商品skuId
            prams.put("index", info.index)
            prams.put("operate_type", "1") //操作类型:1增加 2删除
            prams.put("type_id", typeId)
            prams.put("method", "FlagShipShopDecorate.decorateShop")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(request)
    }

    companion object {
        /**
         * Section type codes; TYPE_PLATFORM is both the default typeId and the type sent when
         * loading.
         */
        const val TYPE_PLATFORM = 1
        const val TYPE_FEATURE = 2

        /**
         * @param plateId   专区id
         * @param storeId   店铺普通id
         * @param type      专区类型
         * @param typeId    专区类型id
         * @param storeType 店铺类型
         * @param isPreview 是否是预览状态
         * @param goodsList 专区商品列表
         */
        fun newInstance(plateId: String?, storeId: String?, type: String?, typeId: Int, storeType: String?,
                        isPreview: Boolean, goodsList: MutableList<SpecialtyGoodsEntity>?): ShopFlagshipEditFragment {
            val fragment = ShopFlagshipEditFragment()
            fragment.plateId = plateId
            fragment.storeId = storeId
            fragment.type = type
            fragment.typeId = typeId
            fragment.storeType = storeType
            fragment.isPreview = isPreview
            // A null or empty list keeps the fragment's own empty list, which makes initData fetch
            // from the server; a non-empty one is adopted as the same instance, not copied.
            if ((goodsList?.size ?: 0) > 0)
                fragment.goodsList = goodsList!!
            return fragment
        }

    }
}
