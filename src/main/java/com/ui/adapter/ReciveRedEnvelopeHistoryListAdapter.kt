/*
 * Lists received red-envelope history entries with message, time and a "+" amount, and opens the
 * receive-detail screen for the entry's redEnvelopesNo on tap. Binding reads the entry with
 * getOrNull, so a missing entry only clears the click listener. The row's bottom margin is set on
 * every bind, so a recycled row loses any spacing it had as the last row.
 */
package com.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.RecyclerView.ViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import android.widget.TextView
import com.ManagerStartAc
import com.fl.activity.R
import com.model.mine.ReciveRedHistoryEntity
import com.util.StrUtil
import com.util.UIUtil

class ReciveRedEnvelopeHistoryListAdapter(
     val context: Context,
     val list: List<ReciveRedHistoryEntity>
) : RecyclerView.Adapter<ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_packet_recive_history, parent, false)
        return DeliveryRecordViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // When no entry exists at this position, the null branch removes the click listener so a
        // reused row cannot open the previous entry's details.
        val result = list.getOrNull(position)
        if (result != null) {
            holder.itemView.findViewById<TextView>(R.id.tvMessage)?.text = StrUtil.getString(result.content)
            holder.itemView.findViewById<TextView>(R.id.tvCodeTime)?.text = StrUtil.getString(result.createTime)
            // envelopesMoney is concatenated as-is, without the StrUtil handling used for the
            // other fields.
            holder.itemView.findViewById<TextView>(R.id.tvMoney)?.text = "+" + result.envelopesMoney
            val rootView = holder.itemView.findViewById<LinearLayout>(R.id.llRootView)
            rootView?.setOnClickListener {
                ManagerStartAc.toRedEnvelopeDetailsReciveAc(
                    context,
                    result.redEnvelopesNo
                )
            }
            // For a list of 5 entries, position 4 gets dipToPixels(context, 20) and positions 0 to
            // 3 get 0; setting 0 explicitly resets rows that were last before the list grew.
            val layoutParams = holder.itemView.findViewById<LinearLayout>(R.id.llRootView)
                ?.layoutParams as MarginLayoutParams?
            // extra bottom spacing for the last item only
            layoutParams?.bottomMargin = if (position == list.size - 1) UIUtil.dipToPixels(context, 20) else 0
            // Assigning the params back to the view makes it apply the changed margin.
            holder.itemView.findViewById<LinearLayout>(R.id.llRootView)?.layoutParams = layoutParams
        } else {
            val rootView = holder.itemView.findViewById<LinearLayout>(R.id.llRootView)
            rootView?.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class DeliveryRecordViewHolder(itemView: View) : ViewHolder(itemView)

}
