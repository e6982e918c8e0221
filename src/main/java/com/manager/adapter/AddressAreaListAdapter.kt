/*
 * A RecyclerView adapter lists AreaEntity rows, showing each name and a check icon only for
 * selected entries. Row clicks and checkIndex pass positions to the AreaOnItemClickListener. That
 * listener is lateinit, so it must be set through setOnItemClickListener before either happens.
 * Rows are drawn from the private list, which starts as the constructor list. setList replaces it
 * without any notify call.
 */
package com.manager.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fl.activity.R
import com.listener.AreaOnItemClickListener
import com.model.mine.AreaEntity

class AddressAreaListAdapter(val context: Context, areaList: List<AreaEntity>) :
    RecyclerView.Adapter<AddressAreaListAdapter.ViewHolder>() {

    lateinit var itemClickListener: AreaOnItemClickListener
    var areaList: List<AreaEntity> = areaList
    /**
     * list starts as the same reference as areaList. After setList only list changes, so areaList
     * may no longer match the rows on screen.
     */
    private var list: List<AreaEntity> = this.areaList

    fun setList(list: List<AreaEntity>) {
        this.list = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressAreaListAdapter.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_address_area_select, parent, false)
        return ViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: AddressAreaListAdapter.ViewHolder, position: Int) {
        // A position outside list gives a null entry, which shows a blank name and a hidden check
        // icon.
        val entry = if (position >= 0 && position < list.size) list[position] else null

        holder.itemView.findViewById<TextView>(R.id.pickerNameTv)?.text = entry?.name
        if (entry != null && entry.select) {
            holder.itemView.findViewById<ImageView>(R.id.pickerCheckbox)?.visibility = View.VISIBLE
        } else { holder.itemView.findViewById<ImageView>(R.id.pickerCheckbox)?.visibility = View.INVISIBLE }

        holder.itemView.findViewById<LinearLayout>(R.id.llContainer)?.setOnClickListener {
            // The position is fixed when the row is bound, so the click reports that value.
            itemClickListener.onClick(position)
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setOnItemClickListener(itemClickListener: AreaOnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * This reuses the listener's initArea hook, so it also needs the listener to be set first.
     */
    fun checkIndex(position: Int) {
        itemClickListener.initArea(position)
    }
}
