/*
 * Holds one received red envelope record, keeping every value, even amounts and flags, as a
 * nullable string.
 */
package com.model.mine

import java.io.Serializable

/**
 * Implements Serializable, so a whole record can be passed through Java serialization.
 */
class ReciveRedHistoryEntity(
    var id: String? = null,
    var userId: String? = null,
    var redEnvelopesNo: String? = null,
    var envelopesMoney: String? = null,
    var isBest: String? = null,
    var isNewCustomer: String? = null,
    var content: String? = null,
    var createUser: String? = null,
    var createTime: String? = null
) : Serializable
