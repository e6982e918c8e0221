/*
 * Wraps a Kotlin function so it can serve as a View click listener.
 */
package com.ui

import android.view.View

/**
 * desc : view的点击
 */
class FunctionOnClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        this.function.invoke(view)
    }
}
