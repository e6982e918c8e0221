/*
 * Lists stock entries for one product as numbered, selectable rows. Callers set two string flags:
 * IsSkipInventory picks the selection mode, and isHiddenPrice decides whether out-of-stock prices
 * are masked. Each bind resets the status icon, then sets selection from isChoosed or the entry's
 * status and writes the price. The view holder then adds the quantity and unit labels, and a row
 * tap reports its position to the base adapter's listener.
 */
package com.fc.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.fc.entity.ProductPriceRuleStocklistEntity
import com.fl.activity.R
import com.ui.adapter.common.BaseRVAdapter
import com.util.StrUtil
import kotlinx.android.synthetic.main.fc_item_stock_detail.view.*

class FCStockDetailAdapter(context: Context, data: MutableList<ProductPriceRuleStocklistEntity>)
    : BaseRVAdapter<ProductPriceRuleStocklistEntity, FCStockDetailAdapter.ViewHolder>(context, data) {
    // Both flags stay null until their setters run, and only "1" and "2" change how a row binds.
    // The setters do not rebind rows already on screen.
    private var IsSkipInventory: String? = null
    private var isHiddenPrice: String? = null

    fun setIsSkipInventory(IsSkipInventory: String) {
        this.IsSkipInventory = IsSkipInventory
    }

    fun setIsHiddenPrice(isHiddenPrice: String) {
        this.isHiddenPrice = isHiddenPrice
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FCStockDetailAdapter.ViewHolder {
        val view = mInflater.inflate(R.layout.fc_item_stock_detail, parent, false)
        return ViewHolder(view)
    }

    override fun onBindHolder(holder: FCStockDetailAdapter.ViewHolder, position: Int) {
        val itemView = holder.itemView
        // The icon is made visible by default. Rows whose branch never sets visibility, such as
        // those with an unset flag or an out-of-stock entry, therefore show it.
        itemView.ivStockStatus!!.visibility = View.VISIBLE
        // Row numbers start at 1, so position 0 shows "1".
        itemView.tvNo!!.text = "" + (position + 1)
        val entity = getData()!![position]
        if (entity != null) {
            // Mode "1" treats every entry as selectable, while mode "2" does so only for entries
            // whose status is "1". Any other flag value leaves selection and price text as the
            // recycled row had them.
            when (IsSkipInventory) {
                "1" -> {
                    if (entity.isChoosed) {
                        itemView.ivStockStatus!!.visibility = View.VISIBLE
                        itemView.ivStockStatus!!.isSelected = true
                        itemView.llStockBgStatus!!.isSelected = true
                    } else {
                        itemView.ivStockStatus!!.visibility = View.INVISIBLE
                        itemView.ivStockStatus!!.isSelected = false
                        itemView.llStockBgStatus!!.isSelected = false
                    }
                    itemView.tvUnitPrice!!.text = StrUtil.getMoney(entity.productPrice)
                }

                "2" -> if (TextUtils.equals(entity.status, "1")) {
                    if (entity.isChoosed) {
                        itemView.ivStockStatus!!.visibility = View.VISIBLE
                        itemView.ivStockStatus!!.isSelected = true
                        itemView.llStockBgStatus!!.isSelected = true
                    } else {
                        itemView.ivStockStatus!!.visibility = View.INVISIBLE
                        itemView.ivStockStatus!!.isSelected = false
                        itemView.llStockBgStatus!!.isSelected = false
                    }
                    itemView.tvUnitPrice!!.text = StrUtil.getMoney(entity.productPrice)
                } else {
                    // Out-of-stock entries are always shown unselected, whatever isChoosed holds.
                    itemView.ivStockStatus!!.isSelected = false
                    itemView.llStockBgStatus!!.isSelected = false
                    if (TextUtils.equals(isHiddenPrice, "2")) {
                        //无库存时按设置决定是否展示价格
                        itemView.tvUnitPrice!!.text = StrUtil.getMoney(entity.productPrice)
                    } else {
                        // The price is masked unless isHiddenPrice is "2".
                        itemView.tvUnitPrice!!.text = "¥**"
                    }
                }
            }
        }
        holder.bindData(getData()!![position])

        // The handler captures the bind-time position, so the listener receives the index the row
        // had when it was last bound.
        itemView.llStockBgStatus!!.setOnClickListener(View.OnClickListener {
            if (listener != null) listener!!.onclick(position)
        })
    }

    fun setOnItemChildClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Writes the quantity label as batch amount, unit and a full-width colon, followed by the
         * unit suffix shown after the price. A null entity leaves both labels unchanged.
         */
        fun bindData(entity: ProductPriceRuleStocklistEntity?) {
            if (null != entity) {
                itemView.tvNumber!!.text = StrUtil.getNullStrWhithZero(entity.batchProduction) + StrUtil.getString(entity.productUnit) + "："
                itemView.tvUnitName!!.text = "/" + StrUtil.getString(entity.productUnit)//单位
            }
        }
    }
}
