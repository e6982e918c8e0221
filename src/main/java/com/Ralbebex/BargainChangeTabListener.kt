/*
 * Callback contract that passes a tab index to whatever implements it.
 */
package com.Ralbebex

interface BargainChangeTabListener {
    fun changeTab(index: Int)
}
