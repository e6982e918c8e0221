/*
 * Shows customer-service contact rows built from ServiceQqEntity. An entry whose type is 2 becomes
 * a phone row, and tapping it calls AppUtil.call with that number. Every other type value becomes
 * a QQ row, and tapping it opens ManagerStartAc.toQQForCSWeb with the entry's url.
 */
package com.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ManagerStartAc
import com.fl.activity.R
import com.model.user.ServiceQqEntity
import com.util.AppUtil

/**
 * list is a var, so the caller can assign a new list, and rows read it by position when they are
 * bound.
 */
class ServiceCenterApdater(val context: Context, var list: MutableList<ServiceQqEntity>) : RecyclerView.Adapter<ServiceCenterApdater.MyViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_service_center, parent, false);
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // If position is outside the list, getOrNull returns null and this bind changes nothing.
        val info = list.getOrNull(position)
        if (info != null) {
            // Both branches set the icon, title, background and click listener. This means a
            // reused row never keeps the previous contact's kind: a type-1 row rebound to a type-2
            // entry gets the phone icon, the yellow background and the call action.
            when (info.type) {
                2 -> {
                    (holder.itemView.findViewById(R.id.ivImg) as ImageView?)?.setImageResource(R.mipmap.phone_icon)
                    (holder.itemView.findViewById(R.id.tvTitle) as TextView?)?.text = info.phone
                    (holder.itemView.findViewById(R.id.llContainer) as LinearLayout?)?.setBackgroundResource(R.color.txt_back_yellow)
                    (holder.itemView.findViewById(R.id.llContainer) as LinearLayout?)?.setOnClickListener {
                        AppUtil.call(info.phone)
                    }
                }
                else -> {
                    (holder.itemView.findViewById(R.id.ivImg) as ImageView?)?.setImageResource(R.mipmap.qq_icon)
                    (holder.itemView.findViewById(R.id.tvTitle) as TextView?)?.text = info.qq
                    (holder.itemView.findViewById(R.id.llContainer) as LinearLayout?)?.setBackgroundResource(R.color.bg_blue_54)
                    (holder.itemView.findViewById(R.id.llContainer) as LinearLayout?)?.setOnClickListener {
                        ManagerStartAc.toQQForCSWeb(context, info.url)
                    }
                }
            }
        }
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

}
