/*
 * Binds each DefaultPayTypeModel into a selectable row of the bottom-sheet dialog bwin. Each row's
 * amounts are compared with the order amount moneyStr to dim the row, show a balance link or show
 * a recharge prompt. Tapping a row reports its payID, together with blance, through payTypeCall
 * and then closes the dialog, unless an amount check stops it first. The recharge prompt on payID
 * 7 rows branches on authStatus. For authStatus 2 it queries the agreement read status over HTTP,
 * and the reply sets isAgree and opens either the recharge screen or the agreement page.
 */
package com.ui.adapter.common

import android.content.Context
import android.content.Intent
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Ralbebex.PayTypeCall
import com.fl.activity.R
import com.model.mine.AgreementReadEntity
import com.model.order.DefaultPayTypeModel
import com.ixsavo.api.mine.AgreementReadStatusApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.AuthenticationSelectActivity
import com.ui.CommonWebViewActivity
import com.ui.PaymentRechargeActivity
import com.util.DialogUtils
import com.util.FyUtil
import com.util.StrUtil
import com.widget.Ts
import kotlinx.android.synthetic.main.item_select_pay_new.view.*

class PayTypeApdater(
    val context: Context,
    var list: List<DefaultPayTypeModel>,
    var payTypeCall: PayTypeCall? = null,
    var moneyStr: String = "",
    val blance: String,
    val bwin: BottomSheetDialog,
    val bigHit: String?,
    val bigMoney: String = "0.00",
    val authStatus: Int
) : RecyclerView.Adapter<PayTypeApdater.MyViewHolder>() {

    // Set only by the getAgreement response, and true only when is_read equals "2".
    var isAgree: Boolean = false

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Inflates without attaching to parent, because RecyclerView attaches the row itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_select_pay_new, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // An out-of-range position gives null here, which leaves the title empty and then throws
        // NullPointerException in the image branch below.
        val info: DefaultPayTypeModel? = list.getOrNull(position)
        holder.itemView.txt_pay_name?.apply {
            text = info?.payTitle
        }

        // A drawablePay of 0 falls back to the generic bank icon.
        if (info?.drawablePay == 0) {
            holder.itemView.img_pay?.apply {
                setImageResource(R.drawable.bank_icon)
            }
        } else {
            holder.itemView.img_pay?.apply {
                setImageResource(info?.drawablePay ?: throw  NullPointerException())
            }
        }

        // payID 7 rows are laid out entirely by showBigPay. Other rows first reset alpha and hide
        // tvBalancePay, because recycled holders may still carry state from another row.
        if (info?.payID == 7) {
            showBigPay(holder, true)
        } else {
            showBigPay(holder, false)
            textAlpha(holder, false)

            holder.itemView.tvBalancePay?.apply {
                visibility = View.GONE
            }
            // Only a non-empty payMoneyStr shows an amount. A smallmoney of exactly 0 dims the
            // row. Otherwise, a smallmoney below the order amount (as parsed by FyUtil.clearComma)
            // reveals tvBalancePay, e.g. smallmoney "50" against an order of 1200.
            if (info != null && info.payMoneyStr != null && info.payMoneyStr!!.isNotEmpty()) {
                if (info.smallmoney != null && info.smallmoney!!.toDouble() == 0.0) {
                    textAlpha(holder, true)
                } else if ((info.smallmoney?.toDouble() ?: 0.0) < FyUtil.clearComma(moneyStr)) {
                    holder.itemView.tvBalancePay?.apply {
                        visibility = View.VISIBLE
                    }
                }
                holder.itemView. txt_use_money?.apply {
                    text = info.payMoneyStr
                }

                holder.itemView.txt_use_money?.apply {
                    visibility = View.VISIBLE
                }

            } else {
                // With no amount text, the amount view is hidden and the balance link text is
                // cleared.
                holder.itemView.txt_use_money?.apply {
                    visibility = View.GONE
                }

                holder.itemView.tvBalancePay?.apply {
                    text = ""
                }
            }
        }
        // The listener is replaced on every bind so that it captures this row's info rather than a
        // recycled row's.
        holder.itemView.ll_select?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    // Without a callback or an order amount, a tap only dismisses the dialog. For
                    // payID 4, a zero or insufficient smallmoney shows a toast and keeps the
                    // dialog open; e.g. smallmoney "80" with an order of 100 stops here. For payID
                    // 7, a bigMoney below the amount returns silently.
                    if (payTypeCall != null && moneyStr.isNotEmpty()) {
                        if (info?.payID == 4 && info?.smallmoney != null && info?.smallmoney!!.toDouble() == 0.0) {
                            Ts.s("余额不足")
                            return
                        }

                        if (info?.payID == 4 && (info?.smallmoney?.toDouble() ?: 0.0) < FyUtil.clearComma(moneyStr)) {
                            Ts.s("余额不足")
                            return
                        }

                        if (info?.payID == 7 && bigMoney.toDouble() < FyUtil.clearComma(moneyStr)) {
                            return
                        }
                        payTypeCall?.notiType(info?.payID ?: throw NullPointerException(), blance)
                    }
                    bwin.dismiss()
                }
            })
        }

        // tvBalancePay gets a listener only when the payID 4 balance is positive but below the
        // order amount, e.g. 30 against 100. In that case it reports code 100 instead of the row's
        // payID.
        if (info?.payID == 4 && (info?.smallmoney?.toDouble() ?: 0.0) > 0 && (info?.smallmoney?.toDouble()
                ?: 0.0) < FyUtil.clearComma(moneyStr)
        ) {
            holder.itemView.tvBalancePay?.apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(it: View?) {
                        payTypeCall?.notiType(100, blance)
                        bwin.dismiss()
                    }
                })
            }
            // Returning here skips the listener reset below, which would otherwise remove the
            // listener just set.
            return
        }
        // Clears a listener left over from a recycled row.
        holder.itemView.tvBalancePay?.apply {
            setOnClickListener(null)
        }
    }

    // show is true only for payID 7 rows. The prompt appears when bigMoney is below the order
    // amount, e.g. "0.00" against 25, and the row is then dimmed. Otherwise the prompt is hidden
    // and the row stays at full opacity.
    private fun showBigPay(holder: MyViewHolder, show: Boolean) {
        if (show && bigMoney.toDouble() < FyUtil.clearComma(moneyStr)) {
            holder.itemView.tvRechargeOnce?.apply {
                visibility = View.VISIBLE
            }
            holder.itemView.tvHintContent?.apply {
                visibility = View.VISIBLE
            }
            holder.itemView.tvHintContent?.apply {
                text = bigHit
            }

            holder.itemView.tvRechargeOnce?.apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(it: View?) {
                        // authStatus 4 only shows a hint dialog. A value of 2 goes on to the
                        // agreement check. Any other value shows a dialog whose button opens
                        // AuthenticationSelectActivity.
                        if (authStatus == 4) {  //审核中
                            DialogUtils.showPaymentDetailHint(
                                context,
                                "亲爱的客官，您申请实名认证仍在审核中哦，请审核通过之后，再进行充值"
                            )
                            return
                        } else if (authStatus == 2) {  //已经认证,走协议
                            getAgreement()
                        } else {
                            DialogUtils.showPaymentDetailNoAuHint(
                                context,
                                "亲爱的客官，您暂未实名认证哦，为了您预付款账户的安全，请实名认证后再进行充值",
                                "立即实名认证",
                                object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        context.startActivity(
                                            Intent(
                                                context,
                                                AuthenticationSelectActivity::class.java
                                            )
                                        )
                                    }
                                })
                        }
                    }
                })
            }

            textAlpha(holder, true)
        } else {
            holder.itemView.tvRechargeOnce?.apply {
                visibility = View.GONE
            }
            holder.itemView.tvHintContent?.apply {
                visibility = View.GONE
            }
            textAlpha(holder, false)
        }

        // Runs in both branches, so payID 7 rows always show the formatted bigMoney after "¥" and
        // never show the balance link.
        holder.itemView.txt_use_money?.apply {
            text = "¥" + StrUtil.qianweifengeWithNoFlag(bigMoney)
        }
        holder.itemView.txt_use_money?.apply {
            visibility = View.VISIBLE
        }
        holder.itemView.tvBalancePay?.apply {
            visibility = View.GONE
        }
    }

    // true sets the amount, icon and name to 0.3 alpha, and false restores 1. Every bind sets one
    // or the other, so dimming never lingers on recycled rows.
    private fun textAlpha(holder: MyViewHolder, show: Boolean) {
        if (show) {
            holder.itemView.txt_use_money?.apply {
                alpha = 0.3f
            }
            holder.itemView.img_pay?.apply {
                alpha = 0.3f
            }
            holder.itemView.txt_pay_name?.apply {
                alpha = 0.3f
            }
        } else {
            holder.itemView.txt_use_money?.apply {
                alpha = 1f
            }
            holder.itemView.img_pay?.apply {
                alpha = 1f
            }
            holder.itemView.txt_pay_name?.apply {
                alpha = 1f
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }


    // Requests the read status for agreementType "3". Only onNext is overridden, so a read
    // agreement opens PaymentRechargeActivity and an unread one opens the agreement page.
    internal fun getAgreement() {
        val httpListener = object : HttpOnNextListener<AgreementReadEntity>() {
            override fun onNext(agreeEntity: AgreementReadEntity?) {
                isAgree = "2" == agreeEntity?.is_read
                if (isAgree) {
                    context.startActivity(
                        Intent(
                            context,
                            PaymentRechargeActivity::class.java
                        )
                    )
                } else {
                    toPayCloudTD()
                }
            }
        }
        // context must be an RxAppCompatActivity, otherwise this cast throws ClassCastException.
        val api = AgreementReadStatusApi(
            httpListener,
            context as RxAppCompatActivity
        )
        api.agreementType = "3"
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }


    //预付款协议
    private fun toPayCloudTD() {
        // CommonWebViewActivity receives the page address under "url" and the title under
        // "title_str".
        val intent = Intent(context, CommonWebViewActivity::class.java)
        intent.putExtra("url", "https://m.shop.example/prepayment/protocol?isInApp=1&")
        intent.putExtra("title_str", "预付款协议")
        context.startActivity(intent)
    }
}
