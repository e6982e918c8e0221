/*
 * One payment option entry pairing a nullable id with a nullable pay_name, Serializable like
 * OrderPayTypeEntity.
 */
package com.model.order

import java.io.Serializable

data class OrderPayTypeListEntity(var id: String? = null, var pay_name: String? = null) : Serializable
