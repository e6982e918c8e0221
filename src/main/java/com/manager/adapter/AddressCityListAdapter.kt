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
import com.listener.OnItemClickListener
import com.model.mine.CityEntity

/**
 * City column of the address picker: one row per city with a check mark on the selected one.
 * A row click goes to the listener, which changes the selection and refreshes.
 */
class AddressCityListAdapter(val context: Context, cityList: List<CityEntity>) :
    RecyclerView.Adapter<AddressCityListAdapter.ViewHolder>() {

    private var itemClickListener: OnItemClickListener? = null
    var cityList: List<CityEntity> = cityList
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_address_area_select, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = cityList.getOrNull(position)
        holder.itemView.findViewById<TextView>(R.id.pickerNameTv)?.text = entry?.name
        holder.itemView.findViewById<ImageView>(R.id.pickerCheckbox)?.visibility =
            if (entry != null && entry.select) View.VISIBLE else View.INVISIBLE
        holder.itemView.findViewById<LinearLayout>(R.id.llContainer)?.setOnClickListener {
            itemClickListener?.onClick(position)
        }
    }

    override fun getItemCount(): Int = cityList.size

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun setList(list: List<CityEntity>) {
        cityList = list
    }

    /**
     * Selects a preset row as if it had been clicked.
     */
    fun checkIndex(position: Int) {
        itemClickListener?.onClick(position)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
