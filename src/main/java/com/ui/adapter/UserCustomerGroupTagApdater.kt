/*
 * Shows the chosen groups as tags, each with a delete icon that reports the tap to
 * deleteCall.deleteGroup along with the bound position and bean. Removal is left to the callback;
 * the adapter does not touch its list, which is a var so the caller can replace it.
 */
package com.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.Ralbebex.UserCustomerDeleteGroupCallback
import com.fl.activity.R
import com.model.greendao.bean.CustomerGroupBean

/**
 * 群组标签适配器 编辑模式
 */

class UserCustomerGroupTagApdater(val context: Context, var list:List<CustomerGroupBean>, var deleteCall:UserCustomerDeleteGroupCallback)
    :RecyclerView.Adapter<UserCustomerGroupTagApdater.MyViewHolder>() {
    class MyViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){}
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.textview_user_tag_flolayout,parent,false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var info = list.getOrNull(position)
        holder.itemView.findViewById<TextView>(R.id.tvGroupName)?.text = info?.name
        // A listener is set on every bind, replacing the one from the holder's previous item; if
        // the bean is null, the tap does nothing.
        holder.itemView.findViewById<ImageView>(R.id.ivDelete)?.setOnClickListener {
            // 删除
            if (info != null) {
                deleteCall.deleteGroup(position,info)
            }
        }
    }

}
