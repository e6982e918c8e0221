/*
 * Binds merchant shop product entries into RecyclerView rows, inflating one item layout per row.
 * Each bind looks up the row's views by id. If the entry's isMore flag is set, the row becomes an
 * invisible, unclickable placeholder. Otherwise it gets the image, title, price and sold count,
 * plus a click that opens the product detail screen. The adapter holds only the context and list
 * given at construction, so rows reflect whatever that list contains.
 */
package com.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ManagerStartAc
import com.fl.activity.R
import com.model.goods.ShareDTO
import com.model.shop.MerChantShopProGoodsInfoEntity
import com.util.GlideUtil
import com.util.GsonUtil
import com.util.StrUtil

class MerChantShopProAdapter(val context: Context, val list: List<MerChantShopProGoodsInfoEntity>) :
    RecyclerView.Adapter<MerChantShopProAdapter.MyHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // Passing the parent with attachToRoot false gives the item layout params from the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_fy_shop_cloud, parent, false)
        val myHolder = MyHolder(root)
        return myHolder
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // getOrNull returns null for an out-of-range position instead of throwing; a null entry
        // fails the isMore check and binds through the else branch with null fields.
        val data = list!!.getOrNull(position)

        // Placeholder rows keep their place and size in the list, but alpha 0 hides them and a
        // null listener stops taps.
        if (data!=null&&data.isMore) {
            holder?.itemView?.findViewById<LinearLayout>(R.id.ll_root)?.alpha = 0f
            holder?.itemView?.findViewById<LinearLayout>(R.id.ll_root)?.setOnClickListener(null)
        }else{
            // Alpha must be reset here because a recycled holder may still be hidden from an
            // earlier placeholder bind.
            holder?.itemView?.findViewById<LinearLayout>(R.id.ll_root)?.alpha = 1f


            // The image path goes through GlideUtil.getNetImg before loading, with bg_product_img
            // shown as the placeholder drawable.
            GlideUtil.loadImgAll(context, holder?.itemView?.findViewById<ImageView>(R.id.iv_child), R.drawable.bg_product_img, GlideUtil.getNetImg(data?.img), true)
            holder?.itemView?.findViewById<TextView>(R.id.tv_child_name)?.text = StrUtil.getString(data?.title)
            holder?.itemView?.findViewById<TextView>(R.id.txt_shop_price)?.text = "¥${StrUtil.getString(data?.sell_price)}"
            holder?.itemView?.findViewById<TextView>(R.id.tv_child_shop_num)?.text = "已售${StrUtil.getString(data?.sell_nums)}件"
            holder?.itemView?.findViewById<LinearLayout>(R.id.ll_root)?.setOnClickListener {
                // The listener captures this bind's item and is replaced on each rebind (a filler's
                // bind clears it), so a click opens the item currently shown.
                ManagerStartAc.toProductDetail(context, GsonUtil.toJson(ShareDTO(data?.sku_no, data?.sku_id, data?.store_id, data?.img, data?.title,data?.search_name)), StrUtil.getString(data?.sku_id), StrUtil.getString(data?.store_id))
            }
        }

    }

    inner class MyHolder(item: View) : RecyclerView.ViewHolder(item)

}
