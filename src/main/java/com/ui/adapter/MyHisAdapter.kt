/*
 * Shows search-history keywords as rows and passes user actions to a
 * SearchHistoryItemSelectListener. Each bind reads the keyword at the row's position, shows it,
 * and sets two click handlers: tapping the text reports the keyword through selected, and tapping
 * the delete icon opens a confirmation dialog before reporting the row position through deleted. A
 * null list counts as empty.
 */
package com.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.Ralbebex.SearchHistoryItemSelectListener
import com.fl.activity.R
import com.model.threeEightTwo.SearchHisKeyEntity
import com.util.DialogUtils

class MyHisAdapter(val context : Context,val list: MutableList<SearchHisKeyEntity>?,val select: SearchHistoryItemSelectListener) : RecyclerView.Adapter<MyHisAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHisAdapter.MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_his, parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        //获取数据

        val name: String? = list?.getOrNull(position)?.name
        holder.itemView.findViewById<TextView>(R.id.tvSearchHis)?.text = name

        holder.itemView.findViewById<TextView>(R.id.tvSearchHis)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The elvis binds tighter than the comparison, so a null or empty name skips the
                // callback, and the !! below never sees null.
                if(name?.length?:0 > 0){
                    select.selected(name!!)
                }
            }

        })

        holder.itemView.findViewById<ImageView>(R.id.iv_delete_his)?.setOnClickListener(object:View.OnClickListener{

            override fun onClick(v: View?) {
                DialogUtils.showCommonCenterDialog(context,"提示","确认删除本条搜索记录？","删除",View.OnClickListener{
                    if(name?.length?:0 > 0){
                        // The position is read when the confirm button is pressed, so it reflects
                        // the row's current place rather than the one it had at bind time.
                        select.deleted(holder.adapterPosition)
                    }
                },"取消", View.OnClickListener {
                    return@OnClickListener
                })
            }

        })

        // The divider is hidden only on the first row; both branches set visibility because
        // recycled rows keep whatever state they last had.
        if(holder.adapterPosition == 0){
            holder.itemView.findViewById<View>(R.id.line)?.visibility = View.GONE
        }else{
            holder.itemView.findViewById<View>(R.id.line)?.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    inner class MyHolder(item: View) : RecyclerView.ViewHolder(item)

}
