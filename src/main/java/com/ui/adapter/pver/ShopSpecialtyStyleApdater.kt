/*
 * Shows a RecyclerView list of ShopSpecialtyStyleEntity items, each with a preview image, name,
 * goods limit and a selected or unselected icon. Tapping the detail view opens
 * CommonWebViewActivity with the item's example URL and name. Tapping the image passes the item id
 * to the call's selectStyle.
 */
package com.ui.adapter.pver

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Ralbebex.ShopSpecialtyStyleSelectCall
import com.fl.activity.R
import com.model.threeEightFour.ShopSpecialtyStyleEntity
import com.ui.BaseActivity
import com.ui.CommonWebViewActivity
import com.util.GlideUtil
import kotlinx.android.synthetic.main.item_shop_specialty_style_check.view.*

class ShopSpecialtyStyleApdater(val context: BaseActivity, val list: MutableList<ShopSpecialtyStyleEntity>, val call: ShopSpecialtyStyleSelectCall) : RecyclerView.Adapter<ShopSpecialtyStyleApdater.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_shop_specialty_style_check, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Reads by holder.adapterPosition, and getOrNull returns null for an out-of-range index
        // such as -1, so every field below then falls back to null.
        val info = list.getOrNull(holder.adapterPosition)
        GlideUtil.loadImgAll(context, holder.itemView.ivPlateType, 0, info?.preview, true)
        holder.itemView.tvPlateName?.text = info?.name
        holder.itemView.tvPlateCount?.text = "最多可选${info?.goods_nums} 件商品"
        // Elvis binds tighter than ==, so a null status compares as "" and shows the unselected
        // icon.
        if (info?.list_status ?: "" == "1") {
            holder.itemView.ivPlateSelect.setImageResource(R.mipmap.choice_good_hig)
        } else {
            holder.itemView.ivPlateSelect.setImageResource(R.mipmap.choice_good_nor)
        }
        holder.itemView.tvPlateDetail?.setOnClickListener {
            val intent = Intent(context, CommonWebViewActivity::class.java)
            intent.putExtra("url", info?.example)
            intent.putExtra("title_str", info?.name)
            context.startActivity(intent)
        }
        holder.itemView.ivPlateType?.setOnClickListener {
            // Nothing is sent when info or its id is null, and this handler does not change the
            // icon itself.
            info?.id?.let { call.selectStyle(it) }
        }
        // Only the first two items get a top margin
        val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // The value 10 is in raw pixels. Setting 0 for other rows clears a margin that a recycled
        // view may keep from an earlier bind.
        lp.topMargin = when (holder.adapterPosition) {
            0 -> 10
            1 -> 10
            else -> 0
        }
        holder.itemView.layoutParams = lp
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
