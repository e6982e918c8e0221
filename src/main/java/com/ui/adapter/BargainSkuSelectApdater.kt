/*
 * Lists SKU choices as tappable labels, with hasCheck marking the chosen one. Each bind paints its
 * label yellow with a highlighted border when hasCheck is true, or grey otherwise, and wires a
 * click that only acts while currentInventory is above zero. A valid click reports the adapter
 * position to selectCallback, sets hasCheck on the tapped entity and clears it on all others, then
 * redraws the whole list.
 */
package com.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.Ralbebex.BargainSkuSelectCallback
import com.fl.activity.R
import com.model.bargain.BargainSubmitSkuEntity

class BargainSkuSelectApdater(val context: Context, val list: MutableList<BargainSubmitSkuEntity>, val selectCallback: BargainSkuSelectCallback) : RecyclerView.Adapter<BargainSkuSelectApdater.MyViewHolder>() {

    /**
     * Both colors are resolved once when the adapter is built, so binds reuse them.
     */
    var yellowColor = ContextCompat.getColor(context, R.color.color_ffb30f)
    var blackColor = ContextCompat.getColor(context, R.color.textcolor_gray)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.textview_fy_flolayout, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // getOrNull turns an index past the list into an empty, unchecked row instead of an
        // exception.
        val data = list.getOrNull(position)

        holder.itemView.findViewById<TextView>(R.id.textView1)?.text = data?.properties
        if (data?.hasCheck==true) {
            holder.itemView.findViewById<TextView>(R.id.textView1)?.setTextColor(yellowColor)
            holder.itemView.findViewById<TextView>(R.id.textView1)?.setBackgroundResource(R.drawable.fy_border_6px_ffb10f)
        } else {
            holder.itemView.findViewById<TextView>(R.id.textView1)?.setTextColor(blackColor)
            holder.itemView.findViewById<TextView>(R.id.textView1)?.setBackgroundResource(R.drawable.fy_border_6px_cccccc)
        }
        holder.itemView.findViewById<TextView>(R.id.textView1)?.setOnClickListener {
            // A null, zero or negative inventory ignores the tap: currentInventory 0 leaves the
            // selection as it was.
            if ((data?.currentInventory?.toInt() ?: 0) > 0) {
                selectCallback.selectSku(holder.adapterPosition)
                list.forEach {
                    // The == check uses equals, so any entity equal to data is checked as well.
                    it.hasCheck = it == data
                }
                // The whole list is refreshed because the row that was checked before may be
                // anywhere and must repaint too.
                notifyDataSetChanged()
            }

        }


    }

    override fun getItemCount(): Int {
        return list.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
