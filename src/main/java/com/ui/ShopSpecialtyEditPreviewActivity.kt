/*
 * Shows a store's decoration plate as a 12-column product grid and lets the owner edit, preview
 * and publish it. The "is_preview" extra picks one of two modes. In edit mode the bottom entries
 * open a preview copy of this activity or the style picker. In preview mode those listeners are
 * removed and the entries are relabelled. loadData fetches the plate, refills the shared goodsList
 * in place and stores plateId; releasePlate, selectGoods and deleteGoods send that plateId back,
 * and the two goods operations reload the grid with refresh=true once the server replies.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.App
import com.Ralbebex.ShopSpecialtyDeleteGoodsCallback
import com.event.ReleaseSpecialtyPlateEvent
import com.fl.activity.R
import com.model.threeEightFour.ShopDecorateMethodEntity
import com.model.threeEightFour.SpecialtyEntity
import com.model.threeEightFour.SpecialtyGoodsEntity
import com.model.threeEightFour.SpecialtyStoreInfoEntity
import com.ixsavo.api.store.ShopSpecialtyDecorateShopApi
import com.ixsavo.api.store.ShopSpecialtyPrePlateGoodsApi
import com.ixsavo.api.store.ShopSpecialtyReleasePlateApi
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.ShopSpecialtyEditPreviewAdapter
import com.util.DialogUtils
import com.util.GlideUtil
import com.util.RxBus
import com.util.StringUtils
import com.util.UIUtil
import com.widget.Ts
import com.widget.spanSizeLookup.SpanSizeLookupDefault
import kotlinx.android.synthetic.main.activity_shop_specialty_edit_preview.*
import org.json.JSONException
import org.json.JSONObject

class ShopSpecialtyEditPreviewActivity : BaseActivity(), ShopSpecialtyDeleteGoodsCallback {

    /**
     * Request codes for onActivityResult: CHECK_STYLE is passed to startActivityForResult in
     * initListener, while SELECT_GOODS is only matched when a result comes back.
     */
    companion object {
        var CHECK_STYLE = 2//查看样式
            private set
        var SELECT_GOODS = 3//选择商品
            private set
    }


    /**
     * The adapter and the SpanSizeLookupDefault built in initView both hold the same goodsList
     * instance. goodsList is therefore only changed with clear and addAll and never reassigned, so
     * the grid and its span sizes always read the current data.
     */
    private var adapter: ShopSpecialtyEditPreviewAdapter? = null
    /* 店铺id */
    private var storeId: String? = null
    /* 店铺样式id */
    private var plateId: String? = null

    //主数据源
    private var goodsList: MutableList<SpecialtyGoodsEntity> = ArrayList()
    //是否是预览界面
    private var isPreview: Boolean = false
    /**
     * Fixed value, passed unchanged to the adapter.
     */
    private val storeType = "other"
    // 如果为null,请不要进行操作
    private var shopDecorateMethod: ShopDecorateMethodEntity? = null

    /**
     * Always returns true, so an intent without store_id is not rejected here; initView finishes
     * the activity instead. Without "is_preview" the screen opens in edit mode.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        isPreview = intent?.getBooleanExtra("is_preview", false) ?: false
        storeId = intent?.getStringExtra("store_id")
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_shop_specialty_edit_preview)
        // Reads isPreview and storeId, so it relies on checkIntent having stored them already.
        setTitle(if (isPreview) "预览" else "蜂店装修")
        // A missing store id ends the screen before any view or request is set up.
        if (StringUtils.isEmpty(storeId)) {
            finish()
            return
        }


        initRight()
        // The null check keeps a second initView call from building a new adapter over the same
        // list.
        if (recycleview.layoutManager == null) {
            // Twelve columns in total; SpanSizeLookupDefault decides from goodsList how many of
            // them each item takes.
            val gridLayoutManager = GridLayoutManager(this, 12)
            gridLayoutManager.orientation = GridLayoutManager.VERTICAL

            gridLayoutManager.spanSizeLookup = SpanSizeLookupDefault(goodsList)
            recycleview.layoutManager = gridLayoutManager

            adapter = ShopSpecialtyEditPreviewAdapter(this, storeId, storeType, goodsList, isPreview, this)

            recycleview.adapter = adapter
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Mode setup comes first, then the first load with refresh=false, which appends to the
        // still empty list.
        if (isPreview) {
            updateNavigate()
        } else {
            initListener()
        }
        loadData(false)
    }


    /**
     * 初始化右边事件
     */
    private fun initRight() {
        // Inflated without a parent, so the layout params are supplied explicitly to addView.
        val view = LayoutInflater.from(baseContext).inflate(R.layout.layout_specialty_text, null)
        view.findViewById<TextView>(R.id.fTv).text = "发布"
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL)
        layoutParams.rightMargin = UIUtil.dipToPixels(this, 15)
        rightView.addView(view, layoutParams)

        // The publish button is added in both modes and always sends the current plateId.
        view.setOnClickListener {
            releasePlate()
        }
    }

    /**
     * 初始化页面的按钮事件
     */
    private fun initListener() {
        // Starts another instance of this same activity in preview mode for the same store; this
        // edit instance stays underneath.
        llPreview.setOnClickListener {
            val intent = Intent(this, ShopSpecialtyEditPreviewActivity::class.java)
            intent.putExtra("is_preview", true)
            intent.putExtra("store_id", storeId)
            startActivity(intent)
        }
        llCheckStyle.setOnClickListener {
            val intent = Intent(this, ShopSpecialtyStyleActivity::class.java)

            // When the picker returns, onActivityResult reloads with refresh=true whatever the
            // result code.
            startActivityForResult(intent, CHECK_STYLE)
        }
        ivSpecialty.visibility = View.VISIBLE
        ivSpecialty.setOnClickListener {
            // shopDecorateMethod stays null until a load returns one, so taps before then do
            // nothing.
            if (shopDecorateMethod != null) {
                DialogUtils.shopSpecialtyFitment(this, shopDecorateMethod)
            }
        }
    }

    override fun deleteGoods(position: Int) {
        // getOrNull turns an out-of-range position into null, which the private overload ignores.
        deleteGoods(goodsList.getOrNull(position))
    }

    /**
     * 预览界面
     */
    private fun updateNavigate() {
        // With the listeners cleared, the two bottom entries become plain labels in preview.
        llPreview.setOnClickListener(null)
        llCheckStyle.setOnClickListener(null)

        tvPreview.text = "全部宝贝"
        tvCheckStyle.text = "热销TOP100"

        ivPreviewLogo.visibility = View.GONE
        ivCheckStyle.visibility = View.GONE
        ivSpecialty.visibility = View.GONE
    }

    /**
     * 获取蜂店商品，并且重新刷新
     */
    private fun loadData(refresh: Boolean) {
        // onNext appends each plate entry's goods in server order. On refresh it first clears the
        // list, so the grid mirrors the server rather than local edits.
        val shopSpecialtyGoodsApi = ShopSpecialtyPrePlateGoodsApi(object : HttpOnNextListener<SpecialtyEntity>() {
            override fun onNext(t: SpecialtyEntity?) {
                // An empty or missing list leaves goodsList unchanged on the first load; a refresh
                // then clears it, so deleted items do not stay on screen.
                val size = t?.list?.size ?: 0
                if (size > 0) {
                    if (refresh) {
                        goodsList.clear()
                    }
                    t?.list?.forEach {
                        // The activity-price flag is set per plate entry. Example: an entry whose
                        // goods A (isAct true, productPrice 9.9) and B (not in an activity) gives
                        // both A and B hasActivityPrice=true. A price of 0 or a missing price does
                        // not count.
                        val isHaveActivityPrice = it.goods?.filter { it.activity_info?.isAct == true
                                && (it.activity_info?.productPrice?.toDouble() ?: 0.0) > 0.0
                        }?.isNotEmpty() ?: false
                        it.goods?.forEachIndexed { index, goodsEntity ->
                            goodsEntity.sort = it.sort
                            if (isHaveActivityPrice) {
                                // Only ever set to true here, never reset to false.
                                goodsEntity.hasActivityPrice = true
                            }
                        }
                        goodsList.addAll(it.goods!!)
                    }
                    adapter?.notifyDataSetChanged()
                } else if (refresh) {
                    goodsList.clear()
                    adapter?.notifyDataSetChanged()
                }
                // Overwritten on every load, so publish and goods edits always use the most recent
                // plate id, even a null one.
                plateId = t?.plate_id
                headerShow(t?.store_info)

                shopDecorateMethod = t?.shop_decorate_method
                // The fitment dialog opens automatically only when list_status is "1"; otherwise
                // it opens only from the ivSpecialty tap.
                if (shopDecorateMethod != null && t?.list_status == "1") {
                    DialogUtils.shopSpecialtyFitment(this@ShopSpecialtyEditPreviewActivity, shopDecorateMethod)
                }
            }
        }, this)
        // The same values go both onto the api object and into the JSON body that setDataStr
        // sends.
        shopSpecialtyGoodsApi.storeId = storeId
        shopSpecialtyGoodsApi.type = "1"
        val pramsObj = JSONObject()
        try {
            // Credentials are added only for a logged-in user; the rest of the body is sent either
            // way.
            if (App.isLogin) {
                pramsObj.put("username", App.getUserName())
                pramsObj.put("check_code", App.getCheckCode())
            }
            pramsObj.put("store_id", storeId)//当前店铺ID
            pramsObj.put("type", "1")
            pramsObj.put("method", "ShopDecorate.getShopDecorateStyleOne")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        HttpPHPBaseNewManager.getInstance().setDataStr(pramsObj.toString()).doHttpDeal(shopSpecialtyGoodsApi)
    }

    private fun releasePlate() {
        // On success this shows a toast and posts ReleaseSpecialtyPlateEvent on RxBus for any
        // subscriber. A preview instance then closes, returning to the edit screen below it.
        val shopSpecialtyReleasePlateApi = ShopSpecialtyReleasePlateApi(object : HttpOnNextListener<List<Any>>() {
            override fun onNext(t: List<Any>?) {
                Ts.s("该样式已发布成功")
                RxBus.getInstance().post(ReleaseSpecialtyPlateEvent())
                if (isPreview) {
                    finish()
                }
            }
        }, this)
        shopSpecialtyReleasePlateApi.plateId = plateId
        val pramsObj = JSONObject()
        try {
            if (App.isLogin) {
                pramsObj.put("username", App.getUserName())
                pramsObj.put("check_code", App.getCheckCode())
            }
            pramsObj.put("plate_id", plateId)
            pramsObj.put("method", "ShopDecorate.fabu")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        HttpPHPBaseNewManager.getInstance().setDataStr(pramsObj.toString()).doHttpDeal(shopSpecialtyReleasePlateApi)
    }

    /**
     * 选择商品
     */
    private fun selectGoods(info: SpecialtyGoodsEntity) {
        // Builds the same request as deleteGoods except for operate_type, "1" here and "2" there.
        // Success reloads the whole plate.
        val shopSpecialtyDecorateShopApi = ShopSpecialtyDecorateShopApi(object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                loadData(true)
            }
        }, this)
        shopSpecialtyDecorateShopApi.plateId = plateId
        shopSpecialtyDecorateShopApi.type = info.type.toString()
        shopSpecialtyDecorateShopApi.sort = info.sort
        shopSpecialtyDecorateShopApi.skuId = info.sku_id
        // The goods entity must carry an index.
        shopSpecialtyDecorateShopApi.index = info.index!!
        shopSpecialtyDecorateShopApi.operateType = "1"
        val pramsObj = JSONObject()
        try {
            if (App.isLogin) {
                pramsObj.put("username", App.getUserName())
                pramsObj.put("check_code", App.getCheckCode())
            }
            pramsObj.put("plate_id", plateId)
            pramsObj.put("type", info.type.toString())
            pramsObj.put("sort", info.sort)
            pramsObj.put("sku_id", info.sku_id)
            pramsObj.put("index", info.index)
            pramsObj.put("operate_type", "1")
            pramsObj.put("method", "ShopDecorate.decorateShop")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        HttpPHPBaseNewManager.getInstance().setDataStr(pramsObj.toString()).doHttpDeal(shopSpecialtyDecorateShopApi)
    }

    /**
     * 删除商品
     */
    private fun deleteGoods(info: SpecialtyGoodsEntity?) {
        // A null entry, for example from an out-of-range position, sends nothing.
        if (info != null) {
            val shopSpecialtyDecorateShopApi = ShopSpecialtyDecorateShopApi(object : HttpOnNextListener<String>() {
                override fun onNext(t: String?) {
                    // The list is reloaded instead of removing the item locally, so positions and
                    // sort values come from the server.
                    loadData(true)
                }
            }, this)
            shopSpecialtyDecorateShopApi.plateId = plateId
            shopSpecialtyDecorateShopApi.type = info.type.toString()
            shopSpecialtyDecorateShopApi.sort = info.sort
            shopSpecialtyDecorateShopApi.skuId = info.sku_id
            shopSpecialtyDecorateShopApi.index = info.index!!
            shopSpecialtyDecorateShopApi.operateType = "2"
            val pramsObj = JSONObject()
            try {
                if (App.isLogin) {
                    pramsObj.put("username", App.getUserName())
                    pramsObj.put("check_code", App.getCheckCode())
                }
                pramsObj.put("plate_id", plateId)
                pramsObj.put("type", info.type.toString())
                pramsObj.put("sort", info.sort)
                pramsObj.put("sku_id", info.sku_id)
                pramsObj.put("index", info.index)
                pramsObj.put("operate_type", "2")
                pramsObj.put("method", "ShopDecorate.decorateShop")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            HttpPHPBaseNewManager.getInstance().setDataStr(pramsObj.toString()).doHttpDeal(shopSpecialtyDecorateShopApi)
        }
    }

    private fun headerShow(storeInfo: SpecialtyStoreInfoEntity?) {
        //显示店铺头部
        val info = storeInfo ?: return
        GlideUtil.loadImgAll(this, ivBackground, R.drawable.default_storebg, info.bgpath, true)
        GlideUtil.uploadCircleImage(this, ivLogo, R.mipmap.shop_activate_btn, info.logopath, true)
        tvIntro.text = info.store_name
        tvIntroduction.text = info.store_desc
        txtShopCloudId.text = "店铺ID：" + info.short_number
        // Versions 1 and 4 share a label, as do 2 and 6; 3, 5 and 7 each have their own. A null or
        // unlisted version falls back to the same label as 1 and 4.
        tvShopTag.text = when (info.store_version?.toInt()) {
            1, 4 -> {
                "标准版"
            }
            2, 6 -> {
                "专业版"
            }
            3 -> {
                "基础版"
            }
            5 -> {
                "高级版"
            }
            7 -> {
                "旗舰版"
            }
            else -> "标准版"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches ignore resultCode; a return from the style picker always triggers a
        // refreshing reload.
        if (requestCode == CHECK_STYLE) {
            loadData(true)
        } else if (requestCode == SELECT_GOODS) {
            val specialtyStr = data?.getStringExtra("goods_str")
            // A missing or empty "goods_str" is ignored. Otherwise it is parsed with App's Gson
            // into one SpecialtyGoodsEntity and sent by selectGoods.
            if (specialtyStr != null && specialtyStr.isNotEmpty()) {
                val speGoods = App.getGSON_SDF().fromJson(specialtyStr, SpecialtyGoodsEntity::class.java)
                selectGoods(speGoods)
            }
        }
    }
}
