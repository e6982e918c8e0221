/*
 * Shows a store's goods as tappable image-and-price cells. Each bind loads the item's image and
 * prefixes the sell price with ¥. An image tap builds a ShareDTO from the item's sku_no, sku_id
 * and image plus the adapter's storeId, then opens the product detail for result through
 * ManagerStartAc with that DTO as JSON.
 */
package com.ui.adapter

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ManagerStartAc
import com.fl.activity.R
import com.google.gson.Gson
import com.model.goods.ShareDTO
import com.model.threeSixFour.SearchGoodsEntity
import com.util.GlideUtil

/**
 * 门店商品Adapter
 */
class FmShopGoodsAdapter(val context: Context, val list: MutableList<SearchGoodsEntity>, val storeId: String?) : RecyclerView.Adapter<FmShopGoodsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(
                parent.context
            )
                .inflate(R.layout.item_fm_shop_goods_adapter, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The bound position is used, as adapterPosition can be -1 while updates are pending.
        // With no data the recycled view keeps its previous image, price and listener.
        val data = list.getOrNull(position)
        if (data != null) {
            GlideUtil.loadImgAll(context,holder.itemView.findViewById(R.id.ivImg),R.mipmap.bg_logo_little,data.img,true)
            holder.itemView.findViewById<TextView>(R.id.tvPrice).text = "¥" + data.sell_price
            holder.itemView.findViewById<ImageView>(R.id.ivImg).setOnClickListener {
                // The last two ShareDTO arguments are empty strings. storeId may be null and is
                // passed on unchanged.
                val shareDTO = ShareDTO(
                        data.sku_no, data.sku_id, storeId, data.img, "", ""
                )
                // context must be an Activity, since it is cast to one when the image is tapped.
                ManagerStartAc.toProductDetailForResult(context as Activity,Gson().toJson(shareDTO), data.sku_id, storeId)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
