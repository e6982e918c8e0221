/*
 * Fills each row of the warehouse-position list from an FCResultListEntity: names, prices,
 * inventory, image and the parity-shipment CheckBox. convert sets every listener on each bind. The
 * change button calls doChangeShop, which asks FCIsCanChangeCommodityApi first and opens the
 * category page only on success. A CheckBox click opens showDialog; confirming calls
 * doOpenParityStock to send the new state, while declining or a failed request flips the CheckBox
 * back. Both requests cast the context to BaseActivity and send App.userName as the buyer id, so
 * the adapter needs a BaseActivity context.
 */
package com.fc.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.fc.entity.FCResultListEntity
import com.fc.remote.api.FCIsCanChangeCommodityApi
import com.fc.remote.api.FCMyInventoryUpdataPrshiApi
import com.fc.ui.FCMyWareHouseActivity
import com.fl.activity.R
import com.ixsavo.http.http.HttpJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import com.ui.adapter.CommonAdapterPR
import com.ui.adapter.ViewFmHolder
import com.util.GlideUtil
import com.util.StrUtil
import com.widget.Dialog.MyCustomDialog
import com.widget.Lg
import com.widget.Ts

//我的仓位
class MyWareStockFragmentAdapter(
        mContext: Context,
        reslayout: Int,
        datas: List<FCResultListEntity>
) : CommonAdapterPR<FCResultListEntity>(mContext, reslayout, datas) {

    override fun convert(holder: ViewFmHolder?, result: FCResultListEntity?, position: Int) {
        result?.run {
            holder?.run {
                val mContext = itemView.context
                getView<TextView>(R.id.txt_goods_name).text = StrUtil.getString(productName)
                getView<TextView>(R.id.txt_goods_type).text = StrUtil.getString(spec)
                getView<TextView>(R.id.txt_total_platform_sales).text = "平台总销量：${StrUtil.getString(sellNums)}"
                getView<TextView>(R.id.txt_retail_price).text = "零售售价：¥" + "${StrUtil.cleanEndZero(productPrice)}"
                getView<TextView>(R.id.txt_retail_profit).text = "零售利润：¥" + "${StrUtil.cleanEndZero("$profit")}起"
                getView<TextView>(R.id.txt_ware_avg_value).text = "¥" + "${StrUtil.cleanEndZero("$currentInventoryPrice")}"//库存均价
                getView<TextView>(R.id.txt_ware_assets_value).text = "¥" + "${StrUtil.cleanEndZero("$currentInventoryMoney")}"//仓位资产
                StrUtil.priceTextWithSemicolon(getView<TextView>(R.id.txt_marketing_volume_value), profitAll)//营销盈利
                // The color comes from the shared FCMyWareHouseActivity.inventoryType: "1" gives
                // yellow, and any other value gives red.
                getView<TextView>(R.id.txt_inventory_value).setTextColor(
                        if (FCMyWareHouseActivity.inventoryType == "1") ContextCompat.getColor(mContext, R.color.bg_yellow_ffb3)
                        else ContextCompat.getColor(mContext, R.color.feelee_font_red)
                )
                getView<TextView>(R.id.txt_inventory_value).text = StrUtil.getString(currentInventory)//库存数量
                // Only "1" shows as checked. It is set on every bind, so a reused row shows this
                // entry's state and not the last one's.
                getView<CheckBox>(R.id.switch_evaluation_treasury).isChecked = StrUtil.getString(isParShipment) == "1"
                GlideUtil.loadImgAll(mContext, getView<ImageView>(R.id.img_logo), R.mipmap.bg_logo_little, productImg, true)
                getView<TextView>(R.id.txt_change_product).run {
                    //如果库存小于等于零 显示换品种
                    visibility = if (StrUtil.getString(currentInventory, "0").toInt() <= 0) {
                        View.VISIBLE
                    } else View.GONE

                    // The listener is set even when the button is hidden, but it can only be
                    // tapped while the button is visible.
                    setOnClickListener {
                        doChangeShop(mContext,productCode, skuCode )
                    }
                }
                getView<TextView>(R.id.txt_inventory_tracking).setOnClickListener {
                    //库存追踪
                    ManagerStartAc.toInventoryTrackingAc(mContext,productCode, skuCode )
                }
                getView<TextView>(R.id.txt_purchase).setOnClickListener {
                    //买入
                    ManagerStartAc.toFCStockDetailAc(mContext,productCode, skuCode )
                }
                // The CheckBox has already toggled when this runs, so the dialog reads the new
                // state. The value sent follows the CheckBox state.
                getView<CheckBox>(R.id.switch_evaluation_treasury).setOnClickListener {
                    val parity = StrUtil.getString(isParShipment)
                    val sku = StrUtil.getString(skuCode)
                    showDialog(mContext, parity, sku, it as CheckBox)
                }

                //买入是否可用
                if (StrUtil.getString(isOpenBee) == "1") getView<TextView>(R.id.txt_purchase).setBackgroundResource(R.drawable.txt__back_yellow_arc)
                else {
                    // This clears the buy listener set earlier in the same bind, so it must run
                    // after that line. When isOpenBee is "1", the listener stays and the button is
                    // yellow.
                    getView<TextView>(R.id.txt_purchase).setOnClickListener(null)
                    getView<TextView>(R.id.txt_purchase).setBackgroundResource(R.drawable.txt__back_gray_arc)
                }
            }
        }
    }


    /**
     * 换产品  先请求判断是否可以换产品
     */
    fun doChangeShop(mContext: Context, productCode: String, skuCode: String) {
        // The reply is only logged. Any success opens the category page.
        val api = FCIsCanChangeCommodityApi(object : HttpOnNextListener<String>() {
            override fun onNext(s: String) {
                Lg.e(s)
                //跳到分类页
                ManagerStartAc.toFCClassifyCategoryProductAc(mContext)
            }

            // Every error, network failures included, shows the message about an unfinished trade.
            override fun onError(e: Throwable?) {
                super.onError(e)
                Ts.s("该商品存在未完成的交易，请完成交易后再腾出仓位")
                Lg.e("error:$e")
            }
        }, mContext as BaseActivity).apply {
            setBuyerId(App.userName)
            setProductCode(productCode)
            setSkuCode(skuCode)
        }
        // The request is sent only after buyer, product and sku are set in apply.
        HttpJavaManager.getInstance().doHttpDeal(api)
    }
    /**
     * 平价出货   平价按钮
     */
    fun doOpenParityStock(mContext: Context, isParShipment: String, skuCode: String, v: CheckBox) {
        val api = FCMyInventoryUpdataPrshiApi(object : HttpOnNextListener<String>() {
            override fun onNext(s: String) {
                Lg.e(s)
                Ts.s(s)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // This undoes the user's toggle, so the CheckBox shows the state it had before the
                // click.
                v.isChecked = !v.isChecked
                Lg.e("error:$e")
            }
        }, mContext as BaseActivity).apply {
            setBuyerId(App.userName)
            // Sends the CheckBox's current state. Checked sends "1"; unchecked sends "2".
            setIsParShipment(if (v.isChecked) "1" else "2")
            setSkuCode(skuCode)
        }
        HttpJavaManager.getInstance().doHttpDeal(api)
    }

    private fun showDialog(mContext: Context, isParShipment: String, skuCode: String, v: CheckBox) {
        // The title and text follow isChecked, which is already the new state. Checked asks to
        // turn parity shipment on, and unchecked asks to turn it off.
        var dialog = MyCustomDialog(mContext)
        val isCheck = v.isChecked
        if (isCheck) {
            dialog.setTitleText("开启该商品的“平价出货”模式？")
            dialog.setContentText("开启后，若客户批发时的单价等于库存均价，则出售")

        } else {
            dialog.setTitleText("关闭该商品的“平价出货”模式？")
            dialog.setContentText("关闭后，若客户批发时的单价等于库存均价，则不出售")
        }
        // The labels are swapped against the usual roles: the positive button reads "否" (no) and
        // the negative reads "是" (yes). That is why the negative click sends the request.
        dialog.setPositiveButtonText("否")
        dialog.setNegativeButtonText("是")
        dialog.setNegativeClick {
            doOpenParityStock(mContext, isParShipment, skuCode, v)
            dialog.dismiss()
        }
        dialog.setPositiveClick {
            dialog.dismiss()
            // Declining undoes the toggle, and no request is sent.
            v.isChecked = !v.isChecked
        }
        val dialogss = dialog.showView()
        // The dialog cannot be closed by touching outside or pressing back. That would close it
        // without a request or a revert, and the CheckBox would stay toggled.
        dialogss.setCanceledOnTouchOutside(false)
        dialogss.setCancelable(false)
    }
}
