/*
 * Serializable detail of one red envelope, with user identity, message, amount, type and status
 * markers, received and total counts and amounts, plus its recipient rows.
 */
package com.model.mine

import java.io.Serializable

/**
 * Every field, including counts and amounts, is a nullable String that defaults to null, so
 * numeric values are kept unparsed.
 */
data class ReciveRedEnvelopesDetailEntity(var userId: String? = null, var nickName: String? = null,
                                          var headPic: String? = null, var content: String? = null,
                                          var envelopesMoney: String? = null, var envelopesType: String? = null,
                                          var isBest: String? = null, var isNewCustomer: String? = null,
                                          var isExpired: String? = null, var receivedCount: String? = null,
                                          var redCount: String? = null, var receiveAmount: String? = null,
                                          var redEnvelopesTotal: String? = null, var list: MutableList<ReciveRedEnvelopeListEntity>? = null):Serializable
