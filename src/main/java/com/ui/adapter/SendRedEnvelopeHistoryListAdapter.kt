/*
 * Lists RedEnvelopeListResultListEntity entries in a RecyclerView by reading the caller's list
 * directly by position. Each bind fills in the content, the creation time and redEnvelopesTotal
 * (passed through StrUtil.cleanEndZero, with a minus sign in front). It shows tvStatus only when
 * sendStatus reads "1". Tapping the row opens ManagerStartAc.toRedEnvelopeDetailsAc with that
 * entry's redEnvelopesNo.
 */
package com.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.ManagerStartAc
import com.fl.activity.R
import com.model.mine.RedEnvelopeListResultListEntity
import com.util.StrUtil
import com.util.UIUtil

class SendRedEnvelopeHistoryListAdapter(val context: Context, val list: MutableList<RedEnvelopeListResultListEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_packet_send_history, parent, false)
        return DeliveryRecordViewHolder(v)
    }

    /**
     * RecyclerView reuses holders, so the status visibility and the bottom margin are set in both
     * outcomes of their conditions. Otherwise a value from an earlier row would stay. For example,
     * with 3 items, position 2 gets 20 dp and positions 0 and 1 get 0.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var model = list.getOrNull(position)
        // When there is no entry, only the row's click listener is cleared, and the texts keep
        // whatever the reused holder last showed.
        if (null != model) {
            (holder.itemView.findViewById(R.id.tvMessage) as TextView?)?.text = StrUtil.getString(model.content)
            (holder.itemView.findViewById(R.id.tvCodeTime) as TextView?)?.text = StrUtil.getString(model.createTime)
            (holder.itemView.findViewById(R.id.tvMoney) as TextView?)?.text = "-" + StrUtil.cleanEndZero(model.redEnvelopesTotal)
            if (StrUtil.getString(model.sendStatus) == "1")
            {
                (holder.itemView.findViewById(R.id.tvStatus) as TextView?)?.visibility = View.VISIBLE
            } else {
                (holder.itemView.findViewById(R.id.tvStatus) as TextView?)?.visibility = View.GONE
            }
            (holder.itemView.findViewById(R.id.llRootView) as LinearLayout?)?.setOnClickListener {
                // The lambda captures this bind's model, and each rebind replaces the listener, so
                // a recycled row opens the entry it now shows.
                ManagerStartAc.toRedEnvelopeDetailsAc(context, model.redEnvelopesNo)
            }
            // extra bottom spacing below the last item only
            var params = (holder.itemView.findViewById(R.id.llRootView) as LinearLayout?)?.layoutParams as ViewGroup.MarginLayoutParams?
            params?.bottomMargin = if (position == list.size - 1) UIUtil.dipToPixels(context, 20) else 0
            (holder.itemView.findViewById(R.id.llRootView) as LinearLayout?)?.layoutParams = params
        } else {
            (holder.itemView.findViewById(R.id.llRootView) as LinearLayout?)?.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    //发送
    class DeliveryRecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
