/*
 * Pairs an optional red package info record with a nullable store version string, both defaulting
 * to null.
 */
package com.fc.entity

import com.model.mine.RedPackageInfoEntity
import java.io.Serializable

data class ClientDetailStoreInfoEntity(var redPackageInfo: RedPackageInfoEntity?=null,
                                       var storeVersion: String? = null
) :
    Serializable
