/*
 * Handles the response of a password-error-count request made before paying with a password. On
 * status 0 it closes any open password dialog and opens a new one, whose prompt shows either the
 * amount or the server message. When the user enters a password, it is stored on the activity and
 * the payment call chosen by type is made. Any other outcome only shows a toast.
 */
package com.fc.ui

import android.text.TextUtils

import com.App
import com.listener.PasswordCheckResultListener
import com.manager.CheckPayPasswordDialogManager
import com.model.threeEightFour.PwdInputErrorCountEntity
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.StrUtil
import com.widget.Ts

import java.io.IOException

import okhttp3.ResponseBody

class PayPwdCallback internal constructor(
        private val activity: FCStockDetailActivity, private val type: String?, private val total: Double) : HttpOnNextListener<ResponseBody>() {

    override fun onNext(responseBody: ResponseBody) {
        try {
            // Reading the body can throw IOException, which is caught below and only printed.
            val entity = App.GSON_SDF.fromJson(responseBody.string(), PwdInputErrorCountEntity::class.java)
            if (entity != null && entity.status == 0) {
                val promptType: Int
                if (entity.result == null) {
                    promptType = 2
                } else {
                    val result = entity.result
                    // Error code "105" switches the prompt to type 3, which shows the server
                    // message; any other code, or no result, keeps type 2.
                    promptType = if (TextUtils.equals(result?.errorCode, "105")) 3 else 2
                }
                var msg = ""
                when (promptType) {
                    // Type 2 shows the order total after a ¥ sign, formatted by
                    // StrUtil.cleanEndZero.
                    2 -> msg = "¥" + StrUtil.cleanEndZero(activity.totalMoney)
                    3 -> msg = if (entity.msg == null) "" else entity.msg!!
                }
                // The previous dialog is dismissed before the field is replaced, so only one
                // password dialog stays on screen.
                if (activity.payPwdDialog != null) {
                    if (activity.payPwdDialog!!.isShowing) {
                        activity.payPwdDialog!!.dismiss()
                    }
                }

                //重写对话框
                activity.payPwdDialog = CheckPayPasswordDialogManager(activity.getInstance, promptType, msg, object : PasswordCheckResultListener {
                    override fun checked(payPwdText: String) {
                        activity.payPwd = payPwdText
                        //支付接口调用
                        if (type == "4") {
                            activity.balancePay(activity.orderNo)
                        } else if (type == "7") {
                            activity.prePay(activity.orderNo)
                        } else if (type == "100") {
                            activity.aliPay(activity.orderNo, true, total)
                        }

                    }
                })
                activity.payPwdDialog!!.show()
            } else {
                // A null entity or a non-zero status shows the server message, or an empty toast
                // when there is none.
                val msg = if (entity == null || entity.msg == null) "" else entity.msg
                Ts.s(msg)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}
