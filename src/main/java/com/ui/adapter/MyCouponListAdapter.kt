/*
 * Shows a user's coupons as RecyclerView rows, each with store avatar and name, product image and
 * name, expiry and amount. Binding fills these views from the entry at that position and colors
 * the amount and its labels by the coupon's status. It also sets a row click that packs the
 * product into a ShareDTO JSON string and opens its detail screen through ManagerStartAc.
 * Reassigning data shows in the list only after the caller notifies the adapter, since none of
 * this code does.
 */
package com.ui.adapter

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ManagerStartAc
import com.fl.activity.R
import com.google.gson.Gson
import com.model.coupon.CouponDetailEntity
import com.model.goods.ShareDTO
import com.util.GlideUtil
import com.util.StrUtil

class MyCouponListAdapter(val context: Context, var data: List<CouponDetailEntity>) : RecyclerView.Adapter<MyCouponListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflation uses the constructor context rather than the parent's, so item views are
        // styled with that context's theme.
        val root = LayoutInflater.from(context).inflate(R.layout.item_coupon_list, parent, false)
        return ViewHolder(root)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val detail = data.getOrNull(position)
        //店铺头像
        GlideUtil.uploadCircleImage(context, holder.itemView.findViewById<ImageView>(R.id.ivUser), R.mipmap.default_photo, detail?.storeHeadImg, false)
        //店铺名
        holder.itemView.findViewById<TextView>(R.id.tvShopName)?.text = detail?.storeName
        //商品图片
        GlideUtil.loadImgAll(context, holder.itemView.findViewById<ImageView>(R.id.couponImg), R.mipmap.bg_logo_small, detail?.productImg, false)
        //商品名
        holder.itemView.findViewById<TextView>(R.id.tvProductName)?.text = detail?.productName
        //有效期
        holder.itemView.findViewById<TextView>(R.id.tvValidTime)?.text = "有效期至 ${detail?.validTime?.split(" ")?.get(0) ?: ""}"
        //优惠券金额
        holder.itemView.findViewById<TextView>(R.id.tvCouponPrice)?.text = StrUtil.subZeroAndDot(detail?.couponAmount)
        holder.itemView.findViewById<LinearLayout>(R.id.llCouponItem)?.setOnClickListener {
            //商品详情
            val shareD = ShareDTO(detail?.skuNo, detail?.skuId, detail?.storeKey, detail?.productImg, detail?.productName, "")
            // The cast requires the adapter to be built with an Activity context; any other
            // Context throws ClassCastException when a row is tapped.
            ManagerStartAc.toProductDetailBackStoreHome(context as Activity, Gson().toJson(shareD), detail?.skuId, detail?.storeKey, 8)
        }
        // Status "1" selects the highlight color for the amount and both labels; any other status,
        // including null, greys them, the amount using a different grey resource than the labels.
        holder.itemView.findViewById<TextView>(R.id.tvCouponPrice)?.setTextColor(context.resources.getColor(if (TextUtils.equals(detail?.status, "1")) R.color.color_ffb30f else R.color.color_b5b5b5))
        holder.itemView.findViewById<TextView>(R.id.tvCouponDesc)?.setTextColor(context.resources.getColor(if (TextUtils.equals(detail?.status, "1")) R.color.color_ffb30f else R.color.color_999999))
        holder.itemView.findViewById<TextView>(R.id.tvCouponYuan)?.setTextColor(context.resources.getColor(if (TextUtils.equals(detail?.status, "1")) R.color.color_ffb30f else R.color.color_999999))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
