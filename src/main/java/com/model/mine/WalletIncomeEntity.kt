/*
 * Holds one income record (amount, type, creation value, order number and type, and two profit
 * figures) as nullable strings defaulting to null, and is Serializable for Java serialization.
 */
package com.model.mine

import java.io.Serializable

data class WalletIncomeEntity(var amount: String?=null,
                              var type: String?=null,
                              var create: String?=null,
                              var orderNo: String?=null,
                              var orderType: String?=null,
                              var amount_log: String?=null,
                              var fcProfit:String?=null,
                              var storeProfit:String?=null):Serializable
