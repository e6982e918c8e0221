/*
 * Binds wallet transaction records to rows that show the type name, the time, a signed amount
 * coloured by direction, and the balance after the change. Each row can also show a bracketed
 * remark and a tag chosen by the numeric type. Some types also get a right arrow and a click that
 * opens a detail screen. fragmentType changes three things: the number format (2 uses
 * qianweifengeNoAndNoPoint), which types open from a click, and which types get the tag. Because
 * rows are recycled, every bind resets the tag, the braces, the remark and the arrow before
 * setting them again.
 */
package com.ui.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ManagerStartAc
import com.fl.activity.R
import com.model.mine.WalletDetailsListEntity
import com.model.mine.WalletEntity
import com.ui.BaseActivity
import com.util.DateUtil
import com.util.FyUtil
import com.util.StrUtil

import java.text.SimpleDateFormat

/**
 * 钱包条目
 */
class WalletListAdapter(
        val context: BaseActivity,
        val list: MutableList<WalletDetailsListEntity>,
        val fragmentType: Int
) : RecyclerView.Adapter<WalletListAdapter.ViewHolder>() {

    var headInfo: WalletEntity? = null;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletListAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_details, parent, false))
    }


    override fun onBindViewHolder(holder: WalletListAdapter.ViewHolder, position: Int) {
        // holder.adapterPosition is used instead of position. If it is NO_POSITION (-1), getOrNull
        // returns null and every field binds from null.
        val info = list.getOrNull(holder.adapterPosition)
        holder?.itemView?.findViewById<TextView>(R.id.tvMsg)?.text = info?.type_name
        holder?.itemView?.findViewById<TextView>(R.id.tvChangeTime)?.text = info?.time
        // The sign defaults to "-". Only a capital_flows of exactly "in" gives "+", so null or any
        // other value shows as an outflow.
        var flag: String? = "-"
        if (TextUtils.equals(info?.capital_flows, "in")) {
            flag = "+"
        }
        var money: String? = null;
        // A null amount is formatted as 0.0.
        if (fragmentType == 2) {
            money = FyUtil.qianweifengeNoAndNoPoint(info?.amount?.toDouble() ?: 0.0);
        } else {
            money = FyUtil.qianweifenge(info?.amount?.toDouble() ?: 0.0);
        }

        // The sign is put in front of the formatted amount, with no space between them.
        holder?.itemView?.findViewById<TextView>(R.id.tvMoneyChange)?.text = "${flag}${money}";
        // Inflows are shown in red, and every other flow, null included, in green19.
        holder?.itemView?.findViewById<TextView>(R.id.tvMoneyChange)?.setTextColor(if (TextUtils.equals(info?.capital_flows, "in")) ContextCompat.getColor(context, R.color.feelee_font_red) else ContextCompat.getColor(context, R.color.font_green19))

        // The balance after the change follows the same rule as the amount: the fragmentType 2
        // format and 0.0 for null.
        holder?.itemView?.findViewById<TextView>(R.id.tvMoneyOverplus)?.text = if (fragmentType == 2) FyUtil.qianweifengeNoAndNoPoint(info?.amount_log?.toDouble() ?: 0.0) else FyUtil.qianweifenge(info?.amount_log?.toDouble() ?: 0.0);

        // A null type becomes 0, which falls into the order-number remark below and, on click,
        // matches no branch.
        var type = info?.type?.toInt() ?: 0;
        // 有些条目可以直接跳转
        holder?.itemView?.findViewById<LinearLayout>(R.id.llItem)?.setOnClickListener {
            // 跳转条件:
            if (fragmentType == 1 && (type == 6 || type == 13 || type == 15 || type == 21))
                // Types 6, 13, 15 and 21 open only when fragmentType is 1. Otherwise they fall
                // through the later checks and do nothing. For types 16 to 19, a null order_no
                // does nothing on click.
                ManagerStartAc.toWalletDetailAc(context, info?.balance_log_no, info?.type
                )
            else if (type == 3 || type == 12) {
                // Types 3 and 12 open the withdrawal detail by balance_log_no, whatever the
                // fragmentType.
                ManagerStartAc.toWithdrawDetail(context, info?.balance_log_no);
            } else if (type == 16 || type == 18 || type == 19) {
                // 红包
                info?.order_no?.let { ManagerStartAc.toRedEnvelopeDetailsAc(context, StrUtil.getString(it)) }
            } else if (type == 17) {
                // 领取的红包
                info?.order_no?.let { ManagerStartAc.toRedEnvelopeDetailsReciveAc(context, StrUtil.getString(it)) }
            } else if (type == 22) {
                // Type 22 passes the record's date, which may be null.
                ManagerStartAc.toWalletDetailHonestAc(context, info?.date)
            }

        }

        // These defaults undo whatever a recycled row last showed. Only types 13 and 14 turn the
        // tag back on, and the else branch hides the braces.
        holder?.itemView?.findViewById<TextView>(R.id.tvType)?.visibility = View.GONE
        holder?.itemView?.findViewById<TextView>(R.id.tvBraces)?.visibility = View.VISIBLE

        // The remark stays empty for type 3 when the flow is not "out", for types 16 to 19 with no
        // note, for type 22 with no date, and for type 31.
        var msg = ""
        when (type) {
            0, 4, 15 -> {
                msg = " (订单号:${info?.order_no}) "
            }
            3 -> {
                // Type 3 shows the bank nickname and card tail only for money going out.
                if (TextUtils.equals(info?.capital_flows, "out"))
                    msg = " (${info?.bank_nick}尾号:${info?.bank_id}) "
            }
            5 -> {
                msg = " (转给:${info?.bank_nick}) "
            }
            8 -> {
                // The label depends on direction: "out" gives 赠给 followed by nick, and anything
                // else gives 来自.
                msg = " (${if (TextUtils.equals(info?.capital_flows, "out")) "赠给" else "来自"}:${info?.nick}) "
            }
            6 -> {
                msg = " (订单号:${info?.order_no}) "
            }
            21 -> {
                msg = " (订单号:${info?.order_no}) "
            }
            13 -> {
                msg = " (订单号:${info?.order_no}) "

                // Type 13 gets the 批发 tag only when fragmentType is 1.
                if (fragmentType == 1) {
                    holder?.itemView?.findViewById<TextView>(R.id.tvType)?.text = "批发"
                    holder?.itemView?.findViewById<TextView>(R.id.tvType)?.visibility = View.VISIBLE
                } else {
                    holder?.itemView?.findViewById<TextView>(R.id.tvType)?.visibility = View.GONE
                }
            }
            14 -> {
                msg = " (订单号:${info?.order_no}) "
                // Type 14 gets the 进货 tag when fragmentType is 1 or 3.
                if (fragmentType == 1 || fragmentType == 3) {
                    holder?.itemView?.findViewById<TextView>(R.id.tvType)?.text = "进货"
                    holder?.itemView?.findViewById<TextView>(R.id.tvType)?.visibility = View.VISIBLE
                } else {
                    holder?.itemView?.findViewById<TextView>(R.id.tvType)?.visibility = View.GONE
                }
            }
            16, 17, 18, 19 -> {
                // 红包
                if (info != null && info?.note != null && info?.note!!.length > 0) {
                    msg = " (${info?.note}) "
                }
            }
            22 -> {
                // 显示所属月份
                if (info != null && info?.date != null && info?.date!!.length > 0) {
                    var sf = SimpleDateFormat("yyyy年M月")
                    // The date is parsed as yyyy-MM and shown as yyyy年M月, so month 05 shows as 5
                    // with no leading zero.
                    var long = DateUtil.string2Milliseconds(info?.date, SimpleDateFormat("yyyy-MM"))
                    msg = " (${DateUtil.milliseconds2String(long, sf)}) "
                }

            }
            // Type 31 keeps the braces visible and leaves the remark empty.
            31 -> {
            }
            else -> {

                // Types not listed lose the braces view.
                holder?.itemView?.findViewById<TextView>(R.id.tvBraces)?.visibility = View.GONE
                holder?.itemView?.findViewById<TextView>(R.id.tvType)?.visibility = View.GONE
            }
        }
        // The text is set even when msg is empty, which clears the remark a recycled row last
        // showed.
        holder?.itemView?.findViewById<TextView>(R.id.tvRemarks)?.text = msg

        when (type) {
            // The arrow depends on type alone, not on fragmentType. Type 31 and types not listed
            // get no arrow.
            3, 6, 12, 13, 15, 16, 17, 18, 19, 21, 22 -> {
                holder?.itemView?.findViewById<ImageView>(R.id.ivRight)?.visibility = View.VISIBLE
            }
            else -> {
                holder?.itemView?.findViewById<ImageView>(R.id.ivRight)?.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size;
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
