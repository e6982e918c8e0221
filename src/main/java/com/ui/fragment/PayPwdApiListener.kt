/*
 * Reads the reply to a pay-password request and, on success, shows a CheckPayPasswordDialogManager
 * for password entry. The listener carries the pay type and total. PayPwdCheckedListener reads
 * them after entry to continue the payment or the recharge.
 */
package com.ui.fragment

import android.text.TextUtils

import com.App
import com.manager.CheckPayPasswordDialogManager
import com.model.threeEightFour.PwdInputErrorCountEntity
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.FyUtil
import com.util.UIUtil
import com.widget.Ts

import java.io.IOException

import okhttp3.ResponseBody

class PayPwdApiListener(val fragment: HomeMYFragment, val type: Int, val total: Double) : HttpOnNextListener<ResponseBody>() {
    override fun onNext(body: ResponseBody) {
        try {
            // body.string() can be read only once; an IOException from it is logged and shown below
            // and no dialog appears.
            val payPwdResultEntity = App.GSON_SDF.fromJson(body.string(), PwdInputErrorCountEntity::class.java)
            // The second component is unused; a nonzero code shows the message and opens no
            // dialog.
            val (code, _, message, request) = payPwdResultEntity
            var moneyText = message
            if (code != 0) {
                Ts.s(moneyText)
                return
            }
            // Mode is 3 only when request exists and its errorCode equals "105"; a null request or
            // any other errorCode gives 2. Mode 2 replaces the message with the formatted
            // openPrice.
            var isRechargeNeed2Check = 3
            if (request == null) {
                isRechargeNeed2Check = 2
            } else {
                if (TextUtils.equals(request.errorCode, "105"))
                    isRechargeNeed2Check = 3
                else {
                    isRechargeNeed2Check = 2
                }
            }
            if (isRechargeNeed2Check == 2) {
                moneyText = "¥" + FyUtil.qianweifenge(UIUtil.StringToDouble(fragment.openPrice!! + ""))
            }
            // Dismisses any showing dialog before the reference is replaced, so only one stays
            // visible.
            if (null != fragment.payPwdDialog && fragment.payPwdDialog!!.isShowing) {
                fragment.payPwdDialog?.dismiss()
            }
            fragment.payPwdDialog = CheckPayPasswordDialogManager(
                    fragment.instance, isRechargeNeed2Check, moneyText,
                    PayPwdCheckedListener(this@PayPwdApiListener)
            )
            fragment.payPwdDialog?.show()
        } catch (e: IOException) {
            e.printStackTrace()
            Ts.s("操作失败")
        }

    }
}
