/*
 * Shows the selected customers as circular avatars, one row per list item, and removes a customer
 * when its avatar is tapped. The click handler edits the same list passed in and then notifies the
 * adapter, so the caller's list and the display change together.
 */
package com.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.fl.activity.R
import com.model.greendao.bean.CustomerListBean
import com.ui.BaseActivity
import com.util.GlideUtil

class UserCustomerSelectAdapter(
        val context: BaseActivity,
        val list: MutableList<CustomerListBean>
) : RecyclerView.Adapter<UserCustomerSelectAdapter.MyHolderView>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolderView {
        return MyHolderView(LayoutInflater.from(parent.context).inflate(R.layout.item_user_customer_select_, parent, false))
    }


    override fun onBindViewHolder(holder: MyHolderView, position: Int) {


        // Past the end getOrNull gives null, and the pic passed to GlideUtil is then null, with
        // default_photo as the fallback drawable.
        var info = list.getOrNull(position)

        // 设置内容
        GlideUtil.uploadCircleImage(context, holder?.itemView?.findViewById<ImageView>(R.id.ivUserHead)
                , R.drawable.default_photo, info?.pic, true)


        holder?.itemView?.findViewById<ImageView>(R.id.ivUserHead)?.setOnClickListener {
            // 点击删除
            val currentPosition = holder.adapterPosition
            // The position is read when the avatar is tapped, not when it was bound, because
            // earlier removals shift rows. NO_POSITION, for a row that is no longer laid out in
            // the adapter, removes nothing.
            if (currentPosition != RecyclerView.NO_POSITION) {
                // This removes the item from the list given to the constructor. notifyItemRemoved
                // then animates only that row instead of rebinding all rows.
                list.removeAt(currentPosition)
                notifyItemRemoved(currentPosition)
            }
        }

    }


    override fun getItemCount(): Int {
        return list.size
    }

    class MyHolderView(itemView: View) : RecyclerView.ViewHolder(itemView)

}
