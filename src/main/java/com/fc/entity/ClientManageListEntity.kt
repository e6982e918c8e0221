/*
 * Pairs a nullable FootEntity with a nullable ClientListEntity list; as a plain class, equality is
 * by identity.
 */
package com.fc.entity

import com.model.FootEntity
import java.io.Serializable

class ClientManageListEntity(
        var foot: FootEntity? = null,
        var list: List<ClientListEntity>? = null) : Serializable
