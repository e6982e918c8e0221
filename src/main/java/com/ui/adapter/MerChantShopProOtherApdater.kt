/*
 * Lists child entries by name as tappable text rows and passes each tap to a
 * MerChantShopProOtherCallback as a row position, leaving what the tap does to the callback's
 * owner.
 */
package com.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.Ralbebex.MerChantShopProOtherCallback
import com.fl.activity.R
import com.model.shop.MerChantShopProChildChildEntity
import com.util.StrUtil

class MerChantShopProOtherApdater(val context: Context, var list: List<MerChantShopProChildChildEntity>, var callBack: MerChantShopProOtherCallback):
    RecyclerView.Adapter<MerChantShopProOtherApdater.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val root=LayoutInflater.from(parent!!.context).inflate(R.layout.item_product_manage_other,parent,false)
        return MyViewHolder(root)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = list!!.getOrNull(position)

        holder?.itemView?.findViewById<TextView>(R.id.tv_other)?.text = StrUtil.getString(data?.name)



        holder?.itemView?.findViewById<TextView>(R.id.tv_other)?.setOnClickListener {
           // adapterPosition is read when the tap happens, not captured at bind, so it follows
           // later inserts and moves; it can be RecyclerView.NO_POSITION (-1) while the row is
           // being removed.
           callBack.onClick(holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return list!!.size
    }
    class MyViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)
}
