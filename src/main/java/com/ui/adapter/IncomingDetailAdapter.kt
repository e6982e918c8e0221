/*
 * Lists income records, each row showing a note, a modified value, a bracketed order-number or
 * prize line, and a profit prefixed with "+". Each bind looks up the four TextViews by id and
 * copies entity fields into them. Profit text goes through StrUtil.cleanEndZero both for the prize
 * line and for the amount.
 */
package com.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fc.entity.IncomingDetailEntity
import com.fl.activity.R
import com.util.StrUtil

class IncomingDetailAdapter(val context: Context, var data: ArrayList<IncomingDetailEntity>) : RecyclerView.Adapter<IncomingDetailAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = data.getOrNull(position)
        holder.itemView.findViewById<TextView>(R.id.tv_incomming_note)?.text = entity?.note
        holder.itemView.findViewById<TextView>(R.id.tv_incomming_modifi)?.text = entity?.modified
        // Type "3" shows the cash-prize text built from prifit, and any other type, null included,
        // shows the order-number text.
        holder.itemView.findViewById<TextView>(R.id.tv_incomming_orderno)?.text = if (entity?.type != "3") "(订单号：${entity?.order_no})" else "(中奖：${StrUtil.cleanEndZero(entity?.prifit)}元现金)"
        holder.itemView.findViewById<TextView>(R.id.tv_incomming_prifit)?.text = "+" + StrUtil.cleanEndZero(entity?.prifit)
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // This inflates with no parent, so layout_ attributes on the XML root are not applied to
        // the row.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_incomming_detail, null)
        return ViewHolder(itemView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
