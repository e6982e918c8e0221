/*
 * Shows a non-cancelable bottom-sheet payment dialog and decides where its recharge button leads
 * based on the real-name authentication status. showBargePay stores the context in a field, fills
 * in the price and balance, and then shows either the pay row (when canPay is true) or the title
 * and content hint. When the status is 2, recharging calls getAgreement, which fetches the
 * prepayment agreement read state over HTTP. It then opens either the recharge screen or the
 * agreement page through toPayCloudTD, both using the stored context, so showBargePay must run
 * first.
 */
package com.manager

import android.content.Context
import android.content.Intent
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fl.activity.R
import com.model.mine.AgreementReadEntity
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

/**
 * 支付弹窗相关
 *
 */
class PayBargeManager {

    /**
     * Assigned only in showBargePay and later read by getAgreement's callback and toPayCloudTD; it
     * is null until then, and those calls force-unwrap it.
     */
    var context: Context? = null
    /**
     * Keeps the most recent agreement result, and it is true only when the response's is_read
     * equals "2".
     */
    var isAgree = false;
    /**
     * 支付弹窗
     */
    fun showBargePay(
        context: Context, canPay: Boolean, sum: Double, balance: String, title: String, content: String,
        authStatus: Int,
        listener: View.OnClickListener?,
        authListener: View.OnClickListener?,
        closeListener: View.OnClickListener?
    ) {
        this.context = context
        // Inflated with a null parent; the bottom sheet container becomes its parent when
        // setContentView runs.
        val popWindow = LayoutInflater.from(context).inflate(R.layout.pop_sure_order_da_e, null)//绑定布局
        //初始化控件
        val llHintTitle = popWindow.findViewById<LinearLayout>(R.id.llHintTitle)
        val tvTitle = popWindow.findViewById<TextView>(R.id.tvHintTitle)
        val llHintContent = popWindow.findViewById<LinearLayout>(R.id.llHintContent)
        val tvContent = popWindow.findViewById<TextView>(R.id.tvHintContent)

        val tvPaySuccess = popWindow.findViewById<TextView>(R.id.tvRechargeOnce)
        val tvWalletEnough = popWindow.findViewById<TextView>(R.id.tvBalanceEnough)
        val tvWallet = popWindow.findViewById<TextView>(R.id.tvBalance)
        val tvPriceNum = popWindow.findViewById<TextView>(R.id.tvSum)
        val imgClose = popWindow.findViewById<ImageView>(R.id.ivPopCloseOrder)
        val llPaySuccess = popWindow.findViewById<LinearLayout>(R.id.llMoneyEnough)
        //填充数据
        /*初始化价格*/
        FyUtil.priceTextWithSemicolon(tvPriceNum, sum.toString())
        tvWalletEnough.text = "¥" + StrUtil.qianweifengeWithNoFlag(balance)
        // Both balance views receive the same formatted balance with a yuan sign in front.
        tvWallet.text = "¥" + StrUtil.qianweifengeWithNoFlag(balance)
        /*自定义弹窗*/
        val paydialog = BottomSheetDialog(context)
        // Back press and outside taps do nothing, so the dialog closes only through the close icon
        // or the pay row.
        paydialog.setCancelable(false)
        paydialog.setContentView(popWindow)
        // The parent exists only after setContentView, so this line must follow it;
        // BottomSheetBehavior.from needs this container view.
        val parent = popWindow.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        // measure(0, 0) uses UNSPECIFIED for both dimensions, so peekHeight becomes the content's
        // natural height.
        popWindow.measure(0, 0)
        behavior.peekHeight = popWindow.measuredHeight
        val layoutParams =
            parent.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        parent.layoutParams = layoutParams
        /*支付弹窗显示情况*/
        if (canPay) {//余额充足
            llHintTitle.visibility = View.GONE
            llHintContent.visibility = View.GONE
            llPaySuccess.visibility = View.VISIBLE
            llPaySuccess.setOnClickListener {
                // The dialog is dismissed before the payment listener runs.
                paydialog.dismiss()
                listener?.onClick(it)
            }
        } else {//余额不足
            llHintTitle.visibility = View.VISIBLE
            llHintContent.visibility = View.VISIBLE
            llPaySuccess.visibility = View.GONE
            /*填充内容*/
            tvTitle.text = title
            tvContent.text = content
        }
        //关闭
        imgClose.setOnClickListener {
            closeListener?.onClick(it)
            paydialog.dismiss()
        }
        // 立即充值：按实名认证状态处理
        tvPaySuccess.setOnClickListener {
            // For example, status 2 starts the agreement check, status 4 shows an under-review
            // hint, and any other value, such as 0, shows a prompt whose button opens
            // AuthenticationSelectActivity.
            when (authStatus) {
                2 -> getAgreement()
                4 -> DialogUtils.showPaymentDetailHint(
                    context,
                    "亲爱的客官，您申请实名认证仍在审核中哦，请审核通过之后，再进行充值"
                )
                else -> {
                    DialogUtils.showPaymentDetailNoAuHint(
                        context,
                        "亲爱的客官，您暂未实名认证哦，为了您预付款账户的安全，请实名认证后再进行充值",
                        "立即实名认证",
                        View.OnClickListener {
                            context.startActivity(
                                Intent(
                                    context,
                                    AuthenticationSelectActivity::class.java
                                )

                            )

                        })
                }
            }
        }


        //显示弹窗
        val bottomSheet = paydialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
        // The lookup can return null, so the background is made transparent only when the sheet
        // view is found.
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }
        paydialog.show()

    }

    internal fun getAgreement() {
        val httpOnNextListener = object : HttpOnNextListener<AgreementReadEntity>() {
            override fun onNext(t: AgreementReadEntity?) {
                // For example, is_read "2" gives true and opens PaymentRechargeActivity, while a
                // null response or any other value gives false and opens the agreement page.
                isAgree = (t?.is_read == "2")
                if (isAgree) {
                    context!!.startActivity(Intent(context, PaymentRechargeActivity::class.java))
                } else {
                    toPayCloudTD()
                }
            }
        }
        val agreementReadStatusApi =
            AgreementReadStatusApi(
                httpOnNextListener, context as RxAppCompatActivity
            )
        agreementReadStatusApi.agreementType = "3"
        HttpPHPGFManager.getInstance().doHttpDeal(agreementReadStatusApi)
    }

    /**
     * 跳转预付款协议页面
     */
    private fun toPayCloudTD() {
        // The page address and title are passed to CommonWebViewActivity as the "url" and
        // "title_str" extras.
        val intentWeb = Intent(context, CommonWebViewActivity::class.java)
        intentWeb.putExtra("url", "https://m.payshop.example/prepayment/protocol?isInApp=1&")
        intentWeb.putExtra("title_str", "预付款协议")
        context!!.startActivity(intentWeb)
    }


}
