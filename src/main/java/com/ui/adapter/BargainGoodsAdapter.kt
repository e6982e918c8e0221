/*
 * Shows a bargain home list in a RecyclerView where position 0 is a single header with a banner
 * and a rule link, and each later position shows one entry of goodslist. getItemViewType picks the
 * row kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder
 * and calls showHeader or showGoods. The header takes one slot, so getItemCount adds one to the
 * list size and showGoods reads goodslist at the adapter position minus one. A goods row's submit
 * button either passes the goods to pullDownCallback or, for a signed-out user, opens the login
 * screen.
 */
package com.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.App
import com.Ralbebex.BargainPullDownCallback
import com.ManagerStartAc
import com.fl.activity.R
import com.model.bargain.BargainHomeGoodsEntity
import com.ui.BaseActivity
import com.util.DialogUtils
import com.util.GlideUtil
import com.util.UIUtil

class BargainGoodsAdapter(val context: BaseActivity, val pullDownCallback: BargainPullDownCallback, val goodslist: List<BargainHomeGoodsEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * viewType 0 inflates the header layout; any other value, which is 1 from getItemViewType,
     * inflates a goods row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                MyHeadViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bargain_goods_head, parent,false))
            }
            else -> {
                MyGoodsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bargain_goods, parent,false))
            }
        }


    }


    /**
     * The cast matches the holder built in onCreateViewHolder because both switch on the same
     * getItemViewType result.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val myHolder = holder as MyHeadViewHolder
                showHeader(myHolder)
            }
            else -> {
                val myHolder = holder as MyGoodsViewHolder
                showGoods(myHolder)
            }
        }

    }

    class MyHeadViewHolder(view: View) : RecyclerView.ViewHolder(view)


    private fun showHeader(holder: MyHeadViewHolder) {


        /**
         * A placeholder mipmap and a fixed remote banner image go to GlideUtil, with the last flag
         * false here but true for goods images.
         */
        GlideUtil.loadImgAll(context, holder.itemView.findViewById<ImageView>(R.id.ivBg), R.mipmap.bargain_mainbannner, "http://img.shop.example/Public/Uploads/share/bargain.png", false)
        holder.itemView.findViewById<TextView>(R.id.tvHeaderRule).setOnClickListener {
            DialogUtils.showRule(context,"https://m.shop.example/bargain/bargainrule"){}
        }

    }



    class MyGoodsViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private fun showGoods(holder: MyGoodsViewHolder) {
        //商品信息
        val goods=goodslist[holder.adapterPosition-1]

        GlideUtil.loadImgAll(context, holder.itemView.findViewById<ImageView>(R.id.ivGoodsImg), R.mipmap.bg_logo_little, goods.img,true)
        /**
         * A shortName with at least one character goes in square-bracket marks before the title; a
         * null or empty one leaves the title alone.
         */
        holder.itemView.findViewById<TextView>(R.id.tvGoodsName).text=if (goods.shortName?.length?:0>0) "【${goods.shortName}】${goods.title}" else "${goods.title}"
        /**
         * knifeNum is converted with toInt and falls back to 2 when null, then
         * UIUtil.colorTextView colors it within the string resource.
         */
        UIUtil.colorTextView(holder.itemView.findViewById<TextView>(R.id.tvMinCut), context.resources.getString(R.string.bargain_min_cut_num),"${goods.knifeNum?.toInt()?:2}",R.color.color_ff4d5b)
        holder.itemView.findViewById<TextView>(R.id.tvGoodsPrice).text="价值${goods.productPrice.toInt()}元"
        holder.itemView.findViewById<TextView>(R.id.tvCutCount).text="${goods.num}人已砍价成功"


        //提交按钮
        when(goods.type){
            "1"->{
                holder.itemView.findViewById<ImageView>(R.id.ivCutState).visibility=View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvSumit).visibility=View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvSumit).setOnClickListener(null)
            }
            else->{
                holder.itemView.findViewById<ImageView>(R.id.ivCutState).visibility=View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvSumit).visibility=View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvSumit).setOnClickListener {
                    // Only a logged-in user triggers pullDonw with 1 and this goods' productId and
                    // skuNo.
                    if (App.isLogin())
                    pullDownCallback.pullDonw(1,goods.productId,goods.skuNo,null); else ManagerStartAc.toLoginAc(context)
                }
            }
        }

    }


    override fun getItemCount(): Int {

        // The extra slot is the header, so an empty goodslist still shows the header on its own.
        return goodslist.size+1
    }

    /**
     * Only position 0 is the header; every other position is a goods row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {

            0 -> 0
            else -> 1
        }
    }
}
