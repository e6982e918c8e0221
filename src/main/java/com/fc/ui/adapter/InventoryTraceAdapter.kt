/*
 * Lists inventory trace records: each row shows an order number, the remaining stock and a count
 * colored by its sign, plus a nested list of trace types. Tapping the row, or any item in the
 * nested list, goes through click. Click checks the network, then the deleted flag, then opens one
 * of three order detail screens chosen by type. The public mutable data list is read by position
 * both when binding and when clicking.
 */
package com.fc.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.ManagerStartAc
import com.fc.entity.ResultListEntity
import com.fl.activity.R
import com.ui.adapter.SpaceItemDecoration
import com.util.FyUtil
import com.util.NetUtil
import com.util.StrUtil
import com.widget.Ts

/**
 * data is a public var; after replacing or changing it, callers must call RecyclerView's notify
 * methods for the list to refresh.
 */
class InventoryTraceAdapter(val context: Context, var data: ArrayList<ResultListEntity>) : RecyclerView.Adapter<InventoryTraceAdapter.ViewHolder> () {



    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val resultList = data.getOrNull(position)
        // The order number is passed through StrUtil.getString before it is put into the label.
        holder.itemView.findViewById<TextView>(R.id.tv_inven_orderno).text = "订单号：${StrUtil.getString(resultList!!.orderNo)}"
        holder.itemView.findViewById<TextView>(R.id.tv_surplus_ventory).text = "结余库存：${resultList.surplusInventory}"
        // A numeric count is green when above zero and red otherwise: "3" is green, while "0" and
        // "-2" are red. Text that is not a number is shown as it is, in green.
        if (FyUtil.isNumber(StrUtil.getString(resultList.productCount))) {
            val productCount = StrUtil.getString(resultList.productCount).toDouble()
            holder.itemView.findViewById<TextView>(R.id.tv_product_count).text = resultList.productCount
            if (productCount > 0) {
                holder.itemView.findViewById<TextView>(R.id.tv_product_count).setTextColor(ContextCompat.getColor(context, R.color.bg_green_22))
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_product_count).setTextColor(ContextCompat.getColor(context, R.color.feelee_font_red))
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_product_count).text = resultList.productCount
            holder.itemView.findViewById<TextView>(R.id.tv_product_count).setTextColor(ContextCompat.getColor(context, R.color.bg_green_22))
        }
        val inventoryTraceTypeList = resultList.inventoryTraceTypeList
        val rvInvenChild = holder.itemView.findViewById<RecyclerView>(R.id.rv_inven_child)
        // A new layout manager and child adapter are set on the nested list on every bind.
        rvInvenChild.layoutManager = LinearLayoutManager(context)
        val adapter = InventoryTraceTypeAdapter(context, inventoryTraceTypeList)
        rvInvenChild.adapter = adapter
        // Both listeners read holder.adapterPosition at tap time rather than capturing position,
        // so a tap uses the row's current place in data.
        adapter.addOnItemClickListener(object : InventoryTraceTypeAdapter.OnItemClickListener {
            override fun onClick() {
                click(holder.adapterPosition)
            }
        })
        holder.itemView.findViewById<LinearLayout>(R.id.rl_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                click(holder.adapterPosition)
            }
        })

    }

    /**
     * Checks run in a fixed order: network first, then isDelete equal to "1", then type. A null or
     * unlisted type opens nothing.
     */
    private fun click( position: Int) {
        val typeStr = data[position].type
        val orderNo = data[position].orderNo
        if (NetUtil.isConnected(context)) {
            if ("1" == data[position].isDelete) {//该订单已被删除
                Ts.s("该订单已被删除")
            } else {
                if (typeStr != null)
                    when (typeStr) {
                        "1" -> ManagerStartAc.toMyShoppingDetailAc(context, orderNo)
                        "2" -> ManagerStartAc.toWholeSaleDetailSkipAc(context, orderNo)
                        "3" -> ManagerStartAc.toCloudOrderDetail(context, orderNo)
                    }
            }
        } else {
            // When offline, only a toast is shown and no screen opens.
            Ts.s("小蜜发现您的网络断开了，请稍候重试")
        }
    }


    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.fc_item_inventory_tracking, null)
        // The spacing decoration is added once, when the row is created. Adding it during bind
        // would stack decorations on recycled rows.
        view.findViewById<RecyclerView>(R.id.rv_inven_child).addItemDecoration(SpaceItemDecoration(2))
        return ViewHolder(view)
    }

    /**
     * Holds no fields; the bind code finds every view by id.
     */
    class ViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
    }

}
