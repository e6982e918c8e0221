/*
 * Shows inventory trace entries in a RecyclerView, one row per element of data, each row reading
 * the entry's create time followed by its trace type. onCreateViewHolder inflates
 * item_inventory_tracetype, and onBindViewHolder fills the text, tints it by the entry's light
 * field and sends row clicks to the single listener set through addOnItemClickListener.
 */
package com.fc.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.fc.entity.InventoryTraceTypeList
import com.fl.activity.R

public class InventoryTraceTypeAdapter(val context: Context, var data: ArrayList<InventoryTraceTypeList>) : RecyclerView.Adapter<InventoryTraceTypeAdapter.ViewHolder>() {
    var itemClickListener: OnItemClickListener? = null
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data.getOrNull(position)
        // Time and type are joined with one space, so createTime "10:00" and traceType "入库" give
        // "10:00 入库".
        holder!!.itemView.findViewById<TextView>(R.id.tv_item_inven_time)!!.text = "${bean!!.createTime} ${bean.traceType}"
        // Only light values "1" (color_666666) and "2" (color_999999) set a color; any other value
        // leaves the color the reused view already has.
        when (bean.light) {
            "1" -> {
                holder.itemView.findViewById<TextView>(R.id.tv_item_inven_time)!!.setTextColor(ContextCompat.getColor(context, R.color.color_666666))

            }
            "2" -> {
                holder.itemView.findViewById<TextView>(R.id.tv_item_inven_time)!!.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            }
        }

        // onClick passes no position or entry, so the listener cannot tell which row was tapped.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_contont)!!.setOnClickListener {
            if (itemClickListener != null) {
                itemClickListener?.onClick()
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_inventory_tracetype, null)
        return ViewHolder(v)
    }

    /**
     * A second call replaces the earlier listener; only one is kept.
     */
    fun addOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface OnItemClickListener {
        fun onClick()
    }

    public class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
