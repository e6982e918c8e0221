/*
 * Lists top-up remittance records, showing the amount, modification time and check status of each.
 * The status code chooses the label, its color and whether the jump arrow shows. The same code
 * also decides whether tapping the row opens the remittance edit screen. Both colors are resolved
 * once when the adapter is built and are reused on every bind.
 */
package com.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ManagerStartAc
import com.fl.activity.R
import com.model.threeSevenFive.TopUpRecordEntity
import com.util.StrUtil

class PaymentRechargeRecordAdapter(
    var context: Context,
    var list: MutableList<TopUpRecordEntity>
) : RecyclerView.Adapter<PaymentRechargeRecordAdapter.PaymentRechargeRecordViewHolder>() {

    var redColor: Int = ContextCompat.getColor(context, R.color.color_ff4d5b)
    var blackColor: Int = ContextCompat.getColor(context, R.color.font_gray_666)

    inner class PaymentRechargeRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaymentRechargeRecordAdapter.PaymentRechargeRecordViewHolder {
        return PaymentRechargeRecordViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_payment_recharge_record, parent, false
            )
        )
    }

    override fun onBindViewHolder(
        holder: PaymentRechargeRecordAdapter.PaymentRechargeRecordViewHolder,
        position: Int
    ) {
        // getOrNull gives null for an out-of-range position, and every field read below is
        // null-safe, so such a row still binds.
        val info = list.getOrNull(position)
        holder.itemView.findViewById<TextView>(R.id.tvMoney)?.text = "汇款金额：¥ ${StrUtil.cleanEndZero(info?.amount)}"
        // The string template renders a null modified value as the text null.
        holder.itemView.findViewById<TextView>(R.id.tvCodeTime)?.text = "${info?.modified}"

        holder.itemView.findViewById<TextView>(R.id.tvRecordStatus)?.run {
            // Statuses 1 and 2 are shown with the arrow, in black and red. Any other code,
            // including null, shows the pending label in black with the arrow hidden. Each branch
            // sets both color and visibility again because recycled rows keep their old values.
            text = when (info?.check_status) {
                1 -> {
                    holder.itemView.findViewById<TextView>(R.id.tvRecordStatus)?.setTextColor(blackColor)
                    holder.itemView.findViewById<ImageView>(R.id.ivJump)?.visibility = View.VISIBLE
                    "充值成功"
                }
                2 -> {
                    holder.itemView.findViewById<TextView>(R.id.tvRecordStatus)?.setTextColor(redColor)
                    holder.itemView.findViewById<ImageView>(R.id.ivJump)?.visibility = View.VISIBLE
                    "充值失败"
                }
                else -> {
                    holder.itemView.findViewById<TextView>(R.id.tvRecordStatus)?.setTextColor(blackColor)
                    holder.itemView.findViewById<ImageView>(R.id.ivJump)?.visibility = View.GONE
                    "核对中"
                }
            }
        }

        holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView)?.setOnClickListener {
            // Only statuses 1 and 2 navigate, and other rows ignore the tap. When lar_id is null,
            // 0 is passed as the id.
            when (info?.check_status) {
                1 -> ManagerStartAc.toEditRemittanceInfoAc(context, info.lar_id?.toInt() ?: 0)
                2 -> ManagerStartAc.toEditRemittanceInfoAc(context, info.lar_id?.toInt() ?: 0)
            }
        }
    }

    override fun getItemCount(): Int = list.size
}
