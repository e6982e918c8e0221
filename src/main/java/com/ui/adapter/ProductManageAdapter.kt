/*
 * Binds a list of goods entries into product rows, each showing an image, title, spec, coupon
 * marker and prices over a shared watermark background. The init block draws that watermark once
 * from the user's nick and mobile, and every bind reuses it. Each entry's isHide flag chooses
 * between masked and visible cost and profit. Tapping a row's check view rewrites isHide across
 * the whole list and redraws every row. The share icon and the container tap each open another
 * screen with a ShareDTO serialized by Gson.
 */
package com.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.fl.activity.R
import com.google.gson.Gson
import com.model.goods.GoodsInfoListEntity
import com.model.goods.ShareDTO
import com.model.user.UserInfoBean
import com.ui.BaseActivity
import com.util.FyUtil
import com.util.GlideImageLoaderUtil

/**
 * The list is read by index on each bind, and its entries' isHide flags are changed in place by
 * the check-view click.
 */
class ProductManageAdapter(
    var context: BaseActivity,
    var list: List<GoodsInfoListEntity>,
    val userInfo: UserInfoBean?,
) : RecyclerView.Adapter<ProductManageAdapter.MyViewHolder>() {

    /**
     * Built once in init and set as the background of every row, so all rows share one instance.
     */
    var bitmapDrawable: BitmapDrawable

    init {
        // The 300x180 tile has a white base, so the gray text drawn at low alpha shows as a faint
        // mark.
        val bitmap: Bitmap = Bitmap.createBitmap(300, 180, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint()//创建画笔
        paint.color = Color.GRAY
        // Alpha 20 of 255 keeps the watermark text faint.
        paint.alpha = 20
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.LEFT
        paint.textSize = context.resources.getDimensionPixelSize(R.dimen.x25).toFloat()
        // The path rises from (20,150) to (300,0), so the text runs diagonally upward across the
        // tile.
        val path = Path()
        path.moveTo(20f, 150f) // 绘制路线的起点坐标
        path.lineTo(300f, 0f) // 设置绘制路线的终点坐标
        // Falls back to App.userName when the nick is null or empty; the mobile below uses the
        // same fallback.
        val nick = if (!userInfo?.nick.isNullOrEmpty()) {
            userInfo?.nick
        } else {
            App.userName
        }
        canvas.drawTextOnPath(nick, path, 50f, 0f, paint)
        val mobile = if (!userInfo?.mobile.isNullOrEmpty()) {
            userInfo?.mobile
        } else {
            App.userName
        }
        // The same path with a vertical offset of 35 places the mobile line parallel to the nick
        // line and below it.
        canvas.drawTextOnPath(mobile, path, 50f, 35f, paint)
        bitmapDrawable = BitmapDrawable(bitmap)
        // REPEAT on both axes tiles the 300x180 bitmap across a row of any size.
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        bitmapDrawable.setDither(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val holder = MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_fy_product_child, parent, false)
        )
        return holder
    }

    override fun onBindViewHolder(holder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // This index is also used for the first-row margin at the end of the bind.
        val info = list[holder.adapterPosition]
        GlideImageLoaderUtil.loadImage(
            context,
            info.img,
            R.drawable.bg_product_img,
            holder.itemView.findViewById(R.id.iv_trade_child)
        )
        holder.itemView.findViewById<TextView>(R.id.tv_child_title)?.text = info.title
        // The isHide branch below sets this again, so its final visibility follows isHide.
        holder.itemView.findViewById<TextView>(R.id.tv_check)?.visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tvSpecName)?.text = info.spec_name
        // Shown only when isHaveCoupon equals "0"; any other value, including null, gives GONE.
        holder.itemView.findViewById<ImageView>(R.id.iv_share_coupon)!!.visibility =
            if (TextUtils.equals(info.isHaveCoupon, "0")) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The sale price uses the activity's productPrice only when activity_info exists and isAct
        // is true.
        if (info.activity_info != null && info.activity_info.isAct) {
            FyUtil.priceTextWithSemicolon(
                holder.itemView.findViewById<TextView>(R.id.tv_child_sale_price),
                info.activity_info.productPrice
            )
        } else {
            FyUtil.priceTextWithSemicolon(
                holder.itemView.findViewById<TextView>(R.id.tv_child_sale_price),
                info.sell_price
            )
        }
        // A hidden row masks cost and profit as "****", checks the radio and removes both
        // struck-through fields.
        if (info.isHide) {
            holder.itemView.findViewById<TextView>(R.id.tv_check)?.visibility = View.VISIBLE
            holder.itemView.findViewById<RadioButton>(R.id.radio_select)?.isChecked = true
            holder.itemView.findViewById<TextView>(R.id.tv_child_prime_price)?.text = "****"
            holder.itemView.findViewById<TextView>(R.id.tv_child_profit)?.text = "****"
            holder.itemView.findViewById<TextView>(R.id.tv_child_prime_price_sale)?.visibility =
                View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_child_sale_price_sale)?.visibility =
                View.GONE
        } else {
            // In the activity case the main cost field shows the activity cost, and the original
            // cost and sell price appear struck through beside it.
            if (info.activity_info != null && info.activity_info.isAct) {
                FyUtil.priceTextWithSemicolon(
                    holder.itemView.findViewById<TextView>(R.id.tv_child_prime_price),
                    info.activity_info.costPrice
                )
                FyUtil.priceTextWithSemicolon(
                    holder.itemView.findViewById<TextView>(R.id.tv_child_prime_price_sale),
                    info.cost_price
                )
                FyUtil.priceTextWithSemicolon(
                    holder.itemView.findViewById<TextView>(R.id.tv_child_sale_price_sale),
                    info.sell_price
                )
                holder.itemView.findViewById<TextView>(R.id.tv_child_prime_price_sale)?.visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_child_sale_price_sale)?.visibility =
                    View.VISIBLE
                // Assigning flags replaces any earlier paint flags with strike-through plus
                // anti-alias.
                holder.itemView.findViewById<TextView>(R.id.tv_child_prime_price_sale)?.paint?.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                holder.itemView.findViewById<TextView>(R.id.tv_child_sale_price_sale)?.paint?.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                FyUtil.priceTextWithSemicolon(
                    holder.itemView.findViewById<TextView>(R.id.tv_child_profit),
                    info.activity_info.act_profit
                )
            } else {
                FyUtil.priceTextWithSemicolon(
                    holder.itemView.findViewById<TextView>(R.id.tv_child_prime_price),
                    info.cost_price
                )
                // Hiding these again keeps a recycled view from an activity row from showing stale
                // struck-through prices.
                holder.itemView.findViewById<TextView>(R.id.tv_child_prime_price_sale)?.visibility =
                    View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_child_sale_price_sale)?.visibility =
                    View.GONE
                FyUtil.priceTextWithSemicolon(
                    holder.itemView.findViewById<TextView>(R.id.tv_child_profit),
                    info.profit
                )
            }
            holder.itemView.findViewById<RadioButton>(R.id.radio_select)?.isChecked = false
            // INVISIBLE keeps the view's space but stops its clicks, so only masked rows can be
            // tapped to reveal.
            holder.itemView.findViewById<TextView>(R.id.tv_check)?.visibility = View.INVISIBLE
        }
        // All entries are set hidden, then this one is shown. Example: row 2 is revealed and row 1
        // is tapped, so row 1 shows and row 2 is masked. notifyDataSetChanged then rebinds every
        // row.
        holder.itemView.findViewById<TextView>(R.id.tv_check)?.setOnClickListener {
            for (entity in list) {
                entity.isHide = true
            }
            info.setHide(false)
            notifyDataSetChanged()
        }
        holder.itemView.findViewById<ImageView>(R.id.iv_share_product)?.setOnClickListener {
            // The share payload carries the img and search_name, and productId is set after
            // construction.
            val dto =
                ShareDTO(info.sku_no, info.sku_id, info.store_id, info.img, info.title, info.search_name)
            dto.productId = info.product_id
            ManagerStartAc.toProductShareAc(context as Activity, Gson().toJson(dto))
        }
        // Set on each bind, so recycled views get the background too.
        holder.itemView.background = bitmapDrawable
        holder.itemView.findViewById<FrameLayout>(R.id.flContainer)?.setOnClickListener {
            // Uses a different field set from the share payload: the first seascapes entry (null
            // when the list is null or empty), spec_name and title.
            val dto =
                ShareDTO(
                    info.sku_no,
                    info.sku_id,
                    info.store_id,
                    info.seascapes?.getOrNull(0),
                    info.spec_name,
                    info.title
                )
            ManagerStartAc.toProductDetail(context, Gson().toJson(dto), info.sku_id, info.store_id)
        }


        // The cast requires the parent to give MarginLayoutParams. Resetting to zero in the else
        // branch stops a recycled first-row view from keeping its 10 px top margin.
        val params = holder.itemView.layoutParams as MarginLayoutParams
        if (holder.adapterPosition == 0) {
            params.setMargins(0, 10, 0, 0)//4个参数按顺序分别是左上右下
            holder.itemView.layoutParams = params
        } else {
            params.setMargins(0, 0, 0, 0)
            holder.itemView.layoutParams = params
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * Caches no child views, so each bind looks them up with findViewById.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
