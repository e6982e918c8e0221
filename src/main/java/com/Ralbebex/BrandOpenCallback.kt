/*
 * Callback pair for two opposite argument-free events, an open and a close.
 */
package com.Ralbebex

interface BrandOpenCallback {

    fun brandOpen()

    fun brandClose()
}
