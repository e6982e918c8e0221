package com.ui.fragment

import com.listener.PasswordCheckResultListener

class PayPwdCheckedListener(private val outer: PayPwdApiListener) : PasswordCheckResultListener {
    override fun checked(payPwdText: String) {
        outer.fragment.payPwd = payPwdText
        // Stores the entered password first; types other than 4, 7 and 100 only store it.
        when (outer.type) {
            4, 7 -> {
                outer.fragment.createPay(outer.type, "1")
            }
            100// 去充值
            -> {
                outer.fragment.changeRecharge(outer.total)
            }
        }
    }
}
