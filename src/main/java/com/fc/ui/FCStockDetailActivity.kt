/*
 * Runs the stock-purchase screen for one product SKU, from price-tier selection through payment to
 * a success summary. loadData fills the product header, a watermark and the shared stocklist of
 * price tiers, and preselects the first tier. The quantity box is debounced through
 * handler/delayRun, which picks the matching tier with biSearch. On pay, tvPay opens a
 * confirmation sheet; tvSurePay then requests an order number and hands off to getPayType, and a
 * completed payment leads to getSuccessData, the success popup and a reload. The steps share
 * orderNo, totalMoney, productCount, productPriceRuleId and the isAddFirst flag, so each step
 * depends on values stored by the one before it.
 */
package com.fc.ui

import android.annotation.SuppressLint
import android.app.Activity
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
import android.os.Handler
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.App
import com.fc.entity.CheckInformationPopEntity
import com.fc.entity.FCInventoryAssetsEntity
import com.fc.entity.FCOrderNoEntity
import com.fc.entity.ProductPriceRuleStocklistEntity
import com.fc.entity.StockDetailEntity
import com.fc.remote.api.CheckIsSecurityApi
import com.fc.remote.api.FCAliPayApi
import com.fc.remote.api.FCBalancePayApi
import com.fc.remote.api.FCCancelOrderApi
import com.fc.remote.api.FCCheckInformationApi
import com.fc.remote.api.FCGetOrderNoApi
import com.fc.remote.api.FCGetPaySuccessDataApi
import com.fc.remote.api.FCPrePaymentPayApi
import com.fc.remote.api.FCStockDetailApi
import com.fc.remote.api.FCWeChatApi
import com.fc.ui.adapter.FCStockDetailAdapter
import com.fl.activity.R
import com.manager.CheckPayPasswordDialogManager
import com.model.goods.CheckSecurityCodeEntity
import com.model.order.CreatePay
import com.model.order.PayNumber
import com.ixsavo.api.mine.PasswordInputErrorCountApi
import com.ixsavo.api.order.OrderIslargePayApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.http.HttpVeriPHPManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.ui.adapter.SpaceItemDecoration
import com.ui.adapter.common.BaseRVAdapter
import com.util.CommonPopupWindow
import com.util.FyUtil
import com.util.GlideUtil
import com.util.Pay.Alipay
import com.util.Pay.WXPay
import com.util.StrUtil
import com.widget.Lg
import com.widget.Ts

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is its own click listener for the main layout and every popup button wired with
 * `this` or getInstance. onClick handles a click only when clickUtil.check(v.id) returns false.
 */
class FCStockDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * productCode, skuCode and projectId are filled once in checkIntent and sent with every
     * product request. initData and the success popup load data only when productCode and skuCode
     * are both non-empty.
     */
    private var productCode: String? = null
    private var skuCode: String? = null
    private var projectId: String? = null
    var payPwd: String? = null
    /**
     * Set from the order-number response. The pay methods, the Alipay listener and PayBroadcast
     * read it when their callbacks run, so they act on the latest order.
     */
    var orderNo: String? = null
    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled in place
     * and then followed by notifyDataSetChanged, never reassigned.
     */
    private val stocklist = ArrayList<ProductPriceRuleStocklistEntity>()
    private var mAdapter: FCStockDetailAdapter? = null
    private var ivClose: ImageView? = null
    private var stockDetail: StockDetailEntity? = null
    /**
     * Snapshot of the quantity text taken on tvPay. It is reused unchanged when tvSurePay creates
     * the order, so edits made after the sheet opens are not sent.
     */
    private var productCount: String? = null
    /**
     * Stored from the confirmation-sheet response. It is sent as the order total in getOderNo and
     * as the amount in getPayType.
     */
    var totalMoney: String? = null
    var payPwdDialog: CheckPayPasswordDialogManager? = null
    /**
     * Id of the tier marked chosen at the moment tvPay is clicked. If no tier is chosen, the
     * previous value stays.
     */
    private var productPriceRuleId: String? = null
    /**
     * Price of the currently chosen tier, updated by item clicks and delayRun. It is sent as the
     * product price when the order is created.
     */
    private var productPriceRule: String? = null
    private var tvSpaceSum: TextView? = null
    private var tvSpaceSumAdd: TextView? = null
    private var tvSuccessText: TextView? = null
    private var tvKnow: TextView? = null
    private var tvCurrentSpaceNum: TextView? = null
    private var tvCurrentSpaceUnitPrice: TextView? = null
    private var tvStockSpaceNum: TextView? = null
    private var tvStockSpaceUnitPrice: TextView? = null
    private var tvAfterBalance: TextView? = null
    private var tvAfterSpaceNum: TextView? = null
    private var tvSurePay: TextView? = null
    private var tvPopStockSum: TextView? = null
    private var strBefore: String? = null
    private var successPop: CommonPopupWindow? = null
    private var deLockPop: CommonPopupWindow? = null
    private var warningPop: CommonPopupWindow? = null
    private var popCheckInformation: View? = null
    private var dialog: BottomSheetDialog? = null
    /**
     * Latest text seen by the watcher. delayRun acts only when this is non-empty.
     */
    private var editString: String? = null
    private var isAddFirst: Boolean = true
    /**
     * Becomes true only after a reload started from the success popup. onBackPressed then returns
     * result code 2 to the caller.
     */
    private var isClick: Boolean = false

    /**
     * Success fetches the success summary for whatever orderNo holds at callback time. Cancel
     * shows the failure toast, and onWait only logs.
     */
    private val mAlipayListener = object : Alipay.OnAlipayListener {
        override fun onSuccess() {
            Lg.e("onSuccess支付宝支付")
            getSuccessData(orderNo)
        }

        override fun onCancel() {
            Lg.e("onCancel支付宝支付")
            payFail()
        }

        override fun onWait() {
            Lg.e("onWait等待中")
        }
    }

    /**
     * The rest of the class looks up its views in this layout, so it has to be in place before
     * initData runs.
     */
    override fun initView() {
        super.initView()
        setContentView(R.layout.fc_activity_stock_detail)
        setTitle("我要进货")
    }

    /**
     * Reads the three extras into fields and accepts every intent, since it always returns true.
     */
    override fun checkIntent(intent: Intent): Boolean {
        productCode = StrUtil.getString(intent.getStringExtra("productCode"), "")
        skuCode = StrUtil.getString(intent.getStringExtra("skuCode"), "")
        projectId = StrUtil.getString(intent.getStringExtra("project_id"), "")
        return true
    }

    /**
     * The watcher and the adapter are set up before loadData, because the response writes into
     * etStock (firing the watcher) and calls mAdapter with `!!`.
     */
    override fun initData() {
        super.initData()
        val recycleView = findViewById<RecyclerView>(R.id.recyclerView)
        recycleView.isNestedScrollingEnabled = false
        findViewById<TextView>(R.id.tvPay).setOnClickListener(this)
        monitorEditor()
        setViewParams()
        if (!TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(skuCode)) {
            loadData(productCode!!, skuCode!!, false)
        }
    }

    /**
     * Single-select on item click: a tier with status "2" opens the unlock notice and keeps the
     * current choice. Any other tier becomes the only chosen one; for example, tapping position 1
     * of 3 leaves isChoosed as false, true, false. Its price and batch size then go to the footer.
     */
    private fun setViewParams() {
        val recycleView = findViewById<RecyclerView>(R.id.recyclerView)
        if (recycleView != null) {
            // 获取需要分隔器值
            val divider = resources.getDimensionPixelSize(R.dimen.x19)
            recycleView.layoutManager = LinearLayoutManager(getInstance)
            recycleView.addItemDecoration(SpaceItemDecoration(divider))
            mAdapter = FCStockDetailAdapter(getInstance, stocklist)
            recycleView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener(object : BaseRVAdapter.OnItemClickListener {
                override fun onclick(position: Int) {
                    if (stocklist.size > 0) {
                        if (TextUtils.equals(stocklist[position].status, "2")) {
                            showDeLockPop()
                        } else {
                            for (i in 0 until stocklist.size) {
                                stocklist[i].isChoosed = position == i
                            }
                            productPriceRule = stocklist[position].productPrice
                            updateFooterData(stocklist[position])
                            mAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            })

        }
    }

    private fun monitorEditor() {
        val etStock = findViewById<EditText>(R.id.etStock)
        etStock.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // A lone "0" is erased. clear() fires this watcher again with empty text, which
                // posts a delayRun that does nothing because editString is empty.
                if (s.toString().length == 1 && text == "0"){
                    s.clear()
                }else {
                    if (handler != null) {
                        // The pending run is removed before a new one is posted, so a burst of
                        // keystrokes causes one tier recalculation after the last keystroke.
                        handler?.removeCallbacks(delayRun)
                    }
                    //通过handler 延迟500毫秒处理输入
                    if (stocklist.size > 0) {
                        // Only the gate value is stored here; delayRun reads the quantity itself
                        // from etStock when it runs.
                        editString = s.toString()
                        handler.postDelayed(delayRun, 500)
                    }
                }
            }
        })

    }

    /**
     * Writing the batch size into etStock fires the watcher. About 500 ms later delayRun
     * recalculates the choice from that same quantity through biSearch, which lands on this tier
     * only if its status is "1".
     */
    private fun updateFooterData(entity: ProductPriceRuleStocklistEntity?) {
        if (entity != null) {
            findViewById<EditText>(R.id.etStock).setText(
                StrUtil.getNullStrWhithZero(
                    entity.batchProduction
                )
            )
            findViewById<EditText>(R.id.etStock).setSelection(findViewById<EditText>(R.id.etStock).text.length)
            // Footer total is batch size times unit price; for example batchProduction "10" and
            // productPrice "2.5" give 25.0 before money formatting.
            val sum = entity.batchProduction.toDouble() * entity.productPrice.toDouble()
            findViewById<TextView>(R.id.tvStockSum).text = StrUtil.getMoney("" + sum.toString())
            findViewById<TextView>(R.id.tvStockUnitPrice).text =
                    StrUtil.getMoney(entity.productPrice)+ "/" + StrUtil.getString(entity.productUnit)
            strBefore = findViewById<EditText>(R.id.etStock).text.toString().trim()
            //更改表头
            findViewById<TextView>(R.id.tvBiggerNum).text = entity.batchProduction
        }
    }

    /**
     * Fetches the product and its tiers for the current buyer. A non-null response shows the
     * first-time warning when isFirstTime is "1", then refreshes the header, tier list and
     * watermark, and only then stores click into isClick.
     */
    fun loadData(productCode: String, skuCode: String, click: Boolean) {
        val api = FCStockDetailApi(
            object : HttpOnNextListener<StockDetailEntity>() {
                override fun onNext(entity: StockDetailEntity?) {
                    if (entity != null) {
                        val isFirstTime = entity.isFirstTime
                        if (TextUtils.equals(isFirstTime,"1")){
                            showWarningPop()
                        }
                        updateProductInfo(entity)
                        updateStockList(entity)

                        drawWatermark(findViewById(R.id.flWatermark),entity)
                        isClick = click
                    }
                }
            },
            getInstance
        )
        api.buyerId = App.userName
        api.productCode = productCode
        api.skuCode = skuCode
        api.projectId = projectId
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

    /**
     * The local val shadows the field, so the field is reached through the qualified this. A null
     * tier list from the server simply leaves the field empty.
     */
    private fun updateStockList(entity: StockDetailEntity) {
        val stocklist: List<ProductPriceRuleStocklistEntity>? =
            entity.productPriceRuleStocklist
        this@FCStockDetailActivity.stocklist.clear()
        if (stocklist != null) {
            this@FCStockDetailActivity.stocklist.addAll(stocklist)
        }
        // The footer and adapter are touched only when at least one tier exists. Tier 0 is
        // preselected whatever its status.
        if (this@FCStockDetailActivity.stocklist.size > 0) {
            val ruleStocklistEntity: ProductPriceRuleStocklistEntity =
                this.stocklist[0]
            ruleStocklistEntity.isChoosed = true
            this@FCStockDetailActivity.findViewById<EditText>(R.id.etStock).setText(
                StrUtil.getNullStrWhithZero(
                    ruleStocklistEntity.batchProduction
                )
            )
            this@FCStockDetailActivity.findViewById<EditText>(R.id.etStock)
                .setSelection(
                    this@FCStockDetailActivity.findViewById<EditText>(
                        R.id.etStock
                    ).text.length
                )
            //更改表头
            this@FCStockDetailActivity.findViewById<TextView>(R.id.tvBiggerNum).text =
                    ruleStocklistEntity.batchProduction
            // Same total as the footer uses: the first tier's batch size times its price.
            val sum = ruleStocklistEntity.batchProduction.toDouble() * ruleStocklistEntity.productPrice.toDouble()
            this@FCStockDetailActivity.findViewById<TextView>(R.id.tvStockSum).text = StrUtil.getMoney("" + sum.toString())
            this@FCStockDetailActivity.findViewById<TextView>(R.id.tvStockUnitPrice).text =
                    StrUtil.getMoney(ruleStocklistEntity.productPrice) + "/" + StrUtil.getString(ruleStocklistEntity.productUnit)

            mAdapter!!.notifyDataSetChanged()
            mAdapter!!.setIsHiddenPrice(entity.isHiddenPrice)
            mAdapter!!.setIsSkipInventory(entity.isSkipInventory)
        }
    }

    /**
     * Keeps the entity in stockDetail so getOderNo can send its image, name, spec and buyer name.
     */
    private fun updateProductInfo(entity: StockDetailEntity) {
        stockDetail = entity
        GlideUtil.loadImgAll(
            getInstance, findViewById(R.id.ivProduct)
            , R.mipmap.bg_logo_icon, entity.productImg, true
        )

        findViewById<TextView>(R.id.tvChildName).text = entity.productName
        findViewById<TextView>(R.id.tvProductProperty).text = entity.spec
        FyUtil.priceTextWithSemicolon(
            findViewById<TextView>(R.id.tvUnitPrice),
            entity.productPrice
        )
        findViewById<TextView>(R.id.tvChildUnitProfit).text =
                "¥" + StrUtil.cleanEndZero("" + entity.profit) + "起"
        findViewById<TextView>(R.id.tvPlatformSales).text =
                StrUtil.getMoneyBy(entity.sellNums)
        findViewById<TextView>(R.id.tvMySales).text =
                StrUtil.getMoneyBy(entity.buyerSellNums)
        findViewById<TextView>(R.id.tvSpacePrice).text =
                "¥" + StrUtil.cleanEndZero(entity.currentInventoryMoney)
        findViewById<TextView>(R.id.tvSpaceNum).text =
                StrUtil.getMoneyBy(entity.currentInventory)
        val totalInventory = entity.totalInventory
        // A total inventory of 0 swaps the stock figures for the no-stock label; any other integer
        // shows the figures.
        if (Integer.parseInt(totalInventory) == 0){
            //显示暂无库存
            findViewById<TextView>(R.id.tvNoStock).visibility= View.VISIBLE
            findViewById<LinearLayout>(R.id.llStockData).visibility= View.GONE
        }else{
            //显示库存数据
            findViewById<TextView>(R.id.tvNoStock).visibility= View.GONE
            findViewById<LinearLayout>(R.id.llStockData).visibility= View.VISIBLE
        }
    }

    /**
     * Draws a 300x180 white tile with gray text at alpha 20 of 255, then tiles it in both
     * directions as the background of flWatermark.
     */
    private fun drawWatermark(flWatermark: RelativeLayout,entity: StockDetailEntity){
        val bitmap = Bitmap.createBitmap(300, 180, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#ffffffff"))
        val paint = Paint()
        paint.setColor(Color.GRAY)
        paint.alpha = 20
        paint.setAntiAlias(true)
        paint.textAlign = Paint.Align.LEFT
        paint.textSize = resources.getDimensionPixelSize(R.dimen.x25).toFloat()
        val path = Path()
        // The path runs from (20,150) to (300,0), rising 150 px over 280 px, so the text slants
        // upward at about 28 degrees.
        path.moveTo(20f, 150f)
        path.lineTo(300f, 0f)
        // Buyer name starts 50 px along the path. The second line is drawn 50 px below the path
        // and shows the phone, or App.userName when the phone is empty.
        canvas.drawTextOnPath(StrUtil.getString(entity.buyerName), path, 50f, 0f, paint)
        canvas.drawTextOnPath(
            if (!TextUtils.isEmpty(entity.phone)) entity.phone else App.userName,
            path,
            50f,
            50f,
            paint
        )
        val bitmapDrawable = BitmapDrawable(bitmap)
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        bitmapDrawable.setDither(true)
        flWatermark.background = bitmapDrawable
    }

    /**
     * 删除锁定提示
     */
    private fun showDeLockPop() {
        // Built once; later calls reuse the window together with the close-button reference
        // captured in getChildView while it was built.
        if (deLockPop == null) {
            deLockPop = CommonPopupWindow.Builder(this)
                .setOutsideTouchable(true)
                .setView(R.layout.pop_fc_delock)
                .setViewOnclickListener(object : CommonPopupWindow.ViewInterface {
                    override fun getChildView(view: View, layoutResId: Int) {
                        ivClose = view.findViewById(R.id.ivClosePop)
                    }
                })
                .create()
        }
        ivClose!!.setOnClickListener(this)
        // Dims the activity window to 70% opacity while the popup is up.
        backgroundAlpha(0.7f)
        deLockPop!!.showAtLocation(findViewById<View>(R.id.main_view), Gravity.CENTER, 0, 0)
    }

    /**
     * 进货成功提示
     */
    private fun showSuccessPop(entity: FCInventoryAssetsEntity) {
        if (successPop == null) {
            // Built once at full width and App.screenHeight tall. Its views are cached in fields
            // that updateSuccessPopData writes to later.
            successPop = CommonPopupWindow.Builder(this@FCStockDetailActivity)
                .setOutsideTouchable(true)
                .setView(R.layout.fc_pop_stock_success_view)
                .setViewOnclickListener(object : CommonPopupWindow.ViewInterface {
                    override fun getChildView(view: View, layoutResId: Int) {
                        tvSpaceSumAdd = view.findViewById(R.id.tvSpaceSumAdd)
                        tvSpaceSum = view.findViewById(R.id.tvSpaceSum)
                        tvSuccessText = view.findViewById(R.id.tvSuccessText)
                        val tvSuccessKnow = view.findViewById<TextView>(R.id.tvSuccessKnow)
                        // The cast sends the button's clicks to onClick in this activity, where
                        // tvSuccessKnow closes the popup and reloads.
                        tvSuccessKnow.setOnClickListener(getInstance as View.OnClickListener)
                    }
                })
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, App.screenHeight)
                .create()
        }
        Lg.e("高度为:" + App.screenHeight)
        backgroundAlpha(0.7f)
        // The figures are refreshed before every show, so a reused popup displays the current
        // order's result.
        updateSuccessPopData(entity)
        successPop!!.showAtLocation(findViewById<View>(R.id.main_view), Gravity.TOP, 0, 0)
    }

    /**
     * Needs showSuccessPop to have built the popup first, because the three text views are only
     * assigned in its getChildView.
     */
    private fun updateSuccessPopData(entity: FCInventoryAssetsEntity) {
        tvSpaceSumAdd!!.text = StrUtil.qianweifenge(entity.getIncreaseAssets())
        tvSpaceSum!!.text = StrUtil.qianweifenge(entity.getTotalAssets())
        tvSuccessText!!.text = StrUtil.getString(entity.getContent())
    }

    /**
     * 进货注意提升
     */
    private fun showWarningPop() {
        if (warningPop == null) {
            // Built with outside touches turned off. onClick dismisses it when tvKnow is tapped.
            warningPop = CommonPopupWindow.Builder(this)
                    .setOutsideTouchable(false)
                    .setView(R.layout.pop_fc_stock_warning)
                    .setViewOnclickListener(object : CommonPopupWindow.ViewInterface {
                        override fun getChildView(view: View, layoutResId: Int) {
                            tvKnow = view.findViewById(R.id.tvKnow)

                        }
                    })
                    .create()
        }
        tvKnow!!.setOnClickListener(this)
        backgroundAlpha(0.7f)
        warningPop!!.showAtLocation(findViewById<View>(R.id.main_view), Gravity.CENTER, 0, 0)
    }

    /**
     * 添加黑色半透明背景
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp = window
            .attributes
        lp.alpha = bgAlpha //0.0-1.0
        window
            .attributes = lp
    }

    /**
     * Inflates a new view and a new BottomSheetDialog on every call, and re-binds all text fields
     * to that view.
     */
    private fun showCheckInformationPop(entity: CheckInformationPopEntity) {
        popCheckInformation = LayoutInflater.from(getInstance)
            .inflate(R.layout.pop_fc_check_information, null)
        dialog = BottomSheetDialog(getInstance)
        dialog!!.setContentView(popCheckInformation!!)
        val parent = popCheckInformation!!.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        //测量中间部分高
        popCheckInformation!!.measure(0, 0)
        behavior.peekHeight = popCheckInformation!!.measuredHeight
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        parent.layoutParams = params
        tvCurrentSpaceNum = popCheckInformation!!.findViewById(R.id.tvCurrentSpaceNum)
        tvCurrentSpaceUnitPrice = popCheckInformation!!.findViewById(R.id.tvCurrentSpaceUnitPrice)
        tvStockSpaceNum = popCheckInformation!!.findViewById(R.id.tvStockSpaceNum)
        tvStockSpaceUnitPrice = popCheckInformation!!.findViewById(R.id.tvStockSpaceUnitPrice)
        tvAfterBalance = popCheckInformation!!.findViewById(R.id.tvAfterBalance)
        tvStockSpaceNum = popCheckInformation!!.findViewById(R.id.tvStockSpaceNum)
        tvAfterSpaceNum = popCheckInformation!!.findViewById(R.id.tvAfterSpaceNum)
        tvSurePay = popCheckInformation!!.findViewById(R.id.tvSurePay)
        tvPopStockSum = popCheckInformation!!.findViewById(R.id.tvPopStockSum)
        val ivClose = popCheckInformation!!.findViewById<ImageView>(R.id.ivCheckClosePop)
        ivClose.setOnClickListener(this)
        tvSurePay!!.setOnClickListener(this)
        // The framework's bottom-sheet container is made transparent, so only the inflated
        // layout's own background shows.
        val v = dialog!!.delegate.findViewById<View>(R.id.design_bottom_sheet)
        if (v != null) {
            v.setBackgroundColor(ContextCompat.getColor(getInstance, R.color.transparent))
        }
        dialog!!.show()
        // The dialog is shown first and then filled, so the data goes into the views bound above.
        updateCheckInformationData(entity)
    }

    /**
     * Besides filling the sheet, it stores totalMoney, which the order request and the pay-type
     * lookup then depend on.
     */
    private fun updateCheckInformationData(entity: CheckInformationPopEntity) {
        tvCurrentSpaceNum!!.text = entity.currentInventory
        tvCurrentSpaceUnitPrice!!.text = "¥" + entity.currentInventoryPrice
        tvStockSpaceNum!!.text = entity.productCount
        tvStockSpaceUnitPrice!!.text = StrUtil.getMoney(entity.productPrice)
        tvAfterSpaceNum!!.text = entity.totalInventory
        tvPopStockSum!!.text = StrUtil.getMoney(entity.totalMoney)
        totalMoney = entity.totalMoney
        // Shows the cost-average formula as a string; the result after "=¥" comes from the
        // server's totalPrice, not from this code. For example, 100 in stock at 2.00 plus 50
        // bought at 3.00 over 150 in total reads "(2.00x100+3.00x50)/150=¥2.33" if the server
        // returns 2.33.
        tvAfterBalance!!.text =
                "(" + StrUtil.getMoney(entity.currentInventoryPrice) + "x" + StrUtil.getMoneyBy(entity.currentInventory) + "+" + StrUtil.getMoney(
                    entity.productPrice
                ) + "x" + StrUtil.getMoneyBy(entity.productCount) + ")" + "/" + StrUtil.getMoneyBy(
                    entity.totalInventory
                ) + "=¥" + entity.totalPrice
    }

    override fun onBackPressed() {
        if (isClick){
            setResult(2)
        }
        finish()
        super.onBackPressed()
    }

    /**
     * 获取弹框数据
     */
    private fun getPopInformation(
        productCode: String?,
        skuCode: String?,
        productPriceRuleId: String?,
        productCount: String?
    ) {
        val api = FCCheckInformationApi(
            object : HttpOnNextListener<CheckInformationPopEntity>() {
                override fun onNext(entity: CheckInformationPopEntity?) {
                    if (entity != null) {
                        showCheckInformationPop(entity)
                    }
                }
            }, getInstance
        )
        api.buyerId = App.userName
        api.productCode = productCode
        api.skuCode = skuCode
        api.productPriceRuleId = productPriceRuleId
        api.productCount = productCount
        api.projectId = projectId
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

    @SuppressLint("WrongConstant")
    private fun showPopPayPwd(type: String?, total: Double) {
        val onNextListener: HttpOnNextListener<ResponseBody> = PayPwdCallback(this, type, total)
        val httpOnNextListener = PasswordInputErrorCountApi(
            onNextListener,
            getInstance as RxAppCompatActivity
        )
        val prams = JSONObject()
        try {
            if (App.isLogin()) {
                prams.put("username", App.userName)
                prams.put("check_code", App.checkCode)
            }
            prams.put("method", "PaySet.isNeedBomb")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpVeriPHPManager.getInstance().setDataStr(prams.toString()).doHttpDeal(httpOnNextListener)
    }

    /**
     * Sends totalMoney as the amount and leaves the result to PayNumberCallback.
     */
    private fun getPayType() {
        val onNextListener : HttpOnNextListener<PayNumber> = PayNumberCallback(this)
        val api = OrderIslargePayApi(onNextListener, getInstance as RxAppCompatActivity)
        api.amount = totalMoney
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }

    /**
     * 取消订单
     */
    fun cancelOrder(orderNo: String?) {
        val api = FCCancelOrderApi(CancelOrderCallback(), getInstance as RxAppCompatActivity).apply {
            buyerId = App.userName
            this.orderNo = orderNo
        }
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

    /**
     * Creates the order from the values captured on tvPay plus totalMoney. Success, error and
     * custom error all reset isAddFirst, but only a non-null success stores orderNo and continues
     * to getPayType.
     */
    private fun getOderNo(
        productCode: String?,
        skuCode: String?,
        productPriceRuleId: String?,
        productCount: String?
    ) {
        val api = FCGetOrderNoApi(object : HttpOnNextListener<FCOrderNoEntity>() {
            override fun onNext(entity: FCOrderNoEntity?) {
                isAddFirst = true
                if (entity != null) {
                    this@FCStockDetailActivity.orderNo =entity.orderNo
                    getPayType()
                }
            }

            override fun onError(e: Throwable) {
                isAddFirst = true
            }

            override fun onCustomError(exception: ApiException) {
                isAddFirst = true
            }
        }, getInstance)
        api.setBuyerId(App.userName)
        // With no loaded product detail, the image, name, spec and buyer fields are left unset;
        // the chosen tier's price is sent only in this branch.
        stockDetail?.let {
            api.setProductImg(it.productImg)
            api.setProductPrice(productPriceRule)
            api.setProductName(it.productName)
            api.setSpec(it.spec)
            api.setBuyerName(it.buyerName)
        }
        api.orderTotal = totalMoney
        api.productCode = productCode
        api.skuCode = skuCode
        api.productPriceRuleId = productPriceRuleId
        api.productCount = productCount
        api.projectId = projectId
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

    /**
     * 查询用户是否已经设置支付密码
     */
    fun checkSetedSecurity(type: String?, total: Double) {
        val api = CheckIsSecurityApi(object : HttpOnNextListener<CheckSecurityCodeEntity>() {
            override fun onNext(result: CheckSecurityCodeEntity) {
                val securitycode_status: String = result.securitycode_status
                if (result.status == "102" && "1" == securitycode_status && getInstance != null) {
                    showPopPayPwd(type, total)
                } else {
                    if (type == "4") {
                        balancePay(orderNo)
                    } else {
                        if (type == "7") {
                            prePay(orderNo)
                        } else {
                            if (type == "100") {
                                aliPay(orderNo, true, total)
                            }
                        }
                    }
                }
            }
        }, getInstance).apply {
            username = App.userName
            checkCode = App.checkCode
        }
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * 余额支付接口
     */
    fun balancePay(orderNo: String?) {
        val api = FCBalancePayApi(object : HttpOnNextListener<String>() {
            override fun onNext(entity: String) {
                getSuccessData(orderNo)
            }
        }, getInstance as RxAppCompatActivity).apply {
            buyerId = App.userName
            this.orderNo = orderNo
        }
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

    /**
     * 预充值支付
     */
    fun prePay(orderNo: String?) {
        val api = FCPrePaymentPayApi(object : HttpOnNextListener<String>() {
            override fun onNext(entity: String) {
                getSuccessData(orderNo)
            }
        }, getInstance as RxAppCompatActivity).apply {
            buyerId = App.userName
            this.orderNo = orderNo
        }
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

    /**
     * 支付宝支付
     */
    fun aliPay(orderNo: String?, isRechargePay: Boolean, orderTotal: Double) {
        val api =
            FCAliPayApi(object : HttpOnNextListener<String>() {
                override fun onNext(entity: String) {
                    if (!TextUtils.isEmpty(entity)) {
                        val aliPay: Alipay = Alipay(getInstance as Activity)
                        aliPay.setListener(mAlipayListener)
                        aliPay.payForService("" + entity)
                    }
                }
            }, getInstance as RxAppCompatActivity).apply {
                buyerId = App.userName
                this.orderNo = orderNo

            }
        // The recharge flag "1" and the explicit total are sent only for recharge payments.
        if (isRechargePay) {
            api.setIsRechargePay("1")
            api.orderTotal = orderTotal
        }
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

    /**
     * 微信支付
     */
    fun weChatPay(orderNo: String?, isRechargePay: Boolean, orderTotal: Double) {
        val httpOnNextListener: HttpOnNextListener<CreatePay> =
            object : HttpOnNextListener<CreatePay>() {
                override fun onNext(createPay: CreatePay) {
                    val prepayid = createPay.prepayid
                    val packageStr = createPay.packageX
                    val noncestr = createPay.noncestr
                    // The timestamp is converted to a string before it is passed to toPay.
                    val timestamp = createPay.timestamp.toString()
                    val sign = createPay.sign
                    val wxPay = WXPay(getInstance as Context)
                    // Without the WeChat client installed, only a toast is shown and no receiver
                    // is registered.
                    if (wxPay.isInsWX) {
                        wxPay.onRegisterReceiver(PayBroadcast())
                            .toPay(prepayid, packageStr, noncestr, timestamp, sign)
                    } else {
                        Ts.s("请先安装微信客户端")
                    }
                }
            }
        val api = FCWeChatApi(httpOnNextListener, getInstance as RxAppCompatActivity).apply {
            buyerId = App.userName
            this@apply.orderNo = orderNo
        }
        if (isRechargePay) {
            api.isRechargePay = "1"
            api.orderTotal = orderTotal
        }
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

    /**
     * Fetches the asset totals for the paid order and opens the success popup when the answer is
     * non-null.
     */
    private fun getSuccessData(orderNo: String?) {
        val api =
            FCGetPaySuccessDataApi(
                object : HttpOnNextListener<FCInventoryAssetsEntity>() {
                    override fun onNext(entity: FCInventoryAssetsEntity?) {
                        if (entity != null) {
                            showSuccessPop(entity)
                        }
                    }
                },
                getInstance as RxAppCompatActivity
            )
        api.buyerId = App.userName
        api.orderNo = orderNo
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

    /***
     * 微信支付结果广播事件监听
     */
    private inner class PayBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "wei_xin_zhi_fu") {
                val wxPayResult = intent.getStringExtra("WXPayType")
                if (wxPayResult != null) {
                    // "0" loads the success summary and "-2" shows a pending-query toast. Any
                    // other value, or a missing extra, falls through to payFail.
                    when (wxPayResult) {
                        "0" -> {
                            getSuccessData(orderNo)
                            return
                        }
                        "-2" -> {
                            Ts.s("微信支付支付查询中...")
                            return
                        }
                    }
                }
                payFail()
            }
        }
    }

    /**
     * Only informs the user; the order and the screen state are left as they are.
     */
    private fun payFail() {
        Ts.s("支付失败")
    }

    override fun onClick(v: View) {
        if (!clickUtil.check(v.id)) {
            val id = v.id
            when (id) {
                //支付
                R.id.tvPay -> {
                    // The quantity is captured here and reused by tvSurePay later.
                    productCount =
                            findViewById<EditText>(R.id.etStock).text.toString()
                    if (TextUtils.isEmpty(productCount)) {
                        Ts.s("采购数不能为空")
                        return
                    }
                    var numsPerBox: String? = null
                    // The loop does not stop at the first match, so if several tiers are marked
                    // chosen, the last one supplies the rule id and batch size.
                    for (i in 0 until stocklist.size) {
                        val entity = stocklist[i]
                        if (entity.isChoosed) {
                            productPriceRuleId = stocklist[i].id
                            numsPerBox = stocklist[i].batchProduction
                        }
                    }
                    // The quantity cannot be below the chosen tier's batch size; for example, 5
                    // against a batch of 10 shows the minimum toast and stops. With no chosen
                    // tier, this check is skipped.
                    if (numsPerBox != null && Integer.parseInt(productCount) < Integer.parseInt(numsPerBox)){
                        Ts.s("采购数必须大于等于"+numsPerBox!!)
                        return
                    }
                    getPopInformation(productCode, skuCode, productPriceRuleId, productCount!!)
                }
                R.id.ivClosePop -> if (deLockPop != null) {
                    deLockPop!!.dismiss()
                }
                R.id.ivCheckClosePop -> if (dialog != null) {
                    dialog!!.dismiss()
                }
                //支付成功弹框
                R.id.tvSuccessKnow -> {
                    if (successPop != null) {
                        successPop!!.dismiss()
                    }
                    // Reloads with click true, so leaving the screen afterwards reports result 2.
                    if (!TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(skuCode)) {
                        loadData(productCode!!, skuCode!!,true)
                    }

                }
                R.id.tvKnow -> {
                    if (warningPop != null) {
                        warningPop!!.dismiss()
                    }
                }
                R.id.tvSurePay -> {
                    // The sheet closes on every tap, even when the guard below ignores the tap.
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    // Guards against creating several orders. isAddFirst is set back to true only
                    // when the order-number request answers or fails, so taps in between are ignored.
                    if (isAddFirst){
                        isAddFirst = false
                        getOderNo(productCode, skuCode, productPriceRuleId, productCount)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so delayRun runs on the UI
     * thread and can touch views.
     */
    private val handler = Handler()
    /**
     * Debounced tier recalculation: it parses the current quantity, finds the matching tier, marks
     * only that tier among status "1" tiers, and refreshes the total, header and unit price.
     */
    private val delayRun: Runnable = Runnable {
        if (!TextUtils.isEmpty(editString)) {
            val nums = Integer.parseInt(
                findViewById<EditText>(R.id.etStock).text.toString().trim()
            )
            val pos = biSearch(stocklist, nums)
            for (i in 0 until stocklist.size) {
                val entity = stocklist[i]
                if (entity != null){
                    // Tiers with another status keep whatever isChoosed value they already had.
                    if (TextUtils.equals("1",entity.status)){
                        entity.isChoosed = pos == i
                    }
                }
            }
            Log.i("pos", "run: pos======$pos")
            // For example, with eligible batch sizes 10, 50 and 100 and a quantity of 60, pos is 1
            // and the total becomes 60 times that tier's price.
            val entity = stocklist[pos]
            productPriceRule = entity.productPrice
            val sum = findViewById<EditText>(R.id.etStock).text.toString().toDouble()* entity.productPrice.toDouble()
            FyUtil.priceTextWithSemicolon(
                findViewById(R.id.tvStockSum), sum.toString()
            )
            //更改表头
            findViewById<TextView>(R.id.tvBiggerNum).text = entity.batchProduction
            findViewById<TextView>(R.id.tvStockUnitPrice).text =
                    "¥" + StrUtil.cleanEndZero("" + entity.productPrice) + "/" + StrUtil.getString(entity.productUnit)
            mAdapter!!.notifyDataSetChanged()
        }
    }



    companion object {

        /**
         * Scans the tiers in list order, considering only status "1", and returns the index of the
         * last eligible tier whose batch size is not above a. It returns 0 when there is no
         * eligible tier. The result is the highest tier reached only when batch sizes rise along
         * the list.
         */
        fun biSearch(stocklist: List<ProductPriceRuleStocklistEntity>, a: Int): Int {
            var min = 0
            var found = false
            for (i in stocklist.indices) {
                val entity = stocklist[i]
                if (entity != null) {
                    if (TextUtils.equals("1", entity.status)) {
                        // With eligible batch sizes 10, 50 and 100: a = 5 gives 0, a = 60 gives 1,
                        // a = 100 gives 2 and a = 500 gives 2.
                        val nums = Integer.parseInt(entity.batchProduction)
                        // The quantity is below this threshold, so the previous eligible index
                        // wins. With none before it, a quantity below every threshold still maps
                        // to the first eligible rule.
                        if (a < nums) {
                            min =
                                if (!found) {
                                    i
                                } else {
                                    min
                                }
                            break
                        } else if (a == nums) {
                            min =
                                i
                            break
                        } else {
                            // The quantity is above this threshold: record the index as the best
                            // so far and keep scanning for a higher tier.
                            min =
                                i
                            found = true
                        }
                    }
                }
            }
            return min
        }
    }
}
