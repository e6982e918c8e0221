/*
 * A ClosePopCall whose closePop does nothing, given to the pay-type window.
 */
package com.ui.fragment

import com.Ralbebex.ClosePopCall

object NoOpClosePop : ClosePopCall {
    override fun closePop() {
    }
}
