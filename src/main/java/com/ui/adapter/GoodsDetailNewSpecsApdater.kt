/*
 * Shows GoodsDetailSpecsEntity spec names as bordered text chips with a single selected index. The
 * chip at clickIndex gets the yellow text and yellow border, and every other chip gets gray text
 * and a gray border. A tap stores that row's position in clickIndex and reports it to
 * productDetailcallBack first, then to inner. Colors are resolved once at construction and reused
 * on every bind.
 */
package com.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.Ralbebex.ProductDetailcallBack
import com.fl.activity.R
import com.model.goods.GoodsDetailSpecsEntity

class GoodsDetailNewSpecsApdater(val context: Context, var list: List<GoodsDetailSpecsEntity>, var productDetailcallBack: ProductDetailcallBack, var inner: ProductDetailcallBack) : RecyclerView.Adapter<GoodsDetailNewSpecsApdater.MyViewHolder>() {
    var yellowColor = 0
    var blackColor = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.textview_fy_flolayout, parent, false)
        return MyViewHolder(view)
    }

    /**
     * The colors are looked up once here so each bind reuses the stored ints instead of querying
     * resources per row.
     */
    init {
        yellowColor = ContextCompat.getColor(context, R.color.color_ffb30f)
        blackColor = ContextCompat.getColor(context, R.color.textcolor_gray)
    }

    /**
     * Starts at 0, so the first chip shows as selected before any tap, and any negative value
     * fails the check below for every row, so no chip is highlighted.
     */
    var clickIndex = 0//当前点击规格的position
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = list.getOrNull(position)
        val tv = holder.itemView.findViewById<TextView>(R.id.textView1)
        tv?.let { it.text = data?.spec_name }

        // With clickIndex 2, only the row bound at position 2 takes the yellow style, and every
        // other row falls to the else branch.
        if (clickIndex > -1 && position == clickIndex) {
            holder.itemView.findViewById<TextView>(R.id.textView1)?.let { it.setTextColor(yellowColor) }
            holder.itemView.findViewById<TextView>(R.id.textView1)?.let { it.setBackgroundResource(R.drawable.fy_border_6px_ffb10f) }
        } else {
            holder.itemView.findViewById<TextView>(R.id.textView1)?.let { it.setTextColor(blackColor) }
            holder.itemView.findViewById<TextView>(R.id.textView1)?.let { it.setBackgroundResource(R.drawable.fy_border_6px_cccccc) }
        }
        holder.itemView.findViewById<TextView>(R.id.textView1)?.let {
            it.setOnClickListener {
                // The listener only updates clickIndex and the callbacks, so the highlight is
                // redrawn only on the next bind of each row.
                clickIndex = position
                productDetailcallBack.setFlowPos(clickIndex)
                inner.setFlowPos(clickIndex)
            }
        }
    }

    override fun getItemCount(): Int = list.size

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
