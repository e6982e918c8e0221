/*
 * A click listener with an empty onClick, passed last to showBargePay.
 */
package com.ui.fragment

import android.view.View

object WalletNoOpClick : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
