/*
 * Binds each line of a wholesale order detail into a row showing the product image, name, spec,
 * three prices, the count and a remark, plus a nested gift list. The single bind method reads the
 * entity at the given position from the base adapter's data. It then sets the visibility of
 * several sections from two tests: whether a supplier id is present, and whether the unit price
 * converts to zero. The view holder keeps no fields, so every view is looked up again by id on
 * each bind.
 */
package com.fc.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fc.entity.OrderDetailSuccessListEntity
import com.fl.activity.R
import com.ui.adapter.CommonOrderGiftAdapter
import com.ui.adapter.common.BaseRVAdapter
import com.util.GlideUtil
import com.util.StrUtil
import com.util.StringUtils
import com.widget.InnerListView.InnerListView

/**
 * The context is kept for colors, image loading and the nested gift adapter, while the list goes
 * to BaseRVAdapter and is read back through getData().
 */
class FCWholeSaleDetailAdapter(private val context: Context, data: MutableList<OrderDetailSuccessListEntity>) : BaseRVAdapter<OrderDetailSuccessListEntity, FCWholeSaleDetailAdapter.FCWholeSaleDetailViewHolder>(context, data) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FCWholeSaleDetailViewHolder {
        // Uses the base adapter's mInflater and passes false for attach, so the RecyclerView adds
        // the row itself.
        val itemView = mInflater.inflate(R.layout.fc_item_wholesale_detail_skip, parent, false)
        return FCWholeSaleDetailViewHolder(itemView)
    }

    override fun onBindHolder(viewHolder: FCWholeSaleDetailViewHolder, position: Int) {
        val itemView=viewHolder.itemView
        val dashView = itemView.findViewById<View>(R.id.dashView)
        dashView.visibility = View.VISIBLE
        // The dashed separator is hidden only under the last row: with three items, position 2
        // hides it and positions 0 and 1 show it. Setting both cases matters because rows are
        // recycled.
        if (position == getData()!!.size - 1) {
            itemView.findViewById<View>(R.id.dashView).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.dashView).visibility = View.VISIBLE
        }
        val entity = getData()!![position]
        val productPrice = entity.productPrice // 单价
        val purchasePrice = entity.purchasePrice

        val profitTotal = entity.profitTotal
        val supplierId = entity.supplierId
        // With a supplier id, the profit row is shown and the remark is grey. Without one, the
        // profit row is hidden and the remark is red.
        if (!TextUtils.isEmpty(supplierId)) {
            itemView.findViewById<LinearLayout>(R.id.llFCProfit).visibility = View.VISIBLE
            val tvSkipReason = itemView.findViewById<TextView>(R.id.tvSkipReason)
            tvSkipReason.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            // A zero-priced product hides the buy section entirely, but makes the deliver unit
            // price only INVISIBLE so its space stays in the layout.
            if (Integer.parseInt(StrUtil.getMoneyBy(productPrice)) == 0) { // 0元商品
                itemView.findViewById<LinearLayout>(R.id.llBuy).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llDeliverUnitPrice).visibility = View.INVISIBLE
            } else {
                // Sets all three sections visible so a recycled row that last showed a zero-priced
                // product is restored.
                itemView.findViewById<LinearLayout>(R.id.llBalanceUnitPrice).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.llBuy).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.llDeliverUnitPrice).visibility = View.VISIBLE
            }
        } else {
            itemView.findViewById<LinearLayout>(R.id.llFCProfit).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvSkipReason).setTextColor(ContextCompat.getColor(context, R.color.color_ff4d5b))
        }
        // The remark text is set in both supplier branches; only its color differs.
        itemView.findViewById<TextView>(R.id.tvSkipReason).text = entity.remark
        GlideUtil.loadImgAll(context, itemView.findViewById<ImageView>(R.id.ivProduct), R.drawable.bg_product_img, entity.productImg, true)
        itemView.findViewById<TextView>(R.id.tvProductName).text = entity.productName
        itemView.findViewById<TextView>(R.id.tvProperty).text = entity.spec
        // Each amount is shown as ¥ followed by the result of StrUtil.cleanEndZero for that value.
        itemView.findViewById<TextView>(R.id.tvFCUnitProfit).text = "¥" + StrUtil.cleanEndZero(profitTotal)
        itemView.findViewById<TextView>(R.id.tvSpaceUnitPrice).text = "¥" + StrUtil.cleanEndZero(purchasePrice)
        itemView.findViewById<TextView>(R.id.tvStockUnitPrice).text = "¥" + StrUtil.cleanEndZero(productPrice)
        itemView.findViewById<TextView>(R.id.tvProductNum).text = "x" + entity.productCount

        val lvOrderGift = itemView.findViewById<InnerListView>(R.id.lv_order_pifa_gift)
        // A null or empty gift list hides the nested list. Otherwise a new CommonOrderGiftAdapter
        // is built on every bind.
        if (entity.orderDetailGiftList == null || entity.orderDetailGiftList.size == 0) {
            lvOrderGift.visibility = View.GONE
        } else {
            // The productCount string is converted to an int quantity and passed on to the gift
            // adapter.
            val quantity = StringUtils.toInt(entity.productCount, 1)
            lvOrderGift.adapter = CommonOrderGiftAdapter(context, entity.orderDetailGiftList, entity.store_id, quantity, 1)
            lvOrderGift.visibility = View.VISIBLE
        }
    }

    /**
     * Carries no view references; being inner, it also holds a reference to the adapter.
     */
    inner class FCWholeSaleDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
