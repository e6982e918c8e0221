/*
 * Shows brand rows whose check state lives in each entity's list_status, where 1 means checked. A
 * checked row gets a yellow name and a visible tick; any other value gives a black name and a
 * hidden tick. Tapping a row switches list_status between 1 and 2 on the entity itself and redraws
 * only that row, so several brands can be checked at the same time.
 */
package com.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fl.activity.R
import com.model.classify.ClassifyBrandEntity

class ClassifyBrandApdater(val context: Context, var list: List<ClassifyBrandEntity>) : RecyclerView.Adapter<ClassifyBrandApdater.MyViewHolder>() {



    val yellow = ContextCompat.getColor(context, R.color.color_ffb30f)
    val black = ContextCompat.getColor(context, R.color.color_333333)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_classify_brand, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list.getOrNull(position)
        val type = item?.list_status


        // brand_name is shown, with name used when brand_name is null.
        holder.itemView.findViewById<TextView>(R.id.tvBrandName)?.text = item?.brand_name ?: item?.name
        holder.itemView.findViewById<TextView>(R.id.tvBrandName)?.setTextColor(if (type == 1) yellow else black)
        holder.itemView.findViewById<ImageView>(R.id.tvChecked)?.visibility = if (type == 1) View.VISIBLE else View.INVISIBLE
        // type is captured at bind time; the toggle stays right because notifying the row rebinds
        // it and captures the new value.
        holder.itemView.findViewById<LinearLayout>(R.id.llContainer)?.setOnClickListener {
            if (type != 1) {
                item?.list_status = 1
            } else item?.list_status = 2
            // Rebinds just the one row at its current adapter position.
            notifyItemRangeChanged(holder.adapterPosition, 1)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
