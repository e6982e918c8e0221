/*
 * Shows new-user red packets with amount, remaining balance and creation time, and opens a detail
 * screen with the packet id on tap. Each bind sets both the overdue label and the background in
 * either branch, so a recycled row never keeps the previous row's state.
 */
package com.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.ManagerStartAc
import com.fl.activity.R
import com.model.goods.NewRedPacktListEntity
import com.util.StrUtil

/**
 * 新人红包列表
 */
class ReceiveRedNewPersonAdapter(val context: Context,var list: List<NewRedPacktListEntity>) : RecyclerView.Adapter<ReceiveRedNewPersonAdapter.MyViewHolder>() {
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = list[position]
        holder.itemView.findViewById<TextView>(R.id.tv_item_new_person_money)?.text = "¥ " + StrUtil.cleanEndZero(data.money)
        // An overdue packet always shows a balance of "0.00", whatever money_balance holds;
        // otherwise the stored balance is shown through cleanEndZero.
        holder.itemView.findViewById<TextView>(R.id.tv_item_new_person_balance)?.text = "¥ " + if (data.isOverdue) {
            "0.00"
        } else {
            StrUtil.cleanEndZero(data.money_balance)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_item_new_person_time)?.text = data.create_time
        holder.itemView.findViewById<TextView>(R.id.tv_item_new_person_overdue)?.visibility = if (data.isOverdue) View.VISIBLE else View.GONE
        holder.itemView.findViewById<FrameLayout>(R.id.fm_item_new_person_content)?.setBackgroundResource(if (data.isOverdue) R.mipmap.hb_last_bg else R.mipmap.hb_new_bg)
        holder.itemView.setOnClickListener { ManagerStartAc.toRedPacketPersonDetailAc(context,data.id) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Inflating with the parent and attachToRoot false applies the parent's layout params
        // without adding the view twice.
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_newperson, parent, false))
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
