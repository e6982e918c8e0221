/*
 * Shows recommended goods as cards, each with an image, a title and a price prefixed with ￥.
 * Tapping a card packs the entity's sku data, image, title and the adapter's storeId into a
 * ShareDTO. That DTO is serialized with Gson and passed to ManagerStartAc.toProductDetail along
 * with skuId and skuNo. Each bind also resets the card's outer margins by position, so only the
 * first and last cards have a gap at the strip's ends.
 */
package com.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ManagerStartAc
import com.fl.activity.R
import com.google.gson.Gson
import com.model.goods.GoodsDetailYouMayAlsoLikeEntity
import com.model.goods.ShareDTO
import com.ui.BaseActivity
import com.util.GlideUtil

/**
 * storeId may be null and is copied unchanged into every ShareDTO built on tap.
 */
class GoodsDetailMayLikeAdapter(val context: BaseActivity, val storeId: String?, val list: List<GoodsDetailYouMayAlsoLikeEntity>) :
        RecyclerView.Adapter<GoodsDetailMayLikeAdapter.MayLikeHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MayLikeHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_detail_you_may_like_child, parent, false)
        return MayLikeHolder(view)
    }

    override fun onBindViewHolder(holder: MayLikeHolder, position: Int) {
        // An out-of-range position gives null, and then the whole bind, listener included, is
        // skipped.
        val info = list.getOrNull(position)
        info?.run {
            GlideUtil.loadImgAll(
                    context,
                    holder.itemView.findViewById<ImageView>(R.id.ivLikeImag),
                    R.mipmap.goodsecond_placeholder_360,
                    img,
                    true
            )
            holder.itemView.findViewById<TextView>(R.id.tvLikeGoodsName).text = this.title
            holder.itemView.findViewById<TextView>(R.id.tvLikeGoodsPrice).text = "￥${sell_price}"
            holder.itemView.findViewById<LinearLayout>(R.id.llLikeGoodsRootView).setOnClickListener {
                // The entity's title is passed for both of the last two ShareDTO arguments.
                val shareDTO = ShareDTO(this.skuNo, this.skuId, storeId, this.img, this.title, this.title)
                ManagerStartAc.toProductDetail(
                        context,
                        Gson().toJson(shareDTO),
                        this.skuId,
                        this.skuNo
                )
            }
            // The cast is nullable, so a root without margin params just skips the margin step.
            val layoutParams = holder.itemView.findViewById<LinearLayout>(R.id.llLikeGoodsRootView)
                    .layoutParams as ViewGroup.MarginLayoutParams?
            when (holder.adapterPosition) {
                // Branches are checked in order, so in a one-item list position 0 matches here and
                // that lone card gets only the 20 px left margin.
                0 -> {
                    layoutParams?.setMargins(20, 0, 0, 0)
                }
                list.size - 1 -> {
                    layoutParams?.setMargins(0, 0, 20, 0)
                }
                else -> {
                    // Middle cards are reset to zero because holders are recycled, and a view last
                    // used as the first or last card would otherwise keep its edge margin.
                    layoutParams?.setMargins(0, 0, 0, 0)
                }
            }
        }
    }

    override fun getItemCount() = list.size

    class MayLikeHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
