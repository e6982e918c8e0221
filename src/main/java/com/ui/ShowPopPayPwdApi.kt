/*
 * Handles the server reply that comes before the pay-password prompt by parsing the body into
 * PwdInputErrorCountEntity. On status 0 it replaces any open password dialog on the shop activity
 * with a new one; otherwise it shows the message as a toast. Once a password is entered, the
 * dialog callback saves it on the activity and continues the payment chosen by type, using total.
 */
package com.ui

import com.App
import com.listener.PasswordCheckResultListener
import com.manager.CheckPayPasswordDialogManager
import com.model.threeEightFour.PwdInputErrorCountEntity
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.StrUtil
import com.widget.Ts
import okhttp3.ResponseBody
import java.io.IOException

class ShowPopPayPwdApi(
        private val shop: MyCloudShopActivityFYS,
        private val type: Int,//4 余额支付 100 组合支付
        private val total: Double) : HttpOnNextListener<ResponseBody>() {


    override fun onNext(body: ResponseBody) {
        try {
            val error = App.GSON_SDF.fromJson(body.string(), PwdInputErrorCountEntity::class.java)
            if (error.status == 0) {
                // 错误码 105 时弹出类型 3，否则类型 2
                val dialogType = if (error?.result == null) {
                    2
                } else {
                    if (error.result?.errorCode == "105") {
                        3
                    } else {
                        2
                    }
                }
                // Type 2 shows "¥" followed by openPrice passed through StrUtil.cleanEndZero; type
                // 3 shows the server message, or an empty string.
                val msg =
                        if (dialogType == 2) {
                            "¥" + StrUtil.cleanEndZero(shop.openPrice)
                        } else {
                            error?.msg ?: ""
                        }

                // Dismissing first keeps an earlier dialog from staying on screen after
                // payPwdDialog points at the new one.
                if (shop.payPwdDialog?.isShowing == true) {
                    shop.payPwdDialog?.dismiss()
                }
                shop.payPwdDialog = CheckPayPasswordDialogManager(shop.getInstance, dialogType, msg, object : PasswordCheckResultListener {
                    override fun checked(payPwd: String) {

                        // Set before paying so the pay calls can use it; types other than 4, 7
                        // and 100 only store it.
                        shop.payPwd = payPwd
                        if (type == 4 || type == 7) {
                            shop.createPay(type, "1")
                        } else if (type == 100) {
                            shop.changeRecharge(total)

                        }
                    }

                })
                shop.payPwdDialog?.show()
            } else {
                val errorMsg = error?.msg ?: ""
                Ts.s(errorMsg)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
