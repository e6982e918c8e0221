/*
 * Serializable row for one red-envelope recipient, with user identity, amount, creation time, and
 * the best and new-customer markers, all as nullable strings.
 */
package com.model.mine

import java.io.Serializable

data class ReciveRedEnvelopeListEntity(var id: String? = null, var userId: String? = null,
                                       var nickName: String? = null, var headPic: String? = null,
                                       var envelopesMoney: String? = null, var createTime: String? = null,
                                       var isBest: String? = null, var isNewCustomer: String? = null):Serializable
