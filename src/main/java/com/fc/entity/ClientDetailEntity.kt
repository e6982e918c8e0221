/*
 * Combines a store flag with four optional nested detail records for one client.
 */
package com.fc.entity

import java.io.Serializable

/**
 * Java serialization of an instance requires every non-null nested value to be serializable too.
 */
data class ClientDetailEntity(
    var isStore: Boolean = false,
    var userInfo: ClientDetailUserInfoEntity? = null,
    var storeInfo: ClientDetailStoreInfoEntity? = null,
    var storeData: ClientDetailStoreDataEntity? = null,
    var userData: ClientDetailUserDataEntity? = null
) : Serializable
