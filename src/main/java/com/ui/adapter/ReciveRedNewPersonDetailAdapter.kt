/*
 * Binds each NewRedPacktDetailEntity in the list to an item_newperson_detail row, showing its
 * content, creation time and a signed amount whose sign and extra views depend on the entry's type
 * string. Types "1" and "3" get a plus sign and "4" gets a minus, with the arrow invisible and the
 * status label gone. Type "2" gets a minus, shows the arrow, shows the "未发送" label when sendStatus
 * is "1", and opens the red envelope details screen when tapped.
 */
package com.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ManagerStartAc
import com.fl.activity.R
import com.model.goods.NewRedPacktDetailEntity
import com.util.StrUtil
import kotlinx.android.synthetic.main.item_newperson_detail.view.*

/**
 * 新人红包详情列表适配器 历史：红包明细
 */

class ReciveRedNewPersonDetailAdapter(val context: Context, var list: MutableList<NewRedPacktDetailEntity>) : RecyclerView.Adapter<ReciveRedNewPersonDetailAdapter.MyViewHolder>() {



    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = list[position]
        holder.itemView.tv_item_newperson_content?.text = data.content
        holder.itemView.tv_item_newperson_time?.text = data.createTime

        // A type outside "1" to "4" matches no branch, so the money text and the arrow and status
        // visibility stay as this recycled view last had them.
        when (data.type) {
            "1","3","4" -> {
                holder.itemView.iv_item_newperson_right?.visibility = View.INVISIBLE
                holder.itemView.tv_item_newperson_status?.visibility = View.GONE
                // Types "1", "3" and "4" share the hidden arrow and status, and differ only in the
                // sign placed before the cleaned amount.
                if (data.type == "4") {
                    holder.itemView.tv_item_newperson_money?.text = "-" + StrUtil.cleanEndZero(data.money)
                } else {
                    holder.itemView.tv_item_newperson_money?.text = "+" + StrUtil.cleanEndZero(data.money)
                }
            }
            "2" -> {
                holder.itemView.tv_item_newperson_money?.text = "-" + StrUtil.cleanEndZero(data.money)
                holder.itemView.iv_item_newperson_right?.visibility = View.VISIBLE
                // Any sendStatus other than "1", including null, makes the label INVISIBLE, which
                // keeps its layout space.
                if (data.sendStatus == "1") {//未发送
                    holder.itemView.tv_item_newperson_status?.visibility = View.VISIBLE
                    holder.itemView.tv_item_newperson_status?.text = "未发送"
                } else {
                    holder.itemView.tv_item_newperson_status?.visibility = View.INVISIBLE
                }

            }
        }

        // Each bind replaces the row's click listener with one that captures this position's
        // entry; only type "2" entries navigate, passing redEnvelopesNo and the fixed flag "1".
        holder.itemView.setOnClickListener {
            if(data.type == "2"){
                ManagerStartAc.toRedEnvelopeDetailsAc(context,data.redEnvelopesNo,"1")
            }
        }
    }

    override fun getItemCount(): Int {
       return list.size
    }

    /**
     * 加载条目布局
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // while leaving the attaching to RecyclerView.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_newperson_detail,parent,false)
        return MyViewHolder(view)

    }


    // The holder adds nothing; onBindViewHolder reaches the row's views through itemView synthetic
    // properties.
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    }
}
