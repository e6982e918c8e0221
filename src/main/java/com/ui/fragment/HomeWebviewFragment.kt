/*
 * Fragment that shows the activity_web_view layout; newInstance sets the given tag on a fresh
 * instance before returning it.
 */
package com.ui.fragment

import com.fl.activity.R

class HomeWebviewFragment : BaseFragment() {

    override fun getContentView(): Int = R.layout.activity_web_view

    companion object {

        fun newInstance( tag: String): HomeWebviewFragment {
            val fragment = HomeWebviewFragment()
            fragment.setTAG(tag)
            return fragment
        }
    }


}
