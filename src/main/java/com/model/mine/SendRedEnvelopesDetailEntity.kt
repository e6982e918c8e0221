/*
 * Holds a sent red envelope's details: sender fields, counts, amounts, status flags and
 * per-receiver entries, all nullable and defaulting to null.
 */
package com.model.mine

import java.io.Serializable

/**
 * Counts and amounts are strings that callers must parse; Java serialization works because the
 * list entries are Serializable too.
 */
data class SendRedEnvelopesDetailEntity(
        var userId: String? = null,
        var nickName: String? = null,
        var headPic: String? = null,
        var content: String? = null,
        var envelopesType: String? = null,
        var isExpired: String? = null,
        var receivedCount: String? = null,
        var redCount: String? = null,
        var receiveAmount: String? = null,
        var redEnvelopesTotal: String? = null,
        var backAmount: String? = null,
        var isSend: String? = null,
        var sendStatus: String? = null,
        var copyUrl: String? = null,
        var redTitle: String? = null,
        var isItValid: String? = null,
        var redImg: String? = null,
        var pullRedCode: String? = null,
        var list: MutableList<SendRedEnvelopesDetailListEntity>? = null
) : Serializable
