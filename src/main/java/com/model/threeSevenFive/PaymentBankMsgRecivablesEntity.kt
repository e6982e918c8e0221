/*
 * Serializable data value holding the opening bank, account number and account name, all nullable
 * strings defaulting to null.
 */
package com.model.threeSevenFive

import java.io.Serializable

data class PaymentBankMsgRecivablesEntity(
    var openbank: String? = null, //	开户行
    var bankno: String? = null, //	银行账号
    var accountname: String? = null, //	户名
) : Serializable
