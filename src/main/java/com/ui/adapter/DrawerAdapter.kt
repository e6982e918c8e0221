/*
 * Binds each drawer entry's title and styles it by isSelect: selected entries get white text on
 * the yellow background, others get color_999999 text on the plain background. Every item is sized
 * so five fit across the screen with gaps of dipToPixels(15). A click forwards the bound position
 * to the listener, which can be set through setOnItemChildClickListener or the public listener
 * field.
 */
package com.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.fl.activity.R
import com.model.mine.DrawerDataEntity
import com.util.ScreenUtil
import com.util.UIUtil

class DrawerAdapter(val context: Context, var list: MutableList<DrawerDataEntity>) :
    RecyclerView.Adapter<DrawerAdapter.MyViewHolder>() {
    var listener: OnItemChildClickListener? = null

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = list[position]
        holder.itemView.findViewById<TextView>(R.id.tv_drawer_item).text = data.title
        // isSelect must be non-null; the !! throws otherwise.
        if (data.isSelect!!) {
            holder.itemView.findViewById<TextView>(R.id.tv_drawer_item)
                .setTextColor(context.resources.getColor(R.color.white))
            holder.itemView.findViewById<LinearLayout>(R.id.ll_drawer_item)
                .setBackgroundResource(R.drawable.bg_drawer_item_yellow)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_drawer_item)
                .setTextColor(context.resources.getColor(R.color.color_999999))
            holder.itemView.findViewById<LinearLayout>(R.id.ll_drawer_item)
                .setBackgroundResource(R.drawable.bg_drawer_item)
        }
        // Worked example: with a 1080 px screen and dipToPixels(15) returning 45, width is (1080 -
        // 270) / 5 = 162. Five items plus their 45 left margins take 1035, leaving one gap at the
        // right edge; integer division drops any remainder.
        val itemWidth = (ScreenUtil.getScreenWidth(context) - UIUtil.dipToPixels(context, 15) * 6)/5
        val params = LinearLayout.LayoutParams(itemWidth, UIUtil.dipToPixels(context, 30))
        params.leftMargin = UIUtil.dipToPixels(context, 15)
        params.gravity = Gravity.CENTER
        holder.itemView.findViewById<LinearLayout>(R.id.ll_drawer_item).layoutParams = params
        holder.itemView.setOnClickListener {
            // With no listener set, clicks do nothing. The position passed is the one captured
            // when this row was bound.
            if (listener != null) {
                listener!!.onclick(position)
            }
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val vh = MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_drawer, parent, false)
        )
        return vh
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
        this.listener = listener
    }

    interface OnItemChildClickListener {
        fun onclick( position: Int)
    }
}
