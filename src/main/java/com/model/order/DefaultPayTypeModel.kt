package com.model.order

/**
 * Every field has a default, so an empty instance is allowed, unselected, with payID 0.
 */
data class DefaultPayTypeModel(
    var imgPay: String? = null,
    var drawablePay:Int = 0,
    var payTitle: String? = null,
    var payMoneyStr: String? = null,
    var isDefalut: Boolean = false,
    var payID: Int = 0,
    var smallmoney: String? = null
) {
    /** Menu entry form: the icon is shown from drawablePay and the title from payTitle. */
    constructor(payType: Int?, imgIconResource: Int, title: String?) : this(drawablePay = imgIconResource, payTitle = title, payID = payType ?: 0)
}
