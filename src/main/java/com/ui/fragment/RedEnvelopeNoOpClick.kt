/*
 * A click listener with an empty onClick, the hint dialog's first button.
 */
package com.ui.fragment

import android.view.View

object RedEnvelopeNoOpClick : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
