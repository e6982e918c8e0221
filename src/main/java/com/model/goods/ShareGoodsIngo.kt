/*
 * Mutable, Serializable holder of goods share data: title, price, search name, QR code, images,
 * and optional activity and flcoin deduction details. Every field defaults to null or false.
 */
package com.model.goods

import java.io.Serializable

data class ShareGoodsIngo(
        var title: String? = null,
        var retailPrice: String? = null,
        var searchName: String? = null,
        var hasAct: Boolean = false,
        var qrCode: String? = null,
        var isflcoindeduction: Boolean = false,
        var flcoindeduction: GoodsDetailHotFlcoinEntity? = null,
        var actInfo: ShareActInfo? = null,
        var imgs: ArrayList<String>? = null) : Serializable
