/*
 * Holds one enterprise authentication record as a mutable, serializable value: company, tax and
 * bank details, image fields for the license, permit and identity card, and audit outcome plus
 * bookkeeping fields.
 */
package com.model.threeSevenTwo

import java.io.Serializable

/**
 * Every property is a nullable String defaulting to null, so an empty instance is valid; equals
 * and hashCode cover all properties, and because they are var, changing one alters the hash of an
 * instance already stored in a hash-based collection.
 */
data class AuthenticationEnterpriseEntity(
    var id: String? = null,
    var userId: String? = null,
    var enterpriseName: String? = null,
    var businessLicenseImg: String? = null,
    var copyBusinessLicenseImg: String? = null,
    var accountOpeningPermitImg: String? = null,
    var copyAccountOpeningPermitImg: String? = null,
    var identityCardPositiveImg: String? = null,
    var identityCardBackImg: String? = null,
    var businessLicenseCode: String? = null,
    var contact: String? = null,
    var taxpayerIdentificationNumber: String? = null,
    var address: String? = null,
    var telephone: String? = null,
    var bankName: String? = null,
    var bankCode: String? = null,
    var auditStatus: String? = null,
    var auditTime: String? = null,
    var reason: String? = null,
    var isDelete: String? = null,
    var createUser: String? = null,
    var createTime: String? = null,
    var updateUser: String? = null,
    var legalPersonName: String? = null,
    var legalPersonCertificateNo: String? = null,
    var updateTime: String? = null,
) : Serializable
