/*
 * Lists recommended goods, one item_fc_home_recommend_goods_list row per entity. Each row shows
 * the product image through GlideUtil along with its name, spec and retail price. Tapping tvPull
 * passes the product code, sku code and project id to ManagerStartAc.toFCStockDetailAc.
 */
package com.fc.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ManagerStartAc
import com.fc.entity.FCCommendGoodsEntity
import com.fl.activity.R
import com.util.GlideUtil

class FCRecommendGoodsAdapter(val context: Context, val list: List<FCCommendGoodsEntity>):RecyclerView.Adapter<FCRecommendGoodsAdapter.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_fc_home_recommend_goods_list, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
       // getOrNull yields null only for an out-of-range position; each field read below then goes
       // through a safe call and passes null on.
       val data = list.getOrNull(position)
        holder.itemView.run {
            // Inside run the receiver is the row view, so the adapter's context has to be named
            // with this@FCRecommendGoodsAdapter; a bare context would resolve to the view's own.
            GlideUtil.loadImgAll(this@FCRecommendGoodsAdapter.context,findViewById<ImageView>(R.id.ivImg),R.mipmap.bg_logo_icon,data?.productImg,true)
            findViewById<TextView>(R.id.tvProject)?.text = data?.productName
            findViewById<TextView>(R.id.tvSpec)?.text = "商品规格：${data?.spec}"
            findViewById<TextView>(R.id.tvPrice)?.text = "零售售价：￥${data?.productPrice}"
            findViewById<TextView>(R.id.tvPull)?.setOnClickListener {
                ManagerStartAc.toFCStockDetailAc(this@FCRecommendGoodsAdapter.context,data?.productCode,data?.skuCode,data?.projectId)
            }
        }
    }

    override fun getItemCount(): Int =list.size

    class MyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
