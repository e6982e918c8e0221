/*
 * Shows every group as a text tag and lets unchecked groups be picked. A checked group is drawn
 * with the highlight color and border, and its click is removed. An unchecked group is drawn gray,
 * and a tap hands its position and bean to addCall.addGroup. The adapter never changes the checked
 * flags itself; a tag's look changes only when the caller changes the beans or replaces the list,
 * which is a var.
 */
package com.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.Ralbebex.UserCustomerDeleteGroupCallback
import com.fl.activity.R
import com.model.greendao.bean.CustomerGroupBean

class UserCustomerGroupAllTagApdater(val context: Context,var list: List<CustomerGroupBean>,var addCall:UserCustomerDeleteGroupCallback)
    : RecyclerView.Adapter<UserCustomerGroupAllTagApdater.MyViewHolder>() {
    class MyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {}

    /**
     * Both colors are resolved once when the adapter is built, not on each bind.
     */
    var yellowColor:Int = ContextCompat.getColor(context, R.color.color_ffb30f)
    var blackColor:Int = ContextCompat.getColor(context,R.color.textcolor_gray)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.textview_fy_flolayout,parent,false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var info = list.getOrNull(position)
        holder.itemView.findViewById<TextView>(R.id.textView1)?.text = info?.name
        if (info?.checked == true) {
            holder.itemView.findViewById<TextView>(R.id.textView1)?.setTextColor(yellowColor)
            holder.itemView.findViewById<TextView>(R.id.textView1)?.setBackgroundResource(R.drawable.fy_border_6px_ffb10f)
            // Removing the listener keeps a recycled view from calling addGroup for a group that
            // is already checked.
            holder.itemView.findViewById<TextView>(R.id.textView1)?.setOnClickListener(null)
        } else {
            holder.itemView.findViewById<TextView>(R.id.textView1)?.setTextColor(blackColor)
            holder.itemView.findViewById<TextView>(R.id.textView1)?.setBackgroundResource(R.drawable.fy_border_6px_cccccc)
            // The listener captures the bind-time position and bean, so the callback receives
            // those values until the item is bound again.
            holder.itemView.findViewById<TextView>(R.id.textView1)?.setOnClickListener {
                if (info != null) {
                    addCall.addGroup(position,info)
                }
            }
        }
    }
}
