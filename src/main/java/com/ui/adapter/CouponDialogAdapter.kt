/*
 * Shows each string of data as a numbered line in the coupon dialog, position 0 reading "1) "
 * followed by its text.
 */
package com.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fl.activity.R

/**
 * 优惠券弹窗中的编号文本列表
 */
class CouponDialogAdapter(val context: Context, data: List<String>): RecyclerView.Adapter<CouponDialogAdapter.ViewHolder>() {

    /**
     * Replacing data does not redraw the list by itself; the adapter still has to be notified.
     */
    var data = data


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_coupon_list_dialog, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A missing element prints as the text null, because string templates render null that
        // way.
        holder.itemView.findViewById<TextView>(R.id.tvSpecDialog)?.text = "${position +1}) ${data.getOrNull(position)}"
    }

    override fun getItemCount(): Int {
       return data.size
    }

    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)
}
