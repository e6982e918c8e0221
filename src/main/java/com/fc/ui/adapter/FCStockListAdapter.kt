/*
 * Shows purchasable stock products in fc_item_stock_list rows, reading directly from the list
 * passed in. Each bind loads the product image and fills in the name, spec, price and sales count.
 * Every row gets the same selected "进货" button, and a tap on it is forwarded, together with the
 * tapped view, to the listener set through setOnItemChildClickListener.
 */
package com.fc.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fc.entity.StockProductListEntity
import com.fl.activity.R
import com.util.GlideUtil
import com.util.StrUtil
import kotlinx.android.synthetic.main.fc_item_stock_list.view.*

class FCStockListAdapter(private val context: Context, private var list: MutableList<StockProductListEntity>)
    : RecyclerView.Adapter<FCStockListAdapter.MyViewHolder>() {
    // Stays null until set; taps arriving before then are ignored.
    private var listener: OnItemChildClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fc_item_stock_list, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // getOrNull turns an out-of-range position into a null entity. The fields are then
        // cleared instead of throwing.
        val entity = list.getOrNull(position)
        val itemView = holder.itemView
        GlideUtil.loadImgAll(context, itemView.ivChild, R.drawable.bg_product_img, entity?.productImg, true)
        itemView.tvChildName?.text = entity?.productName
        // The button's state and label do not depend on the entity.
        itemView.tvBtnStatus?.isSelected = true
        itemView.tvBtnStatus?.text = "进货"
        itemView.tvChildColor?.text = entity?.spec
        itemView.tvChildUnitPrice?.text = StrUtil.getMoney(entity?.productPrice)
        itemView.tvSalesNum?.text = entity?.sellNums
        itemView.tvBtnStatus?.setOnClickListener(View.OnClickListener {
            // The position is read at tap time, so a row moved since binding reports its current
            // index. It is RecyclerView.NO_POSITION when the row no longer maps to an item.
            val indexS = holder.adapterPosition
            if (listener != null) listener!!.onclick(indexS, it)
        })
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
        this.listener = listener
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Receives the adapter position and the tapped button view.
    interface OnItemChildClickListener {
        fun onclick(position: Int, view: View)
    }
}
