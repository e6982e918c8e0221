/*
 * Shows one product's selectable specs, its price, profit and sales figures and a cloud-warehouse
 * panel, and runs the purchase and payment flow for a warehouse service plan. checkIntent reads
 * the starting spec and share data, initView builds the spec list, and onResume reloads the user
 * (which redraws the watermark) and the product data. Choosing a spec updates position, skuId,
 * sku_no and productId, then fetches the product again. The warehouse button either opens stock
 * details or starts a chain: version list, then copy text, then OpenWareHouseManager, which calls
 * back buyWareHouseService or codeActWareHouse. Buying stores orderNo and openPrice, and the
 * chosen pay type leads through checkSetedSecurity, showPopPayPwd, changeRecharge or createPay to
 * doPaySucess.
 */
package com.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ScrollView
import com.App
import com.Ralbebex.ClosePopCall
import com.Ralbebex.PayTypeCall
import com.Ralbebex.ProductDetailcallBack
import com.Ralbebex.WareHouseActivityOrBuyListener
import com.ManagerStartAc
import com.fc.entity.StockDetailEntity
import com.fc.remote.api.FCStockDetailApi
import com.fl.activity.R
import com.google.gson.Gson
import com.library.flowlayout.SpaceItemDecoration
import com.listener.PasswordCheckResultListener
import com.manager.CheckPayPasswordDialogManager
import com.manager.OpenWareHouseManager
import com.model.coupon.IsShowCouponEntity
import com.model.dto.SpecsDTO
import com.model.goods.CheckSecurityCodeEntity
import com.model.goods.ProductGeneralManagerEntity
import com.model.goods.ShareDTO
import com.model.mine.VerificationCodeResponseEntity
import com.model.mine.WareHouseVesionListEntity
import com.model.order.CreatePay
import com.model.order.PayNumber
import com.model.shop.StoreActivityTextEntity
import com.model.threeEightFour.PwdInputErrorCountEntity
import com.model.user.UserModel
import com.ixsavo.api.coupon.IsShowByCouponButtonApi
import com.ixsavo.api.fc.OpenFCFormCodeApi
import com.ixsavo.api.home.ProductGeneralManagerApi
import com.ixsavo.api.login.CheckSetedPasswordApi
import com.ixsavo.api.mine.FeeMoneyBuyForRechargeApi
import com.ixsavo.api.mine.PasswordInputErrorCountApi
import com.ixsavo.api.mine.UserInfoApi
import com.ixsavo.api.mine.WareHouseBuyVersionApi
import com.ixsavo.api.mine.WareHouseStoreTextApi
import com.ixsavo.api.mine.WareHouseVesionListApi
import com.ixsavo.api.order.CreatePayApi
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.http.HttpResponsBodyManager
import com.ixsavo.http.http.HttpVeriPHPManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.GoodsDetailSpecsApdater
import com.util.FyUtil
import com.util.GsonUtil
import com.util.Pay.Alipay
import com.util.Pay.WXPay
import com.util.StrUtil
import com.util.StringUtils
import com.util.UIUtil
import com.widget.Lg
import com.widget.PopuWindows.ShowNewDefaultPayTypeWin
import com.widget.Ts
import com.widget.recyclerview.MyFlowLayoutManager
import java.io.IOException
import kotlinx.android.synthetic.main.activity_product_manager.*
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

//商品综合管理
class ProduceGeneralManagerActivity : BaseActivity(), WareHouseActivityOrBuyListener {
    /**
     * Set from skuType on every product load; it picks the timed-sale or the normal wording for
     * the four price labels.
     */
    private var isAct: Boolean = false
    /**
     * Last product response, written by getSkuData; the warehouse button reads its honeycomb flags
     * with !!, so a load must have finished before that button is pressed.
     */
    var data: ProductGeneralManagerEntity? = null
    private var adapter: GoodsDetailSpecsApdater? = null
    private var shareDTO: ShareDTO? = null
    /**
     * The same list instance is handed to GoodsDetailSpecsApdater, so it is refilled in place with
     * clear/addAll and never reassigned, which lets the adapter see new specs.
     */
    var specData = ArrayList<SpecsDTO>()
    /**
     * skuId, sku_no and productId describe the selected spec; the first two start from intent
     * extras, and all three are rewritten when the user picks a spec.
     */
    private var skuId: String = ""
    private var sku_no: String = ""
    private var productId: String = ""
    private var actId: String = ""
    private var shareStr: String = ""
    /**
     * Filled by getWareHouseVlist and read by getWareHouseText when it builds the opening dialog.
     */
    private var wareHouseVesionList: MutableList<WareHouseVesionListEntity> = ArrayList()
    /**
     * orderNo and openPrice come from the first order of the buy response; payment, recharge and
     * the password dialog's amount all read them.
     */
    var orderNo = ""
    var openPrice = ""
    /**
     * Password typed into the pay-password dialog; createPay sends it only for pay types 4 and 7
     * when the status passed in is "1".
     */
    var payPwd: String? = null
    private var bitmapDrawable: BitmapDrawable? = null
    private var securitycode_status: String = ""
    var userInfo: UserModel? = null

    var openWareHouseManager: OpenWareHouseManager? = null
    var payPwdDialog: CheckPayPasswordDialogManager? = null
    /**
     * Index into both specData and skuIds; reads go through getOrNull, so an index past either
     * list yields null rather than an exception.
     */
    var position = 0
    private var skuStr = ""
    private var store_id = ""
    /**
     * Coupon status per sku from getCouponStatus, read by position as if it lines up with
     * specData.
     */
    private var skuIds = ArrayList<IsShowCouponEntity>()
    /**
     * Missing extras fall back to "" or 0; shareDTO can end up null, which is why later writes to
     * it use ?.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        actId = intent?.getStringExtra("is_act") ?: ""
        position = intent?.getIntExtra("sku_position", 0) ?: 0
        skuId = intent?.getStringExtra("spec_sku_id") ?: ""
        sku_no = intent?.getStringExtra("spec_sku_no") ?: ""
        shareStr = intent?.getStringExtra("share_str") ?: ""
        store_id = intent?.getStringExtra("store_id_coupon") ?: ""
        shareDTO = Gson().fromJson(shareStr, ShareDTO::class.java)
        return true
    }

    /**
     * Copies the starting sku into shareDTO so sharing works before any spec is tapped; product
     * data is not loaded here but in onResume.
     */
    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_product_manager)
        setTitle("商品综合管理")
        shareDTO?.skuId = skuId
        shareDTO?.skuNo = sku_no
        initFlowView()
        setListener()
    }

    //水印背景
    private fun initBackGround() {
        //得到一个宽800高720像素的图片
        var bitmap = Bitmap.createBitmap(800, 720, Bitmap.Config.ARGB_8888)
        // One 800x720 tile is drawn here; the drawable later repeats it over the whole scroll
        // view.
        var canvas = Canvas(bitmap) // 创建一个画图工具
        canvas.drawColor(Color.WHITE)
        var paint = Paint()
        paint.color = Color.GRAY
        // An alpha of 40 out of 255 keeps the grey text faint behind the content.
        paint.alpha = 40 //透明度
        paint.isAntiAlias = true // 抗锯齿
        paint.textAlign = Paint.Align.CENTER
        // Text size comes from a dimension resource, so it scales with the device density.
        var textSize = getInstance.resources.getDimensionPixelSize(R.dimen.x50)
        paint.textSize = textSize.toFloat()
        //用路径画
        var path = Path()
        // The path rises from (0,250) to (500,50), so the text runs diagonally; the two
        // drawTextOnPath calls below use vertical offsets 30 and 100 to stack two lines under it.
        path.moveTo(0F, 250F)
        path.lineTo(500F, 50F)
        // The first line prefers the user's nickname and falls back to App.userName when the
        // nickname is empty or userInfo is null.
        canvas.drawTextOnPath(
            if (!TextUtils.isEmpty(userInfo?.nick)) userInfo?.nick else App.userName,
            path, 0F, 30F, paint
        )
        // The second line shows App.userName.
        canvas.drawTextOnPath(
            if (!TextUtils.isEmpty(App.userName)) App.userName else App.userName,
            path, 0F, 100F, paint
        )
        bitmapDrawable = BitmapDrawable(bitmap)
        // REPEAT on both axes tiles the small bitmap across the full ScrollView background.
        bitmapDrawable!!.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        bitmapDrawable!!.setDither(true) // 防止抖动
        var scroll_data = findViewById(R.id.ll_product_back) as ScrollView
        scroll_data.background = bitmapDrawable
    }

    /**
     * Wires three buttons; the warehouse button's action follows the same honeycomb flags that
     * getSkuData used to set its label, so the button text and its action agree.
     */
    private fun setListener() {
        tv_open_cloud_submit.setOnClickListener {
            // When isOpenBee is not "1", the click does nothing; getSkuData hides this panel in
            // that case.
            if (data!!.honeycomb!!.isOpenBee == "1") {
                if (data!!.honeycomb!!.isOpenService!!) {
                    // If the product is already in the cloud stock, its detail screen opens at
                    // once; otherwise a stock-detail request runs first and the screen opens only
                    // after a non-null reply.
                    if (data!!.honeycomb!!.isExistence == "1") {
                        //去云仓
                        ManagerStartAc.toFCStockDetailAc(
                            getInstance,
                            specData.getOrNull(position)?.product_id,
                            specData.getOrNull(position)?.sku_no
                        )
                    } else {
                        //去进货
                        var api = FCStockDetailApi(object : HttpOnNextListener<StockDetailEntity>() {
                            // This data parameter shadows the activity's data field inside the
                            // callback.
                            override fun onNext(data: StockDetailEntity?) {
                                if (data != null) {
                                    //去云仓
                                    ManagerStartAc.toFCStockDetailAc(
                                        getInstance,
                                        specData.getOrNull(position)?.product_id,
                                        specData.getOrNull(position)?.sku_no
                                    )
                                }
                            }

                        }, getInstance)
                        // The request identifies buyer, product and sku from App.userName and the
                        // spec at the current position.
                        api.buyerId = App.userName
                        api.productCode = specData.getOrNull(position)?.product_id
                        api.skuCode = specData.getOrNull(position)?.sku_no
                        HttpJavaManager.getInstance().doHttpDeal(api);
                    }
                } else {
                    // Defaults to "0" when the user has no warehouse record; "0" matches neither
                    // branch below, so the click is then ignored.
                    var listStatus: String? = "0"
                    if (userInfo?.bee_ware_hourse != null) {
                        listStatus = userInfo?.bee_ware_hourse!!.list_status
                    }
                    // Status "3" opens the agreement page; status "2" starts the version-list,
                    // copy-text, dialog chain that leads to buying a plan.
                    if (TextUtils.equals("3", listStatus)) {
                        toPayWareHouseSucessTD()
                    } else if (TextUtils.equals("2", listStatus)) {
                        getWareHouseVlist()
                    }
                }
            }
        }
        //分享商品
        tv_share_product.setOnClickListener {
            // Shares the current shareDTO as JSON; setFlowPos keeps its skuId and skuNo in step
            // with the selection.
            ManagerStartAc.toProductShareAc(getInstance, Gson().toJson(shareDTO))
        }
        // Sends productId, which stays "" until a spec is chosen or getSkuData supplies one.
        tvCouponProduct.setOnClickListener {
            ManagerStartAc.toSendCouponAct(getInstance, productId, skuId, sku_no)
        }
    }

    /**
     * The null check makes sure the spacing decoration and flow layout manager are added only
     * once, even if this runs again.
     */
    private fun initFlowView() {
        if (flowLayout.layoutManager == null) {
            flowLayout.addItemDecoration(SpaceItemDecoration(8))
            flowLayout.layoutManager = MyFlowLayoutManager() //流式布局
        }
        adapter = GoodsDetailSpecsApdater(
            getInstance, specData, object : ProductDetailcallBack {
                // Tapping a spec makes it the selected one; missing entries leave the ids as "".
                override fun setFlowPos(flowPos: Int) {
                    position = flowPos
                    skuId = specData.getOrNull(position)?.sku_id ?: ""
                    sku_no = specData.getOrNull(position)?.sku_no ?: ""
                    productId = specData.getOrNull(position)?.product_id ?: ""
                    shareDTO?.skuId = skuId
                    shareDTO?.skuNo = sku_no
                    // The coupon button is visible only when the matching status is exactly "0";
                    // with no entry at flowPos the nullable equals gives false, so it becomes
                    // GONE.
                    tvCouponProduct.visibility =
                        if (!skuIds.getOrNull(flowPos)?.status.equals("0")) View.GONE else View.VISIBLE
                    // Reloads the product for the newly chosen skuId, which refreshes the prices
                    // and the warehouse panel.
                    getSkuData()
                }

            }, object : ProductDetailcallBack {
                // The second callback is a no-op.
                override fun setFlowPos(flowPos: Int) {

                }
            }
        )
        // notifyDataSetChanged after attaching redraws the list even if specData was already
        // filled.
        flowLayout.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    /***
     * 商品综合管理接口
     */
    private fun getSkuData() {
        // Fetches the management data for skuId (plus actId when present), then fills every text
        // on the screen and re-highlights the selected spec.
        var manager =
            ProductGeneralManagerApi(object : HttpOnNextListener<ProductGeneralManagerEntity>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onNext(t: ProductGeneralManagerEntity?) {
                    t?.apply {
                        data = t
                        // An empty specs list keeps the previous specData instead of clearing the
                        // spec list.
                        if (specs!!.isNotEmpty()) {
                            specData.clear()
                            specData.addAll(specs!!)
                        }
                        // Coupon status is only requested for logged-in users, after specData has
                        // been refreshed, so the id string it builds matches the new specs.
                        if (App.isLogin()) {
                            getCouponStatus()
                        }
                        // skuType is read with !!, so the response must carry it.
                        isAct = (skuType!!)
                        tv_act_type.text = if (isAct) "限时蜂抢利润" else "利润"
                        tv_act_type_price.text = if (isAct) "限时蜂抢售价" else "售价"
                        tv_act_type_balance.text = if (isAct) "限时蜂抢成本价" else "成本价"
                        tv_act_type_profit.text = if (isAct) "限时蜂抢利润" else "利润"
                        //活动利润

                        StrUtil.priceTextWithSemicolon(
                            tv_act_price, profit?.sellPrice
                        )
                        StrUtil.priceTextWithSemicolon(
                            tv_act_balance, profit?.costPrice
                        )
                        StrUtil.priceTextWithSemicolon(
                            tv_act_profit, profit?.profit
                        )

                        // The sales count is set as raw text, while the money values go through
                        // priceTextWithSemicolon for formatting.
                        tv_sell_total_num.text = sellStatistics?.sellCount //总销量
                        StrUtil.priceTextWithSemicolon(
                            tv_sell_total_amount, sellStatistics?.sellAmount
                        )//总销售额
                        StrUtil.priceTextWithSemicolon(
                            tv_balance_total_amount, sellStatistics?.sellCostPrice
                        )//总成本额
                        StrUtil.priceTextWithSemicolon(
                            tv_profit_total_amount, sellStatistics?.arrivedProfit
                        ) //总利润（扣除成本）

                        //////////////////////////云仓相关//////////////////////////
                        if (data!!.honeycomb!!.isOpenBee == "1") {
                            //显示云仓
                            ll_cloud_mouse.visibility = View.VISIBLE
                            // Three panel states: service open with stock shows average price and
                            // stock count, service open without stock hides both and offers to
                            // stock up, and service not open offers to open it.
                            if (data!!.honeycomb!!.isOpenService!!) {
                                if (data!!.honeycomb!!.isExistence == "1") {
                                    // 1存在 数据正常
                                    StrUtil.priceTextWithSemicolon(
                                        tv_stock_average, honeycomb?.avgPrice
                                    )
                                    // A null stock shows as "0".
                                    tv_stock_total_num.text =
                                        if (honeycomb?.stock != null) honeycomb?.stock else "0"
                                    ll_stock_total_num.visibility = View.VISIBLE
                                    ll_stock_average.visibility = View.VISIBLE
                                    //商品已存在云仓，进货后享受更高利润
                                    tv_open_cloud.text = ""
                                    tv_open_cloud_submit.text = "进货"
                                } else {
                                    ll_stock_total_num.visibility = View.GONE
                                    ll_stock_average.visibility = View.GONE
                                    tv_open_cloud.text = "云仓中暂无该商品，进货后享受更高利润"
                                    tv_open_cloud_submit.text = "立即进货"
                                }
                            } else {
                                //未开通
                                ll_stock_total_num.visibility = View.GONE
                                ll_stock_average.visibility = View.GONE
                                tv_open_cloud.text = "暂未开通示例云仓,开通后享受更高利润"
                                tv_open_cloud_submit.text = "立即开通"
                            }
                        } else {
                            // With isOpenBee other than "1", the whole warehouse panel is hidden.
                            ll_cloud_mouse.visibility = View.GONE
                        }
                    }
                    // Runs even when the response is null; it keeps the adapter highlight on
                    // position and updates productId from the spec there, keeping the old value if
                    // none exists.
                    if (adapter != null) {
                        adapter?.clickIndex = position
                        productId = t?.specs?.getOrNull(position)?.product_id ?: productId
                        adapter?.notifyDataSetChanged()
                    }

                }

            }, getInstance)
        // actId is sent only when the intent provided one.
        if (actId.isNotEmpty()) {
            manager.setActId(actId)
        }
        manager.setSkuId(skuId)
        HttpPHPGFManager.getInstance().doHttpDeal(manager)
    }

    /**
     * Builds a comma-joined list of all spec sku ids and asks which ones may show the coupon
     * button. For example, specs with ids a, b and c give "a,b,c", because the last index gets no
     * comma.
     */
    private fun getCouponStatus() {
        skuStr = ""
        specData.forEachIndexed { index, specsDTO ->
            skuStr += if (index == specData.lastIndex) specsDTO.sku_id else specsDTO.sku_id + ","
        }

        // With no specs the string stays empty and no request is sent.
        if (!TextUtils.isEmpty(skuStr)) {
            var api = IsShowByCouponButtonApi(object :
                HttpOnNextListener<ArrayList<IsShowCouponEntity>>() {
                override fun onNext(data: java.util.ArrayList<IsShowCouponEntity>?) {
                    // A null or empty reply leaves the previous skuIds and button state as they
                    // are.
                    if (data != null && data!!.size > 0) {
                        skuIds.clear()
                        skuIds.addAll(data)
                        tvCouponProduct.visibility =
                            if (!skuIds.getOrNull(position)?.status.equals("0")) View.GONE else View.VISIBLE
                    }
                }
            }, getInstance)
            // The ids are set on the api object and also sent in the JSON body given to
            // setDataStr; store_id is left out of the body when it is empty.
            api.sku_id = skuStr
            api.store_id = store_id
            var prams = JSONObject()
            try {
                if (skuStr.isNotEmpty()) prams.put("sku_id", skuStr)
                if (store_id.isNotEmpty()) prams.put("store_id", store_id)
                prams.put("method", "MyEvi.isShowByCouponButton")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
        }
    }

    /**
     * First step of opening the warehouse service: an empty or null version list ends the chain,
     * so no dialog appears.
     */
    fun getWareHouseVlist() {
        var api =
            WareHouseVesionListApi(object : HttpOnNextListener<List<WareHouseVesionListEntity>?>() {
                override fun onNext(wareVlistParentEntity: List<WareHouseVesionListEntity>?) {
                    if (wareVlistParentEntity != null) {
                        if (UIUtil.isListNotEmpty(
                                wareVlistParentEntity
                            )
                        ) {
                            // The list is cast and kept as-is for getWareHouseText to pass on.
                            wareHouseVesionList =
                                wareVlistParentEntity as MutableList<WareHouseVesionListEntity>;
                            getWareHouseText() //文案
                        }
                    }
                }
            }, getInstance)
        api.check_code = App.checkCode
        api.username = App.userName
        api.method = "Fengcang.vesionList"
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }

    /**
     * Second step: the dialog manager is built only when both the copy text and the version list
     * are present, and this activity is passed as its listener.
     */
    private fun getWareHouseText() {
        var api = WareHouseStoreTextApi(object : HttpOnNextListener<StoreActivityTextEntity?>() {
            override fun onNext(data: StoreActivityTextEntity?) {
                if (data != null && UIUtil.isListNotEmpty(wareHouseVesionList)) {
                    openWareHouseManager = OpenWareHouseManager(
                        getInstance, wareHouseVesionList, data,
                        this@ProduceGeneralManagerActivity
                    )
                }
            }
        }, getInstance)
        api.check_code = (App.checkCode)
        api.username = (App.userName)
        api.method = "Fengcang.FengCangCopywriting"
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }

    /***蜂仓蜂码
     * @param code*/
    override fun codeActWareHouse(code: String?) {
        var api = OpenFCFormCodeApi(object : HttpOnNextListener<Any>() {
            override fun onNext(str: Any) {
                if (openWareHouseManager != null) {
                    openWareHouseManager!!.dissmiss()
                }
                loadUserInfo()

                if (TextUtils.equals(userInfo!!.fengcang_agreement_status, "1")) {
                    toPayWareHouseSucessTD()
                } else {
                    ManagerStartAc.toRealNameAuthAc(getInstance, "1")
                }
            }
        }, getInstance)
        api.code = code
        var prams = JSONObject()
        try {
            // Username and check code are added only for a logged-in user; the code and method are
            // always sent.
            if (App.isLogin()) {
                prams.put("username", App.userName)
                prams.put("check_code", App.checkCode)
            }
            prams.put("code", code)
            prams.put("method", "FengcangLicense.warehouseLicense")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }

    /*** 获取用户信息
     */
    private fun loadUserInfo() {
        if (getInstance != null && !TextUtils.isEmpty(App.userName)) {
            var api = UserInfoApi(object : HttpOnNextListener<UserModel>() {
                override fun onNext(userModel: com.model.user.UserModel?) {
                    if (userModel != null) {
                        userInfo = userModel
                        initBackGround() //加载水印背景
                    }
                }
            }, getInstance)
            api.username = (App.userName)
            api.checkCode = (App.checkCode)
            HttpManager.getInstance().doHttpDeal(api)
        }
    }

    /**
     * Opens the agreement in the in-app web view, with the page address and title passed as
     * extras.
     */
    fun toPayWareHouseSucessTD() {
        val intent = Intent(getInstance, CommonWebViewActivity::class.java)
        intent.putExtra("url", "https://m.shop.example/app/pact?isInApp=1")
        intent.putExtra("title_str", "蜂仓协议")
        startActivity(intent)
    }

    //开启服务弹窗
    override fun buyWareHouseService(versionId: String?) {
        submitBuyWareHouseOrder(versionId)
    }

    //开启服务弹弹窗
    private fun submitBuyWareHouseOrder(versionId: String?) {
        var api =
            WareHouseBuyVersionApi(object : HttpOnNextListener<PayNumber>() {
                override fun onNext(str: PayNumber?) {
                    if (str != null) {
                        orderNo = str!!.order!![0].order_no

                        if (openWareHouseManager != null) {
                            openWareHouseManager!!.dissmiss()
                        }

                        openPrice = str!!.order!![0].order_amount

                        ShowNewDefaultPayTypeWin(
                            getInstance, openPrice,
                            object : PayTypeCall {
                                override fun notiType(PayTypeCode: Int, blance: String?) {
                                    when (PayTypeCode) {
                                        1 -> {
                                            //微信
                                            createPay(1, "")
                                        }
                                        3 -> {
                                            createPay(3, "")
                                        }
                                        // Balance payment compares balance with price before
                                        // asking for a password. For example, a balance of "50"
                                        // against a price of "99" shows the top-up toast, while
                                        // "120" goes on to checkSetedSecurity.
                                        4 -> {
                                            if (StringUtils.isNotEmpty(openPrice)) {
                                                // Stores the balance reported by the window on
                                                // userInfo before comparing.
                                                userInfo!!.balance = blance
                                                var blance = UIUtil.StringToDouble(blance)
                                                var real_amount =
                                                    UIUtil.StringToDouble(openPrice)

                                                if (blance < real_amount) {
                                                    Ts.s("余额不足请充值")
                                                } else {
                                                    checkSetedSecurity(4, 0.0)
                                                }
                                            }

                                        }

                                        7 -> {
                                            checkSetedSecurity(7, 0.0)
                                        }
                                        // The amount for code 100 is the difference
                                        // StrUtil.getDiffreence computes from openPrice and the
                                        // balance; changeRecharge later returns early if it is not
                                        // positive.
                                        100 -> {
                                            var total =
                                                StrUtil.getDiffreence(openPrice, blance)
                                            checkSetedSecurity(100, total)
                                        }
                                    }
                                }
                            },
                            "",
                            object : ClosePopCall {
                                override fun closePop() {
                                }
                            },
                            UIUtil.StringToInt(userInfo!!.real_status),
                        )
                    }
                }

            }, getInstance)
        api.store_version_id = versionId
        api.username = App.userName
        api.check_code = App.checkCode
        api.method = "Fengcang.buyFengCang"
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }

    /*** 检查支付密码设置*/
    fun checkSetedSecurity(type: Int, total: Double) {
        var api = CheckSetedPasswordApi(object : HttpOnNextListener<CheckSecurityCodeEntity>() {
            override fun onNext(result: CheckSecurityCodeEntity?) {
                if (result != null) {
                    securitycode_status = result!!.securitycode_status
                    if (result.status == "102" && securitycode_status == "1" && getInstance != null) {
                        showPopPayPwd(type, total)
                    } else {
                        if (type == 100) {
                            changeRecharge(total)
                        } else {
                            createPay(type, securitycode_status)
                        }
                    }
                }
            }
        }, getInstance)
        HttpManager.getInstance().doHttpDeal(api)
    }

    @SuppressLint("WrongConstant")
    private fun showPopPayPwd(type: Int, total: Double) {
        var api = PasswordInputErrorCountApi(object : HttpOnNextListener<ResponseBody>() {
            override fun onNext(aBoolean: ResponseBody) {
                try {
                    val data =
                        App.GSON_SDF.fromJson(
                            aBoolean.string(),
                            PwdInputErrorCountEntity::class.java
                        )
                    if (data != null && data.status == 0) {
                        val dialog_type: Int
                        dialog_type = if (data.result == null) {
                            2
                        } else {
                            if (TextUtils.equals(data.result?.errorCode, "105")) {
                                3
                            } else {
                                2
                            }
                        }
                        var pay_tx = ""
                        pay_tx = if (dialog_type == 2) {
                            "¥" + FyUtil.qianweifenge(UIUtil.StringToDouble("" + openPrice)) + ""
                        } else {
                            data.msg ?: ""
                        }
                        // A dialog that is still open is closed before it is replaced, so at most
                        // one password dialog is on screen.
                        if (payPwdDialog != null) {
                            if (payPwdDialog!!.isShowing) {
                                payPwdDialog!!.dismiss()
                            }
                        }
                        payPwdDialog = CheckPayPasswordDialogManager(
                            getInstance, dialog_type, pay_tx, object :
                                PasswordCheckResultListener {
                                override fun checked(payPwdText: String) {
                                    payPwd = payPwdText
                                    // Passing "1" makes createPay attach the entered password.
                                    // Only types 4, 7 and 100 continue after entry.
                                    if (type == 4 || type == 7) {
                                        createPay(type, "1")
                                    } else if (type == 100) {
                                        changeRecharge(total)
                                    }
                                }
                            }
                        )
                        payPwdDialog!!.show()
                    } else {
                        val msg = data?.msg ?: ""
                        Ts.s(msg)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }, getInstance)
        var prams = JSONObject()
        try {
            if (App.isLogin()) {
                prams.put("username", App.userName)
                prams.put("check_code", App.checkCode)
            }
            prams.put("method", "PaySet.isNeedBomb")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpVeriPHPManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }

    /***余额充值 支付宝
     * @param money 充值金额
     */
    fun changeRecharge(money: Double?) {
        if (money != null) {
            if (money <= 0) return
        }
        var api =
            FeeMoneyBuyForRechargeApi(object : HttpOnNextListener<ResponseBody>() {
                override fun onNext(listStr: ResponseBody) {
                    try {
                        val str = listStr.string()
                        val resultStr = JSONObject(str)
                        val status = resultStr.optString("status", "-1")
                        val msg = resultStr.optString("msg", "充值失败")
                        // Any status other than "999" shows the server message, so a successful
                        // "0" also shows it before Alipay starts.
                        if (!TextUtils.equals(status, "999")) {
                            Ts.s(msg)
                        }
                        // Only status "0" parses the reply and hands its result string to Alipay,
                        // with mAlipayListener handling the outcome.
                        if (status.trim() == "0") {
                            val result: VerificationCodeResponseEntity? =
                                GsonUtil.GsonToBean(
                                    str,
                                    VerificationCodeResponseEntity::class.java
                                )
                            val alipay = Alipay(getInstance)
                            alipay.setListener(mAlipayListener)
                            alipay.payForService(result!!.result.toString() + "")
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        e.printStackTrace()
                        Ts.s("操作失败")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Ts.s("操作失败")
                    }
                }
            }, getInstance)
        // The order list holds only the current orderNo; payment "3" selects Alipay.
        var strArra = ArrayList<String>();
        strArra.add(orderNo)
        api.order = strArra
        api.amount = (money!!.toString() + "")   //充值金额
        api.payment = ("3")    //支付方式 支付宝
        HttpResponsBodyManager.getInstance().doHttpDeal(api);
    }

    /**
     * Shared by recharge and by createPay type 3: success reloads the user and runs doPaySucess,
     * while cancel only shows a pending-query toast.
     */
    private val mAlipayListener: Alipay.OnAlipayListener = object : Alipay.OnAlipayListener {
        override fun onSuccess() {
            Lg.e("onSuccess支付宝支付")
            loadUserInfo()
            doPaySucess()
        }

        override fun onWait() {
            Lg.e("onWait等待中")
        }

        override fun onCancel() {
            Ts.s("支付宝支付查询中...")
            Lg.e("onCancel支付宝支付")
        }
    }

    /*** 支付成功之后 开通成功*/
    private fun doPaySucess() {
        if (TextUtils.equals(userInfo!!.fengcang_agreement_status, "1")) {
            toPayWareHouseSucessTD()
        }
    }

    /**
     * Sets the window alpha, from 0.0 for fully transparent to 1.0 for opaque, to dim or restore
     * the screen.
     */
    fun backgroundAlpha(bgAlpha: Float) {
        var lp: WindowManager.LayoutParams = getInstance.window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        getInstance.window.attributes = lp
    }

    /***渠道支付接口
     * @param payType
     * @param securitycode_status*/
    fun createPay(payType: Int, securitycode_status: String?) {
        var api = CreatePayApi(object : HttpOnNextListener<CreatePay>() {
            override fun onNext(createPay: CreatePay?) {
                if (createPay != null) {
                    when (payType) {
                        3 -> {
                            //支付宝
                            val listStr = createPay!!.alipay
                            var alipay = Alipay(getInstance)
                            alipay.setListener(mAlipayListener)
                            alipay.payForService("" + listStr)
                        }
                        1 -> {
                            //微信
                            val prepayid = createPay!!.getPrepayid()
                            val packageStr = createPay!!.getPackageX()
                            val noncestr = createPay!!.getNoncestr()
                            val timestamp = createPay!!.getTimestamp().toString()
                            val sign = createPay!!.getSign()

                            var wxPay = WXPay(getInstance)
                            // WeChat Pay needs the app installed; the receiver is registered
                            // before paying so the result broadcast is caught.
                            if (wxPay.isInsWX()) {
                                val mNumberChangeReceiver: BroadcastReceiver = PayBroadcast()
                                wxPay.onRegisterReceiver(mNumberChangeReceiver).toPay(
                                    prepayid,
                                    packageStr,
                                    noncestr,
                                    timestamp,
                                    sign
                                )
                            } else {
                                //请先安装微信客户端
                                Ts.s("请先安装微信客户端")
                            }
                        }

                        //余额支付
                        4, 7 -> {
                            loadUserInfo()
                            doPaySucess()
                        }
                    }
                }
            }
        }, getInstance)
        api.payType = (payType.toString())
        val strArra = ArrayList<String>();
        strArra.add(orderNo)

        api.orderNo = (strArra)
        // The password is attached only for the balance types 4 and 7 when the caller passes "1".
        if (securitycode_status == "1" && (payType == 4 || payType == 7)) {
            api.setSecuritycode(payPwd)
        }
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }

    /**
     * Listens for the WeChat Pay result broadcast: WXPayType "0" follows the success path, and any
     * other value shows a pending-query toast.
     */
    private inner class PayBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("wei_xin_zhi_fu" == intent.action) {
                val payType = intent.getStringExtra("WXPayType")
                if ("0" == payType) {
                    loadUserInfo()
                    doPaySucess()
                } else {
                    Lg.e("微信回调")
                    Ts.s("微信支付支付查询中...")

                }
            }
        }
    }


    /**
     * Reloads the user and the product on every resume, so the screen shows fresh data after
     * coming back from stock, web or payment screens.
     */
    override fun onResume() {
        super.onResume()
        loadUserInfo()
        getSkuData()
    }
}
