/*
 * Fills each RecyclerView row with the title and content of the ShopSpecialtyFitmentEntity at that
 * position in the given list.
 */
package com.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fl.activity.R
import com.model.threeEightFour.ShopSpecialtyFitmentEntity
import com.ui.BaseActivity

class ShopSpecialtyFitmentAdapter(val context: BaseActivity, val list: MutableList<ShopSpecialtyFitmentEntity>): RecyclerView.Adapter<ShopSpecialtyFitmentAdapter.MyViewHoder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHoder {
        var v = LayoutInflater.from(parent.context).inflate(R.layout.item_shop_specialty_fitment, parent, false)
        return MyViewHoder(v)
    }

    override fun onBindViewHolder(holder: MyViewHoder, position: Int) {
        // A missing entry is not skipped. If info is null, both setText calls receive null, and
        // the TextViews end up showing empty text.
        var info = list.getOrNull(position)
        (holder.itemView.findViewById(R.id.tvTitle) as TextView?)?.setText(info?.title)
        (holder.itemView.findViewById(R.id.tvFoot) as TextView?)?.setText(info?.content)
    }

    class MyViewHoder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
