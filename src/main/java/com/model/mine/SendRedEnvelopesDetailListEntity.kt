/*
 * One receiver's entry in a red envelope's list: who received it, how much, when, and flags.
 */
package com.model.mine

import java.io.Serializable

/**
 * All fields are nullable strings.
 */
data class SendRedEnvelopesDetailListEntity(
        var id: String? = null,
        var userId: String? = null,
        var nickName: String? = null,
        var headPic: String? = null,
        var envelopesMoney: String? = null,
        var createTime: String? = null,
        var isBest: String? = null,
        var isNewCustomer: String? = null
) : Serializable
