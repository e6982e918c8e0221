/*
 * Callback that reports a selected SKU to the implementer by its Int index.
 */
package com.Ralbebex

interface BargainSkuSelectCallback {

    fun selectSku(index: Int)

}
