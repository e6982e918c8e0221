/*
 * On click, continues to checkSetedSecurity with code 7 and amount 0.0.
 */
package com.ui.fragment

import android.view.View

class WalletSecurityClick(private val outer: WalletBalanceApiListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        outer.outer.outer.fragment.checkSetedSecurity(7, 0.0)
    }
}
