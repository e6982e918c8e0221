package com.event

/**
 * 发票模板已添加（type "1"）或删除（type "2"）; options is the invoice id.
 */
class AddInvoiceEvent(val type: String?, options: String?, isDel: Boolean) {
    val invoiceId: String? = options
    val isDelete: Boolean = isDel
}
