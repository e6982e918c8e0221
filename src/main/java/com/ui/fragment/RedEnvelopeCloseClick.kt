/*
 * A click listener with an empty onClick, used by the in-review notice.
 */
package com.ui.fragment

import android.view.View

object RedEnvelopeCloseClick : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
