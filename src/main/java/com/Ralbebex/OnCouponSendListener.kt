/*
 * Callback receiving a list position and a nullable number string when a send happens.
 */
package com.Ralbebex

interface OnCouponSendListener {
    fun onSend(position: Int, number: String?)
}
