/*
 * Drives a single product's detail screen. It reads a SKU id, share JSON and activity extras from
 * the intent, requests the detail, and builds `list` as a sequence of typed GoodsDetailItem rows
 * that GoodsDetailAdapter renders; a second paged request fills hot recommendations on load-more.
 * The add-to-cart and buy buttons open a bottom dialog whose clicks come back to dialogClick.
 * Confirming goes through the invitation-code check, which either opens superior binding, opens
 * the buy-from-my-store dialog, or calls doAddShopCart or payShoppingCart. goodsDetail, flowPos,
 * flag, canBuyNum and stock are shared by all these paths, so checkGoodsIsOnLine must have run
 * before quantity limits mean anything. A 10-second timer posts message 2 to MyHandler, which
 * records a once-per-day, per-item contribution through timeCount.
 */
package com.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.App
import com.Ralbebex.ProductDetailcallBack
import com.ManagerStartAc
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.event.CouponCloseEvent
import com.event.LoginEvent
import com.event.UpdateCartNumEvent
import com.fl.activity.R
import com.google.gson.Gson
import com.listener.SpecialTextWatcher
import com.manager.BuyFromMyStoreDialogManager
import com.manager.GoodsDetailBottomDialogManager
import com.manager.ProductNativeTitleMenuManager
import com.model.coupon.CouponIsReadEntity
import com.model.coupon.ProductCouponGrantEntity
import com.model.fourZro.TimeCountEntity
import com.model.goods.GoodsDetailEntity
import com.model.goods.GoodsDetailItem
import com.model.goods.ShareDTO
import com.model.order.BuyApiDTO
import com.model.shop.ShopCartPay
import com.orhanobut.hawk.Hawk
import com.ixsavo.api.coupon.GetProductCouponGrantApi
import com.ixsavo.api.coupon.GetProductCouponPriceApi
import com.ixsavo.api.fli.SaveUserContributionApi
import com.ixsavo.api.goods.GoodsDetailHotApi
import com.ixsavo.api.goods.GoodsDetailNewApi
import com.ixsavo.api.mine.InvitationCodeRegisterApi
import com.ixsavo.api.store.ShopCartAddApi
import com.ixsavo.api.store.ShopCartNumApi
import com.ixsavo.api.store.ShopCartPayNowApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaFliManager
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.ActivityEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.GoodsDetailAdapter
import com.util.DateUtil
import com.util.GsonUtil
import com.util.LogUtil
import com.util.RxBus
import com.util.StrUtil
import com.util.UIUtil
import com.util.UmengEventUtils
import com.widget.Ts
import com.widget.recyclerview.MyLinearLayoutManager

import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_goods_detail.*

import org.json.JSONException
import org.json.JSONObject

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * 商品详情页
 */
class GoodsDetailActivity : StateRefreshScreen(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Taken from the inflated include_shopcart view in initRight; it is lateinit, so initRight
     * must run before any use.
     */
    lateinit var ivTileMore: ImageView
    /**
     * Cart badge from the same inflated view; getShopCartData shows it only for a positive count.
     */
    private lateinit var tvShoppingCartNum: TextView
    var adapter: GoodsDetailAdapter? = null
    private var layoutManager: MyLinearLayoutManager? = null
    /**
     * The same list instance is handed to the adapter, so rows added here appear only after the
     * adapter is notified.
     */
    var list: MutableList<GoodsDetailItem> = arrayListOf()

    /**
     * Hot-recommendation page: onRefresh resets it to 1 and onLoadMore increments it before
     * loadHot sends it.
     */
    var page = 1
    /**
     * Not assigned in this class; while it is null the button and menu handlers return early.
     */
    var goodsDetail: GoodsDetailEntity? = null
    //可购买数量
    private var canBuyNum = 0
    /**
     * Parsed from goodsDetail.stock in checkGoodsIsOnLine; a value of 0 or less blocks both
     * confirm buttons in the dialog.
     */
    private var stock = 0
    /**
     * JSON of a ShareDTO taken from the intent; settingShare may rewrite its storeId and push the
     * result to the adapter.
     */
    private var shareStr: String? = null


    //是否从批发找现货进入的商品详情页面
    private var isFromPifa = false
    /**
     * Created in initView before the adapter, which receives it; handleMessage reacts to what
     * values 1 and 2.
     */
    private var handler: MyHandler? = null
    /**
     * Replaced on every showPopProPerty; the purchase methods read the chosen quantity from its
     * text field.
     */
    var customBottomDialogManager: GoodsDetailBottomDialogManager? = null
    /**
     * Working quantity shared by the text watcher and the plus and minus buttons.
     */
    private var currentCount = 0

    /**
     * The dialog's quantity field, fetched again after each show so the watcher is attached to the
     * current dialog.
     */
    var txtNumber: EditText? = null

    /**
     * "add" or "buy", set by the page buttons before their guards; tv_buy_once picks the request
     * type from it.
     */
    var flag: String? = null

    //是否展示优惠券领取
    private var isShowCouponSend: Boolean = false

    /**
     * Detached around every programmatic text change so the watcher does not react to its own
     * writes.
     */
    var numberWatcher: SpecialTextWatcher? = null
    /**
     * The pending 10-second timer; onPause and onDestroy unsubscribe it, which lets
     * updateGoodsDetailTime start a new one.
     */
    var subscription: Subscription? = null

    //规格项
    private var specaItem: GoodsDetailItem? = null

    //价格项
    private var priceItem: GoodsDetailItem? = null

    //流式布局的pos
    var flowPos: Int = 0

    //活动id
    var activityId: String? = null


    //活动类型
    var activityType: String? = null

    /**
     * SKU id sent with the detail request; setFlowPos replaces it with the chosen spec's sku_id.
     */
    var itemId: String? = null
    /**
     * Started from onBackPressed when the intent carried one.
     */
    private var jumpIntent: Intent? = null

    /**
     * Detail web row (type 11), always appended last by checkActivity.
     */
    private var webItem: GoodsDetailItem? = null

    //webview下标
    private var webIndex: Int = 0

    /**
     * Returns true in every case, so the screen opens even when no skuId extra was passed and
     * itemId stays null.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        itemId = intent?.getStringExtra("skuId")//商品详情
        isFromPifa = intent?.getBooleanExtra("is_from_pifa", false) ?: false//批发找现货
        shareStr = intent?.getStringExtra("share_str")
        activityId = intent?.getStringExtra("activity_id")
        activityType = intent?.getStringExtra("activity_type")
        jumpIntent = intent?.getParcelableExtra("jump_intent")
        return true
    }


    /**
     * setContentView must come first so the synthetic views exist, and handler must exist before
     * the adapter because the adapter gets handler!!.
     */
    override fun initView() {
        setContentView(R.layout.activity_goods_detail)
        setTitle("商品详情")
        handler = MyHandler(this)
        initRight()

        swipeToLoadLayout?.setOnRefreshListener(this)
        swipeToLoadLayout?.setOnLoadMoreListener(this)


        swipe_target.let {
            adapter = GoodsDetailAdapter(this, list, handler!!)
            adapter?.shareStr = shareStr
            // The adapter and this manager are kept in fields: the scroll listener reads positions
            // through layoutManager.
            layoutManager = MyLinearLayoutManager(this, 1, false)
            it.layoutManager = layoutManager
            it.adapter = adapter
        }
        swipe_target?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with webIndex 5, the button appears once row 5 becomes the last visible
                // row and hides again when scrolling back above it; before checkActivity runs
                // webIndex is 0, so any visible row shows it.
                val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
                if (lastVisibleItemPosition>=webIndex){
                    flFab?.visibility = View.VISIBLE
                }else{
                    flFab?.visibility = View.GONE
                }

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        // Jumps straight to the first row without animated scrolling.
        flFab?.setOnClickListener{
            swipe_target?.scrollToPosition(0)
        }

        super.initView()
    }

    /**
     * The two page buttons only open the spec dialog; nothing is sent until a confirm button
     * inside it is tapped. The detail load here passes true, which shows progress, unlike
     * refreshes.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        tvService.setOnClickListener { ManagerStartAc.toCustomerServiceAllAc(this) }
        tvAddShoppingCart.setOnClickListener {
            flag = "add"
            // flag is written before the guard, so even a rejected tap changes which request a
            // later confirm sends.
            if (goodsDetail == null || goodsDetail?.is_online != "1" || llAlphaSoldOut.visibility == View.VISIBLE) {
                return@setOnClickListener
            }
            // An empty sltType is passed here; MyHandler passes "spec" instead.
            showPopProPerty("")
        }
        tvBuyOnce.setOnClickListener {
            flag = "buy"
            if (goodsDetail == null || goodsDetail?.is_online != "1") {
                return@setOnClickListener
            }
            if (llAlphaSoldOut.visibility == View.VISIBLE)
                return@setOnClickListener

            showPopProPerty("")
        }
        setLoadingView(swipeToLoadLayout)
        loadDetail(true)
        getShopCartData()
    }

    /**
     * Builds the title bar's right side: the cart icon opens the cart for the product's store, and
     * the more icon opens the title menu.
     */
    private fun initRight() {
        val rightView = LayoutInflater.from(this).inflate(R.layout.include_shopcart, null)
        val frameLayout = rightView.findViewById(R.id.frame_layout_shopping) as FrameLayout
        tvShoppingCartNum = rightView.findViewById(R.id.tv_shopping_cart_num) as TextView
        ivTileMore = rightView.findViewById(R.id.img_more) as ImageView
        frameLayout.setOnClickListener{ ManagerStartAc.toFYShoppingCartAc(instance as Context, StrUtil.getString(goodsDetail?.store?.store_info?.id)) }
        // Pins the inflated view to the right edge of rightView with a 15dp margin.
        val lp1 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            rightMargin = UIUtil.dipToPixels(this@GoodsDetailActivity, 15)
        }
        this.rightView.addView(rightView, lp1)
        ivTileMore.setOnClickListener{
            if (goodsDetail == null)
                return@setOnClickListener
            val productNativeTitleMenuManager = ProductNativeTitleMenuManager(this)
            // The menu gets the current spec position, the activity id, whether is_open_store is
            // "1" and whether a coupon can be claimed.
            productNativeTitleMenuManager.showMenu(ivTileMore, shareStr, goodsDetail?.store?.store_info?.id, goodsDetail?.sku_id, goodsDetail?.sku_no, goodsDetail?.product_id, flowPos, activityId,
                    goodsDetail?.is_openStore?.is_open_store=="1",isShowCouponSend)
        }
    }

    /**
     * Clears the coupon price so a stale discount is not shown while the detail reloads; passing
     * false skips the progress indicator.
     */
    override fun onRefresh() {
        REFRESH = true
        swipeToLoadLayout?.setLoadMoreEnabled(true)
        page = 1
        adapter?.conponPrice = ""
        loadDetail(false)
    }

    /**
     * Sets REFRESH to false so the result is treated as a further page; the page number grows
     * before the request.
     */
    override fun onLoadMore() {
        REFRESH = false
        page++
        loadHot()
    }

    /**
     * init both controls the progress indicator and is passed to the listener for the first load.
     */
    private fun loadDetail(init: Boolean) {
        val api = GoodsDetailNewApi(GoodsDetailLoadDetailListener(this, init), this)
        api.itemid = itemId
        api.activityId = activityId
        api.activityType = activityType
        api.isShowProgress = init
        // Sent through HttpManager, while hot items, coupons and contribution each use a different
        // manager.
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * 判断商品是否被下架
     */
    fun checkGoodsIsOnLine() {
        canBuyNum = goodsDetail?.can_buy_num ?: 0
        // A null stock gives 0, which marks the item as sold out at the final check.
        stock = if (goodsDetail?.stock != null) Integer.parseInt(goodsDetail?.stock!!) else 0
        if (goodsDetail?.is_online == "1") {
            tvIsOnLine.visibility = View.GONE
        } else {
            tvIsOnLine.text = "商品已经下架啦~"
            tvIsOnLine.visibility = View.VISIBLE
        }

        // The sold-out label is handled only for is_promotion "1"; for "2" the activity rows from
        // checkActivity carry the state.
        if (goodsDetail?.promotion?.is_promotion == "1") {
            //未开启活动的 库存为0,下架了  显示售光咯！
            if (stock <= 0) {
                // 商品下架
                if (goodsDetail?.is_online =="0") {
                    //先判断商品是否下架
                    tvIsOnLine.text = "商品已经下架啦~"
                    tvIsOnLine.visibility = View.VISIBLE
                    tvSoldOut.visibility = View.GONE
                }else{
                    tvSoldOut.text = "已卖光咯！"
                    tvSoldOut.visibility = View.VISIBLE
                }
            } else {
                tvSoldOut.visibility = View.GONE
            }
        }

        // isYr hides both labels but still forces llAlphaSoldOut to be shown below.
        if (goodsDetail?.promotion?.isYr == true) {
            tvIsOnLine.visibility = View.GONE
            tvSoldOut.visibility = View.GONE
        }

        // The overlay is hidden only when the item is not off-line, stock is positive and isYr is
        // not true.
        if (goodsDetail?.is_online != "0" && stock > 0 && goodsDetail?.promotion?.isYr != true) {
            llAlphaSoldOut.visibility = View.GONE
        } else {
            llAlphaSoldOut.visibility = View.VISIBLE
        }


    }

    /**
     * 活动中的逻辑
     */
    fun checkActivity() {
        var isOpenActive = goodsDetail?.promotion?.is_promotion == "2"
        if (isOpenActive) {
           var act_status = goodsDetail?.promotion?.act_status
            // A null ku_num counts as 0 stock for the activity.
            var s = if (goodsDetail?.promotion?.ku_num!=null)Integer.parseInt(goodsDetail?.promotion?.ku_num ?:"") else 0
            // Example: act_status "2" with ku_num "0" becomes "4" and yields a type-5 row; isYr
            // then overrides any status to "5".
            if (s==0 && act_status=="2"){
                act_status = "4"
            }
            if (goodsDetail?.promotion?.isYr == true){
                act_status = "5"
            }
            when (act_status) {
                "1" -> {
                    list.add(GoodsDetailItem().apply { type = 12 })
                }
                "2" -> {
                    list.add(GoodsDetailItem().apply { type = 3 })
                }
                "3" -> {
                    list.add(GoodsDetailItem().apply { type = 4 })
                }
                "4" -> {
                    list.add(GoodsDetailItem().apply { type = 5 })
                }
                "5" -> {
                    list.add(GoodsDetailItem().apply { type = 2 })
                }
            }
        }

        // Fixed order after the optional status row: 7 carousel, 6 price when there is no
        // activity, 8 name, 9 spec, 10 store, 13 when actZone exists, 14 when there are liked
        // items, and 11 web.
        list.add(GoodsDetailItem().apply { type = 7 })// 轮播
        if (!isOpenActive) {
            priceItem = GoodsDetailItem()//价格item 没有活动的
            priceItem?.type = 6
            list.add(priceItem!!)
        }
        list.add(GoodsDetailItem().apply { type = 8 })// 商品名称
        specaItem = GoodsDetailItem()//规格
        specaItem?.type = 9
        list.add(specaItem!!)
        list.add(GoodsDetailItem().apply { type = 10 })//店铺
        if(goodsDetail?.user_info?.actZone!=null)
            list.add(GoodsDetailItem().apply { type = 13 })//活动专区
        // Parsed as (size ?: 0) > 0, so a null or empty list adds no row.
        if(goodsDetail?.youMayAlsoLike?.size?:0>0)
        list.add(GoodsDetailItem().apply { type = 14 })//猜你喜欢
        //商品详情
        webItem = GoodsDetailItem()
        webItem?.type = 11
        list.add(webItem!!)
        // Example: starting from an empty list with no activity, no actZone and no liked items,
        // the rows are 7,6,8,9,10,11 and webIndex is 5.
        webIndex = list.indexOf(webItem!!)
    }

    /**
     * 设置分享参数中的店铺id
     */
    fun settingShare() {
        val isOpenStore = goodsDetail?.is_openStore
        if (!TextUtils.isEmpty(shareStr) && isOpenStore != null) {
            // Wholesale entry for goods_type "2" sold by the user's own store: the share points at
            // that own store id.
            if (isFromPifa && goodsDetail?.goods_type == "2" && goodsDetail?.store?.store_info?.id == isOpenStore.oneself_store_id) {
                val shareDTO = Gson().fromJson(shareStr, ShareDTO::class.java)
                shareDTO.storeId = isOpenStore.oneself_store_id
                shareStr = Gson().toJson(shareDTO)
            } else {
                // For activity type "3", the share points at the product's store, provided
                // store_info exists.
                if (activityType == "3") {
                    goodsDetail?.store?.store_info?.let {
                        val shareDTO = Gson().fromJson(shareStr, ShareDTO::class.java)
                        shareDTO.storeId = goodsDetail?.store?.store_info?.id
                        shareStr = Gson().toJson(shareDTO)
                    }
                }
            }
            // Runs whenever the outer guard passes, even if neither branch changed the string.
            adapter?.shareStr = shareStr
        }
    }


    /**
     * page is sent twice: on the api object and inside the JSON body with the method name.
     */
    fun loadHot() {

        val api = GoodsDetailHotApi(GoodsDetailLoadHotListener(this), this)
        api.page = page
        val prams = JSONObject()

        try {
            prams.put("page", page.toString())
            prams.put("method", "Goods.hotRecommend")

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }

    //判断优惠券领取
    fun getProductCouponGrant() {
        val listener = object : HttpOnNextListener<List<CouponIsReadEntity>>() {
            override fun onNext(it: List<CouponIsReadEntity>?) {
                val item = it?.getOrNull(0)
                isShowCouponSend = item?.status == "0"
            }
        }
        val api = GetProductCouponGrantApi(listener, this)
        api.datas = mutableListOf(ProductCouponGrantEntity(goodsDetail?.product_id, goodsDetail?.sku_no, App.userName, goodsDetail?.store?.store_info?.id))
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(api)
    }


    /**
     * On status "0" the discount money goes to the adapter and only the price row is redrawn.
     */
    fun getCouponPrice() {
        val listener = object : HttpOnNextListener<CouponIsReadEntity>() {
            override fun onNext(it: CouponIsReadEntity?) {
                if (it?.status == "0") {
                    adapter?.conponPrice = it.money
                    adapter?.notifyItemChanged(list.indexOf(priceItem))

                }
            }
        }
        val api = GetProductCouponPriceApi(listener, this)
        api.productId = goodsDetail?.product_id
        api.skuNo = goodsDetail?.sku_no
        //0是没有活动 1有活动
        if(activityType!="1")
            api.isActivity = "0"
        api.userId = App.userName
        api.storeId = goodsDetail?.store?.store_info?.id
        api.productMoney = goodsDetail?.sell_price
        api.setAutoErrorStr(false)
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(api)
    }


    /**
     * 判断是否注册了推荐人接口
     * @param type
     */
    fun doInvitationCodeRegister(type: Int) {

        val api = InvitationCodeRegisterApi(object : HttpOnNextListener<Boolean>() {
            override fun onNext(check: Boolean?) {
                if (check==true) {
                    ManagerStartAc.toBundingSuperior(this@GoodsDetailActivity)
                } else {
                    if (!isFromPifa && goodsDetail?.goods_type == "2" && goodsDetail?.is_openStore?.oneself_store_id != goodsDetail?.store?.store_info?.id) {
                        var dialogManager: BuyFromMyStoreDialogManager? = BuyFromMyStoreDialogManager(this@GoodsDetailActivity, type)
                        // Stops before the dialog is shown when the product's store id is missing
                        // or empty.
                        if (goodsDetail == null ||goodsDetail?.store?.store_info?.id == null || goodsDetail?.store?.store_info?.id.isNullOrEmpty()) {
                            Ts.s("加入购物车失败")
                            return
                        }
                        dialogManager?.storeId = goodsDetail?.store?.store_info?.id
                        dialogManager?.skuId = goodsDetail?.specs?.getOrNull(flowPos)?.sku_id
                        dialogManager?.skuNo = goodsDetail?.specs?.getOrNull(flowPos)?.sku_no
                        dialogManager?.myOwnStoreId = goodsDetail?.is_openStore?.oneself_store_id
                        // The quantity is parsed from the bottom dialog's field, so that dialog
                        // must have been opened first.
                        dialogManager?.count = UIUtil.StringToInt(customBottomDialogManager?.getTxt_number()?.text.toString().trim())
                        dialogManager?.username = App.userName
                        dialogManager?.checkCode = App.checkCode
                        dialogManager?.goodsList = mutableListOf<BuyApiDTO>().apply {
                            // Activity id and type go into the goods entry only when an id exists
                            // and the type is not "2".
                            if (!TextUtils.isEmpty(activityId) && activityType!="2") {
                                this.add(BuyApiDTO(goodsDetail?.specs?.getOrNull(flowPos)?.sku_id,
                                        goodsDetail?.store?.store_info?.id, UIUtil.StringToInt(customBottomDialogManager?.getTxt_number()?.text.toString().trim()), activityId, activityType))
                            } else {
                                this.add(BuyApiDTO(goodsDetail?.specs?.getOrNull(flowPos)?.sku_id,
                                        goodsDetail?.store?.store_info?.id, UIUtil.StringToInt(customBottomDialogManager?.getTxt_number()?.text.toString().trim())))
                            }
                        }
                        // True only for activity types "1" and "3".
                        if ((activityType == "1" || activityType == "3")&&activityType!="2") {
                            dialogManager?.activityId = activityId
                            dialogManager?.activityType = activityType
                        }
                        dialogManager?.show()
                    } else {
                        if (type == 1)
                            doAddShopCart()
                        else if (type == 2)
                            payShoppingCart()
                    }
                }
            }
        }, this)
        api.username = App.userName
        api.checkCode = App.checkCode
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * The listener is built before validation, but no request is sent when the store id is
     * missing. Success posts UpdateCartNumEvent, which initEvent turns into a cart badge reload.
     */
    fun doAddShopCart() {
        var api = ShopCartAddApi(object : HttpOnNextListener<Boolean>() {
            override fun onNext(yes: Boolean?) {
                if (yes!=null&& yes) {
                    Ts.s("成功加入购物车")
                    UmengEventUtils.uMengAddCartEvent(this@GoodsDetailActivity, 4)
                    RxBus.getInstance().post(UpdateCartNumEvent())
                } else {
                    Ts.s("加入购物车失败")
                }
            }

            override fun onCustomError(e: ApiException?) {
                super.onCustomError(e)
                // An error whose code is "200" is handled like a partial success: its message is
                // used and the cart count is still refreshed.
                if (e?.code == "200") {
                    Ts.s(e?.message)
                    RxBus.getInstance().post(UpdateCartNumEvent())
                } else {
                    Ts.s(this@GoodsDetailActivity, e?.message)
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                Ts.s("加入购物车失败")
            }
        }, instance as RxAppCompatActivity)
        if (goodsDetail ==null ||goodsDetail?.store?.store_info?.id == null || goodsDetail?.store?.store_info?.id.isNullOrEmpty()) {
            Ts.s("加入购物车失败")
            return
        }
        api.storeId = goodsDetail?.store?.store_info?.id
        api.skuId = goodsDetail?.specs?.getOrNull(flowPos)?.sku_id
        api.setSkuNo(goodsDetail?.specs?.getOrNull(flowPos)?.sku_no)
        api.storeId = goodsDetail?.store?.store_info?.id

        // Without a dialog, count keeps the api's own value.
        if (customBottomDialogManager != null) {
            customBottomDialogManager?.getTxt_number()?.text.toString().trim()
            api.count = UIUtil.StringToInt(customBottomDialogManager?.getTxt_number()?.text.toString().trim())
        }
        api.username = App.userName
        api.checkCode = App.checkCode
        // Activity id and type are sent only for types "1" and "3" and only when the id is
        // non-empty.
        if (activityType == "1" || activityType == "3")
            if (!activityId.isNullOrEmpty()) {
                api.activityId = activityId
                api.activityType = activityType
            }
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * 直接结算购物车
     */
    private fun payShoppingCart() {
        val api = ShopCartPayNowApi(object : HttpOnNextListener<ShopCartPay>() {
            override fun onNext(shopCartPay: ShopCartPay?) {
                shopCartPay?.let {
                    UmengEventUtils.uMengGoBuyNowEvent(this@GoodsDetailActivity, 4)
                    val jsonObj = GsonUtil.toJson(shopCartPay)
                    ManagerStartAc.toSureOrder(instance as Context, jsonObj, activityId, activityType)
                }
            }
        }, this)
        var num = customBottomDialogManager?.getTxt_number()?.text.toString().trim()
        var storeId = goodsDetail?.store?.store_info?.id
        var mutableListOf = mutableListOf<BuyApiDTO>()
        var skuId = goodsDetail?.specs?.getOrNull(flowPos)?.sku_id
        // Without a dialog the goods list stays empty and is sent that way.
        if (null != customBottomDialogManager) {
            if (!TextUtils.isEmpty(activityId) &&(activityType=="1" || activityType=="3" )) {
                mutableListOf.add(BuyApiDTO(skuId, storeId, UIUtil.StringToInt(num), activityId, activityType))
            } else {
                mutableListOf.add(BuyApiDTO(skuId, storeId, UIUtil.StringToInt(num)))
            }
        }
        api.username = App.userName
        api.storeId = storeId
        api.checkCode = App.checkCode
        api.setGoodsList(mutableListOf)
        HttpPHPGFManager.getInstance().doHttpDeal(api)

    }

    /**
     * Builds a fresh dialog each time from goodsDetail, sltType and the current flowPos. When a
     * spec is chosen, the callback switches itemId to that SKU, resets the quantity to 1 with the
     * watcher detached, and refreshes the whole detail for the new SKU.
     */
    private fun showPopProPerty(sltType: String) {
        customBottomDialogManager = GoodsDetailBottomDialogManager(this, goodsDetail, sltType, flowPos, View.OnClickListener { v -> dialogClick(v) }, object : ProductDetailcallBack {
            override fun setFlowPos(pos: Int) {
                flowPos = pos
                adapter?.flowPos = flowPos
                // Positions outside specs only update flowPos; itemId and the page stay as they
                // were.
                if (flowPos < (goodsDetail?.specs?.size ?: 0)) {
                    itemId = goodsDetail?.specs?.getOrNull(flowPos)?.sku_id
                    txtNumber?.removeTextChangedListener(numberWatcher)
                    customBottomDialogManager?.updateTxtNumber("1")
                    txtNumber?.addTextChangedListener(numberWatcher)
                    onRefresh()
                }
            }
        })
        customBottomDialogManager?.show()
        // The field is read after show() and the watcher attached last, so the dialog's own
        // initial text does not trigger it.
        txtNumber = customBottomDialogManager?.getTxt_number()
        numberWatcher = object : SpecialTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                super.onTextChanged(charSequence, i, i1, i2)
                if (null != customBottomDialogManager) {
                    val number = customBottomDialogManager?.getTxt_number()?.text.toString().trim{ it <= ' ' }

                    if (!TextUtils.isEmpty(number)) {
                        // Any text that parses to zero, such as "0" or "00", is replaced by "1"
                        // with the cursor after it.
                        if (txtNumber?.text?.toString()?.let { Integer.parseInt(it) } == 0) {
                            txtNumber?.removeTextChangedListener(numberWatcher)
                            txtNumber?.setText("1")
                            txtNumber?.setSelection(1)
                            txtNumber?.addTextChangedListener(numberWatcher)
                            return
                        }

                        currentCount = UIUtil.StringToInt(txtNumber?.text?.toString())
                        // Example: restriction 5 and canBuyNum 2, typing 3 builds the message
                        // "limit 5 per account, you bought 3"; with no restriction it builds "at
                        // most 2 per order". The return then leaves the typed text as it is.
                        if (currentCount > canBuyNum) {
                            if (currentCount >= canBuyNum) {
                                val Skurestriction = if (goodsDetail?.promotion?.restriction != null) Integer.parseInt(goodsDetail?.promotion?.restriction) else 0
                                if (Skurestriction > 0) {
                                    val boughtCount = Skurestriction - canBuyNum
                                    if (boughtCount == 0) {
                                        Ts.s("商品[" + (StrUtil.getString(goodsDetail?.short_name)) + "]每个账号限购" + Skurestriction + "件")
                                    } else {
                                        Ts.s("商品[" + (StrUtil.getString(goodsDetail?.short_name)) + "]每个账号限购" + Skurestriction + "件，您已购买" + (Skurestriction - canBuyNum)+"件")
                                    }
                                } else {
                                    if (currentCount >= canBuyNum) {
                                        Ts.s("一次最多可购买" + canBuyNum + "件")
                                    }
                                }

                                return
                            }
                            currentCount = canBuyNum
                        }

                        // Within the limit, the parsed value is written back with the watcher
                        // detached so the write does not re-enter it.
                        txtNumber?.removeTextChangedListener(numberWatcher)
                        customBottomDialogManager?.updateTxtNumber(currentCount.toString())
                        txtNumber?.addTextChangedListener(numberWatcher)
                    }
                }

            }
        }
        txtNumber?.addTextChangedListener(numberWatcher)

    }

    /**
     * Routes the dialog's buttons: plus and minus keep the quantity between 1 and canBuyNum, the
     * two confirm buttons check login, stock and tip before the invitation check, and close hides
     * the keyboard and dismisses.
     */
    internal fun dialogClick(v: View) {
        when (v.id) {//点击弹出框中的属性列表
            R.id.txt_add -> {
                if (null != customBottomDialogManager) {
                    currentCount = UIUtil.StringToInt(customBottomDialogManager?.getTxt_number()?.text.toString().trim())

                    // Example: with canBuyNum 0, as before checkGoodsIsOnLine runs, every tap on
                    // plus is refused.
                    if (currentCount >= canBuyNum) {
                        // 限购商品
                        val Skurestriction = if (goodsDetail?.promotion?.restriction != null) Integer.parseInt(goodsDetail?.promotion?.restriction) else 0
                        if (Skurestriction > 0) {
                            val boughtCount = Skurestriction - canBuyNum
                            if (boughtCount == 0) {
                                Ts.s("商品[" + (StrUtil.getString(goodsDetail?.short_name)) + "]每个账号限购" + Skurestriction + "件")
                            } else {
                                Ts.s("商品[" + (StrUtil.getString(goodsDetail?.short_name)) + "]每个账号限购" + Skurestriction + "件，您已购买" + (Skurestriction - canBuyNum)+"件")
                            }
                        } else {
                            if (currentCount >= canBuyNum) {
                                Ts.s("一次最多可购买" + canBuyNum + "件")
                            }

                        }
                        return
                    }
                    currentCount += 1
                    txtNumber?.removeTextChangedListener(numberWatcher)
                    if(currentCount==0){
                        currentCount=1
                    }
                    customBottomDialogManager?.updateTxtNumber(currentCount.toString())
                    txtNumber?.addTextChangedListener(numberWatcher)
                }
            }
            R.id.txt_reduce -> {
                if (null != customBottomDialogManager) {
                    currentCount = UIUtil.StringToInt(customBottomDialogManager?.getTxt_number()?.text.toString().trim())
                    // Reduce works only above 1, so the field never drops below 1 through this
                    // button.
                    if (currentCount > 1) {
                        currentCount -= 1
                        txtNumber?.removeTextChangedListener(numberWatcher)

                        if(currentCount==0){
                            currentCount=1
                        }
                        customBottomDialogManager?.updateTxtNumber(currentCount.toString())
                        txtNumber?.addTextChangedListener(numberWatcher)
                    }
                }

            }
            R.id.tv_buy_once ->
                if (App.isLogin()) {
                    // The stock and tip checks apply only once goodsDetail is set; sold-out stock
                    // stops the tap without any message.
                    if (goodsDetail != null && stock <= 0) {
                        return
                    } else if (goodsDetail != null && goodsDetail?.tip?.isNotEmpty()==true) {
                        Ts.s(goodsDetail?.tip?:"")
                        return
                    }

                    txtNumber = customBottomDialogManager?.getTxt_number()
                    // Empty, non-numeric or zero text is reset to "1" before the request reads it.
                    if (txtNumber?.text?.toString()?.let { it.toIntOrNull() ?: 0 } == 0) {
                        txtNumber?.removeTextChangedListener(numberWatcher)
                        txtNumber?.setText("1")
                        txtNumber?.setSelection(1)
                        txtNumber?.addTextChangedListener(numberWatcher)
                    }
                    // The same confirm button buys when the page's buy button opened the dialog
                    // and adds to cart otherwise.
                    if (TextUtils.equals(flag, "buy")) {
                        doInvitationCodeRegister(2)
                    } else {
                        doInvitationCodeRegister(1)
                    }
                } else {
                    ManagerStartAc.toLoginAc(this)
                }
            // Same guards as tv_buy_once, but this button always sends the add-to-cart type.
            R.id.tv_add_shopping_cart ->
                if (App.isLogin()) {
                    if (goodsDetail != null && stock <= 0) {
                    } else if (goodsDetail != null && goodsDetail?.tip?.isNotEmpty()==true) {
                        Ts.s(goodsDetail?.tip?:"")
                    } else {
                        txtNumber = customBottomDialogManager?.getTxt_number()
                        if (txtNumber?.text?.toString()?.let { it.toIntOrNull() ?: 0 } == 0) {
                            txtNumber?.removeTextChangedListener(numberWatcher)
                            txtNumber?.setText("1")
                            txtNumber?.setSelection(1)
                            txtNumber?.addTextChangedListener(numberWatcher)
                        }
                        doInvitationCodeRegister(1)


                    }
                } else {
                    ManagerStartAc.toLoginAc(this)

                }

            R.id.iv_close_product -> {

                // Hides the keyboard through the tapped view's window token before the dialog
                // closes.
                val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                im.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                customBottomDialogManager?.dismiss()
            }
        }
    }

    /**
     * Requests the count only for a logged-in user; otherwise the badge keeps its current state.
     */
    private fun getShopCartData() {
        if (App.isLogin()) {
            val api = ShopCartNumApi(object : HttpOnNextListener<Int>() {
                override fun onNext(num: Int?) {
                    // Parsed as (num ?: 0) > 0, so a null count hides the badge.
                    if (num ?: 0 > 0) {
                        tvShoppingCartNum.text = num.toString()
                        tvShoppingCartNum.visibility = View.VISIBLE
                    } else {
                        tvShoppingCartNum.visibility = View.GONE
                    }
                }
            }, instance as RxAppCompatActivity)
            api.checkCode = App.checkCode
            api.username = App.userName
            HttpManager.getInstance().doHttpDeal(api)
        }
    }

    /**
     * The bus subscription ends at DESTROY. Login and closing the coupon popup reload the whole
     * detail, while a cart update only reloads the badge.
     */
    override fun initEvent() {
        super.initEvent()
        RxBus.getInstance().toObserverable(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe { object1 ->
            when (object1) {
                is LoginEvent -> onRefresh()
                is UpdateCartNumEvent -> getShopCartData()
                is CouponCloseEvent -> onRefresh()//关闭领券弹窗
            }
        }
    }

    /**
     * Cancelling here drops a timer that has not fired yet.
     */
    override fun onPause() {
        super.onPause()
        if ((subscription != null) && !subscription!!.isUnsubscribed) {
            subscription!!.unsubscribe()
        }
    }

    /**
     * Besides the 10-second timer, it stops the countdowns the adapter keeps.
     */
    override fun onDestroy() {
        super.onDestroy()
        if ((subscription != null) && !subscription!!.isUnsubscribed) {
            subscription!!.unsubscribe()
        }
        adapter?.cancelAllTimers()
    }

    /**
     * A weak reference lets messages still in the queue run without keeping a finished activity
     * alive; what 1 and 2 are handled, and what 1 is not posted in this class.
     */
    private class MyHandler(activty: GoodsDetailActivity) : Handler() {
        private val mReference: WeakReference<GoodsDetailActivity>

        init {
            mReference = WeakReference(activty)
        }

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val act = mReference.get()
            when (msg?.what) {
                1 -> {
                    if (act == null)
                        return
                    // Reopens the dialog in "spec" mode only for an online product, dismissing any
                    // open one first.
                    if (act.goodsDetail?.is_online == "1") {
                        act.flag = "add"
                        act.customBottomDialogManager?.dismiss()
                        act.showPopProPerty("spec")
                    }
                }
                // Message 2 comes from the timer in updateGoodsDetailTime.
                2 -> act?.let {

                    it.timeCount()

                }
            }
        }
    }

    /**
     * The optional jump intent is started after the default back handling, and finish is then
     * called explicitly.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (jumpIntent != null) {
            startActivity(jumpIntent)
        }
        finish()
    }

    /**
     * 定时器 10s
     */
    internal fun updateGoodsDetailTime() {
        if (subscription != null && subscription!!.isUnsubscribed == false) {
            return
        }
        subscription = Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(object : Subscriber<Long>() {

            override fun onNext(aLong: Long?) {
                LogUtil.e("hz  goodsDetail updateGoodsDetailTime $aLong")
                // Observable.timer emits a single 0 before completing, so this branch runs once
                // per timer.
                if (aLong!! == 0L) {
                    // A finishing activity skips the message, so no contribution is recorded
                    // during shutdown.
                    if (!isFinishing) {
                        LogUtil.e("hz  goodsDetail updateGoodsDetailTime $aLong")
                        handler?.sendEmptyMessage(2)
                    }
                }
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                e?.printStackTrace()
            }
        })
    }

    /**
     * 商品详情页面10s接口调用
     */
    private fun timeCount() {
        val key = DateUtil.DEFAULT_DATE_SDF.format(Date(System.currentTimeMillis()))
        var timeMap: HashMap<String, TimeCountEntity>? = Hawk.get<HashMap<String, TimeCountEntity>>(key)
        // A missing stored map is replaced by an empty one, so the listener always receives a map.
        val map = timeMap ?: HashMap()

        val timeCountEntity: TimeCountEntity
        var goodsDetail: MutableList<String>
        // A new entity is not put into map here; it goes to the listener as it is.
        if (timeMap == null) {
            timeCountEntity = TimeCountEntity()
            goodsDetail = mutableListOf()
        } else {
            timeCountEntity = map[App.userName] ?: TimeCountEntity()
            goodsDetail = timeCountEntity.goodsDetail?.toMutableList() ?: mutableListOf()
        }
        var isContain = false
        if (goodsDetail.size > 0) { //是否存在
            for (i in 0..goodsDetail.size - 1) {
                if (goodsDetail[i] == itemId) {
                    isContain = true
                }
            }
        }
        // An item already credited today sends nothing.
        if (isContain) {
            return
        }
        // The list, entity and map go in Ref.ObjectRef holders together with key, so the listener
        // gets these very objects along with the storage key.
        val api = SaveUserContributionApi(GoodsDetailTimeCountListener(this, Ref.ObjectRef<MutableList<Any>>().apply { element = goodsDetail as MutableList<Any> },
                Ref.ObjectRef<TimeCountEntity>().apply { element = timeCountEntity }, Ref.ObjectRef<HashMap<String, TimeCountEntity>>().apply { element = map }, key), this)
        api.userId = App.userName
        api.largeType = "1"
        api.type = "1_3"
        api.contribution = "100"
        HttpJavaFliManager.getInstance().doHttpDeal(api)
    }
}
