/*
 * Holds a single nullable setting, allow_fapiao_template, which stays null when not supplied.
 */
package com.model.order

data class InvoiceSwitchEntity(
        var allow_fapiao_template: String? = null,
)
