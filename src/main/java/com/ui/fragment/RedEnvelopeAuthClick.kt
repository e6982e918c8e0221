/*
 * Opens AuthenticationSelectActivity with is_person_data false; it is the authenticate button of
 * RedEnvelopeClickListener's hint dialog.
 */
package com.ui.fragment

import android.content.Intent
import android.view.View

import com.ui.AuthenticationSelectActivity

/**
 * click to authentication
 */
class RedEnvelopeAuthClick(private val outer: RedEnvelopeClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(outer.fragment.instance, AuthenticationSelectActivity::class.java)
        intent.putExtra("is_person_data", false)
        outer.fragment.startActivity(intent)
    }

}
