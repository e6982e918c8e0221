/*
 * Binds goods entities into rows of the item_fy_trade_child layout. The constructor's type string
 * selects one of two display branches, "1" or "2". largeStatus, unitStatus and each row's
 * supplierId and sell price then decide whether the profit, buy and sale containers show.
 * onBindHolder first resets those containers, fills the branch-specific prices and remark, then
 * sets the image, properties, quantity, title and price labels shared by both branches. Any other
 * type value skips both branches, so the profit row stays hidden and only the shared fields are
 * filled.
 */
package com.fc.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.fc.entity.FCGoodsInformationEntity
import com.fl.activity.R
import com.ui.adapter.common.BaseRVAdapter
import com.util.GlideImageLoaderUtil
import com.util.StrUtil
import com.util.UIUtil
import kotlinx.android.synthetic.main.item_fy_trade_child.view.*

class TradeChildAdapter(val context: Context, val info: MutableList<FCGoodsInformationEntity>, var type: String?
                        , var largeStatus: String?, var unitStatus: Int = 0):
        BaseRVAdapter<FCGoodsInformationEntity, TradeChildAdapter.TradeChildViewHolder>(context, info) {

    // The parent is passed so its layout params apply, and attachToRoot is false because
    // RecyclerView attaches the view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TradeChildViewHolder {
        return TradeChildViewHolder(mInflater.inflate(R.layout.item_fy_trade_child, parent, false))
    }

    override fun onBindHolder(holder: TradeChildViewHolder, position: Int) {
        // Holders are recycled, so visibility left over from an earlier row must be reset here.
        // For example, a branch "2" row with zero sell price leaves llBuy GONE, and without this
        // reset the next row would keep it hidden.
        holder.itemView.llFCProfit?.visibility = View.GONE
        holder.itemView.llBuy?.visibility = View.VISIBLE
        holder.itemView.llSale?.visibility = View.VISIBLE

        if (getData() != null) {
            // getOrNull returns null for an out-of-range adapterPosition, and a null entity skips
            // the rest of the binding.
            val goodsInformationBean = getData()?.getOrNull(holder.adapterPosition)
            val remark = goodsInformationBean?.fc_order_remark

            if (null != goodsInformationBean) {
                // profitTotal is shown only in branch "2"; branch "1" shows commission as the unit
                // profit instead.
                val profitTotal = getData()!![position].profitTotal
                when(type) {
                    "1" ->  {
                        holder.itemView.llFCProfit.visibility = View.VISIBLE
                        holder.itemView.tvFCUnitProfit.text = "¥${StrUtil.cleanEndZero(getData()!![position].commission)}"
                        holder.itemView.tv_child_prime_price.text = "¥${StrUtil.cleanEndZero(getData()!![position].cost_price)}"
                        holder.itemView.tv_child_sale_price.text = "¥${StrUtil.cleanEndZero(getData()!![position].sell_price)}"
                        val fc_type = getData()!![position].type
                        val type_msg = getData()!![position].type_msg
                        // TextUtils.equals accepts nulls, so a null row type falls into the red
                        // colour like any value other than "1".
                        if (TextUtils.equals(fc_type ,"1")) {
                            holder.itemView.tvFCOrderRemark.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                        }else {
                            holder.itemView.tvFCOrderRemark.setTextColor(ContextCompat.getColor(context, R.color.color_ff4d5b))
                        }
                        holder.itemView.tvFCOrderRemark.text = StrUtil.getString(type_msg)
                        // unitStatus 7 overrides the visibility set above and hides the profit
                        // row. The default of 0 keeps it visible.
                        if(unitStatus==7){
                            holder.itemView.llFCProfit.visibility = View.GONE
                        } else{
                            holder.itemView.llFCProfit.visibility = View.VISIBLE
                        }
                    }

                    "2" ->  {
                        // A null largeStatus does not equal "3", so the profit row is shown.
                        if (TextUtils.equals("3", largeStatus)) {
                            holder.itemView.llFCProfit.visibility = View.GONE
                        } else {
                            holder.itemView.llFCProfit.visibility = View.VISIBLE
                        }
                        when(remark) {
                            "代采代销" -> holder.itemView.tvFCOrderRemark.setTextColor(ContextCompat.getColor(context, R.color.color_ff4d5b))
                            else -> holder.itemView.tvFCOrderRemark.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                        }
                        val supplierId = goodsInformationBean.supplierId
                        // A non-empty supplierId makes the remark grey and lets the sell price
                        // decide the containers. An empty or null supplierId hides the profit row
                        // and makes the remark red.
                        if (!TextUtils.isEmpty(supplierId)) {
                            // The sell price is parsed with UIUtil.StringToDouble, and exactly 0.0
                            // counts as no sale price. When it is not zero, the profit row keeps
                            // the choice made from largeStatus.
                            if (UIUtil.StringToDouble(goodsInformationBean.sell_price) == 0.0) { // 隐藏
                                holder.itemView.llFCProfit.visibility = View.GONE
                                holder.itemView.llBuy.visibility = View.GONE
                                // INVISIBLE keeps the sale container's space in the layout, unlike
                                // the GONE used for buy and profit.
                                holder.itemView.llSale.visibility = View.INVISIBLE
                            } else {
                                holder.itemView.llBuy.visibility = View.VISIBLE
                                holder.itemView.llSale.visibility = View.VISIBLE
                            }
                            holder.itemView.tvFCOrderRemark.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                        } else {
                            holder.itemView.llFCProfit.visibility = View.GONE
                            holder.itemView.tvFCOrderRemark.setTextColor(ContextCompat.getColor(context, R.color.color_ff4d5b))
                        }
                        // remark can be null; TextView shows empty text for a null value.
                        holder.itemView.tvFCOrderRemark.text = remark
                        holder.itemView.tv_child_prime_price.text = "¥${StrUtil.cleanEndZero(getData()!![position].cost_price)}"
                        holder.itemView.tv_child_sale_price.text = "¥${StrUtil.cleanEndZero(getData()!![position].sell_price)}"
                        holder.itemView.tvFCUnitProfit.text = "¥${StrUtil.cleanEndZero(profitTotal)}"
                    }
                }
                // A null image path is replaced with an empty string, and bg_product_img is passed
                // to the loader as the placeholder resource.
                GlideImageLoaderUtil.loadImage(context, info[position].img ?: "", R.drawable.bg_product_img, holder.itemView.iv_trade_child)
                holder.itemView.tv_child_color.text = info[position].properties
                holder.itemView.tv_child_num.text = "x${StrUtil.getString(getData()!![position].goods_nums)}"
                holder.itemView.tv_child_title.text = getData()!![position].title
                // The labels are set on every bind, whatever type selected.
                holder.itemView.tvProductPriceFirst.text = "进："
                holder.itemView.tvProductPriceSecond.text = "售："
            }
        }
    }

    // The holder holds no view fields; binding reaches child views through the kotlinx synthetic
    // properties on itemView.
    class TradeChildViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
