/*
 * Summarizes a user's received and sent red envelope counts and amounts as nullable strings.
 */
package com.model.mine

import java.io.Serializable

/**
 * As a data class, it compares by value and supports copy.
 */
data class RedEnvelopeMainEntity(
    var userId: String? = null,
    var receiveCount: String? = null,
    var receiveAmount: String? = null,
    var sendCount: String? = null,
    var sendAmount: String? = null
) : Serializable
