/*
 * Lists store version tiers, each with a label, a price and a "hot" badge. Each row reports its
 * position to the supplied listener when tapped.
 */
package com.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fl.activity.R
import com.model.shop.StoreVlistEntity
import com.util.FyUtil
import com.util.StrUtil
import com.util.UIUtil

import kotlinx.android.synthetic.main.item_store_type.view.*

/**
 * 商家版本类型
 */


class StoreTypeAdapter(private val mContext: Context, private val vlist: MutableList<StoreVlistEntity>, private val listener: OnitemClickListener) : RecyclerView.Adapter<StoreTypeAdapter.ViewHolder>() {
    interface OnitemClickListener{
        fun onItemClickListener(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_store_type, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        var storeTypeInfo = vlist[position]

        // Ids "3" through "7" map to fixed tier labels. Any other id uses the entry's name through
        // StrUtil.getString, followed by a full-width colon.
        when (storeTypeInfo.id?:3) {
            "3" -> holder.itemView.tv_store_type.text = "基础版："
            "4" -> holder.itemView.tv_store_type.text = "标准版："
            "5" -> holder.itemView.tv_store_type.text = "高级版："
            "6" -> holder.itemView.tv_store_type.text = "专业版："
            "7" -> holder.itemView.tv_store_type.text = "旗舰版："
            else -> {
                holder.itemView.tv_store_type.text = "${StrUtil.getString(storeTypeInfo.name)}："
            }
        }
        // The price string is converted with UIUtil.StringToDouble, formatted by
        // FyUtil.cutZeroAndQianFen and prefixed with a yuan sign.
        holder.itemView.tv_store_price.text = "￥"+FyUtil.cutZeroAndQianFen(UIUtil.StringToDouble(storeTypeInfo.price))
        // The badge shows only when recommended equals "1". TextUtils.equals also accepts a null
        // value and hides the badge.
        holder.itemView.tv_store_type_hot.visibility = if(TextUtils.equals(storeTypeInfo.recommended,"1")) View.VISIBLE else View.GONE
        // Reports the position captured at bind time; the annotation on the parameter suppresses
        // lint's warning about this.
        holder.itemView.ll_store_type_root.setOnClickListener {
            listener.onItemClickListener(position)
        }
    }

    override fun getItemCount(): Int =vlist.size



    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
