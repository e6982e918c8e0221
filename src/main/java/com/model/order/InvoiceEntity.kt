/*
 * Carries one invoice record's billing details as mutable strings: company, taxpayer number,
 * registered address and phone, bank and account, default flag, type and status.
 */
package com.model.order

/**
 * Every field except id is nullable and defaults to null, while id defaults to an empty string.
 */
data class InvoiceEntity(
        var company_name: String? = null,
        var taxpayer_no: String? = null,
        var register_address: String? = null,
        var register_mobile: String? = null,
        var account_bank: String? = null,
        var account_bank_no: String? = null,
        var is_default: String? = null,//是否默认
        var type: String? = null,
        var remark: String? = null,
        var type_name: String? = null,
        var id: String = "",
        var status: String? = null,
        var status_name: String? = null
)
