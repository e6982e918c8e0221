/*
 * Shows shopping orders as RecyclerView rows built from fc_item_shopping_list. The base adapter
 * supplies the inflater and the backing data. Each bind fills one row with the order number,
 * creation time, formatted total and a preview of only the first product in the order.
 */
package com.fc.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.fc.entity.ShoppingEntity
import com.fl.activity.R
import com.ui.adapter.common.BaseRVAdapter
import com.util.FyUtil
import com.util.GlideUtil
import com.util.StrUtil
import kotlinx.android.synthetic.main.fc_item_shopping_list.view.*

class FCShoppingListAdapter(private val context: Context, data: MutableList<ShoppingEntity>)
    : BaseRVAdapter<ShoppingEntity, FCShoppingListAdapter.FCShoppingListViewHolder>(context, data) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FCShoppingListAdapter.FCShoppingListViewHolder {
        val view = mInflater.inflate(R.layout.fc_item_shopping_list, parent, false)
        return FCShoppingListViewHolder(view)
    }

    // Reads the entity at the holder's adapterPosition rather than at the position argument, so
    // the data list must hold that index when the row binds.
    override fun onBindHolder(holder: FCShoppingListViewHolder, position: Int) {
        val indexs = holder.adapterPosition
        val entity = mData!![indexs]
        val itemView = holder.itemView
        itemView.tvShoppingNo.text = entity.orderNo
        itemView.tvOrderCreateTime.text = entity.createTime
        FyUtil.priceTextWithSemicolon(itemView.tvOrderListSum, entity.orderTotal)
        val list = entity.orderDetailList
        // only the first product of the order is shown
        val orderEntity = list?.firstOrNull()
        // The preview views are written only when a first product exists. A null or empty detail
        // list leaves them as the recycled row last had them.
        orderEntity?.let {
            GlideUtil.loadImgAll(context, itemView.ivChild, R.drawable.bg_product_img, it.productImg, true)
            itemView.tvChildName.text = it.productName
            itemView.tvChildUnitPrice!!.text = StrUtil.getMoney(it.productPrice)
            itemView.tvChildNum.text = "x" + StrUtil.getString(it.productCount)
            itemView.tvChildColor.text = it.spec
        }
    }

    // Replaces the listener kept by the base adapter.
    fun setOnItemChildClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    inner class FCShoppingListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
