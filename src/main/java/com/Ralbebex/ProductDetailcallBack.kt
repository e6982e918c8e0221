/*
 * Callback that passes an Int position value, flowPos, on to the implementer.
 */
package com.Ralbebex

interface ProductDetailcallBack {
    fun setFlowPos(flowPos: Int)
}
